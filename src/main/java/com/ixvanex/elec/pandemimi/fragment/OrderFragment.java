/*
 * Shows an order list grouped by company, with checkboxes linked across three levels and a count
 * and price summary for each company. On resume, initDatas loads PurchaseListOB.getData the first
 * time, and initOrderView flattens it into rows inside getOrderContent: a company header, each
 * product followed by its standard rows, a total row, then a grey divider. The handler message
 * then attaches that container to orderContent. Every row is also kept in companyView with its
 * holder as tag. The holders' click and amount listeners scan that list by company and product id
 * to keep checkbox states and model isCheckBox flags in step, then call changeCompanyTypeTotal,
 * which rebuilds one company's summary from the same list and rejects amounts above a product's
 * storeCount.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CompanyProductOB;
import com.ixvanex.elec.pandemimi.ob.ProductStandardOB;
import com.ixvanex.elec.pandemimi.ob.PurchaseListOB;
import com.ixvanex.elec.pandemimi.view.AmountView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.InstallApkUtils;

public class OrderFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Tag for every log line, and the page name passed to MobclickAgent in onResume and onPause,
     * so the start and end calls pair up under one name.
     */
    private static final String TAG = "OrderFragment.class";
    /**
     * Application object cast from the activity's context in onCreateView; it supplies the login
     * user checked on resume and the imageLoader used by product rows.
     */
    private App app;
    /**
     * Inflated once and returned again on each later onCreateView, so its children, listeners and
     * attached order rows survive the fragment's view being destroyed and recreated.
     */
    private View rootView;
    /**
     * Container in the inflated layout; initOrderView empties it and the handler message adds
     * getOrderContent back into it.
     */
    private LinearLayout orderContent;
    /**
     * Vertical LinearLayout created on the first build and emptied on later builds; it collects
     * all rows before being attached to orderContent.
     */
    private LinearLayout getOrderContent;
    private TextView title_delete;
    /**
     * Maps a purchase id to its total-row holder so changeCompanyTypeTotal can find the summary to
     * update; with duplicate ids only the last company's holder is kept.
     */
    private Map<String, ViewHolderCompanyTotal> holderCompanyTotalMap = new LinkedHashMap<>();
    /**
     * Set on first inflation and used by initOrderView, initProductView and initStandardView to
     * inflate rows without a parent.
     */
    private LayoutInflater layoutInflater;
    /**
     * Flat list of every row in screen order. Header, product, standard and total rows carry their
     * holder as tag, and dividers carry none. All cross-row linking scans this list, so it must
     * match what getOrderContent shows.
     */
    private LinkedList<View> companyView = new LinkedList<>();
    /**
     * Null until the first initDatas call; once set it is kept, so the data is loaded at most once
     * per fragment instance.
     */
    private List<PurchaseListOB> purchaseListOBList = null;

    private PullToRefreshScrollView mPullToRefreshScrollView;
    private AlertCustomerDialog customerDialog;

    /**
     * Bound to the thread that creates the fragment. The list is built on that thread in
     * initOrderView, and the message attaches the finished container here. The refresh callbacks
     * also post through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs after initOrderView has returned, so the container is added once it is full.
            // Any earlier attachment was undone by orderContent.removeAllViews in initOrderView,
            // because a view that already has a parent cannot be added again.
            orderContent.addView(getOrderContent);
        }
    };

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.e(TAG, "onAttachFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // Paints the status bar white on every view creation, including when the cached rootView
        // is returned.
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        // Height used as top padding below, so content starts under the status bar.
        int statusBarHeights = DisplayUtil.getStatusHeight(getActivity());
        app = ((App) getActivity().getApplicationContext());
        // The layout is inflated and wired only on the first call; later calls return the same
        // tree after detaching it from its old parent.
        if (rootView == null) {
            layoutInflater = LayoutInflater.from(getActivity());
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.layout_fragment_order_copy, container, false);
            // 除小米/红米外，在状态栏下方留出空间
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("xiaomi") & !InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                // Applied only on the first inflation, on KitKat and later, and for brands other
                // than the two tested above; both brand lookups run because the condition joins
                // them with a single &.
                rootView.setPadding(0, statusBarHeights, 0, 0);
            }
            orderContent = (LinearLayout) rootView.findViewById(R.id.order_content);
            title_delete = (TextView) rootView.findViewById(R.id.title_delete);
            // Touches on this label go to onTouch below, which gives press feedback and runs the
            // action on release.
            title_delete.setOnTouchListener(this);

            mPullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scroll_view_fargment_order);
            // OnRefreshListener2 gives separate callbacks for pulling down and pulling up; both
            // only end the refresh indicator after 2000 ms and leave purchaseListOBList and the
            // rows unchanged.
            mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // The Runnable captures refreshView, which Java allows because the parameter
                    // is never reassigned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "刷新");
                            // Call onRefreshComplete when the list has been refreshed.
                            refreshView.onRefreshComplete();
                        }
                    }, 2000);

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "加载");
                            // Call onRefreshComplete when the list has been refreshed.
                            refreshView.onRefreshComplete();
                        }
                    }, 2000);
                }
            });
        }
        // A view can have only one parent, and the cached rootView may still sit in the container
        // of an earlier view creation; returning it without removing it would make the fragment
        // manager's addView throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 检查当前是否已登录
     */
    private void checkLoginUser() {
        // Called on every onResume, so the dialog appears each time the page resumes while no user
        // is logged in.
        if (app.getmLoginUser() == null) {
            // A new dialog is built on each call, configured through chained setters and displayed
            // by the final show().
            new AlertCustomerDialog(this.getActivity())
                    .builder()
                    .setCancelable(true)
                    .setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPoBtn("立刻加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();

        }
    }


    /**
     * 初始化订单视图
     */
    private void initOrderView() {
        try {
            // The container is created on the first build and reused afterwards; on reuse its old
            // rows are removed first so a rebuild does not duplicate them.
            if (getOrderContent == null) {
                getOrderContent = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getOrderContent.setOrientation(LinearLayout.VERTICAL);
                getOrderContent.setLayoutParams(layoutParams);
            } else {
                getOrderContent.removeAllViews();
            }
            // Cleared so that total holders of companies no longer in the list are not found by
            // changeCompanyTypeTotal.
            if (holderCompanyTotalMap == null) {
                holderCompanyTotalMap = new LinkedHashMap<>();
            } else {
                holderCompanyTotalMap.clear();
            }
            // Detaches getOrderContent from the screen container; the handler message reattaches
            // it after the build.
            orderContent.removeAllViews();

            // Refilled in the same order as getOrderContent below, so scans of the list see rows
            // in the order the user does.
            companyView.clear();
            // With a null or empty list, nothing is added and no message is sent, so orderContent
            // stays empty.
            if (purchaseListOBList != null && purchaseListOBList.size() > 0) {
                for (int companyIndex = 0, companySize = purchaseListOBList.size(); companyIndex < companySize; companyIndex++) {
                    PurchaseListOB purchaseListOB = purchaseListOBList.get(companyIndex);
                    // Inflated with a null parent, so the root's layout_ attributes in the XML are
                    // not applied and addView gives the row LinearLayout's default params.
                    View companyItemView = layoutInflater.inflate(R.layout.layout_fragment_order_item_copy, null);
                    // Ids are loop indexes, so a header, a product row and a standard row can
                    // share an id; rows are found through companyView and their tags, not by id.
                    companyItemView.setId(companyIndex);
                    // The holder reads only this row's own views and the model, so it can be built
                    // before the product and standard rows exist.
                    companyItemView.setTag(new ViewHolderCompany(purchaseListOB, companyItemView));
                    companyView.add(companyItemView);
                    getOrderContent.addView(companyItemView);
                    List<CompanyProductOB> companyProductOBList = purchaseListOB.companyProductList;
                    if (companyProductOBList != null && companyProductOBList.size() > 0) {
                        // Product and standard rows are appended right after the header, so each
                        // company's rows stay together in companyView: header, products with their
                        // standards, total, divider.
                        initProductView(companyProductOBList);
                    }
                    //                             公司的汇总总价
                    View companyTotalView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item_total, null);
                    companyTotalView.setId(companyIndex);
                    // Keyed by purchaseListOB.id; the products' and standards' company_id must
                    // equal this id for checkbox linking and the summary to reach them.
                    ViewHolderCompanyTotal viewHolderCompanyTotal = new ViewHolderCompanyTotal(companyTotalView, purchaseListOB.id);
                    companyTotalView.setTag(viewHolderCompanyTotal);
                    companyView.add(companyTotalView);
                    getOrderContent.addView(companyTotalView);
                    // Until this entry exists, changeCompanyTypeTotal returns true for the company
                    // without doing any work.
                    holderCompanyTotalMap.put(purchaseListOB.id, viewHolderCompanyTotal);
                    // Spacer 20 pixels high (pixels, not dp) that separates companies; it has no
                    // tag, so every tag scan skips it.
                    LinearLayout linearLayout20 = new LinearLayout(getActivity());
                    linearLayout20.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                    linearLayout20.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    companyView.add(linearLayout20);
                    getOrderContent.addView(linearLayout20);
                }
                // Attaching is deferred to the handler; handleMessage runs only after this method
                // and its caller have returned.
                handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            // An exception ends the build early and is only logged; rows added before it stay in
            // getOrderContent, and because no message is sent they are not attached.
            Log.e(TAG, "" + ex.getMessage());
        }
    }


    /**
     * 清理当期的checkbox选中状态
     *
     * @param bool 要设置的选中状态
     */
    public void clearCheckBoxSelect(boolean bool) {
        // Sets every header, product and standard checkbox and model flag to bool and hides all
        // low-count tags, skipping total rows and dividers. Because onDestroyView calls this with
        // false, the models kept in purchaseListOBList come back unselected when the cached view
        // is shown again; quantities and summary text are left as they are.
        try {
            if (companyView != null && companyView.size() > 0) {
                for (View view : companyView) {
                    Object tag = view.getTag();
                    if (tag != null) {
                        if (tag instanceof ViewHolderCompany) {
                            ((ViewHolderCompany) tag).checkBox.setChecked(bool);
                            ((ViewHolderCompany) tag).purchaseListOB.isCheckBox = bool;

                        } else if (tag instanceof ViewHoldeProduct) {
                            ((ViewHoldeProduct) tag).order_product_checkbox.setChecked(bool);
                            ((ViewHoldeProduct) tag).order_product_low_count_tag.setVisibility(View.INVISIBLE);
                            ((ViewHoldeProduct) tag).companyProductOB.isCheckBox = bool;
                        } else if (tag instanceof ViewHolderStandard) {
                            ((ViewHolderStandard) tag).order_checkbox.setChecked(bool);
                            ((ViewHolderStandard) tag).productStandardOB.isCheckBox = bool;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "clearCheckBoxSelect Erro:" + ex.getMessage());
        }

    }

    /**
     * 初始化产品视图
     *
     * @param companyProductOBList
     */
    private void initProductView(List<CompanyProductOB> companyProductOBList) {
        // Appends one row per product, each followed at once by its standard rows, so standards
        // sit under their product in both getOrderContent and companyView.
        try {
            for (int productIndex = 0; productIndex < companyProductOBList.size(); productIndex++) {
                CompanyProductOB companyProductOB = companyProductOBList.get(productIndex);
                View productItemView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item_copy2, null);
                View view_buttom_lint = productItemView.findViewById(R.id.view_bottom_line);
                // The divider under the last product of a company is hidden; with a single
                // product, index 0 is the last and has no line.
                if (productIndex == companyProductOBList.size() - 1) {
                    view_buttom_lint.setVisibility(View.GONE);
                } else {
                    view_buttom_lint.setVisibility(View.VISIBLE);
                }
                productItemView.setId(productIndex);
                productItemView.setTag(new ViewHoldeProduct(companyProductOB, productItemView));
                companyView.add(productItemView);
                getOrderContent.addView(productItemView);

                //                     初始化product设置sku。
                List<ProductStandardOB> productStandardOBList = companyProductOBList.get(productIndex).productStandards;
                // A product with no standards gets only its own row, and its counted total in
                // changeCompanyTypeTotal stays 0.
                if (productStandardOBList != null && productStandardOBList.size() > 0) {
                    initStandardView(productStandardOBList);
                }
            }
        } catch (Exception ex) {
            // An exception skips this company's remaining products; initOrderView then continues
            // with the company's total row.
            Log.e(TAG, "initProductView Error:" + ex.getMessage());
        }

    }

    /**
     * 初始化sku的视图
     *
     * @param productStandardOBList
     */
    private void initStandardView(List<ProductStandardOB> productStandardOBList) {
        try {
            // Standard rows are appended in list order right after their product row; each holder
            // sets texts, the checkbox and listeners from its model.
            for (int standardIndex = 0; standardIndex < productStandardOBList.size(); standardIndex++) {
                ProductStandardOB productStandardOB = productStandardOBList.get(standardIndex);
                View standardItemView = layoutInflater.inflate(R.layout.layout_fragment_order_standars_item, null);
                standardItemView.setId(standardIndex);
                standardItemView.setTag(new ViewHolderStandard(productStandardOB, standardItemView));
                companyView.add(standardItemView);
                getOrderContent.addView(standardItemView);
            }
        } catch (Exception ex) {
            // An exception skips only the rest of this product's standards; the caller continues
            // with the next product.
            Log.e(TAG, "initStandardView Error:" + ex.getMessage());
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        try {
            // A size is never below zero, so only a null list triggers loading; later resumes keep
            // the loaded data and the rows already built.
            if (purchaseListOBList == null || purchaseListOBList.size() < 0) {
                purchaseListOBList = PurchaseListOB.getData();
                // The list is built here. Attaching the result is posted through
                // handler.
                initOrderView();
            }
        } catch (Exception ex) {
            Log.e(TAG, "initDatas Error:" + ex.getMessage());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the delete label is registered with this listener, in onCreateView.
        if (v.getId() == R.id.title_delete) {
            switch (event.getAction()) {
                // Cancel, for example when a parent takes over the gesture, restores the colour
                // without showing the toast.
                case MotionEvent.ACTION_CANCEL:
                    title_delete.setTextColor(Color.parseColor("#333333"));
                    break;
                // Release restores the colour and runs the label's action, the toast.
                case MotionEvent.ACTION_UP:
                    title_delete.setTextColor(Color.parseColor("#333333"));
                    ToastUtil.show("删除");
                    break;
                // The label turns red while pressed and stays red until up or cancel.
                case MotionEvent.ACTION_DOWN:
                    title_delete.setTextColor(Color.parseColor("#E93421"));
                    break;
            }
        }
        // Returning true for ACTION_DOWN is what makes the view receive the later UP and CANCEL
        // events; it also consumes every event, so no click listener on the label would fire.
        return true;
    }

    /**
     * sku 的视图holder
     */
    class ViewHolderStandard {
        /**
         * Clickable area wrapping the checkbox; its click listener toggles the state and the model
         * together.
         */
        private LinearLayout order_checkbox_layout;
        private CheckBox order_checkbox;
        private TextView order_standard_capacity;
        private TextView order_standard_price;
        private TextView order_standard_before;
        private TextView order_standard_colors;
        //                 对应的sku数据
        private ProductStandardOB productStandardOB = null;
        /**
         * Quantity control whose store count comes from queryStoreCount; each change is checked by
         * changeCompanyTypeTotal.
         */
        private AmountView standard_amount_view;

        public ViewHolderStandard(ProductStandardOB productStandardOB, View view) {
            // The model comes from purchaseListOBList, so flags and counts written through the
            // holder are what later scans and rebuilds read.
            this.productStandardOB = productStandardOB;
            if (this.productStandardOB != null) {
                order_standard_capacity.setText(this.productStandardOB.capacity);
                order_standard_colors.setText(this.productStandardOB.colorName);
                order_standard_price.setText("" + this.productStandardOB.price);
                order_standard_before.setText(this.productStandardOB.original_price + "");
                Log.e(TAG, "productStandardOB.isCheckBox-------" + this.productStandardOB.isCheckBox);
                // The checkbox starts from the model flag, so a rebuild shows the saved selection.
                order_checkbox.setChecked(this.productStandardOB.isCheckBox);
                //                         先查询对应库存，如果有就返回
                int storeCount = queryStoreCount(this.productStandardOB.company_id, this.productStandardOB.pro_id);
                // queryStoreCount returns -1 when no product of this company has this pro_id.
                standard_amount_view.setStoreCount(storeCount);
                standard_amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                    @Override
                    public void onAmountChange(View view, int amount) {
                        // 判断改变的标准
                        int oldValues = ViewHolderStandard.this.productStandardOB.buyCount;
                        // The new amount is written before the recompute because
                        // changeCompanyTypeTotal reads buyCount from the models.
                        ViewHolderStandard.this.productStandardOB.buyCount = amount;
                        // False means a product of the company would exceed its storeCount.
                        // Example: storeCount 5, a checked sibling standard holds 3, and this
                        // checked one goes from 1 to 3; the total is 6, which is over 5, so the
                        // control and model go back to 1. Unchecked standards are not counted, so
                        // raising one of them always passes.
                        if (changeCompanyTypeTotal(ViewHolderStandard.this.productStandardOB.company_id)) {
                            ViewHolderStandard.this.productStandardOB.buyCount = amount;
                        } else {
                            ((AmountView) view).setBuyCount(oldValues, false);
                            // Brings the model back in line with the control after the revert.
                            ViewHolderStandard.this.productStandardOB.buyCount = oldValues;
                        }
                    }
                });


                // 点击checkBox选项时
                order_checkbox_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is read from the checkbox and written to the model before
                        // the scans below, because they test the models' isCheckBox flags, this
                        // one included.
                        boolean checkBoxStatus = !order_checkbox.isChecked();
                        ViewHolderStandard.this.productStandardOB.isCheckBox = checkBoxStatus;
                        Log.e(TAG, "productStandardOB：" + ViewHolderStandard.this.productStandardOB.id + " .. " + " " + ViewHolderStandard.this.productStandardOB.isCheckBox);
                        order_checkbox.setChecked(checkBoxStatus);
                        String standardId = ViewHolderStandard.this.productStandardOB.id;
                        String companyId = ViewHolderStandard.this.productStandardOB.company_id;
                        String productId = ViewHolderStandard.this.productStandardOB.pro_id;
                        // The linking scans run only when all three ids are non-empty; the summary
                        // recompute at the end runs either way.
                        if (!TextUtils.isEmpty(standardId) && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(companyId)) {
                            //                                                         判断相同的产品下面的全选状态
                            if (companyView != null && companyView.size() > 0) {
                                // Becomes true if any standard of the same product, this one
                                // included, is unchecked.
                                boolean flag = false;
                                for (View companyView : companyView) {
                                    Object tag = companyView.getTag();
                                    if (tag instanceof ViewHoldeProduct) {

                                    } else if (tag instanceof ViewHolderStandard) {
                                        //                                                                 产品列表下面的所有标准
                                        ViewHolderStandard viewHolderStandard = (ViewHolderStandard) tag;
                                        if (viewHolderStandard == null) {
                                            continue;
                                        }
                                        ProductStandardOB productStandardOB = viewHolderStandard.productStandardOB;
                                        if (productStandardOB == null) {
                                            continue;
                                        }
                                        // 只看同一产品下的标准
                                        if (!productStandardOB.pro_id.equals(productId)) {
                                            continue;
                                        }
                                        Log.e(TAG, "productStandardOB.isCheckBox=" + productStandardOB.isCheckBox + " - " + productStandardOB.id);
                                        if (!productStandardOB.isCheckBox) {
                                            Log.e(TAG, "有一个未被选中的");
                                            // The scan stops at the first unchecked standard,
                                            // because one is enough to leave the product
                                            // unchecked.
                                            flag = true;
                                            break;
                                        }
                                    } else if (tag instanceof ViewHolderCompany) {
                                        //                                                                 公司下面的所有产品
                                    }
                                }

                                //                                                         确定产品是否全部同时被选中
                                if (companyView != null && companyView.size() > 0) {
                                    // Finds the first product row whose id equals this standard's
                                    // pro_id and checks it only if all its standards are checked.
                                    // Example: with standard A checked, checking B gives flag
                                    // false and the product becomes checked; unchecking B later
                                    // unchecks it.
                                    for (View companyView : companyView) {
                                        Object tag = companyView.getTag();
                                        if (tag instanceof ViewHoldeProduct) {
                                            ViewHoldeProduct viewHoldeProduct = (ViewHoldeProduct) tag;
                                            if (viewHoldeProduct.companyProductOB.id.equals(productId)) {
                                                if (flag) {
                                                    viewHoldeProduct.companyProductOB.isCheckBox = false;
                                                    viewHoldeProduct.order_product_checkbox.setChecked(false);
                                                    Log.e(TAG, "------------------");
                                                } else {
                                                    viewHoldeProduct.companyProductOB.isCheckBox = true;
                                                    viewHoldeProduct.order_product_checkbox.setChecked(true);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }


                                //                                                         判断所有的商品都处于被选中
                                if (companyView != null && companyView.size() > 0) {
                                    // Becomes true at the first product row of this company that
                                    // is unchecked; other row kinds and other companies are
                                    // skipped with continue, and the break runs only after an
                                    // unchecked product.
                                    boolean falg2 = false;
                                    for (View companyView : companyView) {
                                        Object tag = companyView.getTag();
                                        if (tag instanceof ViewHoldeProduct) {
                                            ViewHoldeProduct viewHoldeProduct = (ViewHoldeProduct) tag;
                                            CompanyProductOB companyProductOB = viewHoldeProduct.companyProductOB;
                                            if (companyProductOB == null) {
                                                continue;
                                            }
                                            if (!companyProductOB.company_id.equals(companyId)) {
                                                continue;
                                            }
                                            if (companyProductOB.isCheckBox) {
                                                continue;
                                            }
                                            falg2 = true;
                                        } else {
                                            continue;
                                        }
                                        break;
                                    }

                                    // The header with this company id is checked only when no
                                    // product of the company is unchecked. Example: with product P
                                    // checked and Q unchecked, falg2 is true and the header is
                                    // unchecked.
                                    for (View companyView : companyView) {
                                        Object tag = companyView.getTag();
                                        if (tag instanceof ViewHolderCompany) {
                                            ViewHolderCompany viewHolderCompany = (ViewHolderCompany) tag;
                                            if (viewHolderCompany == null) {
                                                continue;
                                            }
                                            PurchaseListOB purchaseListOB = viewHolderCompany.purchaseListOB;
                                            if (purchaseListOB == null) {
                                                continue;
                                            } else if (!purchaseListOB.id.equals(companyId)) {
                                                continue;
                                            }
                                            if (falg2) {
                                                purchaseListOB.isCheckBox = false;
                                                viewHolderCompany.checkBox.setChecked(false);
                                            } else {
                                                purchaseListOB.isCheckBox = true;
                                                viewHolderCompany.checkBox.setChecked(true);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                            //                                                         查找对应公司的汇总视图
                            if (companyView != null && companyView.size() > 0) {
                                for (View companyView : companyView) {
                                    Object tag = companyView.getTag();
                                    if (tag instanceof ViewHolderCompanyTotal) {
                                        ViewHolderCompanyTotal viewHolderCompanyTotal = (ViewHolderCompanyTotal) tag;
                                        if (viewHolderCompanyTotal == null) {
                                            continue;
                                        }
                                        if (!viewHolderCompanyTotal.companyId.equals(companyId)) {
                                            continue;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        //                                                 让订单公司的视图发生改变
                        changeCompanyTypeTotal(companyId);
                    }
                });

            }

        }
    }

    /**
     * 产品的viewHolder
     */
    class ViewHoldeProduct {
        /**
         * Wrapping area whose click toggles the product, pushes the state down to its standards
         * and up to the company header.
         */
        private LinearLayout order_product_checkbox_layout;
        private CheckBox order_product_checkbox;
        private TextView order_product_name;
        private TextView order_product_store;
        private TextView order_product_lowcount;
        /**
         * Marker that changeCompanyTypeTotal shows when the selected amount is above zero but
         * below lowBuyCount; clearCheckBoxSelect hides it.
         */
        private TextView order_product_low_count_tag;
        private ImageView order_product_image;
        //                 对应ob对象
        private CompanyProductOB companyProductOB;

        public ViewHoldeProduct(CompanyProductOB companyProductOB, View controlView) {
            this.companyProductOB = companyProductOB;
            if (this.companyProductOB != null) {
                order_product_name.setText(this.companyProductOB.productsName);
                order_product_store.setText("" + this.companyProductOB.storeCount);
                order_product_lowcount.setText(this.companyProductOB.lowBuyCount + "");
                // The image is fetched by URL through the application's shared imageLoader.
                app.imageLoader.displayImage(this.companyProductOB.productImageUrl, order_product_image);
                //                                 关联checkbox
                order_product_checkbox_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置全联动的checkBox数据
                        boolean allcheckBoxStatus = !order_product_checkbox.isChecked();
                        // The model is updated before the scan so that the company check below
                        // sees this product's new state.
                        order_product_checkbox.setChecked(allcheckBoxStatus);
                        ViewHoldeProduct.this.companyProductOB.isCheckBox = allcheckBoxStatus;
                        String productId = ViewHoldeProduct.this.companyProductOB.id;
                        String companyId = ViewHoldeProduct.this.companyProductOB.company_id;
                        // Without both ids or any rows, only the summary is recomputed.
                        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(companyId) && companyView != null && companyView.size() > 0) {
                            // Set when any product of the same company, this one included, is
                            // unchecked. The same pass copies the new state to every standard
                            // whose pro_id equals this product's id.
                            boolean flag = false;
                            //                                                 让当前产品下面的所有标准视图发生改变
                            for (View companyView : companyView) {
                                //                                                         让产品下面的sku 全部被选中。
                                Object tag = companyView.getTag();

                                // Products of other companies, or with an empty company id, do not
                                // affect flag.
                                if (tag instanceof ViewHoldeProduct) {
                                    ViewHoldeProduct viewHoldeProduct = (ViewHoldeProduct) tag;
                                    String companyId2 = viewHoldeProduct.companyProductOB.company_id;
                                    if (TextUtils.isEmpty(companyId2)) {
                                        continue;
                                    }
                                    if (!companyId2.equals(companyId)) {
                                        continue;
                                    }
                                    if (!viewHoldeProduct.companyProductOB.isCheckBox) {
                                        if (!flag) {
                                            flag = true;
                                        }
                                    }
                                } else if (tag instanceof ViewHolderStandard) {
                                    ViewHolderStandard viewHolderStandard = (ViewHolderStandard) tag;
                                    String productId2 = viewHolderStandard.productStandardOB.pro_id;
                                    if (TextUtils.isEmpty(productId2)) {
                                        continue;
                                    }
                                    // Standards follow their product both ways, so checking a
                                    // product selects all of its standards and unchecking clears
                                    // them; their buyCount is left unchanged.
                                    if (productId2.equals(productId)) {
                                        viewHolderStandard.productStandardOB.isCheckBox = allcheckBoxStatus;
                                        viewHolderStandard.order_checkbox.setChecked(allcheckBoxStatus);

                                    }
                                } else if (tag instanceof ViewHolderCompany) {
                                    ViewHolderCompany viewHolderCompany = (ViewHolderCompany) tag;
                                }
                            }


                            //                                                         关联全部购物的选项
                            for (View companyView : companyView) {
                                Object tag = companyView.getTag();
                                if (tag instanceof ViewHolderCompany) {
                                    ViewHolderCompany viewHolderCompany = (ViewHolderCompany) tag;
                                    // The first header with this company id is checked only if no
                                    // product of the company is unchecked. Example: checking the
                                    // last unchecked product of a company turns its header on.
                                    if (viewHolderCompany != null && viewHolderCompany.purchaseListOB.id.equals(companyId)) {
                                        if (flag) {
                                            viewHolderCompany.checkBox.setChecked(false);
                                            viewHolderCompany.purchaseListOB.isCheckBox = false;
                                        } else {
                                            viewHolderCompany.checkBox.setChecked(true);
                                            viewHolderCompany.purchaseListOB.isCheckBox = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Recomputes the company summary even when the linking above was skipped.
                        changeCompanyTypeTotal(companyId);
                    }
                });
            }
        }
    }


    /**
     * 公司汇总的视图holder
     */
    public class ViewHolderCompanyTotal {
        /**
         * Text views for the count line and the money line, which changeCompanyTypeTotal writes.
         */
        private TextView order_item_count_buy;
        private TextView order_item_money_buy;
        /**
         * Company id compared with company_id in the standard click scan; holderCompanyTotalMap is
         * keyed by the same id.
         */
        private String companyId;

        public ViewHolderCompanyTotal(View view, String companyId) {
        }
    }


    /**
     * 公司的视图holder
     */
    class ViewHolderCompany {
        /**
         * Header checkbox; its state is derived from the products by their click handlers and
         * pushed down to them by the header's own click.
         */
        private CheckBox checkBox;
        private TextView companyName;
        private LinearLayout company_checkbox_order_layout;
        private PurchaseListOB purchaseListOB = null;


        public ViewHolderCompany(PurchaseListOB purchaseListOB, View view) {
            // Views are looked up in the header row passed in, not in rootView.
            checkBox = (CheckBox) view.findViewById(R.id.company_checkbox_order);
            companyName = (TextView) view.findViewById(R.id.company_title_order);
            company_checkbox_order_layout = (LinearLayout) view.findViewById(R.id.company_checkbox_order_layout);
            //                 进入对应的店铺
            companyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show("进入店铺");
                }
            });
            this.purchaseListOB = purchaseListOB;
            // With a null model, the header keeps its layout defaults and gets no toggle listener.
            if (this.purchaseListOB != null) {
                checkBox.setChecked(this.purchaseListOB.isCheckBox);
                companyName.setText(this.purchaseListOB.companyName);
                company_checkbox_order_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle reads the visible checkbox, not the model, and then sets both
                        // from it.
                        boolean checkBoxStatus = !checkBox.isChecked();
                        checkBox.setChecked(checkBoxStatus);
                        ViewHolderCompany.this.purchaseListOB.isCheckBox = checkBoxStatus;
                        //                                                 让相同的公司里面的所有标准视图发生改变
                        String companyId = ViewHolderCompany.this.purchaseListOB.id;
                        // Every product and standard row whose company_id equals the header's id
                        // gets the same state; header and total rows yield no id and are skipped.
                        if (!TextUtils.isEmpty(companyId) && companyView != null && companyView.size() > 0) {
                            for (View companyView : companyView) {
                                Object tag = companyView.getTag();
                                String companyId2 = null;
                                if (tag instanceof ViewHoldeProduct) {
                                    companyId2 = ((ViewHoldeProduct) tag).companyProductOB.company_id;
                                } else if (tag instanceof ViewHolderStandard) {
                                    companyId2 = ((ViewHolderStandard) tag).productStandardOB.company_id;
                                }
                                //                                                 完成相同的公司的关联
                                if (!TextUtils.isEmpty(companyId2) && companyId2.equals(companyId)) {
                                    //                                                         关联到产品
                                    if (tag instanceof ViewHoldeProduct) {
                                        ViewHoldeProduct viewHoldeProduct = (ViewHoldeProduct) tag;
                                        viewHoldeProduct.order_product_checkbox.setChecked(checkBoxStatus);
                                        viewHoldeProduct.companyProductOB.isCheckBox = checkBoxStatus;
                                    } else if (tag instanceof ViewHolderStandard) {
                                        //                                                             关联到标准
                                        ViewHolderStandard viewHolderStandard = (ViewHolderStandard) tag;
                                        viewHolderStandard.order_checkbox.setChecked(checkBoxStatus);
                                        viewHolderStandard.productStandardOB.isCheckBox = checkBoxStatus;
                                        // Unchecking a company also resets each of its standards'
                                        // quantities to 1 in both the control and the model;
                                        // checking leaves quantities as they are.
                                        if (!checkBoxStatus) {
                                            viewHolderStandard.standard_amount_view.setBuyCount(1, false);
                                            viewHolderStandard.productStandardOB.buyCount = 1;
                                        }
                                    }
                                }
                            }
                        }
                        // The recompute comes after all rows are updated, so the summary reflects
                        // the new selection.
                        changeCompanyTypeTotal(companyId);
                    }
                });
            }
        }

    }

    private void totalMenoyAndCount() {
    }

    /**
     * 改变公司汇总的数据记录
     *
     * @param companyId
     */
    public boolean changeCompanyTypeTotal(String companyId) {
        // Recomputes one company's summary from the flat row list and returns false only when the
        // summed count of a product exceeds its storeCount. An empty id, an unknown company or a thrown exception all
        // return true, so callers treat them as accepted. Example: two checked standards of one
        // product, 2 at price 9.5 and 3 at price 4, give counts 5, projectCount 2 and moneys 31.0.
        try {
            if (TextUtils.isEmpty(companyId)) {
                return true;
            }
            if (holderCompanyTotalMap == null || holderCompanyTotalMap.size() < 0) {
                return true;
            }
            if (!holderCompanyTotalMap.containsKey(companyId)) {
                return true;
            }
            ViewHolderCompanyTotal viewHolderCompanyTotal = holderCompanyTotalMap.get(companyId);
            if (viewHolderCompanyTotal == null) {
                return true;
            }
            // counts sums quantities, projectCount counts selected standards rather than products,
            // and moneys sums quantity times price across the company.
            int counts = 0;
            float moneys = 0;
            int projectCount = 0;
            // Reassigned for every product row of the company and compared against that
            // product's own summed count.
            int maxCount = -1;
            boolean overStore = false;
            if (companyView != null && companyView.size() > 0) {
                //                 遍历当前的product
                for (View tagView : companyView) {
                    Object tag = tagView.getTag();
                    if (tag == null) {
                        continue;
                    }
                    // The outer pass visits each product row of the company, and an inner pass
                    // over the whole list sums that product's checked standards, so the work grows
                    // with the square of the number of rows.
                    if (tag instanceof ViewHoldeProduct && ((ViewHoldeProduct) (tag)).companyProductOB.company_id.equals(companyId)) {
                        String proId = ((ViewHoldeProduct) tag).companyProductOB.id;
                        maxCount = ((ViewHoldeProduct) tag).companyProductOB.storeCount;
                        int productCount = 0;
                        for (View tagView1 : companyView) {
                            Object tag1 = tagView1.getTag();
                            if (tag1 == null) {
                                continue;
                            }
                            //                                         遍历当前的标准
                            if (tag1 instanceof ViewHolderStandard && ((ViewHolderStandard) tag1).productStandardOB.pro_id.equals(proId) && ((ViewHolderStandard) tag1).productStandardOB.isCheckBox) {
                                // Unchecked standards add nothing, whatever their buyCount.
                                int buyCount = ((ViewHolderStandard) tag1).productStandardOB.buyCount;
                                projectCount++;
                                moneys += buyCount * ((ViewHolderStandard) tag1).productStandardOB.price;
                                productCount += buyCount;
                                counts += buyCount;
                            }

                        }
                        ((ViewHoldeProduct) (tag)).companyProductOB.truelyCount = productCount;
                        // The scan goes on through the remaining products after one exceeds its
                        // stock, so their truelyCount and tags are still updated.
                        if (productCount > maxCount) {
                            overStore = true;
                        }
                        // The low-count tag shows only when productCount is above 0 and below
                        // lowBuyCount. Example with lowBuyCount 10: 4 shows it, while 0, 10 or 12
                        // hides it.
                        if (((ViewHoldeProduct) (tag)).companyProductOB.lowBuyCount > productCount) {

                            if (((ViewHoldeProduct) (tag)).order_product_low_count_tag != null) {
                                if (productCount == 0) {
                                    ((ViewHoldeProduct) (tag)).order_product_low_count_tag.setVisibility(View.INVISIBLE);
                                } else {
                                    ((ViewHoldeProduct) (tag)).order_product_low_count_tag.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            if (((ViewHoldeProduct) (tag)).order_product_low_count_tag != null) {
                                ((ViewHoldeProduct) (tag)).order_product_low_count_tag.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
            // Returning before the setText calls leaves the summary showing the last accepted
            // totals; the amount listener then reverts the quantity.
            if (overStore) {
                //                     超出库存就不加了
                ToastUtil.show("已经到购买的上限了");
                return false;
            }
            viewHolderCompanyTotal.order_item_count_buy.setText("共" + projectCount + "种" + counts + "件");
            // The float total is appended with Java's default float formatting, so whole amounts
            // end in .0.
            viewHolderCompanyTotal.order_item_money_buy.setText("¥" + moneys);
            totalMenoyAndCount();
        } catch (Exception ex) {
            // The exception is only logged, and the method falls through to return true.
            Log.e(TAG, "changeCompanyTypeTotal Error:" + ex.getMessage());
        }
        return true;
    }


    private int queryStoreCount(String companyId, String standardId) {
        // Finds the company by id, then the product whose id equals the second argument, and
        // returns its storeCount. A null or empty list, no match, or an exception gives -1. The
        // only caller passes a standard's pro_id as the second argument.
        try {
            if (purchaseListOBList != null && purchaseListOBList.size() > 0) {
                for (PurchaseListOB purchaseListOB : purchaseListOBList) {
                    if (purchaseListOB.id.equals(companyId)) {
                        List<CompanyProductOB> companyProductOBList = purchaseListOB.companyProductList;
                        if (companyProductOBList != null && companyProductOBList.size() > 0) {
                            for (CompanyProductOB companyProductOB : companyProductOBList) {
                                if (companyProductOB.id.equals(standardId)) {
                                    return companyProductOB.storeCount;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "queryStoreCount Error:" + ex.getMessage());
        }
        return -1;
    }


    class ListAdapterTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so the analytics library records
        // the page visit between the two calls.
        MobclickAgent.onPageStart(TAG);
        //                 加载该页面。
        checkLoginUser();
        // Runs after the login check whether or not a user is logged in, so the list is built
        // either way.
        initDatas();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Log.e(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        // rootView and its rows are kept for the next onCreateView; the call below resets the
        // selection flags in the retained models, not the quantities.
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        //                 将所有的订单设为未选中状态
        clearCheckBoxSelect(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }
}
