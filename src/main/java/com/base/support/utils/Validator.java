/*
 * Email format check; a null argument gives false rather than an exception.
 */
package com.base.support.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

    /**
     * A name, then @, then one or more dot-ended labels, then a last label of two or more letters,
     * so a one-letter last label fails.
     */
    private static final String REGEX_EMAIL = "^([a-zA-Z0-9_\\-.]+)@([a-zA-Z0-9_\\-]+\\.)+[a-zA-Z]{2,}$";

    private Validator() {
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }
}
