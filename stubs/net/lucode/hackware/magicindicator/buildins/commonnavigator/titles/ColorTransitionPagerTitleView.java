// Stand-in for the MagicIndicator library's ColorTransitionPagerTitleView: the title colour blends while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Selection sets colours here through the inherited methods; the library's class leaves onSelected
 * and onDeselected empty.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ColorTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onEnter(int index, int totalCount, float fraction) {
        setTextColor((Integer) EVALUATOR.evaluate(fraction, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float fraction) {
        setTextColor((Integer) EVALUATOR.evaluate(fraction, mSelectedColor, mNormalColor));
    }
}
