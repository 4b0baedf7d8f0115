/*
 * Static helpers that share one application Context, stored by onApplicationCreate and cleared by
 * onApplicationTerminate. getContext, getIMEI and the preference methods need that Context, so
 * they work only between those two calls; outside them getPreferences calls a method on null.
 * Objects are kept in one private preferences file as Base64 text of Java serialization and are
 * read back the same way. The other helpers keep no state: toasts, an MD5 hex digest, the screen
 * width, decimal-exact addition and regex checks.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局工具：应用 Context、Toast、md5、SharedPreferences 读写、设备号和输入校验
 */
public class AndroidKit {

    private static final String PREFERENCE_NAME = "recovery_resident";

    private static Context context;

    public static void onApplicationCreate(Application application) {
        // The application context is kept, so the static field holds no activity.
        context = application.getApplicationContext();
    }

    public static void onApplicationTerminate() {
        context = null;
    }

    public static Context getContext() {
        return context;
    }

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255, so -1 prints as ff rather than
                // ffffffff. %02x pads 10 to 0a, which gives 32 hex characters for the 16-byte
                // digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreference(String key, String value) {
        // apply writes to disk in the background, and the value can be read from memory at once.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 把可序列化对象 Base64 后存入 SharedPreferences
     */
    public static void saveToShared(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the object stream's buffer into bos before its bytes are taken.
            // Without it the stored text could be cut short.
            oos.close();
            setPreference(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 读出 saveToShared 存的对象，没有（或已被清空）时返回 null
     */
    public static Object queryForSharedToObject(String key) {
        String src = getPreferences().getString(key, "");
        // A missing key returns the empty default, which counts as nothing stored.
        if (src.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(src, Base64.DEFAULT)));
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Unreadable data, or a class that can no longer be found, gives null just as a
            // missing key does.
            return null;
        }
    }

    /**
     * 设备 IMEI；没有 READ_PHONE_STATE 权限或系统不给时返回 null，由调用方另取
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 精确的加法，避免 double 直接相加的误差
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString uses the shortest decimal form: 0.1 + 0.2 gives 0.3 here,
        // while plain double addition gives 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static boolean isNum(String str) {
        // One or more digits and nothing else: an empty string, a sign or a decimal point fails.
        return str.matches("\\d+");
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean verifyPhone(String phone) {
        // The second digit must be 3 to 9, followed by nine more digits, and the whole string must
        // match: a 1 followed by 2 fails, and so does any length other than 11.
        return phone.matches("1[3-9]\\d{9}");
    }
}
