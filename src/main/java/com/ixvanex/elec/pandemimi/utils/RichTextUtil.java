/*
 * Pulls image addresses out of an HTML string by regex, returning them in document order as an
 * array.
 */
package com.ixvanex.elec.pandemimi.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本（商品详情 html）工具
 */
public class RichTextUtil {
    /**
     * Case-insensitive match of an img tag up to its first src attribute whose value is in single
     * or double quotes; the value stops at the first quote of either kind, so <IMG class="a"
     * src='x.jpg'> gives x.jpg, while an unquoted src is not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    /**
     * 取出 html 中全部 img 标签的图片地址
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                // Duplicates are kept, and one tag yields at most one address.
                urls.add(matcher.group(1));
            }
        }
        // Null or image-free HTML gives an empty array, never null.
        return urls.toArray(new String[0]);
    }
}
