/*
 * Wraps an OkHttp Cookie so it can go through Java serialization. writeObject stores the cookie's
 * fields one at a time. readObject reads them back in the same order and rebuilds a Cookie with
 * Cookie.Builder. getCookies returns the rebuilt cookie when there is one, and otherwise the
 * cookie passed to the constructor.
 */
package data.net.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * 序列号okhttpCookie变成字节 cookie持久化代码
 */

public class SerializableOkHttpCookies implements Serializable {

    /**
     * Transient because the cookie is written field by field in writeObject. After deserialization
     * this field stays null, so the rebuilt cookie is kept in clientCookies instead.
     */
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Prefers clientCookies, which only readObject sets, so a deserialized instance returns its
     * rebuilt cookie and a freshly constructed one returns the original.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }


//    下面的代码分别对应序列化和反序列化的过程

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The order written here is name, value, expiresAt, domain, path, then the four flags, and
        // readObject must read them in exactly this order.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // hostOnlyDomain limits the cookie to that exact host, while domain lets it match
        // subdomains too, so the saved hostOnly flag picks which builder call is used.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);   // hostOnly
        builder = builder.path(path);   // path
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
