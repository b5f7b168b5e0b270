// Stand-in for the MagicIndicator library's CommonNavigatorAdapter: gives the navigator its titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();
    private final int[] margin = new int[4];

    /**
     * There is no getTitleWeight: in adjust mode each title gets weight 1, which is the library's
     * default.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Margins (px) around each title view. */
    public void setMargin(int left, int top, int right, int bottom) {
        margin[0] = left;
        margin[1] = top;
        margin[2] = right;
        margin[3] = bottom;
    }

    public int[] getMargin() {
        return margin;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
