/*
 * Subclasses implement onSuccess and onError; loadingListener and errorListener build Volley
 * listeners that forward into them for use in a request.
 */
package io.dcloud.general.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley 请求回调：把 Volley 的成功/失败监听转给 onSuccess/onError。
 */
public abstract class VolleyInterface {

    public Context mContext;
    /**
     * Both listener fields are static, so every instance shares them, and each constructor or
     * listener call overwrites them with the latest value.
     */
    public static Response.Listener<String> mListener;
    public static Response.ErrorListener mErrorListtener;

    public VolleyInterface(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.mContext = context;
        mListener = listener;
        mErrorListtener = errorListener;
    }

    public abstract void onSuccess(String result);

    public abstract void onError(VolleyError error);

    public Response.Listener<String> loadingListener() {
        // Each call builds a new listener bound to this instance, so responses reach the subclass
        // that asked for them.
        mListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(response);
            }
        };
        return mListener;
    }

    public Response.ErrorListener errorListener() {
        mErrorListtener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error);
            }
        };
        return mErrorListtener;
    }
}
