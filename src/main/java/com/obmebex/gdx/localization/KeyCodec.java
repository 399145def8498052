/*
 * Converts display text to and from a key form in which each uppercase letter becomes its
 * lowercase letter inside braces and each whitespace character becomes an underscore.
 */
package com.obmebex.gdx.localization;

import com.badlogic.gdx.utils.StringBuilder;

public class KeyCodec {

    /**
     * 语言首字母方式排序
     * "hello world" -> h
     * "{w}hat about {web}?" -> w
     */
    public static String getInitial(String text) {
        // Decoding first means a braced letter counts as its plain letter: "{w}hat" becomes
        // "What", then "what", then "w"; text that decodes to empty gives null.
        text = decodeKey(text).toLowerCase();
        return text.length() > 0 ? text.substring(0, 1) : null;
    }

    /**
     * 把键值转成我们的文件格式
     * "hello World" -> "hello_{w}orld"
     */
    public static String encodeKey(String key) {
        StringBuilder builder = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (Character.isUpperCase(c)) {
                builder.append("{");
                builder.append(Character.toLowerCase(c));
                builder.append("}");
            } else if (Character.isWhitespace(c)) {
                builder.append("_");
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 分析键值，转显示
     * "hello_{w}orld" -> "hello World"
     */
    public static String decodeKey(String key) {
        // Braces are unwrapped before underscores become spaces, so every underscore in the key
        // decodes as a space.
        key = unwrapBraces(key);
        key = decodeSpaces(key);
        return key;
    }

    /**
     * 把{}中的文字转成大写
     * "{h}ello_{w}orld!" -> "Hello_World!"
     */
    public static String unwrapBraces(String text) {
        // Each pass rewrites the first brace pair: "{h}ello_{w}orld" becomes "Hello_{w}orld", then
        // "Hello_World"; the loop stops once either brace is absent.
        while (text.contains("{") && text.contains("}")) {
            int start = text.indexOf("{"), end = text.indexOf("}");
            String embedded = text.substring(start + 1, end);
            text = text.substring(0, start) + embedded.toUpperCase() + text.substring(end + 1);
        }
        return text;
    }

    /**
     * 从_提取空格
     * "hello_World" -> "hello World"
     */
    public static String decodeSpaces(String text) {
        return text.replace("_", " ");
    }

}
