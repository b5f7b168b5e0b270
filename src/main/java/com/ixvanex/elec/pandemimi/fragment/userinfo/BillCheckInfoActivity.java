/*
 * Shows a paged, month-filterable list of bill records of one type for the logged-in user.
 * onCreate turns the BillName extra into billType and loads page 1. Pull-down reloads from page 1,
 * and pull-up loads currenPage unless isFinish is set. loadData posts a signed parameter map and
 * replaces or appends rows in billCheckOBs, which PinnerAdapter draws as month header rows
 * (typeItem 0) and record rows (typeItem 1). onSearch fetches and caches the available months
 * once, then shows a dialog; picking a month sets monthOB, retitles the page and reloads from page
 * 1.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.base.support.utils.TimeUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AsstestBillMonthOB;
import com.ixvanex.elec.pandemimi.ob.BillCheckOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.AlertBillDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**流水账单  消费流水 现金流水  返点流水
 * */

@RootLayout(layout= R.layout.activity_bill_check_info)
public class BillCheckInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Used as the log tag and as the analytics page name in onResume and onPause, so changing it
     * changes the reported page name.
     */
    private static final String TAG = "BillCheckInfoActivity.class";
    /**
     * Assigned in onCreate; it supplies the logged-in user and the HTTP client to both network
     * calls.
     */
    private App app;
    private LayoutInflater layoutInflater;
    @ViewInject(id= R.id.scroll_view_bill_info)
    private PullToRefreshListView mPinnedSectionListView;
    /**
     * Backing list shared with PinnerAdapter. It holds header and record rows as returned by
     * sortBillChecks, is cleared when page 1 arrives, and is appended to for later pages.
     */
    private List<BillCheckOB> billCheckOBs = new LinkedList<>();
    @ViewInject(id= R.id.cate_title)
    private TextView cate_title;
    @ViewInject(id = R.id.search_icon_bill,click = "onSearch")
    private ImageView search_icon_bill;
    @ViewInject(id = R.id.back_icon,click = "onBack")
    private ImageView back_icon;
    /**
     * Null until the first month fetch in onSearch returns a non-empty list; once filled, onSearch
     * opens the dialog directly without a request.
     */
    private List<AsstestBillMonthOB> billMonthOBs;
    /**
     * Month chosen in the dialog; while null, loadData sends no month parameter. It stays set
     * across later pulls and pages.
     */
    private AsstestBillMonthOB monthOB;
    /**
     * -1 means the bill name was missing or unknown; every load sends this value as the type
     * parameter.
     */
    private int billType = -1;
    /**
     * Next page to request. It grows by one only when a page of ten or more rows arrives, and it
     * is reset to 1 by pull-down and by a month choice.
     */
    private int currenPage = 1;
    /**
     * Set once a page with fewer than ten rows arrives; while true, pull-up only ends the refresh
     * animation and sends nothing.
     */
    private boolean isFinish=false;
    /**
     * Bound to the back icon through the click attribute of its ViewInject annotation.
     */
    public void onBack(View v){
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        layoutInflater = LayoutInflater.from(this);
        Intent intent;
        if(null != (intent=getIntent())){
            // The name lookup below overwrites this value, so the type actually used comes from
            // BillName, and a missing or unknown name gives -1.
            billType = intent.getIntExtra("BillType",-1);
            String billName = intent.getStringExtra("BillName");
            billType = getBillTypeByName(billName);
            cate_title.setText(billName);
            // The first load passes no refresh view, so its callbacks only close the progress
            // indicator.
            if(billType != -1){
                loadData(billType,currenPage,null);
            }
        }
        final ListView listView = mPinnedSectionListView.getRefreshableView();
        // The adapter field is declared further down and is still null here, so the adapter is
        // built once per activity.
        if (adapter == null) {
            adapter = new PinnerAdapter();
        }
        mPinnedSectionListView.setAdapter(adapter);
        mPinnedSectionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets both paging fields before loading, so the response takes the
                // page-1 path and replaces every row.
                BillCheckInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isFinish = false;
                        currenPage=1;
                        loadData(billType,currenPage,refreshView);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-up waits 100 ms before deciding. isFinish is read when the runnable runs,
                // and onRefreshComplete is still called on the finished path so the footer
                // indicator stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinish){
                            refreshView.onRefreshComplete();
                        }else{
                            loadData(billType,currenPage,refreshView);
                        }
                    }
                }, 100);
            }
        });
        // Row clicks go to onItemClick, which opens details only for record rows.
        mPinnedSectionListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics timing for this page; onPause ends it under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the exit animation and still passes the event on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**加载数据*/
    public void loadData(int type, final int page, final PullToRefreshBase<ListView> refreshView){
        try {
            // With no logged-in user, nothing is sent, and the refresh view passed in is
            // completed.
            if(null == app.getmLoginUser() ){
                checkLoginUser();
                if(null != refreshView){
                    refreshView.onRefreshComplete();
                }
                return;
            }
            // Every parameter must be put before verify, because convertToVerify is computed from
            // the map's entries at that moment. An entry added after it would not be covered.
            Map<String,String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL+"");
            map.put("id", app.getmLoginUser().id+"");
            map.put("token", app.getmLoginUser().token+"");
            // The month filter is sent only after one was picked in onSearch; otherwise the server
            // gets no month key.
            if(null != monthOB){
                map.put("month",monthOB.value+"");
            }
            map.put("type", type+"");
            map.put("page", page+"");
            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            // Every path after this closes the progress indicator again: the success callback, the
            // failure callback and the catch block.
            showProgress();
            L.e(TAG, "json:" + json);
            app.mOkHttpClientUtils.post(Settings.ASSETS_BILL_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "账单数据:" + result);
                    if(!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getBillData(result);
                        if(null != responseBodyOB) {
                            // resultCode 1 loads rows, 10 means the session expired, and any other
                            // code shows the server's resultMessage.
                            if(responseBodyOB.resultCode == 1){
                                BodyOB body = responseBodyOB.body;
                                if (null != body) {
                                    // This local list shadows the field of the same name, so the
                                    // activity's list is reached through the qualified
                                    // BillCheckInfoActivity.this.
                                    List<BillCheckOB> billCheckOBs = body.billCheckOBs;
                                    String top_time="";
                                    // The first page replaces the list. Later pages append, and
                                    // the last loaded row's date_compare is passed to
                                    // sortBillChecks with the new rows.
                                    if(page==1){
                                        BillCheckInfoActivity.this.billCheckOBs.clear();
                                    }else{
                                        if(BillCheckInfoActivity.this.billCheckOBs!=null && BillCheckInfoActivity.this.billCheckOBs.size()>0){
                                            BillCheckOB ob = BillCheckInfoActivity.this.billCheckOBs.get(BillCheckInfoActivity.this.billCheckOBs.size() - 1);
                                            if(ob!=null){
                                                top_time=ob.date_compare;
                                            }
                                        }
                                    }
                                    if (null != billCheckOBs ) {
                                        // A page size of ten marks the end of the data. For
                                        // example, 7 rows set isFinish and leave currenPage
                                        // unchanged, while 10 rows move currenPage from 1 to 2. If
                                        // the total is an exact multiple of ten, the extra request
                                        // returns 0 rows and only then sets isFinish.
                                        if(billCheckOBs.size()<10){
                                            isFinish = true;
                                        }else{
                                            currenPage++;
                                        }
                                        // top_time is empty for page 1; for later pages it carries
                                        // the last loaded row's date_compare into the sort.
                                        List<BillCheckOB> billChecks = StringUtils.sortBillChecks(top_time,billCheckOBs);
                                        BillCheckInfoActivity.this.billCheckOBs.addAll(billChecks);
                                    }
                                    if(null != adapter){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                // On an expired session, the count is cleared and MainActivity is
                                // started with the App_Exit and App_Login flags before this screen
                                // finishes.
                                App.getInstance().clesrCount();
                                ToastUtil.show("账号已过期，请重新登录");
                                Intent intent = new Intent(BillCheckInfoActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(BillCheckInfoActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(responseBodyOB.resultMessage+"");
                            }
                        }
                    }
                    // This completion runs for every success callback, including an empty result,
                    // an unparsed body or a non-1 result code, so the pull indicator never stays
                    // open.
                    if(null != refreshView){
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if(null != refreshView){
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                }
            });
        }catch (Exception e){
            // Synchronous errors, such as those thrown while building the request, end the refresh
            // and progress here and are only logged.
            if(null != refreshView){
                refreshView.onRefreshComplete();
            }
            closeProgress();
            L.e(TAG,""+e.getMessage());
        }
    }
    /**
     * Created in onCreate and notified after each successful page load.
     */
    private PinnerAdapter adapter = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refreshable ListView counts a header row ahead of the data rows, so one is
        // subtracted to index billCheckOBs.
        BillCheckOB ob =  billCheckOBs.get(position - 1);
        if(null != ob){
            // Only record rows open the detail screen, passing their payment_id and type; header
            // rows do nothing.
            if (ob.typeItem == 1){
                Intent intent = new Intent(this,DillingDetailsActivity.class);
                intent.putExtra("payment_id",ob.payment_id);
                intent.putExtra("type",ob.type);
                startActivity(intent);
                onEnterAnima();
            }
        }
    }

    public void onSearch(View v){
        try {
            // With months already cached, the dialog opens at once, and the early return skips the
            // month request.
            if(null != billMonthOBs && billMonthOBs.size()>0 ){
                // The dialog gets the cached month list together with the currently selected
                // month, which is null before the first pick.
                final AlertBillDialog dialog = new AlertBillDialog(this).builder().setCancelable(true).setData(billMonthOBs,monthOB);
                dialog.setDialogListener(new AlertBillDialog.DialogListener() {
                    @Override
                    public void onDialogListener(AsstestBillMonthOB ob) {
                        BillCheckInfoActivity.this.monthOB = ob;
                        String value = monthOB.value;
                        String showString = "";

                        // The month value is expected in year-month form and is reduced to the
                        // month number without a leading zero; for example, a month part of 03
                        // becomes 3. If parsing fails, the entry's show text is used instead.
                        SimpleDateFormat fromPattern = new SimpleDateFormat("yyyy-MM");
                        SimpleDateFormat toPattern = new SimpleDateFormat("M");
                        try {
                            Date mount = fromPattern.parse(value);
                            showString = toPattern.format(mount);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            showString = monthOB.show;
                        }
                        String cate_date_title = "";
                        // If the month number is the current month, the title gets the
                        // current-month label; otherwise it gets the number followed by the month
                        // suffix.
                        if (TimeUtils.checkIsCurrentMonth(showString)) {
                            cate_date_title = "本月账单";
                        } else {
                            cate_date_title = showString + "月账单";
                        }
                        cate_title.setText(cate_date_title);
                        // Picking a month restarts at page 1, so the load replaces the current
                        // rows.
                        isFinish = false;
                        currenPage = 1;
                        // The calendar icon returns to its normal image after a pick, undoing the
                        // pressed image set when the dialog opened.
                        search_icon_bill.setBackgroundResource(R.drawable.calendar_normal_icon);
                        loadData(billType, currenPage, null);
                    }
                });
                dialog.show();
                // The pressed image marks the dialog as open until a month is picked.
                search_icon_bill.setBackgroundResource(R.drawable.calendar_press_icon);
                return;
            }
            // The month-list request sends the bill type but no page, month or device model. Here
            // too, verify is computed last over the entries before it.
            Map<String,String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id+"");
            map.put("token", app.getmLoginUser().token+"");
            map.put("type", billType+"");
            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post("/assets/get_bill_month", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "账单月份:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getAssetsBillMonthData(result);
                        if (null != responseBodyOB) {
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB body = responseBodyOB.body;
                                if (null != body) {
                                    List<AsstestBillMonthOB> billMonthOBs = body.billMonthOBs;
                                    // A non-empty month list replaces the cache, so later taps
                                    // skip this request. An empty or missing list shows a notice,
                                    // and no dialog opens.
                                    if (null != billMonthOBs && billMonthOBs.size() > 0) {
                                        if (null == BillCheckInfoActivity.this.billMonthOBs)
                                            BillCheckInfoActivity.this.billMonthOBs = new LinkedList<AsstestBillMonthOB>();
                                        BillCheckInfoActivity.this.billMonthOBs.clear();
                                        BillCheckInfoActivity.this.billMonthOBs.addAll(billMonthOBs);
                                    } else {
                                        ToastUtil.show("无月份账单信息");
                                    }
                                    if (null != billMonthOBs && billMonthOBs.size() > 0) {
                                        // The dialog is built from the freshly fetched list, and
                                        // its selection handler follows the same title, reset and
                                        // reload steps as the cached path.
                                        final AlertBillDialog dialog = new AlertBillDialog(BillCheckInfoActivity.this).builder().setCancelable(true).setData(billMonthOBs, monthOB);
                                        dialog.setDialogListener(new AlertBillDialog.DialogListener() {
                                            @Override
                                            public void onDialogListener(AsstestBillMonthOB ob) {
                                                BillCheckInfoActivity.this.monthOB = ob;
                                                String value = monthOB.value;
                                                String showString = "";

                                                SimpleDateFormat fromPattern = new SimpleDateFormat("yyyy-MM");
                                                SimpleDateFormat toPattern = new SimpleDateFormat("M");
                                                try {
                                                    Date mount = null;
                                                    mount = fromPattern.parse(value);
                                                    showString = toPattern.format(mount);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                    showString = monthOB.show;
                                                }
                                                String cate_date_title = "";
                                                if (TimeUtils.checkIsCurrentMonth(showString)) {
                                                    cate_date_title = "本月账单";
                                                } else {
                                                    cate_date_title = showString + "月账单";
                                                }
                                                cate_title.setText(cate_date_title);
                                                isFinish = false;
                                                currenPage = 1;
                                                loadData(billType, currenPage, null);
                                                search_icon_bill.setBackgroundResource(R.drawable.calendar_normal_icon);
                                            }
                                        });
                                        dialog.show();
                                        search_icon_bill.setBackgroundResource(R.drawable.calendar_press_icon);
                                    }
                                }
                            }
                        }
                    }
                    // Progress is closed for every success callback, whether or not a dialog was
                    // shown.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e(TAG,"onSearch Error:"+e.getMessage());
            closeProgress();
        }
    }

    /** 根据名称返回类型*/
    public int getBillTypeByName(String billName){
        try {
            if(TextUtils.isEmpty(billName)){
                return -1;
            }
            // The fixed table maps ten bill names to type codes 0 through 9; codes 1 to 9 are the
            // same type strings that getView turns into row labels.
            Map<String,Integer> maps = new LinkedHashMap<>();
            maps.put("全部",0);
            maps.put("消费",1);
            maps.put("退款",2);
            maps.put("充值",3);
            maps.put("提现",4);
            maps.put("返点",5);
            maps.put("预付款充值",6);
            maps.put("预付款消费",7);
            maps.put("预付款返点",8);
            maps.put("预付款退款",9);
            // Checking the key first means get never returns null here, so unboxing the Integer
            // cannot fail. An empty or unknown name falls through to -1.
            if(maps.containsKey(billName)){
                return maps.get(billName);
            }
        }catch (Exception e){
            L.e(TAG,"getBillTypeByName Error:"+e.getMessage());
        }
        return -1;
    }

    /**
     * Draws billCheckOBs with two layouts chosen by typeItem: 0 for a month header and 1 for a
     * bill record. Because getViewTypeCount is 2, typeItem must stay 0 or 1 for the ListView's
     * view recycling.
     */
    class PinnerAdapter extends BaseAdapter {

        /**
         * Both values are taken from the clock once, when the adapter is built. For example, a
         * formatted date of 3-7 gives mount "3" and days "3-7".
         */
        String mount = "";
        String days = "";
        public PinnerAdapter(){
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d");
            String format = simpleDateFormat.format(date);
            L.e(TAG,"当前日期:"+format);
            mount = format.split("-")[0];
            days = format;
        }
        @Override
        public int getCount() {
            // Reports zero rows when the list is null, so the ListView can be drawn before any
            // load.
            return  null == billCheckOBs?0:billCheckOBs.size();
        }

        @Override
        public BillCheckOB getItem(int position) {
            return billCheckOBs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The ListView hands back only a recycled view of the same type, so the getTag cast in
         * getView matches the holder that was stored.
         */
        @Override
        public int getItemViewType(int position) {
            BillCheckOB ob = getItem(position);
            return ob.typeItem;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderHead holderHead=null;
            ViewHolder holder = null;
            try {
                // Rows are read straight from billCheckOBs rather than through getItem; both index
                // the same list.
                BillCheckOB ob = billCheckOBs.get(position);
                if (null != ob) {
                    int typeItem = ob.typeItem;
                    if (typeItem == 0) {
                        if (null == convertView) {
                            convertView = layoutInflater.inflate(R.layout.layout_bill_top_item, parent, false);
                            holderHead = new ViewHolderHead(convertView);
                            convertView.setTag(holderHead);
                        } else {
                            holderHead = ((ViewHolderHead) convertView.getTag());
                        }
                        String groupTitle = ob.groupTitle;
                        String cMonth = "";
                        // A header whose groupTitle equals the current month number shows the
                        // current-month label; any other, such as "2", shows "2" with the month
                        // suffix.
                        if(groupTitle.equals(mount)){
                            cMonth="当月";
                        }else{
                            cMonth = groupTitle+"月";
                        }
                        holderHead.title.setText(cMonth);
                    } else if (typeItem == 1) {
                        if (null == convertView) {
                            convertView = layoutInflater.inflate(R.layout.layout_bill_item, parent, false);
                            holder = new ViewHolder(convertView);
                            convertView.setTag(holder);
                        } else {
                            holder = ((ViewHolder) convertView.getTag());
                        }
                        String day = ob.day;
                        String today = day;
                        // A record whose day equals today's M-d string is labelled as today; other
                        // records show their day string unchanged.
                        if(day.equals(days)){
                            today = "今天";
                        }
                        holder.bill_mount_item_date.setText(today);
                        holder.bill_mount_title_timer.setText(ob.time);
                        String showStr = "";
                        // Type strings 1 to 9 choose both the label text and the label background;
                        // any other value leaves the label empty.
                        String type = ob.type;
                        if("1".equals(type)){
                            showStr="消费";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_xiaofei_bg);
                        }else if("2".equals(type)){
                            showStr="退款";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_tuikuan_bg);
                        }else if("3".equals(type)){
                            showStr="充值";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_chongzhi_bg);
                        }else if("4".equals(type)){
                            showStr="提现";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_tixian_bg);
                        }else if("5".equals(type)){
                            showStr="返点";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_fandian_bg);
                        }else if("6".equals(type)){
                            showStr="预付款\n充值";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_yufukuanchongzhi_bg);
                        }else if("7".equals(type)){
                            showStr="预付款\n消费";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_yufukuanxiaofei_bg);
                        }else if("8".equals(type)){
                            showStr="预存款\n返点";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_yufukuanfandian);
                        }else if("9".equals(type)){
                            showStr="预存款\n退款";
                            holder.bill_mount_item_type.setBackgroundResource(R.drawable.bill_tuikuan_bg);
                        }
                        holder.bill_mount_item_type.setText(showStr);
                        holder.bill_mount_title_name.setText(ob.message);
                        holder.bill_mount_item_price.setText(ob.money);
                    }
                }
            }catch (Exception e){
                L.e(TAG,"getView Error:"+e.getMessage());
            }
            return convertView;
        }
        /**
         * Caches the title view of a header row so recycled header views skip findViewById.
         */
        class ViewHolderHead{
            TextView title;
            public ViewHolderHead(View parent){
                title = ((TextView) parent.findViewById(R.id.bill_mount_title));
            }
        }
        /**
         * Caches the five text views of a record row; they are looked up once, when the row layout
         * is inflated.
         */
        class ViewHolder{
            private TextView bill_mount_item_date;
            private TextView bill_mount_title_timer;
            private TextView bill_mount_item_type;
            private TextView bill_mount_item_price;
            private TextView bill_mount_title_name;
            public ViewHolder(View parent){
                bill_mount_item_date = ((TextView) parent.findViewById(R.id.bill_mount_item_date));
                bill_mount_title_timer = ((TextView) parent.findViewById(R.id.bill_mount_title_timer));
                bill_mount_item_type = ((TextView) parent.findViewById(R.id.bill_mount_item_type));
                bill_mount_item_price = ((TextView) parent.findViewById(R.id.bill_mount_item_price));
                bill_mount_item_price = ((TextView) parent.findViewById(R.id.bill_mount_item_price));
                bill_mount_title_name = ((TextView) parent.findViewById(R.id.bill_mount_title_name));
            }

        }
    }
}
