// Stand-in for the MagicIndicator library's IPagerIndicator: marks the current title and follows scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset);

    /** The title views, in order, whose places the indicator marks. */
    void onPositionDataProvide(List<View> titleViews);
}
