package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.sollarix.widget.pickimage.util.ScreenUtils;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.ExpressTypeOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private App app;
	@ViewInject(id = R.id.activity_goods_detail)
	private RelativeLayout activity_goods_detail;
	@ViewInject(id = R.id.tv_goods_sku)
	private TextView tvGoodsSku;
	private LinearLayout llAttrSelected;
	private LinearLayout llAttrSelected2;

	private TextView pop_store;
	private GoodsTaidelOB taidelOB;// 全部详情
	private GoodsPopBean.BodyBean bodyBean;// 弹出框详情
	private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;// 选中属性详情数据
	private GoodsTaidelOB.ExpressTypeBean expressTypeBean;// 选中配送方式详情数据
	private View popView;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private TextView tvAveragePrice;
	private EditText etAmount;
	private boolean isUpdate = false;// 是否数据有修改
	private AddressOB addressOB;
	private Map<Integer, String> typeName = new HashMap<Integer, String>();
	private String expressFee = "0.00";
	private boolean isBrandJoinEnable = false;

	private CartEditorBuyReceiver cartEditorBuyReceiver;
	private int currentCount = 0;// 记录当前的总数
	private boolean isBuyNow = false;// 是否从立即点击购买
	// 上次提示“添加成功”的时间
	private long firstTime;

	private CommonDialog commonDialog;// 对话框
	PopHolder popHolder = null;

	/**
	 * Rebuilds the selected-attribute chips and the per-unit price line, but only while
	 * commonDialog is showing. With neither a variant nor a delivery method chosen, the whole row
	 * is hidden.
	 */
	private void updateArrtSelector() {
		if (commonDialog != null && commonDialog.isShowing()) {
			if (expressTypeBean == null && valueOB == null) { // 都为空
				llAttrSelected.setVisibility(View.GONE);
			} else {
				ScreenUtils.initScreen(this);
				int wight = ScreenUtils.dp2px(68f);
				int margin = ScreenUtils.dp2px(10f);
				LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				LP.rightMargin = margin;

				llAttrSelected.setVisibility(View.VISIBLE);
				llAttrSelected2.removeAllViews();
				String price = "";
				if (valueOB != null) {

					String msg = valueOB.attr_value;
					L.v(msg);
					// attr_value is a comma list of "id:value" pairs, and every pair needs a colon
					// or split(":")[1] throws. For example, "3:Red,5:XL" gives the chips "Red、"
					// and "XL", tagged "3" and "5".
					String[] split = msg.split(",");
					for (int i = 0; i < split.length; i++) {
						String string = split[i];
						String attr = string.split(":")[1];
						String attr_ids = string.split(":")[0];
						TextView inflate = (TextView) View.inflate(this,
								R.layout.layout_attr_selected, null);
						inflate.setLayoutParams(LP);

						// The "、" separator goes between chips only, never after the last one.
						if (i == split.length - 1) {
							inflate.setText(attr);
						} else {
							inflate.setText(attr + "、");
						}
						inflate.setTag(attr_ids);
						inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf("12"));
						llAttrSelected2.addView(inflate);
					}

					price = valueOB.price;
					tvAveragePrice.setVisibility(View.VISIBLE);
					if (expressFee.equals("0.00") || expressFee.equals("0")) {
						// When isBrandJoinEnable is false, "****" is shown in place of the price.
						if (isBrandJoinEnable) {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price, bodyBean.base_info.guige));
						} else {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
						}
					} else {
						String amount = etAmount.getText().toString().trim();
						// An empty or "0" quantity returns here, before dividing, so the price
						// line keeps whatever text it had before.
						if (amount.equals("0") || TextUtils.isEmpty(amount)) {
							return;
						}
						// 计算配送费用
						double fee = BigDecimalUtils.div(Double.valueOf(expressFee), Double.valueOf(amount), 2);
						if (isBrandJoinEnable) {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price), fee), bodyBean.base_info.guige));
						} else {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
						}
					}
				} else {
					tvAveragePrice.setVisibility(View.GONE);
				}

			}

		}
	}

	private void saveView(int type, TextView view) {
		if (valueOB != null) {

			// This is set whenever a variant is chosen, whatever the type.
			isBuyNow = true;
			String msg = valueOB.attr_value;
			L.v(msg);
			String[] split = msg.split(",");
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("已选择" + "\"");
			for (int i = 0; i < split.length; i++) {
				String string = split[i];
				String attr = string.split(":")[1];
				stringBuilder.append(attr + "; ");
			}
			String string = stringBuilder.toString();
			// Drops the trailing "; ". "3:Red,5:XL" becomes 已选择"Red; XL".
			view.setText(string.substring(0, string.length() - 2) + "\"");

			// 0 only updates the label, 1 adds to the cart, 2 buys now. In every case the SKU
			// label is set after the action.
			switch (type) {
				case 2:// 立即购买
					BuyNow();
					tvGoodsSku.setText(string.substring(0, string.length() - 2) + "\"");
					break;
				case 1:// 加入购物车
					addShoppingCart();
					tvGoodsSku.setText(string.substring(0, string.length() - 2) + "\"");
					break;
				case 0:
					tvGoodsSku.setText(string.substring(0, string.length() - 2) + "\"");
					break;

			}
		} else {
			isBuyNow = false;

			Toast.makeText(GoodsDetailActivity.this, "请选择属性，再点确定", Toast.LENGTH_SHORT).show();
		}
	}

	private void setText(String text) {
		etAmount.setText(text);
		etAmount.setSelection(text.length());
	}

	private void BuyNow() {
		String goodId = "";
		if (valueOB != null) {

			int numberCount = Integer.parseInt(valueOB.num);
			int smallNum = Integer.parseInt(valueOB.small_num);
			// The variant needs stock above zero and at least its minimum order, or "库存不足" is
			// shown.
			if (numberCount > 0 && numberCount >= smallNum) {
				String countStr = etAmount.getText().toString();
				if (TextUtils.isEmpty(countStr) || "0".equals(countStr)) {
					ToastUtil.show("请输入购买数量");
					return;
				}
				int count = Integer.parseInt(countStr);
				int oldSmallNum = Integer.parseInt(valueOB.small_num);
				int oldNum = Integer.parseInt(valueOB.num);//库存

				int salesQuota = Integer.parseInt(valueOB.sales_quota);//限购

				if (count < oldSmallNum) {
					ToastUtil.show("不能小于最低起购数量");
					return;
				}

				// A quota of 0 means no limit, so stock is the cap. Otherwise the cap is the
				// smaller of quota and stock. Quota 5 with stock 3 caps at 3; quota 5 with stock
				// 10 caps at 5.
				if (salesQuota != 0) {
					if (salesQuota > oldNum) {
						if (count > oldNum) {
							ToastUtil.show("购买数不能高于库存数" + oldNum);
							return;
						}
					} else {
						if (count > salesQuota) {
							ToastUtil.show("最高限购数为" + salesQuota);
							return;
						}
					}
				} else {
					if (count > oldNum) {
						ToastUtil.show("购买数不能高于库存");
						return;
					}
				}

				if (addressOB == null) {
					ToastUtil.show("请选择配送地址");
					return;
				}


				int shopId = 0;
				// A non-group item takes its shop from the dealer shop. A group item uses the
				// variant's shop_id, or 0 when that is empty.
				if (taidelOB.is_group == 0) {
					shopId = taidelOB.dealersShopOBs.shop_id;
				} else {
					if (valueOB != null && !TextUtils.isEmpty(valueOB.shop_id)) {
						shopId = Integer.parseInt(valueOB.shop_id);
					}
				}
				// -1 stands for no delivery method chosen.
				int express_type = -1;
				if (expressTypeBean != null) {
					express_type = expressTypeBean.express_id;
				}

				if (valueOB != null) {
					goodId = valueOB.goods_id;
				}
				String addressID = "";
				if (addressOB != null) {
					addressID = addressOB.id;
				}

				closeProgress();
				List<ExpressTypeOB> expressList = new ArrayList<>();
				ExpressTypeOB expressTypeOB = new ExpressTypeOB();
				expressTypeOB.shop_id = shopId;
				expressTypeOB.express_type = express_type;
				expressList.add(expressTypeOB);

				CartBuyOB cartBuyOB = new CartBuyOB();
				cartBuyOB.goods_id = goodId;
				// The line is keyed by goods_id alone. Attribute ids and values stay empty here
				// and in the cart.
				cartBuyOB.attr_ids = "";
				cartBuyOB.attr_value = "";
				cartBuyOB.num = count + "";
				List<CartBuyOB> cartList = new LinkedList<>();
				cartList.add(cartBuyOB);

				// The order data goes through static fields of ConfirmOrderActivityCopy, so they
				// must be set before startActivity. Only order_type travels in the Intent.
				ConfirmOrderActivityCopy.address_id = addressID;
				ConfirmOrderActivityCopy.expressTypeOBs = expressList;
				ConfirmOrderActivityCopy.cartBuyOBs = cartList;
				ConfirmOrderActivityCopy.type = 1;

				Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivityCopy.class);

				intent.putExtra("order_type" , "1");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);


			} else {
				ToastUtil.show("库存不足");
			}

		}
	}


	/**
	 * true keeps a stable layout. false hides the status and navigation bars in sticky immersive
	 * mode.
	 */
	private void setSystemUIVisible(boolean show) {
		if (show) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	private void addShoppingCart() {

		int numberCount = Integer.parseInt(valueOB.num);
		int smallNum = Integer.parseInt(valueOB.small_num);
		if (numberCount > 0 && numberCount >= smallNum) {
			CartBuyOB cartBuyOB = new CartBuyOB();
			cartBuyOB.goods_id = valueOB.goods_id + "";// 商品ID
			cartBuyOB.num = "";
			cartBuyOB.attr_ids = "";// 属性ID
			cartBuyOB.attr_value = "";// 属性值

			// Looks up the cart row with the same empty-attribute key, so the new quantity adds to
			// what is already stored.
			CartBuyOB cartData = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgs(cartBuyOB);
			int dbNum = 0;
			if (cartData != null) {
				dbNum = Integer.parseInt(TextUtils.isEmpty(cartData.num) ? "0" : cartData.num);
			}

			final String numbers = etAmount.getText().toString();
			int numberNum = TextUtils.isEmpty(numbers) ? 0 : Integer.parseInt(numbers);
			if (TextUtils.isEmpty(numbers) || "0".equals(numbers) || numberNum < smallNum) {
				ToastUtil.show("不能小于最低起购数量");
				return;
			}

			// The cap is checked against the combined amount. For example, 3 already in the cart
			// plus 2 typed gives 5.
			int total = dbNum + Integer.parseInt(TextUtils.isEmpty(numbers) ? valueOB.small_num + "" : numbers);
			int oldNum = Integer.parseInt(valueOB.num);//库存
			int salesQuota = Integer.parseInt(valueOB.sales_quota);//限购
			if (salesQuota != 0) {
				if (salesQuota > oldNum) {
					if (total > oldNum) {
						ToastUtil.show("购买数不得高于库存数");
						return;
					}
				} else {
					if (total > salesQuota) {
						ToastUtil.show("购买数不得高于限购数");
						return;
					}
				}
			} else {
				if (total > oldNum) {
					ToastUtil.show("购买数不得高于库存数");
					return;
				}
			}
			cartBuyOB.num = total + "";// 购买数量
			int result = CartBuyUpdateUtils.getInstance(this).updateVartBuyData(cartBuyOB);
			// -1 marks a failed update. On success, the cart screens are flagged for refresh and
			// an update event is posted.
			if (result != -1) {

				Settings.IS_REFERSH_CART_FRAGMENT = true;
				Settings.IS_REFERSH_CART_ACTIVITY = true;
				SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
				searchOtherEventOB.goods_id = cartBuyOB.goods_id;
				searchOtherEventOB.isUpdateData = true;
				searchOtherEventOB.attr_ids = cartBuyOB.attr_ids;
				searchOtherEventOB.attr_value = cartBuyOB.attr_value;
				EventBus.getDefault().post(searchOtherEventOB);

				isUpdate = true;
				cartGoodCount();
				long currentTime = System.currentTimeMillis();
				// The "添加成功" toast and the analytics event fire at most once per 2000 ms.
				// firstTime starts at 0, so the first add always shows it.
				if (currentTime - firstTime > 2000) {
					ToastUtil.show("添加成功", 1);
					if (app.getmLoginUser() != null) {
						MobclickAgent.onEvent(this, "add_cart_id", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + valueOB.goods_id + "-" + taidelOB.goods_name + "_" + app.getmLoginUser().userName);
					}
					firstTime = currentTime;
				}
			}

			// This runs whether or not the update returned -1.
			if (cartEditorBuyReceiver != null) {
				cartEditorBuyReceiver.sendMessage(true, cartBuyOB.goods_id, cartBuyOB.is_selected, cartBuyOB.num);
			}
		} else {
			ToastUtil.show("库存不足");
		}

	}
	/**
	 * popView and its PopHolder are inflated once and cached in the view tag. Any exception is
	 * logged and swallowed.
	 */
	private void loadPopWindowData(final GoodsTaidelOB goods, final GoodsPopBean.BodyBean bodyBean, final View itemView) {
		try {
			popHolder = null;
			currentCount = goods.small_num;
			if (popView == null) {
				popView = inflater.inflate(R.layout.layout_goods_info_buy_pop, null);
				popHolder = new PopHolder(popView);
				popView.setTag(popHolder);
			} else {
				popHolder = (PopHolder) popView.getTag();
			}

			if (popHolder != null && bodyBean != null) {
				if (popupWindow == null) {
					// The popup is full screen width and two thirds of the real height. For
					// example, 1920 px gives 1280.
					popupWindow = new PopupWindow(popView, (int) (DisplayUtil.getScreenRealWidth(this)), (int) (DisplayUtil.getScreenRealHeight(this) / 3 * 2));
					popupWindow.setFocusable(true);                    //把popupWindow中的获取焦点设置为true
					popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					popupWindow.setOutsideTouchable(true);            //设置窗口外部是否可点击
					// A background drawable lets touches outside the popup dismiss it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());      //设置背景
					// Dimming happens only when the popup is first created. Later calls just show
					// it again.
					showWindowBackColor(0.5F);//背景变暗
					popHolder.popCancleRel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showWindowBackColor(1.0F);
							popupWindow.dismiss();
						}
					});

					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							//背景变亮
							showWindowBackColor(1.0F);
							// On dismiss, the count text resets to "1" and currentCount resets to
							// the goods' minimum.
							popHolder.popBuyCount.setText("1");
							currentCount = goods.small_num;
						}
					});
					popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
					popupWindow.showAtLocation(activity_goods_detail, Gravity.BOTTOM, 0, 0);
				} else {
					popupWindow.showAtLocation(activity_goods_detail, Gravity.BOTTOM, 0, 0);
				}
				if (popupWindow.isShowing()) {

				}

				app.imageLoader.displayImage(bodyBean.base_info.photo, popHolder.popImage);
				popHolder.popPrice.setText("¥" + bodyBean.base_info.price);
				popHolder.pop_store.setText("库存" + bodyBean.base_info.num + "件");
				popHolder.popContent.setOnChangeGoodPicListener(new FloatPopGoodView.ChangeGoodPicListener() {
					@Override
					public void onChangeStandardListener(Map<Integer, String> typeName, GoodsPopBean.BodyBean.SaleAttrValueBean valueOB, String price) {
						// The valueOB parameter shadows the field, so only typeName is stored.
						GoodsDetailActivity.this.typeName = typeName;
						if (valueOB != null) {
							Log.i("attr_value", valueOB.attr_value);
						}
					}
				});
				popHolder.popBuyCount.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String strVal = s.toString();
						if (!TextUtils.isEmpty(strVal)) {
							// Keeps the cursor at the end after each edit.
							popHolder.popBuyCount.setSelection(strVal.length());
						}
					}
				});
			}

		} catch (Exception e) {
			L.e("GoodsDetailActivity.class", "loadPopWindowData Error:" + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_share:
				if (taidelOB != null) {
					buryPoint("分享_" + (taidelOB == null ? "" : taidelOB.goods_name));
					// Share data reaches onshareMsg through the view's tag. With no details
					// loaded, the tag is left unchanged.
					v.setTag(taidelOB.shareMessageOB);
				}
				onshareMsg(v);
				break;
			case R.id.ll_back_icon:
				onBack(v);
				break;

		}
	}

	/**
	 * 0.5 dims the activity behind the popup, and 1.0 restores it.
	 */
	public void showWindowBackColor(float f) {// 显示背景的透明度
		try {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = f;
			getWindow().setAttributes(lp);
		} catch (Exception e) {
			L.e("GoodsDetailActivity.class", "showWindowBackColor :" + e.getMessage());
		}
	}




}
