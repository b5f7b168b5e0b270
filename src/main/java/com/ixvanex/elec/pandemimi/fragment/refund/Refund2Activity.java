/*
 * Lists the user's refunds in two tabs, shipped at index 0 and not shipped at index 1, each backed
 * by a fragment, with a status filter popup above them. fragmentPosition follows the selected tab.
 * It decides which status list the popup shows and which fragment receives the chosen status
 * through setStatus. The popup is rebuilt every time it opens, and tv_select and iv_select show a
 * highlighted state while it is open. The order of entries in fragments must match the titles and
 * the casts in the popup's click handler.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.adapter.PopupAfterAdapter;
import com.ixvanex.elec.pandemimi.fragment.refund.adapter.ViewPagerAdapter;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundPopupSelectBean;
import com.ixvanex.elec.pandemimi.fragment.refund.fragment.RefundAfterSendFragment;
import com.ixvanex.elec.pandemimi.fragment.refund.fragment.RefundBeforeSendFragment;
import com.ixvanex.elec.pandemimi.utils.DensityTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Refund2Activity extends BaseActivity {
    public static final String TAG = "Refund2Activity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.tab_bar)
    TabLayout tab_bar;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Popup grid positions index into these lists, but it is each bean's status value, not its
     * position, that is passed to the fragment; the first entry of each list is "all statuses"
     * with -1 and starts selected.
     */
    List<RefundPopupSelectBean> dataAfterList;
    List<RefundPopupSelectBean> dataBeforeList;
    /**
     * Starts at 0 to match the tab that is selected first; the listener updates it only when the
     * selection changes.
     */
    private int fragmentPosition = 0;
    private PopupWindow popupWindow;
    private boolean isSelected = false;
    private List<Fragment> fragments;
    private PopupAfterAdapter afterAdapte;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund2);
        ButterKnife.bind(this);
        initlist();
        initView();
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        RefundAfterSendFragment afterFragment = null;
        RefundBeforeSendFragment beforeFragment = null;
        // After the activity is recreated, the FragmentManager may already hold both fragments.
        // Reusing them keeps the instances in fragments the same as the ones being shown, so
        // setStatus reaches the visible page.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof RefundAfterSendFragment) {
                    afterFragment = (RefundAfterSendFragment) f;
                } else if (f instanceof RefundBeforeSendFragment) {
                    beforeFragment = (RefundBeforeSendFragment) f;
                }
            }
        }
        // Index 0 must stay RefundAfterSendFragment and index 1 RefundBeforeSendFragment; the
        // popup handler casts on this order.
        fragments.add(afterFragment != null ? afterFragment : new RefundAfterSendFragment());
        fragments.add(beforeFragment != null ? beforeFragment : new RefundBeforeSendFragment());

        String[] titles = new String[]{"已发货","未发货"};
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        view_pager.setAdapter(adapter);
        // Linking tabs and pager means swiping also changes the selected tab, so the listener
        // below tracks the page in both cases.
        tab_bar.setupWithViewPager(view_pager);

        tab_bar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentPosition = tab.getPosition();
                L.e(TAG, "TAB : " + fragmentPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initlist() {
        if (dataAfterList == null) {
            dataAfterList = new ArrayList<>();
        }
        // Clearing first means any later call resets both lists to their defaults instead of
        // adding duplicates.
        dataAfterList.clear();
        dataAfterList.add(new RefundPopupSelectBean("全部状态", -1,true));
        dataAfterList.add(new RefundPopupSelectBean("退款中", 0,false));
        dataAfterList.add(new RefundPopupSelectBean("退款成功", 1,false));
        dataAfterList.add(new RefundPopupSelectBean("退款关闭", 3,false));

        if (dataBeforeList == null) {
            dataBeforeList = new ArrayList<>();
        }
        dataBeforeList.clear();
        dataBeforeList.add(new RefundPopupSelectBean("全部状态", -1,true));
        dataBeforeList.add(new RefundPopupSelectBean("退款成功", 1,false));
        // The two lists order statuses differently: grid position 1 sends status 0 on the shipped
        // tab but status 1 on the not-shipped tab.
        dataBeforeList.add(new RefundPopupSelectBean("退款申请中", 0,false));
        dataBeforeList.add(new RefundPopupSelectBean("退款失败", 2,false));
        dataBeforeList.add(new RefundPopupSelectBean("退款取消", 3,false));
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The highlight is toggled from whether a popup is showing, and showPopupWindow is then
        // called in both cases.
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    isSelected = false;
                    tv_select.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                    iv_select.setImageResource(R.drawable.icon_select_false);
                } else {
                    isSelected = true;
                    tv_select.setTextColor(getResources().getColor(R.color.color_E93421));
                    iv_select.setImageResource(R.drawable.icon_select_true);
                }
                showPopupWindow();
            }
        });
    }

    /**
     * popup弹窗
     */
    private void showPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_refund_after, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler);
        TextView tv_bg = popupView.findViewById(R.id.tv_bg);

        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Four columns: the shipped list's 4 entries fill one row, while the not-shipped list's 5
        // entries wrap onto a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        if (fragmentPosition == 0) {
            afterAdapte = new PopupAfterAdapter(dataAfterList);
        } else if (fragmentPosition == 1) {
            afterAdapte = new PopupAfterAdapter(dataBeforeList);
        }

        // Picking an item marks it selected, sends its status to the fragment for the current tab,
        // and closes the popup. For example, the third item on tab 1 sends 0.
        afterAdapte.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                afterAdapte.setSelectItem(position);
                if(fragmentPosition == 0){
                    ((RefundAfterSendFragment)fragments.get(fragmentPosition)).setStatus(dataAfterList.get(position).getStatus());
                }else if(fragmentPosition == 1){
                    ((RefundBeforeSendFragment)fragments.get(fragmentPosition)).setStatus(dataBeforeList.get(position).getStatus());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        recyclerView.setAdapter(afterAdapte);

        // The popup fills the screen below the toolbar; for example, a screen height of 1920 with
        // a toolbar of 168 gives a popup 1752 high.
        int scresHeight = DensityTool.getScresHeight(this);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, scresHeight - toolbar.getHeight());
        popupWindow.setContentView(popupView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set together with outside touches, so tapping outside the
        // popup can dismiss it; tv_bg inside the popup also dismisses it when tapped.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));

        // The y offset is the toolbar height plus the status bar height, which places the popup's
        // top edge just under the toolbar.
        popupWindow.showAtLocation(toolbar, Gravity.NO_GRAVITY, 0, toolbar.getHeight() + getStatusBarHeight());
        // Every way of closing the popup (an item pick, tv_bg, or an outside touch) ends here and
        // resets the filter label and icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isSelected = false;
                tv_select.setTextColor(getResources().getColor(R.color.color_4C4C4C));
                iv_select.setImageResource(R.drawable.icon_select_false);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from staying attached after the activity is gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

}
