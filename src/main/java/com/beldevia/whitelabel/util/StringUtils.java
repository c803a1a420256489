/*
 * Static text helpers for display: capitalising, whitespace checks, shortening large counts with
 * B, M or K suffixes, wrapping text for left-to-right rendering, de-duplicating lists, formatting
 * prices with a currency symbol and filtering characters.
 */
package com.beldevia.whitelabel.util;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.beldevia.whitelabel.models.Currency;

import java.nio.CharBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final char CHIP_SPAN_SEPARATOR = '\u001f';
    private static DecimalFormat df = new DecimalFormat("#.##");
    private static final char RLO = '\u202E';
    private static final String RLO_STRING = Character.toString(RLO);

    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    public static boolean isNullOrWhitespace(CharSequence text) {
        if (text == null) {
            return true;
        } else {
            String cleared = "";
            // Splitting on whitespace runs and joining the pieces leaves only non-whitespace
            // characters, so " \t" yields an empty result and counts as whitespace.
            for (String spaced : text.toString().split("\\s+")) {
                cleared += spaced;
            }
            return cleared.length() == 0;
        }
    }

    public static boolean hasContent(CharSequence text) {
    if (text == null) {
    return false;
    } else {
    String cleared = "";
    for (String spaced : text.toString().split("\\s+")) {
    cleared += spaced;
    }
    return cleared.length() != 0;
    }
    }

    /**
     * @param value any string
     * @return this value with inserted white spaces when it has uppercase words
     */
    public static String insertWhitespace(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char letter = value.charAt(i);
            // The first and last characters never get a space before them, so "HelloWorldX"
            // becomes "Hello WorldX".
            if (i > 0 && i < value.length() - 1 && Character.isUpperCase(letter)) {
                builder.append(' ');
            }
            builder.append(letter);
        }
        return builder.toString();
    }

    public static String makeSpaces(int amount) {
        // A freshly allocated CharBuffer holds only '\0' characters, which are turned into spaces;
        // a negative amount makes allocate throw IllegalArgumentException.
        return CharBuffer.allocate(amount).toString().replace('\0', ' ');
    }


    public static String onlyLettersAndNumbers(String str) {
        // Only ASCII letters and digits survive; accented letters are removed too.
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static int getSelectionLineNumber(String haystack, int cursorIndex) {
        Pattern pattern = Pattern.compile("\n");
        // The result is one plus the number of newlines before the cursor, so "a\nb\nc" with
        // cursor 4 gives 3; a cursor past the end makes substring throw.
        Matcher matcher = pattern.matcher(haystack.substring(0, cursorIndex));
        int lastIndex = 1;
        while (matcher.find()) {
            lastIndex++;
        }
        return lastIndex;
    }

    public static String toBoldNumberString(int number) {
        return toBoldNumberString(number, true);
    }

    public static String toBoldNumberString(int number, boolean sign) {
        // Values below 1000, including all negatives, are returned unshortened.
        if (number < 1000) {
            return Integer.toString(number);
        }
        String withSign;
        withSign = tryMinify(number, 1000000000, "B", sign);
        if (withSign != null) {
            return withSign;
        }
        withSign = tryMinify(number, 1000000, "M", sign);
        if (withSign != null) {
            return withSign;
        }
        // Any number that reaches this call is at least 1000, which meets the K threshold either
        // way, so this never returns null.
        return tryMinify(number, 1000, "K", sign);
    }

    private static String tryMinify(int number, int amount, String sign, boolean smallNumber) {
        // with smallNumber, values from a tenth of the unit are already shortened
        if (number >= amount / (smallNumber ? 10 : 1)) {
            float shortNumber = number * 1.0F / amount;
            String str = Integer.toString((int) shortNumber);
            int partial10 = (int) (shortNumber * 10);
            // The tenth digit is truncated, not rounded, and is dropped when it is zero or the
            // value is 100 or more.
            if (shortNumber < 100 && shortNumber != (int) shortNumber && partial10 % 10 != 0) {
                str += "." + (partial10 % 10);
            }
            return str + sign;
        }
        return null;
    }

    public static String randomString(int size) {
        Random rand = new Random();
        String allCharacters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder builder = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // Each character is drawn uniformly from the 62 letters and digits.
            builder.append(allCharacters.charAt(rand.nextInt(allCharacters.length())));
        }
        return builder.toString();
    }

    public static String ltr(String text) {
        if (text == null) {

            return "";
        }else{
        BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        String ltr = text.replace(RLO_STRING, "");
        // Any right-to-left override characters are removed first; the text is then wrapped for
        // left-to-right direction with isolation so it does not affect the text around it.
        return bidiFormatter.unicodeWrap(ltr, TextDirectionHeuristicsCompat.LTR, true);
}    }

    public static List<String> removeDuplicate(List<String> list) {
        List<String> l = new ArrayList<>(list);
        // remove last items as priority
        for (int i = list.size() - 1; i >= 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                if (list.get(i).equals(list.get(j))) {
                    l.remove(i);
                    break;
                }
            }
        }
        return l;
    }

    public static String convertPriceDoubleToString(Double price, Currency currency) {
        if (price == null) return "0";

        // The "#.##" pattern keeps at most two decimals, so 12.5 shows as "12.5" and 3.0 as "3",
        // using the default locale's separator.
        String text = df.format(price);
        if (currency != null && currency.getSymbol() != null) {
            // For code "051" the symbol follows the amount; for every other code it comes before
            // it.
            if (currency.getCode().equals("051"))
                text += " " + currency.getSymbol();
            else
                text = currency.getSymbol() + " " + text;
        }
        return text;
    }

    public static boolean isLegalChar(char c) {
        // Accepts codes 31 through 122, so '{', '~' and every non-ASCII character are rejected.
        return c >= 31 && c <= 122;
    }

}
