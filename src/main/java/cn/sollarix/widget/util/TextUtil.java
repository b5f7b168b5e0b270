/*
 * Null-or-empty check for any CharSequence; whitespace counts as non-empty.
 */
package cn.sollarix.widget.util;

/**
 * 文本工具
 */
public class TextUtil {

    /** null 或长度为0 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
