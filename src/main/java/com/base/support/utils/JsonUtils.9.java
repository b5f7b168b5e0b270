package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BargainGoodsOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MobileOB;
import com.ixvanex.elec.pandemimi.ob.MyMessageNoticeOB;
import com.ixvanex.elec.pandemimi.ob.MyMessageOB;
import com.ixvanex.elec.pandemimi.ob.OrderGassOB;
import com.ixvanex.elec.pandemimi.ob.OrderNoticeOB;
import com.ixvanex.elec.pandemimi.ob.PaySuccessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ServiceProblemOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that parse server JSON responses into response objects.
 */
public class JsonUtils {
	/**
	 * Returns null for empty input, or when the header cannot be read. Once the header is parsed,
	 * any later failure still returns the result with only resultCode and resultMessage set, and
	 * body.body left null. Fields missing from "body" come back as "" or 0 from the opt reads, not
	 * as errors.
	 */
	public static ResponseBodyOB getStoreInfo(String str){
		ResponseBodyOB body = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			// new JSONObject throws on text that is not a JSON object. The catch below handles it,
			// so the method returns null.
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);
			// optJSONObject tolerates a missing or non-object "body". The result then carries only
			// the header.
			JSONObject infoObject = jsonObject.optJSONObject("body");
			if(infoObject != null){
				BodyOB bodyOB = new BodyOB();
				StoreInfoOB storeInfoOB = new StoreInfoOB();
				storeInfoOB.id = infoObject.optString("id");
				storeInfoOB.shop_front_pic = infoObject.optString("shop_front_pic");
				storeInfoOB.name = infoObject.optString("name");
				storeInfoOB.mobile = infoObject.optString("mobile");
				storeInfoOB.has_pay_password = infoObject.optInt("has_pay_password");
				storeInfoOB.goods_notice = infoObject.optString("goods_notice");
				storeInfoOB.user_notice = infoObject.optString("user_notice");
				storeInfoOB.system_notice = infoObject.optString("system_notice");

				String brand = infoObject.optString("brand");
				// A literal "null" in any case is stored as "", and so is an absent or empty
				// brand, so callers can test brand with isEmpty alone.
				if(!TextUtils.isEmpty(brand)){
					//去掉字符串里面的 字符
					if("null".equalsIgnoreCase(brand)){
						brand = "";
					}
				}else {
					brand="";
				}
				storeInfoOB.brand =brand;

				storeInfoOB.email = infoObject.optString("email");
				storeInfoOB.address = infoObject.optString("address");
				storeInfoOB.detail_address = infoObject.optString("detail_address");
				storeInfoOB.truename = infoObject.optString("truename");
				storeInfoOB.shop_environ_pic = infoObject.optString("shop_environ_pic");
				// The JSON key is "license" while the field is shop_license. Renaming either side
				// must keep this pairing.
				storeInfoOB.shop_license = infoObject.optString("license");
				storeInfoOB.userid_pic = infoObject.optString("userid_pic");
				storeInfoOB.system_mobile = infoObject.optString("system_mobile");
				storeInfoOB.data_status_name = infoObject.optString("data_status_name");
				storeInfoOB.data_status = infoObject.optInt("data_status");
				bodyOB.infoOB = storeInfoOB;
				body.body = bodyOB;
			}

		}catch (Exception exception){
			// Only the exception message is logged. The caller gets null if the header was not
			// built, otherwise a header-only result.
			L.e("JsonUtils.class", "getStoreInfo Error:" + exception.getMessage());
		}
		return body;
	}

		//  更改密码
		public static ResponseBodyOB getUpdatePassWord(String  str){
			ResponseBodyOB	body =null;
			try {
				if (TextUtils.isEmpty(str)) {
					return null;
				}

				JSONObject jsonObject = new JSONObject(str);
				BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
				int resultCode = baseJsonObject.getInt("resultCode");
				String resultMessage = baseJsonObject.getString("resultMessage");

				body = new ResponseBodyOB(resultCode, resultMessage);

			 	// 极个别特殊返回体
				String messageCode = 	baseJsonObject.getString("body");
				// This reply's "body" is kept as raw text in messageCodeMsg rather than parsed. If
				// reading it throws, the header-only result built above is still returned.
				body.messageCodeMsg = messageCode;
			}catch (Exception exception){
				L.e("JsonUtils.class", "" + exception.getMessage());
			}

			return body;
		}

		// 是否收藏过此物品
		public static ResponseBodyOB getIsJoinFavorite(String str){
			// Any "body" in the reply is ignored. The caller sees only resultCode and
			// resultMessage.
			ResponseBodyOB	body =null;
			try {
				if (TextUtils.isEmpty(str)) {
					return null;
				}

				JSONObject jsonObject = new JSONObject(str);
				BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
				int resultCode = baseJsonObject.getInt("resultCode");
				String resultMessage = baseJsonObject.getString("resultMessage");

				body = new ResponseBodyOB(resultCode, resultMessage);

			}catch (Exception exception){
				L.e("JsonUtils.class", "" + exception.getMessage());
			}

			return body;
		}

	//  更换手机号
	public static ResponseBodyOB getChangesMobile(String str){
		ResponseBodyOB	body =null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);


		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}

		return body;
	}



    //联盟商家 常见问题
	public static ResponseBodyOB getStroesServiceProbleList(String str){

		ResponseBodyOB	body =null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");
			body = new ResponseBodyOB(resultCode, resultMessage);
			// getJSONArray throws when "body" is absent or not an array, which leaves body.body
			// null. An empty array also leaves body.body null.
			JSONArray jsonArray = jsonObject.getJSONArray("body");
			if(jsonArray != null && jsonArray.length() > 0){
				BodyOB bodyOB = new BodyOB();
				List<ServiceProblemOB> serviceProblemOBs= new LinkedList<ServiceProblemOB>();
				// An entry that is not an object makes getJSONObject throw. That aborts the whole
				// loop, so one bad entry drops every entry.
				for (int i = 0;i<jsonArray.length();i++){
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					if(jsonObject1 != null){

						ServiceProblemOB  serviceProblemOB = new ServiceProblemOB();
						serviceProblemOB.problem_id = jsonObject1.optString("problem_id");
						serviceProblemOB.problem_title= jsonObject1.optString("problem_title");


						serviceProblemOBs.add(serviceProblemOB);
					}
				}
				bodyOB.serviceProblemOBs = serviceProblemOBs;
				body.body = bodyOB;
			}
		}catch (Exception exception){
			L.e("JsonUtils.class", "getMyFootPrintData Error:" + exception.getMessage());
		}
		return body;
	}


	//  获取其他活动页面的的电话
	public static ResponseBodyOB getOtherMobile(String str){
		ResponseBodyOB	body =null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);

			// getJSONObject throws on a missing or non-object "body". The caller then gets the
			// header with body.body null.
			JSONObject jsonObject1 = jsonObject.getJSONObject("body");
			BodyOB bodyOB = new BodyOB();
			MobileOB mobileOB = new MobileOB();
			mobileOB.mobile=jsonObject1.optString("mobile");
			mobileOB.work_time=jsonObject1.optString("work_time");
			bodyOB.mobileOB=mobileOB;
			body.body = bodyOB;

		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}

		return body;
	}




	/*
	 * @description: 解析消息
     */
	public static ResponseBodyOB getMyMessageData(String str){

		ResponseBodyOB	body =null;
		try {

			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			// Here the header is read straight from the JSONObject with getInt and getString. A
			// missing resultCode or resultMessage throws, and the method returns null.
			int resultCode = jsonObject.getInt("resultCode");
			String resultMessage = jsonObject.getString("resultMessage");
			body = new ResponseBodyOB(resultCode, resultMessage);

			JSONObject jsonObject1 = jsonObject.getJSONObject("body");
			if(jsonObject1 != null){
				BodyOB bodyOB = new BodyOB();
				List<MyMessageOB> myMessageOBs = new LinkedList<MyMessageOB>();
				// The list always holds these three counters in this order: activity, system,
				// order. Each is 0 when absent. Callers that index into the list depend on this
				// order.
				myMessageOBs.add(new MyMessageOB("activity_notice_num", jsonObject1.optInt("activity_notice_num")));
				myMessageOBs.add(new MyMessageOB("system_notice_num", jsonObject1.optInt("system_notice_num")));
				myMessageOBs.add(new MyMessageOB("order_notice_num", jsonObject1.optInt("order_notice_num")));
				bodyOB.myMessageOBs = myMessageOBs;

				// total_num is required. If it is missing, getInt throws after the list is built,
				// and body.body is never set.
				bodyOB.total_num = jsonObject1.getInt("total_num");

				body.body = bodyOB;

			}

		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}

		return body;
	}

	/*
	 * @description: 系统消息
     */
	public static ResponseBodyOB getMessageNoticeData(String str){
		ResponseBodyOB body = null;
		try {

			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);

			// A missing, non-array or empty "body" leaves body.body null, as in the service
			// problem parser above.
			JSONArray jsonArray = jsonObject.getJSONArray("body");
			if(jsonArray != null && jsonArray.length() > 0){
				BodyOB bodyOB = new BodyOB();
				List<MyMessageNoticeOB> myMessageNoticeOBs= new LinkedList<MyMessageNoticeOB>();
				for (int i = 0;i<jsonArray.length();i++){
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					if(jsonObject1 != null){
						MyMessageNoticeOB myMessageNoticeOB = new MyMessageNoticeOB();
						myMessageNoticeOB.create_time = jsonObject1.optString("create_time");
						myMessageNoticeOB.is_read = jsonObject1.optString("is_read");
						myMessageNoticeOB.notice_id= jsonObject1.optString("notice_id");
						myMessageNoticeOB.notice_msg = jsonObject1.optString("notice_msg");
						myMessageNoticeOB.notice_title= jsonObject1.optString("notice_title");

						myMessageNoticeOBs.add(myMessageNoticeOB);
					}
				}
				bodyOB.myMessageNoticeOBs = myMessageNoticeOBs;
				body.body = bodyOB;
			}

		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}

		return body;
	}

	/**
	 * 获取 猜您喜欢的物品
     */
	public static ResponseBodyOB getGoodsMaybeLike(String str){
		ResponseBodyOB body = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);

			// The body is taken as text and re-parsed as an array. Object or other non-array text
			// makes the JSONArray constructor throw, which leaves only the header.
			String jsonArray = baseJsonObject.getString("body");

			if(!TextUtils.isEmpty(jsonArray))
			{
				JSONArray jsonArray1 = new JSONArray(jsonArray);
				if(jsonArray1.length() > 0){
					BodyOB bodyOB =new BodyOB();
					List<OrderGassOB> orderGassOBs = new ArrayList<>();
					for (int i = 0;i<jsonArray1.length();i++){
						JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
						if(jsonObject1 != null){
							String goods_id= jsonObject1.optString("goods_id");
							String title= jsonObject1.optString("title");
							String photo= jsonObject1.optString("photo");
							String price= jsonObject1.optString("price");
							String original_price= jsonObject1.optString("original_price");
							OrderGassOB orderGassOB =new OrderGassOB(goods_id,title,photo,price,original_price);
							orderGassOBs.add(orderGassOB);
						}
					}
					bodyOB.orderGassOBs = orderGassOBs;
					body.body = bodyOB;

				}

			}


		}catch (Exception exception){
			L.e("JsonUtils.class", "getGoodsMaybeLike Error:" + exception.getMessage());
		}
		return body;
	}


	//忘记密码
	public static ResponseBodyOB getForgetPassword(String str){

		// Only the header is read. Any "body" is ignored.
		ResponseBodyOB body = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");
			body = new ResponseBodyOB(resultCode, resultMessage);
		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}
		return body;
	}

//砍价物品
	public static ResponseBodyOB getBargainGoods(String str){
		ResponseBodyOB body = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");
			body = new ResponseBodyOB(resultCode, resultMessage);

			JSONObject jsonObject1 = jsonObject.optJSONObject("body");
			if(jsonObject1 != null){
				// "list" is required: a missing or non-array value throws, and the image is lost
				// with it. An empty "list" still yields a BodyOB with an empty list and the image
				// set.
				JSONArray jsonArray = jsonObject1.getJSONArray("list");
				BodyOB bodyOB =new BodyOB();
				List<BargainGoodsOB> bargainGoodsOBS=new LinkedList<BargainGoodsOB>();
				if(jsonArray != null && jsonArray.length() > 0){
					for (int i =0 ;i<jsonArray.length();i++){
						JSONObject jsonObject2=jsonArray.getJSONObject(i);
						if(jsonObject2 != null){
							BargainGoodsOB bargainGoodsOB=new BargainGoodsOB();
							bargainGoodsOB.cart_num= jsonObject2.optInt("cart_num");
							bargainGoodsOB.goods_id= jsonObject2.optString("goods_id");
							bargainGoodsOB.has_attr= jsonObject2.optInt("has_attr");
							bargainGoodsOB.num= jsonObject2.optInt("num");
							bargainGoodsOB.guige= jsonObject2.optString("guige");
							bargainGoodsOB.original_price= jsonObject2.optString("original_price");
							bargainGoodsOB.photo= jsonObject2.optString("photo");
							bargainGoodsOB.price= jsonObject2.optString("price");
							bargainGoodsOB.small_num= jsonObject2.optInt("small_num");
							bargainGoodsOB.sold_num= jsonObject2.optInt("sold_num");
							bargainGoodsOB.title= jsonObject2.optString("title");
							bargainGoodsOBS.add(bargainGoodsOB);
						}
					}
				}
				bodyOB.image =jsonObject1.optString("image");
				bodyOB.bargainGoodsOBs=bargainGoodsOBS;
				body.body=bodyOB;
			}


		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}
		return body;
	}

	//获取最新的商品订单
	public static ResponseBodyOB getOrderMessageNoticeData(String str){
		ResponseBodyOB body = null;
		try {

			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			// The header is read with optInt and optString. A missing code becomes 0 and a missing
			// message becomes "", so any JSON object input gives a non-null result.
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);

			JSONArray jsonArray = jsonObject.getJSONArray("body");
			if(jsonArray != null && jsonArray.length() > 0){
				BodyOB bodyOB = new BodyOB();
				List<OrderNoticeOB> orderNoticeOBs= new LinkedList<OrderNoticeOB>();
				for (int i = 0;i<jsonArray.length();i++){
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					if(jsonObject1 != null){
						OrderNoticeOB orderNoticeOB = new OrderNoticeOB();
						orderNoticeOB.create_time = jsonObject1.optString("create_time");
						orderNoticeOB.is_read = jsonObject1.optString("is_read");
						orderNoticeOB.notice_id= jsonObject1.optString("notice_id");
						orderNoticeOB.notice_msg = jsonObject1.optString("notice_msg");
						orderNoticeOB.notice_title= jsonObject1.optString("notice_title");

						orderNoticeOBs.add(orderNoticeOB);

					}
				}
				bodyOB.orderNoticeOBs = orderNoticeOBs;
				body.body = bodyOB;
			}

		}catch (Exception exception){
			L.e("JsonUtils.class", ""+exception.getMessage());
		}
		return body;
	}


	//获取最新的系统消息
	public static ResponseBodyOB getSysMessageNoticeData(String str){
		ResponseBodyOB body = null;
		try {

			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			// This parses the same way as getOrderMessageNoticeData. It also fills OrderNoticeOB
			// items into the orderNoticeOBs field.
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);

			JSONArray jsonArray = jsonObject.getJSONArray("body");
			if(jsonArray != null && jsonArray.length() > 0){
				BodyOB bodyOB = new BodyOB();
				List<OrderNoticeOB> orderNoticeOBs= new LinkedList<OrderNoticeOB>();
				for (int i = 0;i<jsonArray.length();i++){
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					if(jsonObject1 != null){
						OrderNoticeOB orderNoticeOB = new OrderNoticeOB();
						orderNoticeOB.create_time = jsonObject1.optString("create_time");
						orderNoticeOB.is_read = jsonObject1.optString("is_read");
						orderNoticeOB.notice_id= jsonObject1.optString("notice_id");
						orderNoticeOB.notice_msg = jsonObject1.optString("notice_msg");
						orderNoticeOB.notice_title= jsonObject1.optString("notice_title");
						orderNoticeOBs.add(orderNoticeOB);

					}
				}
				bodyOB.orderNoticeOBs = orderNoticeOBs;
				body.body = bodyOB;
			}

		}catch (Exception exception){
			L.e("JsonUtils.class", ""+exception.getMessage());
		}
		return body;
	}

	/**
	 * 订单消息的删除
	 * @param str
	 * @return
     */
	public static ResponseBodyOB getOrderNoticeDelate(String str){
		// Only the header is read. Any "body" is ignored.
		ResponseBodyOB body = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);
		}catch (Exception exception){
			L.e("JsonUtils.class", ""+exception.getMessage());
		}
		return body;
	}


	/**
	 * 获取QQ
	 * @param str
	 * @return
     */
	public static ResponseBodyOB getOtherGetQQ(String str){

		ResponseBodyOB responseBodyOB =null;

		try {
			if(TextUtils.isEmpty(str)){
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");
			responseBodyOB =new ResponseBodyOB(resultCode,resultMessage);
		   // A missing or non-object "body" leaves responseBodyOB.body null. A present body
		   // without "qq" gives qq as "".
		   JSONObject jsonObject1= jsonObject.optJSONObject("body");
			if(jsonObject1 != null){
				BodyOB bodyOB = new BodyOB();
				bodyOB.qq= jsonObject1.optString("qq");
				responseBodyOB.body=bodyOB;
			}

		}catch (Exception exception){
			L.e("JsonUtils.class", ""+exception.getMessage());
		}

		return responseBodyOB;
	}


	public static ResponseBodyOB getStoresBaseInfo(String str){
		// Only the header is read. Any "body" is ignored.
		ResponseBodyOB body = null;
		try {

		if (TextUtils.isEmpty(str)) {
			return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);

		}catch (Exception exception){
			L.e("JsonUtils.class", "" + exception.getMessage());
		}

		return body;
	}
	/**
	 * 支付成功
	 */
	public static ResponseBodyOB getPayMentSuccess(String str){
		ResponseBodyOB body = null;
		try {

			if (TextUtils.isEmpty(str)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(str);
			int resultCode = jsonObject.optInt("resultCode");
			String resultMessage = jsonObject.optString("resultMessage");

			body = new ResponseBodyOB(resultCode, resultMessage);
			// body.body is always set here, even when "body" is absent. In that case paySuccessOB
			// stays null, so callers must check it rather than body.body.
			BodyOB bodyOB = new BodyOB();
			JSONObject jsonObject1 = jsonObject.optJSONObject("body");
			if(jsonObject1 != null){
				PaySuccessOB paySuccessOB = new PaySuccessOB();
				paySuccessOB.goods_name = jsonObject1.optString("goods_name");
				paySuccessOB.order_sn = jsonObject1.optString("order_sn");
				paySuccessOB.pay_time = jsonObject1.optString("pay_time");
				paySuccessOB.pay_type = jsonObject1.optString("pay_type");

				JSONObject jsonObject2 = jsonObject1.optJSONObject("luck_draw");
				// An empty luck_draw object is treated like an absent one, and luckDrawinfo is
				// left unset. Comparing toString() with "{}" relies on org.json printing an empty
				// object as exactly "{}".
				if(jsonObject2 != null && !"{}".equals(jsonObject2.toString())){
					PaySuccessOB.LuckDrawinfo luckDrawinfo = new PaySuccessOB.LuckDrawinfo();
					int draw = jsonObject2.optInt("draw");
					String url = jsonObject2.optString("url");
					String title = jsonObject2.optString("title");
					luckDrawinfo.setDraw(draw);
					luckDrawinfo.setUrl(url);
					luckDrawinfo.setTitle(title);
					paySuccessOB.setLuckDrawinfo(luckDrawinfo);
				}

				bodyOB.paySuccessOB=paySuccessOB;


			}
			body.body=bodyOB;

		} catch (Exception exception){
			L.e("JsonUtils.class", "getPayMentSuccess Error:" + exception.getMessage());
		}
		return body;
	}


	/*
   * @description: 取消订单返回余额
    */
	public static ResponseBodyOB getRefundOrderMoney(String str){
		// Only the header is read. Any "body" is ignored.
		ResponseBodyOB body = null;
		try {

			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);
			BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
			int resultCode = baseJsonObject.getInt("resultCode");
			String resultMessage = baseJsonObject.getString("resultMessage");
			body = new ResponseBodyOB(resultCode, resultMessage);

		}catch (Exception exception){
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + exception.getMessage());
		}
		return body;
	}
}
