package com.base.support.utils;

import android.text.TextUtils;

import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceBrandsModel;
import com.ixvanex.elec.pandemimi.ob.AdvanceShopOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.BusinessShopDetailsOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherInconOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherOpinionOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherStarOB;
import com.ixvanex.elec.pandemimi.ob.FullReductionInfo;
import com.ixvanex.elec.pandemimi.ob.LicenseImage;
import com.ixvanex.elec.pandemimi.ob.PurchaseRecordOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.ShopCollectesOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns server JSON strings into ResponseBodyOB objects. Every method reads the top-level
 * "resultCode" and "resultMessage" fields the same way. Missing fields come back as 0 or ""
 * because only the opt* accessors are used for them.
 */
public class JsonUtils {

	/**
	 * 精彩预告活动
	 */
	public static ResponseBodyOB getAdvanceShop(String json) {
		// Stays null until the top-level fields are parsed. Malformed JSON therefore returns null,
		// while a failure later returns a response with code and message but possibly no body.
		ResponseBodyOB responseBodyOB = null;
		try {
			// Empty or null input returns null rather than an empty response, so callers must
			// check for null before reading resultCode.
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			JSONObject bodyJson = resulutJson.optJSONObject("body");
			if (bodyJson != null) {
				BodyOB bodyOB = new BodyOB();
				JSONArray bannerjson = bodyJson.optJSONArray("banners");
				// The list is assigned only when the array has entries. An empty or absent
				// "banners" array leaves hotWordArray unassigned.
				if (null != bannerjson && bannerjson.length() > 0) {
					List<String> hotWordArray = new LinkedList<String>();
					for (int i = 0; i < bannerjson.length(); i++) {
						String string = bannerjson.optString(i);
						hotWordArray.add(string);
					}
					bodyOB.hotWordArray = hotWordArray;
				}
				List<AdvanceShopOB> advanceShopOBs=new ArrayList<AdvanceShopOB>();
				JSONArray arrayjson = bodyJson.optJSONArray("list");
				if (null != arrayjson && arrayjson.length() > 0) {
					for (int i = 0; i < arrayjson.length(); i++) {
						// optJSONObject yields null for entries that are not objects, and those
						// entries are skipped. The result can therefore be shorter than the JSON
						// array.
						JSONObject childObject = arrayjson.optJSONObject(i);
						if (childObject != null) {
							String shop_id = childObject.optString("shop_id");
							String shop_name = childObject
									.optString("shop_name");
							String logo = childObject.optString("logo");
							String start_time=childObject.optString("start_time");
							String activity_end_time=childObject.optString("activity_end_time");
							AdvanceShopOB advanceShop=new AdvanceShopOB(shop_id, shop_name, logo,start_time,activity_end_time);
							advanceShopOBs.add(advanceShop);
						}
					}
					// advanceShopOBs is attached only for a non-empty "list", even though the
					// ArrayList is always created.
					bodyOB.advanceShopOBs=advanceShopOBs;
				}
				// body is attached only when "body" is a JSON object. Here, unlike most methods in
				// this class, a missing body leaves responseBodyOB.body unassigned.
				responseBodyOB.body = bodyOB;
			}

		} catch (Exception e) {
			// Any exception after the top-level fields are parsed is only logged. The partially
			// filled response is still returned.
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}
	/**
	 * 精彩预告品牌
	 */
	public static ResponseBodyOB getAdvancecBrands(String json) {
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			// In this response "body" is an array, not an object. A non-array body still yields an
			// empty BodyOB, since body is always set below.
			JSONArray arrayjson = resulutJson.optJSONArray("body");
			if (null != arrayjson && arrayjson.length() > 0) {
				List<AdvanceBrandsModel> brandsModels=new ArrayList<AdvanceBrandsModel>();
				for (int i = 0; i < arrayjson.length(); i++) {
					JSONObject childObject = arrayjson.optJSONObject(i);
					if (childObject != null) {
						String brandId = childObject.optString("id");
						String brandName = childObject.optString("name");
						AdvanceBrandsModel bean=new AdvanceBrandsModel(brandId, brandName);
						brandsModels.add(bean);
					}
				}
				bodyOB.advanceBrandsModels=brandsModels;
			}
			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}
	
	/**
	 * 获取推送标签编辑状态
	 */
	public static ResponseBodyOB getPushEditTagData(String json) {
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			JSONObject bodyJson = resulutJson.optJSONObject("body");
			// "add" and "delete" are read independently. Either can be absent, and the matching
			// tag list is then left unassigned.
			JSONArray arrayjson = bodyJson.optJSONArray("add");
			if (null != arrayjson && arrayjson.length() > 0) {
				List<String> addTagArray = new LinkedList<String>();
				for (int i = 0; i < arrayjson.length(); i++) {
					String string = arrayjson.optString(i);
					addTagArray.add(string);
				}
				bodyOB.addTagArray = addTagArray;
			}

			JSONArray deleteArray = bodyJson.optJSONArray("delete");
			if (null != deleteArray && deleteArray.length() > 0) {
				List<String> deleteTagArray = new LinkedList<String>();
				for (int i = 0; i < deleteArray.length(); i++) {
					String string = deleteArray.optString(i);
					deleteTagArray.add(string);
				}
				bodyOB.deleteTagArray = deleteTagArray;
			}
			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}

	/**
	 * 获取商家数据
	 */
	public static ResponseBodyOB getBusinessTogetherData(String json) {
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			JSONObject bodyJson = resulutJson.optJSONObject("body");
			// Every section below is optional. Only sections whose arrays are non-empty are
			// attached to bodyOB, which is always set on the response.
			if (bodyJson != null) {
				JSONArray bannerjson = bodyJson.optJSONArray("banner");
				if (null != bannerjson && bannerjson.length() > 0) {
					List<String> hotWordArray = new LinkedList<String>();
					for (int i = 0; i < bannerjson.length(); i++) {
						String string = bannerjson.optString(i);
						hotWordArray.add(string);
					}
					bodyOB.bannerArray = hotWordArray;
				}
				JSONArray inconArray = bodyJson.optJSONArray("icon");
				if (null != inconArray && inconArray.length() > 0) {
					ArrayList<BusinessTogetherInconOB> foldersSubscribed = new ArrayList<BusinessTogetherInconOB>();
					for (int i = 0; i < inconArray.length(); i++) {
						JSONObject onClickItem = inconArray.optJSONObject(i);
						if (onClickItem != null) {
							String icon_id = onClickItem.optString("icon_id");
							String icon_name = onClickItem.optString("icon_name");
							String icon_photo = onClickItem
									.optString("icon_photo");
							BusinessTogetherInconOB bean = new BusinessTogetherInconOB(
									icon_id, icon_name, icon_photo);
							foldersSubscribed.add(bean);
						}
					}
					bodyOB.inconOBArray = foldersSubscribed;
				}
				
				JSONArray startArray = bodyJson.optJSONArray("star");
				if (null != startArray && startArray.length() > 0) {
					// This is a list of rows, and each row is an ArrayList of
					// BusinessTogetherStarOB. It is raw-typed, so callers must cast each element
					// to a row.
					List arrayS  = new ArrayList<Object>();
					ArrayList<BusinessTogetherStarOB> foldersSubscribed = null;
					for (int i = 0; i < startArray.length(); i++) {
						// group stars into rows of three
						if(i%3==0){
							foldersSubscribed = new ArrayList<BusinessTogetherStarOB>();
							arrayS.add(foldersSubscribed);
						}
							
						JSONObject onClickItem = startArray.optJSONObject(i);
						if (onClickItem != null) {
							String shop_id = onClickItem.optString("shop_id");
							String shop_name = onClickItem.optString("shop_name");
							String shop_logo = onClickItem.optString("shop_logo");
							// view_num is kept as the raw string the server sends. It is not
							// parsed as a number.
							String view_num = onClickItem.optString("view_num");
							BusinessTogetherStarOB bean = new BusinessTogetherStarOB(
									shop_id, shop_name, shop_logo, view_num);
							foldersSubscribed.add(bean);
						}
					}
					bodyOB.startDatas = arrayS;
				}
				
				JSONArray opinionArray = bodyJson.optJSONArray("opinion");
				if (null != opinionArray && opinionArray.length() > 0) {
					ArrayList<BusinessTogetherOpinionOB> foldersSubscribed = new ArrayList<BusinessTogetherOpinionOB>();
					for (int i = 0; i < opinionArray.length(); i++) {
						JSONObject onClickItem = opinionArray.optJSONObject(i);
						if (onClickItem != null) {
							String shop_id = onClickItem.optString("shop_id");
							String option_name = onClickItem.optString("option_name");
							String option_logo = onClickItem.optString("option_logo");
							String view_num = onClickItem.optString("view_num");
							BusinessTogetherOpinionOB bean = new BusinessTogetherOpinionOB(
									shop_id, option_name, option_logo, view_num);
							foldersSubscribed.add(bean);
						}
					}
					bodyOB.optionOBArray = foldersSubscribed;
				}
			}
			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}

	/**
	 * 全城买列表
	 */
	public static ResponseBodyOB getShopListData(String json) {
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			JSONObject bodyJson = resulutJson.optJSONObject("body");
			if (bodyJson != null) {

				// Entries that are not objects are skipped. Each remaining shop gets show_tags
				// only when its "show_tags" array is non-empty.
				JSONArray businessArray = bodyJson.optJSONArray("list");
				if (null != businessArray && businessArray.length() > 0) {
					List<BusinessOB> businessOBs = new ArrayList<BusinessOB>();
					for (int i = 0; i < businessArray.length(); i++) {
						JSONObject businessObject = businessArray
								.optJSONObject(i);
						if (businessObject != null) {
							BusinessOB businessOB = new BusinessOB();
							String shop_id = businessObject
									.optString("shop_id");
							String show_name = businessObject
									.optString("show_name");
							String show_logo = businessObject
									.optString("show_logo");
							String show_content = businessObject
									.optString("show_content");
							JSONArray tags = businessObject
									.optJSONArray("show_tags");
							if (null != tags && tags.length() > 0) {
								List<String> arraTags = new LinkedList<String>();
								for (int j = 0; j < tags.length(); j++) {
									// getString throws on a null or missing element, unlike
									// optString. The catch then drops the whole body, not just
									// this shop's tags.
									String string = tags.getString(j);
									arraTags.add(string);
								}
								businessOB.show_tags = arraTags;
							}
							businessOB.shop_id = shop_id;
							businessOB.show_logo = show_logo;
							businessOB.show_name = show_name;
							businessOB.show_content = show_content;
							businessOBs.add(businessOB);
						}
					}
					bodyOB.businessOBs = businessOBs;
				}

				JSONArray bannerjson = bodyJson.optJSONArray("banner");
				if (null != bannerjson && bannerjson.length() > 0) {
					List<String> hotWordArray = new LinkedList<String>();
					for (int i = 0; i < bannerjson.length(); i++) {
						String string = bannerjson.optString(i);
						hotWordArray.add(string);
					}
					bodyOB.bannerArray = hotWordArray;
				}
			}
			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}

	/**
	 * 商家详情
	 */
	public static ResponseBodyOB getBusinessShopDetails(String json) {
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			JSONObject bodyJson = resulutJson.optJSONObject("body");
			if (bodyJson != null) {
				BusinessShopDetailsOB detailsOB=new BusinessShopDetailsOB();
				ShareMessageOB messageOB=new ShareMessageOB();
				// A missing "is_share" reads as 0. The share object is attached even without
				// "share_info", so detailsOB.shareMessageOB is never null here.
				int is_share = bodyJson.optInt("is_share", 0);
				messageOB.setIs_share(is_share);
				JSONObject shareObject = bodyJson.optJSONObject("share_info");
				if(shareObject!=null){
					String share_title=shareObject.optString("share_title");
					String share_content=shareObject.optString("share_content");
					String share_image=shareObject.optString("share_image");
					String share_link=shareObject.optString("share_link");
					String share_msg=shareObject.optString("share_msg");
					String share_weibo=shareObject.optString("share_weibo");
					messageOB.setShare_title(share_title);
					messageOB.setShare_content(share_content);
					messageOB.setShare_image(share_image);
					messageOB.setShare_link(share_link);
					messageOB.setShare_msg(share_msg);
					messageOB.setShare_weibo(share_weibo);
				}
				detailsOB.shareMessageOB=messageOB;
				// Always created and attached, so callers can read full_reduction without a null
				// check. Its fields stay unset when "full_reduction" is absent.
				FullReductionInfo full_reduction=new FullReductionInfo();
				JSONObject reJsonObject=bodyJson.optJSONObject("full_reduction");
				if(reJsonObject!=null){
					String full_reduction_type=reJsonObject.optString("full_reduction_type");
					String reduction_txt=reJsonObject.optString("reduction_txt");
					full_reduction.setFull_reduction_type(full_reduction_type);
					full_reduction.setReduction_txt(reduction_txt);
				}
				detailsOB.full_reduction=full_reduction;
				// The flags are kept as ints, and a missing key reads as 0.
				int is_full_reduction = bodyJson.optInt("is_full_reduction");
				int is_rebates = bodyJson.optInt("is_rebates");
				int is_proprietary = bodyJson.optInt("is_proprietary");
				int license_button = bodyJson.optInt("license_button");
				JSONArray jsonArray = bodyJson.optJSONArray("license_image");
				
				if(jsonArray != null && jsonArray.length() > 0){
					ArrayList<LicenseImage> foldersSubscribed = new ArrayList<LicenseImage>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// The cast and the getString calls throw if an entry is not an object or
						// lacks "title" or "image". That throw skips everything after it in this
						// method, so the body is never attached.
						JSONObject onClickItem = (JSONObject)jsonArray.get(i);
						LicenseImage bean = new LicenseImage();
						bean.setTitle(onClickItem.getString("title"));
						bean.setImage(onClickItem.getString("image"));
						foldersSubscribed.add(bean);
					}
					detailsOB.license_image = foldersSubscribed;
				}
				
				String shop_id = bodyJson.optString("shop_id");
				String shop_name = bodyJson.optString("shop_name");
				String shop_notice = bodyJson.optString("shop_notice");
				String logo = bodyJson.optString("logo");
				String address = bodyJson.optString("address");
				JSONArray tags = bodyJson.optJSONArray("category");
				if (null != tags && tags.length() > 0) {
					List<String> arraTags = new LinkedList<String>();
					for (int i = 0; i < tags.length(); i++) {
						// getString can throw here, before the shop fields are copied. In that
						// case bodyOB.businessShopDetailsOB is never set.
						String string = tags.getString(i);
						arraTags.add(string);
					}
					detailsOB.category = arraTags;
				}
				String contact = bodyJson.optString("contact");
				String banner = bodyJson.optString("banner");
				// "collected" is read as an int, and a missing value reads as 0.
				int collected = bodyJson.optInt("collected");
				detailsOB.shop_id = shop_id;
				detailsOB.shop_name = shop_name;
				detailsOB.shop_notice = shop_notice;
				detailsOB.logo = logo;
				detailsOB.address = address;
				detailsOB.contact = contact;
				detailsOB.banner = banner;
				detailsOB.collected = collected;
				detailsOB.is_full_reduction=is_full_reduction;
				detailsOB.is_rebates=is_rebates;
				detailsOB.is_proprietary=is_proprietary;
				detailsOB.license_button=license_button;
				bodyOB.businessShopDetailsOB = detailsOB;
			}
			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}
	
	/**
	 * 获取收藏数据
	 */
	public static ResponseBodyOB getShopCollection(String json){
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			// Here "body" is an array of collected shops. An absent or empty array leaves
			// shopCollectesOBs unassigned but still attaches an empty BodyOB.
			JSONArray businessArray = resulutJson.optJSONArray("body");
			if (null != businessArray && businessArray.length() > 0) {
				List<ShopCollectesOB> shopCollectesOBs = new ArrayList<ShopCollectesOB>();
				for (int i = 0; i < businessArray.length(); i++) {
					JSONObject collectionJSON = businessArray
							.optJSONObject(i);
					if (collectionJSON != null) {
						ShopCollectesOB collectesOB = new ShopCollectesOB();
						String shop_id = collectionJSON
								.optString("shop_id");
						String shop_name = collectionJSON
								.optString("shop_name");
						String logo = collectionJSON
								.optString("logo");
						// is_delete, audit, status and goods_num are kept as the raw strings from
						// the server.
						String is_delete=collectionJSON.optString("is_delete");
						String audit = collectionJSON.optString("audit");
						String status = collectionJSON.optString("status");
						String goods_num = collectionJSON.optString("goods_num");
						JSONArray tags = collectionJSON
								.optJSONArray("category");
						if (null != tags && tags.length() > 0) {
							List<String> arraTags = new LinkedList<String>();
							for (int j = 0; j < tags.length(); j++) {
								// A throw here abandons every collection entry, including ones
								// already parsed. The response keeps only its code and message.
								String string = tags.getString(j);
								arraTags.add(string);
							}
							collectesOB.category = arraTags;
						}
						collectesOB.shop_id = shop_id;
						collectesOB.shop_name = shop_name;
						collectesOB.audit = audit;
						collectesOB.goods_num = goods_num;
						collectesOB.is_delete = is_delete;
						collectesOB.logo = logo;
						collectesOB.status = status;
						shopCollectesOBs.add(collectesOB);
					}
				}
				bodyOB.shopCollectesOBs = shopCollectesOBs;
			}
			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}
	
	/**
	 * 购物车&购买记录
	 */
	public static ResponseBodyOB getPurchaseRecordData(String json) {
		ResponseBodyOB responseBodyOB = null;
		try {
			if (TextUtils.isEmpty(json))
				return null;
			JSONObject resulutJson = new JSONObject(json);
			int resultCode = resulutJson.optInt("resultCode");
			String resultMessage = resulutJson.optString("resultMessage");
			responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB bodyOB = new BodyOB();
			// "body" is an array of goods records. Non-object entries are skipped.
			JSONArray businessArray = resulutJson.optJSONArray("body");
			if (null != businessArray && businessArray.length() > 0) {
				List<PurchaseRecordOB> purchaseRecordOBs = new ArrayList<PurchaseRecordOB>();
				for (int i = 0; i < businessArray.length(); i++) {
					JSONObject businessObject = businessArray
							.optJSONObject(i);
					if (businessObject != null) {
						String status = businessObject.optString("status");
						String goods_id = businessObject.optString("goods_id");
						String title = businessObject
								.optString("title");
						String photo = businessObject
								.optString("photo");
						// Prices and counts are kept as strings and passed in constructor order. A
						// reordered argument list would silently swap fields, since all of them
						// are Strings.
						String original_price=businessObject.optString("original_price");
						String price = businessObject.optString("price");
						String small_num = businessObject.optString("small_num");
						String num = businessObject.optString("num");
						String has_attr = businessObject.optString("has_attr");
						String cart_num = businessObject.optString("cart_num");
						String sold_num = businessObject.optString("sold_num");
						// The argument order must match PurchaseRecordOB's constructor. Every
						// argument is a String, so a mismatch still compiles.
						PurchaseRecordOB recordOB=new PurchaseRecordOB(status, goods_id, title, photo, original_price, price, small_num, num, has_attr, cart_num, sold_num);
						purchaseRecordOBs.add(recordOB);
					}
				}
				bodyOB.purchaseRecordOBs = purchaseRecordOBs;
			}

			responseBodyOB.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class","getRefundOrderMoney Error:"+e.getMessage());
		}
		return responseBodyOB;
	}

}
