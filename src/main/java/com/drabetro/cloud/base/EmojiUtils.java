package com.drabetro.cloud.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji as text: the character of a code point, and stored comment text back to emoji.
 */
public class EmojiUtils {

    /** A numeric character reference: &#128512; or &#x1F600; */
    private static final Pattern CHAR_REFERENCE = Pattern.compile("&#([xX][0-9a-fA-F]+|[0-9]+);");

    /** The emoji of the code point (0x1F600 gives 😀), one or two chars long. */
    public static String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Turns emoji kept as numeric character references (the way a database without 4-byte UTF-8
     * stores them) back into the characters; other text is unchanged.
     */
    public static String unicodeToEmojiString(String text) {
        if (text == null || text.indexOf("&#") < 0) {
            return text;
        }
        Matcher matcher = CHAR_REFERENCE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String value = matcher.group(1);
            String replacement = matcher.group();
            try {
                int codePoint = value.startsWith("x") || value.startsWith("X")
                        ? Integer.parseInt(value.substring(1), 16) : Integer.parseInt(value);
                if (Character.isValidCodePoint(codePoint)) {
                    replacement = getEmojiStringByUnicode(codePoint);
                }
            } catch (NumberFormatException e) {
                // too long for a code point: kept as written
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
