/*
 * Loads material categories from the server and shows one page per category in a view pager, with
 * a sliding tab bar above it and a popup grid listing every named category. onCreateView builds
 * the view once and starts the request. On success the callback fills menuList and tagList in the
 * same order, then initFragment sets up the tabs through initTag and builds the pages. The tab
 * listener, the popup items and initFragment all read and write currentPosition, the index of the
 * selected category. The host must be a SourceMaterialActivity, and newInstance should be used so
 * the tab widths exist before the tabs are built.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsCateBean;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.SourceMaterialActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.InnerCommodityMaterialsFragment;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.SlideTabBarView;
import com.mivifen.listener.SourceMaterialCateListener;
import com.view.NoPreloadViewPager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

public class CommodityMaterialsFragment extends BaseFragment {

    private static String TAG = "CommodityMaterialsFragment.class";
    private View rootView;
    private AlertCustomerDialog dialog;
    private App app;
    private LinearLayout menu_channel;
    private LinearLayout ll_show_all;
    private ImageView iv_show_all;
    /**
     * Categories from the last successful response. An index here is also the page index, the tab
     * index and the popup item tag.
     */
    private List<SourceMaterialsCateBean.SourceMaterialCateBean> menuList = new LinkedList<>();
    private LayoutInflater layoutInflater, inflater;

    private HorizontalScrollView scrollView;
    private SlideTabBarView slideTabBarView;
    private NoPreloadViewPager mViewPager;
    /**
     * Category names in menuList order, handed to the tab bar as its labels.
     */
    private List<String> tagList = new LinkedList<>();

    /**
     * Index of the selected category, which the popup highlights. It resets to 0 whenever a chosen
     * index is not below the adapter's page count.
     */
    private int currentPosition = 0;
    private int screenWidth;
    /**
     * One fifth of screenWidth, set in setArguments and used as each tab's width; for example,
     * 1080 gives 216.
     */
    private int itemWidth;
    private MyPagerAdapter adapter = null;

    private List<Fragment> mFragmentList = new LinkedList<>();
    private SourceMaterialActivity activity;
    /**
     * Tab to select once the pages are built. initFragment skips the selection for -1 and resets
     * the value to 0 after using it.
     */
    private int viewPagerTypePosition = 0;
    private LinkedList<String> historyDatas = new LinkedList<>();
    /**
     * Device size, refreshed by setHeightWidth each time the popup opens.
     */
    private int mDeviceWidth;
    private int mDeviceHeight;
    /**
     * Popup size, computed lazily on the first popup and kept for later ones because the zero
     * checks then fail.
     */
    private int mPopupWindowWidth;
    private int mPopupWindowHeight;


    /**
     * Puts the screen width into the arguments so that setArguments derives itemWidth before any
     * tabs are built.
     */
    public static CommodityMaterialsFragment newInstance(int screenWidth) {
        Bundle args = new Bundle();
        args.putInt("screenWidth", screenWidth);
        CommodityMaterialsFragment fragment = new CommodityMaterialsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recomputes both widths whenever arguments are set. Null arguments leave them unchanged,
     * which is 0 on a fresh instance.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            screenWidth = args.getInt("screenWidth");
            itemWidth = screenWidth / 5;
        }
        Log.e(TAG, "setArguments");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint");
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.e(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    /**
     * Casting the host makes any activity other than SourceMaterialActivity throw here. The
     * reference is later used for the fragment manager and for login intents.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SourceMaterialActivity) context;
        Log.e(TAG, "onAttach");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.e(TAG, "onAttachFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        DisplayUtil.getStatusHeight(getActivity());
        app = ((App) getActivity().getApplicationContext());
        if (rootView == null) {
            layoutInflater = LayoutInflater.from(getActivity());
            rootView = inflater.inflate(R.layout.layout_commoditymaterials, container, false);
            menu_channel = (LinearLayout) rootView.findViewById(R.id.menu_channel);
            ll_show_all = (LinearLayout) rootView.findViewById(R.id.ll_show_all);
            iv_show_all = (ImageView) rootView.findViewById(R.id.iv_show_all);
            scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scroll_view);
            slideTabBarView = (SlideTabBarView) rootView.findViewById(R.id.tab_my_order);
            mViewPager = (NoPreloadViewPager) rootView.findViewById(R.id.my_order_content);

            ll_show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAllSourceType(menu_channel);
                }
            });

            // Sent after the lookups because the response callback uses slideTabBarView and
            // mViewPager.
            getSourcematerialsType();
        }

        // A cached root view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Builds request parameters from the app type and version, adds id and token only when a user
     * is logged in, then signs and serializes them. Tabs and pages are rebuilt only when the body
     * parses, resultCode is 1 and the list is non-null; any other success response just closes the
     * progress. A failure shows the error text as a toast, and exceptions while building the
     * request are only logged.
     */
    private void getSourcematerialsType() {
        try {
            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            // Added last because it is computed from the entries already in the map.
            map.put("verify", StringUtils.convertToVerify(map));
            final String params = StringUtils.convertToJsonParams(map);
            L.e(TAG, "参数" + ":" + params);
            RetrofitRequestManager.getInstance().getSourceMaterialCate(params, new SourceMaterialCateListener() {
                @Override
                public void getSourceMaterialOnSuccess(Object body) {
                    closeProgress();
                    String jsonBody = GsonUtil.GsonString(body);
                    if (!TextUtils.isEmpty(jsonBody)) {
                        SourceMaterialsCateBean bean = GsonUtil.GsonToBean(jsonBody, SourceMaterialsCateBean.class);
                        if (bean != null && bean.resultCode == 1) {
                            if (bean.getBody() != null) {
                                List<SourceMaterialsCateBean.SourceMaterialCateBean> body_ = bean.getBody();

                                // Both lists are cleared before refilling so a repeated response
                                // does not duplicate tabs and the two lists stay index-aligned.
                                if (menuList != null) {
                                    menuList.clear();
                                }
                                if (tagList != null) {
                                    tagList.clear();
                                }

                                menuList.addAll(body_);
                                for (int i = 0; i < menuList.size(); i++) {
                                    SourceMaterialsCateBean.SourceMaterialCateBean cate = menuList.get(i);
                                    String title = cate.getCate_name();
                                    tagList.add(title);
                                }
                                // Empty names still get a tab and a page here, while the popup
                                // skips them. The popup therefore tags items with the menuList
                                // index rather than a running count.
                                initFragment(tagList);
                            }
                        }
                    }
                }

                @Override
                public void getSourceMaterialOnFailed(String error) {
                    closeProgress();
                    ToastUtil.show(error);
                }
            });
        } catch (Exception e) {
            com.base.support.utils.L.e(e.getMessage());
        }
    }

    /**
     * Opens a popup from the anchor's top down to the bottom of the screen, listing every category
     * with a non-empty name. The item at currentPosition is highlighted, and tapping an item moves
     * both the tab bar and the pager to that category.
     */
    private void showAllSourceType(View v) {
        setHeightWidth(getContext());
        // Measuring with unspecified specs gives the anchor's natural height for the first popup
        // height estimate.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        if (mPopupWindowWidth == 0) {
            mPopupWindowWidth = mDeviceWidth / 3;
        }
        if (mPopupWindowHeight == 0) {
            mPopupWindowHeight = v.getMeasuredHeight();
            // Caps the height at half the screen; for example, a measured 1200 on a 1920 screen
            // becomes 960.
            if (mPopupWindowHeight > mDeviceHeight / 2) {
                mPopupWindowHeight = mDeviceHeight / 2;
            }
        }

        Rect rect = locateView(v);

        View popView = getLayoutInflater().inflate(R.layout.pop_menu_layout, null);
        // Height is the device height minus the anchor's top; for example, 1920 − 300 gives 1620.
        final PopupWindow mPopWindow = new PopupWindow(popView, mDeviceWidth, mDeviceHeight - rect.top);

        FlowLayout fl_source_type = (FlowLayout) popView.findViewById(R.id.fl_source_type);
        ImageView balanceUp = (ImageView) popView.findViewById(R.id.iv_balance_up);
        balanceUp.setVisibility(View.VISIBLE);

        LinearLayout fl_source_type_ll = (LinearLayout) popView.findViewById(R.id.ll_cancle_pop);
        LinearLayout ll_cancle = (LinearLayout) popView.findViewById(R.id.ll_cancle);

        // The cancel area outside the item grid closes the popup.
        fl_source_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });

        if (fl_source_type == null) return;
        fl_source_type.removeAllViews();

        for (int i = 0; i < menuList.size(); i++) {
            SourceMaterialsCateBean.SourceMaterialCateBean cate = menuList.get(i);
            String title = cate.getCate_name();

            if (TextUtils.isEmpty(title)) continue;
            final View viewItem = layoutInflater.inflate(R.layout.layout_source_material_item,
                    fl_source_type, false);
            // Stores the menuList index so the click handler maps back to the matching page even
            // after skipped items.
            viewItem.setTag(i);
            final TextView tv = (TextView) viewItem.findViewById(R.id.float_text);
            LinearLayout ll_sourece_item = (LinearLayout) viewItem.findViewById(R.id.ll_sourece_item);
            if (i == currentPosition) {
                ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_press_item_bg);
                tv.setTextColor(getContext().getResources().getColor(R.color.full_reduction_btn_color_FF4E36));
            } else {
                ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_item_bg);
                tv.setTextColor(getContext().getResources().getColor(R.color.main_hot_brand_text));
            }
            final String cateName = title;
            tv.setText(cateName);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(cateName)) return;
                    if (mPopWindow != null) {
                        int position = (Integer) viewItem.getTag();
                        slideTabBarView.selectedTag(position);
                        // The tab bar is moved first; if the index is past the adapter's pages,
                        // the pager and currentPosition fall back to 0.
                        if (adapter.getCount() > position) {
                            currentPosition = position;
                            mViewPager.setCurrentItem(position);
                        } else {
                            currentPosition = 0;
                            mViewPager.setCurrentItem(0);
                        }
                        mPopWindow.dismiss();
                    }
                }
            });
            fl_source_type.addView(viewItem);
        }

        mPopWindow.setFocusable(true);
        // With a background drawable, focusability and outside touchability, a tap outside the
        // popup or the back key dismisses it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        if (rect != null) {
            int topPosition = rect.top;
            // An anchor in the lower half shifts the popup up by its height. For example, top 1100
            // on a 1920 screen with height 800 shows it at 300, while top 300 shows it at 300
            // unchanged.
            mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, topPosition
                    > mDeviceHeight / 2 ? topPosition - mPopupWindowHeight : topPosition);
        }

        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mPopWindow.setOutsideTouchable(true);
        }
    }


    /**
     * Reads the display size on API 13 and above. A zero component leaves the previous value, so
     * on older versions both stay at 0.
     */
    public void setHeightWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
        }
        if (size.x != 0)
            mDeviceWidth = size.x;
        if (size.y != 0)
            mDeviceHeight = size.y;
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or when the
     * position lookup throws NullPointerException.
     */
    public Rect locateView(View v) {
        if (v == null)
            return null;
        int[] loc_int = new int[2];
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Tabs are set up first, then one InnerCommodityMaterialsFragment is built per category,
     * carrying type "1", the category name and its id as a string. The first call creates the
     * adapter on the activity's fragment manager; later calls give the existing adapter the new
     * list and notify it. All exceptions are caught and logged.
     */
    private void initFragment(List<String> tagList) {
        try {

            initTag(tagList);

            mFragmentList.clear();
            for (int i = 0; i < menuList.size(); i++) {
                SourceMaterialsCateBean.SourceMaterialCateBean cate = menuList.get(i);

                Fragment fragment = new InnerCommodityMaterialsFragment();
                Bundle bundle = new Bundle();

                bundle.putString("type", "1");
                bundle.putString("tag", cate.getCate_name());
                bundle.putString("cate_id", "" + cate.getCate_id());

                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
            if (adapter == null) {
                adapter = new MyPagerAdapter(activity.getSupportFragmentManager(), mFragmentList);
                mViewPager.setAdapter(adapter);
                mViewPager.setOffscreenPageLimit(0);
            } else {
                adapter.setFragmentArgs(mFragmentList);
                adapter.notifyDataSetChanged();
            }

            // The pager goes to page 0 while the tab selection is posted, so it runs after the tab
            // bar has processed initTab.
            if (viewPagerTypePosition < adapter.getCount() && viewPagerTypePosition != -1) {
                currentPosition = viewPagerTypePosition;
                mViewPager.setCurrentItem(0);
                slideTabBarView.post(new Runnable() {
                    @Override
                    public void run() {
                        slideTabBarView.selectedTag(viewPagerTypePosition);
                        viewPagerTypePosition = 0;
                    }
                });
            }
        } catch (Exception e) {
            com.base.support.utils.L.e(e.getMessage());
        }
    }

    /**
     * Hands the labels, tab width, scroll view and screen width to the tab bar. Its click listener
     * uses the same fallback to page 0 as the popup items.
     */
    private void initTag(List<String> datas) {
        try {
            slideTabBarView.initTab(false, datas, mViewPager, itemWidth, scrollView, screenWidth, new SlideTabBarView.OnSlideBarListener() {
                @Override
                public void onSlideBarListener(TextView tv, String item, int position) {
                    currentPosition = position;
                    if (adapter.getCount() > position) {
                        mViewPager.setCurrentItem(position);
                    } else {
                        currentPosition = 0;
                        mViewPager.setCurrentItem(0);
                    }
                }
            });

        } catch (Exception e) {
            L.e("初始化标签异常日志", "" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the app-wide count, replaces any open dialog with a new prompt to log in or join, and
     * starts the matching activity with START_TAG 1 from either button. Any failure is only
     * logged.
     */
    public void checkLoginUser() {
        App.getInstance().clesrCount();
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(getContext()).builder();
            dialog.setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦").
                    setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    }).
                    setPoBtn("立刻加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, JoinOurActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
        } catch (Exception e) {
            L.e("BaseActivity.class", "" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null)
            dialog.dismiss();
    }
}
