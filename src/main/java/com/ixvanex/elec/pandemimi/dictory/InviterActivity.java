/*
 * Lets the user submit the mobile number of the person who invited them. onCreate builds the
 * content view with a white strip the height of the status bar above the inflated layout. It makes
 * the status bar translucent so that strip shows behind it, and it reads the id and invite token
 * from the launching intent. Confirming with a valid 11-digit number sends a signed request with
 * this activity as the callback. A resultCode of 1 closes the screen, and any other code shows the
 * server message.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.mivifen.listener.InviterListenre;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

public class InviterActivity extends AppCompatActivity implements View.OnClickListener, InviterListenre {

    private ImageView back_icon;
    /**
     * Both this and id come from the launching intent's extras in onCreate and are sent unchanged.
     * getStringExtra leaves them null when an extra is absent.
     */
    private String inviteToken;
    private String id;
    private EditText edit_input_number;

    private TextView tv_jump, tv_sure_btn;

    private String result;
    private App app;
    private LinearLayout back_icon_layout;

    /**
     * Status-bar strip created by changeStatus. It stays null until changeStatus runs, so onCreate
     * must call changeStatus before setStatusBarTrans.
     */
    private LinearLayout topView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and before any content is set,
        // because window features cannot be requested once content exists.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        PushAgent.getInstance(this).onAppStart();
        app = (App) getApplicationContext();
        View view = changeStatus(R.layout.inviter);
        setStatusBarTrans(true);
        super.setContentView(view);
        if (getIntent() != null) {
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
            inviteToken = intent.getStringExtra("invite_token");
        }
        //初始化控件
        back_icon = (ImageView) this.findViewById(R.id.back_icon);
        back_icon_layout = (LinearLayout) this.findViewById(R.id.ll_inviter_back_icon_layout);
        edit_input_number = (EditText) this.findViewById(R.id.edit_input_number);
        tv_jump = (TextView) this.findViewById(R.id.tv_jump);
        tv_sure_btn = (TextView) this.findViewById(R.id.tv_sure_btn);

        //初始化点击回调
        tv_jump.setOnClickListener(this);
        tv_sure_btn.setOnClickListener(this);
        back_icon_layout.setOnClickListener(this);

    }

    /**
     * With true on API 19+, the window draws under a translucent status bar and the white strip is
     * shown to fill that band. With false, translucency is cleared and the strip is hidden, so
     * content starts below the status bar. Below API 19 the strip is always hidden.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarTrans(boolean transparence) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            if (transparence) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (topView != null) {
                    topView.setVisibility(View.VISIBLE);
                    topView.invalidate();
                    Log.e("YunActivity.class", "topView 不为空");
                } else {
                    Log.e("YunActivity.class", "topView 为空");
                }
                Log.e("YunActivity.class", "addFlags");
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (topView != null) {
                    topView.setVisibility(View.GONE);
                    topView.invalidate();
                    Log.e("YunActivity.class", "topView 不为空");
                } else {
                    Log.e("YunActivity.class", "topView 为空");
                }
                Log.e("YunActivity.class", "clearFlags");
            }
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a vertical column of two children: a white strip getStatusBarHeight() pixels tall,
     * then a container with height 0 and weight 1 that takes the remaining space and holds the
     * inflated layout. Any exception is logged and null is returned.
     */
    private View changeStatus(int layoutId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout mLinearLayout = new LinearLayout(this);
            mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            //第一个Linearlayout
            LinearLayout linearLayout_root = new LinearLayout(this);
            LinearLayout.LayoutParams params_blank = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            linearLayout_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            linearLayout_root.setLayoutParams(params_blank);
            topView = linearLayout_root;
            ViewGroup view = (ViewGroup) inflater.inflate(layoutId, null);
            // Turned off so the inflated layout does not add its own status-bar inset padding
            // below the strip.
            view.setFitsSystemWindows(false);
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
            linearLayout.setLayoutParams(params);
            ViewGroup.LayoutParams params_container = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params_container);
            linearLayout.addView(view);
            mLinearLayout.addView(linearLayout_root);
            mLinearLayout.addView(linearLayout);
            return mLinearLayout;
        } catch (Exception e) {
            Log.e("YunActivity.class", "changeStatus - " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and converts that
     * dimension to pixels. Any failure is printed and leaves the result at 0, which gives a
     * zero-height strip.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The back area and the skip text both close the screen without sending anything.
        switch (v.getId()) {
            case R.id.ll_inviter_back_icon_layout:
                finish();
                break;
            case R.id.tv_jump:
                finish();
                break;
            case R.id.tv_sure_btn:
                String inviteMobile = edit_input_number.getText().toString();
                // Empty text is rejected first. A 10-digit entry then fails the length check
                // before checkMobile is ever called.
                if (TextUtils.isEmpty(inviteMobile) || inviteMobile.length() != 11 || !GetPicIdUtils.getInstance().checkMobile(inviteMobile)) {
                    ToastUtil.show("请输入正确的邀请人手机号");
                } else {
                    ParamsMap params = new ParamsMap();
                    params.put("app_type", Settings.APP_TYPE);
                    params.put("app_version", Settings.APP_VERSION);
                    params.put("id", id);
                    params.put("invite_mobile", inviteMobile);
                    params.put("invite_token", inviteToken);
                    // verify is computed over the map before it is added, so it covers the five
                    // fields above. Any field added after this line is left out of what
                    // convertToVerify receives.
                    String verify = StringUtils.convertToVerify(params);
                    params.put("verify", verify);
                    String data = StringUtils.convertToJsonParams(params);
                    // The outcome comes back through getInviterOnsuccess or getInviterOnFailed on
                    // this activity.
                    RetrofitRequestManager.getInstance().inviter(data, this);

                }
                break;
        }
    }

    @Override
    public void getInviterOnsuccess(Object obj) {
        // The response's string form is parsed as JSON into a map. A null response or an empty map
        // does nothing and leaves the screen open.
        if (obj != null) {
            Map<String, Object> map = GsonUtil.GsonToMaps(obj.toString());
            if (map != null && map.size() > 0) {
                // Numbers in the parsed map are read as double, so success means a resultCode of
                // 1.0.
                double resultCode = (double) map.get("resultCode");
                String resultMessage = (String) map.get("resultMessage");
                if (resultCode == 1) {
                    ToastUtil.show("邀请成功");
                    finish();
                } else {
                    ToastUtil.show(resultMessage + "");
                }
            }
        }
    }

    @Override
    public void getInviterOnFailed(String err) {
        // A null or empty error shows nothing and the screen stays open.
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.show(err);
        }
    }
}
