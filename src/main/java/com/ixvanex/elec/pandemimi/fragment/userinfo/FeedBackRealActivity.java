/*
 * Collects written feedback and up to three photos from the user and posts them as a signed JSON
 * suggestion. A photo comes from the camera or the gallery. It is compressed with Luban, uploaded
 * on its own, and the returned URL is put into imagePaths. That list feeds the grid adapter and
 * always ends with a "default" placeholder tile. Submitting strips the placeholder and sends the
 * text plus the URLs. A login check, a progress HUD and result-code handling decide whether the
 * screen closes, sends the user to log in again, or shows the server message.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.FileUtils;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.FeedAdapter;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Views are bound through ViewInject, and each click attribute names a public handler in this
 * class: onBack and onCommitComment.
 */
@RootLayout(layout = R.layout.activity_feed_back_real)
public class FeedBackRealActivity extends BaseActivity {
    /**
     * Serves both as the log tag and as the page name reported to MobclickAgent in onResume and
     * onPause.
     */
    private String TAG = "FeedBackRealActivity.class";
    @ViewInject(id = R.id.back_icon, click = "onBack")
    private ImageView back;

    @ViewInject(id = R.id.feed_back_grid)
    private NOMoveGridview moveGridview;

    @ViewInject(id = R.id.feed_content_editor)
    private EditText feedEditor;

    @ViewInject(id = R.id.commit_comment, click = "onCommitComment")
    private Button commitComment;
    /**
     * Enforces the 300-character limit and updates the counter label as the user types.
     */
    private MyTextWatcher myTextWatcher;

    @ViewInject(id = R.id.linmit_text)
    private TextView limittText;

    /**
     * Shared by the grid adapter and the upload callback. Uploaded image URLs are kept first and
     * the "default" placeholder last, so the add tile stays at the end of the grid.
     */
    private List<String> imagePaths = new LinkedList<String>();
    private FeedAdapter adapter = null;
    /**
     * The camera branch uses REQUEST_CEMARE_CODE both as the permission request code and as the
     * camera activity result code; the gallery permission request reuses it too.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1002;// 从相册中选择
    private final static int REQUEST_CEMARE_CODE = 1001;

    /**
     * Handles the back icon and plays the same slide-out animation as the hardware back key in
     * onKeyDown.
     */
    public void onBack(View convertView) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Holds the file the camera writes to or the gallery image picked. It is set in cropImage or
     * onActivityResult and read back when the result arrives.
     */
    private File file;
    /**
     * Gives access to the HTTP client and the logged-in user.
     */
    private App app;
    private KProgressHUD mKProgressHUD;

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

    @Override
    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        // The placeholder must be added before the adapter is built so that the grid first shows a
        // single add tile.
        imagePaths.add("default");
        myTextWatcher = new MyTextWatcher();
        feedEditor.addTextChangedListener(myTextWatcher);
        if (adapter == null) {
            adapter = new FeedAdapter(FeedBackRealActivity.this, imagePaths);
            moveGridview.setAdapter(adapter);
        }
        moveGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the placeholder tile reacts to clicks; tapping an uploaded image does
                // nothing.
                String path = imagePaths.get(position);
                if (null != path && path.equals("default")) {
                    // The list length includes the placeholder. With three images plus "default"
                    // the size is 4, so adding is refused; with two images the size is 3 and the
                    // sheet still opens.
                    if (imagePaths.size() > 3) {
                        ToastUtil.show("上传数量不能超过三张");
                        return;
                    }
                    showSheetDialog();
                }
            }
        });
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

    /**
     * 底部弹出拍照dialog
     */
    public void showSheetDialog() {
        try {
            new ActionSheetDialog(this).builder().setTitle("选择照片")
                    .addSheetItem("拍照",
                            ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    // Taking a photo needs the camera plus external storage read
                                    // and write, because the capture is written into the image
                                    // cache directory.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> permissions = new ArrayList<>();
                                        permissions.add(Manifest.permission.CAMERA);
                                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        String[] permissionStr = permissions.toArray(new String[0]);
                                        XPermissionUtils.requestPermissions(FeedBackRealActivity.this, REQUEST_CEMARE_CODE
                                                , permissionStr, new XPermissionUtils.OnPermissionListener() {
                                                    @Override
                                                    public void onPermissionGranted() {
                                                        takePicture(1);
                                                    }

                                                    @Override
                                                    public void onPermissionDenied() {
                                                        Toast.makeText(FeedBackRealActivity.this,
                                                                "用户已禁用拍照权限", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else {
                                        takePicture(1);
                                    }
                                }
                            })
                    .addSheetItem("图库",
                            ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    // The gallery path asks only for write storage before
                                    // launching the picker.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> permissions = new ArrayList<>();
                                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        String[] permissionStr = permissions.toArray(new String[0]);
                                        XPermissionUtils.requestPermissions(FeedBackRealActivity.this, REQUEST_CEMARE_CODE
                                                , permissionStr, new XPermissionUtils.OnPermissionListener() {
                                                    @Override
                                                    public void onPermissionGranted() {
                                                        takePicture(2);
                                                    }

                                                    @Override
                                                    public void onPermissionDenied() {
                                                        Toast.makeText(FeedBackRealActivity.this,
                                                                "用户已禁用图库权限", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else {
                                        takePicture(2);
                                    }

                                }
                            })
                    .setCancelable(true).show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }
    }

    /**
     * 1 starts a camera capture and 2 opens the gallery; any other value does nothing.
     */
    public void takePicture(int type) {
        try {
            if (type == 1) {
                cropImage();
            } else if (type == 2) {
                openPhtotrs();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * The picked image comes back to onActivityResult under PHOTO_REQUEST_GALLERY with its content
     * URI in data.
     */
    public void openPhtotrs() {
        try {
            Intent i = new Intent(
                    Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(i, PHOTO_REQUEST_GALLERY);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } catch (Exception e) {
            L.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    /**
     * Creates an empty PNG named after the current time, for example 2024-01-05-10-30-00.png, in
     * the image cache directory. It hands the camera that file's URI as EXTRA_OUTPUT, so the
     * full-size photo is written there rather than returned in the intent.
     */
    public void cropImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
            String headName = Settings.CACHEDIR_IMAGE + File.separator + name + ".png";
            file = new File(headName);
            if (!file.exists()) {
                // createNewFile returns false when the file already exists; the result only
                // controls logging.
                boolean mFlag = file.createNewFile();
                if (mFlag) {
                    L.e(TAG, "文件创建成功");
                }
            }
            // Stored in the file field so onActivityResult can find the capture after the camera
            // returns.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } catch (Exception e) {
            L.e(TAG, "onCamera Error:" + e.getMessage());
            // If building the file URI fails, this retries the capture through a MediaStore row.
            // The row's DATA column points at the same path, and its content URI is passed as
            // EXTRA_OUTPUT.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri outUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , ");
        if (resultCode == RESULT_OK) {
            // With EXTRA_OUTPUT set, the photo is written to the file and data is usually null.
            // The compress-and-upload branch runs whenever the output file exists; a non-null data
            // only has its thumbnail logged when there is no such file.
            if (requestCode == REQUEST_CEMARE_CODE) {//拍照的返回码
                if (data != null && (file == null || !file.exists())) {
                    if (data.hasExtra("data")) {
                        //取得缩略图
                        Bitmap mBitmap = data.getParcelableExtra("data");
                        if (null != mBitmap) {
                            L.e(TAG, "获取缩略图");
                        }
                    }
                } else {
                    L.e(TAG, "data is null");
                    if (file == null || !file.exists()) {
                        Toast.makeText(FeedBackRealActivity.this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Points at the same cache directory and file name as file, so it names the
                    // photo the camera just wrote. Creating it is only a fallback when it is
                    // missing.
                    File tempFile = new File(Settings.CACHEDIR_IMAGE, file.getName());
                    if (!tempFile.exists()) {
                        try {
                            tempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Compression runs asynchronously; the upload starts only from onSuccess, and
                    // only when the compressed file exists.
                    Luban.with(this).load(tempFile).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            L.e(TAG, "-----" + FileUtils.getFolderSize(tempFile));
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (null != file && file.exists()) {
                                L.e(TAG, "======" + FileUtils.getFolderSize(file));
                                uploadImage(file);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.show("图片异常");
                        }
                    }).launch();
                }
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {//相册
                if (null != data) {
                    // Resolves the content URI to a file path through the DATA column of the first
                    // cursor row.
                    Uri uri = data.getData();
                    L.e(TAG, "全路径:" + uri.getPath());
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (null != cursor && cursor.moveToFirst()) {
                        String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images
                                .Media.DATA));
                        if (!TextUtils.isEmpty(imgPath)) {
                            file = new File(imgPath);
                            if (null != file && file.exists()) {
                                Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        uploadImage(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.show("图片异常");
                                    }
                                }).launch();
                            }
                        }
                    } else {
                        // When the resolver returns no row, the URI's own path is tried as a file
                        // path, which suits plain file URIs.
                        L.e(TAG, "图片游标未找到");
                        String path = uri.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                            if (null != file && file.exists()) {
                                Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        uploadImage(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.show("图片异常");
                                    }
                                }).launch();
                            }
                        }
                    }
                    // Closed after both branches, because the cursor may be non-null but empty.
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Uploads one compressed image as the multipart field file[] to the index upload endpoint. On
     * resultCode 1 the returned URLs are merged into imagePaths and the grid is refreshed. Other
     * codes show the server message, and a parse failure shows a failure toast.
     */
    private void uploadImage(File file) {
        try {
            app.mOkHttpClientUtils.upLoadImage(Settings.UPLOAD_INDEX, null, "file[]",
                    file, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "上传的图片结果" + result);
                            ImageUploadOB imageUploadOB = JsonUtils.getImageUploadOB(result);
                            if (imageUploadOB == null) {
                                Toast.makeText(FeedBackRealActivity.this, "图片上传失败", Toast
                                        .LENGTH_SHORT).show();
                                return;
                            }
                            if (imageUploadOB.resultCode == 1) {
                                // Builds the new order: the URLs just returned, then the existing
                                // entries. With one URL already present plus "default", a new
                                // upload gives new, old, "default".
                                List<String> lists = new LinkedList<>();
                                List<String> images = imageUploadOB.images;
                                if (null != images) {
                                    for (int i = 0; i < images.size(); i++) {
                                        lists.add(images.get(i).trim());
                                    }
                                }
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    lists.add(imagePaths.get(i).trim());
                                }
                                // Replaced in place rather than reassigned, because the adapter
                                // keeps a reference to this same list.
                                imagePaths.clear();
                                imagePaths.addAll(lists);
                                L.e(TAG, "imagePaths:" + imagePaths.toString());
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(FeedBackRealActivity.this, imageUploadOB.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            L.e(TAG, "errorMsg:" + errorMsg);
                            Toast.makeText(FeedBackRealActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception err) {
            L.e(TAG, "uploadImage Error:" + err.getMessage());
        }
    }

    /**
     * Checks run in order: non-empty text, then a logged-in user; either failure returns before
     * the progress HUD is shown. The request is then built from app, device and user fields and
     * posted as JSON.
     */
    public void onCommitComment(View view) {
        try {
            KeyBoardUtils.closeKeybord(FeedBackRealActivity.this);
            String desc = feedEditor.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                ToastUtil.show("请填写评论");
                return;
            }
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            String imageStr = "";
            if (null != imagePaths && imagePaths.size() > 0) {
                // Removes the placeholder so that only real image URLs are sent. This runs after
                // the login check, so it happens only when submission goes ahead.
                imagePaths.remove("default");
                imageStr = StringUtils.convertImageToStr(imagePaths);
                L.e(TAG, "imageStr:" + imageStr);
            }
            showProgress();
            Map<String, Object> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.BRAND);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("suggest", desc);
            // The verify value is computed before image and verify are added, so it covers only
            // the text fields put in so far.
            String verify = StringUtils.convertToVerifyForSuggeest(params);
            params.put("image", imagePaths);
            params.put("verify", verify);
            String json = GsonImpl.get().toJson(params);
            app.mOkHttpClientUtils.post(Settings.STORES_ADD_SUGGEST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB addSuggest = JsonUtils.getStoreAddSuggest(result);
                        if (null != addSuggest) {
                            // resultCode 1 means success and closes the screen. 10 means the login
                            // has expired, and the user is sent to MainActivity with exit and
                            // login flags. Any other code shows the server's message and keeps the
                            // screen open.
                            if (addSuggest.resultCode == 1) {
                                ToastUtil.show("反馈成功");
                                finish();
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                closeProgress();
                            } else if (addSuggest.resultCode == 10) {
                                // Clears a count held by the App singleton before the forced
                                // return to the main screen.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(FeedBackRealActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(FeedBackRealActivity.this, "账号登录过期,请重新登录",
                                        Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                ToastUtil.show("账号登录超时");
                                closeProgress();
                                finish();
                            } else {
                                ToastUtil.show(FeedBackRealActivity.this, addSuggest.resultMessage);
                                closeProgress();
                            }
                        }
                    }
                    // Also reached after the branches above and when the result is empty or
                    // unparseable, so the HUD never stays up after a response.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show("" + errorMsg);
                    }
                    L.e(TAG, "onCommitComment errorMsg:" + errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception err) {
            L.e(TAG, "onCommitComment Error:" + err.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the HUD before the window goes away, covering the case where the screen closes
        // while a request is still running.
        closeProgress();
        super.onDestroy();
    }

    private AlertCustomerDialog dialog;

    /**
     * Shown when submission is attempted without a logged-in user. Any earlier dialog is dismissed
     * first, so repeated taps never stack dialogs. The negative button opens LoginActivity with
     * START_TAG 1, and the positive one moves to JoinOurActivity.
     */
    private void loginUser() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(FeedBackRealActivity.this);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FeedBackRealActivity.this, LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                    }
                })
                .setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveTo(JoinOurActivity.class, false);
                    }
                })
                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the slide animation before passing the event on, so back behaves like the
        // back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the text at 300 characters or fewer. beforeTextChanged captures the sequence, and
     * afterTextChanged either trims the overflow at the caret or refreshes the counter.
     */
    private class MyTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Kept so afterTextChanged can check its length against the limit.
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = feedEditor.getSelectionStart();
            editEnd = feedEditor.getSelectionEnd();
            if (temp.length() > 300) {
                ToastUtil.show("你的字数超出限制");
                // Deletes from one character before the caret to the selection end. With the caret
                // at 301 after typing, this removes index 300 and puts the caret back at 300.
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                // Resetting the text fires the watcher again, which now takes the else branch and
                // updates the counter.
                feedEditor.setText(editable);
                feedEditor.setSelection(tempSelection);
            } else {
                // Shows the current length against the limit, for example 120/300.
                limittText.setText(editable.length() + "/300");
            }
        }
    }

}
