package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.CouponRedPacketOB;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessHotOB;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessOB;
import com.ixvanex.elec.pandemimi.ob.PushActNewListOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SeckillListOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.SynthKeyWordOB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers that turn server JSON text into model objects. Most return a ResponseBodyOB. Any
 * exception is caught and logged, and the method returns whatever object it had built by then.
 * That is null if the text itself failed to parse.
 */
public class JsonUtils {
	/**
	 * The code, the message and "body.mobile" are all read with strict getters. If "resultCode" or
	 * "resultMessage" is missing, the caller gets an object with the fields set so far and no
	 * body.
	 */
	public static ResponseBodyOB getrRegisterMobile(String json) {
		ResponseBodyOB responseOB = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			responseOB = new ResponseBodyOB();
			int resultCode = jsonObject.getInt("resultCode");
			String resultMessage = jsonObject.getString("resultMessage");
			responseOB.resultCode = resultCode;
			responseOB.resultMessage = resultMessage;
			final JSONObject bodyJson = jsonObject.optJSONObject("body");
			if (bodyJson != null) {
				BodyOB bodyOB = new BodyOB();
				// The mobile number is stored in the image field of BodyOB. If "mobile" is absent,
				// getString throws and the response is returned without a body.
				bodyOB.image = bodyJson.getString("mobile");
				responseOB.body = bodyOB;
			}
		} catch (Exception e) {
			L.e("JsonUtils.class", "isSendRegisterCode Error:"+e.getMessage());
			return responseOB;
		}
		return responseOB;

	}

	/**
	 * The code and message are strict, but every body field is optional. A missing number reads as
	 * 0 and a missing string as "", so an absent start_time or end_time shows up as 0 rather than
	 * an error.
	 */
	public static ResponseBodyOB getSeckillInfo(String json) {
		ResponseBodyOB responseOB = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			responseOB = new ResponseBodyOB();
			int resultCode = jsonObject.getInt("resultCode");
			String resultMessage = jsonObject.getString("resultMessage");
			responseOB.resultCode = resultCode;
			responseOB.resultMessage = resultMessage;
			final JSONObject bodyJson = jsonObject.optJSONObject("body");
			if (bodyJson != null) {
				BodyOB bodyOB = new BodyOB();
				int status = bodyJson.optInt("status");
				String kill_id = bodyJson.optString("kill_id");
				String banner = bodyJson.optString("banner");
				long timestamp = bodyJson.optLong("timestamp");
				long start_time = bodyJson.optLong("start_time");
				long end_time = bodyJson.optLong("end_time");
				String timestamp_format = bodyJson
						.optString("timestamp_format");
				String start_time_format = bodyJson
						.optString("start_time_format");
				String end_time_format = bodyJson.optString("end_time_format");
				bodyOB.status = status;
				bodyOB.kill_id = kill_id;
				bodyOB.banner = banner;
				bodyOB.timestamp = timestamp;
				bodyOB.start_time = start_time;
				bodyOB.end_time = end_time;
				bodyOB.timestamp_format = timestamp_format;
				bodyOB.start_time_format = start_time_format;
				bodyOB.end_time_format = end_time_format;
				responseOB.body = bodyOB;
			}
		} catch (Exception e) {
			L.e("JsonUtils.class", "isSendRegisterCode Error:"+e.getMessage());
			return responseOB;
		}
		return responseOB;

	}

	/**
	 * Null or empty input returns null before parsing. After that, a missing code or message
	 * defaults to 0 or "" instead of failing. A BodyOB is always attached, so callers get a
	 * non-null body even when "body" is absent.
	 */
	public static ResponseBodyOB getSeckillListData(String json) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			final JSONObject bodyJson = jsonObject.optJSONObject("body");
			if (bodyJson != null) {
				int status = bodyJson.optInt("status");
				JSONArray jsonArray = bodyJson.optJSONArray("list");
				// The status and the list are set only when the list has at least one entry. With
				// an empty or missing list, status keeps the BodyOB default.
				if (jsonArray != null && jsonArray.length() > 0) {

					List<SeckillListOB> seckillListOBs = new ArrayList<SeckillListOB>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonOrder = jsonArray.optJSONObject(i);
						// Entries that are not JSON objects are skipped, so the result can be
						// shorter than the array.
						if (jsonOrder != null) {
							String goods_id = jsonOrder.optString("goods_id");
							String goods_name = jsonOrder
									.optString("goods_name");
							String photo = jsonOrder.optString("photo");
							String kill_price = jsonOrder
									.optString("kill_price");
							String original_price = jsonOrder
									.optString("original_price");
							int is_remind = jsonOrder.optInt("is_remind");
							int is_sell_out = jsonOrder.optInt("is_sell_out");
							int activity_num = jsonOrder.optInt("activity_num");
							SeckillListOB seckillListOB = new SeckillListOB(
									goods_id, goods_name, photo, kill_price,
									original_price, is_remind, is_sell_out,activity_num);
							seckillListOBs.add(seckillListOB);
						}
					}
					bodyOB.status = status;
					bodyOB.seckillListOBs = seckillListOBs;

				}
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}

	/**
	 * Here "body" is a JSON array at the top level, not an object holding a list.
	 */
	public static ResponseBodyOB getPushActNewList(String json) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			// If "body" is missing or empty, actNewListOBs is left unset and the attached BodyOB
			// has no list.
			JSONArray jsonArray = jsonObject.optJSONArray("body");
			if (jsonArray != null && jsonArray.length() > 0) {

				List<PushActNewListOB> push_act_new_listOBs = new LinkedList<PushActNewListOB>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOrder = jsonArray.optJSONObject(i);
					if (jsonOrder != null) {
						String notice_id = jsonOrder.optString("notice_id");
						int kill_id = jsonOrder.optInt("kill_id");
						int notice_type = jsonOrder.optInt("notice_type");
						String notice_title = jsonOrder
								.optString("notice_title");
						String notice_msg = jsonOrder.optString("notice_msg");
						String create_time = jsonOrder
								.optString("create_time");
						int is_end = jsonOrder.optInt("is_end");
						PushActNewListOB push_act_new_listOB = new PushActNewListOB(
								notice_id, notice_type, notice_title,
								notice_msg, is_end, kill_id,create_time);
						push_act_new_listOBs.add(push_act_new_listOB);
					}
				}
				bodyOB.actNewListOBs = push_act_new_listOBs;
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}

	public static ResponseBodyOB setSeckillRemind(String json) {
		ResponseBodyOB responseOB = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			responseOB = new ResponseBodyOB();
			int resultCode = jsonObject.getInt("resultCode");
			String resultMessage = jsonObject.getString("resultMessage");
			responseOB.resultCode = resultCode;
			responseOB.resultMessage = resultMessage;

		} catch (Exception e) {
			L.e("JsonUtils.class", "isSendRegisterCode Error:"+e.getMessage());
			return responseOB;
		}
		return responseOB;
	}

	/**
	 * Only "status" is read from the body. Without a body, the caller gets the code and message
	 * alone.
	 */
	public static ResponseBodyOB getSeckillActStatus(String json) {
		ResponseBodyOB responseOB = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			responseOB = new ResponseBodyOB();
			int resultCode = jsonObject.getInt("resultCode");
			String resultMessage = jsonObject.getString("resultMessage");
			responseOB.resultCode = resultCode;
			responseOB.resultMessage = resultMessage;
			final JSONObject bodyJson = jsonObject.optJSONObject("body");
			if (bodyJson != null) {
				int status = bodyJson.optInt("status");
				BodyOB bodyOB = new BodyOB();
				bodyOB.status = status;

				responseOB.body = bodyOB;
			}
		} catch (Exception e) {
			L.e("JsonUtils.class", "isSendRegisterCode Error:"+e.getMessage());
			return responseOB;
		}
		return responseOB;
	}

	public static ResponseBodyOB getSearchSnythHotData(String json) {
		ResponseBodyOB responseOB = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			responseOB = new ResponseBodyOB();
			int resultCode = jsonObject.getInt("resultCode");
			String resultMessage = jsonObject.getString("resultMessage");
			responseOB.resultCode = resultCode;
			responseOB.resultMessage = resultMessage;
			final JSONObject bodyJson = jsonObject.optJSONObject("body");
			if (bodyJson != null) {
				String product = bodyJson.optString("product");
				String shop = bodyJson.optString("shop");
				// A LinkedHashMap keeps "product" before "shop" when iterated. optString yields ""
				// for a missing key, so neither value is ever null.
				Map<String, String> snythHotStrMap = new LinkedHashMap<String, String>();
				snythHotStrMap.put("product", "" + product);
				snythHotStrMap.put("shop", "" + shop);
				BodyOB bodyOB = new BodyOB();
				bodyOB.snythHotStrMap = snythHotStrMap;
				responseOB.body = bodyOB;
			}
		} catch (Exception e) {
			// This method has no early return from the catch. Both paths reach the same return
			// below.
			L.e("JsonUtils.class", "getSearchSnythHotData Error:" + e.getMessage());
		}
		return responseOB;
	}

	/**
	 * This returns a ProductOrBusinessOB with no result code, read from top-level "preset" and
	 * "hot". Null or empty input returns null.
	 */
	public static ProductOrBusinessOB getProductOrBusinessData(String json) {
		ProductOrBusinessOB productOrBusinessOB = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				productOrBusinessOB = new ProductOrBusinessOB();
				String preset = jsonObject.optString("preset");
				productOrBusinessOB.preset = preset;
				JSONArray jsonArray = jsonObject.optJSONArray("hot");
				if (jsonArray != null && jsonArray.length() > 0) {
					List<ProductOrBusinessHotOB> productOrBusinessHotOBs = new LinkedList<ProductOrBusinessHotOB>();
					for (int j = 0; j < jsonArray.length(); j++) {
						// A non-object entry makes getJSONObject throw, which ends parsing.
						// Entries added before it stay in the list, which is already attached to
						// the object.
						JSONObject jsonObjectDetail = jsonArray.getJSONObject(j);
						if (jsonObjectDetail != null) {
							String content = jsonObjectDetail.optString("content");
							String recommend = jsonObjectDetail.optString("is_recommend");
							ProductOrBusinessHotOB productOrBusinessHotOB = new ProductOrBusinessHotOB(content, recommend);
							productOrBusinessHotOBs.add(productOrBusinessHotOB);
						}
						productOrBusinessOB.productOrBusinessHotOBs = productOrBusinessHotOBs;
					}
				}

			}

		} catch (Exception e) {
			L.e("JsonUtils.class", "getProductData Error:"
					+ e.getMessage());
		}

		return productOrBusinessOB;
	}

	/**
	 * With conditionId 0, each entry is read as a keyword with an empty id. Any other value reads
	 * shop_id and shop_name into the same two-field SynthKeyWordOB.
	 */
	public static ResponseBodyOB getSynthConditionData(String json, int conditionId) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");

			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();

			JSONArray jsonArray = jsonObject.optJSONArray("body");
			if (jsonArray != null && jsonArray.length() > 0) {

				List<SynthKeyWordOB> synthKeyWordOBs = new LinkedList<SynthKeyWordOB>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOrder = jsonArray.optJSONObject(i);
					if (jsonOrder != null) {
						SynthKeyWordOB synthKeyWordOB = null;
						if (conditionId == 0) {
							String keyword = jsonOrder.optString("keyword");
							synthKeyWordOB = new SynthKeyWordOB("", keyword);
						} else {
							String shop_id = jsonOrder.optString("shop_id");
							String shop_name = jsonOrder.optString("shop_name");
							synthKeyWordOB = new SynthKeyWordOB(shop_id, shop_name);
						}
						synthKeyWordOBs.add(synthKeyWordOB);
					}
				}
				bodyOB.synthKeyWordOBs = synthKeyWordOBs;
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}

	public static ResponseBodyOB getSearchShopListData(String json) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();

			JSONArray jsonArray = jsonObject.optJSONArray("body");
			if (jsonArray != null && jsonArray.length() > 0) {

				List<BusinessOB> businessOBs = new LinkedList<BusinessOB>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOrder = jsonArray.optJSONObject(i);
					if (jsonOrder != null) {
						String shop_id = jsonOrder.optString("shop_id");
						String show_name = jsonOrder.optString("show_name");
						String show_logo = jsonOrder.optString("show_logo");
						BusinessOB businessOB = new BusinessOB();
						// The object joins the list before its fields are filled. The list holds
						// the same reference, so the assignments below are still seen.
						businessOBs.add(businessOB);
						businessOB.shop_id = shop_id;
						businessOB.show_name = show_name;
						businessOB.show_logo = show_logo;

						JSONArray jsonArrayShow_tags = jsonOrder
								.optJSONArray("show_tags");
						// show_tags stays unset when a shop has no tags or an empty array.
						if (jsonArrayShow_tags != null
								&& jsonArrayShow_tags.length() > 0) {
							List<String> show_tags = new LinkedList<String>();
							for (int j = 0; j < jsonArrayShow_tags.length(); j++) {
								String show_tag = jsonArrayShow_tags.getString(j);
								show_tags.add(show_tag);

							}
							businessOB.show_tags = show_tags;

						}
					}
				}
				bodyOB.businessOBs = businessOBs;
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}

	/**
	 * Unlike most of the list parsers here, a non-object entry is not skipped.
	 */
	public static ResponseBodyOB getParentSearchGoodsSearch(String json) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			JSONArray jsonArray = jsonObject.optJSONArray("body");
			if (jsonArray != null && jsonArray.length() > 0) {

				List<BrandOB> brandOBs = new ArrayList<BrandOB>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object entry throws here. The response then comes back with its code
					// and message but without any body, because the body is attached only after
					// the loop.
					JSONObject jsonOrder = jsonArray.getJSONObject(i);
					if (jsonOrder != null) {
						BrandOB brandOB = new BrandOB();
						brandOB.brand_id = jsonOrder.optString("brand_id");
						brandOB.brand_name = jsonOrder.optString("brand_name");
						brandOBs.add(brandOB);
					}
				}
				bodyOB.brandOBs = brandOBs;
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}

	/**
	 * The result is one flat list holding a header row, then coupon rows, then a second header
	 * row, then voucher rows. For example, 2 coupons and 3 vouchers give 7 items. A group appears
	 * only when its array is non-empty.
	 */
	public static ResponseBodyOB getGoodCouponRedData(String json) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			// A missing or non-object "body" throws here, so the caller gets the code and message
			// with no body.
			final JSONObject bodyJson = jsonObject.getJSONObject("body");
			if (bodyJson != null) {
				List<CouponRedPacketOB> couponRedPacketOBs = new LinkedList<CouponRedPacketOB>();
				JSONArray coupon_list = bodyJson.optJSONArray("coupon_list");
				if (coupon_list != null
						&& coupon_list.length() > 0) {

					// Header rows have dataType 0 and carry only groupTitle. Item rows are built
					// with 1 as the first constructor argument.
					CouponRedPacketOB couponRedPacketOBGroupName = new CouponRedPacketOB();
					couponRedPacketOBGroupName.dataType = 0;
					couponRedPacketOBGroupName.groupTitle = "星辰红包";
					couponRedPacketOBs.add(couponRedPacketOBGroupName);

					for (int j = 0; j < coupon_list.length(); j++) {
						JSONObject jsonObject_coupon_list = coupon_list.optJSONObject(j);
						if (jsonObject_coupon_list != null) {
							String top_title=jsonObject_coupon_list.optString("top_title");
							int shop_id=jsonObject_coupon_list.optInt("shop_id");
							int cut_money=jsonObject_coupon_list.optInt("cut_money");
							String discount=jsonObject_coupon_list.optString("discount");
							String full_money=jsonObject_coupon_list.optString("full_money");
							String bottom_title=jsonObject_coupon_list.optString("bottom_title");
							String limit_time_show=jsonObject_coupon_list.optString("limit_time_show");
							String bottom_detail=jsonObject_coupon_list.optString("bottom_detail");
							String right_show=jsonObject_coupon_list.optString("right_show");
							String status = jsonObject_coupon_list.optString("status");
							int voucher_id=jsonObject_coupon_list.optInt("voucher_id");
							int use_range=jsonObject_coupon_list.optInt("use_range");
							int cate_id=jsonObject_coupon_list.optInt("cate_id");
							int cate_level=jsonObject_coupon_list.optInt("cate_level");
							String cate_name=jsonObject_coupon_list.optString("cate_name");
							String toast=jsonObject_coupon_list.optString("toast");
							int is_special=jsonObject_coupon_list.optInt("is_special");
							String link=jsonObject_coupon_list.optString("link");
							int type=jsonObject_coupon_list.optInt("type");
							String clickGroupTitle="";
							// Only the row built from index 0 carries the group title in
							// clickGroupTitle, and the rest get "". If entry 0 is not an object,
							// no row in the group carries it.
							if (j==0) {
								clickGroupTitle="星辰红包";
							}
							CouponRedPacketOB couponRedPacketOB=new CouponRedPacketOB(1,top_title,shop_id,cut_money, discount, full_money, bottom_title, limit_time_show, bottom_detail, right_show, status, voucher_id, use_range, cate_id, cate_level, cate_name, toast, is_special, link, type,clickGroupTitle);
							couponRedPacketOBs.add(couponRedPacketOB);

						}
					}
				}
				// The list is attached before the vouchers are appended. Because the field holds
				// the same list, the voucher rows still appear in it.
				bodyOB.couponRedPacketOBs = couponRedPacketOBs;
				// Voucher entries are parsed field for field like the coupon entries above. They
				// go under a second header with its own title.
				JSONArray jsonArrayshop_voucher = bodyJson.optJSONArray("voucher_list");
				if (jsonArrayshop_voucher != null
						&& jsonArrayshop_voucher.length() > 0) {
					CouponRedPacketOB couponRedPacketOBGroupName = new CouponRedPacketOB();
					couponRedPacketOBGroupName.dataType = 0;
					couponRedPacketOBGroupName.groupTitle = "商家优惠劵";
					couponRedPacketOBs.add(couponRedPacketOBGroupName);
					for (int j = 0; j < jsonArrayshop_voucher.length(); j++) {
						JSONObject jsonObject_coupon_list = jsonArrayshop_voucher.optJSONObject(j);
						if (jsonObject_coupon_list != null) {
							String top_title=jsonObject_coupon_list.optString("top_title");
							int shop_id=jsonObject_coupon_list.optInt("shop_id");
							int cut_money=jsonObject_coupon_list.optInt("cut_money");
							String discount=jsonObject_coupon_list.optString("discount");
							String full_money=jsonObject_coupon_list.optString("full_money");
							String bottom_title=jsonObject_coupon_list.optString("bottom_title");
							String limit_time_show=jsonObject_coupon_list.optString("limit_time_show");
							String bottom_detail=jsonObject_coupon_list.optString("bottom_detail");
							String right_show=jsonObject_coupon_list.optString("right_show");
							String status = jsonObject_coupon_list.optString("status");
							int voucher_id=jsonObject_coupon_list.optInt("voucher_id");
							int use_range=jsonObject_coupon_list.optInt("use_range");
							int cate_id=jsonObject_coupon_list.optInt("cate_id");
							int cate_level=jsonObject_coupon_list.optInt("cate_level");
							String cate_name=jsonObject_coupon_list.optString("cate_name");
							String toast=jsonObject_coupon_list.optString("toast");
							int is_special=jsonObject_coupon_list.optInt("is_special");
							String link=jsonObject_coupon_list.optString("link");
							int type=jsonObject_coupon_list.optInt("type");
							String clickGroupTitle="";
							if (j==0) {
								clickGroupTitle="商家优惠劵";
							}
							CouponRedPacketOB couponRedPacketOB=new CouponRedPacketOB(1,top_title,shop_id,cut_money, discount, full_money, bottom_title, limit_time_show, bottom_detail, right_show, status, voucher_id, use_range, cate_id, cate_level, cate_name, toast, is_special, link, type,clickGroupTitle);
							couponRedPacketOBs.add(couponRedPacketOB);
						}
					}

				}
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}
	public static ResponseBodyOB getBannerShareInfo(String json) {
		ResponseBodyOB responseOB = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			// A missing or non-object "body" throws here, so the caller gets the code and message
			// with no body or share data.
			final JSONObject bodyJson = jsonObject.getJSONObject("body");
			if (bodyJson != null) {
				ShareMessageOB messageOB = new ShareMessageOB();
				messageOB.setShare_title(bodyJson.optString("share_title"));
				messageOB.setShare_content(bodyJson.optString("share_content"));
				messageOB.setShare_image(bodyJson.optString("share_image"));
				messageOB.setShare_link(bodyJson.optString("share_link"));
				messageOB.setShare_msg(bodyJson.optString("share_msg"));
				messageOB.setShare_weibo(bodyJson.optString("share_weibo"));
				bodyOB.shareMessageOB = messageOB;
			}
			responseOB.body = bodyOB;
			return responseOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:"
					+ e.getMessage());
			return responseOB;
		}
	}

	public static ResponseBodyOB getDiscountData(String json){
		return null;
	}
}
