/*
 * TabLayout whose tabs are added from title strings, each shown in a centred TextView custom view.
 * mTabList and the tabs grow together, so a tab's position equals its title's index. clearList()
 * empties both, so positions restart at zero.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以文字标题建 tab 的 TabLayout，点击 tab 时把 tab 的 view（tag 为下标）交给 ModifyTabListener
 */
public class EnhanceTabLayout extends TabLayout {
    private List<String> mTabList = new ArrayList<>();
    private ModifyTabListener listener;

    public EnhanceTabLayout(Context context) {
        super(context);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ModifyTabListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, and changing it breaks the match between its size and the tag given
     * to the next tab.
     */
    public List<String> getmTabList() {
        return mTabList;
    }

    public void clearList() {
        mTabList.clear();
        removeAllTabs();
    }

    public void addTab(String title) {
        TextView tabView = new TextView(getContext());
        tabView.setText(title);
        tabView.setGravity(Gravity.CENTER);
        // The tag is the tab's position once added, and it is read back on click to find the Tab.
        tabView.setTag(mTabList.size());
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tab tab = getTabAt((int) v.getTag());
                if (tab != null) {
                    tab.select();
                }
                if (listener != null) {
                    listener.modifyTab(v);
                }
            }
        });
        mTabList.add(title);
        // This calls TabLayout's addTab(Tab) overload, not this method.
        addTab(newTab().setCustomView(tabView));
    }

    public interface ModifyTabListener {
        void modifyTab(View tabView);
    }
}
