/*
 * Contract for running use case work on another thread and handing its success value, or its
 * message and code on error, to a callback.
 */
package networking.executor;

public interface UseCaseScheduler {

    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback, final String msg, final String responseCode);


}
