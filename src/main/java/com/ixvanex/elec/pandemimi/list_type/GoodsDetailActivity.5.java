package com.ixvanex.elec.pandemimi.list_type;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.sollarix.widget.countdownview.CountdownView;
import cn.sollarix.widget.countdownview.DynamicConfig;
import cn.sollarix.widget.pickimage.util.ScreenUtils;
import cn.sollarix.widget.util.TextUtil;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.L;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DealersShopOB;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.PriceDownBean;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.utils.RichTextUtil;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;
import com.zzhoujay.richtext.RichText;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.LinkedList;
import java.util.List;
import net.zalvovan.util.FontUtils;

/**
 * Product detail screen for a single goods item. initDetail fills every section from taidelOB.
 */
@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
	private GoodsTaidelOB taidelOB;
	private CommonDialog commonDialog;
	/**
	 * Stays -1 until initDetail copies taidelOB.collection. That happens only for goods with
	 * is_group 0.
	 */
	private int collection = -1;

	@ViewInject(id = R.id.iv_share)
	private ImageView iv_share;
	@ViewInject(id = R.id.cv_price_down_countdown_view)
	private CountdownView cv_price_down_countdown_view;
	@ViewInject(id = R.id.btn_decrease)
	private LinearLayout btn_decrease;
	@ViewInject(id = R.id.et_amount)
	private EditText et_amount;
	@ViewInject(id = R.id.btn_increase)
	private LinearLayout btn_increase;
	@ViewInject(click = "onGoodsSku", id = R.id.commercial_specification)
	private LinearLayout commercial_specification;
	@ViewInject(id = R.id.riv_icon)
	private CircleImageView riv_icon;
	@ViewInject(id = R.id.comment_message)
	private TextView comment_message;
	@ViewInject(id = R.id.comment_start_detail)
	private RatingBar comment_start_detail;
	@ViewInject(id = R.id.comment_images_three)
	private ImageView comment_images_three;
	@ViewInject(id = R.id.comment_images_four)
	private ImageView comment_images_four;
	@ViewInject(id = R.id.comment_images)
	private LinearLayout comment_images_layout;
	@ViewInject(id = R.id.comment_images_one)
	private ImageView comment_images_one;
	@ViewInject(id=R.id.comment_images_two)
	private ImageView comment_images_two;
	@ViewInject(id=R.id.goods_ori_price)
	private TextView goods_ori_price;
	@ViewInject(id = R.id.goods_price)
	private TextView goods_price;
	@ViewInject(id = R.id.goods_title)
	private TextView goods_title;
	@ViewInject(id = R.id.goods_title_intro)
	private TextView goods_title_intro;
	@ViewInject(click = "onCommercial", id = R.id.join_the_receipt)
	private TextView join_the_receipt;
	@ViewInject(id = R.id.ll_delivery_method)
	LinearLayout llDeliveryMethod;
	@ViewInject(id = R.id.ll_agent_num)
	private LinearLayout ll_agent_num;
	@ViewInject(id = R.id.ll_freight)
	LinearLayout ll_freight;

	@ViewInject(click = "onPurchaseNow", id = R.id.purchase_now)
	private TextView purchase_now;

	@ViewInject(id = R.id.commment_pinglun)
	private LinearLayout commment_pinglun;

	@ViewInject(id = R.id.rb_express_type)
	RadioGroup rb_express_type;

	@ViewInject(id = R.id.ditch_amount)
	private LinearLayout ditch_amount;
	@ViewInject(id = R.id.estimate_comment_count)
	private TextView estimate_comment_count;
	@ViewInject(id = R.id.service_content)
	private LinearLayout service_content;
	@ViewInject(id = R.id.service_goods_stored)
	private LinearLayout service_goods_stored;
	@ViewInject(id = R.id.business_shop)
	private LinearLayout businessShop;
	@ViewInject(click = "onFavorite", id = R.id.favorite_kefu)
	private LinearLayout favorite_kefu;
	@ViewInject(id = R.id.comment_info)
	private LinearLayout comment_info;
	@ViewInject(id = R.id.shop_info)
	private RelativeLayout shop_info;
	@ViewInject(id = R.id.shop_name)
	private TextView shop_name;
	@ViewInject(id = R.id.rl_shop)
	private RelativeLayout rl_shop;
	@ViewInject(id = R.id.graphic_details)
	private TextView graphic_details;
	@ViewInject(id = R.id.ll_goodsdetail_buynow_or_addcart)
	LinearLayout ll_goodsdetail_buynow_or_addcart;
	@ViewInject(id = R.id.shop_logo)
	private ImageView shop_logo;



	@ViewInject(id = R.id.goods_store_count)
	private TextView goods_store_count;
	@ViewInject(id = R.id.goods_buy_ed)
	private TextView goods_buy_ed;
	@ViewInject(id = R.id.low_buy_count)
	private TextView low_buy_count;
	@ViewInject(id = R.id.favorite_un_is)
	private ImageView favorite_un_is;
	@ViewInject(id = R.id.seckill_countdown_view)
	private CountdownView seckill_countdown_view;
	@ViewInject(id = R.id.goods_seckill_price)
	private TextView goods_seckill_price;
	@ViewInject(id = R.id.ll_goods_seckill)
	private LinearLayout ll_goods_seckill;
	@ViewInject(id = R.id.ll_goods_price_went_down)
	private LinearLayout ll_goods_price_went_down;
	@ViewInject(id = R.id.rl_wholesale_price)
	private RelativeLayout rl_wholesale_price;
	@ViewInject(id = R.id.ll_goods_store_or_yipi)
	private LinearLayout ll_goods_store_or_yipi;
	private TextView pop_tip;

	private LayoutInflater inflater;

	private AddressOB addressOB;
	private App app;

	@ViewInject(id = R.id.rl_retail_price)
	private RelativeLayout rl_retail_price;

	/**
	 * Fills the whole screen from taidelOB. Nothing happens when it is null. Everything runs
	 * inside one try block, so any exception (for example a non-numeric has_attr or channel_id)
	 * skips all later sections and is only logged. Sections are applied in order, and some later
	 * steps overwrite visibility set by earlier ones.
	 */
	private void initDetail() {
		try {
			if (taidelOB != null) {

				isCalculeProgram(taidelOB);
				initSourceMaterial(taidelOB);
				/*优惠券 店铺券 */
				initCouponsShop(taidelOB);

				/**闪购 秒杀*/
				int is_kill = taidelOB.is_kill;//是否闪购
				int timestamp = taidelOB.timestamp;//当前时间戳
				int end_time = taidelOB.end_time;//秒杀结束时间戳
				// has_attr is kept in a field because the click handlers and the final popup check
				// read it later. 1 means the goods has specifications; 0 means the quantity is
				// entered directly on this screen.
				has_attr = Integer.parseInt(taidelOB.has_attr);//是否有规格(是否显示规格悬浮框)

				// The flash-sale block shows only while the sale is still running (end_time after
				// timestamp). Otherwise the price-drop block is considered instead.
				if(is_kill==1&&end_time>timestamp){
					ll_goods_seckill.setVisibility(View.VISIBLE);

					if(app.getmLoginUser()==null){
						// Without a logged-in user, every price on this screen is masked as
						// "****".
						goods_seckill_price.setText("¥****");
					}else{
						goods_seckill_price.setText("¥"+taidelOB.price);
					}
//设置倒计时显示样式（主要）
					long temp_time = (end_time-timestamp);
					// Timestamps are in seconds and CountdownView takes milliseconds. For example,
					// 90000 s left gives 90,000,000 ms. That is more than one day (86,400,000 ms),
					// so the day field is shown.
					long countdown_time = temp_time*1000;
					Log.d("Tag",""+countdown_time);
					if(countdown_time>86400000){
						DynamicConfig.Builder builder = new DynamicConfig.Builder();
						builder.setShowDay(true).setSuffixDay(":").setShowHour(true).setShowMinute(true)
								.setShowSecond(true).setShowMillisecond(false);
						seckill_countdown_view.dynamicShow(builder.build());
					}else{
						DynamicConfig.Builder builder = new DynamicConfig.Builder();
						builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true)
								.setShowMillisecond(false);
						seckill_countdown_view.dynamicShow(builder.build());
					}
					seckill_countdown_view.start(countdown_time);
					seckill_countdown_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
						@Override
						public void onEnd(CountdownView cv) {
							// The flash-sale section hides itself when the countdown runs out. The
							// page is not reloaded.
							ll_goods_seckill.setVisibility(View.GONE);
						}
					});
				}else{
					if(taidelOB.is_price_down==1){
						ll_goods_price_went_down.setVisibility(View.VISIBLE);

						rl_wholesale_price.setVisibility(View.GONE);
						// With specifications, the retail price row is removed completely. Without
						// them, the row keeps its space but its price text is invisible.
						if(has_attr==1){
							goods_ori_price.setVisibility(View.GONE);
							tv_retail_price_text.setVisibility(View.GONE);
							rl_retail_price.setVisibility(View.GONE);
						}else{
							rl_retail_price.setVisibility(View.VISIBLE);
							goods_ori_price.setVisibility(View.INVISIBLE);
							tv_retail_price_text.setVisibility(View.INVISIBLE);
						}


						PriceDownBean price_down = taidelOB.price_down;
						if(price_down!=null){
							setPriceDownPic(price_down);

							if(app.getmLoginUser()==null){
								tv_goods_went_down_price.setText("****");
								tv_lineation_price.setText("¥"+"****");
							}else{
								tv_goods_went_down_price.setText(taidelOB.price);
								tv_lineation_price.setText("¥"+taidelOB.original_price);
							}

							//设置字体
							if(tv_goods_went_down_price != null){
								tv_goods_went_down_price.setTypeface(FontUtils.getInstance().getDinMediue(GoodsDetailActivity.this));
							}
							//加中划线
							if(tv_lineation_price != null){
								tv_lineation_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							}
							if(tv_went_down_price_low_buy_count!=null){
								tv_went_down_price_low_buy_count.setText(taidelOB.small_num+taidelOB.guige+"起购");
							}

							//日期倒计时相关
							long countdown_time = price_down.surplus_time*1000;
							// Whole days left. For example, 183,600 s gives 183,600,000 ms, which
							// is 2 days. The view then starts at 183,600,000 - 172,800,000 =
							// 10,800,000 ms (3 h).
							int coundown_temp_time = (int)(countdown_time/(1000*24*60*60));
							if(countdown_time>86400000){
								if(coundown_temp_time>0){
									countdown_time = countdown_time - (coundown_temp_time * 86400000);
									tv_day_count.setVisibility(View.VISIBLE);
									tv_counter_day_str.setVisibility(View.VISIBLE);
									tv_day_count.setText(""+coundown_temp_time);
								}else{
									tv_day_count.setText(""+coundown_temp_time);
									tv_day_count.setVisibility(View.INVISIBLE);
									tv_counter_day_str.setVisibility(View.INVISIBLE);
								}

								DynamicConfig.Builder builder = new DynamicConfig.Builder();
								builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
								DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
								backgroundInfo.setDivisionLineColor(getResources().getColor(R.color.full_reduction_btn_color));
								builder.setBackgroundInfo(backgroundInfo);
								cv_price_down_countdown_view.dynamicShow(builder.build());
							}else{
								// For one day or less, the day counter is "0". The first onEnd
								// then ends the price drop and reloads the data.
								tv_day_count.setText("0");
								tv_day_count.setVisibility(View.INVISIBLE);
								tv_counter_day_str.setVisibility(View.INVISIBLE);

								DynamicConfig.Builder builder = new DynamicConfig.Builder();
								builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
								DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
								backgroundInfo.setDivisionLineColor(getResources().getColor(R.color.full_reduction_btn_color));
								builder.setBackgroundInfo(backgroundInfo);
								cv_price_down_countdown_view.dynamicShow(builder.build());
							}
							cv_price_down_countdown_view.start(countdown_time);
							cv_price_down_countdown_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
								@Override
								public void onEnd(CountdownView cv) {
									// tv_day_count's text is the only record of the days left.
									// onEnd reads it back, so it must always hold an integer
									// string.
									String tv_str = tv_day_count.getText().toString();
									if(!TextUtils.isEmpty(tv_str)){
										int coudown_daycount = Integer.parseInt(tv_str);
										// No days left, so the price drop is over. The normal
										// price rows come back and loadData refreshes the goods.
										if(coudown_daycount<=0){
											ll_goods_price_went_down.setVisibility(View.GONE);
											rl_wholesale_price.setVisibility(View.VISIBLE);
											goods_ori_price.setVisibility(View.VISIBLE);
											tv_retail_price_text.setVisibility(View.VISIBLE);
											rl_retail_price.setVisibility(View.VISIBLE);
											loadData(null);
										}else{
											coudown_daycount--;
											if(coudown_daycount>0){
												tv_day_count.setText(""+coudown_daycount);
											}else if(coudown_daycount==0){
												tv_day_count.setText(""+coundown_temp_time);
												tv_day_count.setVisibility(View.INVISIBLE);
												tv_counter_day_str.setVisibility(View.INVISIBLE);

											}
											// At least one day remained, so the view restarts for
											// a full day (86,400,000 ms) after the day counter is
											// decremented.
											cv_price_down_countdown_view.start(86400000);
										}
									}
								}
							});
						}
					}
				}

				/*是否收藏*/
				if(taidelOB.is_group ==0){
					collection = taidelOB.collection;
					if (collection==0){
						favorite_un_is.setImageResource(R.drawable.colloect_pic);
					}else {
						favorite_un_is.setImageResource(R.drawable.collect_select_pic);
					}
				}

				/*渠道id*/
				String channel_id = taidelOB.channel_id;
				// -1 means no channel icon. It is only replaced when channel_id is present, and
				// channel_id must parse as an int.
				int pic_Id = -1;
				if (!TextUtils.isEmpty(channel_id)) {
					pic_Id = GetPicIdUtils.getInstance().getPIcInt(Integer.parseInt(channel_id));
				}

				String goods_name = taidelOB.goods_name;
				if (taidelOB.is_proprietary ==1){
					// The leading spaces are placeholder characters that the image spans draw
					// over. The self-sale icon covers index 0. The channel icon covers index 2 and
					// needs at least three leading characters, which the four spaces provide.
					String points = "    ";
					SpannableStringBuilder builder = new SpannableStringBuilder(points + goods_name);

					Drawable drawable = getResources().getDrawable(R.drawable.self_sale_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
					builder.setSpan(span, 0, 1, 1);

					if (pic_Id != -1) {
						builder.append(" ");
						Drawable drawable1 = getResources().getDrawable(pic_Id);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						CenterAlignImageSpan span2 = new CenterAlignImageSpan(drawable1);
						builder.setSpan(span2, 2, 3, 1);
						builder.append(" ");
					}
					goods_title.setText(builder);
				}else {
				//title
					String space_points = "  ";
					// Without a channel icon, the spaced builder is not used, and the plain name
					// is shown only when it is not empty. With neither an icon nor a name, the
					// title keeps its previous text.
					SpannableStringBuilder builder = new SpannableStringBuilder(space_points + goods_name);


					if (pic_Id != -1) {
						Drawable drawable = getResources().getDrawable(pic_Id);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
						builder.setSpan(span, 0, 1, 1);
						builder.append(" ");
						goods_title.setText(builder);
					} else if (!TextUtils.isEmpty(goods_name)) {
						goods_title.setText(goods_name);
					}
				}
				goods_title.setTypeface(FontUtils.getInstance().getDinMediue(GoodsDetailActivity.this));


				//显示满减信息
				initFullReductionInfo(taidelOB);

				//显示标签
				String tips = taidelOB.tips;
				if (!TextUtil.isEmpty(tips)) {
					tvGoodDetailTips.setVisibility(View.VISIBLE);
					// The two leading spaces make room for the icon span on the first character.
					SpannableString ss = new SpannableString("  " + taidelOB.tips);
					ImageSpan span = new ImageSpan(GoodsDetailActivity.this, R.drawable.player_pic);
					ss.setSpan(span, 0, 1, 1);
					tvGoodDetailTips.setText(ss);
				} else {
					tvGoodDetailTips.setVisibility(View.GONE);
				}
				//检查用户是否登陆状态
				if(app.getmLoginUser()==null){
					goods_price.setText("****");
					TextViewUtils.addCenterLine(goods_ori_price);
					goods_ori_price.setText("¥" + "****");
				}else{
					goods_price.setText("" + taidelOB.price);
					goods_price.setTypeface(FontUtils.getInstance().getDinMediue(GoodsDetailActivity.this));
					TextViewUtils.addCenterLine(goods_ori_price);
					goods_ori_price.setText("¥" + taidelOB.original_price);
				}
				L.e("GoodsDetailActivity.class", "" + taidelOB.toString());
				if (!TextUtils.isEmpty(taidelOB.intro)) {
					goods_title_intro.setText("" + taidelOB.intro);
				}

				int is_brand_join = taidelOB.is_brand_join;//是否品牌联盟：1是，0 否

				int brand_join_can_buy = taidelOB.brand_join_can_buy;//是否可以批发采购1是，0 否

				// Brand-alliance goods can show an agent line and may be barred from wholesale
				// buying. Other goods depend only on stock.
				if (is_brand_join == 1) {//是品牌联盟
					if (taidelOB.bmButtonBean != null) {
						BMButtonBean bmButtonBean = taidelOB.bmButtonBean;
						if (!TextUtils.isEmpty(bmButtonBean.txt)) {
							ll_agent_num.setVisibility(View.VISIBLE);
							tv_agent_num.setVisibility(View.VISIBLE);
							tv_agent_num.setText("" + bmButtonBean.txt);
						} else {
							ll_agent_num.setVisibility(View.GONE);
						}
					} else {
						ll_agent_num.setVisibility(View.GONE);
					}
					if (brand_join_can_buy == 1) {//品牌联盟可以批发
						// With no stock (num 0), the whole buy / add-to-cart bar is hidden.
						if (taidelOB.num == 0) {
							ll_goodsdetail_buynow_or_addcart.setVisibility(View.GONE);
							isBrandJoinEnable = false;
						} else {
							isBrandJoinEnable = true;
							ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
							join_the_receipt.setVisibility(View.VISIBLE);
							purchase_now.setVisibility(View.VISIBLE);
							tv_apply_agent_main.setVisibility(View.GONE);
						}
					} else {
						isBrandJoinEnable = false;
						if (taidelOB.bmButtonBean != null) {
							// When wholesale buying is not allowed, setBottonStatusAndText sets
							// the bottom button text. The price-drop prices stay masked even for
							// logged-in users.
							setBottonStatusAndText(taidelOB.bmButtonBean, taidelOB.brandJoinInfoBean);//设置按钮上的文字显示
						}
						tv_goods_went_down_price.setText("****");
						tv_lineation_price.setText("¥"+"****");
					}
				} else {
					if (taidelOB.num == 0) {
						ll_goodsdetail_buynow_or_addcart.setVisibility(View.GONE);
					} else {
						ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
						join_the_receipt.setVisibility(View.VISIBLE);
						purchase_now.setVisibility(View.VISIBLE);
						tv_apply_agent_main.setVisibility(View.GONE);
					}
				}

				// Group goods show only the sold count and minimum order. The stock row is hidden.
				if (taidelOB.is_group == 1) {

					tv_number_of_batches.setText("已批" + taidelOB.sold_num + taidelOB.guige);

					low_buy_count.setText(taidelOB.small_num + taidelOB.guige + "起购");

					ll_goods_store_or_yipi.setVisibility(View.GONE);
				} else {
					ll_goods_store_or_yipi.setVisibility(View.VISIBLE);
					goods_store_count.setText("库存" + taidelOB.num + taidelOB.guige);
					goods_buy_ed.setText("已批" + taidelOB.sold_num + taidelOB.guige);
					low_buy_count.setText(taidelOB.small_num + taidelOB.guige + "起购");
					tv_number_of_batches.setText("");
				}

				tvGoodsMultiple.setVisibility(View.GONE);

				// Goods without specifications get the quantity stepper, delivery options and
				// address on this screen. Goods with specifications use the specification popup
				// instead.
				if (has_attr == 0) {
					commercial_specification.setVisibility(View.GONE);
					ditch_amount.setVisibility(View.VISIBLE);


					// Goods without specifications are identified by goods_id alone, so the
					// attribute fields and num are empty.
					CartBuyOB cartBuyOB = new CartBuyOB();
					cartBuyOB.goods_id = "" + taidelOB.goods_id;
					cartBuyOB.attr_ids = "";
					cartBuyOB.attr_value = "";
					cartBuyOB.num = "";

					CartBuyUpdateUtils.getInstance(GoodsDetailActivity.this).getCartBuyByArgs(cartBuyOB);

					String small_num = "" + taidelOB.small_num;
					// The quantity starts at the minimum order count (small_num).
					et_amount.setText("" + small_num);
					et_amount.setSelection(small_num.length());
					et_amount.setSelection(small_num.toString().length());
					btn_decrease.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							buryPoint("点击" + String.valueOf(taidelOB) == null ? "" : taidelOB.goods_name + "_增加商品数");

							tv_decrease.setClickable(true);

							int min_goods_count = taidelOB.small_num;

							int left_count = taidelOB.num;//库存

							int sales_quota = taidelOB.sales_quota;//限购数量

							// Empty text resets the count to small_num. Any other text must parse
							// as an int.
							String newStr = et_amount.getText().toString();
							if (TextUtils.isEmpty(newStr)) {
								currentCount = taidelOB.small_num;
							} else {
								int inputCount = Integer.parseInt(newStr);
								// The candidate count comes from GetRightCountUtil and is then
								// checked in this order: no stock, minimum above stock, below
								// minimum, over the purchase limit, over stock. The first match
								// decides the count, so reordering the checks changes which limit
								// and message win.
								int rightCount = GetRightCountUtil.getInstance().getDecreaseGoodsRightCount(inputCount, min_goods_count, min_goods_count);
								// With no stock, the count becomes 0 whatever was typed.
								if (left_count == 0) {
									currentCount = 0;
									ToastUtil.show("库存不足");
								} else if (min_goods_count > left_count) {
									currentCount = min_goods_count;
									if (pop_tip != null) {
										pop_tip.setVisibility(View.VISIBLE);
									}
									ToastUtil.show("库存不足");
								} else if (rightCount <= min_goods_count) {
									currentCount = min_goods_count;
									ToastUtil.show(String.format("最低起购数为%d", min_goods_count));
								} else if (sales_quota != 0 && rightCount > sales_quota) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, min_goods_count, min_goods_count);
									ToastUtil.show(String.format("最高限购数为%d,且为" + min_goods_count + "的倍数", sales_quota));
								} else if (rightCount > left_count) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(left_count, min_goods_count, min_goods_count);
									ToastUtil.show("库存不足");
								} else {
									currentCount = rightCount;
								}
							}
							et_amount.setText(String.valueOf(currentCount));
							et_amount.setSelection(String.valueOf(currentCount).length());
							// Every change in quantity is sent to changeExpressType together with
							// the selected delivery option.
							changeExpressType(String.valueOf(currentCount), "" + taidelOB.goods_id);
							tv_decrease.setClickable(false);
						}
					});

					et_amount.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							L.d("GoodsDetailActivity.class", "" + s);
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							L.d("GoodsDetailActivity.class", "" + s);
						}

						@Override
						public void afterTextChanged(Editable s) {
							L.d("GoodsDetailActivity.class", s.toString());
						}
					});

					// Same checks as the other stepper, except that here only a candidate strictly
					// below the minimum is raised to it.
					btn_increase.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_减少商品数");
							tv_increase.setClickable(true);

							int min_goods_count = taidelOB.small_num;
							int left_count = taidelOB.num;//库存
							int sales_quota = taidelOB.sales_quota;//限购数量

							String newStr = et_amount.getText().toString();
							if (TextUtils.isEmpty(newStr)) {
								currentCount = taidelOB.small_num;
							} else {
								int inputCount = Integer.parseInt(newStr);
								int rightCount = GetRightCountUtil.getInstance().getIncreaseGoodsRightCount(inputCount, min_goods_count, min_goods_count);

								if (left_count == 0) {
									currentCount = 0;
									ToastUtil.show("库存不足");
								} else if (min_goods_count > left_count) {
									currentCount = min_goods_count;
									if (pop_tip != null) {
										pop_tip.setVisibility(View.VISIBLE);
									}
									ToastUtil.show("库存不足");
								} else if (rightCount < min_goods_count) {
									currentCount = min_goods_count;
									ToastUtil.show(String.format("最低起购数为%d", min_goods_count));
								} else if (sales_quota != 0 && rightCount > sales_quota) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, min_goods_count, min_goods_count);
									ToastUtil.show(String.format("最高限购数为%d,且为" + min_goods_count + "的倍数", sales_quota));
								} else if (rightCount > left_count) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(left_count, min_goods_count, min_goods_count);
									ToastUtil.show("库存不足");
								} else {
									currentCount = rightCount;
								}
							}
							et_amount.setText(String.valueOf(currentCount));
							et_amount.setSelection(String.valueOf(currentCount).length());
							changeExpressType(String.valueOf(currentCount), "" + taidelOB.goods_id);
							tv_increase.setClickable(false);
						}
					});

					llDeliveryMethod.setVisibility(View.VISIBLE);

					addressOB = taidelOB.default_address;

					// Without a default address, the prompt is shown in red and setSaleDistr is
					// not called.
					if (addressOB == null) {
						tvDeliveryAddress.setText("请添加收货地址");
						tvDeliveryAddress.setTextColor(Color.parseColor("#E93421"));
					} else {
						tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
						tvDeliveryAddress.setTextColor(Color.parseColor("#333333"));
						// goodsId must be a positive integer string before setSaleDistr runs. A
						// non-numeric value throws and ends initDetail.
						if (!TextUtils.isEmpty(goodsId) && Integer.parseInt(goodsId) > 0 && has_attr == 0) {
							setSaleDistr(addressOB, goodsId);
						}
					}

					//动态显示快递类型
					if (taidelOB.express_type != null) {
						final List<GoodsTaidelOB.ExpressTypeBean> express_type = taidelOB.express_type;
						ScreenUtils.initScreen(this);

						int minWidth = ScreenUtils.dp2px(68);

						int rightMargin = ScreenUtils.dp2px(10);

						// The group is rebuilt from scratch, so calling initDetail again does not
						// duplicate options.
						rb_express_type.removeAllViews();

						for (int i = 0; i < express_type.size(); i++) {
							final RadioButton view = (RadioButton) View.inflate(this, R.layout.layout_express_delivery, null);

							RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(minWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
							params.rightMargin = rightMargin;
							view.setLayoutParams(params);

							GoodsTaidelOB.ExpressTypeBean expressTypeBean = express_type.get(i);
							view.setText(expressTypeBean.express_name);
							// The tag stores the index into express_type. The change listener
							// turns it back into that index, so the tag and the list order must
							// stay in step.
							view.setTag(i);

							// Options with can_choose other than 1 are disabled. The option marked
							// is_choose provides the starting express_id.
							if (expressTypeBean.can_choose == 1) {
								if (expressTypeBean.is_choose == 1) {
									express_id = expressTypeBean.express_id;
									view.setEnabled(true);
									view.setChecked(true);
									// Self-pickup hides the freight row. Delivery shows the
									// freight amount from express_fee.
									if (expressTypeBean.is_self == 1) {
										if (taidelOB.selfExtract != null) {
											if (!TextUtils.isEmpty(taidelOB.selfExtract.address)) {
												tv_delivery_mode.setText(("自提点：。。。"));
											} else {
												tvDeliveryAddress.setText("");
											}
										} else {
											tvDeliveryAddress.setText("");
										}
										ll_freight.setVisibility(View.GONE);
									} else {
										ll_freight.setVisibility(View.VISIBLE);
										tvFreight.setText("" + taidelOB.express_fee);
									}
								} else {
									view.setEnabled(true);
									view.setChecked(false);
									ll_freight.setVisibility(View.GONE);
								}
							} else {
								view.setEnabled(false);
								view.setChecked(false);
							}
							view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
									if (b) {
										int tag = Integer.valueOf(String.valueOf(compoundButton.getTag()));
										GoodsTaidelOB.ExpressTypeBean expressTypeBean = express_type.get(tag);
										// Without an address, a delivery option cannot be chosen
										// and is unchecked again. That second callback has b false
										// and does nothing.
										if (addressOB == null) {
											ToastUtil.show("请添加收货地址！");
											view.setChecked(false);
											return;
										}
										if (expressTypeBean.is_self == 1) {
											tv_delivery_mode.setText(("自提点：。。。"));
											if (taidelOB.selfExtract != null) {
												if (TextUtils.isEmpty(taidelOB.selfExtract.address)) {
													tvDeliveryAddress.setText("");
												}
											} else {
												tvDeliveryAddress.setText("");
											}
											ll_freight.setVisibility(View.GONE);
										} else {
											tv_delivery_mode.setText(("配送"));
											ll_freight.setVisibility(View.VISIBLE);
											tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
										}
										// Any successful selection stores the new express_id and
										// reprices using the current quantity text.
										express_id = expressTypeBean.express_id;
										tvDeliveryMethodTips.setTextColor(Color.parseColor("#999999"));
										String amount = et_amount.getText().toString();
										changeExpressType(amount, "" + taidelOB.goods_id);
									}
								}
							});
							rb_express_type.addView(view);
						}
					}

				} else {
					// Goods with specifications still keep the default address even though the
					// delivery section is hidden.
					addressOB = taidelOB.default_address;
					llDeliveryMethod.setVisibility(View.GONE);
					commercial_specification.setVisibility(View.VISIBLE);
					ditch_amount.setVisibility(View.GONE);
					tv_sale_distri_tip.setVisibility(View.GONE);
				}

				List<String> list = taidelOB.service;
				if (list != null && list.size() > 0) {
					service_content.setVisibility(View.VISIBLE);
					service_content.removeAllViews();
					service_goods_stored.setVisibility(View.VISIBLE);
					LinearLayout linearLayout = new LinearLayout(GoodsDetailActivity.this);
					LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					linearLayout.setOrientation(LinearLayout.VERTICAL);
					tempParams.gravity = Gravity.LEFT;
					linearLayout.setLayoutParams(tempParams);

					LinearLayout controlLinearLayout = null;

					// Services are laid out four per row. A new horizontal row (weight sum 4)
					// starts at every index that is a multiple of 4.
					for (int k = 0; k < list.size(); k++) {
						if (k % 4 == 0) {
							controlLinearLayout = new LinearLayout(GoodsDetailActivity.this);
							controlLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
							controlLinearLayout.setWeightSum(4f);

							if (k == 0) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 1) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 2) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 3) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							}

							controlLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

							linearLayout.addView(controlLinearLayout);

							if (k == 0) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 1) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 2) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 3) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							}
						}

						LinearLayout serviceView = (LinearLayout) inflater.inflate(R.layout.layout_good_detail_service, null);
						TextView service_text = (TextView) serviceView.findViewById(R.id.service_text);
						ImageView iv_dot = (ImageView) serviceView.findViewById(R.id.tv_dot);
						service_text.setTextColor(Color.parseColor("#31313F"));
						service_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						// In the first row, a dot follows an item only when another service comes
						// after it. The fourth item never gets a dot.
						if (k == 0) {
							service_text.setGravity(Gravity.LEFT);
							if (list.size() > 1) {
								iv_dot.setVisibility(View.VISIBLE);
							} else {
								iv_dot.setVisibility(View.GONE);
							}
						} else if (k == 1) {
							service_text.setGravity(Gravity.LEFT);
							if (list.size() > 2) {
								iv_dot.setVisibility(View.VISIBLE);
							} else {
								iv_dot.setVisibility(View.GONE);
							}

						} else if (k == 2) {
							service_text.setGravity(Gravity.LEFT);
							if (list.size() > 3) {
								iv_dot.setVisibility(View.VISIBLE);
							} else {
								iv_dot.setVisibility(View.GONE);
							}
						} else if (k == 3) {
							service_text.setGravity(Gravity.LEFT);
							iv_dot.setVisibility(View.GONE);
						}
						service_text.setText(list.get(k));
						serviceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						controlLinearLayout.addView(serviceView);
					}
					service_content.addView(linearLayout);
				} else {
					service_goods_stored.setVisibility(View.GONE);
					// With no services and no usable coupon or voucher, view2 is hidden as well.
					if(taidelOB.has_can_use_coupon==0&&taidelOB.has_can_use_voucher==0){
						view2.setVisibility(View.GONE);
					}
				}

				if (taidelOB.has_comment == 0) {
					commment_pinglun.setVisibility(View.GONE);
				} else {
					commment_pinglun.setVisibility(View.VISIBLE);
					currentCount = taidelOB.small_num;
					estimate_comment_count.setText("评价晒单(" + taidelOB.comment_num + ")");
					comment_start_detail.setRating(taidelOB.start_avg);
					String comment_msg = taidelOB.comment;
					// The comment can arrive as the literal text "null", so it is treated the same
					// as a missing comment.
					if (comment_msg == null || "null".equals(comment_msg)) {
						comment_msg = "暂无商品评价";
					}
					comment_message.setText(comment_msg);
					String tv_comstuer_name_str = taidelOB.commentName;
					tv_comstuer_name.setText("" + tv_comstuer_name_str);
					String comment_handles = taidelOB.commentLogo;
					// If the avatar URL is missing or loading it throws, the logged-out
					// placeholder icon is shown.
					if (!TextUtils.isEmpty(comment_handles)) {
						try {
							app.imageLoader.displayImage(comment_handles, riv_icon);
						} catch (Exception e) {
							riv_icon.setImageResource(R.drawable.personer_unlogin_icon);
							L.d("GoodsDetailActivity.class", e.getMessage());
						}
					} else {
						riv_icon.setImageResource(R.drawable.personer_unlogin_icon);
					}

					List<String> comment_images_list = taidelOB.comment_images;
					if (comment_images_list != null && comment_images_list.size() > 0) {

						comment_images_layout.setVisibility(View.VISIBLE);

						List<ImageView> imageViewList = new LinkedList<>();
						imageViewList.add(comment_images_one);
						imageViewList.add(comment_images_two);
						imageViewList.add(comment_images_three);
						imageViewList.add(comment_images_four);

						// At most four comment images are shown, one for each fixed image view.
						// Any further URLs are ignored.
						int countImage = comment_images_list.size() > 4 ? 4 : comment_images_list.size();
						String array[] = new String[countImage];
						for (int j = 0; j < array.length; j++) {
							array[j] = comment_images_list.get(j);
							ImageView imageView = imageViewList.get(j);
							imageView.setVisibility(View.VISIBLE);
							app.imageLoader.displayImage(array[j], imageView);
						}
					}
				}

				DealersShopOB dealersShopOBs = taidelOB.dealersShopOBs;
				if (dealersShopOBs != null) {
					shop_name.setText("" + dealersShopOBs.shop_name);
					String shop_notice = dealersShopOBs.shop_notice;
					if(!TextUtils.isEmpty(shop_notice)){
						tv_send_goods_time.setVisibility(View.VISIBLE);
						tv_send_goods_time.setText(shop_notice);
					}else{
						tv_send_goods_time.setVisibility(View.GONE);
					}
					// shop_id is built by string concatenation, so it is never empty. Both shop
					// entry points therefore always get listeners.
					final String shop_id = "" + dealersShopOBs.shop_id;
					if (!TextUtils.isEmpty(dealersShopOBs.logo)) {
						app.imageLoader.displayImage("" + dealersShopOBs.logo, shop_logo);
					}
					L.e("GoodsDetailActivity.class", "" + dealersShopOBs.toString());


					if (!TextUtils.isEmpty(shop_id)) {
						rl_shop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								buryPoint("进入" + String.valueOf(taidelOB) == null ? "" : taidelOB.goods_name + "_店铺");
								//当店铺id非空时，进入店铺
								intentBusiness(shop_id);
							}
						});
						businessShop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								buryPoint("进入" + String.valueOf(taidelOB) == null ? "" : taidelOB.goods_name + "_店铺");
								//当店铺id非空时，进入店铺
								intentBusiness(shop_id);
							}
						});
					}
					shop_info.setVisibility(View.VISIBLE);
					comment_info.setVisibility(View.VISIBLE);
					shop_name_title.setText(dealersShopOBs.goods_num);
				} else {
					shop_info.setVisibility(View.GONE);
				}


				String goodsDetailHtml = taidelOB.goods_detail;
				// The literal text "null" counts as empty. The "img {float:left}" rule is removed
				// before rendering.
				if(TextUtils.isEmpty(goodsDetailHtml)||"null".equals(goodsDetailHtml)){
					goodsDetailHtml = "";
				}else{
					goodsDetailHtml = goodsDetailHtml.replace("img {float:left}","");
				}
				String rtn[] = RichTextUtil.returnImageUrlsFromHtml(goodsDetailHtml);
				Log.i("goodsDetail", goodsDetailHtml);

				// Above Lollipop, the detail HTML is always rendered. On Lollipop and below, it is
				// rendered only when more than one image URL is found. Rendering errors are logged
				// and the text view is left as is.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					try{
						RichText.from(goodsDetailHtml).into(graphic_details);
					}catch(Exception e){
						Log.e("GoodsDetail",e.getMessage());
					}
				} else {
					if (rtn != null && rtn.length > 1) {
						try{
							RichText.from(goodsDetailHtml).into(graphic_details);
						}catch(Exception e){
							Log.e("GoodsDetail",e.getMessage());
						}
					}
				}

				// This runs after the shop block, so group goods hide the shop sections even when
				// shop data exists.
				if (taidelOB.is_group == 1) {
					businessShop.setVisibility(View.GONE);
					favorite_kefu.setVisibility(View.GONE);
					shop_info.setVisibility(View.GONE);
				} else {
					businessShop.setVisibility(View.VISIBLE);
					favorite_kefu.setVisibility(View.VISIBLE);
					shop_info.setVisibility(View.VISIBLE);
				}
				// The share icon changes only when share data is present. Otherwise its layout
				// visibility is kept.
				if(taidelOB.shareMessageOB!=null){
					if(taidelOB.shareMessageOB.getIs_share()==1){
						iv_share.setVisibility(View.VISIBLE);
					}else{
						iv_share.setVisibility(View.INVISIBLE);
					}
				}
				
				// The specification popup opens here only for goods with specifications, and only
				// when the dialog has already been created.
				if (has_attr == 1 && commonDialog != null) {
					showpopWindowBuyCar(null, 2, true);
				}
			}
		} catch (Exception e) {
			L.e("GoodsDetailActivity.class", "initDetail Error:" + e.getMessage());
		}
	}

}
