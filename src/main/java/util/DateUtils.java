/*
 * Formats the current time as a 14-digit local timestamp, from the year down to the seconds.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {

    /**
     * 当前时间，不带空格和分隔符，如 20190304153000
     */
    public static String GetDateTimeNoSpace() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
