/*
 * Displays one image full screen. The photoUrl extra is loaded with Glide into a zoomable
 * PhotoView under a white status bar, and the cancel icon closes the screen with the back
 * animation. A missing or empty URL skips loading, so the view stays blank.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.support.app.BaseActivity;
import com.base.support.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.ixvanex.elec.pandemimi.R;

import uk.co.senab.photoview.PhotoView;

public class ShowBigPhotoActivity extends BaseActivity {

    private String photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_big_photo);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        if (getIntent() != null){
            photoUrl = getIntent().getStringExtra("photoUrl");
        }
        PhotoView imageView = (PhotoView) findViewById(R.id.photo_image);
        // Zoom is switched on so the enlarged photo can be pinched and panned.
        imageView.setZoomable(true);
        ImageView cancle = (ImageView) findViewById(R.id.iv_cancle);

        if (!TextUtils.isEmpty(photoUrl)){
            Glide.with(this).load(photoUrl).into(imageView);
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        });
    }
}
