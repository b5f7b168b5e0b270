/*
 * Shows a cancelable dialog that holds one image and a separate close image; the image is loaded
 * with Glide from the string passed to the constructor. builder() inflates the layout and creates
 * the dialog, so call it before show, isShow and the two listener setters. If the setters run
 * earlier, they attach nothing. Each builder-style method returns this, so the calls can be
 * chained.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.base.support.utils.DisplayUtil;
import com.bumptech.glide.Glide;
import com.ixvanex.elec.pandemimi.R;

public class ShareSourceMaterialDialog {


	private Context mContext;
	private Dialog dialog;
	private ImageView mDelete;
	private ImageView mImageView;
	private String img;
	private int width;

	public ShareSourceMaterialDialog(Context context, String img1) {
		mContext = context;
		img=img1;
		width = DisplayUtil.getScreenWidth(context);


	}

	public ShareSourceMaterialDialog builder() {
		// 获取Dialog布局
		try {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_share_source_layout, null);

			mImageView = (ImageView) view.findViewById(R.id.bg_image_adver);
			// A null or empty image string skips loading, so the image view keeps whatever the
			// layout gives it.
			if(!TextUtils.isEmpty(img)){
				Glide.with(mContext).load(img).into(mImageView);
			}
			mDelete = (ImageView) view.findViewById(R.id.bg_image_dele);

			// 定义Dialog布局和参数
			dialog = new Dialog(mContext, R.style.AlertDialogStyle);
			dialog.setCancelable(true);
			dialog.setContentView(view);
		}catch (Exception e){
			e.printStackTrace();
		}
		return this;
	}

	public ShareSourceMaterialDialog show() {
		// Checking isShowing makes a repeated show call a no-op while the dialog is open.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		return this;

	}

	public void dismiss(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	public ShareSourceMaterialDialog setCloseListener(final View.OnClickListener listener) {
		// The wrapper forwards the click only when a listener was given, so passing null leaves
		// the close image clickable but silent.
		if(mDelete!=null) {
			mDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
		}
		return this;

	}

	public ShareSourceMaterialDialog setBgImage(final View.OnClickListener listener){
		if(mImageView!=null){
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});
		}
		return this;

	}

	public boolean isShow(){
		if(dialog.isShowing()){
			return true;
		}
		return false;
	}

}
