/*
 * Renders one numbered after-sale photo requirement as a compound view: a title, an example image
 * and up to three uploaded picture slots with an add button. The constructors inflate the layout
 * into this view and cache its children, after which a caller must run setPicContentAndListener to
 * fill the slots and wire every click. Tapping any picture or the example opens
 * ShowBigPhotoActivity with that image's URL. Delete and add taps change slot visibility here,
 * then hand the row position and the affected views to the listeners passed in, which own the
 * photo list itself.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.beans.PostSaleReasonBean;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PostSaleActivity;

import java.util.ArrayList;
import java.util.List;

public class UpLoadPicView extends LinearLayout {

    /**
     * Application instance whose shared imageLoader draws the uploaded pictures, while the example
     * image goes through Glide.
     */
    private App app;

    private TextView tv_post_sale_count;
    private TextView tv_post_sale_title;
    private ImageView iv_default;
    private RoundedImageView iv_one_pic;
    private RoundedImageView iv_two_pic;
    private RoundedImageView iv_three_pic;
    private ImageView iv_delete_one_pic;
    private ImageView iv_delete_two_pic;
    private ImageView iv_delete_three_pic;
    private RelativeLayout rl_upload_pic_icon;
    private RelativeLayout rl_upload_one;
    private RelativeLayout rl_upload_two;
    private RelativeLayout rl_upload_three;

    /**
     * Written each time the add button is tapped with a take-photo listener present.
     */
    private int prePosiion;

    /**
     * Holds the three picture views in slot order one, two, three; this order is what
     * takePhotoListener receives.
     */
    private List<ImageView> viewList = new ArrayList<>();

    public UpLoadPicView(Context context) {
        this(context, null);
    }

    public UpLoadPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpLoadPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        app = (App) context.getApplicationContext();
        // Inflating with attachToRoot true adds the layout as this LinearLayout's children, so
        // mParent is this view itself.
        View mParent = LayoutInflater.from(context).inflate(R.layout.view_upload_pic, this, true);
        initView(mParent);
    }

    private void initView(View mParent) {
        tv_post_sale_count = mParent.findViewById(R.id.tv_post_sale_count);
        tv_post_sale_title = mParent.findViewById(R.id.tv_post_sale_title);
        iv_default = mParent.findViewById(R.id.iv_default);
        iv_one_pic = mParent.findViewById(R.id.iv_one_pic);
        viewList.add(iv_one_pic);
        iv_two_pic = mParent.findViewById(R.id.iv_two_pic);
        viewList.add(iv_two_pic);
        iv_three_pic = mParent.findViewById(R.id.iv_three_pic);
        viewList.add(iv_three_pic);
        iv_delete_one_pic = mParent.findViewById(R.id.iv_delete_one_pic);
        iv_delete_two_pic = mParent.findViewById(R.id.iv_delete_two_pic);
        iv_delete_three_pic = mParent.findViewById(R.id.iv_delete_three_pic);
        rl_upload_pic_icon = mParent.findViewById(R.id.rl_upload_pic_icon);
        rl_upload_one = mParent.findViewById(R.id.rl_upload_one);
        rl_upload_two = mParent.findViewById(R.id.rl_upload_two);
        rl_upload_three = mParent.findViewById(R.id.rl_upload_three);
    }

    /**
     * Must run after construction because it fills content and sets every click listener; the
     * final parameters are captured by the listeners, so each later tap reports the position given
     * on the last call.
     */
    public void setPicContentAndListener(final Context context, final PostSaleReasonBean.ActionBean actionBean, final int position,
                                         final PostSaleActivity.TakePhotoListener takePhotoListener, final PostSaleActivity.DeletePicListener deletePicListener) {
        // Shows a one-based number, so position 0 reads "1、" and position 2 reads "3、".
        tv_post_sale_count.setText((position + 1) + "、");
        if (actionBean != null) {
            tv_post_sale_title.setText(actionBean.getField_name());
            // A null or empty example URL leaves iv_default with whatever the layout gave it.
            if (!TextUtils.isEmpty(actionBean.getPhoto_eg())) {
                Glide.with(context).load(actionBean.getPhoto_eg()).into(iv_default);
            }
            // Slots are only made visible here, never hidden, and the loop index picks the slot: a
            // list of two URLs fills slots one and two, while index 3 and beyond fall to the
            // default branch and are dropped.
            if (actionBean.getPicList() != null) {
                List<String> picList = actionBean.getPicList();
                for (int i = 0; i < picList.size(); i++) {
                    String photoUrl = picList.get(i);
                    if (!TextUtils.isEmpty(photoUrl)) {
                        // Each filled slot stores its URL as the view's tag, which the matching
                        // click listener reads back to open the full-size image.
                        switch (i) {
                            case 0:
                                rl_upload_one.setVisibility(VISIBLE);
                                iv_one_pic.setVisibility(VISIBLE);
                                iv_one_pic.setTag(photoUrl);
                                app.imageLoader.displayImage(photoUrl, iv_one_pic);
                                break;
                            case 1:
                                rl_upload_two.setVisibility(VISIBLE);
                                iv_two_pic.setVisibility(VISIBLE);
                                iv_two_pic.setTag(photoUrl);
                                app.imageLoader.displayImage(photoUrl, iv_two_pic);
                                break;
                            case 2:
                                rl_upload_three.setVisibility(VISIBLE);
                                iv_three_pic.setVisibility(VISIBLE);
                                iv_three_pic.setTag(photoUrl);
                                app.imageLoader.displayImage(photoUrl, iv_three_pic);
                                // Once the third slot is filled there is no free slot, so the add
                                // button is hidden.
                                rl_upload_pic_icon.setVisibility(GONE);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Reads the example URL from actionBean at tap time rather than from the view, and is
            // only attached when actionBean is non-null.
            iv_default.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String photoUrl = actionBean.getPhoto_eg();
                    Intent intent = new Intent(context, ShowBigPhotoActivity.class);
                    intent.putExtra("photoUrl", photoUrl);
                    context.startActivity(intent);
                }
            });
        }
        // Each picture listener converts its view's tag to a string, so the tag set when that slot
        // was filled is what gets shown.
        iv_one_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoUrl = iv_one_pic.getTag().toString();
                Intent intent = new Intent(context, ShowBigPhotoActivity.class);
                intent.putExtra("photoUrl", photoUrl);
                context.startActivity(intent);
            }
        });
        iv_two_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoUrl = iv_two_pic.getTag().toString();
                Intent intent = new Intent(context, ShowBigPhotoActivity.class);
                intent.putExtra("photoUrl", photoUrl);
                context.startActivity(intent);
            }
        });
        iv_three_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoUrl = iv_three_pic.getTag().toString();
                Intent intent = new Intent(context, ShowBigPhotoActivity.class);
                intent.putExtra("photoUrl", photoUrl);
                context.startActivity(intent);
            }
        });
        // Stores the row position on the add button so whoever receives that view can tell which
        // requirement it belongs to.
        rl_upload_pic_icon.setTag(position);
        iv_delete_one_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the slot frees room, so the add button is shown again before the listener
                // removes the picture from the data.
                rl_upload_one.setVisibility(GONE);
                rl_upload_pic_icon.setVisibility(VISIBLE);
                if (deletePicListener != null) {
                    deletePicListener.deletePic(position, iv_one_pic);
                }
            }
        });
        iv_delete_three_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_upload_three.setVisibility(GONE);
                rl_upload_pic_icon.setVisibility(VISIBLE);
                if (deletePicListener != null) {
                    deletePicListener.deletePic(position, iv_three_pic);
                }
            }
        });
        iv_delete_two_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_upload_two.setVisibility(GONE);
                rl_upload_pic_icon.setVisibility(VISIBLE);
                if (deletePicListener != null) {
                    deletePicListener.deletePic(position, iv_two_pic);
                }
            }
        });
        // Passes the add button and all three picture views so the listener can choose a free slot
        // and fill it.
        rl_upload_pic_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takePhotoListener != null) {
                    takePhotoListener.takePhoto(position, rl_upload_pic_icon, viewList);
                    // Only recorded when a listener exists, so a tap with no listener leaves the
                    // previous value in place.
                    prePosiion = position;
                }
            }
        });
    }
}
