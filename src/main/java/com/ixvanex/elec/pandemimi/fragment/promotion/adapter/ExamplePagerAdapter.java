/*
 * Shows each string of a list as a page holding a centred black TextView and uses the same string
 * as that page's title. After notifyDataSetChanged, getItemPosition finds a page's new index by
 * searching for its text, so pages whose string is still present are kept and moved, and the
 * others are removed.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {

    /**
     * Held by reference; edits by the caller take effect at the next notifyDataSetChanged.
     */
    private List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList) {
        super();
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView view = new TextView(container.getContext());
        // A new TextView is made on every call; unlike the banner adapters, no page view is
        // cached.
        view.setText(mDataList.get(position));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);

        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        String text = ((TextView) object).getText().toString();
        // indexOf returns the first match, so with duplicate strings every page showing that text
        // maps to the first occurrence's index.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

}
