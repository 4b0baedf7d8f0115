/*
 * Sends GET and POST string requests through the shared VolleySingleton queue, delivering results
 * to the listeners that a VolleyInterface supplies. Each call first cancels queued requests with
 * the same tag, then adds a new MyStringRequest with a 30 second timeout and no retries.
 */
package io.dcloud.general.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.Map;

public class HttpUtils {
    /**
     * Holds only the most recently built request; every doGet or doPost call overwrites it, and
     * all callers share it.
     */
    public static MyStringRequest stringRequest;

    public static void doGet(Context context,String url, String tag, final VolleyInterface vi) {
        // Cancelling by tag first means a repeated call with the same tag drops the earlier
        // pending request.
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(tag);
        stringRequest = new MyStringRequest(Request.Method.GET, url, vi.loadingListener(),
                vi.errorListener());
        stringRequest.setTag(tag);
        // DefaultRetryPolicy(30000, 0, 0) gives a 30000 ms timeout, zero retries and a backoff
        // multiplier of 0, so a slow server produces one error callback after 30 seconds.
        VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000,
                        0,
                        0));
        VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static void doPost(Context context,String url, String tag, final Map<String, String> params, final VolleyInterface
            vi) {
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(tag);
        stringRequest = new MyStringRequest(Request.Method.POST, url, vi
                .loadingListener(), vi.errorListener()) {
            // Volley form-encodes the map returned here as the POST body; the caller's map is
            // returned as is.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(tag);
        VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000,
                        0,
                        0));
        VolleySingleton.getInstance(context).getRequestQueue();
    }
}
