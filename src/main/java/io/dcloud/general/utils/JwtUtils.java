/*
 * Wraps any object as JSON inside a single payload claim of a signed JWT, and reads it back into a
 * given class. One shared secret serves both directions.
 */
package io.dcloud.general.utils;

import com.auth0.jwt.JWTSigner;
import com.auth0.jwt.JWTVerifier;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

public class JwtUtils {

    // The signing secret comes from the jwt.secret setting; none is built into the app.
    private static final String SECRET = System.getProperty("jwt.secret");

    private static final String PAYLOAD = "payload";
    private static final String EXP = "exp";

    // 将对象序列化为JSON放入payload，并用SECRET签名
    public static <T> String sign(T object) {
        try {
            final JWTSigner signer = new JWTSigner(SECRET);
            final Map<String, Object> claims = new HashMap<>();
            claims.put(PAYLOAD, new ObjectMapper().writeValueAsString(object));
            return signer.sign(claims);
        } catch (Exception e) {

        }

        // Reached when serialization or signing throws, so callers receive null rather than an
        // exception.
        return null;
    }

    public static <T> T unsign(final String jwt, final Class<T> clazz) {
        final JWTVerifier verifier = new JWTVerifier(SECRET);
        try {
            final Map<String, Object> claims = verifier.verify(jwt);
            if (claims.containsKey(PAYLOAD)) {
                String json = (String) claims.get(PAYLOAD);
                return new ObjectMapper().readValue(json, clazz);
            }
        } catch (Exception e) {

        }
        // Null covers a failed verification, a token without the payload claim, and JSON that does
        // not map onto clazz.
        return null;
    }
}
