/*
 * Checks whole strings against fixed regular expressions; Pattern.matches compiles the expression
 * on every call and needs the entire input to match. An empty string fails all three.
 */
package com.example.module.common.utils;

import java.util.regex.Pattern;

/**
 * Format checks for user input. Callers check for empty text first.
 */
public class Validator {

    /**
     * The domain must end in a dot followed by two or more letters, so a host name with no dot
     * fails.
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /**
     * Resident ID card: 15 digits (old form) or 17 digits and a check character 0-9/X.
     */
    private static final String REGEX_ID_CARD = "^(\\d{15}|\\d{17}[0-9Xx])$";

    public static boolean isEmail(String email) {
        return Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }
}
