package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private App app;
	private GoodsTaidelOB taidelOB;

	private Map<Integer, String> typeName = new HashMap<>();// 项目名称
	private TextView sureBtn;//确定
	private LinearLayout llAttrSelected;//显示选择属性
	private TextView popGoodsTitle;//弹窗商品名
	private ImageView popGoodsImage;//弹窗商品图
	private FloatPopGoodView pop_content;
	private TextView pop_price;
	private TextView pop_tip;
	private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
	private GoodsPopBean.BodyBean bodyBean;

	private String goodsId = "";
	private TextView tvFare; //运费
	private TextView tvAveragePrice; //平均价格
	private TextView tv_add_cart; //弹窗添加购物车按钮
	private TextView tv_apply_agent; //弹窗申请代理
	private GoodsTaidelOB.ExpressTypeBean expressTypeBean;
	private LinearLayout ll_sale_distri;
	@ViewInject(id = R.id.tv_goods_sku)
	private TextView tvGoodsSku;//合并的属性
	@ViewInject(click = "onPurchaseNow", id = R.id.purchase_now)
	private TextView purchase_now;//立即购买
	@ViewInject(click = "onCommercial", id = R.id.join_the_receipt)
	private TextView join_the_receipt;//商业进货
	private TextView tv_buynow;//立即购买
	private TextView buy_now;//直接购买
	private boolean isBrandJoinEnable = false;
	private int currentCount = 0;
	private CommonDialog commonDialog;
	private EditText etAmount;
	private AddressOB addressOB;
	@ViewInject(id = R.id.tv_sale_distri_tip)
	private TextView tv_sale_distri_tip;
	@ViewInject(id = R.id.ll_goodsdetail_buynow_or_addcart)
	LinearLayout ll_goodsdetail_buynow_or_addcart;

	@ViewInject(id = R.id.view_2)
	View view2;

	private void setPopContentData(final TextView textKu,
								   List<GoodsPopBean.BodyBean.SaleAttrShowBean> saleAttrShowList,
								   List<GoodsPopBean.BodyBean.SaleAttrValueBean> saleAttrValueList, int type) {

		pop_content.setData(saleAttrShowList, saleAttrValueList, bodyBean, type);
		// A null valueBean means no complete spec is chosen. The popup then falls back to the
		// goods' base_info photo, price and stock, and hides the spec-dependent fare, price and
		// distribution views.
		pop_content.setOnChangeGoodPicListener((Map<Integer, String> typeName,  GoodsPopBean.BodyBean.SaleAttrValueBean valueBean, String type1) -> {
			this.typeName = typeName;
			this.valueOB = valueBean;
			pop_tip.setVisibility(View.GONE);
			if (this.valueOB != null) {
				llAttrSelected.setVisibility(View.VISIBLE);
				sureBtn.setText("确定");
				String data = valueBean.attr_value;
				// The express type is rebuilt from the chosen spec's express_id only; its name is
				// left empty.
				GoodsTaidelOB.ExpressTypeBean expressTypeBean = new GoodsTaidelOB.ExpressTypeBean();
				expressTypeBean.express_id = valueBean.express_id;
				expressTypeBean.express_name = "";
				this.expressTypeBean = expressTypeBean;

				L.v(data);
				// attr_value is expected as "name:value" pairs joined by commas. For "颜色:红,尺码:L"
				// the title becomes 已选择"红; L". Any pair without ':' (including an empty
				// attr_value) throws ArrayIndexOutOfBoundsException at split1[1].
				String[] split = data.split(",");
				String textV = "已选择\"";
				for (int i = 0; i < split.length; i++) {
					String s = split[i];
					String[] split1 = s.split(":");
					String s1 = split1[1];
					textV += s1 + "; ";
				}
				// Drops the trailing "; " (2 chars) left by the loop before the closing quote is
				// added.
				textV = textV.substring(0, textV.length() - 2);
				textV = textV + "\"";
				popGoodsTitle.setText(textV);
				tvGoodsSku.setText(textV);
				app.imageLoader.displayImage(valueBean.photo, popGoodsImage);
				if (!TextUtils.isEmpty(valueBean.price)) {
					setPopPrice(pop_price, valueBean.price);
				}
				textKu.setText(String.format("（库存：%s）", valueBean.num));
				// small_num is the minimum order quantity and becomes the starting count.
				// Integer.parseInt throws if it is empty or not numeric; the same applies to num
				// below.
				currentCount = Integer.parseInt(valueBean.small_num);
				etAmount.setText(valueBean.small_num);
				int numnum = Integer.parseInt(valueBean.num);// 库存
				// With zero stock all four purchase buttons are disabled and relabelled, and the
				// count is forced to 0.
				if (numnum == 0) {
					if (pop_tip != null) {
						pop_tip.setText("暂无库存");
					}
					if (pop_tip != null) {
						pop_tip.setVisibility(View.GONE);
					}
					currentCount = 0;
					sureBtn.setEnabled(false);
					tv_add_cart.setEnabled(false);
					tv_buynow.setEnabled(false);
					buy_now.setEnabled(false);
					sureBtn.setText("暂无库存");
					tv_add_cart.setText("暂无库存");
					tv_buynow.setText("暂无库存");
					buy_now.setText("暂无库存");
					setBg();
				} else if (numnum < Integer.parseInt(valueBean.small_num)) {
					if (pop_tip != null) {
						pop_tip.setVisibility(View.VISIBLE);
						pop_tip.setText("库存不足");
					}
					sureBtn.setEnabled(false);
					tv_add_cart.setEnabled(false);
					tv_buynow.setEnabled(false);
					buy_now.setEnabled(false);
					sureBtn.setText("库存不足");
					tv_add_cart.setText("库存不足");
					tv_buynow.setText("库存不足");
					buy_now.setText("库存不足");
					setBg();
					currentCount = Integer.parseInt(valueBean.small_num);
				} else {
					sureBtn.setEnabled(true);
					tv_add_cart.setEnabled(true);
					tv_buynow.setEnabled(true);
					buy_now.setEnabled(true);
					tv_buynow.setText("立即购买");
					tv_add_cart.setText("加入进货单");
					sureBtn.setText("确定");
					buy_now.setText("立即购买");
					setBg();
					currentCount = Integer.parseInt(valueBean.small_num);
				}

				setText(currentCount + "");
				updateArrtSelector();

				// goodsId must be updated before the distribution and express checks, which both
				// take the selected spec's goods id.
				if (this.valueOB != null) {
					goodsId = valueOB.goods_id;
					if (addressOB != null)
						setDialogSaleDistri(addressOB.province_id, addressOB.city_id, goodsId);
					if (!TextUtils.isEmpty(goodsId)) {
						changeExpressType(currentCount + "", goodsId);// 重新判断快递是否支持
					}
				}

			} else {
				setBg();
				app.imageLoader.displayImage(bodyBean.base_info.photo, popGoodsImage);
				if (!TextUtils.isEmpty(bodyBean.base_info.price)) {
					setPopPrice(pop_price, bodyBean.base_info.price);
				}
				// %d needs an Integer, so base_info.num is parsed here and throws if it is not
				// numeric.
				textKu.setText(String.format("（库存：%d）", Integer.valueOf(bodyBean.base_info.num)));
				llAttrSelected.setVisibility(View.GONE);
				tvFare.setText("");
				tvAveragePrice.setText("");
				ll_sale_distri.setVisibility(View.GONE);
				if (tv_sale_distri_tip != null)
					tv_sale_distri_tip.setVisibility(View.GONE);
				resumeDialogStatus();
			}
		});
	}

	/**
	 * Maps the server's button state to the agent button. The state string is kept as the view tag
	 * and read back by the click handler. Only "apply" shows the buy/add bar and hides the
	 * purchase and commercial buttons. "wait" disables the button, and unknown values leave it
	 * unchanged.
	 */
	private void setApplyAgentBtnText(BMButtonBean buttonBean) {
		if (null != buttonBean && !TextUtils.isEmpty(buttonBean.button)) {
			String buttonText = buttonBean.button;
			if ("apply".equals(buttonText)) {//申请代理
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setText("申请代理");
				tv_apply_agent.setTag(buttonText);
				ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
				join_the_receipt.setVisibility(View.GONE);
				purchase_now.setVisibility(View.GONE);
				tv_apply_agent.setVisibility(View.VISIBLE);
				setprice();
			} else if ("invalid".equals(buttonText)) {//申请代理
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setText("申请代理");
				tv_apply_agent.setTag(buttonText);
				setprice();
			} else if ("wait".equals(buttonText)) {//审核中
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(false);
				tv_apply_agent.setText("审核中…");
				tv_apply_agent.setTag(buttonText);
				setprice();
			} else if ("refuse".equals(buttonText)) {//审核不通过
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setText("审核未通过");
				tv_apply_agent.setTag(buttonText);
				setprice();
			} else if ("add_order".equals(buttonText)) {//立即下单
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setText("立即下单");
				tv_apply_agent.setTag(buttonText);
				setprice();
			}
		}
	}

	private void setprice() {
		if (!TextUtils.isEmpty(bodyBean.base_info.price)) {
			setPopPrice(pop_price, bodyBean.base_info.price);
		}
	}

	private void setUnselectBg() {
		tv_add_cart.setBackgroundResource(R.drawable.goods_detail_addcart_unselect_shap);
		tv_buynow.setBackgroundResource(R.drawable.goods_detail_buynow_unselect_shap);
		sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_unselect_shap);
		buy_now.setBackgroundResource(R.drawable.goods_detail_sure_unselect_shap);
	}

	private void setBg() {
		tv_add_cart.setBackgroundResource(R.drawable.goods_detail_addcart_shap);
		tv_buynow.setBackgroundResource(R.drawable.goods_detail_buynow_shap);
		sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_shap);
		buy_now.setBackgroundResource(R.drawable.goods_detail_sure_shap);
	}

	/**
	 * 设置价格
	 *
	 * @param pop_price
	 * @param price
	 */
	private void setPopPrice(TextView pop_price, String price) {
		// Without brand join permission the real price is never shown, only "¥****". In both cases
		// the first char (¥) is 12dp and the rest 18dp.
		if (isBrandJoinEnable) {
			int dip2pix_x = DisplayUtil.dip2pix(GoodsDetailActivity.this, 12);
			int dip2pix_y = DisplayUtil.dip2pix(GoodsDetailActivity.this, 18);
			SpannableString s = new SpannableString("¥" + price);
			s.setSpan(new AbsoluteSizeSpan(dip2pix_x), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(dip2pix_y), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(s)) {
				pop_price.setText(s);
			}
		} else {
			int dip2pix_x = DisplayUtil.dip2pix(GoodsDetailActivity.this, 12);
			int dip2pix_y = DisplayUtil.dip2pix(GoodsDetailActivity.this, 18);
			SpannableString s = new SpannableString("¥****");
			s.setSpan(new AbsoluteSizeSpan(dip2pix_x), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(dip2pix_y), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(s)) {
				pop_price.setText(s);
			}
		}
	}


	/**
	 * Each purchase button checks, in this order: a default address exists, its address text is
	 * non-empty, and every sale attribute is selected. Only then is the dialog hidden and saveView
	 * called, with 1 for confirm/add to cart and 2 for buy now.
	 */
	private void setViewClick(final int type, final FloatPopGoodView popGoodView) {

		if (sureBtn != null) {//确定按钮
			sureBtn.setOnClickListener(v -> {

				// When taidelOB is null the tracking label is empty instead of just the suffix.
				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品确定按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}

						commonDialog.hide();

						saveView(1, popGoodsTitle);
					}
				}
			});
		}
		if (tv_add_cart != null) {//加入购物车
			tv_add_cart.setOnClickListener(v -> {

				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "多规格商品加入购物车按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择配送方式，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}
						commonDialog.hide();

						saveView(1, popGoodsTitle);
					}
				}
			});
		}
		if (tv_buynow != null) {//立即购买
			tv_buynow.setOnClickListener(v -> {
				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品立即购买按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}
						commonDialog.hide();

						saveView(2, popGoodsTitle);
					}
				}
			});
		}

		if (buy_now != null) {//直接购买
			buy_now.setOnClickListener(v -> {
				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品立即购买按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}
						commonDialog.hide();

						saveView(2, popGoodsTitle);
					}
				}
			});
		}

		if (tv_apply_agent != null) {
			tv_apply_agent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品申请代理按钮");
					// The tag was set by setApplyAgentBtnText. "apply", "invalid" and "refuse"
					// open the agency application for this goods id, and any other tag only closes
					// the dialog.
					String tag = (String) v.getTag();
					if (!TextUtils.isEmpty(tag)) {
						if (tag.equals("apply") | tag.equals("invalid")) {//申请代理
							Intent intent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
							intent.putExtra("brand_id", taidelOB.goods_id);
							intent.putExtra("isFromBrand", false);
							startActivity(intent);
						} else if (tag.equals("refuse")) {//审核不通过得情况
							Intent intent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
							intent.putExtra("brand_id", taidelOB.goods_id);
							intent.putExtra("isFromBrand", false);
							startActivity(intent);
						}
					}

					if (commonDialog != null) {
						commonDialog.hide();
					}
				}
			});
		}
	}


	/**
	 * Returns false and shows a toast naming the first missing attribute. An empty selection
	 * passes only when the goods has no sale attributes. Otherwise every attr_id in sale_attr_show
	 * must be a key of the selection map.
	 */
	private boolean judgeDataComplete(Map<Integer, String> popGoodViewMap) {

		List<GoodsPopBean.BodyBean.SaleAttrShowBean> saleAttrShow = bodyBean.sale_attr_show;
		if (popGoodViewMap == null || popGoodViewMap.size() == 0) {
			if (saleAttrShow != null && saleAttrShow.size() > 0) {
				ToastUtil.show("请选择" + saleAttrShow.get(0).attr_name);
				return false;
			}
		} else {
			// sale_attr_show is read here without a null check, so it must be set whenever a
			// selection exists.
			for (int i = 0; i < saleAttrShow.size(); i++) {
				GoodsPopBean.BodyBean.SaleAttrShowBean showBean = saleAttrShow.get(i);
				String name = showBean.attr_name;
				if (!popGoodViewMap.containsKey(showBean.attr_id)) {
					ToastUtil.show("请选择" + name);
					return false;
				}
			}
		}
		return true;
	}


}
