/*
 * Base for a background request. The handler stores the request values and the callback on the
 * instance and then calls run, which passes the stored values to executeUseCase; subclasses report
 * back through getUseCaseCallback. Each execute overwrites both fields, so an instance holds the
 * state of one pending request.
 */
package networking.executor;

import com.google.gson.JsonParseException;

import java.util.UUID;

/**
 * 用例基类：请求参数交给 executeUseCase 在后台线程执行，结果通过回调返回
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private final String uuid = UUID.randomUUID().toString();

    private Q mRequestValues;

    private UseCaseCallback<P> mUseCaseCallback;

    public Q getRequestValues() {
        return mRequestValues;
    }

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    /**
     * 请求的 tag，同一个用例的请求共用
     */
    public String getUUID() {
        return uuid;
    }

    /**
     * Package-private, so only classes in networking.executor start it. An IllegalStateException
     * or JsonParseException becomes onError with the exception message and an empty code; other
     * exceptions are not caught here.
     */
    void run() {
        try {
            executeUseCase(mRequestValues);
        } catch (IllegalStateException | JsonParseException e) {
            // A success reply whose data is null or not of its shape is reported as a parse error is.
            mUseCaseCallback.onError(e.getMessage(), "");
        }
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * 请求参数
     */
    public interface RequestValues {
    }

    /**
     * 返回结果
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        /**
         * code can be an empty string, as run passes "".
         */
        void onError(String message, String code);
    }

    /**
     * 空的请求体
     */
    public static class BaseJsonObj {
    }
}
