/*
 * Builds one review form per ordered product inside a vertical container and keeps the user's star
 * rating, text and uploaded image URLs for each product in a matching ViewCommentOB that callers
 * read through getViewCommentOBs. Tapping a product's add-photo tile records that product's
 * EditText in currentEditorText and opens a camera-or-gallery sheet. The sheet checks permissions
 * and then starts the camera or gallery activity for a result. The host activity must forward its
 * onActivityResult here, and must be a MyOrderCommentActivity, because the progress calls cast to
 * it. Each result is compressed with Luban and uploaded, and the returned URLs are merged into the
 * image list of the adapter found through currentEditorText's tag.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.XPermissionUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentGoodOB;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能描述：订单评价视图
 */
public class MyOrderCommentView extends LinearLayout {

    private Context context;
    private LayoutInflater mLayoutInflater;
    //底部容器
    private LinearLayout contents;
    private List<MyOrderCommentGoodOB> myOrderCommentGoodOBs;
    private static final String TAG = "MyOrderCommentView.class";
    //拍摄和图库
    private static final int REQUEST_CEMARE_CODE = 1001;
    /**
     * Request code for the gallery pick; REQUEST_CEMARE_CODE is used both for the camera intent
     * and for both permission requests.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1002;
    private OnCommentTakePicListener listener;
    private App app;
    /**
     * Holds the camera output file created in cropImage, which onActivityResult reads back; a
     * gallery result overwrites it with the picked file.
     */
    private File file;
    /**
     * Cast once from the constructor's context, so this view can only be built with an Activity
     * context; onActivityResult and uploadImage cast it further to MyOrderCommentActivity.
     */
    private Activity activity;
    //访问时候保存的数据
    private List<ViewCommentOB> viewCommentOBs = null;

    public MyOrderCommentView(Context context) {
        this(context, null);
    }

    public MyOrderCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance gets the inner vertical
     * container that setData fills with one row per product.
     */
    public MyOrderCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        activity = (Activity) context;
        app = (App) context.getApplicationContext();
        mLayoutInflater = LayoutInflater.from(context);
        // Starts empty and keeps the same list object for the life of the view, so a reference
        // from getViewCommentOBs stays current after later setData calls.
        viewCommentOBs = new LinkedList<>();
        //添加容器视图
        contents = new LinearLayout(context);
        contents.setOrientation(LinearLayout.VERTICAL);
        contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(contents);
    }

    /**
     * 设置各种商品数据
     *
     * @param myOrderCommentGoodOBs
     */
    public void setData(List<MyOrderCommentGoodOB> myOrderCommentGoodOBs) {
        // Any exception is only logged, so rows added before the failure stay on screen and stay
        // in viewCommentOBs.
        try {
            // A null or empty list leaves the existing rows and saved data untouched instead of
            // clearing them.
            if (myOrderCommentGoodOBs != null && myOrderCommentGoodOBs.size() > 0) {
                contents.removeAllViews();
                viewCommentOBs.clear();
                // Null entries are skipped, so viewCommentOBs can be shorter than the input list
                // and its indexes do not always line up with it.
                for (int i = 0; i < myOrderCommentGoodOBs.size(); i++) {
                    MyOrderCommentGoodOB myOrderCommentGoodOB = myOrderCommentGoodOBs.get(i);
                    if (myOrderCommentGoodOB != null) {
                        //创建可以视图显示的数据
                        ViewCommentOB viewCommentOB = new ViewCommentOB();
                        viewCommentOB.goods_name = myOrderCommentGoodOB.goods_name;
                        viewCommentOB.goods_id = myOrderCommentGoodOB.goods_id;
                        viewCommentOBs.add(viewCommentOB);
                        // Inflated with this view as the layout-params parent but not attached, so
                        // it can then be added to the inner container.
                        View contentView = mLayoutInflater.inflate(R.layout.layout_my_order_comment_item, this, false);
                        //获取大的RatingBar和小的提示文字
                        RatingBar big = contentView.findViewById(R.id.comment_start_);
                        //保存当前得分
                        viewCommentOB.start = big.getRating() + "";
                        // The rating was already saved as a string just above, so a product whose
                        // stars are never touched still reports the layout's initial rating.
                        big.setOnRatingBarChangeListener(new MyRatingBar(viewCommentOB));
                        TextView linmit = contentView.findViewById(R.id.linmit_text);
                        //编辑内容
                        EditText content = contentView.findViewById(R.id.feed_content_editor);
                        // The watcher writes the comment text into this row's ViewCommentOB and
                        // updates the counter label; the 300-character limit is enforced there.
                        content.addTextChangedListener(new MyTextWatcher(content, linmit, viewCommentOB));
                        ImageView cover = contentView.findViewById(R.id.my_order_comment_image);
                        app.imageLoader.displayImage(myOrderCommentGoodOB.image, cover);
                        TextView title = contentView.findViewById(R.id.my_order_comment_title);
                        title.setText(myOrderCommentGoodOB.goods_name);
                        TextView price = contentView.findViewById(R.id.my_order_comment_price);
                        price.setText("¥" + myOrderCommentGoodOB.price);
                        contentView.setTag(myOrderCommentGoodOB);
                        //开始添加照片墙的图片
                        NOMoveGridview images = contentView.findViewById(R.id.feed_back_grid);
                        // The adapter receives this same list object, so added, uploaded or
                        // deleted images show up directly in evaluate_image.
                        List<String> photos = viewCommentOB.evaluate_image;
                        // The "default" entry is the last item, and the adapter draws the last
                        // item as the add-photo tile; readers of evaluate_image will see it at the
                        // end.
                        photos.add("default");
                        FeedCommentAdapter adapter = new FeedCommentAdapter(context, photos, content);
                        // uploadImage finds the adapter of the row being edited through this tag
                        // on the row's EditText.
                        content.setTag(adapter);
                        images.setAdapter(adapter);
                        contents.addView(contentView);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "setData Error:" + e.getMessage());
        }
    }

    /**
     * 用户点击选择图片的监听接口
     */
    public interface OnCommentTakePicListener {
        /**
         * 开始打开手机照相机
         *
         * @param imagePaths      数据
         * @param feed_content_editor 发布反馈的输入框
         */
        void onStartPhoneTakPic(List<String> imagePaths, EditText feed_content_editor);
    }

    public void setOnCommentTakePicListener(OnCommentTakePicListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live internal list, not a copy, in the order the rows were added.
     */
    public List<ViewCommentOB> getViewCommentOBs() {
        return viewCommentOBs;
    }

    /**
     * Only adds a log line; visibility handling is left to the superclass.
     */
    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        L.e(TAG, "dispatchWindowVisibilityChanged");
    }

    /**
     * 打开选择相机选择的样式
     */
    public void showSheetDialog() {
        // Both sheet items go through takePicture: 1 starts the camera and 2 starts the gallery.
        // The dialog cannot be dismissed by tapping outside it.
        try {
            new ActionSheetDialog(context).builder().setTitle("选择照片")
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // Runtime permissions are only requested from Android 6.0
                                    // onward; below that, the camera starts at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> permissions = new ArrayList<>();
                                        permissions.add(Manifest.permission.CAMERA);
                                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        // The camera path asks for camera plus read and write
                                        // storage, while the gallery path asks only for write
                                        // storage.
                                        XPermissionUtils.requestPermissions(context, REQUEST_CEMARE_CODE, permissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                takePicture(1);
                                            }

                                            @Override
                                            public void onPermissionDenied() {
                                                Toast.makeText(context, "用户已禁用拍照权限", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        takePicture(1);
                                    }
                                }
                            }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(View view, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                List<String> permissions = new ArrayList<>();
                                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                XPermissionUtils.requestPermissions(context, REQUEST_CEMARE_CODE, permissions.toArray(new String[0]), new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        takePicture(2);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        Toast.makeText(context, "用户已禁用图库权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                takePicture(2);
                            }
                        }
                    }).setCancelable(false).show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }
    }

    /**
     * 拍照或打开图库
     *
     * @param which
     */
    public void takePicture(int which) {
        try {
            // Values other than 1 or 2 do nothing.
            if (which == 1) {
                cropImage();
            } else if (which == 2) {
                openPhtotrs();
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * 打开图库
     */
    public void openPhtotrs() {
        try {
            // The picked image comes back to onActivityResult under PHOTO_REQUEST_GALLERY.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            L.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    /**
     * 打开相机拍照
     */
    public void cropImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture file is named after the current time down to the second under the image
            // cache directory, so two shots in the same second get the same name.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String date = sDateFormat.format(new java.util.Date());
            // The name ends in .png whatever format the camera app writes.
            String fileName = Settings.CACHEDIR_IMAGE + File.separator + date + ".png";
            file = new File(fileName);
            if (!file.exists()) {
                if (file.createNewFile()) {
                    L.e(TAG, "文件创建成功");
                }
            }
            // Passing a file Uri tells the camera app to write the full-size photo into this file,
            // which onActivityResult then reads.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            ((Activity) context).startActivityForResult(intent, REQUEST_CEMARE_CODE);
        } catch (Exception e) {
            L.e(TAG, "onCamera Error:" + e.getMessage());
            // If building or launching the file-based intent throws, a MediaStore entry is
            // inserted with the same file path and its content Uri is passed to the camera as the
            // output target instead.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            final Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity) context).startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }
    }

    /**
     * Must be called by the host activity with its own result, because the camera and gallery
     * intents were started on that activity. Cancelled results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = this.activity;
        // Both request codes are checked separately, but the codes differ, so at most one branch
        // runs.
        if (resultCode == Activity.RESULT_OK) {
            //拍照返回
            if (requestCode == REQUEST_CEMARE_CODE) {
                // When EXTRA_OUTPUT is given, camera apps usually return no intent data. The photo
                // is read from the file prepared in cropImage whenever the camera has written it.
                if (data == null || (file != null && file.length() > 0)) {
                    L.e(TAG, "data is null");
                    // Reached when the intent is null or the prepared file already has content.
                    // Example: a camera app that wrote the photo and returned no intent passes
                    // with data == null, and the file is then compressed.
                    if (file != null && file.exists()) {
                        // Luban compresses the image and hands the resulting file to onSuccess,
                        // which starts the upload; a failure only shows a toast.
                        Luban.with(context)
                                .load(file)                                   //传入要压缩的图片
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        if (file != null && file.exists()) {
                                            L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                            uploadImage(file);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(context, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                                    }
                                }).launch();    //启动压缩
                    } else {
                        Toast.makeText(context, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when an intent came back and the prepared file is missing or empty;
                    // a thumbnail bitmap in the "data" extra is only logged and nothing is
                    // uploaded.
                    if (data.hasExtra("data")) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            L.e(TAG, "获取缩略图");
                        }
                    }
                }
            }
            //图库返回
            if (requestCode == PHOTO_REQUEST_GALLERY) {
                // A null intent from the gallery is ignored without any message.
                if (data != null) {
                    Uri uri = data.getData();
                    L.e(TAG, "全路径:" + uri.getPath());
                    // The content Uri is resolved to a file path through the MediaStore DATA
                    // column; if there is no row, the Uri's own path is used below.
                    Cursor c = context.getContentResolver().query(uri, null, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        // getColumnIndexOrThrow throws if the provider has no DATA column; nothing
                        // here catches that.
                        String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        c.close();
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                            if (file != null && file.exists()) {
                                Luban.with(context)
                                        .load(file)                                   //传入要压缩的图片
                                        .setCompressListener(new OnCompressListener() { //设置回调
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                uploadImage(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Toast.makeText(context, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                                            }
                                        }).launch();    //启动压缩
                            }
                        }
                    } else {
                        L.e(TAG, "图片游标未找到");
                        if (c != null) {
                            c.close();
                        }
                        // Fallback for Uris that have no MediaStore row, such as file Uris, whose
                        // path is the file's real path.
                        String path = uri.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                            if (file != null && file.exists()) {
                                Luban.with(context)
                                        .load(file)                                   //传入要压缩的图片
                                        .setCompressListener(new OnCompressListener() { //设置回调
                                            // Only this fallback branch shows progress when
                                            // compression starts; the upload callbacks close it on
                                            // every path.
                                            @Override
                                            public void onStart() {
                                                ((MyOrderCommentActivity) activity).showProgress();
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                                uploadImage(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Toast.makeText(context, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                                                ((MyOrderCommentActivity) activity).closeProgress();
                                            }
                                        }).launch();    //启动压缩
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        // Sends one compressed file to the upload endpoint under the form field "file[]"; both
        // success and failure callbacks close the host's progress indicator.
        try {
            app.mOkHttpClientUtils.upLoadImage(Settings.UPLOAD_INDEX + "", null, "file[]", file,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            ImageUploadOB imageUploadOB = JsonUtils.getImageUploadOB(result);
                            if (imageUploadOB != null) {
                                if (imageUploadOB.resultCode == 1) {
                                    // currentEditorText was set when the user tapped a row's
                                    // add-photo tile, so the images go to that row even if other
                                    // rows changed since.
                                    if (currentEditorText != null) {
                                        FeedCommentAdapter adapter = (FeedCommentAdapter) currentEditorText.getTag();
                                        if (adapter != null) {
                                            List<String> imagePaths = adapter.datas;
                                            //创建新的链表来整合数据
                                            List<String> allPaths = new LinkedList<>();
                                            List<String> images = imageUploadOB.images;
                                            //保存新的数据
                                            if (images != null) {
                                                for (int i = 0; i < images.size(); i++) {
                                                    allPaths.add(images.get(i).trim());
                                                }
                                            }
                                            //保存旧的数据
                                            for (int i = 0; i < imagePaths.size(); i++) {
                                                allPaths.add(imagePaths.get(i).trim());
                                            }
                                            // The merged result is copied back into the same list
                                            // object, so the row's evaluate_image sees it without
                                            // reassignment.
                                            imagePaths.clear();
                                            imagePaths.addAll(allPaths);
                                            L.e(TAG, "imagePaths:" + imagePaths.toString());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            L.e(TAG, "dapter 为空");
                                        }
                                    } else {
                                        L.e(TAG, "currentEditorText 为空");
                                    }
                                } else {
                                    Toast.makeText(context, imageUploadOB.resultMessage, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                            ((MyOrderCommentActivity) activity).closeProgress();
                        }

                        // A network failure only shows a toast; the image list is left unchanged.
                        @Override
                        public void onReqFailed(String errorMsg) {
                            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                            ((MyOrderCommentActivity) activity).closeProgress();
                        }


                    });
        } catch (Exception e) {
            L.e(TAG, "uploadImage Error:" + e.getMessage());
            ((MyOrderCommentActivity) activity).closeProgress();
        }
    }

    //内部使用的数据类
    public class ViewCommentOB {
        /**
         * 商品id
         */
        public String goods_id;
        /**
         * 商品名字
         */
        public String goods_name;

        /**
         * 分数
         */
        public String start;

        /**
         * 评论的文字
         */
        public String comment;

        /**
         * 评论的图片
         */
        public List<String> evaluate_image = new LinkedList<>();

        @Override
        public String toString() {
            return "ViewCommentOB{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", start='" + start + '\'' +
                    ", comment='" + comment + '\'' +
                    ", evaluate_image=" + evaluate_image +
                    '}';
        }
    }

    /**
     * One listener per row writes that row's rating into its own ViewCommentOB as a string.
     * Example: 3.5 stars gives "3.5".
     */
    class MyRatingBar implements RatingBar.OnRatingBarChangeListener {

        private ViewCommentOB commentOB;

        public MyRatingBar(ViewCommentOB commentOB) {
            this.commentOB = commentOB;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            commentOB.start = ratingBar.getRating() + "";
        }
    }

    /**
     * 文本监听器
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * Holds the text passed to beforeTextChanged; afterTextChanged checks its length against
         * the 300-character limit.
         */
        private CharSequence temp;
        private EditText editText;
        private TextView limittText;
        private int editStart;
        private int editEnd;
        private ViewCommentOB viewCommentOB;

        public MyTextWatcher(EditText editText, TextView limittText, ViewCommentOB viewCommentOB) {
            this.editText = editText;
            this.limittText = limittText;
            this.viewCommentOB = viewCommentOB;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * When the limit is exceeded, one character before the cursor is deleted and the text is
         * set again. Otherwise the comment is saved and the counter updated.
         */
        @Override
        public void afterTextChanged(Editable s) {
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            if (temp.length() > 300) {
                Toast.makeText(context, "你的字数超过限制", Toast.LENGTH_SHORT).show();
                // Example: with the cursor at 301 after typing, the range 300 to 301 is deleted
                // and the cursor is put back at 300.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                editText.setText(s);
                editText.setSelection(tempSelection);
            } else {
                // The comment is only stored when the text is within the limit, so the saved value
                // never holds the over-limit text.
                viewCommentOB.comment = s.toString();
                // Shows the current length against the limit, for example "120/300".
                limittText.setText(s.length() + "/" + 300);
            }
        }
    }


    /**
     * 内部使用的图片适配器
     */
    class FeedCommentAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        /**
         * The same list the row's ViewCommentOB holds; the last entry is always drawn as the add
         * tile.
         */
        private List<String> datas;
        private Context context;
        private App app;
        private EditText editText;

        /**
         * Also tags the EditText with this adapter, so the EditText can lead back to its row's
         * images.
         */
        public FeedCommentAdapter(Context context, List<String> datas, EditText editText) {
            this.context = context;
            this.datas = datas;
            layoutInflater = LayoutInflater.from(context);
            app = (App) context.getApplicationContext();
            this.editText = editText;
            this.editText.setTag(this);
        }

        @Override
        public int getCount() {
            // A null list shows no tiles, not even the add tile.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh view is inflated on every call, so each tile's click listeners always match its
         * current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = layoutInflater.inflate(R.layout.layout_feed_back_image_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            String imagePath = datas.get(position);
            viewHolder.imageView.setTag(position);
            // The last position is the add tile. It gets the fixed add image and a click handler
            // but no delete button, so the placeholder cannot be removed.
            if (position == datas.size() - 1) {
                viewHolder.delete.setVisibility(GONE);
                viewHolder.imageView.setImageResource(R.drawable.feed_back_real);
                viewHolder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存当前输入框
                        currentEditorText = editText;
                        // The count includes the add tile, so a new pick is allowed while there
                        // are at most 2 images. Example: [a, b, default] has count 3 and is
                        // allowed, giving 3 images. [a, b, c, default] has count 4 and shows the
                        // toast.
                        if (getCount() <= 3) {
                            showSheetDialog();
                        } else {
                            Toast.makeText(context, "不能超过3张", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // Real images load by URL through the shared image loader and show a delete
                // button.
                viewHolder.delete.setVisibility(VISIBLE);
                app.imageLoader.displayImage(imagePath, viewHolder.imageView);
            }
            // The listener is set on every tile, but it is only reachable where the delete button
            // is visible.
            viewHolder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when the tile was drawn, then
                    // forces the grid to redraw all tiles so later positions are rebound.
                    datas.remove(position);
                    notifyDataSetInvalidated();
                }
            });
            return convertView;
        }

        /**
         * Only holds the two image views found in each inflated tile; getView creates a new holder
         * each time.
         */
        class ViewHolder {
            private ImageView imageView;
            private ImageView delete;

            public ViewHolder(View view) {
                imageView = view.findViewById(R.id.feed_back_image);
                delete = view.findViewById(R.id.delete_image);
            }
        }
    }

    //保存当前的编辑文本
    private EditText currentEditorText;

}
