/*
 * Lets a logged-in user enter, check and save the name, ID number and front and back photos of an
 * identity card. onCreate fills the form from intent extras sent by the confirm-order flow, or
 * else fetches the saved data from the server through getIdCarfInfo. Tapping either card image
 * opens a sheet that starts a camera capture or a gallery pick. onActivityResult compresses the
 * chosen file with Luban, and uploadImage stores the returned URL as the tag of the tapped image.
 * onRealBtn validates the form, reads both tags, posts everything to the server and, on success,
 * posts a ConfirmEventOB on EventBus.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.IDCardRule;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.PermissionsUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.HasOverSeaOB;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 身份认证
 */
@RootLayout(layout = R.layout.activity_sae_card_id)
public class SeaCardIdActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.title_topbar)
    private TextView title_topbar;
    @ViewInject(click = "onBack", id = R.id.back_topbar)
    private ImageView back_topbar;
    /**
     * Application instance cast in onCreate. It supplies the logged-in user, the HTTP client used
     * by every request and the image loader that shows uploaded photos.
     */
    private App app;
    /**
     * Used both as the log tag and as the page name given to MobclickAgent in onResume and
     * onPause, so changing it also changes the statistics page name.
     */
    private String TAG = "SeaCardIdActivity.class";
    @ViewInject(id = R.id.ll_image_up)
    private LinearLayout ll_image_up;//图片上传布局
    /**
     * Shown instead of ll_image_up once both photo URLs are known. Every place in this class that
     * changes one of the two layouts sets the other to the opposite visibility.
     */
    @ViewInject(id = R.id.ll_up_success)
    private LinearLayout ll_up_success;//图片上传成功布局
    /**
     * Bound to onRealBtn by its annotation. onCreate relabels it as the save button and makes it
     * visible.
     */
    @ViewInject(click = "onRealBtn", id = R.id.btn_right)
    private TextView btn_right;//保存按钮
    @ViewInject(id = R.id.real_name)
    private EditText real_name;//证件人姓名
    @ViewInject(id = R.id.real_card_id)
    private EditText real_card_id;//身份证号码
    /**
     * The tag of this view carries the front-photo URL, either prefilled or returned by
     * uploadImage. onRealBtn casts it to String, so a tag of any other type makes the cast throw
     * and ends the save in its catch block.
     */
    @ViewInject(id = R.id.left_card_id_image)
    private ImageView left_card_id_image;//身份证正面
    @ViewInject(id = R.id.right_card_id_image)
    private ImageView right_card_id_image;//身份证反面
    @ViewInject(click = "onAgainUp", id = R.id.again_up)
    private TextView again_up;//重新上传
    /**
     * Built lazily and reused for every validation message in onRealBtn. Each use resets the
     * title, message and button before show, so no text carries over from an earlier message.
     * onDestroy dismisses it and clears the reference.
     */
    private AlertIOSDialog iosDialog;
    private AlertCustomerDialog dialog;
    /**
     * Holds the raw ID number in id_card, while the input field shows only the formatted form. It
     * stays null until the confirm-order branch of onCreate or a successful fetch sets it.
     */
    private HasOverSeaOB hasOverSeaOB;//身份证信息持久化对象
    /**
     * True while the name field still shows a prefilled value. The focus listener recomputes it
     * from the text and then resets it after clearing the field.
     */
    private boolean IS_NAME_DOWN_INPUT = false;//姓名是否按下键盘输入
    /**
     * True while the ID field still shows the formatted number. In that case onRealBtn sends
     * hasOverSeaOB.id_card instead of the displayed text and skips the format checks.
     */
    private boolean IS_IDCARD_DOWN_INPUT = false;//身份证是否按下键盘输入
    private static final int PHOTO_REQUEST_GALLERY = 1002;//从Gallery中选取图片
    private static final int REQUEST_CEMARE_CODE = 1001;//拍照
    /**
     * Request code passed with the runtime permission request in showSheetDialog. It differs from
     * the two activity request codes that onActivityResult handles.
     */
    private static final int REQUEST_CAMERA = 2000;//拍照
    /**
     * Target file of a camera capture, or the file picked from the gallery. onActivityResult reads
     * it back after a capture.
     */
    private File file;
    /**
     * ImageView that receives the next upload result. onClick sets it from the tapped card image
     * before the picker opens, and the compression callbacks pass it to uploadImage when they
     * finish.
     */
    private ImageView shop_for_image;//要上传的图片

    public void onBack(View v) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Runs before any use of the annotated view fields below. This class never assigns those
        // fields itself.
        super.onCreate(arg0);
        app = (App) getApplicationContext();
        title_topbar.setText("身份认证");
        btn_right.setText("保存");
        btn_right.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // With no intent, neither branch runs: the form stays empty and both layouts keep the
        // visibility set in the layout XML.
        if (intent != null) {
            String from_where = intent.getStringExtra("from_where");
            // From the confirm-order screen the saved values arrive as extras, so no network
            // request is made. Any other caller triggers a server fetch through getIdCarfInfo.
            if ("from_confirm_order".equals(from_where)) {
                // A fresh holder receives only the name and the raw ID. The image URLs are kept in
                // the view tags instead of in this object.
                hasOverSeaOB = new HasOverSeaOB();
                String id_card_name = intent.getStringExtra("id_card_name");//证件人姓名
                String id_card = intent.getStringExtra("id_card");//身份证号码
                String id_card_format = intent.getStringExtra("id_card_format");//格式化后的身份证
                String id_card_positive_image = intent.getStringExtra("id_card_positive_image");//身份证正面照
                String id_card_reverse_image = intent.getStringExtra("id_card_reverse_image");//身份证反面照
                //姓名
                if (!TextUtils.isEmpty(id_card_name)) {
                    hasOverSeaOB.id_card_name = id_card_name;
                    real_name.setText(id_card_name);
                    IS_NAME_DOWN_INPUT = true;
                }
                //身份证信息
                if (!TextUtils.isEmpty(id_card) && !TextUtils.isEmpty(id_card_format)) {
                    hasOverSeaOB.id_card = id_card;
                    real_card_id.setText(id_card_format);
                    IS_IDCARD_DOWN_INPUT = true;
                }
                //正反面照
                if (!TextUtils.isEmpty(id_card_positive_image) && !TextUtils.isEmpty(id_card_reverse_image)) {//有图片
                    ll_image_up.setVisibility(View.GONE);
                    ll_up_success.setVisibility(View.VISIBLE);
                    left_card_id_image.setTag(id_card_positive_image);
                    right_card_id_image.setTag(id_card_reverse_image);
                } else {//未保存过图片
                    ll_image_up.setVisibility(View.VISIBLE);
                    ll_up_success.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);
                }
            } else {
                getIdCarfInfo();
            }
        }
        // Both card images route to onClick, which records the tapped view before opening the
        // picker sheet.
        right_card_id_image.setOnClickListener(this);
        left_card_id_image.setOnClickListener(this);
        real_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag is recomputed from the current text before the check. As a result, any
                // non-empty name, prefilled or typed by the user, is wiped each time the field
                // gains focus.
                if (hasFocus) {
                    IS_NAME_DOWN_INPUT = !TextUtils.isEmpty(real_name.getText().toString());
                    if (IS_NAME_DOWN_INPUT) {
                        real_name.setText("");
                        IS_NAME_DOWN_INPUT = false;
                    }
                }
            }
        });
        real_card_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The same wipe-on-focus rule applies to the ID field. Once the flag is false,
                    // onRealBtn validates and sends the typed text instead of
                    // hasOverSeaOB.id_card.
                    IS_IDCARD_DOWN_INPUT = !TextUtils.isEmpty(real_card_id.getText().toString());
                    if (IS_IDCARD_DOWN_INPUT) {
                        real_card_id.setText("");
                        IS_IDCARD_DOWN_INPUT = false;
                    }
                }
            }
        });
    }

    /**
     * 获取身份证的信息
     */
    public void getIdCarfInfo() {
        try {
            // Without a logged-in user, checkLoginUser is called and no request is sent.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            // The request is signed: verify is computed over the entries in the map at that
            // moment, so any field put after it is not covered by the signature.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.STORES_GET_ID_CARD_INFO, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "身份信息:" + result);
                    // A null parse result skips every branch but still closes the progress
                    // indicator.
                    ResponseBodyOB overseaData = JsonUtils.getOverSeaData(result);
                    if (overseaData != null) {
                        // Result codes: 1 fills the form, 10 means the login has expired and
                        // returns to MainActivity with the exit and login extras, and 2 or any
                        // other code shows the server message as a toast.
                        if (overseaData.resultCode == 1) {//获取信息成功
                            BodyOB bodyOB = overseaData.body;
                            if (bodyOB != null) {
                                // Replaces any earlier holder wholesale, so hasOverSeaOB.id_card
                                // becomes the server's raw number that onRealBtn submits while the
                                // formatted text is left untouched.
                                hasOverSeaOB = bodyOB.hasOverSeaOB;
                                String id_card_name = hasOverSeaOB.id_card_name;
                                if (!TextUtils.isEmpty(id_card_name)) {
                                    real_name.setText(id_card_name);
                                    IS_NAME_DOWN_INPUT = true;
                                }

                                String id_card_format = hasOverSeaOB.id_card_format;
                                if (!TextUtils.isEmpty(id_card_format)) {
                                    real_card_id.setText(id_card_format);
                                    IS_IDCARD_DOWN_INPUT = true;
                                }

                                String id_card_positive_image = hasOverSeaOB.id_card_positive_image;
                                String id_card_reverse_image = hasOverSeaOB.id_card_reverse_image;

                                // If either URL is missing, the upload layout is shown. The tags
                                // are set only when both URLs exist, just as in the confirm-order
                                // branch of onCreate.
                                if (TextUtils.isEmpty(id_card_positive_image)
                                        || TextUtils.isEmpty(id_card_reverse_image)) {//没有照片
                                    ll_image_up.setVisibility(View.VISIBLE);
                                    ll_up_success.setVisibility(View.GONE);
                                    btn_right.setVisibility(View.VISIBLE);
                                } else {//有照片
                                    ll_image_up.setVisibility(View.GONE);
                                    ll_up_success.setVisibility(View.VISIBLE);
                                    left_card_id_image.setTag(id_card_positive_image);
                                    right_card_id_image.setTag(id_card_reverse_image);
                                }
                            }
                        } else if (overseaData.resultCode == 2) {
                            ToastUtil.show("" + overseaData.resultMessage);
                        } else if (overseaData.resultCode == 10) {//账号已过期，请重新登录
                            Intent intent = new Intent(SeaCardIdActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            ToastUtil.show("账号登录过期,请重新登录");
                        } else {
                            ToastUtil.show("" + overseaData.resultMessage);
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }

            });
        } catch (Exception e) {
            L.e(TAG, "getIdCarfInfo Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onStop() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the animated exit, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键监听
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认并保存
     *
     * @param v
     */
    public void onRealBtn(View v) {
        try {
            // Checks run in a fixed order: login, name, ID number, front photo, back photo. The
            // first failure shows a dialog and returns before any request is built.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            //姓名
            String name = real_name.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                int length = name.length();
                // Example: a 10-character name passes and an 11-character name is rejected. Spaces
                // count toward the length, and a name made only of spaces is not treated as empty.
                if (length > 10) {
                    if (iosDialog == null) {
                        iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                    }
                    iosDialog.setTitle("提示");
                    iosDialog.setMsg("姓名长度不超过10位");
                    iosDialog.setCancelable(true);
                    // The listener body is empty, so acknowledging the message runs no extra
                    // action and the user stays on the form.
                    iosDialog.setNeBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    iosDialog.show();
                    return;
                }
            } else {
                if (iosDialog == null) {
                    iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                }
                iosDialog.setTitle("提示");
                iosDialog.setMsg("请输入证件人姓名");
                iosDialog.setCancelable(true);
                iosDialog.setNeBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialog.show();
                return;
            }
            //身份证号码
            String id_card;
            // While the prefilled number is untouched, the raw hasOverSeaOB.id_card is sent
            // instead of the formatted display text, and none of the length or format checks below
            // are applied.
            if (IS_IDCARD_DOWN_INPUT && !TextUtils.isEmpty(real_card_id.getText().toString())) {
                id_card = hasOverSeaOB.id_card;
            } else {
                id_card = real_card_id.getText().toString();
                if (!TextUtils.isEmpty(id_card)) {
                    int length2 = id_card.length();
                    // Accepts lengths 15 through 18. For example, a 16-character entry passes this
                    // step and is then judged by IDCardRule.is18IDCardNum.
                    if (length2 < 15 || length2 > 18) {
                        if (iosDialog == null) {
                            iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                        }
                        iosDialog.setTitle("提示");
                        iosDialog.setMsg("请录入18位身份证号码");
                        iosDialog.setCancelable(true);
                        iosDialog.setNeBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        iosDialog.show();
                        return;
                    }
                    boolean is18Idcard = IDCardRule.is18IDCardNum(id_card);
                    if (!is18Idcard) {
                        if (iosDialog == null) {
                            iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                        }
                        iosDialog.setTitle("提示");
                        iosDialog.setMsg("身份证格式有误");
                        iosDialog.setCancelable(true);
                        iosDialog.setNeBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        iosDialog.show();
                        return;
                    }
                } else {
                    if (iosDialog == null) {
                        iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                    }
                    iosDialog.setTitle("提示");
                    iosDialog.setMsg("请输入证件人身份证号码");
                    iosDialog.setCancelable(true);
                    iosDialog.setNeBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    iosDialog.show();
                    return;
                }
            }

            // getTag returns null when no URL was uploaded or prefilled, and TextUtils.isEmpty
            // treats that null as empty.
            String positiveImage = (String) left_card_id_image.getTag();//正面照
            String reverseImage = (String) right_card_id_image.getTag();//反面照

            if (TextUtils.isEmpty(positiveImage)) {
                if (iosDialog == null) {
                    iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                }
                iosDialog.setTitle("提示");
                iosDialog.setMsg("请上传身份证正面照片");
                iosDialog.setCancelable(true);
                iosDialog.setNeBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialog.show();
                return;
            }
            if (TextUtils.isEmpty(reverseImage)) {
                if (iosDialog == null) {
                    iosDialog = new AlertIOSDialog(SeaCardIdActivity.this).builder();
                }
                iosDialog.setTitle("提示");
                iosDialog.setMsg("请上传身份证反面照片");
                iosDialog.setCancelable(true);
                iosDialog.setNeBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialog.show();
                return;
            }
            // Uses the same signed-map pattern as getIdCarfInfo. The name, ID and both photo URLs
            // are added before verify is computed, so the signature covers them.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            map.put("id_card_name", "" + name);
            map.put("id_card", "" + id_card);
            map.put("positive_image", "" + positiveImage);
            map.put("reverse_image", "" + reverseImage);
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            L.i(TAG, "json:" + json);
            app.mOkHttpClientUtils.post("" + Settings.STORES_ADD_ID_CARD_INFO, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "身份信息认证：" + result);
                    ResponseBodyOB storesAddCard = JsonUtils.getStoresAddCard(result);
                    if (storesAddCard.resultCode == 1) {//验证成功
                        // Whether this counts as an add or a modification depends on the ID held
                        // before this save. A missing holder or an empty raw ID counts as a first
                        // submission.
                        if (hasOverSeaOB == null || hasOverSeaOB.id_card == null || "".equals(hasOverSeaOB.id_card)) {
                            Toast.makeText(SeaCardIdActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(SeaCardIdActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        }
                        // Posted on the default EventBus so that subscribers can react to the
                        // saved identity before this screen closes.
                        ConfirmEventOB confirmEventOB = new ConfirmEventOB();
                        confirmEventOB.ISCARDADDINFOSUCCESS = true;
                        EventBus.getDefault().post(confirmEventOB);
                        onBackAnima();
                    } else if (storesAddCard.resultCode == 10) {//账号已过期，请重新登录
                        // On an expired login, App.getInstance().clesrCount() runs before
                        // MainActivity is opened with the exit and login extras and this screen
                        // closes.
                        App.getInstance().clesrCount();
                        Intent intent = new Intent(SeaCardIdActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        startActivity(intent);
                        onBackAnima();
                        Toast.makeText(SeaCardIdActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                    } else {
                        ToastUtil.show("" + storesAddCard.resultMessage);
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }

            });
        } catch (Exception e) {
            L.e(TAG, "addIdCardInfo Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 重新上传
     */
    public void onAgainUp(View v) {
        // Only the layouts change. The previously uploaded URLs stay in the image tags, so
        // onRealBtn still accepts them until a new upload replaces them.
        ll_image_up.setVisibility(View.VISIBLE);
        ll_up_success.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
    }

    /**
     * 选择修改图片父容器
     */
    public void showSheetDialog() {
        try {
            // Builds a two-item sheet each time it is called. The camera item runs the permission
            // checks first, and the gallery item goes straight to the picker.
            ActionSheetDialog dialog = new ActionSheetDialog(SeaCardIdActivity.this)
                    .builder()
                    .setTitle("选择照片")
                    .addSheetItem("拍照",
                            ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    // Runtime permissions exist only from Android M onward, so
                                    // older versions open the camera directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> needPermissions = new ArrayList<>();
                                        if (checkSelfPermission(Manifest.permission.CAMERA)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            needPermissions.add(Manifest.permission.CAMERA);
                                        }
                                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        }
                                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        }
                                        // Missing camera, write and read storage permissions are
                                        // collected together so that one request covers all of
                                        // them. If PermissionsUtils.checkPermissions still reports
                                        // them as granted, the camera opens instead.
                                        if (needPermissions.size() > 0) {
                                            if (!PermissionsUtils.checkPermissions(SeaCardIdActivity.this, needPermissions
                                                    .toArray(new String[]{}))) {
                                                // On this path only the permission request is made,
                                                // tagged with REQUEST_CAMERA. The camera is not
                                                // opened here.
                                                requestPermissions(needPermissions.toArray(new String[]{}), REQUEST_CAMERA);
                                            } else {
                                                takePicture(1);
                                            }
                                        } else {
                                            takePicture(1);
                                        }
                                    } else {
                                        takePicture(1);
                                    }
                                }
                            })
                    .addSheetItem("图库",
                            ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    // The gallery item skips the permission checks and opens the
                                    // picker directly.
                                    takePicture(2);
                                }
                            }).setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }
    }

    /**
     * 拍照工具类回调
     */
    public void takePicture(int type) {
        try {
            // Type 1 opens the camera and type 2 the gallery. Any other value does nothing. Both
            // results come back through onActivityResult.
            switch (type) {
                case 1:
                    cropImage();
                    break;
                case 2:
                    openPhtotrs();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 打开相机准备拍照
     */
    public void cropImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // The timestamp has one-second resolution, so two captures within the same second get
            // the same name and reuse one file.
            String date = simpleDateFormat.format(new Date());
            String imgUrl = Settings.CACHEDIR_IMAGE + File.separator + date + ".png";
            file = new File(imgUrl);
            if (!file.exists()) {
                // Creates the empty target file beforehand. A false result means the file was
                // already there and is only logged.
                boolean newFile = file.createNewFile();
                if (newFile) {
                    Log.e(TAG, "文件创建成功");
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // 调用系统的拍照功能
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        } catch (Exception e) {
            Log.e(TAG, "onCamera Error:" + e.getMessage());
            // The fallback rebuilds the file with a fresh timestamp. It then registers the file's
            // path in MediaStore and passes the returned content URI to the camera with the same
            // request code.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String date = sdf.format(new Date());
            String imgUrl = Settings.CACHEDIR_IMAGE + File.separator + date + ".png";
            file = new File(imgUrl);
            if (!file.exists()) {
                try {
                    boolean result = file.createNewFile();
                    if (result) {
                        Log.e(TAG, "文件创建成功");
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            L.e(TAG, "onCamera Error:" + e.getMessage());
            Intent it_1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            it_1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 调用系统的拍照功能
            startActivityForResult(it_1, REQUEST_CEMARE_CODE);
        }
    }

    /**
     * 打开Gallery准备选择图片
     */
    public void openPhtotrs() {
        try {
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
            intentFromGallery.setType("image/*"); // 设置文件类型
            startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            Log.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , ");
        // Cancelled or failed results are ignored, so nothing is uploaded and the image tags stay
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:// 相册
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = uri.getPath();
                        Log.e(TAG, "全路径:" + path);
                        // The content URI is resolved to a file path through the MediaStore DATA
                        // column, because Luban is given a File rather than a URI.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            String imgPath = cursor.getString(pathIndex);
                            // The cursor is closed as soon as the path is read, before compression
                            // starts.
                            cursor.close();
                            if (!TextUtils.isEmpty(imgPath)) {
                                file = new File(imgPath);
                                if (file != null && file.exists()) {
                                    // Luban compresses asynchronously, and onSuccess receives the
                                    // compressed copy. That copy is uploaded to whichever view
                                    // shop_for_image points at when compression finishes, not when
                                    // it started.
                                    Luban.with(this).load(file)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    // 压缩开始前调用
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    // 压缩成功后调用，返回压缩后的图片文件
                                                    Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                    uploadImage(shop_for_image, file);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // 当压缩过程出现问题时调用
                                                }
                                            }).launch();
                                }
                            }
                        } else {//没找到游标
                            L.e(TAG, "图片游标未找到");
                            if (cursor != null) {
                                cursor.close();
                            }
                            String imgPath = uri.getPath();
                            if (!TextUtils.isEmpty(imgPath)) {
                                file = new File(imgPath);
                                if (file != null && file.exists()) {
                                    Luban.with(this).load(file)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    // 压缩开始前调用
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    // 压缩成功后调用，返回压缩后的图片文件
                                                    Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                    uploadImage(shop_for_image, file);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // 当压缩过程出现问题时调用
                                                }
                                            }).launch();
                                }
                            }
                        }
                    }
                    break;
                case REQUEST_CEMARE_CODE:// 拍照
                    // A result intent from the camera is only checked for a thumbnail, which is
                    // logged and not uploaded. The full image at file is used whenever it exists.
                    if (data != null && (file == null || !file.exists())) {
                        if (data.hasExtra("data")) {
                            Bitmap bitmap = data.getParcelableExtra("data");
                            if (bitmap != null) {//有缩略图
                                Log.e(TAG, "获取缩略图");
                            }
                        }
                    } else {
                        Log.e(TAG, "data is null");
                        if (file != null && file.exists()) {
                            // Compresses and uploads the same way as the gallery branch. Here a
                            // compression error also closes any progress indicator.
                            Luban.with(this).load(file)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            // 压缩开始前调用
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // 压缩成功后调用，返回压缩后的图片文件
                                            if (file != null && file.exists()) {
                                                Log.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                uploadImage(shop_for_image, file);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // 当压缩过程出现问题时调用
                                            closeProgress();
                                        }
                                    }).launch();
                        } else {
                            // Reached when there is a result intent and the capture target file is
                            // missing or was never set.
                            Toast.makeText(SeaCardIdActivity.this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 文件上传
     */
    private void uploadImage(final ImageView img, File file) {
        try {
            // Posts the file under the multipart field name file[] to /upload/index. The first URL
            // in the response becomes the image's tag and is then displayed in that image.
            app.mOkHttpClientUtils.upLoadImage("/upload/index", null, "file[]", file, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "图片上传:" + result);
                    ImageUploadOB imageUploadOB = JsonUtils.getImageUploadOB(result);
                    if (imageUploadOB != null) {
                        if (imageUploadOB.resultCode == 1) {
                            List<String> images = imageUploadOB.images;
                            // An empty or missing image list returns without a toast and leaves
                            // the tag unchanged.
                            if (images == null || images.size() == 0) {
                                return;
                            }
                            // onRealBtn later reads this tag. For example, uploading the front
                            // photo sets left_card_id_image's tag to images.get(0) and loads that
                            // URL into the view.
                            if (img != null && !TextUtils.isEmpty(images.get(0))) {
                                img.setTag(images.get(0));
                                app.imageLoader.displayImage(images.get(0), img);
                            }
                        } else {
                            Toast.makeText(SeaCardIdActivity.this, imageUploadOB.resultMessage, Toast.LENGTH_SHORT).show();
                            closeProgress();
                        }
                    } else {
                        Toast.makeText(SeaCardIdActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Toast.makeText(SeaCardIdActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Covers only starting the upload. Failures reported later arrive through onReqFailed
            // instead.
            L.e(TAG, "uploadImage Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause under the same TAG name.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two card images open the sheet, and any other view returns early.
        // shop_for_image is set to the tapped view before showSheetDialog, so the later upload
        // reaches the right image.
        switch (v.getId()) {
            case R.id.left_card_id_image:
                shop_for_image = (ImageView) v;
                break;
            case R.id.right_card_id_image:
                break;
            default:
                return;
        }
        shop_for_image = (ImageView) v;
        showSheetDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the reused validation dialog so that it does not outlive the activity.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }
}
