/*
 * Shows the signed-in user's bill history as a paged, pull-to-refresh list with month header rows,
 * plus a drop-down panel of bill-type filter chips. onCreate builds the chips, wires the list
 * listeners and the adapter, then calls loadBillData for page 1. Each successful response adds
 * rows to the shared billCheckOBs list, which PinnerAdapter draws as header or bill rows.
 * currentPage and isFinishLoader are shared by the refresh listeners and the response callback,
 * and they decide which page is fetched next and when loading stops. Picking a chip opens a
 * separate bill screen for that type and does not filter this list.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BillCheckOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_bill)
public class BillActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private static final String TAG = "BillActivity.class";
    @ViewInject(id = R.id.scroll_view_bill)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(id = R.id.float_layout_bill)
    private FlowLayout mFlowLayout;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(click = "onFliter", id = R.id.search_icon)
    private TextView search_icon;
    @ViewInject(id = R.id.float_layout_bill_fra)
    private FrameLayout float_layout_bill_fra;

    private StickyListHeadersListView stickyListHeadersListView;

    private LayoutInflater layoutInflater;
    /**
     * Rows in display order, mixing header rows (typeItem 0) and bill rows (typeItem 1). Page 1
     * clears it and later pages append to it, and both PinnerAdapter and the item click listener
     * read it directly.
     */
    private List<BillCheckOB> billCheckOBs = new LinkedList<BillCheckOB>();
    /**
     * Set when a response brings fewer than 10 rows or no body or list. Pull-up then only ends the
     * refresh, and pull-down clears the flag again.
     */
    private boolean isFinishLoader = false;
    /**
     * True while the filter panel's close animation runs. Every close path checks it, so a second
     * tap cannot start another close before onAnimationEnd hides the overlay and resets the flag.
     */
    private boolean isExcute = false;
    private PinnerAdapter adapter = null;
    /**
     * Next page to request, starting at 1. It goes up only after a full page of 10 rows arrives.
     */
    private int currentPage = 1;
    private int numPage = 10;
    /**
     * Created while the activity is being built, so the delayed pull-up runnable runs on that same
     * thread. It handles no messages of its own.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private App app;

    /**
     * Click handler for the back icon, bound by name through the ViewInject click attribute.
     */
    public void onBack(View v) {
        onBackAnima();
    }

    /**
     * Toggles the filter panel. When the panel is hidden, it shows the overlay and chips with the
     * slide-in animation and colours the icon. Otherwise it starts the close animation if none is
     * running, and it restores the icon colour at once.
     */
    public void onFliter(View view) {
        if (float_layout_bill_fra.getVisibility() == View.GONE) {
            float_layout_bill_fra.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dd_menu_in));
            search_icon.setTextColor(Color.parseColor("#E93421"));
        } else {
            if (float_layout_bill_fra.getVisibility() == View.VISIBLE && isExcute == false) {
                isExcute = true;
                Animation _menu = AnimationUtils.loadAnimation(BillActivity.this, R.anim.dd_menu_out);
                _menu.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The overlay is hidden only when the animation ends, so the chips can
                        // animate out over it first.
                        float_layout_bill_fra.setVisibility(View.GONE);
                        isExcute = false;
                    }
                });
                mFlowLayout.setAnimation(_menu);
                mFlowLayout.setVisibility(View.GONE);
            }
            search_icon.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Filter labels. The array index is sent as BillType, and index 0 is the default chip
     * highlighted at startup.
     */
    private String[] floatString = new String[]{"全部","消费","退款","充值","提现","返点","预付款充值","预付款消费","预付款返点","预付款退款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutInflater = LayoutInflater.from(this);
        app = (App)getApplicationContext();
        for (int index = 0; index<floatString.length;index++) {
            // Index 4 gets no chip, so every chip after it sits one position earlier in
            // mFlowLayout than in this array; for example, the chip for index 5 is child 4.
            // Highlighting uses the child position, while BillType below still carries the array
            // index.
            if(index != 4){
                final View convertView = layoutInflater.inflate(R.layout.layout_flow_bill_shuixuan, mFlowLayout, false);
                String text = floatString[index];
                // The label is stored as the view tag and read back on click as BillName.
                convertView.setTag(text);
                TextView float_text = ((TextView) convertView.findViewById(R.id.float_text));
                float_text.setText(text);
                if(index == 0){
                    float_text.setTextColor(Color.parseColor("#ffffff"));
                    float_text.setBackgroundResource(R.drawable.drawable_flow_bill_shuaixuan_select);
                }
                // Copied into a final local so the anonymous listener keeps this iteration's array
                // index.
                final int index_float = index;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = v.getTag().toString();
                        if(!TextUtils.isEmpty(title)) {
                            changeFlowStatus(mFlowLayout.indexOfChild(v));
                            // Closes the panel first, if it is open and not already closing, using
                            // the same guarded animation as onFliter.
                            if (float_layout_bill_fra.getVisibility() == View.VISIBLE && isExcute == false) {
                                isExcute = true;
                                Animation _menu = AnimationUtils.loadAnimation(BillActivity.this, R.anim.dd_menu_out);
                                _menu.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        float_layout_bill_fra.setVisibility(View.GONE);
                                        isExcute = false;
                                        search_icon.setTextColor(Color.parseColor("#333333"));
                                    }
                                });
                                mFlowLayout.setAnimation(_menu);
                                mFlowLayout.setVisibility(View.GONE);
                            }
                            // Opens the per-type bill screen with the array index and the label;
                            // the rows in this activity stay unchanged.
                            Intent intent = new Intent(BillActivity.this, BillCheckInfoActivity.class);
                            intent.putExtra("BillType",index_float);
                            intent.putExtra("BillName",title);
                            startActivity(intent);
                            onEnterAnima();
                        }
                    }
                });
                if (mFlowLayout != null && convertView != null) {
                    mFlowLayout.addView(convertView);
                }
            }
        }

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Resets the paging state before reloading page 1. loadBillData drops the old rows
                // only once the page-1 response arrives.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isFinishLoader = false;
                        currentPage = 1;
                        loadBillData(currentPage, refreshView);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Waits a short 100 ms before deciding. If an earlier response already marked the
                // end, it only completes the refresh so the indicator does not keep spinning.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishLoader) {
                            refreshView.onRefreshComplete();
                        } else {
                            loadBillData(currentPage, refreshView);
                        }
                    }
                },100);
            }
        });
        //点查看账单
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one higher than billCheckOBs indexes, so the first data row
                // arrives as position 1 and is read at position - 1.
                BillCheckOB billCheckOB = billCheckOBs.get(position - 1);
                if (billCheckOB != null) {
                    // Header rows (typeItem 0) send date and month to the monthly totals screen
                    // with type "0". Bill rows (typeItem 1) send payment_id and the bill's type
                    // code to the detail screen.
                    if (billCheckOB.typeItem == 0) {
                        Intent intent = new Intent(BillActivity.this, AsstesBillCountActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("date", billCheckOB.date);
                        intent.putExtra("month", billCheckOB.month);
                        startActivity(intent);
                        onEnterAnima();
                    } else if (billCheckOB.typeItem == 1) {  //查看账单
                        Intent i = new Intent(BillActivity.this, DillingDetailsActivity.class);
                        i.putExtra("payment_id", billCheckOB.payment_id);
                        i.putExtra("type", billCheckOB.type);
                        startActivity(i);
                        onEnterAnima();
                    }
                } else {
                    ToastUtil.show("网络错误");
                }
            }
        });

        // Created once. It reads billCheckOBs directly, so later loads only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new PinnerAdapter();
        }
        mPullToRefreshListView.setAdapter(adapter);
        //点击遮罩关闭筛选菜单
        float_layout_bill_fra.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the dimmed area around the chips closes the panel with the same guarded
                // animation.
                if (float_layout_bill_fra.getVisibility() == View.VISIBLE && isExcute == false) {
                    isExcute = true;
                    Animation _menu = AnimationUtils.loadAnimation(BillActivity.this, R.anim.dd_menu_out);
                    _menu.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            float_layout_bill_fra.setVisibility(View.GONE);
                            isExcute = false;
                            search_icon.setTextColor(Color.parseColor("#333333"));
                        }
                    });
                    mFlowLayout.setAnimation(_menu);
                    mFlowLayout.setVisibility(View.GONE);
                }
                // Returning true consumes every touch on the overlay, so views beneath it get no
                // touches while it is shown.
                return true;
            }
        });
        // The first load has no refresh view to complete, so it passes null.
        loadBillData(currentPage, null);
    }

    /**
     * Highlights the chip at the given child position and resets all the others. Each child is
     * read as a LinearLayout whose first child is the label TextView, and any cast or lookup error
     * is logged instead of thrown.
     */
    private void changeFlowStatus(int position){
        try{
            if (mFlowLayout != null) {
                int count = mFlowLayout.getChildCount();
                for(int index = 0; index < count; index++){
                    LinearLayout linearLayout = (LinearLayout)mFlowLayout.getChildAt(index);
                    if(linearLayout != null) {
                        TextView float_text = ((TextView) linearLayout.getChildAt(0));
                        if(float_text != null){
                            if(index == position){
                                float_text.setTextColor(Color.parseColor("#ffffff"));
                                float_text.setBackgroundResource(R.drawable.drawable_flow_bill_shuaixuan_select);
                            }else{
                                float_text.setTextColor(Color.parseColor("#333333"));
                                float_text.setBackgroundResource(R.drawable.drawable_flow_bill_shuaixuan);
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            L.e(TAG, "changeFlowStatus Error:" + e.getMessage());
        }
    }

    /**
     * Posts one page request and merges the answer into billCheckOBs. The progress indicator
     * opened here is closed on every exit: a success response, a failed request, or an exception
     * while building the request. When a refresh view is given, it is completed on those same
     * paths.
     */
    private void loadBillData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            showProgress();
            Map<String, String> mapParams = new ParamsMap();
            mapParams.put("app_type", Settings.APP_TYPE);
            mapParams.put("app_version", Settings.APP_VERSION);
            mapParams.put("device_type", Build.MODEL + "");
            // If getmLoginUser() returns null, this line throws, and the catch block below handles
            // it.
            mapParams.put("id", app.getmLoginUser().id + "");
            mapParams.put("token", app.getmLoginUser().token + "");
            mapParams.put("type", "0");
            mapParams.put("page", page + "");
            // verify is computed from the entries already in the map, so it has to be added after
            // all other parameters.
            mapParams.put("verify", StringUtils.convertToVerify(mapParams));

            String jsonParams = StringUtils.convertToJsonParams(mapParams);
            app.mOkHttpClientUtils.post(Settings.ASSETS_BILL_LIST, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "账单数据:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getBillData(result);
                        // Only resultCode 1 changes any state. Any other code, or a body that does
                        // not parse, leaves the rows and paging flags as they were.
                        if (responseBodyOB != null && responseBodyOB.resultCode == 1) {
                            BodyOB bodyOB = responseBodyOB.body;
                            if (bodyOB != null) {
                                List<BillCheckOB> list = bodyOB.billCheckOBs;
                                String date = "";
                                // Page 1 replaces the list. Later pages first take the
                                // date_compare of the last row already shown.
                                if (page == 1) {
                                    billCheckOBs.clear();
                                } else {
                                    if (billCheckOBs != null && billCheckOBs.size() > 0) {
                                        BillCheckOB checkOB = billCheckOBs.get(billCheckOBs.size() - 1);
                                        if (checkOB != null)
                                            date = checkOB.date_compare;
                                    }
                                }
                                if (list != null) {
                                    // Worked example: page 1 returns 10 rows, so currentPage
                                    // becomes 2. Page 2 then returns 7 rows, so isFinishLoader is
                                    // set and currentPage stays 2. A page with 0 rows also ends
                                    // loading.
                                    if (list.size() < 10)
                                        isFinishLoader = true;
                                    else
                                        currentPage++;

                                    // StringUtils.sortBillChecks gets that date (empty on page 1)
                                    // together with the raw rows. Its result is what gets
                                    // appended, not the raw list.
                                    List<BillCheckOB> tempBillCheckOBs = StringUtils.sortBillChecks(date, list);
                                    billCheckOBs.addAll(tempBillCheckOBs);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    isFinishLoader = true;
                                }
                            } else {
                                isFinishLoader = true;
                            }
                        }
                    }
                    // Runs after every success callback, including empty or rejected responses, so
                    // the pull indicator is always released.
                    if (refreshView != null)
                        refreshView.onRefreshComplete();
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (refreshView != null)
                        refreshView.onRefreshComplete();

                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e(TAG, "loadBillData Error:"+e.getMessage());

            if (refreshView != null)
                refreshView.onRefreshComplete();
            closeProgress();
        }
    }

    /**
     * Draws billCheckOBs with two row layouts: typeItem 0 as a month header and typeItem 1 as a
     * bill entry.
     */
    class PinnerAdapter extends BaseAdapter {
        String mount = "";
        String days = "";
        public PinnerAdapter(){
            // Takes today's date once in "M-d" form, without leading zeros. On March 5,
            // currentDate is "3-5", so mount becomes "3" and days becomes "3-5". These values stay
            // fixed for the life of the adapter.
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d");
            String currentDate = simpleDateFormat.format(date);

            L.e(TAG, "当前日期:" + currentDate);
            String[] dates = currentDate.split("-");
            mount = dates[0];
            days = currentDate;
        }
        @Override
        public int getCount() {
            return billCheckOBs == null ? 0 : billCheckOBs.size();
        }

        @Override
        public BillCheckOB getItem(int i) {
            return billCheckOBs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        /**
         * Uses typeItem as the view type, so recycled views match the row kind. Its values must
         * stay at 0 or 1 to fit within getViewTypeCount.
         */
        @Override
        public int getItemViewType(int position)
        {
            BillCheckOB billCheckOB = getItem(position);
            int type = billCheckOB.typeItem;

            return type;
        }
        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        /**
         * Reuses convertView through the holder stored in its tag. Because the view types follow
         * typeItem, a recycled header view only holds a ViewHolderHead and a bill view only holds
         * a ViewHolder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            try {
                BillCheckOB mBillCheckOB = billCheckOBs.get(position);
                if (mBillCheckOB != null) {
                    int type = mBillCheckOB.typeItem;
                    if (type  == 0)//头部
                    {
                        ViewHolderHead viewHolderHead;
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.layout_bill_top_item, viewGroup, false);
                            viewHolderHead = new ViewHolderHead(convertView);
                            convertView.setTag(viewHolderHead);
                        } else {
                            viewHolderHead = (ViewHolderHead) convertView.getTag();
                        }
                        String groupTitle = mBillCheckOB.groupTitle;
                        // Example: with mount "3", a groupTitle of "3" shows the current-month
                        // label, while "2" shows "2" plus the month suffix.
                        if(groupTitle.equals(mount))
                            groupTitle = "当月";
                        else
                            groupTitle = groupTitle + "月";
                        viewHolderHead.title.setText(groupTitle);
                    }else if(type == 1){
                        ViewHolder viewHolder;
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.layout_bill_item, viewGroup, false);
                            viewHolder = new ViewHolder(convertView);
                            convertView.setTag(viewHolder);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }
                        String billDate = mBillCheckOB.day;
                        // day must use the same "M-d" form as days, or the today label never
                        // matches.
                        if(billDate.equals(days)) {
                            billDate = "今天";
                        }

                        viewHolder.bill_mount_item_date.setText(billDate);
                        viewHolder.bill_mount_title_timer.setText(mBillCheckOB.time);
                        String billType = mBillCheckOB.type;
                        String typeString = "";
                        // Type codes "1" to "9" choose the badge label and background. Any other
                        // code shows an empty label and keeps whatever background the recycled
                        // view already had.
                        if ("1".equals(billType)) {
                            typeString = "消费";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_xiaofei_bg);
                        } else if ("2".equals(billType)) {
                            typeString = "退款";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_tuikuan_bg);
                        } else if ("3".equals(billType)) {
                            typeString = "充值";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_chongzhi_bg);
                        } else if ("4".equals(billType)) {
                            typeString = "提现";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_tixian_bg);
                        } else if ("5".equals(billType)) {
                            typeString = "返点";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_fandian_bg);
                        } else if ("6".equals(billType)) {
                            typeString = "预付款\n充值";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_yufukuanchongzhi_bg);
                        } else if ("7".equals(billType)) {
                            typeString = "预付款\n消费";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_yufukuanxiaofei_bg);
                        } else if ("8".equals(billType)) {
                            typeString = "预付款\n返点";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_yufukuanfandian);
                        } else if ("9".equals(billType)) {
                            typeString = "预付款\n退款";
                            viewHolder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_xiaofei_bg);
                        }
                        viewHolder.bill_mount_item_type.setText(typeString);
                        viewHolder.bill_mount_title_name.setText(mBillCheckOB.message);
                        viewHolder.bill_mount_item_price.setText(mBillCheckOB.money);
                    }
                }
            }catch (Exception e){
                L.e(TAG, "getView Error:"+e.getMessage());
            }
            // If an exception occurs, the view is returned as far as it got bound, or the incoming
            // convertView if binding never started.
            return convertView;
        }

        /**
         * Caches the bill row's TextViews so recycled rows skip repeated findViewById calls.
         */
        class ViewHolder{
            private TextView bill_mount_item_date;
            private TextView bill_mount_title_timer;
            private TextView bill_mount_item_type;
            private TextView bill_mount_item_price;
            private TextView bill_mount_title_name;

            public ViewHolder(View convertView) {
                bill_mount_item_date = ((TextView) convertView.findViewById(R.id.bill_mount_item_date));
                bill_mount_title_timer = ((TextView) convertView.findViewById(R.id.bill_mount_title_timer));
                bill_mount_item_type = ((TextView) convertView.findViewById(R.id.bill_mount_item_type));
                bill_mount_item_price = ((TextView) convertView.findViewById(R.id.bill_mount_item_price));
                bill_mount_item_price = ((TextView) convertView.findViewById(R.id.bill_mount_item_price));
                bill_mount_title_name = ((TextView) convertView.findViewById(R.id.bill_mount_title_name));
            }
        }
        /**
         * Caches the month header's title view.
         */
        class ViewHolderHead {
            TextView title;//标题
            public ViewHolderHead(View view){
                title = (TextView) view.findViewById(R.id.bill_mount_title);
            }
        }
    }

    @Override
    protected void onResume() {
        // The page-start and page-end calls pair up across onResume and onPause, under the page
        // name TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Resets the highlight to the first chip each time the screen comes back to the front, for
        // example after returning from the per-type screen a chip opened.
        changeFlowStatus(0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the exit animation and then still passes the event on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
