package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.MyMessageOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists message categories with unread counts and opens the matching list on tap. When the screen
 * is destroyed after any tap, it posts a refresh event.
 */
@RootLayout(layout = R.layout.activity_my_message)
public class MyMessageActivity extends BaseActivity {

    private App app;
    private boolean isRefereshMain;
    /**
     * ViewInject binds clicks here to onBack(View) by method name.
     */
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;

    @ViewInject(click = "onQuery", id = R.id.search_icon)
    private ImageView search_icon;

    @ViewInject(id = R.id.list_view_my_message)
    private ListView mListView;

    private String TAG = "MyMessageActivity.class";


    /**
     * 返回上一页
     */
    public void onBack(View v) {
        onBackAnima();
    }

    private CommonAdapter<MyMessageOB> adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        app = (App) this.getApplicationContext();
        // 适配器
         adapter = new CommonAdapter<MyMessageOB>(this, myMessageOBList, R.layout.layout_my_message_item) {
            @Override
            public void convert(ViewHolder h, final MyMessageOB item, int position) {
                if (item != null) {
                    String key = item.key;
                    int value = item.value;
                    String title = key;
                    String subTitle = "";
                    // A key other than these three shows the raw key as its title with an empty
                    // subtitle, and no image is set for it.
                    if (key.equals("order_notice_num")) {
                        h.setImageViewResource(R.id.my_message_image, R.drawable.order_notice);
                        title = "订单提醒";
                        subTitle = "购物订单,查询数量";
                    } else if (key.equals("system_notice_num")) {
                        h.setImageViewResource(R.id.my_message_image, R.drawable.order_system);
                        title = "系统通知";
                        subTitle = "点此查看系统消息,会员升级提醒!";
                    } else if (key.equals("activity_notice_num")) {
                        h.setImageViewResource(R.id.my_message_image, R.drawable.activity_youhui);
                        title = "优惠活动";
                        subTitle = "线上商城优惠活动,统统都在这里哦!";
                    }
                    h.setText(R.id.my_message_title, title);
                    h.setText(R.id.my_message_fu_title, subTitle);

                    TextView tag_badgeview = (TextView) h.getView(R.id.tag_badgeview);
                    L.e(TAG, "" + item.toString());
                    // A count of 0 hides the badge with INVISIBLE, which keeps its space in the
                    // row layout.
                    if (value != 0) {
                        tag_badgeview.setText("" + value);
                        tag_badgeview.setVisibility(View.VISIBLE);
                    } else {
                        tag_badgeview.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap marks that the refresh event should be posted in onDestroy.
                isRefereshMain = true;
                MyMessageOB item = myMessageOBList.get(position);
                if (item != null) {
                    String key = item.key;
                    int value = item.value;
                    if (key.equals("order_notice_num")) {
                        moveTo(MyMessageNoticeActivity.class,false);
                    } else if (key.equals("system_notice_num")) {
                        moveTo(SystemNoticeActivity.class,false);
                    } else if (key.equals("activity_notice_num")) {
                        moveTo(DiscountActActivity.class,false);
                    }
                }
            }
        });
    }

    private List<MyMessageOB> myMessageOBList = new LinkedList<>();

    @Override
    protected void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();

    }

    private AlertCustomerDialog dialog;


    /**
     * 加载数据
     */
    public void loadData() {
        try {
            // The user may come from the in-memory login or from "userInfo" stored in Hawk. The
            // request is skipped only when both are absent. When only Hawk has a user, the request
            // is sent without id and token.
            LoginUser loginUser = Hawk.get("userInfo");
            if (app.getmLoginUser() == null && loginUser == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // The device model is added before verify is computed, so it is covered by verify.
            params.put("device_type", "" + android.os.Build.MODEL);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String params1 = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_NOTICE_NUM, params1, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyMessageData(result);
                        // On success the list is cleared and refilled, and the sum of all counts
                        // goes to App.setCount. For example, counts 2, 0 and 5 store 7.
                        if (responseBodyOB.resultCode == 1) {
                            myMessageOBList.clear();
                            BodyOB body = responseBodyOB.body;
                            if (body != null) {
                                List<MyMessageOB> myMessageOBs = body.myMessageOBs;
                                int count = 0;
                                for (MyMessageOB item : myMessageOBs) {
                                    if (item != null) {
                                        count += item.value;
                                    }
                                }
                                App.getInstance().setCount(count);
                                if (myMessageOBs != null) {
                                    myMessageOBList.addAll(myMessageOBs);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            // resultCode 10 means the login has expired, so the login screen opens
                            // with App_Exit and App_Login set.
                            ToastUtil.show("账号已过期，请重新登录");
                            //提示登录过期，请重新登录
                            Intent intent1 = new Intent(MyMessageActivity.this, LoginActivity.class);
                            intent1.putExtra("App_Exit", true);
                            intent1.putExtra("App_Login", true);
                            startActivity(intent1);
                            Toast.makeText(MyMessageActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }
                    L.e(TAG, "我的消息:" + result);
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Counts are requested on every resume, so they are fetched again after returning from an
        // opened list.
        loadData();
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
    protected void onDestroy() {
        super.onDestroy();
        // An empty MyMessageOB is posted on EventBus as a refresh signal, but only if the user
        // opened an item.
        if(isRefereshMain){
            EventBus.getDefault().post(new MyMessageOB());
        }
    }
}
