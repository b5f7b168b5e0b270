/*
 * Checks an 18-character ID number's format and its weighted check character.
 */
package com.base.support.utils;

/**
 * 18 位身份证号校验：17 位数字加校验位（数字或 X），校验位按 GB 11643 加权计算
 */
public class IDCardRule {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDCardRule() {
    }

    public static boolean is18IDCardNum(String idCard) {
        if (idCard == null || !idCard.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Example: if the weighted sum is 189, 189 % 11 is 2, so the last character must be
            // 'X'; a lowercase x passes too.
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODE[sum % 11];
    }
}
