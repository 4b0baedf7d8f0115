/*
 * Keeps OkHttp cookies per request host, and saves each host as one comma-joined string of Base64
 * entries. The constructor rebuilds memory from every saved host. add updates one host and
 * rewrites that host's whole saved string. get reads memory only, filtering by expiry and url
 * match. Both public methods are synchronized on the store.
 */
package data.net.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * okhttp cookie 持久化：按 host 保存在内存，同时用 SerializableOkHttpCookies 序列化存进 SharedPreferences
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "Cookies_Prefs";

    /**
     * The outer key is url.host() and the inner key is the token from getCookieToken, so a new
     * cookie with the same name and domain replaces the old one; LinkedHashMap keeps save order
     * stable.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String encoded : TextUtils.split((String) entry.getValue(), ",")) {
                Cookie cookie = decodeCookie(encoded);
                if (cookie != null) {
                    // Undecodable entries come back null and are skipped, so one bad entry does
                    // not block the rest of the host.
                    hostCookies.put(getCookieToken(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    /**
     * 保存服务器下发的 cookie；已过期的视为删除
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        // An already-expired cookie removes the stored one with the same token, which is how a
        // server deletes a cookie.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(getCookieToken(cookie));
        } else {
            hostCookies.put(getCookieToken(cookie), cookie);
        }
        // Base64 with NO_WRAP never produces commas, so joining with "," here and splitting in the
        // constructor recovers each entry.
        List<String> encoded = new ArrayList<>();
        for (Cookie c : hostCookies.values()) {
            encoded.add(encodeCookie(new SerializableOkHttpCookies(c)));
        }
        cookiePrefs.edit().putString(url.host(), TextUtils.join(",", encoded)).apply();
    }

    /**
     * 取出发往 url 的请求应带的 cookie
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies stay in memory until replaced but are never returned;
                // Cookie.matches also checks domain, path and the secure flag against the url.
                if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /**
     * A cookie named sid on domain host gives sid@host; the path is not part of it, so same-named
     * cookies on two paths of one domain overwrite each other.
     */
    private String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    private String encodeCookie(SerializableOkHttpCookies cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            outputStream.close();
        } catch (IOException e) {
            // A failure writing the in-memory stream becomes an unchecked exception, so add stops
            // before writing the preferences.
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
    }

    private Cookie decodeCookie(String encoded) {
        try {
            ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) inputStream.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
