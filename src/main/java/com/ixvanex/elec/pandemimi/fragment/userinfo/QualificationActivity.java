/*
 * Lets a logged-in store view and replace four qualification photos (storefront, in-store display,
 * business license and identity card) and submit their server URLs for review. On creation it
 * fetches the store's saved info, shows each photo or a placeholder, stores each URL in its
 * ImageView's tag, and hides the upload and save controls when data_status is 1 or 2. An upload
 * tap records which slot is meant and asks for permissions, then opens the camera or the gallery.
 * onActivityResult compresses the returned file with Luban and uploads it, and the returned URL
 * becomes that ImageView's new tag. Save reads the four tags back and posts them with a signature.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *
 * 资质信息
 *
 */
public class QualificationActivity extends BaseActivity {
    /**
     * Each ImageView's tag holds the server URL of its photo; the matching "_up" TextView is the
     * button that starts replacing that photo.
     */
    @BindView(R.id.back_topbar) ImageView backTopbar;
    @BindView(R.id.title_topbar) TextView titleTopbar;
    @BindView(R.id.btn_right) TextView btnRight;
    @BindView(R.id.head_photo) ImageView headPhoto;
    @BindView(R.id.head_photo_up) TextView headPhotoUp;
    @BindView(R.id.shop_photo) ImageView shopPhoto;
    @BindView(R.id.shop_photo_up) TextView shopPhotoUp;
    @BindView(R.id.license_photo) ImageView licensePhoto;
    @BindView(R.id.license_photo_up) TextView licensePhotoUp;
    @BindView(R.id.idcard_photo) ImageView idcardPhoto;
    @BindView(R.id.idcard_photo_up) TextView idcardPhotoUp;
    /**
     * Application object that supplies the logged-in user, the HTTP client and the image loader
     * used throughout.
     */
    private App app;
    private String TAG = getClass().getSimpleName();
    /**
     * Image file shared between the launch code and onActivityResult: cropImage sets it to the
     * camera's output target, and the gallery branch overwrites it with the picked image's path.
     */
    private File file;
    /**
     * Request code for the camera capture; onActivityResult uses it to choose the camera branch.
     */
    private static final int REQUEST_CEMARE_CODE = 1001;
    /**
     * Request code for the gallery pick; onActivityResult uses it to choose the gallery branch.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1002;
    /**
     * Slot code of the last upload button tapped; onViewClicked sets it just before passing it to
     * showSheetDialog.
     */
    private static int CURRENT_CODE = -1;
    /**
     * Slot codes 1 to 4 name the photo being replaced. They are numbered differently from
     * uploadImage's position argument: license 1 maps to position 3, identity card 2 to 4,
     * storefront 3 to 1 and in-store display 4 to 2.
     */
    private static int BUSINESS_LICENSE = 1;
    private static int IDENTITY_CARD = 2;
    private static int FRONT_AS_FACE = 3;
    private static int SHOP_FOR = 4;
    /**
     * Slot code of the photo being captured, set by takePicture and read by the compress callbacks
     * in onActivityResult to pick the target ImageView.
     */
    private int typeUpload;
    /**
     * Created on the first submit failure that is not a login error, then reused for later ones
     * with its message replaced.
     */
    private AlertIOSDialog iosDialog;
    private String commit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_qualification_information);
        // Binding must happen before init and initData, because both touch the bound views at
        // once.
        ButterKnife.bind(this);
        init();
        initData();
    }


    /**
     * Sets up the top bar as a titled screen with a visible save button on the right;
     * initShopQualification may hide that button later.
     */
    private void init() {
        app = (App) getApplication();
        titleTopbar.setText("资质信息");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        btnRight.setTextColor(getResources().getColor(R.color.text_main));
    }

    /**
     * Loads the saved store info and fills the four photo slots. With no logged-in user it hands
     * off to checkLoginUser and sends no request.
     */
    private void initData() {
        try{
            if(app.getmLoginUser()==null){
                checkLoginUser();
                return;
            }
            Map<String, String> maps = new ParamsMap();
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            maps.put("id",""+app.getmLoginUser().id);
            maps.put("token",""+app.getmLoginUser().token);
            // The signature is computed over the map before it holds a "verify" key, so it covers
            // only the four fields above; putting it earlier would change what it signs.
            maps.put("verify",  StringUtils.convertToVerify(maps));
            String data = StringUtils.convertToJsonParams(maps);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.STORES_STORES_INFO, data, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        L.i(TAG, "result:" + result);
                        ResponseBodyOB responseOB = JsonUtils.getStoreInfo(result);
                        if(responseOB!=null){
                            // resultCode 1 fills the slots from body.infoOB. resultCode 10 means
                            // the login expired: the code opens MainActivity with App_Exit and
                            // App_Login, leaves this screen and shows a toast. Any other code
                            // shows the server message. A null parse result shows nothing.
                            if (responseOB.resultCode == 1) {
                                BodyOB bodyOB = responseOB.body;
                                if(bodyOB!=null){
                                    StoreInfoOB  storeInfo = bodyOB.infoOB;
                                    if(storeInfo!=null){
                                        initShopQualification(storeInfo);
                                    }
                                }
                            } else if (responseOB.resultCode == 10) {
                                Intent i = new Intent(QualificationActivity.this, MainActivity.class);
                                i.putExtra("App_Exit", true);
                                i.putExtra("App_Login", true);
                                startActivity(i);
                                onBackAnima();
                                ToastUtil.show("账号登录过期,请重新登录");
                            } else {
                                ToastUtil.show("" + responseOB.resultMessage);
                            }
                        }
                    }
                    // Runs for both an empty and a non-empty result, so the progress indicator
                    // closes in either case.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        }catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Copies each URL into its ImageView's tag, converting null to an empty string through
     * convertStrToEmpty, so postCommit later sends these URLs unless the user uploads a
     * replacement.
     */
    private void initShopQualification(StoreInfoOB storeInfo) {
        try{
                String logUrl = StringUtils.convertStrToEmpty(storeInfo.shop_license);
                licensePhoto.setTag(logUrl);
                showImageView(licensePhoto, R.drawable.license_image, logUrl);

                String cardUrl = StringUtils.convertStrToEmpty(storeInfo.userid_pic);
                idcardPhoto.setTag(cardUrl);
                showImageView(idcardPhoto, R.drawable.idcard_image, cardUrl);

                String faceUrl = StringUtils.convertStrToEmpty(storeInfo.shop_front_pic);
                headPhoto.setTag(faceUrl);
                showImageView(headPhoto, R.drawable.head_image, faceUrl);

                String shopUrl = StringUtils.convertStrToEmpty(storeInfo.shop_environ_pic);
                shopPhoto.setTag(shopUrl);
                showImageView(shopPhoto, R.drawable.shop_image, shopUrl);

                // data_status 1 and 2 both lock the screen by hiding the four upload buttons and
                // the save button. Any other value leaves them visible so the user can edit and
                // resubmit.
                int data_status = storeInfo.data_status;
                if (data_status == 1) {
                    headPhotoUp.setVisibility(View.GONE);
                    shopPhotoUp.setVisibility(View.GONE);
                    licensePhotoUp.setVisibility(View.GONE);
                    idcardPhotoUp.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                } else if (data_status == 2) {
                    headPhotoUp.setVisibility(View.GONE);
                    shopPhotoUp.setVisibility(View.GONE);
                    licensePhotoUp.setVisibility(View.GONE);
                    idcardPhotoUp.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                }
        }catch (Exception e) {
            L.e(TAG, "initShopDetail Error:" + e.getMessage());
        }
    }

    /**
     * Shows the placeholder drawable when the URL is empty. Otherwise the image loader fetches the
     * URL, and the placeholder comes back if loading fails or is cancelled. On success the
     * loader's bitmap stays in place.
     */
    private void showImageView(ImageView imageview, int loadImage, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageview.setImageResource(loadImage);
        } else {
            app.imageLoader.displayImage("" + imageUrl, imageview, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    imageview.setImageResource(loadImage);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    imageview.setImageResource(loadImage);

                }
            });
        }
    }

    /**
     * Back leaves with the screen's animation, save submits, and each upload button records its
     * slot code and opens the source picker. For example, license_photo_up sets slot 1, which
     * later routes the image to licensePhoto.
     */
    @OnClick({R.id.back_topbar, R.id.btn_right,R.id.head_photo_up,R.id.idcard_photo_up,R.id.license_photo_up,R.id.shop_photo_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.btn_right:
                postCommit();
                break;
            case R.id.head_photo_up:
                CURRENT_CODE = FRONT_AS_FACE;
                showSheetDialog(CURRENT_CODE);
                break;
            case R.id.shop_photo_up:
                CURRENT_CODE = SHOP_FOR;
                showSheetDialog(CURRENT_CODE);
                break;
            case R.id.license_photo_up:
                CURRENT_CODE = BUSINESS_LICENSE;
                showSheetDialog(CURRENT_CODE);
                break;
            case R.id.idcard_photo_up:
                CURRENT_CODE = IDENTITY_CARD;
                showSheetDialog(CURRENT_CODE);
                break;
        }

    }

    /**
     * Offers two sources. Camera (type 1) requests the camera plus both storage permissions;
     * gallery (type 2) requests only write storage. On Android 6.0 and above the action runs only
     * after the grant. Below 6.0 it runs at once, because permissions are granted at install time
     * there.
     */
    public void showSheetDialog(int getcode) {
        try {
            new ActionSheetDialog(this).builder().setTitle("选择照片")
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(View view, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0版本及以上
                            // Both sheet items pass request code 1001 to the permission helper.
                            final int code = 1001;
                            List<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.CAMERA);
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            String[] request = new String[permissions.size()];
                            permissions.toArray(request);
                            XPermissionUtils.requestPermissions(QualificationActivity.this,
                                    code, request, new XPermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            takePicture(getcode, 1);
                                        }

                                        @Override
                                        public void onPermissionDenied() {
                                            ToastUtil.show("用户已禁用拍照权限");
                                        }
                                    });
                        } else {//6.0版本以下
                            takePicture(getcode, 1);
                        }
                    }
                })
                    .addSheetItem("图库", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(View view, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0版本及以上
                            final int code = 1001;
                            List<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            String[] request = new String[permissions.size()];
                            permissions.toArray(request);
                            XPermissionUtils.requestPermissions(QualificationActivity.this,
                                    code, request, new XPermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            takePicture(getcode, 2);
                                        }

                                        @Override
                                        public void onPermissionDenied() {
                                            ToastUtil.show("用户已禁用图库权限");
                                        }
                                    });
                        } else {//6.0版本以下
                            takePicture(getcode, 2);
                        }
                    }
                }).setCancelable(true).show();
        }catch (Exception e){
            L.e(TAG,"showSheetDialog Error:"+e.getMessage());
        }
    }


    /**
     * Launches the camera for type 1 or the gallery for type 2, then records getcode in
     * typeUpload. The launched activity's result arrives later through onActivityResult, so
     * typeUpload is already set when the compress callbacks read it. A type other than 1 or 2
     * launches nothing but still records the slot.
     */
    public void takePicture(int getcode, int type) {
        try {
            if (type == 1) {//拍照
                cropImage();
            } else if (type == 2) {//图库
                openPhtotrs();
            }
            typeUpload = getcode;
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }


    /**
     * Creates an empty timestamped .png under Settings.CACHEDIR_IMAGE and asks the camera to write
     * the full-size image there. The name has one-second resolution, so two captures in the same
     * second share a file, and exists() then skips creating it again.
     */
    public void cropImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String tmp = sdf.format(new Date());
            String path = Settings.CACHEDIR_IMAGE + File.separator + tmp + ".png";
            file = new File(path);
            if (!file.exists()) {//创建文件
                if (file.createNewFile()) {
                    L.e(TAG, "文件创建成功");
                }
            }
            // Hands the camera a direct file: Uri. If this or any earlier step throws, the catch
            // block below retries with a MediaStore content Uri instead.
            Uri output = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        } catch (Exception e) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String tmp = sdf.format(new Date());
            String path = Settings.CACHEDIR_IMAGE + File.separator + tmp + ".png";
            file = new File(path);
            if (!file.exists()) {//创建文件
                try {
                    if (file.createNewFile()) {
                        L.e(TAG, "文件创建成功");
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            L.e(TAG, "onCamera Error:" + e.getMessage());
            //启动系统的照相机应用，拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }
    }


    /**
     * Opens the system picker limited to image MIME types; the chosen item comes back as a content
     * or file Uri under PHOTO_REQUEST_GALLERY.
     */
    public void openPhtotrs() {
        try {
            //跳转到调用系统图库
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            L.e(TAG, "openPhtotrs Error:" + e.getMessage());
         }
    }


    /**
     * Submits the four photo URLs for review. It checks them in this order: storefront, in-store
     * display, license, identity card. The first empty one shows a prompt and stops the submit, so
     * nothing is sent. The URLs are read from the ImageView tags, which are set only in
     * initShopQualification and uploadImage. A null tag makes toString throw into the catch below,
     * which logs and closes the progress indicator.
     */
    private void postCommit(){
        try{
            if(app.getmLoginUser()==null){
                checkLoginUser();
                return;
            }
            Map maps = new ParamsMap();
            maps.put("id",app.getmLoginUser().id);
            maps.put("token",app.getmLoginUser().token);
            String head_url = headPhoto.getTag().toString();
            if(StringUtils.isEmty(head_url)){
                ToastUtil.show("请上传店铺门头照");
                return;
            }
            maps.put("shop_front_pic",head_url);
            String shop_url = shopPhoto.getTag().toString();
            if(StringUtils.isEmty(shop_url)){
                ToastUtil.show("请上传店铺成列照");
                return;
            }
            maps.put("shop_environ_pic",shop_url);
            String license_url = licensePhoto.getTag().toString();
            if(StringUtils.isEmty(license_url)){
                ToastUtil.show("请上传营业执照");
                return;
            }
            // The license URL goes out under the key "license", while the loaded info reads it
            // from shop_license.
            maps.put("license",license_url);
            String identity_url = idcardPhoto.getTag().toString();
            if(StringUtils.isEmty(identity_url)){
                ToastUtil.show("请上传身份证照");
                return;
            }
            maps.put("userid_pic",identity_url);
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            maps.put("type","1");
            // The signature is taken after every other field is in the map and before "verify"
            // itself is added. An empty signature stops the submit with a prompt.
            String verify = StringUtils.convertToVerify(maps);
            if(StringUtils.isEmty(verify)){
                ToastUtil.show("加密数据异常,无法申请");
                return;
            }
            maps.put("verify",verify);
            String data = StringUtils.convertToJsonParams(maps);
            // the request body carries the login token, so only its size is logged
            L.e(TAG,"json length:"+data.length());
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.STORES_STORES_PERFACT_INFO, data, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "完善资料:" + result);
                    if(!StringUtils.isEmty(result)){
                        ResponseBodyOB bodyOB = JsonUtils.getStoresRegister(result);
                        if(bodyOB==null){
                            ToastUtil.show("审核已提交失败，请重新提交");
                        }else{
                            // resultCode 1 confirms the submission and closes the screen.
                            // resultCode 10 clears the App counter, opens MainActivity with
                            // App_Exit only and shows the server message; unlike initData it
                            // neither finishes nor calls onBackAnima here. Other codes show the
                            // message in the reused dialog, whose button listener does nothing.
                            if(bodyOB.resultCode==1){//资质信息修改成功
                                ToastUtil.show("上传成功，请耐心等待审核");
                                finish();
                            }else if(bodyOB.resultCode==10){//登录认证失败
                                App.getInstance().clesrCount();
                                Intent i = new Intent(QualificationActivity.this, MainActivity.class);
                                i.putExtra("App_Exit", true);
                                startActivity(i);
                                ToastUtil.show("" +bodyOB.resultMessage);
                                App.getInstance().clesrCount();
                            }else{
                                if (iosDialog == null) {
                                    iosDialog = new AlertIOSDialog(QualificationActivity.this).builder();
                                }
                                iosDialog.setTitle("提示");
                                iosDialog.setMsg(bodyOB.resultMessage);
                                iosDialog.setCancelable(true);
                                iosDialog.setNeBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                iosDialog.show();
                            }
                        }
                    }else{
                        // An empty response is treated as a failed submission; the progress
                        // indicator still closes just below.
                        ToastUtil.show("审核已提交失败，请重新提交");
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG,"errorMsg:"+errorMsg);
                    closeProgress();

                }
            });
        }catch (Exception e){
            L.e(TAG,"postCommit Error:"+e.getMessage());
            closeProgress();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , ");
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CEMARE_CODE) {
                // Because EXTRA_OUTPUT is set, the full image is read from file below. A result
                // intent is only logged (its thumbnail) when the camera wrote nothing to file.
                if (data != null && (file == null || file.length() == 0)) {
                    if (data.hasExtra("data")) {//拍照的图片缩略图（如果存在）
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            L.e(TAG, "获取缩略图");
                        }
                    }
                } else {//data为空的情况下，截取文件
                    L.e(TAG, "data is null");
                    if (file != null && file.exists()) {
                        // Compression runs in the background. onError is empty, so a failed
                        // compression uploads nothing and shows no message.
                        Luban.with(this)
                                .load(file)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        if (file != null && file.exists()) {
                                            L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                            // Worked case: the license button set typeUpload to 1,
                                            // so the compressed file goes to licensePhoto with
                                            // position 3, and uploadImage relabels licensePhotoUp.
                                            if(typeUpload==BUSINESS_LICENSE){
                                                uploadImage(licensePhoto,file,3);
                                                L.e(TAG,"营业执照拍照");
                                            }else if(typeUpload==IDENTITY_CARD){
                                                uploadImage(idcardPhoto,file,4);
                                                L.e(TAG,"身份证件拍照");
                                            }else if(typeUpload==FRONT_AS_FACE){
                                                uploadImage(headPhoto,file,1);
                                                L.e(TAG,"门店拍照");
                                            }else if(typeUpload==SHOP_FOR){
                                                uploadImage(shopPhoto,file,2);
                                                L.e(TAG,"店内环境拍照");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();
                    } else {
                        ToastUtil.show("图片异常,请重新上传");
                    }
                }
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {//相册
                if (data != null) {
                    // Resolves the picked Uri to a file path through the MediaStore DATA column.
                    // If the query gives no cursor or no first row, the branch below uses the
                    // Uri's own path instead, which points at a real file mainly for file: Uris.
                    Uri uri = data.getData();
                    L.e(TAG, "全路径:" + uri.getPath());
                    Cursor cursor = QualificationActivity.this.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String path = cursor.getString(index);
                        // The cursor is closed as soon as the path is read, before compression
                        // starts.
                        cursor.close();
                        if (!TextUtils.isEmpty(path)) {
                            // Overwrites the shared file field with the picked image, replacing
                            // any earlier camera target.
                            file = new File(path);
                            if (file != null && file.exists()) {
                                Luban.with(this)
                                        .load(file)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                if(typeUpload==BUSINESS_LICENSE){
                                                    uploadImage(licensePhoto,file,3);
                                                    L.e(TAG,"营业执照图库");
                                                }else if(typeUpload==IDENTITY_CARD){
                                                    uploadImage(idcardPhoto,file,4);
                                                    L.e(TAG,"身份证件图库");
                                                }else if(typeUpload==FRONT_AS_FACE){
                                                    uploadImage(headPhoto,file,1);
                                                    L.e(TAG,"门店图库");
                                                }else if(typeUpload==SHOP_FOR){
                                                    uploadImage(shopPhoto,file,2);
                                                    L.e(TAG,"店内环境图库");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        }).launch();
                            }
                        }
                    } else {
                        L.e(TAG, "图片游标未找到");
                        if (cursor != null) {
                            cursor.close();
                        }
                        // Fallback after the cursor is closed: the raw Uri path is tried as a
                        // file, and nothing happens if no file exists there.
                        String path = uri.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                            if (file != null && file.exists()) {
                                Luban.with(this)
                                        .load(file)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                if(typeUpload==BUSINESS_LICENSE){
                                                    uploadImage(licensePhoto,file,3);
                                                    L.e(TAG,"营业执照图库");
                                                }else if(typeUpload==IDENTITY_CARD){
                                                    uploadImage(idcardPhoto,file,4);
                                                    L.e(TAG,"身份证件图库");
                                                }else if(typeUpload==FRONT_AS_FACE){
                                                    uploadImage(headPhoto,file,1);
                                                    L.e(TAG,"门店图库");
                                                }else if(typeUpload==SHOP_FOR){
                                                    uploadImage(shopPhoto,file,2);
                                                    L.e(TAG,"店内环境图库");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        }).launch();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Uploads one compressed image to /upload/index as the multipart field "file[]". On resultCode
     * 1 the first returned URL becomes the ImageView's tag and is displayed, which is the value
     * postCommit sends. A failure code shows the server message, and a null parse result shows a
     * generic failure.
     */
    private void uploadImage(ImageView imageview,File file, final int position){
        try{
            showProgress();
            app.mOkHttpClientUtils.upLoadImage("/upload/index", null, "file[]", file, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "图片上传:" + result);
                    ImageUploadOB imageOB = JsonUtils.getImageUploadOB(result);
                    if (imageOB != null) {
                        if (imageOB.resultCode == 1) {
                            List<String> imageUrlList = imageOB.images;
                            imageview.setTag(imageUrlList.get(0));
                            app.imageLoader.displayImage(imageUrlList.get(0),imageview);
                        } else {
                            ToastUtil.show(""+imageOB.resultMessage);
                        }
                    } else {
                        ToastUtil.show("图片上传失败");
                    }
                    // Position 1 to 4 picks the storefront, display, license or identity-card
                    // button and relabels it as re-upload. This runs whether or not the upload
                    // succeeded, as long as a response arrived.
                    if(1==position){
                        headPhotoUp.setText("重新上传");
                    }
                    if(2==position){
                        shopPhotoUp.setText("重新上传");
                    }
                    if(3==position){
                        licensePhotoUp.setText("重新上传");
                    }
                    if(4==position){
                        idcardPhotoUp.setText("重新上传");
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A transport failure leaves the tag and the button label unchanged, so the
                    // previous URL still gets submitted.
                    ToastUtil.show("网络异常");
                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e(TAG,"uploadImage Error:"+e.getMessage());
            closeProgress();
        }
    }


}
