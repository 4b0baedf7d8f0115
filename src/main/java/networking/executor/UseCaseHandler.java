/*
 * Connects use cases to a UseCaseScheduler. execute stores the request on the use case, wraps the
 * caller's callback, and gives the scheduler the use case's run. When the task reports, the
 * wrapper goes through notifyResponse or notifyError, which delegate to the scheduler's
 * notifyResponse and onError, so the caller's own callback is reached only through the scheduler.
 * getInstance lazily builds one shared handler around a thread-pool scheduler.
 */
package networking.executor;

/**
 * 执行用例：任务在线程池里运行，结果切回主线程交给回调
 */
public class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    private final UseCaseScheduler mUseCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * 须在主线程首次调用：调度器的 Handler 绑定调用线程的 Looper
     */
    public static UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        // The values are set before scheduling so that run finds them; running the same use case
        // again replaces the previous request's values and callback.
        useCase.setRequestValues(values);
        // The wrapper covers both paths: results from executeUseCase and the parse errors caught
        // in run.
        useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, this));
        mUseCaseScheduler.execute(useCase::run);
    }

    private <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                  final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback,
                                                               String message, String code) {
        mUseCaseScheduler.onError(useCaseCallback, message, code);
    }

    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(String message, String code) {
            mUseCaseHandler.notifyError(mCallback, message, code);
        }
    }
}
