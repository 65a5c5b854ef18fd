/*
 * Static checks used on password input: length, letter-and-digit content, and whether two entries
 * are equal.
 */
package com.zalsavel.ce.mobile.common.login;

import java.util.regex.Pattern;

public class PasswordValidator {

    // 길이가 10 ~ 15 자 이면서 영문 및 숫자를 포함하는지 체크한다.
    public static boolean isValidStrongPassword(String password) {
        // The lookaheads need at least one letter and one digit, and any characters may fill the
        // rest. For example, "abcdefghi1" (10 characters) passes and "abcdefghij" fails.
        String patternString = "^(?=.*[a-zA-Z]+)(?=.*[0-9]+).{10,15}$";
        return Pattern.compile(patternString).matcher(password).matches();
    }

    // 길이가 10 ~ 15 자인지 체크한다.
    public static boolean isValidPasswordLength(String password) {
        return password.length() >= 10 && password.length() <= 15;
    }

    public static boolean isSameValue(String value1, String value2){
        // A null first value gives false, and so does a null second value, because equals(null)
        // returns false.
        return value1 != null && value1.equals(value2);
    }
}
