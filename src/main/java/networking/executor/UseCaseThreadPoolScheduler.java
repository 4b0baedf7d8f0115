/*
 * Runs use case Runnables on a thread pool and posts success and error callbacks through a
 * Handler. The Handler is bound to the Looper of the thread that constructs the scheduler, so
 * callbacks run on that thread.
 */
package networking.executor;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler  {

    public final static int POOL_SIZE = 2;
    public final static int MAX_POOL_SIZE = 4;
    public final static int TIMEOUT = 30;
    /**
     * The no-arg Handler constructor needs a Looper on the constructing thread and throws a
     * RuntimeException without one.
     */
    private final Handler mHandler = new Handler();
    /**
     * The queue is unbounded, so tasks beyond the two busy core threads wait in it.
     * ThreadPoolExecutor only starts threads above the core size when the queue refuses a task.
     */
    ThreadPoolExecutor mThreadPoolExecutor= new ThreadPoolExecutor(
            POOL_SIZE, 
            MAX_POOL_SIZE, 
            TIMEOUT, 
            TimeUnit.SECONDS, 
            new LinkedBlockingDeque<>());

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(() -> useCaseCallback.onSuccess(response));
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback, final String msg,final String code) {
        mHandler.post(() -> useCaseCallback.onError(msg, code));
    }
}
