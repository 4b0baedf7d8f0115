/*
 * A Volley string request that builds its response text from the raw body bytes; HttpUtils creates
 * one for each GET and POST.
 */
package io.dcloud.general.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * StringRequest that decodes the response body as UTF-8.
 */
public class MyStringRequest extends StringRequest {
    public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * With no method given, StringRequest makes this a GET request.
     */
    public MyStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset named in the Content-Type header is ignored here, unlike the base
            // StringRequest, which reads it from the headers.
            String tem = new String(response.data, "utf-8");
            // Cache headers are still parsed, so Volley's cache entry keeps the server's expiry
            // information.
            return Response.success(tem, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Reached only if the runtime lacks utf-8; the bytes are then decoded with the
            // platform default charset.
            String res = new String(response.data);
            return Response.success(res, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
