package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BannerOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ChannelMainOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodSaleAttrOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ProfesNewOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers that turn JSON response strings into ResponseBodyOB objects.
 */
public class JsonUtils {

	/**
	 * 商品弹窗
	 */
	public static ResponseBodyOB getGoodsPopWindowDetail(String responseString) {
		// Returns null for empty input, and only code and message when body is empty. Because
		// ob.body is assigned last, any exception after the header is read also yields code and
		// message with no body.
		ResponseBodyOB ob = null;
		try {
			if (TextUtils.isEmpty(responseString)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(responseString);
			BaseJsonObject job = BaseJsonObject.createYunJsonObject(jsonObject);
			ob = new ResponseBodyOB(job.getInt("resultCode"),
					job.getString("resultMessage"));
			String body = job.getString("body");
			if (TextUtils.isEmpty(body)) {
				return ob;
			}
			JSONObject bodyObject = new JSONObject(body);
			BodyOB bodyOB = new BodyOB();
			// 商品弹窗数据
			BaseJsonObject goodsObject = BaseJsonObject
					.createYunJsonObject(bodyObject);
			GoodsPopOB goodsPop = new GoodsPopOB();
			String goods_id = goodsObject.getString("goods_id");
			goodsPop.goods_id = goods_id;
			String goods_name = goodsObject.getString("goods_name");
			goodsPop.goods_name = goods_name;
			String photo = goodsObject.getString("photo");
			goodsPop.photo = photo;
			String price = goodsObject.getString("price");
			goodsPop.price = price;
			int num = goodsObject.getInt("num");
			goodsPop.num = num;
			String sale_attr = goodsObject.getString("sale_attr");
			if (!TextUtils.isEmpty(sale_attr)) {
				JSONArray array = new JSONArray(sale_attr);
				if (array.length() > 0) {
					List<GoodSaleAttrOB> attrList = new ArrayList<GoodSaleAttrOB>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject objectt = array.getJSONObject(i);
						if (objectt == null) {
							continue;
						}
						GoodSaleAttrOB goodSaleAttrOB = new GoodSaleAttrOB();
						BaseJsonObject jobt = BaseJsonObject
								.createYunJsonObject(objectt);
						int attr_id = jobt.getInt("attr_id");
						goodSaleAttrOB.attr_id = attr_id;
						String attr_name = jobt.getString("attr_name");
						goodSaleAttrOB.attr_name = attr_name;
						String is_image = jobt.getString("is_image");
						goodSaleAttrOB.is_image = is_image;
						// Goods fields are copied into every attribute and, below, into every
						// option, so a single attribute or option object carries enough to
						// identify its goods without the pop object.
						goodSaleAttrOB.goods_id = goods_id;
						goodSaleAttrOB.goods_name = goods_name;
						goodSaleAttrOB.goods_num = num;
						goodSaleAttrOB.goods_photo = photo;
						goodSaleAttrOB.goods_price = price;
						String list = jobt.getString("list");
						if (!TextUtils.isEmpty(list)) {
							JSONArray arrayt = new JSONArray(list);
							if (arrayt.length() > 0) {
								List<GoodAttrListOB> listt = new ArrayList<GoodAttrListOB>();
								for (int j = 0; j < arrayt.length(); j++) {
									JSONObject objecttt = arrayt
											.getJSONObject(j);
									if (objecttt == null) {
										continue;
									}
									GoodAttrListOB listOB = new GoodAttrListOB();
									// The plain org.json getString throws when "name" or "image"
									// is missing, which aborts the whole parse and leaves ob
									// without a body.
									String name = objecttt.getString("name");
									listOB.name = name;
									String image = objecttt.getString("image");
									listOB.image = image;
									listOB.parent_attr_id = attr_id;
									listOB.parent_attr_name = attr_name;
									listOB.parent_is_image = is_image;
									// position holds i, the index of the parent attribute in
									// sale_attr, not the option's own index j, so every option of
									// one attribute shares the same position.
									listOB.position = i;
									listOB.goods_id = goods_id;
									listOB.goods_name = goods_name;
									listOB.goods_num = num;
									listOB.goods_photo = photo;
									listOB.goods_price = price;
									listt.add(listOB);
								}
								goodSaleAttrOB.attrListOBs = listt;
							}
						}
						attrList.add(goodSaleAttrOB);
					}
					goodsPop.goodSaleAttrOBs = attrList;
				}
			}
			String sale_value = goodsObject.getString("sale_value");
			if (!TextUtils.isEmpty(sale_value)) {
				JSONArray arraytt = new JSONArray(sale_value);
				if (arraytt.length() > 0) {
					List<GoodValueOB> list_value = new ArrayList<GoodValueOB>();
					for (int k = 0; k < arraytt.length(); k++) {
						JSONObject object = arraytt.getJSONObject(k);
						if (object == null) {
							continue;
						}
						GoodValueOB valueOB = new GoodValueOB();
						BaseJsonObject jobtt = BaseJsonObject
								.createYunJsonObject(object);
						if (jobtt == null) {
							continue;
						}
						String name = jobtt.getString("name");
						valueOB.name = name;
						String _num = jobtt.getString("num");
						valueOB.num = _num;
						// A name such as "12:red" fills attrId "12" and attrValue "red"; a name
						// without a colon, or with more than one (three parts), leaves both unset
						// but the entry is still added.
						if (!TextUtils.isEmpty(name) && name.contains(":")) {
							String[] names = name.split(":");
							if (names != null && names.length == 2) {
								String _attr_id = names[0];
								String _attrValue = names[1];
								valueOB.attrId = _attr_id;
								valueOB.attrValue = _attrValue;
							}
						}
						list_value.add(valueOB);
					}
					goodsPop.goodValueOBs = list_value;
				}
			}

			// Assigned only after both arrays are fully parsed, so a partly built body is never
			// exposed.
			bodyOB.goodsPopOB = goodsPop;
			ob.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getGoodsDetail Error:"
					+ e.getMessage());
		}
		return ob;
	}
	
	/**
	 * 获取专业头条数据
	 */
	public static ResponseBodyOB getProfessionTop(String responseString) {
		ResponseBodyOB ob = null;
		try {
			if (TextUtils.isEmpty(responseString)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(responseString);
			BaseJsonObject job = BaseJsonObject.createYunJsonObject(jsonObject);
			ob = new ResponseBodyOB(job.getInt("resultCode"),
					job.getString("resultMessage"));
			String body = job.getString("body");
			if (TextUtils.isEmpty(body)) {
				return ob;
			}
			JSONObject jsonObjectt = new JSONObject(body);
			BodyOB bodyOB = new BodyOB();
			BaseJsonObject bj = BaseJsonObject.createYunJsonObject(jsonObjectt);
			String ba = bj.getString("banner");
			if (!TextUtils.isEmpty(ba)) {
				JSONArray array = new JSONArray(ba);
				List<BannerOB> list = null;
				if (array.length() > 0) {
					list = new ArrayList<BannerOB>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);
						if (jsonObject2 == null) {
							continue;
						}
						BannerOB bannerOB = new BannerOB();
						// optString and optInt fall back to "" and 0 when a key is missing, so an
						// incomplete banner item is still added.
						String pic = jsonObject2.optString("pic");
						String title = jsonObject2.optString("title");
		                int id = jsonObject2.optInt("id");
						bannerOB.pic = pic;
						bannerOB.id = id;
						bannerOB.title = title;
						list.add(bannerOB);
					}
				}
				// An empty banner array leaves bannerOBs null, whereas an empty news array below
				// gives an empty list.
				bodyOB.bannerOBs = list;
			}
			String ne = bj.getString("news");
			if (!TextUtils.isEmpty(ne)) {
				List<ProfesNewOB> newList = new ArrayList<ProfesNewOB>();
				JSONArray array2 = new JSONArray(ne);
				for (int j = 0; j < array2.length(); j++) {
					JSONObject jsonObject3 = array2.getJSONObject(j);
					BaseJsonObject bo = BaseJsonObject
							.createYunJsonObject(jsonObject3);
					ProfesNewOB newOB = null;
					if (bo != null) {
						newOB = new ProfesNewOB();
						int comment = bo.getInt("comment");
						newOB.comment = comment;
						String create_time = bo.getString("create_time");
						newOB.create_time = create_time;
						int id = bo.getInt("id");
						newOB.id = id;
						int is_recommend = bo.getInt("is_recommend");
						newOB.is_recommend = is_recommend;
						String photo = bo.getString("photo");
						newOB.photo = photo;
						String title = bo.getString("title");
						newOB.title = title;
						newList.add(newOB);
					}
				}
				bodyOB.profesNewOBs = newList;
			}
			ob.body = bodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", ""+e.getMessage());
		}
		return ob;
	}
	
	
	
	/**
	 * 获取 频道首页数据
	 */
	public static ResponseBodyOB getChannelMain(String responseString) {
		ResponseBodyOB ob = null;
		try {
			if (TextUtils.isEmpty(responseString)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(responseString);
			BaseJsonObject job = BaseJsonObject.createYunJsonObject(jsonObject);
			ob = new ResponseBodyOB(job.getInt("resultCode"),
					job.getString("resultMessage"));
			String body = job.getString("body");
			if (TextUtils.isEmpty(body)) {
				return ob;
			}
			// Here body is a JSON array rather than an object; an empty array leaves ob.body
			// unset.
			JSONArray array = new JSONArray(body);
			if (array.length() > 0) {
				BodyOB bodyOB = new BodyOB();
				List<ChannelMainOB> list = new ArrayList<ChannelMainOB>();
				for (int i = 0; i < array.length(); i++) {
					BaseJsonObject bjo = BaseJsonObject
							.createYunJsonObject(array.getJSONObject(i));
					ChannelMainOB channelMainOB = null;
					if (bjo != null) {
						channelMainOB = new ChannelMainOB();
						String id = bjo.getString("id");
						channelMainOB.id = id;
						String name = bjo.getString("name");
						channelMainOB.name = name;
						List<CateOB> cateOBs = null;
						String list2 = bjo.getString("list");
						if (!TextUtils.isEmpty(list2)) {
							JSONArray array2 = new JSONArray(list2);
							if (array2.length() > 0) {
								cateOBs = new ArrayList<CateOB>();
								for (int j = 0; j < array2.length(); j++) {
									JSONObject jsonObject2 = array2
											.getJSONObject(j);
									BaseJsonObject bj = BaseJsonObject
											.createYunJsonObject(jsonObject2);
									if (jsonObject2 == null) {
										continue;
									}
									CateOB cateOB = new CateOB();
									String cate_id = bj.getString("cate_id");
									cateOB.id = cate_id;
									String cate_name = bj
											.getString("cate_name");
									cateOB.name = cate_name;
									cateOBs.add(cateOB);
								}
								channelMainOB.cateOBs = cateOBs;
							}
						}
						list.add(channelMainOB);
					}
				}
				bodyOB.mainOBs = list;
				ob.body = bodyOB;
			}
		} catch (Exception e) {
			L.e("JsonUtils.class", "getChannelMain Error："
					+ e.getMessage());
		}
		return ob;
	}

	
	
	
	/**
	 * 通用解析 "body":[] 数组类型
	 */
	public static ResponseBodyOB getDitchSaleData(String json) {
		ResponseBodyOB ob = null;
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject job = new JSONObject(json);
			// A missing resultCode reads as 0 and a missing resultMessage as "".
			int resultCode = job.optInt("resultCode");
			String resultMessage = job.optString("resultMessage");
			ob = new ResponseBodyOB(resultCode, resultMessage);

			// optJSONArray yields null when body is missing or not an array, in which case only
			// code and message are returned.
			JSONArray jarray = job.optJSONArray("body");
			if (jarray != null) {
				if (jarray.length() > 0) {
					BodyOB bodyOB = new BodyOB();
					List<DitchSaleOB> dlist = new ArrayList<DitchSaleOB>();
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jsonObject = jarray.getJSONObject(i);
						if (jsonObject != null) {
							DitchSaleOB saleOB = new DitchSaleOB();
							saleOB.goods_id = jsonObject.optString("goods_id");
							saleOB.photo = jsonObject.optString("photo");
							saleOB.title = jsonObject.optString("title");
							saleOB.price = jsonObject.optString("price");
							saleOB.small_num = jsonObject.optInt("small_num");
							saleOB.num = jsonObject.optInt("num");
							saleOB.cart_num = jsonObject.optInt("cart_num");
							saleOB.has_attr = jsonObject.optInt("has_attr");
							saleOB.original_price = jsonObject
									.optString("original_price");
							saleOB.sold_num = jsonObject.optInt("sold_num");
							saleOB.statusType = jsonObject.optString("status");

							saleOB.guige = jsonObject.optString("guige");
							saleOB.attr_show = jsonObject.optString("attr_show");
							
						
							// Unlike the opt reads above, a missing or non-numeric sales_quota
							// throws here, which ends the loop before ob.body is set, so the
							// caller gets only the code and message.
							saleOB.sales_quota = Integer.parseInt(jsonObject.getString("sales_quota"));
							dlist.add(saleOB);
						}
					}
					bodyOB.ditchSaleOBs = dlist;
					ob.body = bodyOB;
				}
			}
		} catch (Exception e) {
			L.e("JsonUtils.class", "getDitchSaleData Error："
					+ e.getMessage());
		}
		return ob;
	}
	
	
	
	/**
	 * Reads only resultCode and resultMessage. Unlike the other parsers, unparseable input returns
	 * null rather than a partly filled object.
	 */
	public static ResponseBodyOB getCartEditorUpdateToServer(String json) {
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject job = new JSONObject(json);
			int resultCode = job.optInt("resultCode");
			String resultMessage = job.optString("resultMessage");
			ResponseBodyOB ob = new ResponseBodyOB(resultCode, resultMessage);
			return ob;
		} catch (Exception e) {
			L.e("JsonUtils.class", "" + e.getMessage());
		}
		return null;
	}
}
