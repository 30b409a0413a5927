/*
 * True only for non-null text holding an ASCII letter, on any line.
 */
package com.drabetro.common;

/** Checks on typed text. */
public class InputFormatUtils {

    public static boolean containEnglishLetters(String text) {
        return text != null && text.matches("(?s).*[A-Za-z].*");
    }
}
