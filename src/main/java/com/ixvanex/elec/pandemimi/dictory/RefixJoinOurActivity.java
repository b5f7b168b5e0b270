/*
 * Shows a shop registration form, fills it from an existing server record, and submits it together
 * with four uploaded photo URLs. onCreate builds the view tree and binds the widgets, then calls
 * initData, which fetches the record only when id, sign and tmp_token all arrive in the intent;
 * setViewData then fills and locks the matching fields. A photo slot goes through showSheetDialog,
 * takePicture and onActivityResult, where Luban compresses the picked or captured image before
 * uploadImage sends it and stores the returned URL in one of four fields. The shop location
 * reaches the address view's tag from an AMap fix, an EventBus post or the prefilled record, and
 * postCommit reads that tag, the form and the URLs to build the signed request.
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
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.beans.GisterShopInfoBean;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.PanDeLocationOB;
import com.ixvanex.elec.pandemimi.ob.RegistInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.mivifen.listener.GetRigsterShopInfoListeren;
import com.mivifen.listener.ReGisterShopInfoListeren;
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
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 申请入驻报告
 */
public class RefixJoinOurActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the analytics page name passed to MobclickAgent in
     * onResume and onPause, so the start and end calls report the same page.
     */
    private static final String TAG = "JoinOurActivity.class";
    private   static final String[] PERMISSIONS_CONTACT = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private View back;
    private TextView  shop_address_name,shop_address_name_text;

    private EditText check_code_name, shop_for_name,shop_person_name,shop_phone_name,email_text_name,detail_address_name,et_organization_code,business_brand_name;
    private TextView sendCheckCode,register_xieyi, tv_register_screct;

    private CheckBox checkBox;
    /**
     * Drives the 60-second cooldown on the send-code button. It is replaced on each successful
     * send and cancelled in onDestroy, so its ticks stop writing to the button once the activity
     * is gone.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * The application object, cast in onCreate. It supplies the image loader used to show photos
     * and the OkHttp helper used for code sending and photo upload.
     */
    private App app;
    /**
     * Coloured strip as tall as the status bar, created in changeStatus; setStatusBarTrans shows
     * or hides it.
     */
    public View topView;


    /**
     * Record keys read from the launching intent. initData needs all three and stops when any is
     * empty, while postCommit sends only id, which stays null when the intent carries no such
     * extra.
     */
    private String id,sign,tmp_token;


    private TextView business_license;
    private TextView front_as_face;
    private TextView identitty_card;
    private TextView shop_for;

    private TextView post_commit_btn;
    private TextView tv_refuse_reason;

    private ImageView business_license_image;
    private ImageView front_as_face_image;
    private ImageView identitty_card_image;
    private ImageView shop_for_image;


    /**
     * The image the current photo action works on: the camera target made by cropImage, or the
     * file resolved from a gallery pick. The camera branch of onActivityResult reads its length to
     * decide whether the capture was written.
     */
    private File file;

    /**
     * Serves as the request code for the camera activity and also for the permission requests in
     * showSheetDialog; onActivityResult routes only the camera result by it.
     */
    private static final int REQUEST_CEMARE_CODE=1001;
    private static final int PHOTO_REQUEST_GALLERY = 1002;//从相册中选择
    /**
     * Static, so every instance of this activity shares it. onClick stores the tapped slot here
     * and passes the same value straight to showSheetDialog.
     */
    private static int currentCode=-1;

    //营业执照=1,身份证图片=2,门店门脸照片=3,店内环境照片=4;
    private static int BUSINESS_LICENSE=1;
    private static int IDENTITY_CARD=2;
    private static int FRONT_AS_FACE=3;
    private static int SHOP_FOR=4;
    private static final int REQUEST_LOCATION = 1000;
    private static final int REQUEST_CAMERA = 2000;
    /**
     * Slot code (1 to 4) of the photo in progress, set by takePicture. Both the compression
     * callbacks and uploadImage read it later to pick the image view and the URL field, so it must
     * not change between opening the picker and the upload reply.
     */
    private int typeUpload;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    //营业执照
    private String  business_license_url;

    //身份证
    private String  identitty_card_url;
    //脸照
    private String  front_as_face_url;

    //门店照片
    private String shop_for_url;

    private  Map<String ,ImageView> uploadImage=new HashMap<>();

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Null whenever no dialog is held; dismissLoading clears it, so the next showLoading builds a
     * fresh one.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * Creates a spinner the user cannot cancel on first use and shows it. While one instance
     * exists, a second call only calls show on it again, so an upload and a submit that overlap
     * share one dialog.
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
     * Does nothing when no dialog is held. That lets every success, failure and exception path,
     * and also onStop and onDestroy, call it without checking first.
     */
    public void dismissLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    /**
     * Order matters here: the window feature goes before super.onCreate, the wrapped layout is
     * built before the status bar is styled, and the widgets are bound before initData can fill
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is dropped before super.onCreate and before any content is set, which
        // AppCompat requires for window features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Subscribes onMessage to location posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().push(this);
        PushAgent.getInstance(this).onAppStart();
        app = (App) getApplicationContext();
        // changeStatus has to run before setStatusBarTrans because it assigns topView.
        // setStatusBarTrans reads topView and, below KitKat, uses it directly.
        View view=changeStatus(R.layout.activity_join_our);
        setStatusBarTrans(true);
        // super.setContentView installs the wrapper built by changeStatus, so the findViewById
        // calls below search the inflated form inside that wrapper.
        super.setContentView(view);

        // The three record keys come only from intent extras; a missing extra leaves its field
        // null, and initData then skips the prefill.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            sign = getIntent().getStringExtra("sign");
            tmp_token = getIntent().getStringExtra("tmp_token");
        }

        tv_refuse_reason = (TextView) findViewById(R.id.tv_refuse_reason);
        back = findViewById(R.id.back_icon_layout);
        back.setOnClickListener(this);



        register_xieyi = (TextView) findViewById(R.id.tv_register_xieyi);
        register_xieyi.setOnClickListener(this);
        tv_register_screct = (TextView) findViewById(R.id.tv_register_screct);
        tv_register_screct.setOnClickListener(this);

        sendCheckCode = (TextView) findViewById(R.id.send_register_check_code);
        sendCheckCode.setOnClickListener(this);

        // The whole agreement row toggles the checkbox in onClick, so a tap anywhere on the row
        // flips the agreement.
        register_checkbox_layout = (RelativeLayout) findViewById(R.id.register_checkbox_layout);
        register_checkbox_layout.setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.register_checkbox_box);

        // The photo views and form fields must be bound before initData, because its response
        // writes into them through setViewData.
        initCarame();
        initEdiText();

        initData();
    }

    /*****
     * 初始化数据
     */
    private void initData() {
        try {
            ParamsMap map = new ParamsMap();
            // Each guard returns before any request is made when a key is empty, so opening the
            // form without the three extras shows it blank and editable.
            if (TextUtils.isEmpty(id)){
                return;
            }
            map.put("id", id);
            if (TextUtils.isEmpty(sign)){
                return;
            }
            map.put("sign",sign);
            if (TextUtils.isEmpty(tmp_token)){
                return;
            }
            map.put("tmp_token",tmp_token);
            // Version and type are put in before verify, so verify is derived from a map that
            // already holds every other key and is added last.
            map.put("app_version", Settings.APP_VERSION);
            map.put("app_type", Settings.APP_TYPE);
            map.put("verify",  StringUtils.convertToVerify(map));
            String jsonText = StringUtils.convertToJsonParams(map);

            // On success the response object is serialized back to JSON and parsed as
            // GisterShopInfoBean. An empty string or a null bean leaves the form untouched, and a
            // failure only shows the message.
            RetrofitRequestManager.getInstance().getRigisterShopInfo(jsonText, new GetRigsterShopInfoListeren() {
                @Override
                public void getRigsterShopInfoOnSuccess(Object o1) {
                    String json=GsonUtil.GsonString(o1);
                    if (!TextUtils.isEmpty(json)) {
                        GisterShopInfoBean bean=GsonUtil.GsonToBean(json, GisterShopInfoBean.class);
                        if (bean!=null){
                            setViewData(bean);
                        }

                    }
                }

                @Override
                public void getRigsterShopInfoOnFailed(String str) {
                    ToastUtil.show(str);
                }
            });
        }catch (Exception e){
            L.d(TAG,e.getMessage());
        }
    }

    /****
     * 设置界面展示数据
     * @param bean
     */
    private void setViewData(GisterShopInfoBean bean) {
        // Fills the form from a stored record. A field that has a value is shown in brand colour,
        // and most such fields are disabled so the stored value is sent back unchanged.
        if (bean.getBody()!=null){
            GisterShopInfoBean.GisterShopInfoBody  body=bean.getBody();
            if (body!=null){
                // The refusal reason is visible only when the record carries one; otherwise the
                // view is removed from the layout with GONE.
                if (!TextUtils.isEmpty(body.getRefuse_reason())){
                    tv_refuse_reason.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setText(body.getRefuse_reason());
                }else {
                    tv_refuse_reason.setVisibility(View.GONE);
                }

                // Name, brands, owner name and mobile are filled, recoloured and disabled when
                // present; an empty value leaves that field editable for the user.
                if (!TextUtils.isEmpty(body.getName())){
                    shop_for_name.setText(body.getName());
                    shop_for_name.setTextColor(getResources().getColor(R.color.main_brand_text_color));
                    shop_for_name.setEnabled(false);
                }
                // The organization code is filled and recoloured but stays enabled, unlike the
                // other prefilled fields, so it can still be corrected.
                if (!TextUtils.isEmpty(body.getOrganization_code())){
                    et_organization_code.setText(body.getOrganization_code());
                    et_organization_code.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
                }
                if (!TextUtils.isEmpty(body.getBrands())){
                    business_brand_name.setText(body.getBrands());
                    business_brand_name.setTextColor(getResources().getColor(R.color.main_brand_text_color));
                    business_brand_name.setEnabled(false);
                }
                if (!TextUtils.isEmpty(body.getTruename())){
                    shop_person_name.setText(body.getTruename());
                    shop_person_name.setTextColor(getResources().getColor(R.color.main_brand_text_color));
                    shop_person_name.setEnabled(false);
                }
                if (!TextUtils.isEmpty(body.getMobile())){
                    shop_phone_name.setText(body.getMobile());
                    shop_phone_name.setTextColor(getResources().getColor(R.color.main_brand_text_color));
                    shop_phone_name.setEnabled(false);
                }
                if (!TextUtils.isEmpty(body.getEmail())){
                    email_text_name.setText(body.getEmail());
                    email_text_name.setTextColor(getResources().getColor(R.color.main_brand_text_color));

                }
                // Email is disabled whether or not the record has one, so an empty email stays
                // empty.
                email_text_name.setEnabled(false);

                // A missing latitude or longitude becomes 0.0. A string that is not a number makes
                // Double.parseDouble throw NumberFormatException out of this method.
                double lat= !TextUtils.isEmpty(body.getLat())?Double.parseDouble(body.getLat()):0.00;
                double lng=!TextUtils.isEmpty(body.getLng())?Double.parseDouble(body.getLng()):0.00;

                String adCode=body.getArea_code();

                // orEmpty keeps a missing part from showing up as the text null: for province P,
                // city null and district D the result is PD.
                String adde=orEmpty(body.getProvince_name())+ orEmpty(body.getCity_name())+orEmpty(body.getDistrict_name());

                // The tag is set even when every part is empty. postCommit will then send these
                // coordinates, 0.0 when absent, unless locating or onMessage replaces the tag
                // first.
                PanDeLocationOB  panDeLocationOB=new PanDeLocationOB(adde,lat,lng,adCode);
                shop_address_name.setTag(panDeLocationOB);

                if (!TextUtils.isEmpty(adde)){
                    shop_address_name.setText(adde);
                    shop_address_name.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
                }
                if (!TextUtils.isEmpty(body.getAddr())){
                    detail_address_name.setText(body.getAddr());
                    detail_address_name.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
                }

                // Each stored photo URL is treated as already uploaded: postCommit accepts it as
                // is, and the loader shows it in its slot.
                if (!TextUtils.isEmpty(body.getLicense())){
                    business_license_url=body.getLicense();
                    app.imageLoader.displayImage(body.getLicense(),business_license_image);
                }
                if (!TextUtils.isEmpty(body.getUserid_pic())){
                    identitty_card_url=body.getUserid_pic();
                    app.imageLoader.displayImage(body.getUserid_pic(),identitty_card_image);
                }
                if (!TextUtils.isEmpty(body.getShop_front_pic())){
                    front_as_face_url=body.getShop_front_pic();
                    app.imageLoader.displayImage(body.getShop_front_pic(),front_as_face_image);
                }

                if (!TextUtils.isEmpty(body.getShop_environ_pic())){
                    shop_for_url=body.getShop_environ_pic();
                    app.imageLoader.displayImage(body.getShop_environ_pic(),shop_for_image);
                }

                    // The code field is never prefilled, because a fresh verification code is
                    // needed on every submit; only its hint colour changes.
                    check_code_name.setHintTextColor(getResources().getColor(R.color.main_brand_text_color));

            }
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * On Android 6.0 and later this asks at runtime for coarse and fine location and phone state,
     * and starts questLocation only when they are granted. Older versions grant permissions at
     * install time, so it locates at once.
     */
    private void showContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissions = new ArrayList<>();
            mPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            mPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            mPermissions.add(Manifest.permission.READ_PHONE_STATE);

            XPermissionUtils.requestPermissions(RefixJoinOurActivity.this, 1001,  mPermissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    questLocation();
                }

                @Override
                public void onPermissionDenied() {
                    Toast.makeText(RefixJoinOurActivity.this, "用户已禁用使用定位权限", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            questLocation();
        }
    }

    private RelativeLayout register_checkbox_layout;

    /**
     * Binds the text fields. Both address views get click handlers: the region text opens
     * ChooseLocationActivity, and the button beside it starts GPS locating. An exception is only
     * logged, so fields after the failing lookup stay unbound.
     */
    private void initEdiText() {
        try {
            shop_for_name = (EditText) findViewById(R.id.shop_for_name);

            et_organization_code = (EditText) findViewById(R.id.et_organization_code);

            business_brand_name = (EditText) findViewById(R.id.business_brand_name);

            shop_person_name = (EditText) findViewById(R.id.shop_person_name);

            shop_phone_name  = (EditText) findViewById(R.id.shop_phone_name);

            check_code_name = (EditText) findViewById(R.id.check_code_name);


            email_text_name = (EditText) findViewById(R.id.email_text_name);

            shop_address_name = (TextView) findViewById(R.id.shop_address_name);

            shop_address_name_text=(TextView) findViewById(R.id.shop_address_name_text);
            shop_address_name_text.setOnClickListener(this);

            shop_address_name.setOnClickListener(this);

            detail_address_name=(EditText) findViewById(R.id.detail_address_name);
        } catch (Exception e) {
            L.e(TAG, "initEdiText Error:" + e.getMessage());
        }
    }

    /**
     * Binds the four photo slots, each a label plus an image, and the submit button. onClick has
     * cases only for the label ids, so the photo sheet opens from the labels.
     */
    private void initCarame(){
        business_license=(TextView) findViewById(R.id.business_license);
        business_license_image=(ImageView) findViewById(R.id.business_license_image);
        business_license.setOnClickListener(this);
        business_license_image.setOnClickListener(this);

        identitty_card=(TextView) findViewById(R.id.identitty_card);
        identitty_card_image=(ImageView) findViewById(R.id.identitty_card_image);
        identitty_card.setOnClickListener(this);
        identitty_card_image.setOnClickListener(this);

        front_as_face=(TextView) findViewById(R.id.front_as_face);
        front_as_face_image=(ImageView) findViewById(R.id.front_as_face_image);
        front_as_face.setOnClickListener(this);
        front_as_face_image.setOnClickListener(this);


        shop_for=(TextView) findViewById(R.id.shop_for);
        shop_for_image=(ImageView) findViewById(R.id.shop_for_image);
        shop_for.setOnClickListener(this);
        shop_for_image.setOnClickListener(this);

        post_commit_btn=(TextView) findViewById(R.id.post_commit_btn);
        post_commit_btn.setOnClickListener(this);

    }

    /**
     * Routes every tap in the form by view id. Ids without a case, such as the four image views,
     * fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon_layout:
                finish();
                break;

            // Each label stores its slot code in currentCode and passes it on. The code travels
            // through showSheetDialog and takePicture into typeUpload, which later decides where
            // the uploaded URL goes.
            case R.id.business_license:
                currentCode=BUSINESS_LICENSE;
                showSheetDialog(currentCode);
                break;
            case  R.id.identitty_card:
                currentCode=IDENTITY_CARD;
                showSheetDialog(currentCode);
                break;
            case  R.id.front_as_face:
                currentCode=FRONT_AS_FACE;
                showSheetDialog(currentCode);
                break;
            case R.id.shop_for:
                currentCode=SHOP_FOR;
                showSheetDialog(currentCode);
                break;
            case R.id.post_commit_btn:
                postCommit();
                break;

            // Flips the checkbox by hand, so the row works as a single tap target.
            case R.id.register_checkbox_layout:
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                }else{
                    checkBox.setChecked(true);
                }
                break;
            case R.id.send_register_check_code:
                final String mobile = shop_phone_name.getText().toString();
                if (!StringUtils.isEmty(mobile)) {
                    // Only a non-empty number exactly 11 characters long is sent; its content is
                    // not checked for digits here.
                    if (mobile.length() == 11) {

                        ParamsMap map = new ParamsMap();
                        map.put("mobile", mobile);
                        map.put("type", 8 + "");
                        map.put("verify", StringUtils.convertToVerify(map));
                        String jsonText = StringUtils.convertToJsonParams(map);
                        // The button is greyed out and made unclickable before the request, so
                        // repeated taps cannot send twice; each failure branch below re-enables
                        // it.
                        sendCheckCode.setText("正在发送...");
                        sendCheckCode.setClickable(false);
                        sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                        app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE, jsonText, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                // If the body is empty or does not parse, the button is reset so
                                // a code can be requested again.
                                if (!StringUtils.isEmty(result)) {
                                    ResponseBodyOB responseOb = JsonUtils.getResponseGetCodeBody(result);
                                    if (responseOb != null) {
                                        if (responseOb.resultCode == 1) {
                                            Toast.makeText(RefixJoinOurActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                            // A running timer is cancelled and then finished, so
                                            // its onFinishToView resets the button before the new
                                            // count starts.
                                            if (mCountDownTimerUtils != null) {
                                                mCountDownTimerUtils.cancel();
                                                mCountDownTimerUtils.onFinish();
                                                mCountDownTimerUtils = null;
                                            }
                                            // Counts 60000 ms in 1000 ms ticks. With 59500 ms left
                                            // the label reads 59s, because the integer division
                                            // drops the fraction.
                                            mCountDownTimerUtils = new CountDownTimerUtils(sendCheckCode, 60000, 1000) {

                                                @Override
                                                public void onTickToView(long millisUntilFinished, long total, View view) {
                                                    TextView textView = (TextView) view;
                                                    textView.setClickable(false);
                                                    long timeLeft = millisUntilFinished / 1000;
                                                    textView.setText(timeLeft + "s后失效");
                                                    L.e(TAG, "" + timeLeft + "s后失效");
                                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                                                }

                                                @Override
                                                public void onFinishToView(View v) {
                                                    L.e(TAG, "重新发送");
                                                    TextView textView = (TextView) v;
                                                    textView.setClickable(true);
                                                    textView.setText("重新发送");
                                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                                }
                                            };
                                            mCountDownTimerUtils.start();
                                        } else if (responseOb.resultCode == 10) {
                                            // Result code 10 calls clesrCount on the App and opens
                                            // MainActivity with App_Exit set to true, then shows
                                            // the server message; this activity is not finished
                                            // here.
                                            App.getInstance().clesrCount();
                                            Intent intent = new Intent(RefixJoinOurActivity.this, MainActivity.class);
                                            intent.putExtra("App_Exit", true);
                                            startActivity(intent);
                                            Toast.makeText(RefixJoinOurActivity.this, responseOb.resultMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Any other result code restores the button and shows
                                            // the server's own message.
                                            sendCheckCode.setText("重新发送");
                                            sendCheckCode.setClickable(true);
                                            sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                            Toast.makeText(RefixJoinOurActivity.this, "" + responseOb.resultMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A reply that does not parse into ResponseBodyOB restores
                                        // the button and shows a generic failure toast.
                                        sendCheckCode.setText("重新发送");
                                        sendCheckCode.setClickable(true);
                                        sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                        Toast.makeText(RefixJoinOurActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    sendCheckCode.setText("重新发送");
                                    sendCheckCode.setClickable(true);
                                    sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                    Toast.makeText(RefixJoinOurActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // A transport failure logs the error and resets the button, so the
                                // user can try again once the network is back.
                                L.e(TAG, "onReqFailed :" + errorMsg);
                                Toast.makeText(RefixJoinOurActivity.this, "发送失败,请检查网络", Toast.LENGTH_SHORT).show();
                                sendCheckCode.setText("重新发送");
                                sendCheckCode.setClickable(true);
                                sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                            }
                        });
                    } else {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register_xieyi:
                // Opens the settlement agreement in the in-app web view, using the slide-in
                // animation pair.
                Intent intent = new Intent(this, WebsViewActivity.class);
                intent.putExtra("url", Settings.SERVICE_PROXY);
                intent.putExtra("title", "示例商城入驻协议");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tv_register_screct:
                // Opens the privacy agreement the same way, with its own URL from Settings.
                Intent intent1 = new Intent(this, WebsViewActivity.class);
                intent1.putExtra("url", Settings.SCRECT_PROXY);
                intent1.putExtra("title", "隐私协议");
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.shop_address_name_text:
                // Starts GPS locating, after asking for permissions where the platform needs that.
                showContacts();
                break;

            case R.id.shop_address_name:

               // The chosen region comes back in onActivityResult under request code 1010 with
               // result code 9527.
               Intent intent2= new Intent(this,ChooseLocationActivity.class);
                startActivityForResult(intent2,1010);
                break;
        }
    }

    /***
     * 获取定位信息
     */
    public void questLocation(){
        // The relocate button is disabled and shows a grey background while a fix is pending.
        // Every result branch in the listener restores it, except the one that calls startLocation
        // again.
        L.e(TAG, "获取定位信息:");
        shop_address_name_text.setFocusable(false);
        shop_address_name_text.setClickable(false);
        shop_address_name_text.setText("正在定位");
        Toast.makeText(this, "正在获取您的位置信息",Toast.LENGTH_LONG).show();
        shop_address_name_text.setBackgroundResource(R.drawable.check_code_gray_9);
        try {
            // An earlier client is stopped and destroyed before a new one is made, so repeated
            // calls keep only one client alive.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // Asks for a single fix, without the wait-for-latest option. Address lookup is enabled
            // so that province, city, district and adCode are filled in the result.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(false);

            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            //声明定位回调监听器
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null result is ignored, and in that case the button stays disabled.
                    if (aMapLocation != null) {
                        // A non-zero error code is logged and the button is re-enabled so the
                        // user can retry.
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            L.e(TAG, "解析定位结果:"+aMapLocation.toString());
                            String  address= aMapLocation.getAddress();
                            String  adCode=aMapLocation.getAdCode();
                            double  aLatitude=aMapLocation.getLatitude();
                            double  aLongitude=aMapLocation.getLongitude();
                            // When adCode is empty the button is reset and startLocation is called
                            // again on the same client, so another callback can follow.
                            if (TextUtils.isEmpty(aLatitude+"")||TextUtils.isEmpty(aLongitude+"")||TextUtils.isEmpty(adCode)){
                                Toast.makeText(RefixJoinOurActivity.this, "位置获取失败",Toast.LENGTH_LONG).show();
                                shop_address_name_text.setText("重新定位");
                                shop_address_name_text.setFocusable(true);
                                shop_address_name_text.setClickable(true);
                                shop_address_name_text.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                                mLocationClient.startLocation();
                                return;
                            }

                            // The tag keeps the full street address with the coordinates and
                            // adCode, while the view shows only province, city and district.
                            PanDeLocationOB panDeLocationOB=new PanDeLocationOB(address,aLatitude,aLongitude,adCode);

                            shop_address_name.setTag(panDeLocationOB);

                            shop_address_name.setText(aMapLocation.getProvince()+
                                    aMapLocation.getCity() + aMapLocation.getDistrict() );
                            shop_address_name_text.setText("重新定位");

                            shop_address_name_text.setFocusable(true);
                            shop_address_name_text.setClickable(true);
                            shop_address_name_text.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                            // After a good fix the client is released and the field set to null; a
                            // later relocate tap builds a new client.
                            if (mLocationClient!=null){
                                mLocationClient.stopLocation();
                                mLocationClient.onDestroy();
                                mLocationClient = null;
                            }
                        } else {
                            //定位失败,可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                            L.e("AmapError","location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                            Toast.makeText(RefixJoinOurActivity.this, "位置获取失败",Toast.LENGTH_LONG).show();
                            shop_address_name_text.setText("重新定位");
                            shop_address_name_text.setFocusable(true);
                            shop_address_name_text.setClickable(true);
                            shop_address_name_text.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                        }
                    }
                }
            };

            // The listener is attached to the same client that was started above; the fix is
            // delivered through it later.
            mLocationClient.setLocationListener(mLocationListener);

        }catch (Exception ex){
            L.e(TAG, ""+ex.getMessage());
        }
    }

    /**
     * Checks the form, then sends a request signed by verify. On success the activity finishes;
     * result code 10 routes to MainActivity with App_Exit set, and any other outcome shows a
     * message and keeps the form open.
     */
    private void postCommit() {
        try {
            // Checks run in a fixed order and stop at the first failure with a toast: agreement,
            // phone, code, region, street address, and then the four photo URLs.
            if (!checkBox.isChecked()){
                Toast.makeText(this, "请勾选示例商城入驻协议", Toast.LENGTH_SHORT).show();
                return;
            }
            ParamsMap map = new ParamsMap();

            // The organization code is optional. It is trimmed and cleaned only when non-empty,
            // and is sent even when empty.
            String organization_code = et_organization_code.getText().toString().trim();

            if (!TextUtils.isEmpty(organization_code)) {
                organization_code = StringUtils.replaceSpecialStr(organization_code);
            }
            map.put("organization_code",organization_code);
            // Name, brand, owner name and email are sent as the form shows them, prefilled or typed.
            map.put("name", StringUtils.replaceSpecialStr(shop_for_name.getText().toString()));
            map.put("brands", StringUtils.replaceSpecialStr(business_brand_name.getText().toString()));
            map.put("truename", StringUtils.replaceSpecialStr(shop_person_name.getText().toString().trim()));
            map.put("email", email_text_name.getText().toString());
            // The phone value is trimmed both before and after cleaning, so spaces left over from
            // replaceSpecialStr are removed too.
            String mobile1 = shop_phone_name.getText().toString().trim();
            if (StringUtils.isEmty(mobile1)) {
                Toast.makeText(this, "请填店主电话", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("mobile", StringUtils.replaceSpecialStr(mobile1).trim());

            String code = check_code_name.getText().toString();
            if (StringUtils.isEmty(code)) {
                Toast.makeText(this, "请填验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            map.put("code", StringUtils.replaceSpecialStr(code).trim());
            String address = shop_address_name.getText().toString();
            if (StringUtils.isEmty(address)) {
                Toast.makeText(this, "请填写店铺地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // Coordinates and area code are added only when the tag holds a location. A region
            // picked in ChooseLocationActivity changes the text only, so the tag keeps whatever
            // was last stored by the prefill, locating or onMessage.
            PanDeLocationOB  panDeLocationOB= (PanDeLocationOB)shop_address_name.getTag();
            if (panDeLocationOB!=null){
                map.put("lat", panDeLocationOB.latitude+"");
                map.put("lng", panDeLocationOB.longitude+"");
                map.put("area_code", panDeLocationOB.adCode+"");
            }
            String addr = detail_address_name.getText().toString();
            if (StringUtils.isEmty(addr)) {
                Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
                return;
            }

            map.put("addr", StringUtils.replaceSpecialStr(addr).trim());

            // Each URL is set only by a successful upload or by the prefill, so an empty one means
            // that slot has no server copy yet.
            String license=business_license_url;
            if (StringUtils.isEmty(license)){

                Toast.makeText(this, "请上传营业执照图片", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("license", license);

            String userid_pic=identitty_card_url;
            if (StringUtils.isEmty(userid_pic)){
                Toast.makeText(this, "请上传身份证图片", Toast.LENGTH_SHORT).show();
                return;
            }

            map.put("userid_pic", userid_pic);

            String  shop_front_pic=front_as_face_url;
            if (StringUtils.isEmty(shop_front_pic)){
                Toast.makeText(this, "请上传店铺门脸照片", Toast.LENGTH_SHORT).show();
                return;
            }

            map.put("shop_front_pic", shop_front_pic);

            String  shop_environ_pic=shop_for_url;

            if (StringUtils.isEmty(shop_environ_pic)){
                Toast.makeText(this, "请上传店铺环境照片", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("shop_environ_pic", shop_environ_pic);
            // id is added without a check; it is null when the activity was opened without the
            // extra.
            map.put("id",  id);

            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);

            // An empty signature aborts the submit before any request is sent.
            String verify = StringUtils.convertToVerify(map);
            if (StringUtils.isEmty(verify)) {
                Toast.makeText(this, "加密数据异常,无法申请", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("verify", verify);
            String jsonText = StringUtils.convertToJsonParams(map);
            // The spinner appears only after every check has passed; each callback below and the
            // catch block dismiss it.
            showLoading();
            RetrofitRequestManager.getInstance().reGisterShopInfo(jsonText, new ReGisterShopInfoListeren() {
                @Override
                public void reGisterShopInfoOnSuccess(Object o) {
                    L.e(TAG, "注册:" + o);
                    String json = GsonUtil.GsonString(o);
                    if (!StringUtils.isEmty(json)) {
                        RegistInfoOB ret = GsonUtil.GsonToBean(json, RegistInfoOB.class);
                        if (ret == null) {
                            Toast.makeText(RefixJoinOurActivity.this,  "审核已提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                        }
                        else if (ret.resultCode == 1) {
                            // Success closes the form; the review result is announced by SMS, not
                            // on this screen.
                            Toast.makeText(RefixJoinOurActivity.this,  "审核已提交,请等待短信消息通知", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (ret.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(RefixJoinOurActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            startActivity(intent);
                            Toast.makeText(RefixJoinOurActivity.this, ret.resultMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RefixJoinOurActivity.this, "" + ret.resultMessage, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(RefixJoinOurActivity.this, "审核已提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after every branch above, so the spinner closes whether or not the
                    // submit was accepted.
                    dismissLoading();
                }

                @Override
                public void reGisterShopInfoOnFailed(String str) {
                        ToastUtil.show(str);
                    dismissLoading();
                }
            });

        } catch (Exception e) {
            // An exception thrown while building or sending is logged, and the spinner is
            // dismissed in case showLoading had already run.
            L.e(TAG, "postCommit Error:" + e.getMessage());
            dismissLoading();
        }
    }



    /**
     * Offers camera or gallery for one photo slot. type is captured by both sheet listeners and
     * handed to takePicture with 1 for camera or 2 for gallery, each after a runtime permission
     * check on Android 6.0 and later.
     */
    public void showSheetDialog(final int type) {
        try {
            new ActionSheetDialog(this).builder()
                    .setTitle("选择照片")
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    // The camera path asks for camera plus external storage read
                                    // and write, because the capture is written to a file that is
                                    // read back for compression.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> mPermissions = new ArrayList<>();
                                        mPermissions.add(Manifest.permission.CAMERA);
                                        mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                                        XPermissionUtils.requestPermissions(RefixJoinOurActivity.this, REQUEST_CEMARE_CODE, mPermissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                takePicture(type, 1);
                                            }

                                            @Override
                                            public void onPermissionDenied() {
                                                Toast.makeText(RefixJoinOurActivity.this, "用户已禁用拍照权限", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {

                                        takePicture(type, 1);
                                    }
                                }
                            })
                    .addSheetItem("图库", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(View v, int which) {

                                    // The gallery path asks only for write access to external
                                    // storage before the picker opens.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> mPermissions = new ArrayList<>();
                                        mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                        XPermissionUtils.requestPermissions(RefixJoinOurActivity.this, REQUEST_CEMARE_CODE, mPermissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                takePicture(type, 2);
                                            }

                                            @Override
                                            public void onPermissionDenied() {
                                                Toast.makeText(RefixJoinOurActivity.this, "用户已禁用图库权限", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {

                                        takePicture(type, 2);
                                    }


                                }
                            }).setCancelable(true)
                    .show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }
    }


    /*****
     * 拍照或者图库
     *
     * @param type 标记不同控件
     * @param what 判断拍照或者图库   1拍照    2图库
     */
    public void takePicture(int type, int what) {
        // what selects the source: 1 opens the camera, 2 opens the gallery, and any other value
        // starts nothing but still records type.
        try {
            if (what == 1) {
                cropImage();
            } else if (what == 2) {
                openPhtotrs();
            }
            // startActivityForResult returns at once, and the result comes back in a later
            // onActivityResult call, so this assignment is in place before the result is handled.
            typeUpload = type;
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /***
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three results: the camera capture, the gallery pick, and the region chosen in
        // ChooseLocationActivity.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , ");
        // Results other than RESULT_OK, apart from the region result, are ignored, so a cancelled
        // camera or picker leaves the slot and its URL unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CEMARE_CODE: //相机
                    // With EXTRA_OUTPUT set, the camera usually writes the full image to file and
                    // returns null data. The file branch compresses and uploads whenever the file
                    // holds the image. A result without a written file that carries a thumbnail
                    // is logged and then dropped.
                    if (data != null && (file == null || file.length() == 0)) {
                        if (data.hasExtra("data")) {
                            Bitmap bitmap = data.getParcelableExtra("data");
                            if (bitmap != null) {
                                Log.e(TAG, "获取缩略图");
                            }
                        }
                    } else {
                        Log.e(TAG, "data is null");

                        // The captured file is compressed first, and only the compressed copy is
                        // uploaded.
                        if (file != null && file.exists()) {


                            // launch returns before compression ends, and the result arrives in
                            // onSuccess. typeUpload is read there, so it must still hold the slot
                            // chosen before the camera opened.
                            Luban.with(this)
                                    .load(file)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File flies) {
                                            // The slot code picks the target image view; a code
                                            // outside 1 to 4 uploads nothing.
                                            if (flies != null && flies.exists()) {
                                                Log.e(TAG, "图片路径:" + flies.getAbsolutePath());

                                                if (typeUpload == BUSINESS_LICENSE) {
                                                    uploadImage(business_license_image, flies);
                                                    Log.e(TAG, "营业执照拍照");

                                                } else if (typeUpload == IDENTITY_CARD) {
                                                    uploadImage(identitty_card_image, flies);
                                                    Log.e(TAG, "身份证件拍照");

                                                } else if (typeUpload == FRONT_AS_FACE) {
                                                    uploadImage(front_as_face_image, flies);

                                                    Log.e(TAG, "门店拍照");
                                                } else if (typeUpload == SHOP_FOR) {
                                                    uploadImage(shop_for_image, flies);
                                                    Log.e(TAG, "店内环境拍照");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Toast.makeText(RefixJoinOurActivity.this, "图片压缩失败,请重新上传", Toast.LENGTH_SHORT).show();
                                        }
                                    }).launch();//启动压缩


                        } else {
                            // No usable file exists, so nothing is uploaded and the user is asked
                            // to try again.
                            Toast.makeText(this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                case PHOTO_REQUEST_GALLERY: // 图库
                    // The picked content URI is turned into a filesystem path, through the media
                    // provider first and through the URI's own path as a fallback.
                    if (data != null) {
                        Uri uri = data.getData();

                        Log.e(TAG, "全路径:" + uri.getPath());
                        // Querying the URI with no projection returns all columns, from which the
                        // DATA column is read below.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws when the provider has no DATA column. A
                            // path found there replaces file, so the camera target of an earlier
                            // capture is dropped.
                            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                            String filePath = cursor.getString(index);
                            if (!TextUtils.isEmpty(filePath)) {
                                file = new File(filePath);
                                if (file != null && file.exists()) {

                                    Luban.with(this)
                                            .load(file)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    // 压缩成功后调用，返回压缩后的图片文件
                                                    Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                    // The same slot dispatch as the camera branch:
                                                    // typeUpload picks which image view receives the
                                                    // upload.
                                                    if (typeUpload == BUSINESS_LICENSE) {
                                                        uploadImage(business_license_image, file);
                                                        Log.e(TAG, "营业执照图库");
                                                    } else if (typeUpload == IDENTITY_CARD) {
                                                        uploadImage(identitty_card_image, file);
                                                        Log.e(TAG, "身份证件图库");
                                                    } else if (typeUpload == FRONT_AS_FACE) {
                                                        uploadImage(front_as_face_image, file);
                                                        Log.e(TAG, "门店图库");
                                                    } else if (typeUpload == SHOP_FOR) {
                                                        uploadImage(shop_for_image, file);
                                                        Log.e(TAG, "店内环境图库");
                                                    }

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(RefixJoinOurActivity.this, "图片压缩失败,请重新上传", Toast.LENGTH_SHORT).show();
                                                }
                                            }).launch();//启动压缩


                                }
                            }
                        } else {
                            // With no cursor row, the URI's own path is tried as a file path,
                            // which only works for URIs that name a real file.
                            L.e(TAG, "图片游标未找到");
                            String filePath = uri.getPath();
                            if (!TextUtils.isEmpty(filePath)) {
                                file = new File(filePath);
                                if (file != null && file.exists()) {


                                    Luban.with(this)
                                            .load(file)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    // 压缩成功后调用，返回压缩后的图片文件
                                                    Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                    if (typeUpload == BUSINESS_LICENSE) {
                                                        uploadImage(business_license_image, file);
                                                        Log.e(TAG, "营业执照图库");
                                                    } else if (typeUpload == IDENTITY_CARD) {
                                                        uploadImage(identitty_card_image, file);
                                                        Log.e(TAG, "身份证件图库");
                                                    } else if (typeUpload == FRONT_AS_FACE) {
                                                        uploadImage(front_as_face_image, file);
                                                        Log.e(TAG, "门店图库");
                                                    } else if (typeUpload == SHOP_FOR) {
                                                        uploadImage(shop_for_image, file);
                                                        Log.e(TAG, "店内环境图库");
                                                    }

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(RefixJoinOurActivity.this, "图片压缩失败,请重新上传", Toast.LENGTH_SHORT).show();
                                                }
                                            }).launch();//启动压缩


                                }
                            }
                        }
                        // The cursor is closed once a path has been read, whether the query
                        // returned a row or not.
                        if (cursor != null) {
                            cursor.close();
                        }


                    }

                    break;

            }
        }else if (resultCode==9527&&requestCode==1010){
            // Only the display text changes, and an empty place extra leaves the previous text in
            // place.
            if (data!=null){
                String address=data.getStringExtra("place");
                if (!TextUtils.isEmpty(address)){
                    shop_address_name.setText(address);
                }
            }
        }
    }

    /****
     * 上傳圖片
     */
    private void uploadImage(final ImageView imageView, File file) {
        // Posts the file as the multipart field file[] to /upload/index. With resultCode 1, the
        // first returned URL goes into the URL field chosen by typeUpload, becomes the image
        // view's tag and is displayed.
        try {
            showLoading();
            app.mOkHttpClientUtils.upLoadImage("/upload/index", null, "file[]", file, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "图片上传:" + result);
                    ImageUploadOB retImage = JsonUtils.getImageUploadOB(result);
                    if (retImage != null) {
                        if (retImage.resultCode == 1) {
                            final List<String> urls = retImage.images;
                            // The URL field is chosen by typeUpload rather than by the imageView
                            // argument. The two match because onActivityResult picks imageView
                            // from the same typeUpload value.
                            if (typeUpload == BUSINESS_LICENSE) {
                                business_license_url=urls.get(0);
                                Log.e(TAG, "营业执照拍照");
                            } else if (typeUpload == IDENTITY_CARD) {//身份证
                                identitty_card_url=urls.get(0);
                                Log.e(TAG, "身份证件拍照");

                            } else if (typeUpload == FRONT_AS_FACE) {//门脸照片
                                front_as_face_url=urls.get(0);
                                Log.e(TAG, "门店拍照");
                            } else if (typeUpload == SHOP_FOR) {
                                shop_for_url=urls.get(0);
                                Log.e(TAG, "店内环境拍照");
                            }

                            imageView.setTag(urls.get(0));
                            app.imageLoader.displayImage(urls.get(0), imageView);
                        } else {
                            Toast.makeText(RefixJoinOurActivity.this, retImage.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RefixJoinOurActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    // Every outcome of a reply, good or bad, ends by closing the spinner that was
                    // opened before the upload.
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Toast.makeText(RefixJoinOurActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "uploadImage Error:" + e.getMessage());
            dismissLoading();
        }
    }


    /**
     * Starts the camera with an output target in Settings.CACHEDIR_IMAGE. The file is created up
     * front, so the camera branch of onActivityResult can tell by its length whether the camera
     * wrote to it.
     */
    public void cropImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name has one-second resolution, so two captures within the same second reuse one
            // path.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String fICon = timeStampFormat.format(new Date());
             String name = Settings.CACHEDIR_IMAGE + File.separator + fICon + ".png";
            file = new File(name);
            if (!file.exists() && file.createNewFile()) {
                Log.e(TAG, "文件创建成功");
            }
            // Passes a file URI as the camera's output target; anything thrown from here to the
            // start of the camera leads to the fallback below.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        } catch (Exception e) {
            // The fallback makes a fresh timestamped file and registers its path in MediaStore,
            // then passes the returned content URI as the output target.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String fICon = timeStampFormat.format(new Date());

            String name= Settings.CACHEDIR_IMAGE+ File.separator+fICon+".png";
            file=new File(name);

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

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            // The insert returns a content URI whose DATA column points at file, so the capture
            // ends up at the path the camera branch checks.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }
    }

    /**
     * Opens a picker limited to image types; the chosen URI returns under PHOTO_REQUEST_GALLERY.
     */
    public void openPhtotrs() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            Log.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Starts the page timing with TAG and resumes session tracking; onPause closes both
            // with the same name.
            MobclickAgent.onPageStart(TAG); //统计页面
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(TAG);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the spinner when the screen leaves view; a callback arriving later finds no
        // dialog and dismissLoading does nothing.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and finished so no tick reaches the button after the activity is
        // gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }
        // Balances the register in onCreate, so no further location posts are sent to this
        // activity.
        EventBus.getDefault().unregister(this);
        dismissLoading();
        // Stops a location request still pending; a client already released after a good fix is
        // null here and skipped.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
        ActivityStack.getInstance().finish(this);
    }

    /**
     * Receives a location posted on the EventBus. A null post or one with an empty address is
     * ignored; otherwise it replaces the tag that postCommit reads and shows the address.
     */
    @Subscribe
    public void onMessage(PanDeLocationOB  panDeLocationOB) {

        if (panDeLocationOB!=null&&!TextUtils.isEmpty(panDeLocationOB.address)){
            shop_address_name.setTag(panDeLocationOB);
            shop_address_name.setText(panDeLocationOB.address);
        }
    }


    /**
     * Wraps the layout in a vertical LinearLayout: a coloured bar as tall as the status bar on
     * top, and below it a container with height 0 and weight 1 that takes the remaining space.
     * Returns null if inflation or setup throws.
     */
    private View changeStatus(int resLayoutId) {
        try {
            LayoutInflater mInflater = LayoutInflater.from(this);
            LinearLayout mLinearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mLinearLayout.setLayoutParams(params);
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout ll = new LinearLayout(this);
            // The bar's height comes from getStatusBarHeight, so it collapses to 0 when that
            // lookup fails.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            ll.setBackgroundColor(Color.parseColor("#E93421"));
            ll.setLayoutParams(llParams);
            topView = ll;
            ViewGroup customContent = null;
            customContent = (ViewGroup) mInflater.inflate(resLayoutId, null);
            // fitsSystemWindows is off for the inflated layout, so the bar above it is what keeps
            // content clear of a translucent status bar.
            customContent.setFitsSystemWindows(false);
            LinearLayout ll2 = new LinearLayout(this);
            LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            ll2.setLayoutParams(ll2Params);
            customContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll2.addView(customContent);
            mLinearLayout.addView(ll);
            mLinearLayout.addView(ll2);
            return mLinearLayout;
        } catch (Exception e) {
            Log.e("YunActivity.class", "changeStatus - " + e.getMessage());
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarTrans(boolean mTranslucentStatus) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            topView.setVisibility(View.GONE);
            return;
        }
        if (mTranslucentStatus) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added in both branches, so only the
            // translucency flag differs between them.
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
    }

    public void setNavigationBarTrans(boolean mTranslucentStatus) {
        // Below KitKat nothing changes; otherwise the translucent-navigation flag is added for
        // true and cleared for false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (mTranslucentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @SuppressLint("NewApi")
    public void setAutoHideNavBar(boolean autohide, boolean fullscreen) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        if (autohide) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (fullscreen) {
                attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
            if (fullscreen) {
                attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            getWindow().setAttributes(attrs);
        }
    }

    /*****
     * 获取状态栏的高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Reads the status bar dimension id from the platform's internal R$dimen class by
        // reflection and resolves it to pixels. Any failure leaves the result at 0.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object object = c.newInstance();
            Field fieldHeight = c.getField("status_bar_height");
            int x = Integer.parseInt(fieldHeight.get(object).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*****
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
     */
    public int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
