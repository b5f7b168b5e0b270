/*
 * Collects a store-joining application: shop details, a mobile number with an SMS code, an address
 * with coordinates and four uploaded photos, then posts them as one signed JSON request. onClick
 * routes every tap; a photo label goes through showSheetDialog and takePicture to the camera or
 * gallery, onActivityResult compresses the returned file with Luban, and uploadImage stores the
 * server URL in the *_url field that postCommit later requires. The address text is filled by
 * questLocation, by a ChooseLocationActivity result or by a PanDeLocationOB EventBus event;
 * questLocation and the event also tag shop_address_name with the PanDeLocationOB that supplies
 * lat, lng and area_code. onCreate registers with EventBus and ActivityStack, and onDestroy
 * releases the countdown timer, location client, EventBus registration and progress HUD.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.Validator;
import com.base.support.utils.XPermissionUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.PanDeLocationOB;
import com.ixvanex.elec.pandemimi.ob.RegistInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own click listener, so every view registered in onCreate, initCarame and
 * initEdiText is handled by the single switch in onClick.
 */
public class JoinOurActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Status-bar-height color block built by changeStatus and shown or hidden by
     * setStatusBarTrans; below KitKat setStatusBarTrans uses it without a null check, so
     * changeStatus must have assigned it first.
     */
    public View topView;

    /**
     * Serves both as the XPermissionUtils request code for every permission prompt here and as the
     * startActivityForResult code for the camera, which onActivityResult matches to take the
     * capture branch.
     */
    private static final int REQUEST_CEMARE_CODE = 1001;
    /**
     * Request code for the ACTION_PICK gallery intent started in openPhtotrs and matched in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1002;
    private static final int REQUEST_LOCATION = 1000;
    private static final int REQUEST_CAMERA = 2000;

    /**
     * Static, so shared by every instance of this activity; onClick writes it only to pass it
     * straight into showSheetDialog, while the result handlers read typeUpload instead.
     */
    private static int CURRENT_CODE = -1;
    /**
     * Photo-slot identifiers 1 to 4; typeUpload is compared against them in onActivityResult and
     * uploadImage to pick the target ImageView and the *_url field to fill.
     */
    private static int BUSINESS_LICENSE = 1;
    private static int IDENTITY_CARD = 2;
    private static int FRONT_AS_FACE = 3;
    private static int SHOP_FOR = 4;
    private static final String TAG = "JoinOurActivity.class";

    private static final String[] PERMISSIONS_CONTACT = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Sixty-second resend countdown on the send-code button; a new one replaces the old on each
     * successful send, and onDestroy cancels whichever is running.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * 返回
     */
    private View back;
    private TextView tv_register_screct;
    private TextView register_xieyi;
    private CheckBox checkBox;
    private RelativeLayout register_checkbox_layout;

    /**
     * 营业执照
     */
    private TextView business_license;
    private ImageView business_license_image;
    /**
     * Server URL returned by uploadImage for the license photo; postCommit refuses to submit while
     * it is empty, and it stays empty if the upload fails.
     */
    private String business_license_url;

    /**
     * 身份证
     */
    private TextView identitty_card;
    private ImageView identitty_card_image;
    /**
     * Server URL of the identity-card photo, filled by uploadImage when typeUpload is
     * IDENTITY_CARD and sent as userid_pic.
     */
    private String identitty_card_url;

    /**
     * 门店照片
     */
    private TextView front_as_face;
    private ImageView front_as_face_image;
    /**
     * Server URL of the storefront photo, filled when typeUpload is FRONT_AS_FACE and sent as
     * shop_front_pic.
     */
    private String front_as_face_url;

    /**
     * 店内环境照片
     */
    private TextView shop_for;
    private ImageView shop_for_image;
    /**
     * Server URL of the in-store photo, filled when typeUpload is SHOP_FOR and sent as
     * shop_environ_pic.
     */
    private String shop_for_url;

    /**
     * 发送验证码
     */
    private TextView sendCheckCode;
    /**
     * 提交申请
     */
    private TextView post_commit_btn;

    /**
     * 输入门店名称
     */
    private EditText shop_for_name;
    /**
     * 机构代码
     */
    private EditText et_organization_code;
    /**
     * 经营品牌
     */
    private EditText business_brand_name;
    /**
     * 输入门店负责人
     */
    private EditText shop_person_name;
    /**
     * 店主联系电话
     */
    private EditText shop_phone_name;
    /**
     * 验证码
     */
    private EditText check_code_name;

    /**
     * 电子邮箱
     */
    private EditText email_text_name;

    /**
     * 店铺地址
     */
    private TextView shop_address_name;   //选择地址
    /**
     * Relocate button; questLocation disables and greys it while a fix is pending and each
     * location outcome re-enables it. The neighbouring shop_address_name holds the address text
     * and, after a location fix or EventBus event, a PanDeLocationOB tag.
     */
    private TextView shop_address_name_text;
    /**
     * 详细地址
     */
    private EditText detail_address_name;

    /**
     * Application object cast to App; it provides mOkHttpClientUtils for all three network calls
     * and imageLoader for the photo previews.
     */
    private App app;
    /**
     * Camera output or picked gallery file; cropImage creates it before the camera opens and
     * onActivityResult reads it afterwards, so its value must survive between those two calls.
     */
    private File file;
    /**
     * Slot chosen in takePicture and read only when compression and upload finish, so a result
     * always lands in the slot selected most recently.
     */
    private int typeUpload;


    /**
     * 加载对话框
     */
    private KProgressHUD mKProgressHUD;

    /**
     * Builds the non-cancellable spinner lazily; because dismissLoading nulls the field, each show
     * after a dismiss creates a fresh HUD.
     */
    public void showLoading() {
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
     * Does nothing when no HUD exists, which lets onStop, onDestroy and the callbacks of
     * postCommit and uploadImage call it without checking.
     */
    public void dismissLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Order matters here: the no-title feature is requested before super.onCreate, changeStatus
     * assigns topView before setStatusBarTrans reads it, and the view lookups run only after the
     * content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, hence ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy and lets onMessage receive PanDeLocationOB
        // events.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().push(this);
        PushAgent.getInstance(this).onAppStart();
        app = (App) getApplicationContext();

        // Wraps the layout beneath a status-bar-height block; changeStatus returns null if
        // building the views throws.
        View view = changeStatus(R.layout.activity_join_our);
        setStatusBarTrans(true);
        super.setContentView(view);

        back = findViewById(R.id.back_icon_layout);
        back.setOnClickListener(this);

        register_xieyi = findViewById(R.id.tv_register_xieyi);
        register_xieyi.setOnClickListener(this);

        tv_register_screct = findViewById(R.id.tv_register_screct);
        tv_register_screct.setOnClickListener(this);

        sendCheckCode = findViewById(R.id.send_register_check_code);
        sendCheckCode.setOnClickListener(this);

        register_checkbox_layout = findViewById(R.id.register_checkbox_layout);
        register_checkbox_layout.setOnClickListener(this);

        // The checkbox gets no listener of its own; taps on its surrounding row toggle it in
        // onClick.
        checkBox = findViewById(R.id.register_checkbox_box);

        // Both helpers look views up in the content set above; initEdiText logs and swallows
        // lookup errors, which would leave later fields null.
        initCarame();
        initEdiText();
    }

    /**
     * On API 23 and later, asks for coarse and fine location plus phone state before questLocation
     * runs; older versions grant permissions at install, so the fix starts at once. A denial only
     * shows a toast and leaves the relocate button unchanged.
     */
    private void showContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestString = new ArrayList<>();
            requestString.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            requestString.add(Manifest.permission.ACCESS_FINE_LOCATION);
            requestString.add(Manifest.permission.READ_PHONE_STATE);
            // Reuses the camera request code; XPermissionUtils reports the outcome to the listener
            // below rather than through onActivityResult.
            XPermissionUtils.requestPermissions(this, REQUEST_CEMARE_CODE, requestString.toArray(new String[0]),
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            questLocation();
                        }

                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(JoinOurActivity.this, "用户已禁用使用定位权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else { //6.0以下
            questLocation();
        }
    }

    /**
     * Looks up the form fields that postCommit reads and hooks both address views to onClick: one
     * opens ChooseLocationActivity, the other re-runs location.
     */
    private void initEdiText() {
        try {
            shop_for_name = findViewById(R.id.shop_for_name);

            et_organization_code = findViewById(R.id.et_organization_code);

            business_brand_name = findViewById(R.id.business_brand_name);

            shop_person_name = findViewById(R.id.shop_person_name);

            shop_phone_name = findViewById(R.id.shop_phone_name);

            check_code_name = findViewById(R.id.check_code_name);

            email_text_name = findViewById(R.id.email_text_name);

            shop_address_name = findViewById(R.id.shop_address_name);
            shop_address_name_text = findViewById(R.id.shop_address_name_text);
            // The relocate button is wired here, so questLocation can be triggered again after any
            // failed or finished fix.
            shop_address_name_text.setOnClickListener(this);

            shop_address_name.setOnClickListener(this);

            detail_address_name = findViewById(R.id.detail_address_name);

        } catch (Exception e) {
            L.e(TAG, "initEdiText Error:" + e.getMessage());
        }
    }


    /**
     * Binds the label and preview for each of the four photo slots, plus the submit button; a tap
     * on a label id sets the slot code in onClick and opens the source chooser.
     */
    private void initCarame() {
        business_license = findViewById(R.id.business_license);
        business_license_image = findViewById(R.id.business_license_image);

        business_license.setOnClickListener(this);
        business_license_image.setOnClickListener(this);

        identitty_card = findViewById(R.id.identitty_card);
        identitty_card_image = findViewById(R.id.identitty_card_image);

        identitty_card.setOnClickListener(this);
        identitty_card_image.setOnClickListener(this);

        front_as_face = findViewById(R.id.front_as_face);
        front_as_face_image = findViewById(R.id.front_as_face_image);

        front_as_face.setOnClickListener(this);
        front_as_face_image.setOnClickListener(this);

        shop_for = findViewById(R.id.shop_for);
        shop_for_image = findViewById(R.id.shop_for_image);

        shop_for.setOnClickListener(this);
        shop_for_image.setOnClickListener(this);

        post_commit_btn = findViewById(R.id.post_commit_btn);
        post_commit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case either opens another screen, starts a network request, or records a photo slot
        // and shows the chooser; ids without a case fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_register_screct://协议
                Intent intent = new Intent(JoinOurActivity.this, WebsViewActivity.class);
                // Opens WebsViewActivity with the policy URL from Settings and a page title as
                // extras, sliding in from the right.
                intent.putExtra("url", Settings.SCRECT_PROXY);
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.tv_register_xieyi://协议
                Intent intent1 = new Intent(JoinOurActivity.this, WebsViewActivity.class);
                intent1.putExtra("url", Settings.SERVICE_PROXY);
                intent1.putExtra("title", "潘德妈妈入驻协议");
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Tapping the whole row flips the checkbox, so the row works as the agreement toggle
            // that postCommit checks first.
            case R.id.register_checkbox_layout://选择
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                break;
            case R.id.send_register_check_code://获取验证码

                // Only emptiness and a length of exactly 11 characters are checked; a 10- or
                // 12-character entry is rejected with a toast and no request is sent.
                String mobileNumber = shop_phone_name.getText().toString();
                if (!StringUtils.isEmty(mobileNumber)) {

                    if (mobileNumber.length() == 11) {
                        // The verify value is computed over mobile and type before it is added, so
                        // it must be the last field inserted; convertToJsonParams then serialises
                        // all three entries.
                        Map<String, String> params = new ParamsMap();

                        params.put("mobile", mobileNumber);
                        params.put("type", "1");
                        String verify = StringUtils.convertToVerify(params);
                        params.put("verify", verify);
                        String jsonData = StringUtils.convertToJsonParams(params);

                        // The button is greyed and made unclickable before the request, so
                        // repeated taps cannot fire a second send until a callback or the
                        // countdown restores it.
                        sendCheckCode.setText("正在发送...");
                        sendCheckCode.setClickable(false);
                        sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                        app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE, jsonData, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                //发送验证码
                                if (!StringUtils.isEmty(result)) {
                                    ResponseBodyOB responseGetCodeBody = JsonUtils.getResponseGetCodeBody(result);
                                    if (responseGetCodeBody != null) {
                                        if (responseGetCodeBody.resultCode == 1) {
                                            //发送验证码成功
                                            Toast.makeText(JoinOurActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                            // A countdown left from an earlier send is cancelled
                                            // and its onFinish run so it stops touching the button
                                            // before the new countdown takes over.
                                            if (mCountDownTimerUtils != null) {
                                                mCountDownTimerUtils.cancel();
                                                mCountDownTimerUtils.onFinish();
                                                mCountDownTimerUtils = null;
                                            }
                                            //设置发送验证码成功后的显示时间
                                            TextView sendCheckCode_1 = sendCheckCode;
                                            // 60000 ms in 1000 ms ticks; integer division turns
                                            // e.g. 59400 ms into a "59s" label, and onFinishToView
                                            // makes the button clickable again after the minute.
                                            mCountDownTimerUtils = new CountDownTimerUtils(sendCheckCode_1, 60000, 1000) {
                                                @Override
                                                public void onTickToView(long millisUntilFinished, long sec, View view) {
                                                    TextView tv = (TextView) view;
                                                    tv.setClickable(false);
                                                    tv.setText(millisUntilFinished / 1000 + "s后失效");
                                                    L.e(TAG, millisUntilFinished / 1000 + "s后失效");
                                                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                                                }

                                                @Override
                                                public void onFinishToView(View view) {
                                                    L.e(TAG, "重新发送");
                                                    TextView tv = (TextView) view;
                                                    tv.setClickable(true);
                                                    tv.setText("重新发送");
                                                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                                }
                                            };
                                            mCountDownTimerUtils.start();
                                        } else if (responseGetCodeBody.resultCode == 10) {
                                            App.getInstance().clesrCount();
                                            Intent intent = new Intent(JoinOurActivity.this, MainActivity.class);
                                            intent.putExtra("App_Exit", true);
                                            startActivity(intent);
                                            Toast.makeText(JoinOurActivity.this, responseGetCodeBody.resultMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Any other server code restores the button to its
                                            // resend state and shows the server's message.
                                            sendCheckCode.setText("重新发送");
                                            sendCheckCode.setClickable(true);
                                            sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                            Toast.makeText(JoinOurActivity.this, "" + responseGetCodeBody.resultMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A body that fails to parse, or an empty body below,
                                        // restores the button without a toast.
                                        sendCheckCode.setText("重新发送");
                                        sendCheckCode.setClickable(true);
                                        sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                    }
                                } else {
                                    sendCheckCode.setText("重新发送");
                                    sendCheckCode.setClickable(true);
                                    sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // Transport failure shows a network toast and restores the button
                                // so the user can retry.
                                L.e(TAG, "onReqFailed :" + errorMsg);
                                //发送失败
                                Toast.makeText(JoinOurActivity.this, "发送失败,请检查网络", Toast.LENGTH_SHORT).show();
                                sendCheckCode.setText("重新发送");
                                sendCheckCode.setClickable(true);
                                sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                            }
                        });

                    } else {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        // Returning rather than breaking leaves the button untouched, since
                        // nothing was disabled yet.
                        return;
                    }

                } else {
                    Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.shop_address_name://选择店铺地址
                Intent intentplace = new Intent(JoinOurActivity.this, ChooseLocationActivity.class);
                // Request code 1010 is matched in onActivityResult, which accepts the reply only
                // with result code 9527.
                startActivityForResult(intentplace, 1010);
                break;
            case R.id.shop_address_name_text:
                showContacts();//重新定位
                break;
            case R.id.post_commit_btn://提交申请
                postCommit();
                break;
            case R.id.back_icon_layout:
                finish();
                break;
            case R.id.business_license://营业执照
                // CURRENT_CODE only carries the slot into showSheetDialog; takePicture copies the
                // same value into typeUpload once a source is chosen.
                CURRENT_CODE = BUSINESS_LICENSE;
                showSheetDialog(CURRENT_CODE);
                break;
            case R.id.identitty_card://身份证
                CURRENT_CODE = IDENTITY_CARD;
                showSheetDialog(CURRENT_CODE);
                break;
            case R.id.front_as_face://门店照片
                CURRENT_CODE = FRONT_AS_FACE;
                showSheetDialog(CURRENT_CODE);
                break;
            case R.id.shop_for://店内环境
                CURRENT_CODE = SHOP_FOR;
                showSheetDialog(CURRENT_CODE);
                break;
        }
    }

    //定位
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;

    /**
     * Puts the relocate button into a disabled "locating" state, tears down any earlier client,
     * and starts a new one-shot, high-accuracy request with address lookup; the listener then
     * either stores the result or re-enables the button for a retry.
     */
    public void questLocation() {
        L.e(TAG, "获取定位信息:");
        shop_address_name_text.setFocusable(false);
        shop_address_name_text.setClickable(false);
        shop_address_name_text.setText("正在定位");
        Toast.makeText(JoinOurActivity.this, "正在获取您的位置信息", Toast.LENGTH_LONG).show();
        shop_address_name_text.setBackgroundResource(R.drawable.check_code_gray_9);
        try {
            // An earlier client is stopped and destroyed before being replaced, so two clients
            // never report into the form at once.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode makes the client report a single fix instead of a stream;
            // setNeedAddress makes getAddress, getProvince, getCity, getDistrict and getAdCode
            // available in the callback.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(false);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
            AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null location is ignored entirely, which leaves the button disabled.
                    if (aMapLocation != null) {
                        // Error code 0 is treated as success; any other code logs code and info
                        // and only re-enables the button.
                        if (aMapLocation.getErrorCode() == 0) {
                            L.e(TAG, "解析定位结果:" + aMapLocation.toString());
                            String address = aMapLocation.getAddress();
                            String adCode = aMapLocation.getAdCode();
                            double latitude = aMapLocation.getLatitude();
                            double longitude = aMapLocation.getLongitude();
                            // When the area code is empty, the button is re-enabled and the same
                            // client is started again, since postCommit needs area_code from the
                            // tag.
                            if (TextUtils.isEmpty("" + latitude) || TextUtils.isEmpty("" + longitude) || TextUtils.isEmpty(adCode)) {
                                Toast.makeText(JoinOurActivity.this, "位置获取失败", Toast.LENGTH_LONG).show();
                                shop_address_name_text.setText("重新定位");
                                shop_address_name_text.setFocusable(true);
                                shop_address_name_text.setClickable(true);
                                shop_address_name_text.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                                mLocationClient.startLocation();
                            } else {
                                // The tag is what postCommit reads for lat, lng and area_code; the
                                // visible text is province, city and district joined with no
                                // separator.
                                PanDeLocationOB panDeLocationOB = new PanDeLocationOB(address, latitude, longitude, adCode);
                                JoinOurActivity.this.shop_address_name.setTag(panDeLocationOB);
                                JoinOurActivity.this.shop_address_name.setText(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict());
                                shop_address_name_text.setText("重新定位");
                                shop_address_name_text.setFocusable(true);
                                shop_address_name_text.setClickable(true);
                                shop_address_name_text.setBackgroundResource(R.drawable.drawable_forget_send_code1);

                                // The client is released once a usable fix is stored; a later
                                // relocate builds a fresh one.
                                if (mLocationClient != null) {
                                    mLocationClient.stopLocation();
                                    mLocationClient.onDestroy();
                                    mLocationClient = null;
                                }

                            }
                        } else {
                            //定位失败
                            L.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                            shop_address_name_text.setText("重新定位");
                            shop_address_name_text.setFocusable(true);
                            shop_address_name_text.setClickable(true);
                            shop_address_name_text.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                        }
                    }
                }
            };
            // Exceptions from building or starting the client are logged, and the button keeps the
            // disabled state set at the top.
            mLocationClient.setLocationListener(mAMapLocationListener);
        } catch (Exception error) {
            L.e(TAG, "" + error.getMessage());
        }
    }

    /**
     * Checks the agreement box, then each field in a fixed order, stopping with one toast at the
     * first missing or malformed value, so the user sees one complaint at a time. Text values pass
     * through StringUtils.replaceSpecialStr, the four photo URLs must all be present, and app_type
     * and app_version are added before the verify signature is computed over everything and
     * inserted last.
     */
    private void postCommit() {
        try {
            if(!checkBox.isChecked()){
                Toast.makeText(this, "请勾选潘德妈妈入驻协议", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> params = new ParamsMap();

            String shop_name = shop_for_name.getText().toString();
            if (!StringUtils.isEmty(shop_name)) {
                params.put("name", StringUtils.replaceSpecialStr(shop_name));//门店名称
            } else {
                Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
                return;
            }

            // The organization code is optional and is put into the map even when empty, so the
            // key is always present in the signed request.
            String organization_code = et_organization_code.getText().toString().trim();//机构代码
            if (!TextUtils.isEmpty(organization_code)) {
                organization_code = StringUtils.replaceSpecialStr(organization_code);
            }
            params.put("organization_code", organization_code);//机构代码

            String brands = business_brand_name.getText().toString();//经营品牌
            if (!StringUtils.isEmty(brands)) {
                params.put("brands", StringUtils.replaceSpecialStr(brands));
            } else {
                Toast.makeText(this, "请填品牌", Toast.LENGTH_SHORT).show();
                return;
            }

            String shop_person_nams = shop_person_name.getText().toString().trim();//门店负责人
            if (!StringUtils.isEmty(shop_person_nams)) {
                params.put("truename", StringUtils.replaceSpecialStr(shop_person_nams));
            } else {
                Toast.makeText(this, "请填店主名称", Toast.LENGTH_SHORT).show();
                return;
            }

            String mobileOrder = shop_phone_name.getText().toString().trim();//联系方式
            if (!StringUtils.isEmty(mobileOrder)) {
                // Only emptiness is checked here; the 11-character length rule applies to the
                // send-code button alone.
                params.put("mobile", StringUtils.replaceSpecialStr(mobileOrder).trim());
            } else {
                Toast.makeText(this, "请填店主电话", Toast.LENGTH_SHORT).show();
                return;
            }

            String code = check_code_name.getText().toString();//验证码
            if (!StringUtils.isEmty(code)) {
                params.put("code", StringUtils.replaceSpecialStr(code).trim());
            } else {
                Toast.makeText(this, "请填验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            String email = email_text_name.getText().toString();//邮箱
            if (!StringUtils.isEmty(email)) {

                // Validator.isEmail decides the format; the address goes in as typed, without
                // replaceSpecialStr.
                if (Validator.isEmail(email)) {
                    params.put("email", email);
                } else {
                    Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

            } else {
                Toast.makeText(this, "请填邮箱", Toast.LENGTH_SHORT).show();
                return;
            }
            // The address text is required, but the coordinate tag below is optional, so an
            // address chosen through ChooseLocationActivity, which sets only text, submits without
            // lat, lng and area_code.
            String shkops = shop_address_name.getText().toString();
            if (StringUtils.isEmty(shkops)) {
                Toast.makeText(this, "请填写店铺地址", Toast.LENGTH_SHORT).show();
                return;
            }

            // The tag is set only by questLocation and onMessage, both with a PanDeLocationOB,
            // which makes the cast match.
            Object tag = shop_address_name.getTag();
            if (tag != null) {
                PanDeLocationOB tag1 = (PanDeLocationOB) tag;
                params.put("lat", "" + tag1.latitude);
                params.put("lng", "" + tag1.longitude);
                params.put("area_code", "" + tag1.adCode);
            }

            String detail_address = detail_address_name.getText().toString();//详细地址
            if (!StringUtils.isEmty(detail_address)) {
                params.put("addr", StringUtils.replaceSpecialStr(detail_address).trim());
            } else {
                Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
                return;
            }

            String companyPersons = business_license_url;//营业执照图片
            if (!StringUtils.isEmty(companyPersons)) {
                params.put("license", companyPersons);
            } else {
                Toast.makeText(this, "请上传营业执照图片", Toast.LENGTH_SHORT).show();
                return;
            }
            String shopMessage = identitty_card_url;//身份证图片
            if (!StringUtils.isEmty(shopMessage)) {
                params.put("userid_pic", shopMessage);
            } else {
                Toast.makeText(this, "请上传身份证图片", Toast.LENGTH_SHORT).show();
                return;
            }
            String authorization = front_as_face_url;//门店门脸照
            if (!StringUtils.isEmty(authorization)) {
                params.put("shop_front_pic", authorization);
            } else {
                Toast.makeText(this, "请上传店铺门脸照片", Toast.LENGTH_SHORT).show();
                return;
            }
            String talent = shop_for_url;//店内环境照
            if (!StringUtils.isEmty(talent)) {
                params.put("shop_environ_pic", talent);
            } else {
                Toast.makeText(this, "请上传店铺环境照片", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            // An empty signature aborts with a toast before any request is made.
            String verify = StringUtils.convertToVerify(params);
            if (StringUtils.isEmty(verify)) {
                Toast.makeText(this, "加密数据异常,无法申请", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("verify", verify);
            String jsonParam = StringUtils.convertToJsonParams(params);
            // The spinner shown here is dismissed on every callback path and in the catch block
            // below.
            showLoading();
            app.mOkHttpClientUtils.post("" + Settings.STORES_STORES_REGISTER, jsonParam, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "注册:" + result);
                    if (!StringUtils.isEmty(result)) {
                        // A body that fails to parse into RegistInfoOB gives null and takes the
                        // same toast as an empty body.
                        RegistInfoOB registInfoOB = GsonUtil.GsonToBean(result, RegistInfoOB.class);
                        if (registInfoOB == null) {
                            Toast.makeText(JoinOurActivity.this, "审核已提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                        } else if (registInfoOB.resultCode == 1) {
                            Toast.makeText(JoinOurActivity.this, "审核已提交,请等待短信消息通知", Toast.LENGTH_SHORT).show();
                            // On success, InviterActivity is opened with the returned id and
                            // invite_token when a body exists; this screen finishes either way.
                            RegistInfoOB.RegistBean body = registInfoOB.getBody();
                            if (body != null) {
                                Intent intent = new Intent(app, InviterActivity.class);
                                intent.putExtra("id", "" + body.getId());
                                intent.putExtra("invite_token", body.getInvite_token());
                                startActivity(intent);
                            }
                            JoinOurActivity.this.finish();
                        } else if (registInfoOB.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(JoinOurActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            startActivity(intent);
                            Toast.makeText(JoinOurActivity.this, registInfoOB.resultMessage, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(JoinOurActivity.this, "" + registInfoOB.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(JoinOurActivity.this, "审核已提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                    }
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "errorMsg:" + errorMsg);
                    dismissLoading();
                }
            });

        } catch (Exception error) {
            // Any exception during validation or sending is logged and the spinner hidden, so the
            // form stays editable.
            L.e(TAG, "postCommit Error:" + error.getMessage());
            dismissLoading();
        }

    }

    /**
     * 图片源
     */
    public void showSheetDialog(final int type) {
        try {
            new ActionSheetDialog(this).builder()
                    .setTitle("选择照片")
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> requestString = new ArrayList<>();
                                        requestString.add(Manifest.permission.CAMERA);
                                        requestString.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        requestString.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        XPermissionUtils.requestPermissions(JoinOurActivity.this, REQUEST_CEMARE_CODE,
                                                requestString.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                takePicture(type, 1);//拍照
                                            }

                                            @Override
                                            public void onPermissionDenied() {
                                                Toast.makeText(JoinOurActivity.this, "用户已禁用拍照权限", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else { //6.0以下
                                        takePicture(type, 1);//拍照
                                    }
                                }
                            }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(View view, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                List<String> requestString = new ArrayList<>();
                                requestString.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                XPermissionUtils.requestPermissions(JoinOurActivity.this, REQUEST_CEMARE_CODE,
                                        requestString.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        takePicture(type, 2);//图库
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        Toast.makeText(JoinOurActivity.this, "用户已禁用图库权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else { //6.0以下
                                takePicture(type, 2);//图库
                            }
                        }
                    }).setCancelable(true).show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }
    }

    /**
     * openPhotoType=1 拍照,2打开相册
     */
    public void takePicture(int type, int openPhotoType) {
        // The intent is launched before typeUpload is set, but its result arrives later through
        // onActivityResult, by which time the slot is recorded; an openPhotoType other than 1 or 2
        // only records the slot.
        try {
            if (openPhotoType == 1) {
                cropImage();
            } else if (openPhotoType == 2) {
                openPhtotrs();
            }

            typeUpload = type;
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());

        }
    }

    private Map<String, ImageView> uploadImage = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every RESULT_OK result is routed by request code to the camera or gallery branch; the
        // address picker returns through the non-OK branch at the bottom.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , ");
        if (resultCode == RESULT_OK) {
            // The full-size photo is read from the file field unless the camera returns an intent
            // while the file is missing or empty; then the bitmap extra is logged and nothing is
            // uploaded.
            if (requestCode == REQUEST_CEMARE_CODE) {
                if (data != null && (file == null || file.length() == 0)) {
                    if (data.hasExtra("data")) {
                        Bitmap pic = data.getParcelableExtra("data");
                        if (pic != null) {
                            //获取缩略图
                            Log.e(TAG, "获取缩略图");
                        }
                    }
                } else {
                    Log.e(TAG, "data is null");
                    // The file must exist on disk; cropImage created it empty, and the camera
                    // writes the photo into it through EXTRA_OUTPUT.
                    if (file == null || !file.exists()) {
                        Toast.makeText(this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Luban compresses on its own schedule. Only the compressed file passed to
                    // onSuccess is uploaded, and a compression error shows a toast.
                    Luban.with(this)
                            .load(file)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // This parameter shadows the field, so the upload sends
                                    // Luban's compressed output rather than the original capture.
                                    if (file != null) {
                                        if (file.exists()) {
                                            Log.e(TAG, "图片路径:" + file.getAbsolutePath());

                                            if (typeUpload == BUSINESS_LICENSE) {//营业执照
                                                uploadImage(business_license_image, file);
                                                Log.e(TAG, "营业执照拍照");
                                            } else if (typeUpload == IDENTITY_CARD) {//身份证件
                                                uploadImage(identitty_card_image, file);
                                                Log.e(TAG, "身份证件拍照");
                                            } else if (typeUpload == FRONT_AS_FACE) {//门店拍照
                                                uploadImage(front_as_face_image, file);
                                                Log.e(TAG, "门店拍照");
                                            } else if (typeUpload == SHOP_FOR) {//店内环境拍照
                                                uploadImage(shop_for_image, file);
                                                Log.e(TAG, "店内环境拍照");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(JoinOurActivity.this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();
                }
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                // Resolves the picked Uri to a filesystem path through the MediaStore DATA column,
                // closing the cursor right after reading it.
                if (data != null) {
                    Uri oringeUri = data.getData();
                    Log.e(TAG, "全路径:" + oringeUri.getPath());
                    //获取照片路径
                    Cursor cursor = JoinOurActivity.this.getContentResolver().query(oringeUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        cursor.close();
                        if (!TextUtils.isEmpty(path)) {
                            // The field is overwritten with the picked file, so a later camera
                            // result compares against this file until cropImage replaces it.
                            file = new File(path);
                            if (file != null) {
                                if (file.exists()) {
                                    Luban.with(this)
                                            .load(file)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                // Same slot dispatch as the camera branch, selected
                                                // by typeUpload at the time compression finishes.
                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                    if (typeUpload == BUSINESS_LICENSE) {//营业执照
                                                        uploadImage(business_license_image, file);
                                                        Log.e(TAG, "营业执照图库");
                                                    } else if (typeUpload == IDENTITY_CARD) {//身份证件
                                                        uploadImage(identitty_card_image, file);
                                                        Log.e(TAG, "身份证件图库");

                                                    } else if (typeUpload == FRONT_AS_FACE) {//门店
                                                        uploadImage(front_as_face_image, file);
                                                        Log.e(TAG, "门店图库");
                                                    } else if (typeUpload == SHOP_FOR) {//店内环境
                                                        uploadImage(shop_for_image, file);
                                                        Log.e(TAG, "店内环境图库");
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(JoinOurActivity.this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                                                }
                                            }).launch();
                                }
                            }

                        }

                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        L.e(TAG, "图片游标未找到");
                        String path = oringeUri.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                            if (file != null) {
                                if (file.exists()) {
                                    Luban.with(this)
                                            .load(file)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                    if (typeUpload == BUSINESS_LICENSE) {//营业执照
                                                        uploadImage(business_license_image, file);
                                                        Log.e(TAG, "营业执照图库");
                                                    } else if (typeUpload == IDENTITY_CARD) {//身份证件
                                                        uploadImage(identitty_card_image, file);
                                                        Log.e(TAG, "身份证件图库");

                                                    } else if (typeUpload == FRONT_AS_FACE) {//门店
                                                        uploadImage(front_as_face_image, file);
                                                        Log.e(TAG, "门店图库");
                                                    } else if (typeUpload == SHOP_FOR) {//店内环境
                                                        uploadImage(shop_for_image, file);
                                                        Log.e(TAG, "店内环境图库");
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(JoinOurActivity.this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                                                }
                                            }).launch();
                                }

                            }
                        }

                    }
                }
            }
        } else {
            // Only result code 9527 for request 1010 is accepted; the "place" extra replaces the
            // address text without touching the tag, so a PanDeLocationOB from an earlier fix
            // stays attached.
            if (resultCode == 9527) {
                if (requestCode == 1010) {
                    if (data != null) {

                        String streetNumber = data.getStringExtra("place");

                        if (!TextUtils.isEmpty(streetNumber)) {
                            shop_address_name.setText(streetNumber);
                        }

                    }
                }
            }
        }
    }

    /**
     * Posts one file as multipart field file[] to /upload/index; on result code 1 the first
     * returned URL is stored in the *_url field matching typeUpload, set as the ImageView's tag
     * and loaded as the preview. typeUpload is read when the response arrives, not when the upload
     * started.
     */
    private void uploadImage(final ImageView imageView, final File file) {
        try {
            showLoading();
            app.mOkHttpClientUtils.upLoadImage("/upload/index", null, "file[]", file, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "图片上传:" + result);
                    ImageUploadOB imageUploadOB = JsonUtils.getImageUploadOB(result);
                    if (imageUploadOB != null) {

                        if (imageUploadOB.resultCode == 1) {
                            // The first entry of images is taken as this photo's URL, so the
                            // server reply must list at least one.
                            List<String> url = imageUploadOB.images;
                            if (typeUpload == BUSINESS_LICENSE) {//营业执照 上传成功

                                business_license_url = url.get(0);
                                Log.e(TAG, "营业执照拍照");

                            } else if (typeUpload == IDENTITY_CARD) {//身份证件 上传成功

                                identitty_card_url = url.get(0);
                                Log.e(TAG, "身份证件拍照");

                            } else if (typeUpload == FRONT_AS_FACE) {//门店拍照
                                front_as_face_url = url.get(0);
                                Log.e(TAG, "门店拍照");

                            } else if (typeUpload == SHOP_FOR) {//店内环境拍照
                                shop_for_url = url.get(0);
                                Log.e(TAG, "店内环境拍照");
                            }

                            imageView.setTag(url.get(0));
                            app.imageLoader.displayImage(url.get(0), imageView);

                        } else {
                            Toast.makeText(JoinOurActivity.this, imageUploadOB.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(JoinOurActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    // Every parsed outcome hides the spinner here; the failure callback and the
                    // catch block do the same.
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Toast.makeText(JoinOurActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "uploadImage Error:" + e.getMessage());
            dismissLoading();
        }

    }


    /**
     * Creates an empty timestamp-named .png under Settings.CACHEDIR_IMAGE before launching the
     * camera, so onActivityResult can tell from the file's length whether the camera wrote into
     * it.
     */
    public void cropImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
            String filePath = Settings.CACHEDIR_IMAGE + File.separator + fileFormat + ".png";
            file = new File(filePath);
            if (file != null) {
                if (!file.exists()) {
                    if (file.createNewFile()) {
                        Log.e(TAG, "文件创建成功");
                    }
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
            }
            startActivityForResult(intent, REQUEST_CEMARE_CODE);

        } catch (Exception e) {
            // The fallback builds a new file with a fresh timestamp, inserts a MediaStore row
            // whose DATA column is that path, and hands the resulting content Uri to the camera;
            // the field still holds the path onActivityResult checks.
            String fileFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
            String filePath = Settings.CACHEDIR_IMAGE + File.separator + fileFormat + ".png";
            file = new File(filePath);
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        Log.e(TAG, "文件创建成功");
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            L.e(TAG, "onCamera Error:" + e.getMessage());
            // 改用媒体库 Uri 作为拍照输出
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }

    }

    public void openPhtotrs() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            Log.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        try {
            // Page start and onResume are paired with page end and onPause below, keyed by the
            // same TAG so the analytics page duration matches.
            MobclickAgent.onPageStart(TAG); //统计页面
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        try {
            MobclickAgent.onPageEnd(TAG); //统计页面
            MobclickAgent.onPause(this);

        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Launching the camera, gallery or another screen stops this activity, so any spinner is
        // cleared here rather than left over it.
        dismissLoading();
    }


    /**
     * Tears down in dependency order: timer, location client, EventBus, spinner, then super, and
     * finally removes this activity from ActivityStack.
     */
    @Override
    protected void onDestroy() {

        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            // onFinish after cancel resets the button's label and clickability before the timer is
            // dropped.
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
        ActivityStack.getInstance().finish(this);
    }

    /**
     * 在布局顶部加入状态栏高度的色块
     */
    private View changeStatus(int layoutID) {

        // Builds a vertical LinearLayout holding a block as tall as getStatusBarHeight, in a fixed
        // background color, above a container that holds the inflated layout; returns null if
        // anything throws.
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout topLayout = new LinearLayout(this);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            topLayout.setBackgroundColor(Color.parseColor("#E93421"));
            topLayout.setLayoutParams(viewParams);
            topView = topLayout;
            ViewGroup koView = (ViewGroup) layoutInflater.inflate(layoutID, null);
            // The inflated layout must not add its own status-bar inset, since the block above
            // already reserves that space.
            koView.setFitsSystemWindows(false);
            LinearLayout contentLayout = new LinearLayout(this);
            // Height 0 with weight 1 makes the content take all height left after the status-bar
            // block.
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            contentLayout.setLayoutParams(contentParam);
            koView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.addView(koView);
            linearLayout.addView(topLayout);
            linearLayout.addView(contentLayout);
            return linearLayout;
        } catch (Exception e) {
            Log.e("YunActivity.class", "changeStatus - " + e.getMessage());
        }
        return null;
    }

    /**
     * When translucent, the status bar is made translucent, topView shows so content starts below
     * the bar, and StatusBarUtil.transparencyBar runs; otherwise the flag is cleared and topView
     * hidden. Below KitKat topView is always hidden.
     */
    @TargetApi(19)
    public void setStatusBarTrans(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (this.topView != null) {
                    this.topView.setVisibility(View.VISIBLE);
                    this.topView.invalidate();
                    Log.e("YunActivity.class", "topView 不为空");
                } else {
                    Log.e("YunActivity.class", "topView 为空");
                }
                StatusBarUtil.transparencyBar(this);
                Log.e("YunActivity.class", "addFlags");
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (this.topView != null) {
                this.topView.setVisibility(View.GONE);
                this.topView.invalidate();
                Log.e("YunActivity.class", "topView 不为空");
            } else {
                Log.e("YunActivity.class", "topView 为空");
            }
            Log.e("YunActivity.class", "clearFlags");
            return;
        }
        this.topView.setVisibility(View.GONE);
    }

    /**
     * Toggles the translucent navigation flag on KitKat and later; it has no effect on older
     * versions.
     */
    public void setNavigationBarTrans(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * autohide picks SYSTEM_UI_FLAG_HIDE_NAVIGATION or no flag as the base, and fullscreen
     * adds SYSTEM_UI_FLAG_LOW_PROFILE to it.
     */
    @SuppressLint({"NewApi"})
    public void setAutoHideNavBar(boolean autohide, boolean fullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (autohide) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Assignment replaces whatever flags were set before, so earlier system UI flags
                // do not carry over.
                attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (fullscreen) {
                    attrs.systemUiVisibility = (attrs.systemUiVisibility | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                getWindow().setAttributes(attrs);
                return;
            }
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.systemUiVisibility = 0;
            if (fullscreen) {
                attrs.systemUiVisibility = (attrs.systemUiVisibility | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            getWindow().setAttributes(attrs);
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * with getDimensionPixelSize; any failure returns 0, which gives the top block zero height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            // 获取状态栏高度的资源id
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px, and 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (0.5F + dipValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs on the posting thread, the EventBus default, so its view updates rely on the event
     * being posted from the main thread.
     */
    @Subscribe
    public void onMessage(final PanDeLocationOB message) {
        /* 接收消息*/
        if (message != null) {
            // Unlike the picker result, this sets the tag as well as the text, making lat, lng and
            // area_code available to postCommit; an event with an empty address is ignored.
            if (!TextUtils.isEmpty(message.address)) {
                shop_address_name.setTag(message);
                shop_address_name.setText(message.address);
            }
        }

    }

}
