/*
 * Shows a store-profile form for the logged-in user and pre-fills it from the server. It lets the
 * user attach four photos (business license, ID card, storefront, store interior) and submits
 * everything as a signed request. On creation it sends two independent posts: one fills the fields
 * and picture views with the store's saved details, the other puts a contact number into a label.
 * Each photo row opens a camera-or-gallery sheet, and the chosen slot is kept in typeUpload. The
 * result comes back in onActivityResult, is compressed with Luban and uploaded, and the returned
 * URL is stored as that ImageView's tag. postCommit validates the text fields, reads the four tags
 * as image URLs and posts them, so the tags are the state shared by loading, uploading and
 * submitting.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.NavigationBar;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.Validator;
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

public class FullDataCommitActivity extends BaseActivity {

    private String TAG = "FullDataCommitActivity.class";
    /**
     * Read from the launching Intent's "commit" extra in initView and only logged afterwards.
     */
    private String commit;
    /**
     * Application object cast from getApplicationContext(). It supplies the login user, the HTTP
     * client used by every request here, and the image loader used by showImageView and
     * uploadImage.
     */
    private App app;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.shop_for_name)
    EditText shopForName;
    @BindView(R.id.business_brand_name)
    EditText businessBrandName;
    @BindView(R.id.shop_person_name)
    EditText shopPersonName;
    @BindView(R.id.shop_phone)
    EditText shopPhone;
    @BindView(R.id.email_text_name)
    EditText emailTextName;
    /**
     * A TextView rather than an EditText, so its text comes from the loaded store info here;
     * postCommit still requires it to be non-empty.
     */
    @BindView(R.id.shop_address_name)
    TextView shopAddressName;
    @BindView(R.id.detail_address_name)
    EditText detailAddressName;
    @BindView(R.id.business_license)
    TextView businessLicense;
    /**
     * Each picture ImageView's tag holds the image URL for its slot. initShopDetail sets it from
     * saved data, uploadImage replaces it after a successful upload, and postCommit reads it back
     * through getTag().toString().
     */
    @BindView(R.id.business_license_image)
    ImageView businessLicenseImage;
    @BindView(R.id.business_license_image_tag)
    ImageView businessLicenseImageTag;
    @BindView(R.id.identitty_card)
    TextView identittyCard;
    @BindView(R.id.identitty_card_image)
    ImageView identittyCardImage;
    @BindView(R.id.identitty_card_image_tag)
    ImageView identittyCardImageTag;
    @BindView(R.id.front_as_face)
    TextView frontAsFace;
    @BindView(R.id.front_as_face_image)
    ImageView frontAsFaceImage;
    @BindView(R.id.front_as_face_image_tag)
    ImageView frontAsFaceImageTag;
    @BindView(R.id.shop_for)
    TextView shopFor;
    @BindView(R.id.shop_for_image)
    ImageView shopForImage;
    @BindView(R.id.shop_for_image_tag)
    ImageView shopForImageTag;
    @BindView(R.id.post_commit_btn)
    Button postCommitBtn;
    @BindView(R.id.contact_phone)
    TextView contactPhone;

    /**
     * Views must be bound before initView and the two requests, which all touch bound views. app
     * must be set before initData and initPhoneData, which read the login user and HTTP client
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_data_commit);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        initView();
        initData();
        initPhoneData();
    }

    /**
     * Fetches the contact number shown at the bottom of the form. verify is computed over the map
     * as it stands and only then added, so the signature covers the four fields put before it.
     * Only resultCode 1 with a body changes the label; any other outcome just closes the progress
     * indicator.
     */
    private void initPhoneData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id+"");
            params.put("token", app.getmLoginUser().token+"");
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.OTHER_GET_REGISTER_MOBILE+"",jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        ResponseBodyOB mRegisterMobileInfo = JsonUtils.getrRegisterMobile(result);
                        if(mRegisterMobileInfo!=null){
                            if(mRegisterMobileInfo.resultCode==1){
                                BodyOB mBodyOB = mRegisterMobileInfo.body;
                                if(mBodyOB!=null){
                                    String mobileImage = mBodyOB.image;
                                    // An empty value or the literal text "null", in any case, is
                                    // replaced by "", so the label then shows its caption alone.
                                    if(TextUtils.isEmpty(mobileImage)||"null".equalsIgnoreCase(mobileImage)){
                                        mobileImage = "";
                                    }
                                    contactPhone.setText("联系电话:"+mobileImage);
                                }
                            }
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
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Loads the saved store profile. Without a logged-in user it calls checkLoginUser and sends
     * nothing. The body is signed the same way as in initPhoneData. resultCode 1 fills the form
     * through initShopDetail, 10 handles an expired login, and any other code shows the server's
     * message.
     */
    private void initData() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_STORES_INFO + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        L.e(TAG, "result:" + result);
                        ResponseBodyOB responseBodyOB = JsonUtils.getStoreInfo(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB mBodyOB = responseBodyOB.body;
                                if (mBodyOB != null) {
                                    StoreInfoOB mStoreInfoOB = mBodyOB.infoOB;
                                    if (mStoreInfoOB != null) {
                                        initShopDetail(mStoreInfoOB);
                                    }
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                // An expired session starts MainActivity with App_Exit and
                                // App_Login set, closes this screen via onBackAnima and asks the
                                // user to log in again.
                                Intent mItent = new Intent(FullDataCommitActivity.this, MainActivity.class);
                                mItent.putExtra("App_Exit", true);
                                mItent.putExtra("App_Login", true);
                                startActivity(mItent);
                                onBackAnima();
                                ToastUtil.show("账号登录过期,请重新登录");
                            } else {
                                ToastUtil.show(responseBodyOB.resultMessage + "");
                            }
                        }
                    }
                    // Reached on every success callback, including an empty or unparsable reply,
                    // so the progress indicator opened above is always closed.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Copies each store field into the form after passing it through
     * StringUtils.convertStrToEmpty. For each picture the URL goes into the view's tag before
     * display, so postCommit can submit an already saved image even when showing it fails. An
     * exception stops the copying at that field and is only logged, leaving later views as they
     * were.
     */
    private void initShopDetail(StoreInfoOB mStoreInfoOB) {
        try {
            String shopname = StringUtils.convertStrToEmpty(mStoreInfoOB.name);
            shopForName.setText("" + shopname);
            String brand = StringUtils.convertStrToEmpty(mStoreInfoOB.brand);
            businessBrandName.setText("" + brand);
            String truename = StringUtils.convertStrToEmpty(mStoreInfoOB.truename);
            shopPersonName.setText("" + truename);
            String mobile = StringUtils.convertStrToEmpty(mStoreInfoOB.mobile);
            shopPhone.setText("" + mobile);
            String email = StringUtils.convertStrToEmpty(mStoreInfoOB.email);
            emailTextName.setText("" + email);
            String address = StringUtils.convertStrToEmpty(mStoreInfoOB.address);
            shopAddressName.setText("" + address);
            String detail_address = StringUtils.convertStrToEmpty(mStoreInfoOB.detail_address);
            detailAddressName.setText("" + detail_address);
            String shop_license = StringUtils.convertStrToEmpty(mStoreInfoOB.shop_license);
            businessLicenseImage.setTag(shop_license);
            showImageView(businessLicenseImage, R.drawable.business_license_image, shop_license);

            String userid_pic = StringUtils.convertStrToEmpty(mStoreInfoOB.userid_pic);
            identittyCardImage.setTag(userid_pic);
            showImageView(identittyCardImage, R.drawable.identitty_card_image, userid_pic);

            String shop_front_pic = StringUtils.convertStrToEmpty(mStoreInfoOB.shop_front_pic);
            frontAsFaceImage.setTag(shop_front_pic);
            showImageView(frontAsFaceImage, R.drawable.front_as_face_image, shop_front_pic);

            String shop_environ_pic = StringUtils.convertStrToEmpty(mStoreInfoOB.shop_environ_pic);
            shopForImage.setTag(shop_environ_pic);
            showImageView(shopForImage, R.drawable.shop_for_image, shop_environ_pic);
        } catch (Exception e) {
            L.e(TAG, "initShopDetail Error:" + e.getMessage());
        }
    }

    /**
     * Shows imageUrl in imageView, or the drawableID placeholder when the URL is empty. A failed
     * or cancelled load also falls back to the placeholder. The tag is never touched here, so what
     * postCommit submits does not depend on whether the load succeeds.
     */
    private void showImageView(final ImageView imageView, final int drawableID, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(drawableID);
        } else {
            app.imageLoader.displayImage(imageUrl + "", imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    imageView.setImageResource(drawableID);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    imageView.setImageResource(drawableID);
                }
            });
        }
    }

    /**
     * Reads the optional commit extra and sets up the navigation bar, whose back button leaves
     * through onBackAnima just as the hardware back key does.
     */
    @Override
    public void initView() {
        super.initView();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            commit = mIntent.getStringExtra("commit");
        }
        L.e(TAG, "commit " + commit);
        navBar.setTitle("完善资料");
        navBar.showBackButton(true);
        navBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAnima();
            }
        });
    }

    /**
     * The back key runs onBackAnima and the event is then still passed to the superclass, so both
     * run for the same press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The four photo rows share one flow. An assignment expression yields the assigned value, so
     * each slot constant is stored in CURRENT_CODE and also passed to showSheetDialog. From there
     * the slot reaches takePicture through the sheet's listeners and becomes typeUpload.
     */
    @OnClick({R.id.business_license, R.id.identitty_card, R.id.post_commit_btn, R.id.front_as_face, R.id.shop_for})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_license:
                showSheetDialog(CURRENT_CODE = BUSINESS_LICENSE);
                break;
            case R.id.identitty_card:
                showSheetDialog(CURRENT_CODE = IDENTITY_CARD);
                break;
            case R.id.front_as_face:
                showSheetDialog(CURRENT_CODE = FRONT_AS_FACE);
                break;
            case R.id.shop_for:
                showSheetDialog(CURRENT_CODE = SHOP_FOR);
                break;
            case R.id.post_commit_btn:
                postCommit();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 弹出ActionSheet窗口
     */
    public void showSheetDialog(final int type) {
        // Builds a two-item sheet for the given slot: camera (pickType 1) or gallery (pickType 2).
        // On Android 6.0 (M) and later runtime permissions are requested first: camera plus write
        // and read storage for the camera, write storage for the gallery. Below M permissions are
        // granted at install, so takePicture is called directly. A denial only shows a toast.
        try {
            ActionSheetDialog dialog1 = new ActionSheetDialog(FullDataCommitActivity.this).builder();
            dialog1.setTitle("选择照片")
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int positin) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> permissions = new ArrayList<>();
                                        permissions.add(Manifest.permission.CAMERA);
                                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        // REQUEST_CEMARE_CODE serves here as a permission request
                                        // code, which is matched separately from activity result
                                        // codes.
                                        XPermissionUtils.requestPermissions(FullDataCommitActivity.this, REQUEST_CEMARE_CODE, permissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                takePicture(type, 1);
                                            }

                                            @Override
                                            public void onPermissionDenied() {
                                                ToastUtil.show("用户已禁用拍照权限");
                                                return;
                                            }
                                        });
                                    } else {
                                        takePicture(type, 1);
                                    }
                                }
                            }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(View view, int i) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                List<String> permissions = new ArrayList<>();
                                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                XPermissionUtils.requestPermissions(FullDataCommitActivity.this, REQUEST_CEMARE_CODE, permissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        takePicture(type, 2);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        ToastUtil.show("用户已禁用图库权限");
                                        return;
                                    }
                                });
                            } else {
                                takePicture(type, 2);
                            }
                        }
                    })
                    .setCancelable(true).show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }
    }

    /**
     * Slot of the pending picture, set by takePicture and read when compression finishes. Values 1
     * to 4 match the constants below; any other value, including the initial 0, uploads nothing.
     */
    private int typeUpload;
    private static int BUSINESS_LICENSE = 1;//营业执照
    private static int IDENTITY_CARD = 2;//身份证
    private static int FRONT_AS_FACE = 3;//门店
    private static int SHOP_FOR = 4;//店内环境
    /**
     * Assigned in onViewClicked. It is static, so every instance of this activity shares it.
     */
    private static int CURRENT_CODE = -1;
    /**
     * onActivityResult compares requestCode against the literals 1001 and 1002, so these two
     * constants must keep those values.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1002;
    private static final int REQUEST_CEMARE_CODE = 1001;
    /**
     * Picture file shared between the camera launch and onActivityResult. The camera branch reads
     * it after capture, and the gallery branch reassigns it to the picked image's path.
     */
    private File file;

    //拍照
    public void cropImage() {
        // Launches the camera with a timestamped PNG in Settings.CACHEDIR_IMAGE as its output
        // target. The pattern has one-second resolution, so two captures within the same second
        // map to the same name.
        try {
            Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = mSimpleDateFormat.format(new Date());
            String pathName = Settings.CACHEDIR_IMAGE + File.separator + time + ".png";
            file = new File(pathName);
            // createNewFile makes an empty target ahead of the camera. If the file already exists
            // it is reused rather than recreated.
            if (!file.exists()) {
                if (file.createNewFile()) {
                    L.e(TAG, "文件创建成功");
                }
            }
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(mIntent, REQUEST_CEMARE_CODE);
        } catch (Exception e) {
            // Fallback: creates a new timestamped file and inserts a MediaStore row whose DATA
            // column holds its path. The content URI returned by insert becomes the camera output.
            // file is reassigned, so onActivityResult checks this new path.
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = mSimpleDateFormat.format(new Date());
            String pathName = Settings.CACHEDIR_IMAGE + File.separator + time + ".png";
            file = new File(pathName);
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        L.e(TAG, "文件创建成功");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            L.e(TAG, "onCamera Error:" + e.getMessage());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            ContentValues mContentValues = new ContentValues(1);
            mContentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mContentValues));
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }
    }

    /**
     * Opens the system picker for any image type. The choice returns to onActivityResult under
     * PHOTO_REQUEST_GALLERY.
     */
    public void openPhtotrs() {
        try {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
            openAlbumIntent.setType("image/*");
            startActivityForResult(openAlbumIntent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            L.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    /**
     * Starts capture (pickType 1) or picking (pickType 2) and records the slot. Setting typeUpload
     * after the launch still works, because the result is delivered in a later onActivityResult
     * call, not during startActivityForResult. Any other pickType launches nothing but still sets
     * typeUpload.
     */
    public void takePicture(int type, int pickType) {
        try {
            if (pickType == 1) {//相机
                cropImage();
            } else if (pickType == 2) {
                openPhtotrs();
            }
            typeUpload = type;
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Handles both picture sources, compresses the chosen image with Luban and uploads it into the
     * slot held in typeUpload. Any resultCode other than RESULT_OK is dropped at once, leaving
     * every tag unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e(TAG, "requestCode:" + requestCode + " , " +
                "resultCode:" + resultCode + " , ");
        if (resultCode != RESULT_OK) {
            return;
        }
        //调取相机
        if (requestCode == 1001) {//相机
            // With EXTRA_OUTPUT set, camera apps usually return no data Intent, and the photo is
            // read from file. When data is present and the camera wrote nothing to file, only its
            // thumbnail is checked and logged, and nothing is uploaded.
            if (data != null && (file == null || file.length() == 0)) {
                Bundle bd = data.getExtras();
                if (bd != null && bd.containsKey("data")) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        L.e(TAG, "获取缩略图");
                    }
                }
            } else {
                L.e(TAG, "data is null");
                // Without an existing file there is nothing to compress, so the user is asked to
                // upload again.
                if (file == null || !file.exists()) {
                    ToastUtil.show("图片异常,请重新上传");
                    return;
                }
                // Luban compresses asynchronously. onSuccess receives the compressed copy, whose
                // parameter hides the field file, and the slot is read from typeUpload only at
                // that moment.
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
                                    // Maps the slot to its ImageView, so the uploaded URL ends up
                                    // in that view's tag for postCommit.
                                    if (typeUpload == BUSINESS_LICENSE) {//营业执照
                                        uploadImage(businessLicenseImage, file);
                                        L.e(TAG, "营业执照拍照");
                                    } else if (typeUpload == IDENTITY_CARD) {//身份证件
                                        uploadImage(identittyCardImage, file);
                                        L.e(TAG, "身份证件拍照");
                                    } else if (typeUpload == FRONT_AS_FACE) {//门店
                                        uploadImage(frontAsFaceImage, file);
                                        L.e(TAG, "门店拍照");
                                    } else if (typeUpload == SHOP_FOR) {//店内环境
                                        uploadImage(shopForImage, file);
                                        L.e(TAG, "店内环境拍照");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();
            }
        } else if (requestCode == 1002) {//图库
            if (data != null) {
                Uri uri = data.getData();
                L.e(TAG, "全路径:" + uri.getPath());
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
                    // DATA column.
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(columnIndex);
                    // Closed as soon as the path is read; the no-row branch closes it separately.
                    cursor.close();
                    if (!TextUtils.isEmpty(path)) {
                        // Replaces the shared file field, dropping any earlier camera file, before
                        // compression starts.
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
                                            if (typeUpload == BUSINESS_LICENSE) {//营业执照
                                                uploadImage(businessLicenseImage, file);
                                                L.e(TAG, "营业执照图库");
                                            } else if (typeUpload == IDENTITY_CARD) {//身份证件
                                                uploadImage(identittyCardImage, file);
                                                L.e(TAG, "身份证件图库");
                                            } else if (typeUpload == FRONT_AS_FACE) {//门店
                                                uploadImage(frontAsFaceImage, file);
                                                L.e(TAG, "门店图库");
                                            } else if (typeUpload == SHOP_FOR) {//店内环境
                                                uploadImage(shopForImage, file);
                                                L.e(TAG, "店内环境图库");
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
                    // A cursor that exists but has no rows still has to be closed.
                    if (cursor != null) {
                        cursor.close();
                    }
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
                                            // Same slot-to-view dispatch as the two branches
                                            // above, so a change to the slots must be made in all
                                            // three.
                                            if (typeUpload == BUSINESS_LICENSE) {//营业执照
                                                uploadImage(businessLicenseImage, file);
                                                L.e(TAG, "营业执照图库");
                                            } else if (typeUpload == IDENTITY_CARD) {//身份证件
                                                uploadImage(identittyCardImage, file);
                                                L.e(TAG, "身份证件图库");
                                            } else if (typeUpload == FRONT_AS_FACE) {//门店
                                                uploadImage(frontAsFaceImage, file);
                                                L.e(TAG, "门店图库");
                                            } else if (typeUpload == SHOP_FOR) {//店内环境
                                                uploadImage(shopForImage, file);
                                                L.e(TAG, "店内环境图库");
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


    /**
     * Uploads one file as the multipart part "file[]" to the path "/upload/index". On resultCode 1
     * the first returned URL becomes the view's tag and is displayed, so a later upload into the
     * same slot replaces the earlier URL. Any other code shows the server's message, an unparsable
     * reply and a network failure each show their own toast, and in all three the tag keeps its
     * previous value.
     */
    private void uploadImage(final ImageView image, File file) {
        try {
            showProgress();
            app.mOkHttpClientUtils.upLoadImage("/upload/index",
                    null, "file[]", file, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "图片上传:" + result);
                            ImageUploadOB mImageUploadOB = JsonUtils.getImageUploadOB(result);
                            if (mImageUploadOB != null) {
                                if (mImageUploadOB.resultCode == 1) {
                                    List<String> imgList = mImageUploadOB.images;
                                    // Only the first URL is used, as each call sends a single
                                    // file.
                                    image.setTag(imgList.get(0));
                                    app.imageLoader.displayImage(imgList.get(0), image);
                                } else {
                                    ToastUtil.show(mImageUploadOB.resultMessage + "");
                                }
                            } else {
                                ToastUtil.show("图片上传失败");
                            }

                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            ToastUtil.show("网络异常");
                            closeProgress();
                        }
                    });
        } catch (Exception e) {
            L.e(TAG, "uploadImage Error:" + e.getMessage());
            closeProgress();
        }

    }

    /**
     * Validates the form in screen order and stops at the first problem with a toast; only then
     * does it sign and post the profile. Text fields must pass StringUtils.isEmty as non-empty and
     * the email must also pass Validator.isEmail. The four images come from the ImageView tags,
     * which initShopDetail or uploadImage must have set beforehand; an empty tag asks for that
     * picture.
     */
    private void postCommit() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map params = new ParamsMap();
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            String nameString = shopForName.getText().toString();
            if (StringUtils.isEmty(nameString)) {
                ToastUtil.show("请填写门店名称");
                return;
            }
            params.put("name", nameString);

            String brandName = businessBrandName.getText().toString();
            if (StringUtils.isEmty(brandName)) {
                ToastUtil.show("请填写品牌");
                return;
            }
            params.put("brands", brandName);

            String trueName = shopPersonName.getText().toString();
            if (StringUtils.isEmty(trueName)) {
                ToastUtil.show("请填写店主名称");
                return;
            }
            params.put("truename", trueName);

            String shopPhoneText = shopPhone.getText().toString();
            if (StringUtils.isEmty(shopPhoneText)) {
                ToastUtil.show("请填写店主电话");
                return;
            }
            params.put("mobile", shopPhoneText);

            String mail = emailTextName.getText().toString();
            if (StringUtils.isEmty(mail)) {
                ToastUtil.show("请填写邮箱");
                return;
            }
            if (!Validator.isEmail(mail)) {
                ToastUtil.show("邮箱格式不正确");
                return;
            }
            params.put("email", mail);

            String address = shopAddressName.getText().toString();
            if (StringUtils.isEmty(address)) {
                ToastUtil.show("请填写店铺地址");
                return;
            }

            String detailAddress = detailAddressName.getText().toString();
            if (StringUtils.isEmty(detailAddress)) {
                ToastUtil.show("请填写门店详细地址");
                return;
            }
            // The detailed address is sent under the key "addr".
            params.put("addr", detailAddress);

            // Tag text is the image URL stored by initShopDetail or uploadImage, sent as
            // "license".
            String logian = businessLicenseImage.getTag().toString();
            if (StringUtils.isEmty(logian)) {
                ToastUtil.show("请上传营业执照图片");
                return;
            }
            params.put("license", logian);

            String idCard = identittyCardImage.getTag().toString();
            if (StringUtils.isEmty(idCard)) {
                ToastUtil.show("请上传身份证图片");
                return;
            }
            params.put("userid_pic", idCard);

            String storeImage = frontAsFaceImage.getTag().toString();
            if (StringUtils.isEmty(storeImage)) {
                ToastUtil.show("请上传店铺门脸照片");
                return;
            }
            params.put("shop_front_pic", storeImage);

            String storeEnvtionmt = shopForImage.getTag().toString();
            if (StringUtils.isEmty(storeEnvtionmt)) {
                ToastUtil.show("请上传店铺环境照片");
                return;
            }
            params.put("shop_environ_pic", storeEnvtionmt);

            // app_type and app_version are added before verify is computed, so convertToVerify
            // receives every field put so far.
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            String verify = StringUtils.convertToVerify(params);
            // An empty signature stops the submission instead of posting a request without a
            // verify value.
            if (StringUtils.isEmty(verify)) {
                ToastUtil.show("加密数据异常,无法申请");
                return;
            }
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);
            L.e(TAG, "json:" + jsonParams);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_STORES_PERFACT_INFO + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "完善资料:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB mResponseBodyOB = JsonUtils.getStoresRegister(result);
                        if (mResponseBodyOB != null) {
                            // Success opens the confirmation screen, returns RESULT_OK with
                            // fullData=true to the caller and finishes this activity.
                            if (mResponseBodyOB.resultCode == 1) {
                                startActivity(new Intent(FullDataCommitActivity.this, FullDataComitSucActivity.class));
                                Intent intent = new Intent();
                                intent.putExtra("fullData", true);
                                setResult(RESULT_OK, intent);
                                onEnterAnima();
                                finish();
                            } else if (mResponseBodyOB.resultCode == 10) {//登录过期
                                // Expired login: App.getInstance().clesrCount() is called and
                                // MainActivity is started with only App_Exit set, unlike initData,
                                // which also sets App_Login. This screen is not finished here.
                                App.getInstance().clesrCount();
                                Context context = FullDataCommitActivity.this;
                                Intent mIntent = new Intent(FullDataCommitActivity.this, MainActivity.class);
                                mIntent.putExtra("App_Exit", true);
                                startActivity(mIntent);
                                ToastUtil.show(mResponseBodyOB.resultMessage + "");
                            } else {
                                ToastUtil.show(mResponseBodyOB.resultMessage + "");
                            }
                        } else {
                            // An unparsable reply and an empty reply both end with the same
                            // resubmit toast, then close the progress indicator.
                            ToastUtil.show("审核已提交失败，请重新提交");
                        }
                    } else {
                        ToastUtil.show("审核已提交失败，请重新提交");
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure is only logged and closes the progress indicator; the user
                    // gets no toast here, unlike in uploadImage.
                    L.e(TAG, "errorMsg:" + errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Exceptions while validating or building the request are logged, and the progress
            // indicator is closed in case showProgress had already run.
            L.e(TAG, "postCommit Error:" + e.getMessage());
            closeProgress();
        }
    }
}
