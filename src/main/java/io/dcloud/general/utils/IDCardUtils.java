/*
 * Checks an 18-character identity number's format, birth date and check character.
 */
package io.dcloud.general.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验。
 */
public class IDCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验 18 位身份证号：17 位数字加校验位（数字或 X），出生日期有效，校验位正确
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects month 13 or day 32 instead of rolling them into a later date.
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // A weighted sum of 167 gives 167 % 11 = 2, and CHECK_CODES.charAt(2) is X, so the last
        // character must be X or x.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
