/*
 * Static text helpers: single-symbol and digit tests, ASCII checks, a reversible escape that
 * writes non-ASCII characters as '#' plus five decimal digits, the brace-and-underscore key
 * encoding, index-to-letter mapping and a signed number check for any radix.
 */
package com.obmebex.gdx.localization;

import com.badlogic.gdx.utils.StringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils2 {

    /**
     * 判断整个字符串是否是单个标点符号
     */
    public static boolean containsSymbols(String string) {
        // matches() must cover the whole string and the class matches a single character, so only
        // a one-character string from this set returns true; empty or longer strings return false.
        Pattern pattern = Pattern.compile("[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]");
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }
    
    /**
     * 判断是否是数字
     */
    public static boolean isDigits(String string) {
        // With both anchors, find() succeeds only when every character is an ASCII digit, so ""
        // and "12a" return false and "007" returns true.
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * 判断是否是 ASCII
     */
    public static boolean isAscii(char c) {
        // Codes 0 through 126 count as ASCII; 127 and every higher code do not.
        return (int)c < 0x7f;
    }

    /**
     * 判断不是 ASCII
     */
    public static boolean isNonAscii(char c) {
        return !isAscii(c);
    }

    /**
     * 转换不是 ASCII 码的文字 (中文)
     */
    public static String escapeNonAscii(String input) {
        StringBuilder builder = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // '#' is escaped too, so every '#' in the output starts an escape and unescapeUnicode
            // can read the five characters after it without ambiguity.
            if (isNonAscii(c) || c == '#') {
                // Each non-ASCII char and each "#" is written as "#" plus its five-digit decimal
                // code, e.g. '中' (20013) becomes "#20013".
                builder.append("#" + String.valueOf(100000 + (int)c).substring(1));
            } else {
                builder.append(c);
            }
        }
        return builder.toString(); 
    }
        
    /**
     * 反转不是 ASCII 码的文字 (中文)
     */
    public static String unescapeUnicode(String string) {
        try {
            StringBuilder builder = new StringBuilder();
            int lastStop = 0;
            // Each '#' consumes exactly the five characters after it as a decimal code: "a#20013b"
            // gives 'a', then the character with code 20013, then 'b'.
            while (string.indexOf("#", lastStop) > -1) {
                int stop = string.indexOf("#", lastStop);
                char c = (char)Integer.parseInt(string.substring(stop + 1, stop + 1 + 5));
                builder.append(string.substring(lastStop, stop));
                builder.append(c);
                lastStop = stop + 1 + 5;
            }
            builder.append(string.substring(lastStop, string.length()));
            string = builder.toString();
        } catch (Exception e) {}
        return string;
   }

    /**
     * 转键值
     */
    public static String encodeKey(String string) {
        // Same encoding as KeyCodec.encodeKey: "hello World" becomes "hello_{w}orld".
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : string.toCharArray()) {
            if (Character.isUpperCase(c)) {
                stringBuilder.append("{");
                stringBuilder.append(Character.toLowerCase(c));
                stringBuilder.append("}");
            } else if (Character.isWhitespace(c)) {
                stringBuilder.append("_");
            } else {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }


    /**
     * a b c d ...
     */
    public static String indexToLetter(int i) {
        // Offsets from 97, the code of 'a': 0 gives "a" and 25 gives "z"; other values give
        // whatever character lies at that offset.
        return String.valueOf((char)(97 + i));
    }

    /**
     * 判断是否是10进制数字
     */
    public static boolean isNumeric(String string) {
        return isParsable(string, 10);
    }

    public static boolean isParsable(String input, int radix) {
        boolean parsable = true;
        // Empty input and a lone "-" are rejected, while a leading '-' is allowed before digits:
        // "-42" passes in radix 10 and "ff" passes in radix 16. Only the characters are checked,
        // not whether the value fits any numeric type.
        if (!input.isEmpty()) {
            for (int i = 0; i < input.length(); i++) {
                if (i == 0 && input.charAt(i) == '-') {
                    if (input.length() == 1) { 
                        return false;
                    }
                } else {
                    if (Character.digit(input.charAt(i), radix) < 0) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        
        return parsable;
    }

}
