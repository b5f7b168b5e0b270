/*
 * Screen for answering a user's payment security questions before the payment password is set. On
 * creation it posts the logged-in user's credentials to fetch up to three questions, then writes
 * each question into a title view and stores its id as the tag of the matching input field. The
 * submit button reads those tags back and sends only the tagged answers. A success opens the
 * set-password screen, and an expired session sends the user back to the main screen. Both
 * requests share one progress overlay and one login dialog, and both fall back to that dialog when
 * no user is logged in.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PayEncryptedOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_setting_pay_pass_word)
public class SettingPayPassWordEncryActivity extends BaseActivity {
    /**
     * Serves as the log tag and as the page name passed to MobclickAgent in onResume and onPause.
     */
    private final static String TAG = "SettingPayPassWordEncryActivity.class";

    @ViewInject(id = R.id.encrypted_title_one)
    private TextView encrypted_title_one;
    @ViewInject(id = R.id.encrypted_title_two)
    private TextView encrypted_title_two;
    @ViewInject(id = R.id.encrypted_title_three)
    private TextView encrypted_title_three;


    /**
     * Each input's tag holds the id of the question shown in the title above it. The tag stays
     * null until initPayEncrypted fills it, and onEncrypted uses it to decide whether the field is
     * sent.
     */
    @ViewInject(id = R.id.encrypted_value_one)
    private EditText encrypted_value_one;
    @ViewInject(id = R.id.encrypted_value_two)
    private EditText encrypted_value_two;
    @ViewInject(id = R.id.encrypted_value_three)
    private EditText encrypted_value_three;


    /**
     * The click attribute names onEncrypted, so that method must stay public and keep its single
     * View parameter.
     */
    @ViewInject(id = R.id.button_add_ship, click = "onEncrypted")
    private Button button_add_ship;


    /**
     * A single overlay shared by the fetch and the submit requests; closeProgress sets it to null,
     * so the next showProgress builds a fresh one.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * Builds the overlay lazily as non-cancellable, so the user cannot dismiss it while a request
     * is running; later calls only show the existing instance.
     */
    @Override
    public void showProgress() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    /**
     * Safe to call repeatedly: the null check makes a second call a no-op. This matters because
     * the error paths may call it after a callback has already done so.
     */
    @Override
    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }


    @ViewInject(id = R.id.back_rela, click = "onBack")
    private RelativeLayout back;

    /**
     * Bound through the back_rela click attribute, and plays the same slide-out animation as the
     * hardware back key.
     */
    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) this.getApplicationContext();
        // Starts the question fetch at once, so the fields get their titles and tags before the
        // user can submit.
        loadEncryQuest();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public because onEncrypted calls it again when no question ids are present. With no
     * logged-in user it shows the login dialog and sends nothing.
     */
    public void loadEncryQuest() {
        try {
            if (app.getmLoginUser() == null) {
                login();
                return;
            }

            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            // The verify value is computed from the four entries already in the map, so it must
            // come after them and before the map is turned into JSON.
            map.put("verify", StringUtils.convertToVerify(map));
            String param = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post("" + Settings.STORES_GET_ENCRYPTED_PROBLEM, param, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "获取密保:" + result);
                    // A null parse result skips every branch and only closes the overlay. A
                    // success with a null body leaves the fields untitled and untagged.
                    ResponseBodyOB responseBodyOB = JsonUtils.getEncrytedProblem(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB body = responseBodyOB.body;
                            if (body != null) {
                                List<PayEncryptedOB> list = body.payEncryptedOBs;
                                initPayEncrypted(list);
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            // resultCode 10 is handled as an expired login: it opens MainActivity
                            // with both flags set, closes this screen and shows a long toast.
                            Intent intent = new Intent(SettingPayPassWordEncryActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            finish();
                            Toast.makeText(SettingPayPassWordEncryActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed fetch only hides the overlay and shows no message, unlike the
                    // submit failure further down.
                    closeProgress();
                }
            });
        } catch (Exception x) {
            // Exceptions thrown while building the request are logged, and the overlay is closed
            // in case showProgress had already run.
            L.e(TAG, "loadEncryQuest Error:" + x.getMessage());
            closeProgress();
        }
    }


    /**
     * Fills the slots in order and ignores any entries after the third. For example, a two-item
     * list fills slots one and two and leaves the third slot's tag null, so onEncrypted skips that
     * field.
     */
    private void initPayEncrypted(List<PayEncryptedOB> list) {
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                PayEncryptedOB payEncryptedOB = list.get(0);
                encrypted_title_one.setText("" + payEncryptedOB.problem);
                // The id is stored as a String because onEncrypted casts the tag back to String.
                encrypted_value_one.setTag("" + payEncryptedOB.problem_id);
            }
            if (size > 1) {
                PayEncryptedOB payEncryptedOB = list.get(1);
                encrypted_title_two.setText("" + payEncryptedOB.problem);
                encrypted_value_two.setTag("" + payEncryptedOB.problem_id);
            }
            if (size > 2) {
                PayEncryptedOB payEncryptedOB = list.get(2);
                encrypted_title_three.setText("" + payEncryptedOB.problem);
                encrypted_value_three.setTag("" + payEncryptedOB.problem_id);
            }
        }

    }

    /**
     * Kept as a field so login can replace an open dialog and onStop can dismiss it.
     */
    private AlertCustomerDialog dialog;

    public void login() {
        try {
            // Dismisses any earlier dialog first, so repeated calls never stack two dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(this);
            dialog.builder()
                    .setCancelable(true)
                    .setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到登录
                            Intent intent = new Intent(SettingPayPassWordEncryActivity.this, LoginActivity.class);
                            // START_TAG 1 is passed to LoginActivity; this screen stays open
                            // underneath it.
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    })
                    .setPoBtn("立刻加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SettingPayPassWordEncryActivity.this, JoinOurActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    })
                    .setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        } catch (Exception x) {
            L.e(TAG, "login Error:" + x.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visit is reported as one page view under TAG.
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
    protected void onStop() {
        // Dismissing the dialog when the screen stops avoids leaving it attached to a window that
        // is no longer visible.
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        super.onStop();
    }

    //密保进行提交
    public void onEncrypted(View view) {
        // Checks each of the three fields in turn. A tagged field with empty text stops the whole
        // submit with a toast that names its question, and an untagged field is skipped.
        try {
            if (app.getmLoginUser() == null) {
                login();
                return;
            }
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);

            // The tag is cast to String; it is either null or the text written by
            // initPayEncrypted.
            String problem_one_id = (String) encrypted_value_one.getTag();
            String problem_one_value = encrypted_value_one.getText().toString();

            List<PayEncryptedOB> list = new LinkedList<>();
            // TextUtils.isEmpty treats null as empty, so slots the server never filled are left
            // out, not rejected.
            if (!TextUtils.isEmpty(problem_one_id)) {
                if (TextUtils.isEmpty(problem_one_value)) {
                    ToastUtil.show(encrypted_title_one.getText().toString() + "填写完整");
                    return;
                }
                list.add(new PayEncryptedOB(problem_one_id, problem_one_value));
            }


            String problem_two_id = (String) encrypted_value_two.getTag();
            String problem_two_value = encrypted_value_two.getText().toString();

            if (!TextUtils.isEmpty(problem_two_id)) {
                if (TextUtils.isEmpty(problem_two_value)) {
                    ToastUtil.show(encrypted_title_two.getText().toString() + "填写完整");
                    return;
                }
                list.add(new PayEncryptedOB(problem_two_id, problem_two_value));
            }


            String problem_three_id = (String) encrypted_value_three.getTag();
            String problem_three_value = encrypted_value_three.getText().toString();

            if (!TextUtils.isEmpty(problem_three_id)) {
                if (TextUtils.isEmpty(problem_three_value)) {
                    ToastUtil.show(encrypted_title_three.getText().toString() + "填写完整");
                    return;
                }
                list.add(new PayEncryptedOB(problem_three_id, problem_three_value));
            }

            // An empty list means no question ids were ever loaded, so it refetches the questions
            // and sends no submit request.
            if (list.isEmpty()) {
                loadEncryQuest();
                return;
            }

            // verify is computed before answer is added, so the answer is not among the entries it
            // sees. Swapping these two lines would change the map passed to convertToVerify.
            map.put("verify", StringUtils.convertToVerify(map));
            map.put("answer", StringUtils.convertToProblem(list));

            String param = StringUtils.convertToJsonParams(map);

            // The overlay is shown only after validation passes, so the early returns above never
            // leave it open.
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.STORES_SUBMIT_ENCRYPTED_PROBLEM, param, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Success shows a toast, opens SetPayWordActivity and finishes this screen.
                    // Code 10 follows the same expired-login path as the fetch, and any other code
                    // shows the server's message.
                    ResponseBodyOB responseBodyOB = JsonUtils.getSubmitEncrypted(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            ToastUtil.show("提交成功");
                            Intent intent = new Intent(SettingPayPassWordEncryActivity.this, SetPayWordActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            finish();
                        } else if (responseBodyOB.resultCode == 10) {
                            Intent intent = new Intent(SettingPayPassWordEncryActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            Toast.makeText(SettingPayPassWordEncryActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // Unlike the fetch failure, a failed submit shows the error text; appending an
                    // empty string avoids passing a null reference to the toast.
                    ToastUtil.show(errorMsg + "");
                    closeProgress();
                }
            });
        } catch (Exception x) {
            // Catches failures such as a non-String tag in the casts above, logs them and hides
            // the overlay.
            L.e(TAG, "onEncrypted Error；" + x.getMessage());
            closeProgress();
        }
    }


}
