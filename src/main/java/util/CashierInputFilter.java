/*
 * Input filter for money amounts that limits an edit field to digits and one decimal point, at
 * most two decimal places, no digit after a lone leading zero, and a value no greater than
 * maxValue. Each edit is passed through as typed, dropped by returning an empty string, or undone
 * by returning the span of dest it would replace.
 */
package util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    /**
     * Upper bound for the whole amount, used when the one-argument constructor is not called.
     */
    private double maxValue = 999999.99;

    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public CashierInputFilter(double maxValue) {
        this.maxValue = maxValue;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned
            dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // An empty source is a deletion, and returning empty lets it through unchanged.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // A second point is refused, whether typed or pasted.
                if (sourceText.contains(POINTER)) {
                    return "";
                }

                // With dest "12.34", the point at index 2 and the cursor at the end (dend 5), 5 -
                // 2 = 3 > 2, so a third decimal is refused and the field stays "12.34".
                if ((dend - destText.indexOf(POINTER)) > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point typed into an empty field is replaced by "0".
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return ZERO;
                } else if (!sourceText.contains(POINTER)) {
                    // When the field holds only "0", a further digit is refused, so "05" cannot be
                    // formed, while a point is still allowed.
                    if (ZERO.equals(destText)) {
                        return "";
                    }
                }
            }
        }

        // The check appends the new text at the end: with the default maximum, dest "999999" plus
        // "9" gives 9999999 > 999999.99, so the edit is undone.
        if (Double.parseDouble(destText + sourceText) > maxValue) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
