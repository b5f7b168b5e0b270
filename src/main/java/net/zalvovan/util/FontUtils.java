/*
 * Lazily created singleton for number typefaces and price text sizing. Typefaces are loaded from
 * assets on each call, and the span helpers apply absolute pixel sizes to a string.
 */
package net.zalvovan.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 数字字体与价格字号。DIN 字体取自 assets/fonts/DIN-Medium.otf
 */
public class FontUtils {

    private static FontUtils instance;

    public static FontUtils getInstance() {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    public Typeface getDINBlack(Context context) {
        // Bold is derived from the medium face, so it is synthesized if the font file has no bold
        // variant.
        return Typeface.create(getDinMediue(context), Typeface.BOLD);
    }

    public Typeface getDinMediue(Context context) {
        // Creates a new Typeface from the asset on every call; callers that draw often can keep
        // the result.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
    }

    /**
     * 价格整数部分，如 "¥12."：首字符（货币符号）用 smallSize，其余用 bigSize，单位 px
     */
    public SpannableString setStringTYpe(String text, int bigSize, int smallSize) {
        SpannableString span = new SpannableString(text);
        // The length check keeps an empty string from getting a span over 0..1, which would lie
        // past its end.
        if (text.length() > 0) {
            span.setSpan(new AbsoluteSizeSpan(smallSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(bigSize), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 整段文字用 size（px）
     */
    public SpannableString setBigStringTYpe(String text, int size) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(size), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
