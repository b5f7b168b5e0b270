/*
 * Binds each merchant goods entry into a grid cell: product image, a title prefixed with inline
 * badge icons, the minimum-batch and sold counts, promotion flags, and a price split into an
 * integer part and a decimal part. convert runs for every bound cell and sets each view it
 * touches, so a recycled cell does not keep state from its previous item. Prices are masked with
 * asterisks while the App reports no logged-in user. Tapping a cell fills the static
 * GoodsDetailActivity.modelOB and then starts that activity, so the object must be assigned before
 * the intent is sent.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.utils.TextViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BusinessInfoBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;

import java.util.List;

import net.zalvovan.util.FontUtils;

/**
 * 商家中心 - 商家商品列表Adapter
 */
public class BusinessGoodsAdapter extends BaseQuickAdapter<BusinessInfoBean.BodyBean, BaseViewHolder> {

	public static final int TYPE_HEADER = 2;
	/**
	 * Supplies the image loader and the login state that decides whether prices are shown.
	 */
	private App app;

	public BusinessGoodsAdapter(@Nullable List<BusinessInfoBean.BodyBean> data, App app) {
		//item布局和数据data
		super(R.layout.layout_type_frag_model_grid_item, data);
		this.app = app;
	}

	@Override
	protected void convert(BaseViewHolder helper, final BusinessInfoBean.BodyBean item) {
		if (item == null) {
			return;
		}


		// When there is no photo the drawable is cleared, so a recycled cell does not show the
		// previous item's image.
		if (!TextUtils.isEmpty(item.photo))
			app.imageLoader.displayImage("" + item.photo,
					(ImageView) helper.getView(R.id.type_model_gridview_image));
		else
			((ImageView) helper.getView(R.id.type_model_gridview_image)).setImageDrawable(null);


		final ImageView iv_add_cart = (ImageView) helper.getView(R.id.iv_add_cart);
		((RelativeLayout) helper.getView(R.id.rl_full_reduction_flag)).setVisibility(View.GONE);


		TextView type_model_gridview_text = (TextView) helper.getView(R.id.type_model_gridview_text);
		TextView tv_full_reduction_program_flag = (TextView) helper.getView(R.id.tv_full_reduction_program_flag);
		TextView tv_rebate_flag = (TextView) helper.getView(R.id.tv_rebate_flag);
		TextView type_model_gridview_price_today = (TextView) helper.getView(R.id.type_model_gridview_price_today);
		TextView tv_decimal = (TextView) helper.getView(R.id.decimal);
		// 加号
		iv_add_cart.setVisibility(View.GONE);
		LinearLayout ll_oem = helper.getView(R.id.ll_oem);
		LinearLayout ll_wholesale_price = helper.getView(R.id.ll_wholesale_price);
		LinearLayout ll_ratail_price = helper.getView(R.id.ll_ratail_price);
		// The minimum batch quantity is joined directly with the unit in guige and the suffix,
		// e.g. 10 and "件" give "10件起批".
		helper.setText(R.id.type_model_gridview_sale_small, item.small_num + item.guige + "起批");

		helper.getView(R.id.rl_business_item).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item != null) {
					// The goods data is handed over through a static field rather than intent
					// extras, and only id, photo, price and title are filled in.
					TypeModelOB modelOB = new TypeModelOB();
					modelOB.goods_id = item.goods_id + "";
					modelOB.photo = item.photo;
					modelOB.price = item.price;
					modelOB.title = item.title;
					GoodsDetailActivity.modelOB = modelOB;
//					传一个goodsitem的ob对象
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		int brand_join_can_buy = item.brand_join_can_buy;
		// Brand-join goods (is_brand_join == 1) show the OEM row instead of the retail and
		// wholesale price rows; any other value shows the two price rows.
		if (item.is_brand_join == 1) {
			ll_oem.setVisibility(View.VISIBLE);
			ll_ratail_price.setVisibility(View.GONE);
			ll_wholesale_price.setVisibility(View.GONE);
		} else {
			ll_oem.setVisibility(View.GONE);
			ll_ratail_price.setVisibility(View.VISIBLE);
			ll_wholesale_price.setVisibility(View.VISIBLE);
		}
		// A non-empty reduction_type makes the promotion flag visible with "减" for "cut" or "折"
		// for "discount"; for any other value the flag is shown but keeps whatever text it had.
		// The rebate flag depends only on is_rebates == 1 in both branches.
		if (!TextUtils.isEmpty(item.reduction_type)) {

			tv_full_reduction_program_flag.setVisibility(View.VISIBLE);
			String reduction_type = item.reduction_type;
			if (reduction_type.equals("cut")) {
				tv_full_reduction_program_flag.setText("减");
			} else if (reduction_type.equals("discount")) {
				tv_full_reduction_program_flag.setText("折");
			}
			if (item.is_rebates == 1) {
				tv_rebate_flag.setVisibility(View.VISIBLE);
			} else {
				tv_rebate_flag.setVisibility(View.GONE);
			}

		} else {
			if (item.is_rebates == 1) {
				tv_rebate_flag.setVisibility(View.VISIBLE);
				tv_full_reduction_program_flag.setVisibility(View.GONE);
			} else {
				tv_rebate_flag.setVisibility(View.GONE);
				tv_full_reduction_program_flag.setVisibility(View.GONE);
			}
		}
		int is_proprietary = item.is_proprietary;
		int channel_id = item.channel_id;
		// Maps the channel to a badge drawable; -1 means the goods get no badge.
		int pic = GetPicIdUtils.getInstance().getPIcInt(channel_id);
		// Self-operated goods get four leading spaces: the self-sale icon replaces character 0 and
		// the channel badge replaces character 2, leaving characters 1 and 3 as gaps, so "    Tea"
		// renders as icon, space, badge, space, "Tea". Trailing spaces are appended only when the
		// badge is present.
		if (is_proprietary == 1) {
			SpannableStringBuilder spannableStr = new SpannableStringBuilder("    " + item.title);
			Drawable dw_se = mContext.getResources().getDrawable(R.drawable.self_sale_icon);
			dw_se.setBounds(0, 0, dw_se.getMinimumWidth(), dw_se.getMinimumHeight());
			spannableStr.setSpan(new CenterAlignImageSpan(dw_se), 0, 1,
					1);
			if (pic != -1) {
				Drawable dw_pic = mContext.getResources().getDrawable(pic);
				dw_pic.setBounds(0, 0, dw_pic.getMinimumWidth(), dw_pic.getMinimumHeight());
				spannableStr.setSpan(new CenterAlignImageSpan(dw_pic), 2, 3, 1);
				spannableStr.append("   ");
			}
			type_model_gridview_text.setText(spannableStr);
		} else {
			// Other goods reserve two spaces and put the channel badge on character 0; without a
			// badge the plain title is shown with no leading spaces.
			SpannableStringBuilder spannableStr = new SpannableStringBuilder("  " + item.title);
			if (pic != -1) {
				Drawable dw_pic = mContext.getResources().getDrawable(pic);
				dw_pic.setBounds(0, 0, dw_pic.getMinimumWidth(), dw_pic.getMinimumHeight());
				spannableStr.setSpan(new CenterAlignImageSpan(dw_pic), 0, 1,
						1);
				spannableStr.append("  ");
				type_model_gridview_text.setText(spannableStr);
			} else {

				type_model_gridview_text.setText(item.title);
			}
		}

		final TextView type_model_gridview_price_befor = (TextView) helper.getView(R.id.type_model_gridview_price_befor);
		int is_kc = item.num;
		int small_num = item.small_num;
		if (app.getmLoginUser() == null) {
			type_model_gridview_price_today.setText(" ****");
			type_model_gridview_price_befor.setText(" ****");
		} else {
			// A null price throws in this block. The catch then skips the
			// remaining price fields, including the struck-through original price.
			try {

				String price = item.price;
				// The price is split at the dot: "12.50" shows "12." in the main field and "50" in
				// the decimal field, while "12" yields a single part, so the decimal field is
				// cleared.
				String[] strings = price.split("\\.");
				if (!TextUtil.isEmpty(strings[0])) {
					type_model_gridview_price_today.setText(strings[0] + ".");
					type_model_gridview_price_today.setTypeface(FontUtils.getInstance().getDinMediue(mContext));
				}
				if (strings.length > 1 && !TextUtil.isEmpty(strings[1])) {
					tv_decimal.setText(strings[1]);
					tv_decimal.setTypeface(FontUtils.getInstance().getDinMediue(mContext));
				} else {
					tv_decimal.setText("");
				}

				// The original price is drawn struck through next to the current price.
				TextViewUtils.addCenterLine(type_model_gridview_price_befor);
				type_model_gridview_price_befor.setText(item.original_price + "");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		helper.setText(R.id.type_model_gridview_sale_counted,
				"已批" + item.sold_num + item.guige);

		int has_attr = item.has_attr;
//		有库存时隐藏商品状态标签
		if (item.num != 0) {
			helper.setGone(R.id.tv_product_status, false);
		} else {
			helper.setGone(R.id.tv_product_status, true);
		}

	}

	/**
	 * 根据渠道返回对应的角标图片，没有时返回-1
	 *
	 * @param channelId
	 */
	private int getPIcInt(int channelId) {
		// Channels 1 and 2 share the same drawable, channels 3 and 4 each have their own, and any
		// other id falls through to -1.
		if (channelId == 4) {
			return R.drawable.changjiazhixiao_pic;
		} else if (channelId == 1) {
			return R.drawable.tonghuo_pic;
		} else if (channelId == 3) {
			return R.drawable.kuajingou_pic;
		} else if (channelId == 2) {
			return R.drawable.tonghuo_pic;
		}
		return -1;
	}
}
