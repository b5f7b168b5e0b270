/*
 * Loads an order's review data and submits the buyer's reviews for its goods. onCreate reads the
 * order id from the intent, registers this activity as the comment view's picture listener, and
 * calls loadData. loadData posts a signed request and fills the order number, order time and goods
 * list into MyOrderCommentView. The commit button runs onCommitComment, which checks every item's
 * text and strips "default" image entries before onCommmit serializes the list with Gson and posts
 * it. A successful submit posts an OrderInfoEventOB on EventBus; in both requests, result code 10
 * sends the user to MainActivity as an expired login.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentGoodOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.OrderInfoEventOB;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The click values name methods of this class as strings ("onBack", "onCommitComment"), so
 * renaming those public methods breaks the button wiring unless the annotations change with them.
 */
@RootLayout(layout = R.layout.activity_my_order_comment)
public class MyOrderCommentActivity extends BaseActivity implements MyOrderCommentView.OnCommentTakePicListener {
    /**
     * TAG is used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private static final String TAG = "MyOrderCommentActivity.class";

    private AlertCustomerDialog dialog;

    private App app;
    /**
     * Reset to null in onCreate, and replaced only when loadData gets result code 1 with a
     * non-null body.
     */
    private MyOrderCommentOB myOrderCommentOBs;//订单评论信息
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(id = R.id.my_order_comment_orderid_value)
    private TextView orderText;//订单编号
    @ViewInject(id = R.id.my_order_comment_orderid_timer)
    private TextView timerText;//下单时间
    @ViewInject(id = R.id.my_order_comment_content)
    private MyOrderCommentView contents;
    @ViewInject(click = "onCommitComment", id = R.id.commit_comment)
    private Button commit_comment;

    private String orderId;//订单id
    private String type;
    /**
     * Stays -1 when the launching intent has no "position" extra.
     */
    private int position = -1;


    public void onBack(View v) {
        finish();
    }

    private EditText editText;
    private final static int PHOTO_REQUEST_GALLERY = 1002;
    private final static int REQUEST_CEMARE_CODE = 1001;
    private File file;
    private List<String> imagePaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be App; it supplies the login user and the
        // HTTP client that both requests use.
        app = (App) getApplicationContext();
        Intent i = getIntent();
        if (i != null) {
            orderId = i.getStringExtra("orderId");
            type = i.getStringExtra("type");
            position = i.getIntExtra("position", -1);
        }
        myOrderCommentOBs = null;
        // The listener is set before loadData so it is in place before any data reaches the view.
        contents.setOnCommentTakePicListener(this);
        loadData();
    }

    public void loadData() {
        try {
            // With no logged-in user, no request is sent: checkLoginUser is called and loading
            // stops without showing progress.
            if(app.getmLoginUser() == null){
                checkLoginUser();
                return ;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + orderId);
            // The verify value is computed over only the entries present at this point, so it must
            // follow every field meant to be covered by it.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.ORDER_ORDER_EVALUATE + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单展示" + result);
                    // Each nested check falls through silently, so an empty result, an unparsable
                    // body, or code 1 with a null body only closes the progress, with no message.
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB resultOB = JsonUtils.getMyOrderCommentData(result);
                        if (resultOB != null) {
                            if (resultOB.resultCode == 1) {
                                BodyOB bodyOB = resultOB.body;
                                if (bodyOB != null) {
                                    myOrderCommentOBs = bodyOB.myOrderCommentOB;
                                    if (myOrderCommentOBs != null) {
                                        // Order number and order time come straight from the
                                        // response; the goods list is handed to the view, which
                                        // builds one review entry per item.
                                        orderText.setText(myOrderCommentOBs.order_sn);
                                        timerText.setText(myOrderCommentOBs.order_time);

                                        List<MyOrderCommentGoodOB> myOrderCommentGoodOBs = myOrderCommentOBs.myOrderCommentGoodOBs;
                                        contents.setData(myOrderCommentGoodOBs);
                                    } else {
                                        ToastUtil.show("无评价信息");
                                    }
                                }
                            } else if(resultOB.resultCode == 10){
                                Intent loginIntent =  new Intent(MyOrderCommentActivity.this,MainActivity.class);
                                loginIntent.putExtra("App_Exit",true);
                                loginIntent.putExtra("App_Login",true);
                                Toast.makeText(MyOrderCommentActivity.this,"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                                startActivity(loginIntent);
                                finish();
                            }else {
                                ToastUtil.show("" + resultOB.resultMessage);
                            }
                        }
                    }
                    // Runs on every success path, including after finish() for code 10, so the
                    // progress indicator is always closed.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception ex) {
            // This catch only handles failures while building or posting the request; closing the
            // progress here keeps the indicator from staying on screen.
            L.e(TAG, "loadData Error:" + ex.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Progress is closed before super.onDestroy so any indicator is dismissed while the
        // activity still exists.
        closeProgress();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onStartPhoneTakPic(List<String> imagePaths, EditText editText) {
    }


    /**
     * Stops at the first item with empty text and names its goods in the toast. Items checked
     * before it have already lost their "default" entries, because removal edits the lists
     * returned by getViewCommentOBs in place.
     */
    public void onCommitComment(View v) {
        if (contents != null) {
            List<MyOrderCommentView.ViewCommentOB> list = contents.getViewCommentOBs();
            // A null or empty list submits nothing and shows no message.
            if (list != null && list.size() > 0) {
                for (MyOrderCommentView.ViewCommentOB viewCommentOB : list) {
                    L.e(TAG, "" + viewCommentOB.toString());
                    if (TextUtils.isEmpty(viewCommentOB.comment)) {
                        ToastUtil.show("请填写" + viewCommentOB.goods_name + "的评价");
                        return;
                    } else {
                        // drop the "default" placeholder entries before submitting
                        List<String> comment_img = viewCommentOB.evaluate_image;
                        if (comment_img != null && comment_img.size() > 0) {
                            Iterator<String> iterator = comment_img.iterator();
                            while (iterator.hasNext()) {
                                String image_url = iterator.next();
                                // Example: ["a.jpg", "default", "b.jpg"] becomes ["a.jpg",
                                // "b.jpg"]. Iterator.remove is used because removing from the list
                                // inside a for-each loop would throw
                                // ConcurrentModificationException.
                                if (!TextUtils.isEmpty(image_url) && image_url.equals("default")) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
                // Reached only when every item has review text.
                onCommmit(list);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded to the comment view, which handles the request
        // codes itself.
        if (contents != null) {
            contents.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCommmit(List<MyOrderCommentView.ViewCommentOB> viewCommentOBs) {
        try {
            if(app.getmLoginUser() == null){
                checkLoginUser();
                return ;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", orderId);
            params.put("verify", StringUtils.convertToVerify(params));
            // The list is serialized after the placeholders were removed, so only real image
            // entries are sent in evaluate_image.
            String comment_info = GsonImpl.get().toJson(viewCommentOBs);
            // "comment" is added after verify was computed, so the review payload is not part of
            // the verify input.
            params.put("comment", "" + comment_info);
            L.e(TAG, "comment:" + comment_info);
            String jsonParams = StringUtils.convertToJsonParams(params);
            // Progress is shown only once the request is ready; an exception thrown earlier still
            // reaches closeProgress in the catch.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.ORDER_ADD_EVALUATE + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "评价提交：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB resultOB = JsonUtils.getAddEvaluate(result);
                        if (resultOB != null) {
                            if (resultOB.resultCode == 1) {
                                // Subscribers can tell this event apart by its typeName; the
                                // attached list holds the six integers 0 through 5.
                                OrderInfoEventOB orderInfoEventOB = new OrderInfoEventOB();
                                orderInfoEventOB.typeName = "MyOrderFragment";
                                List<Integer> integerList = new LinkedList<>();
                                integerList.add(0);
                                integerList.add(1);
                                integerList.add(2);
                                integerList.add(3);
                                integerList.add(4);
                                integerList.add(5);
                                orderInfoEventOB.integerList = integerList;
                                EventBus.getDefault().post(orderInfoEventOB);
                                // After a successful submit the screen closes through onBackAnima,
                                // and the success toast follows.
                                onBackAnima();
                                ToastUtil.show("评价成功");
                            } else if(resultOB.resultCode == 10){
                                Intent loginIntent =  new Intent(MyOrderCommentActivity.this,MainActivity.class);
                                loginIntent.putExtra("App_Exit",true);
                                loginIntent.putExtra("App_Login",true);
                                Toast.makeText(MyOrderCommentActivity.this,"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                                startActivity(loginIntent);
                                // Unlike loadData, the expired-login path here closes the screen
                                // with onBackAnima rather than finish.
                                onBackAnima();
                            }else {
                                ToastUtil.show("" + resultOB.resultMessage);
                            }
                        }
                    }
                    // As in loadData, progress is closed on every success path, whatever the
                    // result code.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "onCommmit Error:" + e.getMessage());
            closeProgress();
        }
    }
}
