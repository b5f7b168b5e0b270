/*
 * Collects a refund reason for one order and submits it to the server. initView reads the order id
 * from the launching intent and attaches a watcher that caps the reason at 200 characters and
 * keeps a counter up to date. The submit button builds a signed parameter map and posts it as
 * JSON. On success the screen broadcasts an order-list event, flags the order detail screen and
 * opens Refund2Activity; on an expired-login code it returns to MainActivity with exit and login
 * flags. convertToStr is a separate helper that round-trips text through a file on external
 * storage.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.OrderDetailActivity;
import com.ixvanex.elec.pandemimi.ob_event.OrderInfoEventOB;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 申请退款
 */
public class ApplyRefundTabActivity extends BaseActivity {

    private String TAG=getClass().getName();

    @BindView(R.id.feed_content_editor)
    EditText feedContentEditor;
    @BindView(R.id.title_topbar)
    TextView titletopBar;
    @BindView(R.id.refund_case_count)
    TextView refundCaseCount;

    /**
     * app is the application object that commitRefund reads the login user and HTTP client from;
     * order_id comes from the intent's "order_id" extra and is sent unchanged in the refund
     * request.
     */
    private App app;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund_tab);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        try {
            Intent data = getIntent();
            // A missing intent and an empty order id both show the same prompt through catchTip.
            if (data == null) {
                catchTip("", "订单编号异常请重新进入");
            }
            if (data != null) {
                order_id = data.getStringExtra("order_id");
            }
            if (TextUtils.isEmpty(order_id)) {
                catchTip("", "订单编号异常请重新进入");
            }
            // The cast requires the application class to be App, since commitRefund relies on its
            // login user and mOkHttpClientUtils.
            this.app = (App) getApplicationContext();
            titletopBar.setText("退款原因");
            feedContentEditor.addTextChangedListener(new MyTextWatcher());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the back button and the submit button are routed to this one handler and told apart by
     * view id.
     */
    @OnClick({R.id.back_topbar, R.id.commit_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.commit_comment:
                commitRefund();
                break;
        }
    }

    /**
     * Validation runs before any network work: an empty reason shows a toast, and a missing login
     * user defers to checkLoginUser, and both paths return without posting.
     */
    private void commitRefund() {
        try {
            String string = feedContentEditor.getText().toString();
            if (TextUtils.isEmpty(string)) {
                ToastUtil.show("请输入退款理由");
                return;
            }

            if (this.app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            map.put("id", "" + this.app.getmLoginUser().id);
            map.put("token", "" + this.app.getmLoginUser().token);
            map.put("order_id", "" + order_id);
            // The emptiness check above runs on the untrimmed text, so a reason made only of
            // spaces passes it and is sent as an empty string.
            String trim = string.trim();
            map.put("refund_reason", "" + trim);
            L.e(TAG, "" + trim);
            // verify is computed from the entries already in the map, so it has to be put last;
            // anything added after this line would not be part of the value passed to
            // convertToVerify.
            map.put("verify", StringUtils.convertToVerify(map));
            String json = GsonImpl.get().toJson(map);

            // Progress is shown before posting, and both callbacks and the outer catch close it,
            // so the dialog is dismissed on success, failure or a thrown error.
            showProgress();
            this.app.mOkHttpClientUtils.post("" + Settings.ORDER_REFUND_APPLY_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "" + result);
                    ApplyRefundTabActivity.this.closeProgress();

                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing or non-numeric resultCode becomes -1000, which falls through
                        // to the final else and only toasts resultMessage.
                        int resultCode = json.optInt("resultCode", -1000);
                        String resultMsg = json.optString("resultMessage");

                        // Success needs both code 1 and a body object; code 1 without a body only
                        // shows resultMessage and stays on this screen.
                        if (resultCode == 1) {
                            JSONObject body = json.optJSONObject("body");
                            if (body != null) {
                                body.optString("apply_id");

                                // The event carries typeName "MyOrderFragment" and the status list
                                // 0 to 5 to subscribers of OrderInfoEventOB.
                                OrderInfoEventOB eventOB = new OrderInfoEventOB();
                                eventOB.typeName = "MyOrderFragment";// 发送消息
                                List<Integer> statuss = new LinkedList<>();
                                statuss.add(0);
                                statuss.add(1);
                                statuss.add(2);
                                statuss.add(3);
                                statuss.add(4);
                                statuss.add(5);
                                eventOB.integerList = statuss;
                                EventBus.getDefault().post(eventOB);

                                // A static flag on OrderDetailActivity that is set to true after a
                                // successful refund request.
                                OrderDetailActivity.isRefresh = true;

                                // Refund2Activity is started on top; this activity is not finished
                                // here.
                                Intent intent = new Intent(ApplyRefundTabActivity.this, Refund2Activity.class);
                                startActivity(intent);
                                onEnterAnima(true);
                                ToastUtil.show("退款申请提交成功");

                            } else {
                                ToastUtil.show("" + resultMsg);
                            }

                        } else if (resultCode == 10) {
                            // 账号登录过期,需要重新登录
                            App.getInstance().clesrCount();
                            // Code 10 calls clesrCount, then restarts MainActivity with both
                            // App_Exit and App_Login set to true and leaves this screen with the
                            // back animation.
                            Intent intent = new Intent(ApplyRefundTabActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            ToastUtil.show("账号登录过期,请重新登录");
                            startActivity(intent);
                            ApplyRefundTabActivity.this.onBackAnima();

                        } else {
                            ToastUtil.show("" + resultMsg);
                        }

                    } catch (Exception e) {
                        // Parse errors are only printed; progress was already closed at the top of
                        // onReqSuccess.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the progress dialog; errorMsg is not shown to
                    // the user.
                    ApplyRefundTabActivity.this.closeProgress();
                }
            });

        } catch (Exception e) {
            L.e(TAG, "commitRefund Error:" + e.getMessage());
            ApplyRefundTabActivity.this.closeProgress();
        }
    }

    /**
     * 物理返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima, and the key is still passed on to super.onKeyDown
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    //经外部存储的临时文件转写字符串，每行末尾补换行符
    public String convertToStr(String results) {
        // Returns "" for empty input, when external storage is not mounted, or when any step
        // throws. Otherwise it writes results to temp.txt at the storage root, reads it back and
        // deletes it; for example "a\nb" comes back as "a\nb\n".
        String st = "";
        try {
            if (TextUtils.isEmpty(results)) return st;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断SD卡可读写
                String ts = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "temp.txt";//设置文件路径
                File file = new File(ts);

                if (!file.exists()) {
                    file.createNewFile();// 创建文件
                }
                FileInputStream fis = new FileInputStream(file);
                int available = fis.available();
                fis.close();
                // A leftover temp.txt with content is first overwritten with empty text.
                if (available > 0) {

                    FileWriter fr = new FileWriter(file);
                    BufferedWriter bfw = new BufferedWriter(fr);
                    bfw.write("");
                    bfw.flush();
                    bfw.close();
                    fr.close();

                }

                // Opening a FileOutputStream without append truncates the file to zero length
                // before the real write below.
                new FileOutputStream(file).close();
                FileWriter fr = new FileWriter(file);
                BufferedWriter bfw = new BufferedWriter(fr);
                bfw.write(results);
                bfw.flush();
                bfw.close();
                fr.close();

                File rs = new File(ts);
                FileReader frs = new FileReader(rs);
                StringBuffer sb = new StringBuffer();
                //把数据读完缓存内存
                BufferedReader bre = new BufferedReader(frs);
                // readLine drops the line terminator, including "\r\n", so "a\r\nb" comes back as
                // "a\nb\n" with plain newlines.
                String str = bre.readLine();
                while (str != null) {
                    sb.append(str + "\n");
                    str = bre.readLine();
                }
                bre.close();
                st = sb.toString();
                // The file is deleted only on the success path; if an exception is thrown earlier,
                // temp.txt stays on storage.
                rs.delete();//删除读取的文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return st;
    }

    /**
     * Enforces the 200-character limit on feedContentEditor: beforeTextChanged saves the text, and
     * afterTextChanged either cuts the overflow at the cursor or updates refundCaseCount.
     */
    private class MyTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            //获取编辑框的原来的文字
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            //获取编辑框的起始位置和结束位置
            editStart = feedContentEditor.getSelectionStart();
            editEnd = feedContentEditor.getSelectionEnd();

            // Example: pasting 10 characters into 195 with the cursor ending at 205 gives excess
            // 5; positions 200 to 205, just before the cursor, are deleted and the cursor is
            // placed at 200.
            if (temp.length() > 200) {
                ToastUtil.show("你的字数超出限制");
                //删除多出的字符
                int excess = temp.length() - 200;
                s.delete(editStart - excess, editEnd);
                //获取指针位置
                int tempSelection = editStart - excess;
                //重新设置内容
                feedContentEditor.setText(s);
                //设置指针位置
                feedContentEditor.setSelection(tempSelection);

            } else {
                // The counter shows the current length against the limit, for example "37/200".
                refundCaseCount.setText(s.length() + "/200");
            }
        }

    }
}
