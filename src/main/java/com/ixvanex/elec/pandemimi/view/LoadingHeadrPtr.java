/*
 * Pull-to-refresh header driven by the cube PtrFrameLayout through its PtrUIHandler callbacks.
 * While the user pulls, it shows a fixed first frame as the image. When refresh begins it clears
 * that image and runs a frame animation set as the view's background. On reset it stops the
 * animation and drops it, and the remaining callbacks only log.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class LoadingHeadrPtr extends FrameLayout implements PtrUIHandler {
    private ImageView imageView = null;
    private AnimationDrawable startAnim = null;

    public LoadingHeadrPtr(Context context) {
        super(context);
        init();
    }

    public LoadingHeadrPtr(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingHeadrPtr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_fragment_frame_header, this, false);
        addView(header);
        imageView = (ImageView) header.findViewById(R.id.frame_imageview);
    }

    /**
     * The image is set to a transparent colour first so the earlier still frame does not cover the
     * animated background. Any running animation is stopped, and a fresh AnimationDrawable is
     * loaded each time. A failure, such as the drawable not being an AnimationDrawable, is logged
     * rather than thrown.
     */
    public void startAnimation(){
        try {
            imageView.setImageResource(R.color.trans);
            if (null != startAnim) {
                // 在这里检查动画资源释放情况！
                if (startAnim.isRunning()) {
                    startAnim.stop();
                }
                startAnim = null;
            }
            startAnim = (AnimationDrawable) ContextCompat.getDrawable(getContext(),R.drawable.drawable_frame_anim_load_more);
            int sdk = Build.VERSION.SDK_INT;
            // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
            if (sdk >= 16){
                imageView.setBackground(startAnim);
            }else{
                imageView.setBackgroundDrawable(startAnim);
            }
            startAnim.start();
        }catch (Exception e){
            L.e("ProffesionFragment.class","startAnimation Error:"+e.getMessage());
        }
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (null != startAnim) {
            // 在这里检查动画资源释放情况！
            if (startAnim.isRunning()) {
                startAnim.stop();
            }
            startAnim = null;
        }
        imageView.setImageResource(R.color.trans);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        imageView.setImageResource(R.drawable.refresh_001);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        L.e("ProffesionFragment.class","onUIRefreshComplete*********");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        L.e("ProffesionFragment.class", "frame-offsetToRefresh:" + frame.getOffsetToRefresh() +
                ", isUnderTouch:" + isUnderTouch +
                " , status:" + status +
                " , ptrIndicator:" + ptrIndicator.getCurrentPosY());
    }

}
