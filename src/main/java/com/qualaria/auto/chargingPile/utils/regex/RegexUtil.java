package com.qualaria.auto.chargingPile.utils.regex;

import java.util.regex.Pattern;

/**
 * Input rules of the account screens.
 */
public class RegexUtil {

    /**
     * Password: 8 to 16 letters and digits, with at least one letter and one digit.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static boolean isPassword(String password) {
        // null is rejected. "abc12345" passes, while "12345678" and "abcdefgh" fail.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
