/*
 * Full-screen preview page for one image URL. newInstance stores the URL in the arguments under
 * "url", and onCreate reads it back. onCreateView loads it into a zoomable PhotoView with Glide
 * and wires the gestures: a tap on the photo or the close icon finishes the host activity, and a
 * long press opens a bottom dialog offering to save the image. Saving goes through GetPicIdUtils
 * with mHandler, which shows a toast with the outcome. onPause dismisses any open dialog.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @Description: (图片详情页面)
 */

public class ImageDetailFragment extends Fragment {

    /**
     * 关闭图片预览页面
     */
    private ImageView iv_cancle;

    /**
     * 保存图片
     */
    private FrameLayout fl_save_img;

    /**
     * 保存图片 dialog
     */
    private CommonDialog commonDialog;
    private PhotoView photo_image;
    private ProgressBar progressBar;

    /**
     * URL read from the "url" argument; it is null when no arguments were set, and saving is then
     * skipped.
     */
    private String mImageUrl;

    /**
     * Runtime simple class name, used as both the log tag and the analytics page name.
     */
    private String TAG = this.getClass().getSimpleName();

    public static ImageDetailFragment newInstance(String imageUrl) {
        // Passing the URL through the arguments Bundle lets the fragment read it again when the
        // system recreates it.
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //修改状态栏颜色
        StatusBarUtil.setStatusBarColor(getActivity(),R.color.white);
        // On KitKat and later, the inflated view is pushed down by the status bar height.
        int statusHeight = DisplayUtil.getStatusHeight(getActivity());
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            v.setPadding(0,statusHeight,0,0);
        }
        photo_image = (PhotoView) v.findViewById(R.id.photo_image);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        iv_cancle = (ImageView) v.findViewById(R.id.iv_cancle);
        fl_save_img = (FrameLayout) v.findViewById(R.id.fl_save_img);
        photo_image.setZoomable(true);
        Glide.with(getContext())
                //加载地址
                .load(mImageUrl)
                .into(photo_image);


        // A tap on the photo finishes the whole host activity, not just this fragment.
        photo_image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }

            public void onOutsidePhotoTap() {
                getActivity().finish();
            }
        });

        //设置长按保存图片
        photo_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // A new dialog is built on every long press and stored in commonDialog, so
                    // hirdDialog always dismisses the most recent one.
                    View layout = inflater.inflate(R.layout.download_img, null);
                    CommonDialog.Builder builder = new CommonDialog.Builder(getActivity(), R.style.save_img_dialog);

                    // The dialog is a fifth of the real screen height (a 1920 px screen gives 384
                    // px), spans the full width and opens from the bottom.
                    builder.setHeight((int) (DisplayUtil.getScreenRealHeight(getActivity()) / 5.0f));
                    builder.fullWidth();
                    builder.fromBottom();
                    builder.setCancelable(true);
                    builder.setView(layout);
                    commonDialog = builder.create();
                    commonDialog.show();

                    commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
                    commonDialog.setOnCancelListener(dialog -> commonDialog.hide());

                    TextView tv_download = (TextView) commonDialog.findViewById(R.id.tv_save_img);
                    TextView tv_cancle = (TextView) commonDialog.findViewById(R.id.tv_cancle);
                    RelativeLayout rl_save_img = (RelativeLayout) commonDialog.findViewById(R.id.rl_save_img);

                    // Any touch on this layout dismisses the dialog; returning false leaves the
                    // touch event unconsumed.
                    rl_save_img.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            hirdDialog();
                            return false;
                        }
                    });

                    //下载保存图片
                    tv_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hirdDialog();
                            // The dialog is dismissed either way, but the download only starts
                            // when the URL is non-empty.
                            if (!TextUtils.isEmpty(mImageUrl)) {
                                GetPicIdUtils.getInstance().onDownImage(getContext(), mImageUrl, mHandler);
                            }
                        }
                    });

                    //取消保存
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hirdDialog();
                        }
                    });

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


        //关闭图片预览页面
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips finish when the activity is already finishing.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

        return v;
    }


    /**
     * The null check covers a pause that comes before any long press has opened a dialog.
     */
    private void hirdDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //保存图片回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetPicIdUtils.SAVE_SUCCESS:
                    ToastUtil.show("保存成功");
                    break;
                case GetPicIdUtils.SAVE_FAILED:
                    ToastUtil.show("保存失败,文件不存在或者没有权限。");
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPageEnd call in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // Closes the save dialog when the page leaves the foreground.
        hirdDialog();
    }
}
