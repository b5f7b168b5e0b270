package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceBrandsModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceDeatilModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceDetailOB;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceSettlementModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PreActOrderModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PreferencBrandModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchaseModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchasedShopListModel;
import com.ixvanex.elec.pandemimi.ob.ActivityOrderDetailOB;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.AdvanceShopOB;
import com.ixvanex.elec.pandemimi.ob.AssBillMonCountOB;
import com.ixvanex.elec.pandemimi.ob.AsstestBillMonthOB;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.BalancePayDetailOB;
import com.ixvanex.elec.pandemimi.ob.BalancePayOB;
import com.ixvanex.elec.pandemimi.ob.BannerOB;
import com.ixvanex.elec.pandemimi.ob.BargainGoodsOB;
import com.ixvanex.elec.pandemimi.ob.BillCheckOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandJoinInfoBean;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.BrandRegionBean;
import com.ixvanex.elec.pandemimi.ob.BrandRegionItemInfo;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.BusinessShopDetailsOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherInconOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherOpinionOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherStarOB;
import com.ixvanex.elec.pandemimi.ob.ButtonStringBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramShowBean;
import com.ixvanex.elec.pandemimi.ob.CartAmountBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartInfoOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ChannelMainOB;
import com.ixvanex.elec.pandemimi.ob.CheckOrdCartOB;
import com.ixvanex.elec.pandemimi.ob.ClearInvalidGoodsBean;
import com.ixvanex.elec.pandemimi.ob.CouponRedPacketOB;
import com.ixvanex.elec.pandemimi.ob.DealersShopOB;
import com.ixvanex.elec.pandemimi.ob.DillingDetailsOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.ForYouCommandOB;
import com.ixvanex.elec.pandemimi.ob.FullReductionInfo;
import com.ixvanex.elec.pandemimi.ob.GeneralListOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodSaleAttrOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.GoodsSourceMaterialInfo;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.HasOverSeaOB;
import com.ixvanex.elec.pandemimi.ob.HomeBannerOB;
import com.ixvanex.elec.pandemimi.ob.HomeHotOB;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.HomeSecKillOB;
import com.ixvanex.elec.pandemimi.ob.HomeZoneOB;
import com.ixvanex.elec.pandemimi.ob.HotInfoBean;
import com.ixvanex.elec.pandemimi.ob.HotSellingListingOB;
import com.ixvanex.elec.pandemimi.ob.ImageBean;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.LicenseImage;
import com.ixvanex.elec.pandemimi.ob.MobileOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.MyAssetsOB;
import com.ixvanex.elec.pandemimi.ob.MyFavoriteOB;
import com.ixvanex.elec.pandemimi.ob.MyFootPrintOB;
import com.ixvanex.elec.pandemimi.ob.MyMessageNoticeOB;
import com.ixvanex.elec.pandemimi.ob.MyMessageOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentGoodOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.NavigationItemInfo;
import com.ixvanex.elec.pandemimi.ob.OrderGassOB;
import com.ixvanex.elec.pandemimi.ob.OrderInfoGoodOB;
import com.ixvanex.elec.pandemimi.ob.OrderInfoOB;
import com.ixvanex.elec.pandemimi.ob.OrderNoticeOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.OrderSettlementOB;
import com.ixvanex.elec.pandemimi.ob.PayEncryptedOB;
import com.ixvanex.elec.pandemimi.ob.PaySuccessOB;
import com.ixvanex.elec.pandemimi.ob.PaymentBeforePayOB;
import com.ixvanex.elec.pandemimi.ob.PaymentInfoOB;
import com.ixvanex.elec.pandemimi.ob.PreOrderInfoOB;
import com.ixvanex.elec.pandemimi.ob.PriceDownBean;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessHotOB;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessOB;
import com.ixvanex.elec.pandemimi.ob.ProfesNewOB;
import com.ixvanex.elec.pandemimi.ob.PurchaseRecordOB;
import com.ixvanex.elec.pandemimi.ob.PushActNewListOB;
import com.ixvanex.elec.pandemimi.ob.RedPacketOB;
import com.ixvanex.elec.pandemimi.ob.RefundInfoOB;
import com.ixvanex.elec.pandemimi.ob.RegistInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SeckKillBaseInfo;
import com.ixvanex.elec.pandemimi.ob.SeckillListOB;
import com.ixvanex.elec.pandemimi.ob.SelfExtract;
import com.ixvanex.elec.pandemimi.ob.ServiceProblemOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.ShopCollectesOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;
import com.ixvanex.elec.pandemimi.ob.StoreOrderNum;
import com.ixvanex.elec.pandemimi.ob.SynthKeyWordOB;
import com.ixvanex.elec.pandemimi.ob.ThemeInfo;
import com.ixvanex.elec.pandemimi.ob.TypeFragClassifyLeftOB;
import com.ixvanex.elec.pandemimi.ob.TypeFragModelRightOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob.UserInfoOB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing routines that turn server response strings into the response and
 * body objects used by the app.
 */
public class JsonUtils {
	private final static String TAG = "JsonUtils.class";
    /**
     * Pulls the "q" value of each entry in the "g" array into a list. The result is never null:
     * empty input or any parse failure gives an empty list, or the entries read before the
     * failure.
     */
    public static List<String> keyWordTip(String body){
    	List<String> list = new ArrayList<String>();
    	try {
			if(!TextUtils.isEmpty(body)){
				// Keeps only the text from the first "{" to the last "}", so any wrapper around
				// the object is dropped. For example, cb({"g":[{"q":"a"}]}) becomes
				// {"g":[{"q":"a"}]}. With no "{" at all, indexOf gives -1 and substring throws,
				// which the catch turns into an empty list.
				int a = body.indexOf("{");
				int b = body.lastIndexOf("}");
				body = body.substring(a, b+1);
				L.e(TAG, "****:::" + body);
				JSONObject jsonObject = new JSONObject(body);
				// getJSONArray throws when "g" is absent or not an array, so such a reply yields
				// an empty list.
				JSONArray array = jsonObject.getJSONArray("g");
				if(array != null && array.length() > 0){
					for(int i = 0 ; i < array.length() ; i++){
						JSONObject ob = array.getJSONObject(i);
						if(ob != null){
							// getString throws on an entry without "q". That ends the loop, and
							// the list keeps only the earlier entries.
							list.add(ob.getString("q"));
						}
					}
				}
			}
		} catch (Exception e) {
			L.e(TAG, e.getMessage()+"");
		}
    	return list;
    }
    /**
     * Returns null only for an empty or null body. Any other input returns an object, even if
     * parsing fails.
     */
    public static ImageUploadOB getImageUploadOB(String body){
    	ImageUploadOB ob = null;
    	try {
    		if(!TextUtils.isEmpty(body)){
    			// Created before parsing, so non-JSON input still returns this object with its
    			// fields unset.
    			ob = new ImageUploadOB();
    			JSONObject jSONObject = new JSONObject(body);
    			int resultCode = jSONObject.getInt("resultCode");
    			String resultMessage = jSONObject.getString("resultMessage");
    			ob.resultCode = resultCode;
    			ob.resultMessage = resultMessage;
    			// optString gives "" when "body" is missing, so a missing body leaves images unset
    			// rather than failing.
    			String bodyRes = jSONObject.optString("body");
    			if(!TextUtils.isEmpty(bodyRes)){
    			JSONArray array = new JSONArray(bodyRes);
    				// An empty array also leaves images unset; it is not turned into an empty
    				// list.
    				if(array.length() > 0){
    					List<String> values = new ArrayList<String>();
    					for (int i = 0; i < array.length(); i++) {
    						String path = array.getString(i);
    						L.e(TAG, "path:"+path);
    						values.add(path);
						}
    					ob.images = values;
    				}
    			}
    		}
    	} catch (Exception e) {
    		L.e(TAG, "getImageUploadOB Error:"+e.getMessage());
    	}
    	return ob;
    }
    
    /**
     * True only when resultCode is 1. "resultMessage" and "body" must also be present, or
     * getString throws and the result is false even for code 1.
     */
    public static boolean isSendRegisterCode(String body){
    	try {
			JSONObject jSONObject = new JSONObject(body);
			int resultCode = jSONObject.getInt("resultCode");
			String resultMessage = jSONObject.getString("resultMessage");
			String bodyRes = jSONObject.getString("body");
			if(resultCode == 1){
				return true;
			}
		} catch (Exception e) {
			L.e(TAG, "isSendRegisterCode Error:"+e.getMessage());
			return false;
		}
    	return false;
    }
    
    /**
     * Same rule as isSendRegisterCode: code 1 and all three keys present, otherwise false.
     */
    public static boolean isResultCodeSuccess(String body){
    	try {
			JSONObject jSONObject = new JSONObject(body);
			int resultCode = jSONObject.getInt("resultCode");
			String resultMessage = jSONObject.getString("resultMessage");
			String bodyRes = jSONObject.getString("body");
			if(resultCode == 1){
				return true;
			}
		} catch (Exception e) {
			L.e(TAG, "isSendRegisterCode Error:"+e.getMessage());
			return false;
		}
    	return false;
    }
    
    /**
     * Reads only resultCode and resultMessage; "body" is ignored. Returns null only when the text
     * is not a JSON object.
     */
    public static ResponseBodyOB getResponseBodyOB(String body){
    	ResponseBodyOB ob = null;
    	try {
			JSONObject jSONObject = new JSONObject(body);
			// Built after the parse, so an object exists from here on. If a key is missing below,
			// it is returned with only the fields set before the throw.
			ob = new ResponseBodyOB();
			int resultCode = jSONObject.getInt("resultCode");
			String resultMessage = jSONObject.getString("resultMessage");
			ob.resultCode = resultCode;
			ob.resultMessage = resultMessage;
		} catch (Exception e) {
			L.e(TAG, "isSendRegisterCode Error:"+e.getMessage());
			return ob;
		}
    	return ob;
    }
    
    /**
     * Parses the home reply. Returns null for empty input and for any exception, even one thrown
     * after resultCode was read. When "body" is empty, the result has no body.
     */
    public static ResponseBodyOB getResponseBody(String body){
    	ResponseBodyOB ob = null;
    	try {
    		if(!TextUtils.isEmpty(body)){
    			
    			 JSONObject json = new JSONObject(body);
                 BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json);
                 
                 int resultCode = baseJsonObject.getInt("resultCode");
        	     String resultMessage = baseJsonObject.getString("resultMessage");
        	 
        	     ob = new ResponseBodyOB(resultCode, resultMessage);
    			
                 String responseBody = baseJsonObject.getString("body");
        		if(!TextUtils.isEmpty(responseBody)){
        			
                    // "body" is read as a string and parsed again as an object, so it must hold a
                    // JSON object.
                    JSONObject jsonbody = new JSONObject(responseBody);
                    
                    BaseJsonObject baseJsonObjectbody = BaseJsonObject.createYunJsonObject(jsonbody);
    			    String id = baseJsonObjectbody.getString("id");
    			    String token = baseJsonObjectbody.getString("token");
    			    
    			    // Each section is converted by a helper that catches its own errors. A bad
    			    // section becomes null or a partial list and does not fail the whole reply.
    			    String banners = baseJsonObjectbody.getString("banner");
    			    List<BannerOB> bannerOBs = convertJsonToBanner(banners);
    			    
    			    String cates = baseJsonObjectbody.getString("cate");
    			    List<CateOB> cateOBs = convertJsonToCate(cates);
    			    
    			    String overSea = baseJsonObjectbody.getString("overSea");
    			    List<OverSeaOB> overSeaOTs = convertJsonToOverSea(overSea);
    			    
    			    String hot = baseJsonObjectbody.getString("hot");
    			    List<HotSaleOB> hotSaleOBs = convertJsonToHot(hot);
    			    
    			    String new_pro = baseJsonObjectbody.getString("new");
    			    List<NewProreleOB> newProreleOBs = convertJsonToNew(new_pro);
    			    
    			    BodyOB bodyOB = new BodyOB(id, token);
    			    bodyOB.bannerOBs = bannerOBs;
    			    bodyOB.cateOBs = cateOBs;
    			    bodyOB.overSeaOBs = overSeaOTs;
    			    bodyOB.hotSaleOBs = hotSaleOBs;
    			    bodyOB.newProreleOBs = newProreleOBs;
    			    ob.body = bodyOB;
    			    
        		}
    		}
		}  catch (Exception e) {
			L.e(TAG, "getResponseBodyError Error:"+e.getMessage());
			return null;
		}
    	return ob;
    }


	/**
	 * Converts the "new" section. Returns null for empty input or a non-array. If an element
	 * fails, the list keeps the elements added before it.
	 */
	private static List<NewProreleOB> convertJsonToNew(String hot) {
			List<NewProreleOB> newProreleOBs = null;
		try {
			if(!TextUtils.isEmpty(hot)){
				JSONArray array = new JSONArray(hot);
			    newProreleOBs = new LinkedList<NewProreleOB>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json_ = array.getJSONObject(i);
					if(json_ != null){
						BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json_);
						int goods_id = baseJsonObject.getInt("goods_id");
						String goods_pic = baseJsonObject.getString("goods_pic");
						
						String brand_pic = baseJsonObject.getString("brand_pic");
						String price = baseJsonObject.getString("price");
						int sold_num = baseJsonObject.getInt("sold_num");
						NewProreleOB overSeaOB = new NewProreleOB(goods_id, goods_pic, brand_pic, price, sold_num);
						newProreleOBs.add(overSeaOB);
					}

				}
			
			}
		} catch (Exception e) {
			L.e(TAG, "convertJsonToCate Error:"+e.getMessage());
		}
		return newProreleOBs;
	}
	 
	 
	/**
	 * Converts the "hot" section, with the same null and partial-list rules as convertJsonToNew.
	 */
	private static List<HotSaleOB> convertJsonToHot(String hot) {
			List<HotSaleOB> hotSaleOBs = null;
		try {
			if(!TextUtils.isEmpty(hot)){
				JSONArray array = new JSONArray(hot);
				hotSaleOBs = new LinkedList<HotSaleOB>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json_ = array.getJSONObject(i);
					if(json_ != null){
						BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json_);
						int goods_id = baseJsonObject.getInt("goods_id");
						String goods_pic = baseJsonObject.getString("goods_pic");
						
						String brand_pic = baseJsonObject.getString("brand_pic");
						String price = baseJsonObject.getString("price");
						int sold_num = baseJsonObject.getInt("sold_num");
						HotSaleOB overSeaOB = new HotSaleOB(goods_id, goods_pic, brand_pic, price, sold_num);
						hotSaleOBs.add(overSeaOB);
					}

				}
			
			}
		} catch (Exception e) {
			L.e(TAG, "convertJsonToCate Error:"+e.getMessage());
		}
		return hotSaleOBs;
	}


	/**
	 * Converts the "overSea" section, with the same null and partial-list rules as
	 * convertJsonToNew.
	 */
	private static List<OverSeaOB> convertJsonToOverSea(String overSea) {
			List<OverSeaOB> overSeaOTs = null;
		try {
			if(!TextUtils.isEmpty(overSea)){
				JSONArray array = new JSONArray(overSea);
				overSeaOTs = new LinkedList<OverSeaOB>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json_ = array.getJSONObject(i);
					if(json_ != null){
						BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json_);
						String cate_id = baseJsonObject.getString("cate_id");
						String title = baseJsonObject.getString("title");
						
						String pic = baseJsonObject.getString("pic");
						OverSeaOB overSeaOB = new OverSeaOB(cate_id, pic, title);
						overSeaOTs.add(overSeaOB);
					}

				}
			
			}
		} catch (Exception e) {
			L.e(TAG, "convertJsonToCate Error:"+e.getMessage());
		}
		return overSeaOTs;
	}


	/**
	 * Converts the "cate" section, with the same null and partial-list rules as convertJsonToNew.
	 */
	private static List<CateOB> convertJsonToCate(String cates) {
			List<CateOB> cateOBs = null;
		try {
			if(!TextUtils.isEmpty(cates)){
				JSONArray array = new JSONArray(cates);
				cateOBs = new LinkedList<CateOB>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json_ = array.getJSONObject(i);
					if(json_ != null){
						BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json_);
						String id = baseJsonObject.getString("id");
						String pic = baseJsonObject.getString("pic");
						
						String name = baseJsonObject.getString("name");
						String type = baseJsonObject.getString("type");
						CateOB cateOB = new CateOB(id, pic, name, type);
						cateOBs.add(cateOB);
					}

				}
			
			}
		} catch (Exception e) {
			L.e(TAG, "convertJsonToCate Error:"+e.getMessage());
		}
		return cateOBs;
		
	}


	/**
	 * Converts the "banner" section, with the same null and partial-list rules as
	 * convertJsonToNew.
	 */
	private static List<BannerOB> convertJsonToBanner(String banners) {
		List<BannerOB> bannerOBs =null;
		try {
			if(!TextUtils.isEmpty(banners)){
				JSONArray array = new JSONArray(banners);
				bannerOBs = new LinkedList<BannerOB>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json_ = array.getJSONObject(i);
					if(json_ != null){
						// Only "id" and "type" are required, since getInt throws when they are
						// missing. pic, title and link default to "", and goods_id defaults to 0.
						int id = json_.getInt("id");
						String pic = json_.optString("pic");
						
						int type = json_.getInt("type");
						int goods_id = json_.optInt("goods_id");
						String title = json_.optString("title");
						String link = json_.optString("link");
						
						BannerOB bannerOB = new BannerOB();
						bannerOB.goods_id = goods_id;
						bannerOB.id = id;
						bannerOB.link = link;
						bannerOB.pic = pic;
						bannerOB.type = type;
						bannerOB.title = title;
						bannerOBs.add(bannerOB);
					}

				}
			
			}
		} catch (Exception e) {
			L.e(TAG, "convertJsonToBanner Error:"+e.getMessage());
		}
		return bannerOBs;
	}


	/**
	 * Parses the recommendation list. "body" must be a JSON array. Any exception returns null.
	 */
	public static ResponseBodyOB getForYouCommandOB(String body){
		ResponseBodyOB ob = null;
		try {
    		if(!TextUtils.isEmpty(body)){
    			
    			 JSONObject json = new JSONObject(body);
                 BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json);
                 
                 int resultCode = baseJsonObject.getInt("resultCode");
        	     String resultMessage = baseJsonObject.getString("resultMessage");
        	 
        	     ob = new ResponseBodyOB(resultCode, resultMessage);
    			
                 String responseBody = baseJsonObject.getString("body");
        		if(!TextUtils.isEmpty(responseBody)){
        			
                    JSONArray array = new JSONArray(responseBody);
    				// An empty array leaves ob.body null, so callers get only the result code and
    				// message.
    				if(array.length() > 0){
    					BodyOB bodyOB = new BodyOB();
    					List<ForYouCommandOB> forYouCommandOBs = new ArrayList<ForYouCommandOB>();
    					for (int i = 0; i < array.length(); i++) {
    					    JSONObject j = array.getJSONObject(i);
    					    if(j != null){
    					    	BaseJsonObject baseJsonObjectLeft = BaseJsonObject.createYunJsonObject(j);
    					    	String goods_id = baseJsonObjectLeft.getString("goods_id");
    					    	String title = baseJsonObjectLeft.getString("title");
    					    	String photo = baseJsonObjectLeft.getString("photo");
    					    	String price = baseJsonObjectLeft.getString("price");
    					    	String original_price = baseJsonObjectLeft.getString("original_price");
    					    	String guige = baseJsonObjectLeft.getString("guige");
    					    	int sold_num = baseJsonObjectLeft.getInt("sold_num");
    					    	
    					    	ForYouCommandOB forYouCommandOB = new ForYouCommandOB(goods_id, title, photo, price, original_price, sold_num, guige);
    					    	forYouCommandOBs.add(forYouCommandOB);
    					    }
    					}
    					bodyOB.forYouCommandOBs = forYouCommandOBs;
    					ob.body = bodyOB;
    				}
        		}
    		}
    	} catch (Exception e) {
		L.e(TAG, "getResponseBodyError Error:"+e.getMessage());
		return null;
	}
	return ob;
	}


	/**
	 * Parses the left-hand category list. "body" must be an array, and an empty array leaves
	 * ob.body null. Any exception returns null.
	 */
	public static ResponseBodyOB getTypeLeftClassify(String body) {
		ResponseBodyOB ob = null;
		try {
    		if(!TextUtils.isEmpty(body)){
    			
    			 JSONObject json = new JSONObject(body);
                 BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json);
                 
                 int resultCode = baseJsonObject.getInt("resultCode");
        	     String resultMessage = baseJsonObject.getString("resultMessage");
        	 
        	     ob = new ResponseBodyOB(resultCode, resultMessage);
    			
                 String responseBody = baseJsonObject.getString("body");
        		if(!TextUtils.isEmpty(responseBody)){
        			
                    JSONArray array = new JSONArray(responseBody);
    				if(array.length() > 0){
    					BodyOB bodyOB = new BodyOB();
    					List<TypeFragClassifyLeftOB> typeFragClassifyLeftOBs = new ArrayList<TypeFragClassifyLeftOB>();
    					for (int i = 0; i < array.length(); i++) {
    					    JSONObject j = array.getJSONObject(i);
    					    if(j != null){
    					    	BaseJsonObject baseJsonObjectLeft = BaseJsonObject.createYunJsonObject(j);
    					    	String cat_id = baseJsonObjectLeft.getString("cate_id");
    					    	String cat_name = baseJsonObjectLeft.getString("cate_name");
    					    	String photo = baseJsonObjectLeft.getString("photo");
    					    	TypeFragClassifyLeftOB typeFragClassifyLeftOB = new TypeFragClassifyLeftOB(cat_id, cat_name, photo);
    					    	typeFragClassifyLeftOBs.add(typeFragClassifyLeftOB);
    					    }
    					}
    					bodyOB.typeFragClassifyLeftOBs = typeFragClassifyLeftOBs;
    					ob.body = bodyOB;
    				}
        		}
    		}
    	} catch (Exception e) {
		L.e(TAG, "getTypeLeftClassify Error:"+e.getMessage());
		return null;
	}
	return ob;
	}


	/**
	 * Parses the right-hand category list. It reads the same cate_id, cate_name and photo keys as
	 * getTypeLeftClassify but fills typeFragModelRightOBs. Any exception returns null.
	 */
	public static ResponseBodyOB getTypeFragModel(String body) {
		ResponseBodyOB ob = null;
		try {
    		if(!TextUtils.isEmpty(body)){
    			
    			 JSONObject json = new JSONObject(body);
                 BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json);
                 
                 int resultCode = baseJsonObject.getInt("resultCode");
        	     String resultMessage = baseJsonObject.getString("resultMessage");
        	     
        	     ob = new ResponseBodyOB(resultCode, resultMessage);
                 String responseBody = baseJsonObject.getString("body");
        		if(!TextUtils.isEmpty(responseBody)){
        			
                    JSONArray array = new JSONArray(responseBody);
    				if(array.length() > 0){
    					BodyOB bodyOB = new BodyOB();
    					List<TypeFragModelRightOB> typeFragModelRightOBs = new ArrayList<TypeFragModelRightOB>();
    					for (int i = 0; i < array.length(); i++) {
    					    JSONObject j = array.getJSONObject(i);
    					    if(j != null){
    					    	BaseJsonObject baseJsonObjectLeft = BaseJsonObject.createYunJsonObject(j);
    					    	String cat_id = baseJsonObjectLeft.getString("cate_id");
    					    	String cat_name = baseJsonObjectLeft.getString("cate_name");
    					    	String photo = baseJsonObjectLeft.getString("photo");
    					    	TypeFragModelRightOB typeFragModelRightOB = new TypeFragModelRightOB(cat_id, cat_name, photo);
    					    	typeFragModelRightOBs.add(typeFragModelRightOB);
    					    }
    					}
    					bodyOB.typeFragModelRightOBs = typeFragModelRightOBs;
    					ob.body = bodyOB;
    				}
        		}
    		}
    	}  catch (Exception e) {
		L.e(TAG, "getTypeLeftClassify Error:"+e.getMessage());
		return null;
	}
	return ob;
	}


	/**
	 * Parses the brand list, with one item per array element. Any exception returns null.
	 */
	public static ResponseBodyOB getTypeSortModel(String body) {
		ResponseBodyOB ob = null;
		try {
    		if(!TextUtils.isEmpty(body)){
    			
    			 JSONObject json = new JSONObject(body);
                 BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json);
                 
                 int resultCode = baseJsonObject.getInt("resultCode");
        	     String resultMessage = baseJsonObject.getString("resultMessage");
        	     
        	     ob = new ResponseBodyOB(resultCode, resultMessage);
                 String responseBody = baseJsonObject.getString("body");
        		if(!TextUtils.isEmpty(responseBody)){
        			
                    JSONArray array = new JSONArray(responseBody);
    				if(array.length() > 0){
    					BodyOB bodyOB = new BodyOB();
    					List<ModelFragmentItemOB> modelFragmentItemOBs = new ArrayList<ModelFragmentItemOB>();
    					for (int i = 0; i < array.length(); i++) {
    					    JSONObject j = array.getJSONObject(i);
    					    if(j != null){
    					    	BaseJsonObject baseJsonObjectLeft = BaseJsonObject.createYunJsonObject(j);
    					    	String brand_id = baseJsonObjectLeft.getString("brand_id");
    					    	String brand_name = baseJsonObjectLeft.getString("brand_name");
    					    	String pic = baseJsonObjectLeft.getString("pic");
    					    	String letter = baseJsonObjectLeft.getString("letter");
    					    	// An empty letter becomes "#", so every item carries a non-empty
    					    	// letter.
    					    	if(TextUtils.isEmpty(letter)){
    					    		letter = "#";
    					    	}
    					    	ModelFragmentItemOB modelFragmentItemOB = new ModelFragmentItemOB(letter, pic, brand_name, brand_id);
    					    	modelFragmentItemOBs.add(modelFragmentItemOB);
    					    }
    					}
    					bodyOB.modelFragmentItemOBs = modelFragmentItemOBs;
    					ob.body = bodyOB;
    				}
        		}
    		}
    	}  catch (Exception e) {
		L.e(TAG, "getTypeLeftClassify Error:"+e.getMessage());
		return null;
	}
	return ob;
	}


	/**
	 * Parses the product list for a category. Every listed key must be present, because a missing
	 * one throws and no body is set.
	 */
	public static ResponseBodyOB getCategoryProducts(String body) {
		ResponseBodyOB ob = null;
		try {
    		if(!TextUtils.isEmpty(body)){
    			
    			 JSONObject json = new JSONObject(body);
                 BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(json);
                 
                 int resultCode = baseJsonObject.getInt("resultCode");
        	     String resultMessage = baseJsonObject.getString("resultMessage");
        	     
        	     ob = new ResponseBodyOB(resultCode, resultMessage);
                 String responseBody = baseJsonObject.getString("body");
        		if(!TextUtils.isEmpty(responseBody)){
        			
                    JSONArray array = new JSONArray(responseBody);
    				if(array.length() > 0){
    					BodyOB bodyOB = new BodyOB();
    					List<TypeModelOB> typeModelOBs = new ArrayList<TypeModelOB>();
    					for (int i = 0; i < array.length(); i++) {
    					    JSONObject j = array.getJSONObject(i);
    					    if(j != null){
    					    	BaseJsonObject baseJsonObjectLeft = BaseJsonObject.createYunJsonObject(j);
    					    	String goods_id = baseJsonObjectLeft.getString("goods_id");
    					    	String title = baseJsonObjectLeft.getString("title");
    					    	String photo = baseJsonObjectLeft.getString("photo");
    					    	String original_price = baseJsonObjectLeft.getString("original_price");
    					    	String price = baseJsonObjectLeft.getString("price");
    					    	String guige = baseJsonObjectLeft.getString("guige");
    					    	int sold_num = baseJsonObjectLeft.getInt("sold_num");
    					    	int small_num = baseJsonObjectLeft.getInt("small_num");
    					    	int num = baseJsonObjectLeft.getInt("num");
    					    	int is_brand_join = baseJsonObjectLeft.getInt("is_brand_join");
    					    	int brand_join_can_buy = baseJsonObjectLeft.getInt("brand_join_can_buy");
    					    	TypeModelOB typeClassifyLeftOB = new TypeModelOB(goods_id, title, photo, price,
    					    			original_price, sold_num, small_num, guige, num, is_brand_join, brand_join_can_buy);
    					    	typeModelOBs.add(typeClassifyLeftOB);
    					    }
    					}
    					bodyOB.typeModelOBs = typeModelOBs;
    					ob.body = bodyOB;
    				}
        		}
    		}
    	}  catch (Exception e) {
		L.e(TAG, "getTypeLeftClassify Error:"+e.getMessage());
		// Unlike the other parsers, a failure here returns ob rather than null. The result is null
		// if the top-level parse failed, and otherwise it holds the result code and message
		// without a body.
		return ob;
	}
	return ob;
	}

    /*
     * json相关工具类
     */
    //根据子分类id获取子分类下商品搜索接口列表
    public static ResponseBodyOB getTypeModelByBrand(String str){
        ResponseBodyOB responseBodyOB= null;
        try {
            if (TextUtils.isEmpty(str)){
                return null;
            }

            JSONObject jsonObject = new JSONObject(str);
            BaseJsonObject baseJsonObject= BaseJsonObject.createYunJsonObject(jsonObject);

            int resultCode=baseJsonObject.getInt("resultCode");
            String resultMessage=baseJsonObject.getString("resultMessage");
            responseBodyOB= new ResponseBodyOB(resultCode,resultMessage);

            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)){
                // The body must be a JSON array; any other shape throws, is logged below, and the
                // result keeps only the code and message.
                JSONArray jsonArray = new JSONArray(body);
                if (jsonArray != null && jsonArray.length() > 0){
                    BodyOB bodyOB=new BodyOB();
                    List<TypeModelOB> typeModelOBS=new ArrayList<TypeModelOB>();
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject childObject = jsonArray.getJSONObject(i);
                        if (childObject !=null){
                            BaseJsonObject baseChildObject= BaseJsonObject.createYunJsonObject(childObject);

                            /**
                             * 具体商品
                             */
                            String goods_id = baseChildObject.getString("goods_id");
                            String title = baseChildObject.getString("title");
                            String photo = baseChildObject.getString("photo");
                            String price = baseChildObject.getString("price");
                            int small_num = baseChildObject.getInt("small_num");
                            int num = baseChildObject.getInt("num");
                            int has_attr = baseChildObject.getInt("has_attr");
                            int cart_num = baseChildObject.getInt("cart_num");
                            String original_price = baseChildObject.getString("original_price");
                            String guige = baseChildObject.getString("guige");
                            int sold_num = baseChildObject.getInt("sold_num");
                            int is_brand_join = baseChildObject.getInt("is_brand_join");
                            int brand_join_can_buy = baseChildObject.getInt("brand_join_can_buy");

                            TypeModelOB typeModelOB=new TypeModelOB(goods_id,title,photo,price,original_price,sold_num,small_num,guige,num,is_brand_join,brand_join_can_buy);
                            // has_attr and cart_num are not constructor arguments, so they are set
                            // after construction.
                            typeModelOB.num=num;
                            typeModelOB.has_attr=has_attr;
                            typeModelOB.cart_num=cart_num;
                            typeModelOBS.add(typeModelOB);
                        }
                    }
                    // An empty array leaves body unset, not an empty list.
                    bodyOB.typeModelOBs=typeModelOBS;
                    responseBodyOB.body=bodyOB;
                }
            }
        }catch (Exception e){
            L.e("JsonUtils.class","getTypeLeftClassify Error:"+e.getMessage());
        }
        // Returns null if the input is empty or the top level fails to parse, otherwise a result
        // whose body may be unset.
        return responseBodyOB;
    }

    //父分类下获取商品列表接口
    public static ResponseBodyOB getParentGoodsSearch(String str){
        ResponseBodyOB responseBodyOB= null;
        try {
            if (TextUtils.isEmpty(str)){
                return null;
            }

            JSONObject jsonObject = new JSONObject(str);
            // A missing resultCode reads as 0 and a missing resultMessage as an empty string.
            int resultCode=jsonObject.optInt("resultCode");
            String resultMessage=jsonObject.optString("resultMessage");
            responseBodyOB= new ResponseBodyOB(resultCode,resultMessage);

            String body = jsonObject.optString("body");
            if (!TextUtils.isEmpty(body)){
               JSONObject bodyObject = new JSONObject(body);
               // This BodyOB is attached even when none of cate, brand or general is present, so
               // each of its lists may be unset.
               BodyOB bodyOB=new BodyOB();
               // optString returns the array's text when "cate" is present, so this only skips a
               // missing or empty value; optJSONArray then gives null when "cate" is not an array.
               if (!TextUtils.isEmpty(bodyObject.optString("cate"))) {
                  JSONArray cateArray = bodyObject.optJSONArray("cate");
                  if (cateArray != null && cateArray.length() > 0) {
                      List<CateOB> cateOBBS=new ArrayList<CateOB>();
                      for (int i=0;i<cateArray.length();i++) {
                           JSONObject cateObject = cateArray.getJSONObject(i);
                           if (cateObject != null){
                               BaseJsonObject baseCateObject= BaseJsonObject.createYunJsonObject(cateObject);

                               CateOB cateOB=new CateOB();
                               String cate_id = baseCateObject.optString("cate_id");
                               String pic = baseCateObject.optString("pic");
                               String cate_name = baseCateObject.optString("cate_name");
                               String type = baseCateObject.optString("type");

                               cateOB.id=cate_id;
                               cateOB.pic=pic;
                               cateOB.name=cate_name;
                               cateOB.type=type;
                               cateOBBS.add(cateOB);
                           }
                      }
                      bodyOB.cateOBs=cateOBBS;
                  }
               }
               if (!TextUtils.isEmpty(bodyObject.optString("brand"))) {
                   JSONArray brandArray = bodyObject.optJSONArray("brand");
                   if (brandArray != null && brandArray.length() > 0) {
                       List<BrandOB> brandOBS=new ArrayList<BrandOB>();
                       for (int i=0;i<brandArray.length();i++) {
                           JSONObject brandObject = brandArray.getJSONObject(i);
                           if (brandObject != null){
                               // Brand entries are read straight from the JSONObject, not through
                               // BaseJsonObject like the cate entries.
                               BrandOB brandOB=new BrandOB();
                               String brand_id = brandObject.optString("brand_id");
                               String brand_name = brandObject.optString("brand_name");

                               brandOB.brand_id=brand_id;
                               brandOB.brand_name=brand_name;
                               brandOBS.add(brandOB);

                           }
                       }
                       bodyOB.brandOBs=brandOBS;
                   }
               }
               if (!TextUtils.isEmpty(bodyObject.optString("general"))){
                   JSONArray generalArray = bodyObject.optJSONArray("general");
                   if (generalArray != null && generalArray.length() > 0) {
                       List<GeneralListOB> generalListOBS=new ArrayList<GeneralListOB>();
                       for (int i=0;i<generalArray.length();i++) {
                           JSONObject generalOBBjJect = generalArray.getJSONObject(i);
                           if (generalOBBjJect != null){
                                GeneralListOB generalListOB=new GeneralListOB();
                               String p_id = generalOBBjJect.optString("id");
                               String p_name = generalOBBjJect.optString("name");
                                generalListOB.id=p_id;
                                generalListOB.name=p_name;

                               String list = generalOBBjJect.optString("list");
                               if (!TextUtils.isEmpty(list)) {
                               JSONArray lastArray=new JSONArray(list);
                                   if (lastArray != null && lastArray.length() > 0) {
                                       List<GeneralOB> generalOBS=new ArrayList<GeneralOB>();
                                       for (int j=0;j<lastArray.length();j++){
                                           JSONObject lastObject = lastArray.getJSONObject(j);
                                           if (lastObject != null) {
                                               GeneralOB generalOB=new GeneralOB();
                                               // Each child copies its group's id and name, so a
                                               // child can be used without its GeneralListOB.
                                               generalOB.parent_id=p_id;
                                               generalOB.parent_name=p_name;
                                               generalOB.son_id = lastObject.optString("id");
                                               generalOB.son_name = lastObject.optString("name");

                                               generalOBS.add(generalOB);
                                           }
                                       }
                                       generalListOB.generalOBs=generalOBS;

                                   }
                               }
                               // A group is added even when its "list" is missing or empty, in
                               // which case generalOBs stays unset.
                               generalListOBS.add(generalListOB);
                           }
                       }
                       bodyOB.generalListOB=generalListOBS;
                   }
               }
                // The body is attached only after every section parses, so a bad element in any
                // list leaves body unset while the code and message stay.
                responseBodyOB.body=bodyOB;
            }
        }catch (Exception e){
            L.e("JsonUtils.class","getParentGoodsSearch Error:"+e.getMessage());
        }
        return responseBodyOB;
    }

    //获取配送方式
    public static ResponseBodyOB getExpressType(String str){
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(str))
            {
                return null;
            }
            JSONObject jsonObject = new JSONObject(str);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode,resultMessage);

            String body = jsonObject.optString("body");
            if (!TextUtils.isEmpty(body)){
                JSONObject bodyObject= new JSONObject(body);
                JSONArray experss_array = bodyObject.optJSONArray("express_type");
                if (experss_array!= null && experss_array.length()>0){
                    ArrayList<GoodsTaidelOB.ExpressTypeBean> express_types = new ArrayList<>();
                    for (int i = 0; i <experss_array.length() ; i++) {
                        GoodsTaidelOB.ExpressTypeBean express_typesBean = new GoodsTaidelOB.ExpressTypeBean();
                        String express_type = experss_array.getString(i);
                        // Each element is read back as a string and parsed again, so an element
                        // that is not a JSON object throws here and the whole list is dropped.
                        JSONObject express_type_object = new JSONObject(express_type);
                        express_typesBean.express_id = express_type_object.optInt("express_id");
                        // Unlike the other fields, a missing express_name throws instead of
                        // defaulting; the exception stops the loop before line 228, so the caller
                        // gets the result code and message with no body.
                        express_typesBean.express_name = express_type_object.getString("express_name");
                        express_typesBean.can_choose = express_type_object.optInt("can_choose");
                        express_typesBean.is_self = express_type_object.optInt("is_self");
                        express_typesBean.is_choose = express_type_object.optInt("is_choose");
                        express_types.add(express_typesBean);
                    }
                    // The body is attached only when express_type has at least one entry.
                    BodyOB bodyOB = new BodyOB();
                    bodyOB.express_type=express_types;
                    responseBodyOB.body = bodyOB;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBodyOB;


    }

    //获取配送费
    public static ResponseBodyOB getExpressFree(String str){
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(str))
            {
                return null;
            }
            JSONObject jsonObject = new JSONObject(str);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode,resultMessage);

            String body = jsonObject.optString("body");
            if (!TextUtils.isEmpty(body)){
                JSONObject bodyObject= new JSONObject(body);
                // The fee stays a string; a missing express_fee gives an empty string, and the
                // body is still attached.
                String express_fee = bodyObject.optString("express_fee");
                BodyOB bodyOB = new BodyOB();
                bodyOB.express_fee = express_fee;
                responseBodyOB.body = bodyOB;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBodyOB;
    }

    /**
     * Parses a goods detail response into a ResponseBodyOB whose body holds a BodyOB wrapping a
     * GoodsTaidelOB. Returns null for empty or unparsable input. Optional nested objects stay null
     * when they are absent, "{}" or fail locally. Failures in unguarded sections drop the whole
     * body.
     */
    public static ResponseBodyOB getGoodsDetail(String responseString) {
        // Stays null when the input is empty or is not a JSON object, because the catch below
        // returns it unchanged.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject responseObject = new JSONObject(responseString);
                // result
                int resultCode = responseObject.optInt("resultCode");
                String resultMessage = responseObject.optString("resultMessage");
                // The response object is built before the body is parsed, so callers still get the
                // result code and message when the body fails to parse.
                responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
                // body
                String bodyString = responseObject.optString("body");
                // Reading body with optString accepts it either as a nested object or as a string
                // containing JSON. Both forms are parsed again here.
                if (!TextUtils.isEmpty(bodyString)) {
                    JSONObject bodyObject = new JSONObject(bodyString);
                    BodyOB bodyOB = new BodyOB();
                    GoodsTaidelOB goodsTaidelOB = new GoodsTaidelOB();
                    ShareMessageOB shareMessageOB = new ShareMessageOB();
                    // share_info
                    {
                        // share
                        int is_share = bodyObject.optInt("is_share", 0);
                        shareMessageOB.setIs_share(is_share);
                        // share_info
                        JSONObject share_info = bodyObject.optJSONObject("share_info");
                        if (share_info != null) {
                            String share_title = share_info.optString("share_title");
                            String share_content = share_info.optString("share_content");
                            String share_image = share_info.optString("share_image");
                            String share_link = share_info.optString("share_link");
                            String share_msg = share_info.optString("share_msg");
                            String share_weibo = share_info.optString("share_weibo");

                            shareMessageOB.setShare_title(share_title);
                            shareMessageOB.setShare_content(share_content);
                            shareMessageOB.setShare_image(share_image);
                            shareMessageOB.setShare_link(share_link);
                            shareMessageOB.setShare_msg(share_msg);
                            shareMessageOB.setShare_weibo(share_weibo);
                        }
                        // The share message is always attached. Without share_info only is_share
                        // is set, and the string fields keep the bean's defaults.
                        goodsTaidelOB.shareMessageOB = shareMessageOB;
                    }

                    // taidel
                    int goods_id = bodyObject.optInt("goods_id");
                    int is_full_reduction = bodyObject.optInt("is_full_reduction");
                    bodyObject.optString("multiple");
                    String goods_name = bodyObject.optString("goods_name");
                    int num = bodyObject.optInt("num");
                    int sold_num = bodyObject.optInt("sold_num");
                    int express_fee = bodyObject.optInt("express_fee");
                    int small_num = bodyObject.optInt("small_num");
                    int is_group = bodyObject.optInt("is_group");
                    int has_material = bodyObject.optInt("has_material");
                    // Prices are kept as the server's strings, so no number formatting or rounding
                    // happens at this point.
                    String price = bodyObject.optString("price");
                    String original_price = bodyObject.optString("original_price");
                    String has_attr = bodyObject.optString("has_attr");
                    String channel_id = bodyObject.optString("channel_id");
                    String channel_name = bodyObject.optString("channel_name");
                    String goods_detail = bodyObject.optString("goods_detail");
                    int comment_num = bodyObject.optInt("comment_num");//商品评论
                    int start_avg = bodyObject.optInt("start_avg");
                    int is_cross_border = bodyObject.optInt("is_cross_border");   //跨境商品
                    String intro = bodyObject.optString("intro");
                    String guige = bodyObject.optString("guige");//商品规格
                    String tips = bodyObject.optString("tips");
                    String brand_name = bodyObject.optString("brand_name");
                    String product_area = bodyObject.optString("product_area");//产地
                    String product_date = bodyObject.optString("product_date");//出厂
                    String expiry_date = bodyObject.optString("expiry_date");//保质
                    int has_can_use_voucher = bodyObject.optInt("has_can_use_voucher");//是否可用代金劵
                    String voucher_show = bodyObject.optString("voucher_show");
                    int has_can_use_coupon = bodyObject.optInt("has_can_use_coupon");//是否可用优惠券
                    String coupon_show = bodyObject.optString("coupon_show");

                    JSONObject comment_info_Object = bodyObject.optJSONObject("comment_info"); //object json 商品评论
                    String comment = "";//评论
                    String store_logo = "";
                    String store_name = "";
                    List<String> comment_images = null;
                    // Without comment_info the comment, logo and name stay "" and comment_images
                    // stays null.
                    if (comment_info_Object != null) {
                        comment = comment_info_Object.optString("comment");//评论
                        store_logo = comment_info_Object.optString("store_logo");//logo
                        store_name = comment_info_Object.optString("store_name");//名字
                        JSONArray comment_images_array = comment_info_Object.optJSONArray("image");
                        // A missing or empty image array leaves comment_images null rather than an
                        // empty list.
                        if (comment_images_array != null && comment_images_array.length() > 0) {
                            comment_images = new ArrayList<>();
                            for (int i = 0; i < comment_images_array.length(); i++) {
                                comment_images.add("" + comment_images_array.getString(i));
                            }
                        }
                    }

                    //详情图片
                    String detail_photo = bodyObject.optString("detail_photo"); //url,List
                    List<String> detailPhotoList = null;
                    if (!TextUtils.isEmpty(detail_photo)) {
                        // optString returns an array value as its JSON text, which is parsed again
                        // here. A non-array value throws and ends body parsing.
                        JSONArray detailPhotoArray = new JSONArray(detail_photo);
                        // An empty array leaves the list null rather than empty, so readers of
                        // detail_photo must check for null.
                        if (detailPhotoArray.length() > 0) {
                            detailPhotoList = new ArrayList<String>();
                            for (int i = 0; i < detailPhotoArray.length(); i++) {
                                detailPhotoList.add(detailPhotoArray.getString(i));
                            }
                        }
                    }
                    //Arr满减
                    String reduction_txt_arr = bodyObject.optString("reduction_txt_arr"); //Arr满减
                    List<String> reductionTxtArrList = null;
                    if (!TextUtils.isEmpty(reduction_txt_arr)) {
                        JSONArray object = new JSONArray(reduction_txt_arr);
                        // As with detail_photo, an empty reduction_txt_arr leaves the list null.
                        if (object.length() > 0) {
                            reductionTxtArrList = new ArrayList<>();
                            for (int i = 0; i < object.length(); i++) {
                                reductionTxtArrList.add(object.getString(i));
                            }
                        }
                    }
                    //rebates_arr
                    String rebates_arr = bodyObject.optString("rebates_arr"); //rebates_arr
                    List<String> rebateTxtArrList = null;
                    if (!TextUtils.isEmpty(rebates_arr)) {
                        JSONArray object = new JSONArray(rebates_arr);
                        // An empty rebates_arr also leaves the list null rather than empty.
                        if (object.length() > 0) {
                            rebateTxtArrList = new ArrayList<>();
                            for (int i = 0; i < object.length(); i++) {
                                rebateTxtArrList.add(object.getString(i));
                            }
                        }
                    }

                    //Arr服务service
                    String service = bodyObject.optString("service");
                    List<String> serviceList = null;
                    if (!TextUtils.isEmpty(service)) {
                        JSONArray object = new JSONArray(service);
                        if (object.length() > 0) {
                            serviceList = new ArrayList<>();
                            for (int i = 0; i < object.length(); i++) {
                                // The cast requires every service entry to be a JSON string. A
                                // number or object throws ClassCastException and drops the body.
                                // The other lists use getString, which coerces instead.
                                serviceList.add((String) object.get(i));
                            }
                        }
                    }
                    //shop
                    String shop = bodyObject.optString("shop"); //shop
                    DealersShopOB dealersShopOB = null;
                    if (!TextUtils.isEmpty(shop)) {
                        // shop must be a JSON object when present. A JSON null here arrives as
                        // "null", fails to parse, and drops the whole body through the outer
                        // catch.
                        JSONObject object = new JSONObject(shop);
                        dealersShopOB = new DealersShopOB();
                        int shop_id = object.optInt("shop_id");
                        String shop_name = object.optString("shop_name");
                        String logo = object.optString("logo");
                        String goods_num = object.optString("goods_num");
                        String collection_num = object.optString("collection_num");
                        String shop_notice = object.optString("shop_notice");
                        JSONArray shopCategoryArray = object.optJSONArray("category");
                        // category is set only when the array has entries. Otherwise
                        // dealersShopOB.category keeps whatever the bean initialises it to.
                        if (shopCategoryArray != null && shopCategoryArray.length() > 0) {
                            List<String> categoryList = new LinkedList<String>();
                            for (int i = 0; i < shopCategoryArray.length(); i++) {
                                categoryList.add(shopCategoryArray.getString(i));
                            }
                            dealersShopOB.category = categoryList;
                        }

                        dealersShopOB.shop_id = shop_id;
                        dealersShopOB.shop_name = shop_name;
                        dealersShopOB.logo = logo;
                        dealersShopOB.goods_num = goods_num;
                        dealersShopOB.collection_num = collection_num;
                        dealersShopOB.shop_notice = shop_notice;
                    }

                    String detail_bmButton = bodyObject.optString("button"); //button
                    BMButtonBean bmButtonBean = null;
                    if (!TextUtils.isEmpty(detail_bmButton)) {
                        // This local try confines a bad button value to bmButtonBean staying null,
                        // and parsing of the remaining fields continues.
                        try {
                            if (detail_bmButton.equals("{}")) {
                                // an empty object leaves the bean null
                                new BMButtonBean();
                            } else {
                                JSONObject object = new JSONObject(detail_bmButton);
                                bmButtonBean = new BMButtonBean();
                                bmButtonBean.button = object.optString("button");
                                bmButtonBean.txt = object.optString("txt");
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }

                    //material
                    String detail_material_string = bodyObject.optString("material"); //detail_material_string
                    GoodsSourceMaterialInfo goodsSourceMaterialInfo = null;
                    // optString renders a JSON null as the text "null", so that case is excluded
                    // here. Otherwise it would reach new JSONObject and fail.
                    if (!TextUtils.isEmpty(detail_material_string) && detail_material_string.equals("null") == false) {
                        try {
                            if (detail_material_string.equals("{}")) {
                                // an empty object leaves the info null
                                new GoodsSourceMaterialInfo();
                            } else {
                                JSONObject detail_material = new JSONObject(detail_material_string);
                                goodsSourceMaterialInfo = new GoodsSourceMaterialInfo();
                                goodsSourceMaterialInfo.setMaterial_id(detail_material.optInt("material_id"));
                                goodsSourceMaterialInfo.setContent_type(detail_material.optInt("content_type"));
                                goodsSourceMaterialInfo.setUrl_num(detail_material.optInt("url_num"));
                                goodsSourceMaterialInfo.setMaterial_num(detail_material.optInt("material_num"));
                                goodsSourceMaterialInfo.setMaterial_title(detail_material.optString("material_title"));
                                goodsSourceMaterialInfo.setMaterial_content(detail_material.optString("material_content"));
                                goodsSourceMaterialInfo.setCover(detail_material.optString("cover"));
                                //urlList
                                String urlString = detail_material.optString("url");
                                // An empty url array sets the list to null. A missing url leaves
                                // setUrl uncalled.
                                if (!TextUtils.isEmpty(urlString)) {
                                    JSONArray urlArray = new JSONArray(urlString);
                                    List<String> urlList = null;
                                    if (urlArray.length() > 0) {
                                        urlList = new ArrayList<>();
                                        for (int i = 0; i < urlArray.length(); i++) {
                                            urlList.add(urlArray.getString(i));
                                        }
                                    }
                                    // If the url text is not a JSON array, the exception skips
                                    // setUrl. The material info is still kept with its other
                                    // fields, because it was assigned before this point.
                                    goodsSourceMaterialInfo.setUrl(urlList);
                                }
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }

//                        "brand_join_info": {"brand_id":"11","brand_name":"招商名称","agent_num":"招商人数"},
                    String detail_brand_join_info = bodyObject.optString("brand_join_info"); //brand_join_info
                    BrandJoinInfoBean brandJoinInfoBean = null;
                    if (!TextUtils.isEmpty(detail_brand_join_info)) {
                        try {
                            if (detail_brand_join_info.equals("{}")) {
                                // an empty object leaves the bean null
                                new BrandJoinInfoBean();
                            } else {
                                JSONObject brand_join = new JSONObject(detail_brand_join_info);
                                brandJoinInfoBean = new BrandJoinInfoBean();
                                // In the sample above brand_id arrives as a string such as "11".
                                // optInt coerces it to 11 and yields 0 for non-numeric text.
                                brandJoinInfoBean.brand_id = brand_join.optInt("brand_id");
                                brandJoinInfoBean.brand_name = brand_join.optString("brand_name");
                                brandJoinInfoBean.agent_num = brand_join.optString("agent_num");
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }
                    //自提点
                    String detail_self_extract_string = bodyObject.optString("self_extract"); //self_extract
                    SelfExtract selfExtract = null;
                    if (!TextUtils.isEmpty(detail_self_extract_string)) {
                        try {
                            if (detail_self_extract_string.equals("{}")) {
                                // an empty object leaves the self extract null
                                new SelfExtract();
                            } else {
                                // The inner catch swallows parse errors without logging, so
                                // selfExtract stays null and the outer log line is never reached
                                // for them.
                                try {
                                    JSONObject object = new JSONObject(detail_self_extract_string);
                                    selfExtract = new SelfExtract();
                                    selfExtract.address = object.optString("address");
                                    selfExtract.contact = object.optString("contact");
                                    selfExtract.mobile = object.optString("mobile");
                                } catch (Exception e2) {
                                    // an unparsable self_extract is ignored
                                }
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }

                    //default_address
                    String detail_address_string = bodyObject.optString("default_address"); //default_address
                    AddressOB addressOB = null;
                    if (!TextUtils.isEmpty(detail_address_string)) {
                        try {
                            if (detail_address_string.equals("{}")) {
                                // an empty object leaves the address null
                                new AddressOB();
                            } else {
                                JSONObject detail_address = new JSONObject(detail_address_string);
                                // addressOB is assigned before the required getString and getInt
                                // reads below. If one of them is missing, the catch keeps a partly
                                // filled address rather than null, and it is still stored as
                                // default_address.
                                addressOB = new AddressOB();
                                addressOB.province_id = detail_address.getString("province_id");
                                addressOB.city_id = detail_address.getString("city_id");
                                addressOB.district_id = detail_address.getString("district_id");
                                addressOB.province_name = detail_address.optString("province_name");
                                addressOB.city_name = detail_address.optString("city_name");
                                addressOB.district_name = detail_address.getString("district_name");
                                // is_default is read with getInt, so it must be a number or a
                                // numeric string. Anything else throws and is caught below.
                                addressOB.is_default = detail_address.getInt("is_default");
                                addressOB.id = detail_address.optString("id");
                                addressOB.consignee = detail_address.getString("consignee");
                                addressOB.mobile = detail_address.optString("mobile");
                                addressOB.address = detail_address.getString("address");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.e("JsonUtils.class", "getGoodsDetail Error:" + e.getMessage());
                        }
                    }
                    //快递方式
                    List<GoodsTaidelOB.ExpressTypeBean> expressList = new ArrayList<>();
                    JSONArray expressTypeArray = bodyObject.optJSONArray("express_type");
                    if (expressTypeArray != null && expressTypeArray.length() > 0) {
                        for (int i = 0; i < expressTypeArray.length(); i++) {
                            GoodsTaidelOB.ExpressTypeBean expressTypeBean = new GoodsTaidelOB.ExpressTypeBean();
                            // Each element is read as text and parsed again, so it must be a JSON
                            // object. For an object entry, getString returns its JSON text.
                            String expressTypeString = expressTypeArray.getString(i);
                            JSONObject expressObject = new JSONObject(expressTypeString);
                            int express_id = expressObject.optInt("express_id");
                            // express_name is required. A missing name throws JSONException, which
                            // no inner catch handles, so the whole body is lost.
                            String express_name = expressObject.getString("express_name");
                            int can_choose = expressObject.optInt("can_choose");
                            int is_choose = expressObject.optInt("is_choose");
                            int is_self = expressObject.optInt("is_self");
                            expressTypeBean.express_id = express_id;
                            expressTypeBean.express_name = express_name;
                            expressTypeBean.can_choose = can_choose;
                            expressTypeBean.is_choose = is_choose;
                            expressTypeBean.is_self = is_self;
                            expressList.add(expressTypeBean);
                        }
                    }
                    int has_comment = bodyObject.optInt("has_comment");
                    int collection = bodyObject.optInt("collection");
                    int is_kill = bodyObject.optInt("is_kill");
                    int is_price_down = bodyObject.optInt("is_price_down");

                    String priceDownString = bodyObject.optString("price_down");
                    PriceDownBean priceDownBean = null;
                    if (!TextUtils.isEmpty(priceDownString)) {
                        try {
                            // The "null" check exists for the same reason: optString turns a JSON
                            // null price_down into the string "null".
                            if (priceDownString.equals("{}") || priceDownString.equals("null")) {
                                // an empty object leaves the bean null
                                new PriceDownBean();
                            } else {
                                JSONObject object = new JSONObject(priceDownString);
                                priceDownBean = new PriceDownBean();
                                // surplus_time falls back to 0 when missing or not numeric.
                                priceDownBean.surplus_time = object.optInt("surplus_time");
                                priceDownBean.activity_theme = object.optString("activity_theme");
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }
                    // assemblage
                    String assemblage = bodyObject.optString("assemblage");
                    CalculeProgramShowBean calculeProgramShowBean = null;
                    if (!TextUtils.isEmpty(assemblage)) {
                        // This block has no local try. Unlike button, material, brand_join_info
                        // and price_down, a malformed assemblage aborts the whole body through the
                        // outer catch.
                        if (assemblage.equals("{}") || assemblage.equals("null")) {
                            // an empty object leaves the bean null
                            new CalculeProgramShowBean();
                        } else {
                            JSONObject object = new JSONObject(assemblage);
                            calculeProgramShowBean = new CalculeProgramShowBean();
                            calculeProgramShowBean.activity_id = object.optInt("activity_id");
                            calculeProgramShowBean.activity_num = object.optInt("activity_num");
                        }
                    }
                    String sales_quotaString = bodyObject.optString("sales_quota");
                    int timestamp = bodyObject.optInt("timestamp");
                    bodyObject.optString("timestamp_format");
                    int end_time = bodyObject.optInt("end_time");
                    bodyObject.optString("end_time_format");
                    //========给对象设置====================================================================================
                    goodsTaidelOB.goods_id = goods_id;
                    goodsTaidelOB.is_full_reduction = is_full_reduction;
                    goodsTaidelOB.goods_name = goods_name;
                    goodsTaidelOB.num = num;
                    goodsTaidelOB.channel_name = channel_name;
                    goodsTaidelOB.channel_id = channel_id;
                    goodsTaidelOB.comment_num = comment_num;
                    goodsTaidelOB.dealersShopOBs = dealersShopOB;
                    goodsTaidelOB.detail_photo = detailPhotoList;
                    goodsTaidelOB.reductionTxtArrList = reductionTxtArrList;
                    goodsTaidelOB.rebateTxtArrList = rebateTxtArrList;
                    goodsTaidelOB.goods_detail = goods_detail;
                    goodsTaidelOB.has_attr = has_attr;
                    goodsTaidelOB.original_price = original_price;
                    goodsTaidelOB.price = price;
                    goodsTaidelOB.service = serviceList;
                    goodsTaidelOB.start_avg = start_avg;
                    goodsTaidelOB.is_cross_border = is_cross_border;
                    goodsTaidelOB.sold_num = sold_num;
                    goodsTaidelOB.express_fee = express_fee;
                    goodsTaidelOB.small_num = small_num;

                    goodsTaidelOB.is_group = is_group;
                    goodsTaidelOB.has_material = has_material;
                    goodsTaidelOB.has_comment = has_comment;
                    goodsTaidelOB.collection = collection;

                    goodsTaidelOB.comment = comment;//评论
                    goodsTaidelOB.commentLogo = store_logo;//商家logo
                    goodsTaidelOB.commentName = store_name;//商家名
                    goodsTaidelOB.comment_images = comment_images;//List 评论图片

                    goodsTaidelOB.intro = intro;
                    goodsTaidelOB.guige = guige;//规格显示
                    goodsTaidelOB.is_kill = is_kill;

                    goodsTaidelOB.is_price_down = is_price_down;
                    goodsTaidelOB.price_down = priceDownBean;
                    goodsTaidelOB.calculeProgranShow = calculeProgramShowBean;
                    goodsTaidelOB.timestamp = timestamp;
                    goodsTaidelOB.end_time = end_time;

                    goodsTaidelOB.brand_name = brand_name;
                    goodsTaidelOB.product_area = product_area;
                    goodsTaidelOB.product_date = product_date;
                    goodsTaidelOB.expiry_date = expiry_date;
                    goodsTaidelOB.has_can_use_voucher = has_can_use_voucher;
                    goodsTaidelOB.voucher_show = voucher_show;
                    goodsTaidelOB.has_can_use_coupon = has_can_use_coupon;
                    goodsTaidelOB.coupon_show = coupon_show;

                    goodsTaidelOB.is_brand_join = bodyObject.optInt("is_brand_join");//是否是品牌商
                    goodsTaidelOB.is_rebates = bodyObject.optInt("is_rebates");
                    goodsTaidelOB.is_proprietary = bodyObject.optInt("is_proprietary");
                    goodsTaidelOB.brand_join_can_buy = bodyObject.optInt("brand_join_can_buy");

                    // sales_quota must be an integer string. When it is absent, optString gives ""
                    // and Integer.valueOf throws, so the outer catch returns the response with its
                    // result code but no body.
                    goodsTaidelOB.sales_quota = Integer.valueOf(sales_quotaString);//购买限制
                    goodsTaidelOB.default_address = addressOB;//地址信息
                    goodsTaidelOB.selfExtract = selfExtract;
                    goodsTaidelOB.bmButtonBean = bmButtonBean;
                    goodsTaidelOB.brandJoinInfoBean = brandJoinInfoBean;
                    goodsTaidelOB.goodsSourceMaterialInfo = goodsSourceMaterialInfo;
                    goodsTaidelOB.express_type = expressList;
                    goodsTaidelOB.tips = tips;
                    //======End=给对象设置=====================================================================================

                    bodyOB.taidelOB = goodsTaidelOB;
                    // The body is attached only after every field has parsed. Any exception that
                    // reaches the outer catch therefore leaves body unset while resultCode and
                    // resultMessage remain.
                    responseBodyOB.body = bodyOB;
                }
            }
        } catch (Exception e) {
            // This catch covers every unguarded step above. It returns null if the top-level parse
            // failed, or the response without a body if a later step failed.
            L.e("JsonUtils.class", "getGoodsDetail Error:" + e.getMessage());
        }


        return responseBodyOB;
    }

    /*
     * Static parsers that turn JSON response strings into ResponseBodyOB objects.
     */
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

    /**
     * Parses the cart response. Returns null for empty input or unreadable outer JSON. Otherwise
     * resultCode and resultMessage are set, and body is set only if every section parsed.
     * cart_amount, clear_invalid_goods, cart_info and table_info are each optional: an empty value
     * or an empty array leaves the matching BodyOB field null.
     */
    public static ResponseBodyOB getOrderCartBuyData(String data) {
        ResponseBodyOB response = null;
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject json = new JSONObject(data);

            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(json);
            int resultCode = jsonObject.getInt("resultCode");
            String resultMess = jsonObject.getString("resultMessage");

            response = new ResponseBodyOB(resultCode, resultMess);

            String bodyString = jsonObject.getString("body");
            // An empty body returns the response with body null, so callers must check body even
            // when resultCode reports success.
            if (TextUtils.isEmpty(bodyString)) {
                return response;
            }
            JSONObject bodyJsonObject = new JSONObject(bodyString);
            BaseJsonObject bodyObject = BaseJsonObject.createYunJsonObject(bodyJsonObject);
            if (null == bodyObject) {
                return response;
            }
            BodyOB body = new BodyOB();
            // Both amount keys are read with getDouble, so either one missing throws and drops the
            // body. The bean holding both goods_amount and cut_amount is stored in
            // body.cut_amount.
            String cartAmount = bodyObject.optString("cart_amount");
            if (!TextUtils.isEmpty(cartAmount)) {
                JSONObject amountObject = new JSONObject(cartAmount);

                CartAmountBean amountBean = new CartAmountBean();
                amountBean.goods_amount = amountObject.getDouble("goods_amount");
                amountBean.cut_amount = amountObject.getDouble("cut_amount");
                body.cut_amount = amountBean;
            }
            String cleanBean = bodyObject.optString("clear_invalid_goods");
            if (!TextUtils.isEmpty(cleanBean)) {
                JSONObject clearJson = new JSONObject(cleanBean);

                ClearInvalidGoodsBean bean = new ClearInvalidGoodsBean();
                // flag and txt are both required here; a missing key throws.
                bean.flag = clearJson.getInt("flag");
                bean.txt = clearJson.getString("txt");
                body.clearInvalidGoodsBean = bean;
            }
            String array = bodyObject.optString("cart_info");
            if (!TextUtils.isEmpty(array)) {
                JSONArray typeArray = new JSONArray(array);
                if (typeArray.length() > 0) {
                    List<CartInfoOB> cartInfoOBs = new LinkedList<CartInfoOB>();

                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject typeJson = typeArray.getJSONObject(i);
                        if (null == typeJson) {
                            continue;
                        }
                        BaseJsonObject typeObject = BaseJsonObject.createYunJsonObject(typeJson);
                        if (null == typeObject) {
                            continue;
                        }

                        CartInfoOB typeOB = new CartInfoOB();
                        // Unlike the other reads, has_voucher is read with -1 as a second
                        // argument. The result is copied into every product row of this shop, as
                        // both product_has_voucher and standard_has_voucher.
                        int has_voucher = typeObject.getInt("has_voucher", -1);
                        int is_selected = typeObject.getInt("is_selected");
                        typeOB.company_has_voucher = has_voucher;

                        String shop_id = typeObject.getString("shop_id");
                        typeOB.company_shop_id = shop_id;

                        String shop_name = typeObject.getString("shop_name");
                        typeOB.company_shop_name = shop_name;

                        String shop_notice = typeObject.getString("shop_notice");

                        typeOB.shop_notice = shop_notice;
                        // 店铺行
                        typeOB.type = 0;

                        typeOB.is_selected = is_selected;

                        String logo = typeObject.getString("logo");
                        typeOB.company_logo = logo;

                        // The shop row goes into the flat list before its products, so the list
                        // reads shop, its products, next shop, and so on. Rows are told apart only
                        // by type: 0 for a shop, 1 for a product.
                        cartInfoOBs.add(typeOB);

                        String goodsInfo = typeObject.optString("goods_info");
                        if (!TextUtils.isEmpty(goodsInfo)) {
                            // goods_info must be a JSON array when present. The optString check
                            // above only rules out an empty value; any other type makes
                            // getJSONArray throw, which discards the whole body.
                            JSONArray profuctArray = typeJson.getJSONArray("goods_info");
                            if (profuctArray != null && profuctArray.length() > 0) {
                                for (int j = 0; j < profuctArray.length(); j++) {
                                    JSONObject profuctJson = profuctArray.getJSONObject(j);
                                    if (null == profuctJson) {
                                        continue;
                                    }
                                    BaseJsonObject profuctObject = BaseJsonObject.createYunJsonObject(profuctJson);

                                    CartInfoOB profuctOB = new CartInfoOB();
                                    // 商品行
                                    profuctOB.type = 1;

                                    // Product rows copy the enclosing shop's id and name, and
                                    // further down its has_voucher value, because the flat list
                                    // keeps no other link back to the shop row. The product's own
                                    // shop_id and shop_name are kept separately in the product_
                                    // fields.
                                    profuctOB.company_shop_id = shop_id;
                                    profuctOB.company_shop_name = shop_name;

                                    int product_status = profuctObject.getInt("status");
                                    int product_is_kill = profuctObject.getInt("is_kill");
                                    // 临时变量
                                    String product_notice = profuctObject.getString("notice");
                                    String product_photo = profuctObject.getString("photo");
                                    String product_price = profuctObject.getString("price");
                                    String product_goods_id = profuctObject.getString("goods_id");
                                    int product_cart_num = profuctObject.getInt("cart_num");
                                    int product_is_selected = profuctObject.getInt("is_selected");
                                    String product_goods_name = profuctObject.getString("goods_name");
                                    String product_limit_num = profuctObject.getString("limit_num");
                                    String product_num = profuctObject.getString("num");
                                    String product_has_attr = profuctObject.getString("has_attr");
                                    String product_original_price = profuctObject.getString("original_price");
                                    String product_shop_id = profuctObject.getString("shop_id");
                                    String product_shop_name = profuctObject.getString("shop_name");
                                    String product_logo = profuctObject.getString("logo");
                                    String product_specifications = profuctObject.getString("specifications");
                                    String product_attr_show = profuctObject.getString("attr_show");

                                    int sales_quota = profuctObject.getInt("sales_quota");// 限购量

                                    int is_full_reduction = profuctObject.getInt("is_full_reduction");
                                    String product_reduction_txt = profuctObject.getString("reduction_txt");
                                    // 如果有满减活动的话，reduction_txt标签是有数据的，其它情况reduction_txt是空串""
                                    List<String> reduction_txt_ar = null;
                                    if (!TextUtils.isEmpty(product_reduction_txt)) {
                                        JSONArray reduction_txt_array = new JSONArray(product_reduction_txt);

                                        if (reduction_txt_array.length() > 0) {
                                            reduction_txt_ar = new ArrayList<String>();
                                            for (int k = 0; k < reduction_txt_array.length(); k++) {
                                                String reduction_txt = reduction_txt_array.getString(k);
                                                reduction_txt_ar.add(reduction_txt);
                                            }
                                        }
                                    }

                                    String reduction_mode = profuctObject.getString("reduction_mode");
                                    String reduction_flag = profuctObject.getString("reduction_flag");

                                    profuctOB.product_status = product_status;
                                    profuctOB.product_is_kill = product_is_kill;
                                    profuctOB.product_notice = product_notice;
                                    profuctOB.product_photo = product_photo;
                                    profuctOB.product_price = product_price;
                                    profuctOB.product_goods_id = product_goods_id;
                                    profuctOB.product_cart_num = product_cart_num;
                                    profuctOB.is_selected = product_is_selected;
                                    profuctOB.product_goods_name = product_goods_name;
                                    profuctOB.product_limit_num = product_limit_num;
                                    profuctOB.product_num = product_num;
                                    profuctOB.product_has_attr = product_has_attr;
                                    profuctOB.product_original_price = product_original_price;
                                    profuctOB.product_shop_id = product_shop_id;
                                    profuctOB.product_shop_name = product_shop_name;
                                    profuctOB.product_specifications = product_specifications;
                                    profuctOB.product_logo = product_logo;

                                    profuctOB.product_has_voucher = has_voucher;

                                    profuctOB.is_full_reduction = is_full_reduction;
                                    profuctOB.reduction_txt = reduction_txt_ar;
                                    profuctOB.reduction_mode = reduction_mode;
                                    profuctOB.reduction_flag = reduction_flag;

                                    // The standard_ fields start as copies of the product's own
                                    // values. The int cart_num becomes text here, e.g. 3 becomes
                                    // "3". The total price starts at 0 and attr_value at the
                                    // literal "无".
                                    profuctOB.standard_cart_num = product_cart_num + "";
                                    profuctOB.standard_price = product_price;
                                    profuctOB.standard_goods_id = product_goods_id;
                                    profuctOB.standard_specifications = product_specifications;
                                    profuctOB.standard_original_price = product_original_price;
                                    profuctOB.standard_total_price = 0;
                                    profuctOB.standard_attr_num = product_num;
                                    profuctOB.standard_attr_show = product_attr_show;

                                    profuctOB.standard_attr_value = "无";

                                    profuctOB.standard_has_voucher = has_voucher;

                                    profuctOB.sales_quota = sales_quota;// 限购量

                                    cartInfoOBs.add(profuctOB);
                                }
                            }
                        }

                    }
                    body.cartInfoOBs = cartInfoOBs;
                }
            }
            String tableInfo = bodyObject.optString("table_info");
            if (!TextUtils.isEmpty(tableInfo)) {
                JSONArray jsonArray = new JSONArray(tableInfo);
                if (jsonArray.length() > 0) {
                    List<CartBuyOB> buyOBs = new LinkedList<CartBuyOB>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        if (null == jsonObject2) {
                            continue;
                        }

                        BaseJsonObject jsonObject2ForTemp = BaseJsonObject.createYunJsonObject(jsonObject2);
                        if (null == jsonObject2ForTemp) {
                            continue;
                        }

                        CartBuyOB buyOB = new CartBuyOB();
                        String goods_id = jsonObject2ForTemp.getString("goods_id");
                        String num = jsonObject2ForTemp.getString("num");
                        // In table_info entries, is_selected is an int while num stays text.
                        int is_selected = jsonObject2ForTemp.getInt("is_selected");
                        String attr_ids = jsonObject2ForTemp.getString("attr_ids");
                        String attr_value = jsonObject2ForTemp.getString("attr_value");

                        buyOB.goods_id = goods_id;
                        buyOB.num = num;
                        buyOB.is_selected = is_selected;
                        buyOB.attr_ids = attr_ids;
                        buyOB.attr_value = attr_value;

                        buyOBs.add(buyOB);
                    }

                    body.buyOBs = buyOBs;
                }
            }
            response.body = body;
        } catch (Exception e) {
            // getMessage() can be null; the string concatenation logs it as "null" rather than
            // passing null to the logger.
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return response;
    }

    /**
     * 立即购买确认订单购物车检查解析
     */
    public static ResponseBodyOB getCheckOrderCart(String body) {
        ResponseBodyOB response = null;
        try {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject json = new JSONObject(body);
            response = new ResponseBodyOB();
            // A missing resultCode reads as 0 and takes the failure branch. For code 1, both body
            // and resultMessage are left unset.
            response.resultCode = json.optInt("resultCode");
            if (response.resultCode != 1) {
                // resultMessage may be plain text or an array of rejected cart entries. Any other
                // type, or a missing key, leaves resultMessage null and body unset. The array
                // branch reads the same key a second time as a JSONArray.
                Object resultMess = json.opt("resultMessage");
                if (resultMess instanceof String) {
                    response.resultMessage = (String) resultMess;
                } else if (resultMess instanceof JSONArray) {// 过滤购物车
                    JSONArray resultMessArray = json.optJSONArray("resultMessage");
                    if (resultMessArray != null && resultMessArray.length() > 0) {
                        BodyOB bodyOB = new BodyOB();
                        List<CheckOrdCartOB> checkOrdCartOBs = new LinkedList<CheckOrdCartOB>();

                        // Missing fields in an entry become "" or 0. A non-object entry throws and
                        // is caught below; the response then keeps its code but gets no body,
                        // since body is assigned only after the loop.
                        for (int i = 0; i < resultMessArray.length(); i++) {
                            JSONObject checkOrdCartJson = resultMessArray.getJSONObject(i);
                            if (null == checkOrdCartJson) {
                                continue;
                            }
                            String goods_id = checkOrdCartJson.optString("goods_id");// 商品ID
                            String attr_ids = checkOrdCartJson.optString("attr_ids");// 商品属性ID的汇总,多个属性以&&间隔
                            String attr_value = checkOrdCartJson.optString("attr_value");// 属性信息,多个属性以&
                                                                                         // 间隔开,格式如红色&&128GB
                            String msg = checkOrdCartJson.optString("msg");// 提示信息
                            int type = checkOrdCartJson.optInt("type");

                            CheckOrdCartOB checkOrdCartOB = new CheckOrdCartOB(goods_id, attr_ids, attr_value, msg,
                                    type);
                            checkOrdCartOBs.add(checkOrdCartOB);
                        }

                        bodyOB.checkOrdCartOBs = checkOrdCartOBs;
                        response.body = bodyOB;
                    }

                }

            }
        } catch (Exception e) {
            // Empty input returns null before this point, so null means "nothing to parse", while
            // a non-null response whose body is null may mean a failed parse.
            L.e("JsonUtils.class", "getCheckOrderCart Error:" + e.getMessage());
        }
        return response;
    }

    /**
     * Parses the order-settlement response. Only resultCode 1 and 666 fill body; any other code
     * returns the code and message with body null. A missing resultCode reads as 0 through optInt
     * and falls to default. Empty input returns null.
     */
    public static ResponseBodyOB getOrderSettlementData(String data) {
        ResponseBodyOB response = null;
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject json = new JSONObject(data);

            int resultCode = json.optInt("resultCode");
            String resultMess = json.optString("resultMessage");
            response = new ResponseBodyOB(resultCode, resultMess);
            switch (resultCode) {
                case 1:// 成功
                    String bodyString = json.optString("body");
                    if (TextUtils.isEmpty(bodyString)) {
                        return response;
                    }
                    JSONObject bodyJsonObject = new JSONObject(bodyString);
                    BaseJsonObject bodyObject = BaseJsonObject.createYunJsonObject(bodyJsonObject);
                    if (null == bodyObject) {
                        return response;
                    }

                    BodyOB body = new BodyOB();
                    // Read from the raw JSONObject with optInt, so a missing flag becomes 0.
                    int has_over_sea = bodyJsonObject.optInt("has_over_sea");// 0:无,1:有
                    int has_brand_join = bodyJsonObject.optInt("has_brand_join");// 0:无,1:有
                    // optDouble yields NaN when total_price is absent, and the cast keeps NaN. The
                    // same float is copied to the red-packet row below.
                    float total_price = (float) bodyJsonObject.optDouble("total_price");
                    body.has_over_sea = has_over_sea;
                    body.has_brand_join = has_brand_join;
                    body.total_price = total_price;

                    String array = bodyObject.optString("cart_info");
                    if (!TextUtils.isEmpty(array)) {
                        JSONArray typeArray = new JSONArray(array);
                        if (typeArray.length() > 0) {
                            List<OrderSettlementOB> cartInfoOBs = new LinkedList<OrderSettlementOB>();
                            for (int i = 0; i < typeArray.length(); i++) {
                                JSONObject typeJson = typeArray.getJSONObject(i);
                                if (null == typeJson) {
                                    continue;
                                }
                                BaseJsonObject typeObject = BaseJsonObject.createYunJsonObject(typeJson);
                                if (null == typeObject) {
                                    continue;
                                }

                                OrderSettlementOB typeOB = new OrderSettlementOB();

                                String shop_id = typeObject.getString("shop_id");
                                typeOB.company_shop_id = shop_id;

                                String shop_name = typeObject.getString("shop_name");
                                typeOB.company_shop_name = shop_name;

                                String logo = typeObject.getString("logo");
                                typeOB.company_logo = logo;

                                String subtotal = typeObject.getString("subtotal");
                                typeOB.subtotal = subtotal;

                                String goods_num = typeObject.getString("goods_num");
                                typeOB.goods_num = goods_num;
                                String category_num = typeObject.getString("category_num");
                                typeOB.category_num = category_num;

                                // 店铺的红包数据

                                int company_has_can_use_voucher = typeObject.getInt("has_can_use_voucher");// 1有可用红包，0没有可用红包
                                typeOB.has_can_use_voucher = company_has_can_use_voucher;

                                int can_use_voucher_num = typeObject.getInt("can_use_voucher_num");// 可使用的红包数量
                                typeOB.can_use_voucher_num = can_use_voucher_num;

                                int company_voucher_id = typeObject.getInt("voucher_id");// 使用的红包id
                                typeOB.voucher_id = company_voucher_id;

                                String company_cut_money = typeObject.getString("cut_money");// 红包减免金额
                                typeOB.cut_money = company_cut_money;

                                // 店铺行
                                typeOB.type = 1;
                                cartInfoOBs.add(typeOB);

                                String goodsInfo = typeObject.optString("goods_info");
                                if (!TextUtils.isEmpty(goodsInfo)) {
                                    JSONArray profuctArray = typeJson.getJSONArray("goods_info");
                                    if (profuctArray != null && profuctArray.length() > 0) {

                                        for (int j = 0; j < profuctArray.length(); j++) {
                                            JSONObject profuctJson = profuctArray.getJSONObject(j);
                                            if (null == profuctJson) {
                                                continue;
                                            }
                                            BaseJsonObject profuctObject = BaseJsonObject
                                                    .createYunJsonObject(profuctJson);

                                            OrderSettlementOB profuctOB = new OrderSettlementOB();
                                            // 商品行
                                            profuctOB.type = 3;

                                            profuctOB.company_shop_id = shop_id;
                                            profuctOB.company_shop_name = shop_name;

                                            int product_status = profuctObject.getInt("status");
                                            // 临时变量
                                            String product_photo = profuctObject.getString("photo");
                                            String product_price = profuctObject.getString("price");
                                            String product_goods_id = profuctObject.getString("goods_id");
                                            int product_cart_num = profuctObject.getInt("cart_num");
                                            String product_goods_name = profuctObject.getString("goods_name");
                                            String product_limit_num = profuctObject.getString("limit_num");
                                            String product_num = profuctObject.getString("num");
                                            profuctOB.product_status = product_status;
                                            profuctOB.product_photo = product_photo;
                                            profuctOB.product_price = product_price;
                                            profuctOB.product_goods_id = product_goods_id;
                                            profuctOB.product_cart_num = product_cart_num;
                                            profuctOB.product_goods_name = product_goods_name;
                                            profuctOB.product_limit_num = product_limit_num;
                                            profuctOB.product_num = product_num;
                                            profuctOB.standard_cart_num = product_cart_num + "";
                                            profuctOB.standard_price = product_price;
                                            cartInfoOBs.add(profuctOB);
                                        }
                                    }
                                }
                                // Each shop contributes rows in the order shop (type 1), its
                                // products (type 3), then a subtotal footer (type 4) that repeats
                                // the shop's subtotal, goods_num and category_num. The footer is
                                // added even when goods_info is empty.
                                OrderSettlementOB typeFooterOB = new OrderSettlementOB();
                                // 店铺小计行
                                typeFooterOB.type = 4;
                                typeFooterOB.company_shop_id = shop_id;
                                typeFooterOB.company_shop_name = shop_name;
                                typeFooterOB.subtotal = subtotal;
                                typeFooterOB.goods_num = goods_num;
                                typeFooterOB.category_num = category_num;
                                cartInfoOBs.add(typeFooterOB);
                            }

                            // 使用红包的块
                            int has_coupon = bodyJsonObject.optInt("has_coupon");// 是否有红包 1有 0否
                            int can_use_coupon = bodyJsonObject.optInt("can_use_coupon");// 是否可以使用红包 1是 0否
                            double consumption_money = bodyJsonObject.optDouble("consumption_money");// 可抵消金额
                            double order_limit = bodyJsonObject.optDouble("order_limit");// 订单金额限制
                            double total_limit = bodyJsonObject.optDouble("total_limit");// 总量金额限制

                            // The red-packet row (type 5) goes into body.redPacketOB, not into the
                            // list. It is built only when cart_info is a non-empty array;
                            // otherwise both redPacketOB and orderSettlementOBs stay null. Missing
                            // money fields read as NaN from optDouble, and missing flags as 0.
                            OrderSettlementOB redPacketOB = new OrderSettlementOB();
                            redPacketOB.type = 5;

                            redPacketOB.has_coupon = has_coupon;
                            redPacketOB.can_use_coupon = can_use_coupon;
                            redPacketOB.consumption_money = consumption_money;
                            redPacketOB.order_limit = order_limit;
                            redPacketOB.total_limit = total_limit;
                            redPacketOB.total_price = total_price;

                            body.redPacketOB = redPacketOB;

                            body.orderSettlementOBs = cartInfoOBs;
                        }
                    }

                    response.body = body;
                    break;
                // Here resultMessage is an array of rejected cart entries rather than text, so the
                // resultMessage already stored above holds that array's JSON text as produced by
                // optString.
                case 666:// 确认订单过滤购物车

                    JSONArray resultMessArray = json.optJSONArray("resultMessage");
                    // An absent or empty array leaves body null. Entry fields use optString and
                    // optInt, so a missing one becomes "" or 0 instead of failing. A non-object
                    // entry makes getJSONObject throw, which leaves body null.
                    if (resultMessArray != null && resultMessArray.length() > 0) {
                        BodyOB bodyOB = new BodyOB();
                        List<CheckOrdCartOB> checkOrdCartOBs = new LinkedList<CheckOrdCartOB>();

                        for (int i = 0; i < resultMessArray.length(); i++) {
                            JSONObject checkOrdCartJson = resultMessArray.getJSONObject(i);
                            if (null == checkOrdCartJson) {
                                continue;
                            }
                            String goods_id = checkOrdCartJson.optString("goods_id");// 商品ID
                            String attr_ids = checkOrdCartJson.optString("attr_ids");// 商品属性ID的汇总,多个属性以&&间隔
                            String attr_value = checkOrdCartJson.optString("attr_value");// 属性信息,多个属性以& 间隔开,格式如红色&&128GB
                            String msg = checkOrdCartJson.optString("msg");// 提示信息
                            int type = checkOrdCartJson.optInt("type");

                            CheckOrdCartOB checkOrdCartOB = new CheckOrdCartOB(goods_id, attr_ids, attr_value, msg,
                                    type);
                            checkOrdCartOBs.add(checkOrdCartOB);
                        }

                        bodyOB.checkOrdCartOBs = checkOrdCartOBs;
                        response.body = bodyOB;
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return response;
    }

    /*
     * Static helpers that parse server responses from JSON text into response models for
     * addresses, user information, order payments, banners and assets.
     */
    /**
     * 得到地址列表数据
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getAddressList(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            // Null or empty input returns null before any parsing.
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                // A body of exactly "{}" means no addresses, so body is left null. Any other text
                // must be a JSON array, or the catch below returns null.
                if (strBody.equals("{}")) {
                    responseBodyOB.body = null;
                } else {
                    JSONArray jsonArray = new JSONArray(strBody);
                    // An empty array still yields a BodyOB, but its addressOBs is never assigned.
                    if (jsonArray.length() > 0) {
                        List<AddressOB> addressOBs = new LinkedList<AddressOB>();
                        // Array items that are not objects make getJSONObject throw, and the whole
                        // method then returns null.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            if (jo != null) {
                                BaseJsonObject data = BaseJsonObject.createYunJsonObject(jo);
                                if (data != null) {
                                    AddressOB addressOB = new AddressOB();

                                    addressOB.id = data.getString("id");
                                    addressOB.consignee = data.getString("consignee");
                                    addressOB.mobile = data.getString("mobile");
                                    addressOB.city_id = data.getString("city_id");
                                    addressOB.city_name = data.getString("city_name");
                                    addressOB.is_default = data.getInt("is_default");
                                    addressOB.is_brand_join = data.getInt("is_brand_join");
                                    addressOB.address = data.getString("address");
                                    addressOB.province_name = data.getString("province_name");
                                    addressOB.province_id = data.getString("province_id");
                                    addressOB.district_id = data.getString("district_id");
                                    addressOB.street_id = data.getInt("street_id");
                                    addressOB.street_name = data.getString("street_name");

                                    addressOB.district_name = data.getString("district_name");
                                    addressOBs.add(addressOB);
                                }
                            }
                        }
                        bRequestBody.addressOBs = addressOBs;
                    }
                    responseBodyOB.body = bRequestBody;
                }
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
            // Unlike the other parsers in this class, any parse failure here discards the header
            // as well and returns null.
            return null;
        }

        return responseBodyOB;
    }// end addressList

    /**
     * 得到个人信息
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getUserInfo(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                JSONObject jsonObject1 = new JSONObject(strBody);
                BaseJsonObject data = BaseJsonObject.createYunJsonObject(jsonObject1);
                if (data != null) {
                    UserInfoOB userInfoOB = new UserInfoOB();

                    userInfoOB.id = data.getInt("id");
                    // balance and advance are kept as text, so no number conversion happens here.
                    userInfoOB.balance = data.optString("balance");
                    userInfoOB.advance = data.optString("advance");
                    userInfoOB.mobile = data.getString("mobile", "");
                    userInfoOB.name = data.getString("name", "");
                    userInfoOB.photo = data.getString("photo", "");
                    // The counters fall back to 0 and the text fields to "" when those keys are
                    // absent. id is read without a fallback.
                    userInfoOB.red_envelope = data.getInt("red_envelope", 0);
                    userInfoOB.voucher = data.getInt("voucher", 0);

                    userInfoOB.pay = data.getInt("pay", 0);
                    userInfoOB.send = data.getInt("send", 0);
                    userInfoOB.received = data.getInt("received", 0);
                    userInfoOB.evaluate = data.getInt("evaluate", 0);
                    userInfoOB.refund = data.getInt("refund", 0);

                    bRequestBody.userInfoOBs = userInfoOB;
                }
                responseBodyOB.body = bRequestBody;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 得到确认订单
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderPayment(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            // This parser reads the raw JSONObject directly. A missing resultCode becomes 0
            // through optInt rather than failing, and that falls into the last branch. If a later
            // step throws, the caller still gets this object with resultCode already set.
            responseBodyOB = new ResponseBodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            responseBodyOB.resultCode = resultCode;

            // Only code 1 has a "body", and it is an array of bare integers, one order id each.
            // For example [12, 15] gives two OrderPaymentOB entries with orderId 12 and 15. Codes
            // 2 and 666 and any other code never read "body".
            if (resultCode == 1) {
                String resultMessage = jsonObject.optString("resultMessage");
                responseBodyOB.resultMessage = resultMessage;

                String strBody = jsonObject.getString("body");
                // 解析body
                if (!TextUtils.isEmpty(strBody)) {
                    BodyOB bRequestBody = new BodyOB();
                    JSONArray jsonArray = new JSONArray(strBody);
                    if (jsonArray.length() > 0) {
                        List<OrderPaymentOB> orderPaymentOBs = new LinkedList<OrderPaymentOB>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int jsonObj = jsonArray.getInt(i);
                            OrderPaymentOB orderPaymentOB = new OrderPaymentOB();
                            orderPaymentOB.orderId = jsonObj;
                            orderPaymentOBs.add(orderPaymentOB);
                        }
                        bRequestBody.paymentOBs = orderPaymentOBs;
                    }
                    responseBodyOB.body = bRequestBody;
                }
            } else if (resultCode == 2) {
                String resultMessage = jsonObject.optString("resultMessage");
                responseBodyOB.resultMessage = resultMessage;
                // The code 666 response carries its list of cart problems inside "resultMessage"
                // as an array, not a string, so resultMessage stays unset here and each item
                // becomes a CheckOrdCartOB. Missing fields fall back to "" or 0 from optString and
                // optInt.
                jsonObject.optJSONArray("resultMessage");
            } else if (resultCode == 666) {
                BodyOB bRequestBody = new BodyOB();
                JSONArray jsonArray = jsonObject.optJSONArray("resultMessage");

                if (jsonArray != null && jsonArray.length() > 0) {
                    List<CheckOrdCartOB> orderPaymentOBs = new LinkedList<CheckOrdCartOB>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null) {
                            String goods_id = jsonObj.optString("goods_id");
                            String attr_ids = jsonObj.optString("attr_ids");
                            String attr_value = jsonObj.optString("attr_value");
                            String msg = jsonObj.optString("msg");
                            int type = jsonObj.optInt("type");
                            CheckOrdCartOB checkOrdCartOB = new CheckOrdCartOB(goods_id, attr_ids, attr_value, msg, type);
                            orderPaymentOBs.add(checkOrdCartOB);
                        }
                    }
                    bRequestBody.checkOrdCartOBs = orderPaymentOBs;
                }
                responseBodyOB.body = bRequestBody;
            } else {
                // 数据错误
                String resultMessage = jsonObject.optString("resultMessage");
                responseBodyOB.resultMessage = resultMessage;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 得到预付款支付信息
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderPaymentBefore(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                JSONObject jsonObject1 = new JSONObject(strBody);
                PaymentBeforePayOB data = new PaymentBeforePayOB();
                // Money values are kept as the text the server sent, so no rounding happens here.
                // A missing key gives "" and a missing flag gives 0.
                data.total_price = jsonObject1.optString("total_price");
                data.order_sn = jsonObject1.optString("order_sn");
                data.balance = jsonObject1.optString("balance");
                data.activity_name = jsonObject1.optString("activity_name");
                data.advance_money = jsonObject1.optString("advance_money");
                data.data_status = jsonObject1.optInt("data_status");
                data.has_password = jsonObject1.optInt("has_password");
                bRequestBody.paymentBeforePayOB = data;
                responseBodyOB.body = bRequestBody;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 得到支付宝支付数据包
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderPaymentAlipay(String content, int flag) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                JSONObject jsonObject1 = new JSONObject(strBody);
                PaymentInfoOB data = new PaymentInfoOB();
                // Flags 1 and 3 both keep "info" as one opaque string and pass it on unchanged.
                if (flag == 1) {
                    data.info = jsonObject1.optString("info", "");
                    bRequestBody.paymentInfoOB = data;
                } else if (flag == 2) {
                    // For flag 2 the "info" value is itself JSON text and is parsed a second time.
                    // If info is empty, the object is attached with all of these fields left
                    // unset. Each field that is missing from the inner object becomes "".
                    String info = jsonObject1.optString("info", "");
                    // 微信返回数据
                    if (!TextUtils.isEmpty(info)) {
                        JSONObject object = new JSONObject(info);
                        String appid = object.optString("appid", "");
                        String mch_id = object.optString("mch_id", "");
                        String nonce_str = object.optString("nonce_str", "");
                        String prepay_id = object.optString("prepay_id", "");
                        String result_code = object.optString("result_code", "");
                        String return_code = object.optString("return_code", "");
                        String return_msg = object.optString("return_msg", "");
                        String sign = object.optString("sign", "");
                        String trade_type = object.optString("trade_type", "");

                        String time = object.optString("time", "");

                        data.appid = appid;
                        data.mch_id = mch_id;
                        data.nonce_str = nonce_str;
                        data.prepay_id = prepay_id;
                        data.result_code = result_code;
                        data.return_code = return_code;
                        data.return_msg = return_msg;
                        data.sign = sign;
                        data.trade_type = trade_type;
                        data.time = time;
                    }
                } else if (flag == 3) {
                    data.info = jsonObject1.optString("info", "");
                    bRequestBody.paymentInfoOB = data;
                }

                // The payment info is attached for every flag, including flags other than 1, 2 and
                // 3. In that case the object is still attached but none of its fields are filled.
                bRequestBody.paymentInfoOB = data;
                responseBodyOB.body = bRequestBody;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    public static ResponseBodyOB getAreaListData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            // Only the header is parsed here. Reading "body" has no effect on the result unless
            // the read throws, in which case the header already built is still returned.
            baseJsonObject.getString("body");

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //删除地址
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderDelete(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            // Only the result code and message are returned. The body is read but not kept.
            baseJsonObject.getString("body");
        } catch (Exception e) {
            L.e("JsonUtils.class", "getOrderDelete Error:" + e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //设置收货地址为默认地址
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getSetDefaultAddress(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);

            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            // Only the header is returned. The body is read but not kept.
            baseJsonObject.getString("body");
        } catch (Exception e) {
            L.e("JsonUtils.class", "getSetDefaultAddress Error:" + e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //地址详细信息
     *
     * @param content
     * @return
     */

    public static ResponseBodyOB getAddressInfoData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);

            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header alone, with body left null.
            if (TextUtils.isEmpty(strBody)) {
                return responseBodyOB;
            }
            JSONObject jo = new JSONObject(strBody);
            BodyOB bodyOB = new BodyOB();
            BaseJsonObject data = BaseJsonObject.createYunJsonObject(jo);
            if (data != null) {
                AddressOB addressOB = new AddressOB();
                // The detail response names the id "address_id", while the list response uses
                // "id". Both end up in AddressOB.id.
                addressOB.id = data.optString("address_id");
                addressOB.consignee = data.getString("consignee");
                addressOB.address = data.getString("address");
                addressOB.is_default = data.getInt("is_default");
                addressOB.mobile = data.optString("mobile");
                addressOB.province_id = data.getString("province_id");
                addressOB.city_id = data.getString("city_id");
                addressOB.district_id = data.getString("district_id");
                addressOB.province_name = data.optString("province_name");
                addressOB.city_name = data.optString("city_name");
                addressOB.district_name = data.getString("district_name");
                bodyOB.addressOB = addressOB;
            }
            responseBodyOB.body = bodyOB;

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * 是否具有品牌加盟；地址信息
     *
     * @param content
     * @return
     */
    public static int getBrandAddress(String content) {
        // -1 is returned when content is empty, when body is empty, or when parsing fails.
        // Otherwise the value of "has_brand_join_address" is returned unchanged. The result code
        // is not checked, so a failure code that still carries a body yields its number.
        int num = -1;
        try {

            if (TextUtils.isEmpty(content))
                return num;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            baseJsonObject.getInt("resultCode");
            baseJsonObject.getString("resultMessage");
            String strBody = baseJsonObject.getString("body");
            if (TextUtils.isEmpty(strBody)) {
                return num;
            }
            JSONObject jo = new JSONObject(strBody);
            // This read uses the plain JSONObject, so a missing key throws and the method ends
            // with -1.
            num = jo.getInt("has_brand_join_address");


        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return num;
    }

    /**
     * //编辑用户收货地址
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getAddressEditorData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            // Only the header is parsed. Any body in the response is ignored.
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getAddressEditorData Error:" + e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //添加地址成功
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getAddAddressResult(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header alone. Otherwise only the new address "id" is taken
            // from the body.
            if (TextUtils.isEmpty(strBody)) {
                return responseBodyOB;
            }
            JSONObject jo = new JSONObject(strBody);
            BodyOB bodyOB = new BodyOB();
            BaseJsonObject data = BaseJsonObject.createYunJsonObject(jo);
            if (data != null) {
                AddressOB addressOB = new AddressOB();
                addressOB.id = data.getString("id");
                bodyOB.addressOB = addressOB;
            }
            responseBodyOB.body = bodyOB;

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * 首页BannerList
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getMainBannerData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header with body left null.
            if (TextUtils.isEmpty(strBody))
                return responseBodyOB;

            JSONArray jsonArray = new JSONArray(strBody);
            // An empty array leaves body null, not an empty list. Callers must check body before
            // reading typeModelOBs.
            if (jsonArray.length() > 0) {
                BodyOB bodyOB = new BodyOB();
                List<TypeModelOB> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (jsonObj != null) {
                        // Unlike the address parsers, there is no null check on the wrapped object
                        // here.
                        BaseJsonObject data = BaseJsonObject.createYunJsonObject(jsonObj);
                        String goods_id = data.getString("goods_id");
                        String title = data.getString("title");
                        String photo = data.getString("photo");
                        String price = data.getString("price");
                        String original_price = data.getString("original_price");
                        String guige = data.getString("guige");
                        int sold_num = data.getInt("sold_num");
                        int small_num = data.getInt("small_num");
                        int is_brand_join = data.getInt("is_brand_join");
                        int brand_join_can_buy = data.getInt("brand_join_can_buy");
                        int num = data.getInt("num");
                        int is_full_reduction = data.getInt("is_full_reduction");
                        String reduction_txt = data.getString("reduction_txt");
                        String reduction_type = data.getString("reduction_type");
                        // The constructor arguments are positional. guige comes after small_num,
                        // and the two brand flags come last, so the order must match TypeModelOB.
                        TypeModelOB listOB = new TypeModelOB(goods_id, title, photo, price,
                                original_price, sold_num, small_num, guige, num, is_full_reduction,
                                reduction_txt, reduction_type, is_brand_join, brand_join_can_buy);
                        list.add(listOB);
                    }
                }

                bodyOB.typeModelOBs = list;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getTypeLeftClassify Error:" + e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 首页金额
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getMyAssetsData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header with body left null.
            if (TextUtils.isEmpty(strBody))
                return responseBodyOB;

            // All five amounts are kept as text. A missing key yields "" from optString.
            JSONObject jsonObj = new JSONObject(strBody);
            BodyOB bodyOB = new BodyOB();
            BaseJsonObject data = BaseJsonObject.createYunJsonObject(jsonObj);
            if (data != null) {
                MyAssetsOB myAssetsOB = new MyAssetsOB();
                String balance = data.optString("balance");
                String advance_payment = data.optString("advance_payment");
                String repayment = data.optString("repayment");
                String all_money = data.optString("all_money");
                String advance_balance = data.optString("advance_balance");
                myAssetsOB.balance = balance;
                myAssetsOB.advance_payment = advance_payment;
                myAssetsOB.repayment = repayment;
                myAssetsOB.all_money = all_money;
                myAssetsOB.advance_balance = advance_balance;
                bodyOB.myAssetsOB = myAssetsOB;
            }
            responseBodyOB.body = bodyOB;

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }


    /*
     * JSON文件 辅助工具
     */
    /**
     * 获取账单信息
     */
    public static ResponseBodyOB getBillData(String jsonStr) {
        // Returns null for empty input, or when parsing fails before "resultCode" and
        // "resultMessage" are read. Otherwise it returns a ResponseBodyOB whose body is set only
        // if the whole "body" array parsed.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            // getInt and getString throw when a key is missing. A reply without these fields
            // therefore yields null rather than a default code.
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // "body" must be present, or this throws and the caller gets only the code and
            // message. The value is read as text here and parsed again as an array below.
            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)) {
                BodyOB bodyOB = new BodyOB();
                JSONArray array = new JSONArray(body);
                // An empty array still produces a BodyOB and attaches it, but billCheckOBs is not
                // assigned.
                if (array.length() > 0) {
                    List<BillCheckOB> billCheckOBs = new LinkedList<BillCheckOB>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object. That ends the
                        // whole loop, so one bad element drops every bill row and body is never
                        // set.
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            BaseJsonObject baseObj = BaseJsonObject.createYunJsonObject(obj);
                            if (baseObj != null) {
                                BillCheckOB billCheckOB = new BillCheckOB();
                                // optString gives an empty string for an absent key, so every
                                // field of a row is text even when the server leaves it out.
                                String day = baseObj.optString("day");
                                String message = baseObj.optString("message");
                                String money = baseObj.optString("money");
                                String month = baseObj.optString("month");
                                String payment_id = baseObj.optString("payment_id");
                                String time = baseObj.optString("time");
                                String type = baseObj.optString("type");
                                String date = baseObj.optString("date");
                                String date_compare = baseObj.optString("date_compare");
                                billCheckOB.day = day;
                                billCheckOB.message = message;
                                billCheckOB.money = money;
                                billCheckOB.month = month;
                                billCheckOB.payment_id = payment_id;
                                billCheckOB.time = time;
                                billCheckOB.type = type;
                                billCheckOB.date = date;
                                billCheckOB.date_compare = date_compare;
                                billCheckOBs.add(billCheckOB);
                            }
                        }
                    }
                    bodyOB.billCheckOBs = billCheckOBs;
                }
                responseBodyOB.body = bodyOB;
            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        // Reached only after an exception. The value is null if the failure came before the result
        // fields were read; otherwise it is the object holding just code and message.
        return responseBodyOB;
    }

    /**
     * 查询月份Json数据信息
     */
    public static ResponseBodyOB getAssetsBillMonthData(String jsonStr) {
        // Same contract as getBillData, but each row carries only "show" and "value".
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)) {
                BodyOB bodyOB = new BodyOB();
                JSONArray array = new JSONArray(body);
                // An empty array attaches a BodyOB without assigning billMonthOBs.
                if (array.length() > 0) {
                    List<AsstestBillMonthOB> billMonthOBs = new LinkedList<AsstestBillMonthOB>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws here, and the caller gets code and message
                        // with no body.
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            BaseJsonObject baseObj = BaseJsonObject.createYunJsonObject(obj);
                            if (baseObj != null) {
                                AsstestBillMonthOB monthOB = new AsstestBillMonthOB();
                                String show = baseObj.optString("show");
                                String value = baseObj.optString("value");
                                monthOB.show  = show;
                                monthOB.value = value;
                                billMonthOBs.add(monthOB);
                            }
                        }
                    }
                    bodyOB.billMonthOBs = billMonthOBs;
                }
                responseBodyOB.body = bodyOB;
            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 获取账单详情信息 Json 数据
     */
    public static ResponseBodyOB getAssetsBillDetailsData(String jsonStr) {
        // Uses opt* for the top level, so a missing "resultCode" becomes 0 and a missing
        // "resultMessage" an empty string. Only malformed text or a non-object list element
        // reaches the catch.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB( resultCode,resultMessage);
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            // This BodyOB is attached even when "body" is missing or not an object, so callers get
            // a body unless an exception occurs.
            BodyOB bodyOB = new BodyOB();
            if (bodyObj != null) {
                DillingDetailsOB dillingDetailsOB = new DillingDetailsOB();
                String payment_id = bodyObj.optString("payment_id");
                String user_image = bodyObj.optString("user_image");
                String user_name = bodyObj.optString("user_name");
                String msg = bodyObj.optString("msg");
                String total_fee = bodyObj.optString("total_fee");
                // When "info" is absent, shop_name and info_total_fee keep their defaults.
                JSONObject infoObj = bodyObj.optJSONObject("info");
                if (infoObj != null) {
                    String info_name = infoObj.optString("name");
                    String info_total_fee = infoObj.optString("total_fee");
                    dillingDetailsOB.shop_name = info_name;
                    dillingDetailsOB.info_total_fee = info_total_fee;
                }
                dillingDetailsOB.payment_id = payment_id;
                dillingDetailsOB.user_image = user_image;
                dillingDetailsOB.user_name = user_name;
                dillingDetailsOB.msg = msg;
                dillingDetailsOB.total_fee = total_fee;
                JSONArray array = bodyObj.optJSONArray("list");
                if (array != null) {
                    List<AsstestBillMonthOB> monthOBs = new LinkedList<AsstestBillMonthOB>();
                    for (int i =0; i < array.length(); i++) {
                        // A non-object element throws. The response then comes back without body,
                        // dropping the detail fields already read.
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            BaseJsonObject baseObj = BaseJsonObject.createYunJsonObject(obj);
                            if (baseObj != null) {
                                AsstestBillMonthOB asstestBillMonthOB = new AsstestBillMonthOB();
                                // "name" is stored in show, so detail rows reuse the same row type
                                // as the month list.
                                String name = baseObj.optString("name");
                                String value = baseObj.optString("value");
                                asstestBillMonthOB.show = name;
                                asstestBillMonthOB.value = value;
                                monthOBs.add(asstestBillMonthOB);
                            }
                        }
                    }
                    dillingDetailsOB.monthOBs = monthOBs;
                }
                bodyOB.dillingDetailsOB = dillingDetailsOB;
            }
            responseBodyOB.body = bodyOB;
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 获取账单汇总信息
     */
    public static ResponseBodyOB getAssetsBillCountData(String jsonStr) {
        // Returns null only for empty or unparseable input. Missing result fields fall back to 0
        // and an empty string.
        ResponseBodyOB bodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) { return null;}
            JSONObject jsonObj = new JSONObject(jsonStr);
            int resultCode = jsonObj.optInt("resultCode");
            String resultMessage = jsonObj.optString("resultMessage");
            bodyOB = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject bodyObj = jsonObj.optJSONObject("body");
            // Without an object "body" the response has no BodyOB. Past this point the list is
            // always attached, possibly empty.
            if (bodyObj == null){return bodyOB;}
            BodyOB body= new BodyOB();
            // Row order is display order. The fixed sections come first: consumption, refund,
            // recharge, withdrawal, rebates. The four advance arrays follow. Rows with type 0 are
            // group headers using groupTitle and groupValue; rows with type 1 are items using
            // itemTitle and itemValue.
            List<AssBillMonCountOB> monCountOBs = new LinkedList<AssBillMonCountOB>();
            // Each section has its own try. A missing section makes getJSONObject throw and is
            // skipped without affecting the others. Rows added before a failure inside a section
            // stay in the shared list.
            try {
                JSONObject consumtion = bodyObj.getJSONObject("consumption");
                if (consumtion != null)
                if (consumtion != null) {
                    // Consumption yields five rows: a header valued by "total", then the Alipay,
                    // WeChat, UnionPay and balance items.
                    AssBillMonCountOB sales = new AssBillMonCountOB();
                    sales.groupTitle = "消费";
                    sales.groupValue = consumtion.optString("total");
                    sales.type = 0;
                    monCountOBs.add(sales);
                    String aliPay = consumtion.optString("aliPay");
                    AssBillMonCountOB aliPayOB = new AssBillMonCountOB();
                    aliPayOB.itemTitle = "支付宝消费";
                    aliPayOB.itemValue = aliPay;
                    aliPayOB.type = 1;
                    monCountOBs.add(aliPayOB);
                    String weChatPay = consumtion.optString("weChatPay");
                    AssBillMonCountOB weiXinOB = new AssBillMonCountOB();
                    weiXinOB.itemTitle = "微信消费";
                    weiXinOB.itemValue = weChatPay;
                    weiXinOB.type = 1;
                    monCountOBs.add(weiXinOB);
                    String unionPay = consumtion.optString("unionPay");
                    AssBillMonCountOB unionPayOB = new AssBillMonCountOB();
                    unionPayOB.itemTitle = "银联消费";
                    unionPayOB.itemValue = unionPay;
                    unionPayOB.type = 1;
                    monCountOBs.add(unionPayOB);
                    String balancePay = consumtion.optString("balance");
                    AssBillMonCountOB balancePayOB = new AssBillMonCountOB();
                    balancePayOB.itemTitle = "余额消费";
                    balancePayOB.itemValue = balancePay;
                    balancePayOB.type = 1;
                    monCountOBs.add(balancePayOB);
                }
            } catch (Exception e) {}
            try {
                JSONObject total_fee = bodyObj.getJSONObject("refund");
                if (total_fee != null) {
                    // Refund yields five rows in the same layout as consumption.
                    AssBillMonCountOB totalOB = new AssBillMonCountOB();
                    totalOB.groupTitle = "总退款";
                    totalOB.groupValue = total_fee.optString("total");
                    totalOB.type = 0;
                    monCountOBs.add(totalOB);
                    String aliPay = total_fee.optString("aliPay");
                    AssBillMonCountOB aliPayOB = new AssBillMonCountOB();
                    aliPayOB.itemTitle = "支付宝退款";
                    aliPayOB.itemValue = aliPay;
                    aliPayOB.type = 1;
                    monCountOBs.add(aliPayOB);
                    String weChatPay = total_fee.optString("weChatPay");
                    AssBillMonCountOB weiXinOB = new AssBillMonCountOB();
                    weiXinOB.itemTitle = "微信退款";
                    weiXinOB.itemValue = weChatPay;
                    weiXinOB.type = 1;
                    monCountOBs.add(weiXinOB);
                    String unionPay = total_fee.optString("unionPay");
                    AssBillMonCountOB unionOB = new AssBillMonCountOB();
                    unionOB.itemTitle = "银联退款";
                    unionOB.itemValue = unionPay;
                    unionOB.type = 1;
                    monCountOBs.add(unionOB);
                    String weChatBalance = total_fee.optString("balance");
                    AssBillMonCountOB balanceOB = new AssBillMonCountOB();
                    balanceOB.itemTitle = "余额退款";
                    balanceOB.itemValue = weChatBalance;
                    balanceOB.type = 1;
                    monCountOBs.add(balanceOB);
                }
            } catch (Exception e) {}
            try {
                JSONObject countObj = bodyObj.getJSONObject("recharge");
                if (countObj!= null) {
                    // Recharge yields four rows, with no balance item.
                    AssBillMonCountOB countOBSum = new AssBillMonCountOB();
                    countOBSum.groupTitle = "总充值";
                    countOBSum.groupValue = countObj.optString("total");
                    countOBSum.type = 0;
                    monCountOBs.add(countOBSum);
                    String aliPay = countObj.optString("aliPay");
                    AssBillMonCountOB aliPayOB = new AssBillMonCountOB();
                    aliPayOB.itemTitle = "支付宝充值";
                    aliPayOB.itemValue = aliPay;
                    aliPayOB.type = 1;
                    monCountOBs.add(aliPayOB);
                    String weChatPay = countObj.optString("weChatPay");
                    AssBillMonCountOB weChaitOB = new AssBillMonCountOB();
                    weChaitOB.itemTitle = "微信充值";
                    weChaitOB.itemValue = weChatPay;
                    weChaitOB.type = 1;
                    monCountOBs.add(weChaitOB);
                    String unionPay = countObj.optString("unionPay");
                    AssBillMonCountOB unionOB = new AssBillMonCountOB();
                    unionOB.itemTitle = "银联充值";
                    unionOB.itemValue = unionPay;
                    unionOB.type = 1;
                    monCountOBs.add(unionOB);
                }
            } catch (Exception e) {}
            try {
                JSONObject withdrawalObj = bodyObj.getJSONObject("withdrawal");
                if (withdrawalObj != null) {
                    // Withdrawal yields two rows, and both take their value from "total".
                    AssBillMonCountOB withdrawalOB = new AssBillMonCountOB();
                    withdrawalOB.groupTitle = "总提现";
                    withdrawalOB.groupValue = withdrawalObj.optString("total");
                    withdrawalOB.type = 0;
                    monCountOBs.add(withdrawalOB);
                    String total = withdrawalObj.optString("total");
                    AssBillMonCountOB withdraOB = new AssBillMonCountOB();
                    withdraOB.itemTitle = "余额";
                    withdraOB.itemValue = total;
                    withdraOB.type = 1;
                    monCountOBs.add(withdraOB);
                }
            } catch (Exception e) {}
            try {
                // optJSONObject returns null for an absent "rebates", so the check skips it
                // without throwing. Both rows take their value from "total".
                JSONObject rebatesObj = bodyObj.optJSONObject("rebates");
                if (rebatesObj != null) {
                    AssBillMonCountOB rebatesOBGroup = new AssBillMonCountOB();
                    rebatesOBGroup.groupTitle = "总返点";
                    rebatesOBGroup.groupValue = rebatesObj.optString("total");
                    rebatesOBGroup.type = 0;
                    monCountOBs.add(rebatesOBGroup);
                    String rebates = rebatesObj.optString("total");
                    AssBillMonCountOB withdraOB = new AssBillMonCountOB();
                    withdraOB.itemTitle = "返点";
                    withdraOB.itemValue = rebates;
                    withdraOB.type = 1;
                    monCountOBs.add(withdraOB);
                }
            } catch (Exception e) {}
            try {
                JSONArray advanceArray = bodyObj.optJSONArray("advance_rebates");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            // A non-object element throws and ends this section. Rows from earlier
                            // elements remain and later ones are dropped; if the first element
                            // fails, the section adds no header.
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                // Only the first element adds a header, titled with its name and
                                // valued "查看更多". Every element, the first included, then adds one
                                // item valued by its price. For example, three elements give four
                                // rows: one header and three items.
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            try {
                // Same layout as advance_rebates, including the item title "返点金额".
                JSONArray advanceArray = bodyObj.optJSONArray("advance_consumption");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            try {
                // Same layout as advance_rebates, including the item title "返点金额".
                JSONArray advanceArray = bodyObj.optJSONArray("advance_recharge");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            try {
                // Same layout as advance_rebates, including the item title "返点金额".
                JSONArray advanceArray = bodyObj.optJSONArray("advance_refund");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            // The list is attached even when every section was skipped, so callers get an empty
            // list rather than an unset one.
            body.monCountOBs = monCountOBs;
            bodyOB.body = body;
            return bodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getAssetsBillCountData Error:" +e.getMessage());
        }
        return bodyOB;
    }

    /**
     * 获取搜索热词
     */
    public static ResponseBodyOB getSearchHotWord(String jsonStr) {
        // Same contract as getBillData, but the body is a list of plain strings.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr))return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            // A missing "resultCode" or "resultMessage" throws and the method returns null.
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)) {
                BodyOB bodyOB = new BodyOB();
                JSONArray array = new JSONArray(body);
                // An empty array attaches a BodyOB without assigning hotWordArray.
                if (array.length() > 0) {
                    List<String> words = new LinkedList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        // If an element cannot be read as a string, this throws and the whole word
                        // list is dropped, leaving body unset.
                        words.add(array.getString(i));
                    }
                    bodyOB.hotWordArray = words;
                }
                responseBodyOB.body = bodyOB;
            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getSearchHotWord Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /*
     * Static parsers that turn a response string into a ResponseBodyOB. Each method returns null for
     * null or empty input. Each catches every exception, so the caller gets null if the failure comes
     * before the ResponseBodyOB is built. If it comes after, the caller gets an object holding
     * resultCode and resultMessage with body left unset.
     */
    public static ResponseBodyOB getResponseGetCodeBody(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);

            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);

            int resultCode = jsonObjs.getInt("resultCode");

            String resultMessage = jsonObjs.getString("resultMessage");


            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            // body is kept as a raw string in messageCodeMsg and not parsed further.
            responseBodyOB.messageCodeMsg = jsonObjs.getString("body");

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getResponseGetCodeBody Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    public static ResponseBodyOB getBalanceBeforePayData(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObjs.getInt("resultCode");
            String resultMessage = jsonObjs.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            String body = jsonObjs.getString("body");
            if (!TextUtils.isEmpty(body)) {
                // body is read as text and parsed again. An empty body leaves responseBodyOB.body
                // unset, and text that is not a JSON object throws and also leaves it unset.
                JSONObject bodyObj = new JSONObject(body);
                BodyOB bodyOB = new BodyOB();
                BalancePayOB balancePayOB = new BalancePayOB();
                balancePayOB.balance = bodyObj.optString("balance");
                balancePayOB.pay_to = bodyObj.optString("pay_to");
                balancePayOB.total_price = bodyObj.optString("total_price");

                // goods_detail is read as text and parsed as an array. When it is missing or
                // empty, balancePayDetailOBs is not assigned at all.
                String balance_pay_detail = bodyObj.optString("goods_detail");
                if (!TextUtils.isEmpty(balance_pay_detail)) {
                    JSONArray jsonArray = new JSONArray(balance_pay_detail);
                    if (!(jsonArray == null || jsonArray.length() <= 0)) {


                        List<BalancePayDetailOB> balancePayDetailOBs = new LinkedList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                {
                                    BalancePayDetailOB balancePayDetailOB = new BalancePayDetailOB();

                                    balancePayDetailOB.attr_value = jsonObject.optString("attr_value");
                                    balancePayDetailOB.goods_id = jsonObject.optString("goods_id");
                                    balancePayDetailOB.goods_name = jsonObject.optString("goods_name");
                                    balancePayDetailOB.num = jsonObject.optString("num");
                                    balancePayDetailOB.price = jsonObject.optString("price");
                                    balancePayDetailOBs.add(balancePayDetailOB);
                                }
                            }
                        }
                        // The detail list is assigned only when the array has at least one
                        // element.
                        balancePayOB.balancePayDetailOBs = balancePayDetailOBs;
                    }
                }


                bodyOB.balancePayOB = balancePayOB;
                responseBodyOB.body = bodyOB;
            }

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getResponseGetCodeBody Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 获取我的订单
     */
    public static ResponseBodyOB getMyOrderData(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            // This method reads the raw JSONObject with optInt and optString, so a missing
            // resultCode becomes 0 and a missing resultMessage becomes "".
            int resultCode = jsonObj.optInt("resultCode");
            String resultMessage = jsonObj.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB( resultCode, resultMessage);
            // getJSONArray throws when "body" is absent or not an array. An empty array leaves
            // body null rather than an empty list.
            JSONArray jsonArray = jsonObj.getJSONArray("body");
            if (!(jsonArray == null || jsonArray.length() <= 0)) {
                BodyOB bodyOB = new BodyOB();
                // The orders are flattened into one list of rows told apart by type. For each
                // order there is a header (0), then for each goods a row (1) followed by its
                // attribute rows (2), then a totals row (3). A refund row (5) follows for two
                // status names, and a button row (4) follows only if the order has buttons.
                // Example: one order with two goods, the first having three attributes, and with
                // buttons, gives 0,1,2,2,2,1,3,4, which is eight rows.
                List<MyOrderOB> myOrdersOBs = new LinkedList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {

                        //{将分类放入这个列表中显示}
                        MyOrderOB myOrderOBTitle = new MyOrderOB();
                        int goods_num = jsonObject.optInt("goods_num");
                        myOrderOBTitle.shop_goods_num = goods_num;
                        int category_num = jsonObject.optInt("category_num");
                        myOrderOBTitle.shop_category_num = category_num;
                        // optInt turns a missing or non-numeric id into 0, so the string ids built
                        // from it become "0".
                        int order_id = jsonObject.optInt("order_id");
                        String code = jsonObject.optString("extract_code");
                        myOrderOBTitle.shop_order_id = "" + order_id;
                        myOrderOBTitle.extract_code = code;
                        int shop_id = jsonObject.optInt("shop_id");
                        myOrderOBTitle.shop_shop_id = "" + shop_id;
                        String total_price = jsonObject.optString("total_price");
                        myOrderOBTitle.shop_total_price = total_price;
                        myOrderOBTitle.shop_shop_name = jsonObject.optString("shop_name");


                        int status = jsonObject.optInt("status");

                        myOrderOBTitle.shop_status = status + "";

                        String statusName = jsonObject.optString("status_name");

                        myOrderOBTitle.shop_status_name = statusName;

                        myOrderOBTitle.apply_type_name = jsonObject.optString("apply_type_name");


                        //客服电话
                        String servicePhone = jsonObject.optString("service_phone");
                        myOrderOBTitle.shop_service_phone = "" + servicePhone;

                        //退货单id
                        String applyId = jsonObject.optInt("apply_id") + "";
                        myOrderOBTitle.shop_apply_id = applyId;
                        int applyType = jsonObject.optInt("apply_type");
                        myOrderOBTitle.apply_type = applyType;

                        //客服电话
                        String platformPhone = jsonObject.optString("platform_phone");

                        String tips = jsonObject.optString("tips");

                        myOrderOBTitle.shop_platform_phone = platformPhone;


                        //订单类型
                        String orderType = jsonObject.optInt("order_type") + "";
                        myOrderOBTitle.shop_order_type = orderType;

                        //添加类型
                        myOrderOBTitle.type = 0;

                        myOrderOBTitle.logo = jsonObject.optString("logo");
                        myOrdersOBs.add(myOrderOBTitle);


                        // Every order must have "list", because getJSONArray throws when it is
                        // missing.
                        JSONArray array = jsonObject.getJSONArray("list");

                        if (array != null && array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObjectGoodsId = array.getJSONObject(j);

                                if (jsonObjectGoodsId != null) {
                                    MyOrderOB myOrderOB = new MyOrderOB();
                                    myOrderOB.type = 1;
                                    String goodsId = jsonObjectGoodsId.optInt("goods_id") + "";
                                    myOrderOB.product_goods_id = goodsId;
                                    myOrderOB.product_goods_name = jsonObjectGoodsId.optString("goods_name");
                                    myOrderOB.product_photo = jsonObjectGoodsId.optString("photo");
                                    myOrderOB.product_price = jsonObjectGoodsId.optString("price");
                                    myOrderOB.product_num = jsonObjectGoodsId.optInt("num");
                                    myOrderOB.cate_attr_show = jsonObjectGoodsId.optString("attr_show");
                                    // guige, express_fee, express_type_name and express_type use
                                    // get rather than opt. A goods entry missing any of them
                                    // throws and ends the whole parse.
                                    myOrderOB.cate_guige = jsonObjectGoodsId.getString("guige");
                                    myOrderOB.express_fee = jsonObjectGoodsId.getString("express_fee");

                                    String express_type_name = jsonObjectGoodsId.getString("express_type_name");
                                    // apply_type is copied from the order onto each goods row so
                                    // the row can be handled without looking back to its header.
                                    myOrderOB.apply_type = applyType;
                                    if (!TextUtils.isEmpty(express_type_name)) {
                                        myOrderOB.express_type_name = express_type_name;
                                    } else {
                                        myOrderOB.express_type_name = "";
                                    }
                                    myOrderOB.express_type = jsonObjectGoodsId.getInt("express_type");
                                    myOrderOB.product_shop_id = shop_id + "";
                                    myOrderOB.product_order_id = order_id + "";
                                    myOrderOB.product_order_type = orderType;

                                    //退货单id
                                    myOrderOB.product_apply_id = applyId;

                                    myOrdersOBs.add(myOrderOB);

                                    // The attribute list is optional. optJSONArray returns null
                                    // when it is absent, and then no type 2 rows are added.
                                    JSONArray jsonArray1 = jsonObjectGoodsId.optJSONArray("list");
                                    if (!(jsonArray1 == null || jsonArray1.length() <= 0)) {
                                        for (int k = 0; k < jsonArray1.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(k);

                                            if (jsonObject1 != null) {
                                                MyOrderOB myOrderOBAttr = new MyOrderOB();
                                                myOrderOBAttr.type = 2;
                                                myOrderOBAttr.cate_attr_value = jsonObject1.optString("attr_value");
                                                myOrderOBAttr.cate_num = jsonObject1.optString("num");
                                                // Attribute rows carry their parent goods id, shop
                                                // id and order id so they can be tied back without
                                                // scanning the list.
                                                myOrderOBAttr.cate_good_id = goodsId;
                                                myOrderOBAttr.cate_shop_id = shop_id + "";
                                                myOrderOBAttr.cate_order_id = order_id + "";
                                                myOrderOBAttr.cate_order_type = orderType;
                                                myOrdersOBs.add(myOrderOBAttr);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //{将分类放入这个列表中显示}

                        MyOrderOB myOrderOBTail = new MyOrderOB();
                        myOrderOBTail.type = 3;
                        myOrderOBTail.total_category_num = category_num;
                        myOrderOBTail.total_goods_num = goods_num;
                        myOrderOBTail.total_total_price = total_price;
                        myOrderOBTail.total_shop_id = shop_id + "";
                        myOrderOBTail.total_order_id = order_id + "";
                        myOrderOBTail.total_order_type = orderType;
                        // The totals row also carries the order status.
                        myOrderOBTail.shop_status = status + "";
                        myOrdersOBs.add(myOrderOBTail);

                        // Only these two fixed status names add the refund row. The comparison is
                        // exact, so any other status_name text skips it.
                        if ("\u9000\u6b3e\u7533\u8bf7\u4e2d".equals(statusName) ||
                                "\u9000\u6b3e\u6210\u529f".equals(statusName)) {
                            //{将分类放入这个列表中显示}

                            MyOrderOB myOrderOBRefund = new MyOrderOB();
                            myOrderOBRefund.type = 5;
                            myOrderOBRefund.total_category_num = category_num;
                            myOrderOBRefund.total_goods_num = goods_num;
                            myOrderOBRefund.total_total_price = total_price;
                            myOrderOBRefund.total_shop_id = shop_id + "";
                            myOrderOBRefund.total_order_id = order_id + "";
                            myOrderOBRefund.total_order_type = orderType;
                            myOrdersOBs.add(myOrderOBRefund);
                        }

                        JSONArray jsonArrayButton = jsonObject.optJSONArray("button");
                        if (!(jsonArrayButton == null || jsonArrayButton.length() <= 0)) {

                            MyOrderOB myOrderOBButton = new MyOrderOB();
                            myOrderOBButton.type = 4;
                            myOrderOBButton.button_order_id = order_id + "";
                            myOrderOBButton.button_shop_id = shop_id + "";
                            myOrderOBButton.button_order_type = orderType;
                            myOrderOBButton.button_service_phone = servicePhone;


                            //保存自提码
                            myOrderOBButton.extract_code = code;

                            //退货单id
                            myOrderOBButton.button_apply_id = applyId;
                            //厂商客服电话
                            myOrderOBButton.button_platform_phone = platformPhone;

                            myOrderOBButton.apply_type = applyType;
                            //退货单id
                            myOrderOBButton.product_apply_id = applyId;

                            List<String> button = new LinkedList<>();
                            // Buttons are stored in reverse of the server order, so ["a","b","c"]
                            // becomes ["c","b","a"].
                            for (int k = jsonArrayButton.length() - 1; k >= 0; k--) {
                                button.add(jsonArrayButton.getString(k));
                            }
                            myOrderOBButton.button = button;
                            myOrderOBButton.tips = tips;
                            myOrdersOBs.add(myOrderOBButton);

                        }
                    }
                }

                // body is attached only after every order is parsed. An exception on any later
                // order, such as a goods entry without "guige", drops the whole list rather than
                // returning part of it.
                bodyOB.myOrderOBs = myOrdersOBs;
                responseBodyOB.body = bodyOB;
            }

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyOrderData Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 获取评价数据
     */
    public static ResponseBodyOB getMyOrderCommentData(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONObject throws when "body" is missing or not an object, which leaves body
            // unset. order_id, order_sn and order_time are required in the same way.
            JSONObject bodyObject = jsonObj.getJSONObject("body");
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();

                MyOrderCommentOB myOrderCommentOB = new MyOrderCommentOB();
                myOrderCommentOB.order_id = bodyObject.getString("order_id");
                myOrderCommentOB.order_sn = bodyObject.getString("order_sn");
                myOrderCommentOB.order_time = bodyObject.getString("order_time");

                // goods_info is optional. When it is missing or empty, myOrderCommentGoodOBs is
                // not assigned.
                JSONArray goodsInfos = bodyObject.optJSONArray("goods_info");
                if (!(goodsInfos == null || goodsInfos.length() <= 0)) {
                    List<MyOrderCommentGoodOB> myOrderCommentGoodOBs = new LinkedList<>();
                    for (int i = 0; i < goodsInfos.length(); i++) {
                        JSONObject goodsInfo = goodsInfos.getJSONObject(i);

                        if (goodsInfo != null) {
                            MyOrderCommentGoodOB myOrderCommentGoodOB = new MyOrderCommentGoodOB();
                            // Every goods entry must have price, goods_id, goods_name and image,
                            // or the parse ends.
                            myOrderCommentGoodOB.price = goodsInfo.getString("price");
                            myOrderCommentGoodOB.goods_id = goodsInfo.getString("goods_id");
                            myOrderCommentGoodOB.goods_name = goodsInfo.getString("goods_name");
                            myOrderCommentGoodOB.image = goodsInfo.getString("image");
                            myOrderCommentGoodOBs.add(myOrderCommentGoodOB);

                            myOrderCommentOB.myOrderCommentGoodOBs = myOrderCommentGoodOBs;
                        }
                    }
                }

                bodyOB.myOrderCommentOB = myOrderCommentOB;
                responseBodyOB.body = bodyOB;

            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getResponseGetCodeBody Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 提交评价
     */
    public static ResponseBodyOB getAddEvaluate(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObjs.getInt("resultCode");
            String resultMessage = jsonObjs.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            responseBodyOB.messageCodeMsg = jsonObjs.getString("body");
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 商家订单各种状态
     */
    public static ResponseBodyOB getStoreOrderNum(String jsonStr) {

        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject jsonObj = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = jsonObj.getInt("resultCode");
            String resultMessage = jsonObj.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            // optJSONObject lets body be missing without an exception, and body is then left
            // unset. Each count defaults to 0 when absent or not numeric.
            JSONObject bodyOBJ = jsonObject.optJSONObject("body");
            if (bodyOBJ != null) {
                BodyOB bodyOB = new BodyOB();

                StoreOrderNum storeOrderNum = new StoreOrderNum();

                storeOrderNum.pay = bodyOBJ.optInt("pay");
                storeOrderNum.evaluate = bodyOBJ.optInt("evaluate");
                storeOrderNum.received = bodyOBJ.optInt("received");
                storeOrderNum.send = bodyOBJ.optInt("send");
                storeOrderNum.refund = bodyOBJ.optInt("refund");

                bodyOB.storeOrderNum = storeOrderNum;
                responseBodyOB.body = bodyOB;
            }

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoreOrderNum Error:" + e.getMessage());
        }

        return responseBodyOB;
    }


    /**
     * 我的足迹
     */
    public static ResponseBodyOB getMyFootPrintData(String jsonStr) {

        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject jsonObj = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = jsonObj.getInt("resultCode");

            String resultMessage = jsonObj.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws if "body" is absent or not an array. An empty array leaves body
            // null rather than an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("body");

            if (!(jsonArray == null || jsonArray.length() <= 0)) {
                BodyOB bodyOB = new BodyOB();
                List<MyFootPrintOB> footPrintOBs = new LinkedList<>();


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    if (jsonObject1 != null) {
                        MyFootPrintOB myFootPrintOB = new MyFootPrintOB();

                        myFootPrintOB.goods_id = jsonObject1.optString("goods_id");
                        myFootPrintOB.category_id = jsonObject1.optString("category_id");
                        myFootPrintOB.category_name = jsonObject1.optString("category_name");
                        myFootPrintOB.goods_name = jsonObject1.optString("goods_name");
                        myFootPrintOB.original_price = jsonObject1.optString("original_price");
                        myFootPrintOB.photo = jsonObject1.optString("photo");
                        myFootPrintOB.price = jsonObject1.optString("price");
                        myFootPrintOB.status = jsonObject1.optString("status");
                        myFootPrintOB.num = jsonObject1.optInt("num");

                        myFootPrintOB.is_brand_join = jsonObject1.optInt("is_brand_join");
                        myFootPrintOB.brand_join_can_buy = jsonObject1.optInt("brand_join_can_buy");

                        // button stays null when the entry has no "button" object, so readers of
                        // myFootPrintOB.button must check for null.
                        JSONObject buttonObject = jsonObject1.optJSONObject("button");

                        ButtonStringBean buttonStringBean = null;

                        if (buttonObject != null) {
                            buttonStringBean = new ButtonStringBean();
                            String button = buttonObject.optString("button");
                            String txt = buttonObject.optString("txt");
                            buttonStringBean.button = button;
                            buttonStringBean.txt = txt;
                        }
                        myFootPrintOB.button = buttonStringBean;


                        footPrintOBs.add(myFootPrintOB);
                    }

                }

                bodyOB.footPrintOBs = footPrintOBs;
                responseBodyOB.body = bodyOB;
            }


            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyFootPrintData Error:" + e.getMessage());
        }

        return responseBodyOB;
    }


    /**
     * 我的收藏
     */
    public static ResponseBodyOB getMyFavoriteData(String jsonStr) {

        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject jsonObj = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = jsonObj.getInt("resultCode");

            String resultMessage = jsonObj.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws if "body" is absent or not an array. An empty array leaves body
            // null rather than an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("body");

            if (!(jsonArray == null || jsonArray.length() <= 0)) {
                BodyOB bodyOB = new BodyOB();
                List<MyFavoriteOB> footPrintOBs = new LinkedList<>();


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    if (jsonObject1 != null) {
                        MyFavoriteOB collectionOB = new MyFavoriteOB();

                        collectionOB.goods_id = jsonObject1.optString("goods_id");
                        collectionOB.goods_name = jsonObject1.optString("goods_name");
                        collectionOB.original_price = jsonObject1.optString("original_price");
                        collectionOB.photo = jsonObject1.optString("photo");
                        collectionOB.price = jsonObject1.optString("price");
                        collectionOB.status = jsonObject1.optString("status");
                        collectionOB.num = jsonObject1.optInt("num");

                        collectionOB.is_brand_join = jsonObject1.optInt("is_brand_join");
                        collectionOB.brand_join_can_buy = jsonObject1.optInt("brand_join_can_buy");

                        // button stays null when the entry has no "button" object, so readers of
                        // collectionOB.button must check for null.
                        JSONObject buttonObject = jsonObject1.optJSONObject("button");

                        ButtonStringBean buttonStringBean = null;

                        if (buttonObject != null) {
                            buttonStringBean = new ButtonStringBean();
                            String button = buttonObject.optString("button");
                            String txt = buttonObject.optString("txt");
                            buttonStringBean.button = button;
                            buttonStringBean.txt = txt;
                        }
                        collectionOB.button = buttonStringBean;
                        footPrintOBs.add(collectionOB);
                    }

                }

                bodyOB.favoriteOBs = footPrintOBs;
                responseBodyOB.body = bodyOB;
            }


            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyFootPrintData Error:" + e.getMessage());
        }

        return responseBodyOB;
    }

    public static ResponseBodyOB getStoreAddSuggest(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObjs.getInt("resultCode");
            String resultMessage = jsonObjs.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            responseBodyOB.messageCodeMsg = jsonObjs.getString("body");
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /*
     * Static helpers that parse server JSON responses into response objects.
     */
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

    /*
     * Json解析工具类
     */
    /**
     * 订单详情:订单基础信息
     */
    public static ResponseBodyOB getOrderDetail(String responseStr) {
        // The result is created before the body is parsed, and the body is attached only at the
        // very end. After any later exception the caller still gets resultCode and resultMessage,
        // but body stays null. Null is returned only for empty input or for top-level text that
        // does not parse as a JSON object.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body值
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();
                OrderInfoOB orderInfoOB = new OrderInfoOB();
                orderInfoOB.order_id = bodyObject.optString("order_id");
                orderInfoOB.order_status = bodyObject.optString("order_status");
                orderInfoOB.full_reduction_cut_money = bodyObject.optString("full_reduction_cut_money");
                orderInfoOB.order_type = bodyObject.optString("order_type");
                orderInfoOB.status_name = bodyObject.optString("status_name");
                orderInfoOB.order_sn = bodyObject.optString("order_sn");
                orderInfoOB.order_time = bodyObject.optString("order_time");
                orderInfoOB.pay_type = bodyObject.optString("pay_type");
                orderInfoOB.user_name = bodyObject.optString("user_name");
                orderInfoOB.consignee_name = bodyObject.optString("consignee_name");
                orderInfoOB.consignee_mobile = bodyObject.optString("consignee_mobile");
                orderInfoOB.consignee_address = bodyObject.optString("consignee_address");
                orderInfoOB.messages = bodyObject.optString("messages");
                orderInfoOB.extract_code = bodyObject.optString("extract_code");
                orderInfoOB.shop_id = bodyObject.optString("shop_id");
                orderInfoOB.shop_name = bodyObject.optString("shop_name");
                orderInfoOB.logo = bodyObject.optString("logo");
                orderInfoOB.service_phone = bodyObject.optString("service_phone");
                orderInfoOB.platform_phone = bodyObject.optString("platform_phone");
                // Missing numeric keys read as 0 and missing text keys read as "", so an absent
                // field looks the same as a zero or empty one. Amounts stay strings as sent.
                orderInfoOB.has_pay = bodyObject.optInt("has_pay");
                orderInfoOB.ali_pay = bodyObject.optString("ali_pay");
                orderInfoOB.wechat_pay = bodyObject.optString("wechat_pay");
                orderInfoOB.union_pay = bodyObject.optString("union_pay");
                orderInfoOB.is_self_extract = bodyObject.optInt("is_self_extract");
                orderInfoOB.all_price = bodyObject.optString("all_price");
                orderInfoOB.express_fee = bodyObject.optString("express_fee");
                orderInfoOB.voucher_pay = bodyObject.optString("voucher_pay");
                orderInfoOB.coupon_pay = bodyObject.optString("coupon_pay");
                orderInfoOB.total_price = bodyObject.optString("total_price");
                orderInfoOB.goods_price = bodyObject.optString("goods_price");
                orderInfoOB.balance_pay = bodyObject.optString("balance_pay");
                orderInfoOB.advance_pay = bodyObject.optString("advance_pay");
                // 按钮
                JSONArray buttonArray = bodyObject.optJSONArray("button");
                orderInfoOB.can_change_address = bodyObject.optInt("can_change_address");
                orderInfoOB.area_address = bodyObject.optString("area_address");
                orderInfoOB.detail_address = bodyObject.optString("detail_address");
                orderInfoOB.brand_card_amount = bodyObject.optString("brand_card_amount");

                if (buttonArray != null && buttonArray.length() > 0) {
                    List<String> buttonList = new LinkedList<>();
                    // Buttons are stored in the reverse of the server order: ["a","b","c"] becomes
                    // [c, b, a]. Keep the loop descending to keep that order.
                    for (int b = buttonArray.length() - 1; b >= 0; b--) {
                        buttonList.add(buttonArray.getString(b));
                    }
                    orderInfoOB.buttonStr = buttonList;
                }
                // 自提码界面信息,self_extract是一个json字符串
                String selfExtractStr = bodyObject.optString("self_extract");
                // optString returns "" when self_extract is absent. When it is a nested object,
                // optString returns that object's JSON text, so both forms reach the parse below.
                if (!TextUtils.isEmpty(selfExtractStr)) {
                    if (selfExtractStr.equals("{}")) {
                        // 不处理为空的情况
                        SelfExtract selfExtract = new SelfExtract();
                    } else {
                        // This has its own try block, so a malformed self_extract only leaves
                        // selfExtract unset and the rest of the order still parses.
                        try {
                            JSONObject selfExtractObject = new JSONObject(selfExtractStr);
                            SelfExtract selfExtract = new SelfExtract();
                            selfExtract.address = selfExtractObject.optString("address");
                            selfExtract.contact = selfExtractObject.optString("contact");
                            selfExtract.mobile = selfExtractObject.optString("mobile");
                            orderInfoOB.selfExtract = selfExtract;
                        } catch (Exception e) {
                        }
                    }
                }
                // 订单信息
                JSONArray footArray = bodyObject.optJSONArray("foot");
                if (footArray != null && footArray.length() > 0) {
                    Map<String, String> orderInfoMap = new LinkedHashMap<>();
                    for (int i = 0; i < footArray.length(); i++) {
                        Object object = footArray.get(i);
                        // Each foot element is parsed again from its text, so an element that is
                        // not a JSON object (or JSON object text) throws and drops the order body.
                        // LinkedHashMap keeps the server order. A repeated left label keeps its
                        // first position but takes the later right value.
                        JSONObject ob = new JSONObject(object.toString());
                        orderInfoMap.put(ob.optString("left"), ob.optString("right"));
                    }
                    orderInfoOB.orderInfoMap = orderInfoMap;
                }
                // 订单header
                JSONObject headJsonObject = bodyObject.optJSONObject("head");
                // head is read with get, so a missing title or detail key throws. The catch then
                // returns the result with no body at all, and every section parsed above is lost
                // with it.
                orderInfoOB.orderTitle = (String) headJsonObject.get("title");
                orderInfoOB.orderDetails = (String) headJsonObject.get("detail");

                //退款信息
                JSONArray refundInfoArray = bodyObject.optJSONArray("refund_info");
                if (refundInfoArray != null && refundInfoArray.length() > 0) {
                    List<RefundInfoOB> orderInfoOBs = new LinkedList<>();
                    for (int m = 0; m < refundInfoArray.length(); m++) {
                        // optJSONObject skips entries that are not objects. This differs from
                        // goods_info below, where such an entry throws.
                        JSONObject jsonObject1 = refundInfoArray.optJSONObject(m);
                        if (jsonObject1 != null) {
                            String label = jsonObject1.optString("label");
                            String value = jsonObject1.optString("value");
                            RefundInfoOB orderInfoOB1 = new RefundInfoOB(label, value);
                            orderInfoOBs.add(orderInfoOB1);
                        }
                    }
                    orderInfoOB.refundInfoOBs = orderInfoOBs;
                }
                //商品信息 orderInfoGoodOBS
                JSONArray goodsArray = bodyObject.optJSONArray("goods_info");
                if (goodsArray != null && goodsArray.length() > 0) {
                    List<OrderInfoGoodOB> orderInfoGoodOBS = new LinkedList<>();
                    for (int m = 0; m < goodsArray.length(); m++) {
                        // getJSONObject throws for an entry that is not an object, and that drops
                        // the whole order body.
                        JSONObject jsonObject1 = goodsArray.getJSONObject(m);
                        if (jsonObject1 != null) {
                            OrderInfoGoodOB orderInfoGoodOB = new OrderInfoGoodOB();
                            orderInfoGoodOB.type = 0;

                            String express_type_name = jsonObject1.optString("express_type_name");
                            String express_fee = jsonObject1.optString("express_fee");
                            // Each goods entry must have express_type, order_goods_id and
                            // refund_id. getInt throws when one of them is missing or not numeric,
                            // and the whole order body is dropped, not just this entry.
                            int express_type = jsonObject1.getInt("express_type");
                            int order_goods_id = jsonObject1.getInt("order_goods_id");
                            int refund_id = jsonObject1.getInt("refund_id");
                            String button = jsonObject1.optString("button");

                            String good_goods_id = jsonObject1.optString("goods_id");
                            String good_goods_name = jsonObject1.optString("goods_name");
                            String good_num = jsonObject1.optString("num");
                            String good_photo = jsonObject1.optString("photo");
                            String good_price = jsonObject1.optString("price");
                            String good_total_price = jsonObject1.optString("total_price");
                            String good_attr_show = jsonObject1.optString("attr_show");

                            orderInfoGoodOB.good_goods_id = good_goods_id;
                            orderInfoGoodOB.good_goods_name = good_goods_name;
                            orderInfoGoodOB.good_num = good_num;
                            orderInfoGoodOB.good_photo = good_photo;
                            orderInfoGoodOB.good_price = good_price;
                            orderInfoGoodOB.good_total_price = good_total_price;
                            orderInfoGoodOB.good_attr_show = good_attr_show;

                            orderInfoGoodOB.express_fee = express_fee;
                            orderInfoGoodOB.express_type = express_type;
                            orderInfoGoodOB.order_goods_id = order_goods_id;
                            orderInfoGoodOB.refund_id = refund_id;
                            orderInfoGoodOB.button = button;
                            orderInfoGoodOB.express_type_name = express_type_name;

                            orderInfoGoodOBS.add(orderInfoGoodOB);
                        }
                    }
                    orderInfoOB.orderInfoGoodOBs = orderInfoGoodOBS;
                }
                bodyOB.orderInfoOB = orderInfoOB;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            // Every failure inside the order body ends here. The returned object keeps its code
            // and message but has no body.
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 登出
     */
    public static ResponseBodyOB getLoginOut(String responseStr) {
        // Unlike the parsers that build the result first, any exception here returns null instead
        // of a result carrying the code. Callers must handle null for malformed replies as well as
        // for empty input.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 海外信息
     */
    public static ResponseBodyOB getOverSeaData(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body值
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            // The overseas data is attached only when body is present as an object. The ID card
            // fields default to "" when absent.
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();
                HasOverSeaOB hasOverSeaOB = new HasOverSeaOB();
                hasOverSeaOB.id_card = bodyObject.optString("id_card");
                hasOverSeaOB.id_card_format = bodyObject.optString("id_card_format");
                hasOverSeaOB.id_card_name = bodyObject.optString("id_card_name");
                hasOverSeaOB.id_card_positive_image = bodyObject.optString("id_card_positive_image");
                hasOverSeaOB.id_card_reverse_image = bodyObject.optString("id_card_reverse_image");
                bodyOB.hasOverSeaOB = hasOverSeaOB;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getOverSeaData Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 添加卡结果
     */
    public static ResponseBodyOB getStoresAddCard(String responseStr) {
        // Same contract as getLoginOut: null on empty input or on any exception.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 加密密保问题
     */
    public static ResponseBodyOB getEncrytedProblem(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // A missing or empty body array leaves body null. Callers see null, not an empty list,
            // when there are no questions.
            JSONArray bodyArray = jsonObject.optJSONArray("body");
            if (bodyArray != null && bodyArray.length() > 0) {
                BodyOB bodyOB = new BodyOB();
                List<PayEncryptedOB> payEncryptedOBs = new LinkedList<>();
                for (int i = 0; i < bodyArray.length(); i++) {
                    JSONObject jsonChild = bodyArray.getJSONObject(i);
                    // Only problem_id and problem are taken from each entry; both read as "" when
                    // absent.
                    if (jsonChild != null) {
                        PayEncryptedOB payEncryptedOB = new PayEncryptedOB();
                        payEncryptedOB.problem_id = jsonChild.optString("problem_id");
                        payEncryptedOB.problem = jsonChild.optString("problem");
                        payEncryptedOBs.add(payEncryptedOB);
                    }
                }
                bodyOB.payEncryptedOBs = payEncryptedOBs;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 提交密保问题
     */
    public static ResponseBodyOB getSubmitEncrypted(String responseStr) {
        // Same contract as getLoginOut: null on empty input or on any exception.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 设置支付密码
     */
    public static ResponseBodyOB getPaymentPayment(String responseStr) {
        // Same contract as getLoginOut: null on empty input or on any exception.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 登录结果
     */
    public static ResponseBodyOB getStoresLogin(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();
                bodyOB.id = bodyObject.optString("id");
                bodyOB.token = bodyObject.optString("token");
                bodyOB.sign = bodyObject.optString("sign");
                bodyOB.tmp_token = bodyObject.optString("tmp_token");
                bodyOB.name = bodyObject.optString("name");
                // total_num and need_change_password are read only when resultCode is 1, and then
                // they are required. getInt and getString throw when either is absent, and the
                // catch returns the code and message with no body.
                if (resultCode == 1) {
                    bodyOB.total_num = bodyObject.getInt("total_num");
                    bodyOB.need_change_password = bodyObject.getString("need_change_password");
                }
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 注册结果
     */
    public static ResponseBodyOB getStoresRegister(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            BodyOB bodyOB = new BodyOB();
            RegistInfoOB registInfoOB = new RegistInfoOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONObject throws when body is missing or is not an object. The result is still
            // returned with its code and message.
            JSONObject bodyObject = jsonObject.getJSONObject("body");
            bodyObject.optInt("id");
            bodyObject.optString("invite_token");
            bodyOB.registInfoOB = registInfoOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 版本更新
     */
    public static ResponseBodyOB getAppUpgrade(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws when body is missing or is not an array. The result still
            // carries resultCode and resultMessage.
            JSONArray bodyArray = jsonObject.getJSONArray("body");
            if (bodyArray != null && bodyArray.length() > 0) {
                for (int i = 0; i < bodyArray.length(); i++) {
                    bodyArray.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 检测版本升级
     */
    public static ResponseBodyOB getAppVersionCheck(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body is required here. If it is missing or not an object, getJSONObject throws; the
            // version fields stay unset, but the code and message are still returned.
            JSONObject bodyObject = jsonObject.getJSONObject("body");
            if (bodyObject != null) {
                String link = bodyObject.optString("link");
                String version = bodyObject.optString("version");
                String need_update = bodyObject.optString("need_update");
                String coercion_update = bodyObject.optString("coercion_update");
                // Version data is stored on the response object itself, not in body. The update
                // flags stay strings as sent.
                responseBodyOB.link = link;
                responseBodyOB.version = version;
                responseBodyOB.need_update = need_update;
                responseBodyOB.coercion_update = coercion_update;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }
    /**
     * 促销活动列表解析
     */
    public static ResponseBodyOB getGoodsListModel(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            BodyOB bodyOB = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body must be an array, because a missing body throws. In both that case and an empty
            // array, body stays null.
            JSONArray jsonArray = jsonObject.getJSONArray("body");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<PromotionModel> models = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1 != null) {
                        PromotionModel model = new PromotionModel();
                        model.activity_name = jsonObject1.optString("activity_name");
                        model.advance_id = jsonObject1.optString("advance_id");
                        // end_time comes from activity_end_time, while start_time comes from
                        // start_time.
                        model.end_time = jsonObject1.optString("activity_end_time");
                        model.img = jsonObject1.optString("img");
                        model.show_title = jsonObject1.optString("show_title");
                        model.shop_id = jsonObject1.optString("shop_id");
                        model.shop_name = jsonObject1.optString("shop_name");
                        model.start_time = jsonObject1.optString("start_time");
                        model.status = jsonObject1.optString("status");
                        models.add(model);
                    }
                }
                bodyOB.promotionModels = models;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 促销商品列表解析
     */
    public static ResponseBodyOB getPromotionListData(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            BodyOB bodyOB = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            jsonObject.optInt("page_finish");
            jsonObject.optInt("page");
            jsonObject.optString("num");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // optJSONArray tolerates a missing or non-array body. An empty array also leaves body
            // null.
            JSONArray jsonArray = jsonObject.optJSONArray("body");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<PromotionListModel> listModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1 != null) {
                        PromotionListModel model = new PromotionListModel();
                        model.goods_id = jsonObject1.optString("goods_id");
                        // num, small_num and sales_quota read as 0 when they are absent or not
                        // numeric.
                        model.num = jsonObject1.optInt("num");
                        model.photo = jsonObject1.optString("photo");
                        model.price = jsonObject1.optString("price");
                        model.small_num = jsonObject1.optInt("small_num");
                        model.title = jsonObject1.optString("title");
                        model.attr_show = jsonObject1.optString("attr_show");
                        model.sales_quota = jsonObject1.optInt("sales_quota");
                        listModels.add(model);
                    }
                }
                bodyOB.promotionListModels = listModels;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /*
     * 解析数据并且放入Java Bean 实体类
     */
    /**
     * Parses a response whose body is an array of promotion items. Returns null for null or empty
     * input, and also for malformed JSON, because the exception is caught before rbo is assigned.
     * A missing resultCode becomes 0 and a missing resultMessage becomes "".
     */
    public static ResponseBodyOB getPurchaselist(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws when body is missing or is not an array. The catch then returns
            // rbo with code and message but a null body, so the null test below never sees null.
            JSONArray optJSONArray = jsonObject.getJSONArray("body");
            // An empty array leaves rbo.body null, not an empty list.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<PromotionListModel> pmls = new ArrayList<PromotionListModel>();

                for (int i = 0; i < optJSONArray.length(); i++) {

                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop through the catch.
                    JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                    if (jsonObject2 != null) {
                        String goods_id = jsonObject2.optString("goods_id");
                        // optInt gives 0 for a missing or non-numeric value, so an absent count
                        // reads the same as a zero count.
                        int num = jsonObject2.optInt("num");
                        String photo = jsonObject2.optString("photo");
                        String price = jsonObject2.optString("price");
                        int small_num = jsonObject2.optInt("small_num");
                        String title = jsonObject2.optString("title");
                        PromotionListModel pml = new PromotionListModel();
                        pml.goods_id = goods_id;
                        pml.num = num;
                        pml.photo = photo;
                        pml.price = price;
                        pml.small_num = small_num;
                        pml.title = title;
                        pmls.add(pml);

                    }
                    // This runs on every pass, so a throw at index i still leaves items 0 to i-1
                    // in the returned body.
                    body.promotionListModels = pmls;
                    rbo.body = body;

                }
            }

        } catch (Exception e) {
            L.e("JsonUtils.class",
                    "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses a single detail object. A missing or non-object body gives rbo with code and message
     * and a null body.
     */
    public static ResponseBodyOB getActivtyListData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);

            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            if (optJSONObject != null) {
                AdvanceDetailOB adoBean = new AdvanceDetailOB();
                int advance_id = optJSONObject.optInt("advance_id");
                List<String> photos = new ArrayList<String>();
                // A missing photos array leaves photoList as an empty list rather than null.
                JSONArray optJSONArray = optJSONObject.optJSONArray("photos");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String string = optJSONArray.getString(i);
                        photos.add(string);
                    }
                }
                String activity_name = optJSONObject
                        .optString("activity_name");
                String shop_name = optJSONObject.optString("shop_name");
                String service_phone = optJSONObject.optString("service_phone");

                String price = optJSONObject.optString("price");

                String start_time = optJSONObject.optString("start_time");
                // The server key is activity_end_time, but it is stored in the end_time field.
                String activity_end_time = optJSONObject
                        .optString("activity_end_time");
                String status = optJSONObject.optString("status");
                String content = optJSONObject.optString("content");
                // num is read as a string here, while the list parsers read num as an int.
                String num = optJSONObject.optString("num");
                adoBean.advance_id = advance_id;
                adoBean.photoList = photos;
                adoBean.shop_name = shop_name;
                adoBean.service_phone = service_phone;
                adoBean.activity_name = activity_name;
                adoBean.price = price;
                adoBean.start_time = start_time;
                adoBean.end_time = activity_end_time;
                adoBean.status = status;
                adoBean.content = content;
                adoBean.num = num;
                body.detailOB = adoBean;
                rbo.body = body;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses a settlement summary. The model is built up front but is only attached when body is
     * an object.
     */
    public static ResponseBodyOB getAdvanceSettlementData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            AdvanceSettlementModel bodyBean = new AdvanceSettlementModel();
            if (optJSONObject != null) {
                String image = optJSONObject.optString("image");
                String title = optJSONObject.optString("title");
                String shop_name = optJSONObject.optString("shop_name");
                String unit_price = optJSONObject.optString("unit_price");
                String total_price = optJSONObject.optString("total_price");
                int buy_num = optJSONObject.optInt("buy_num");
                // show_title is stored in the rebates field, not in a field of the same name.
                String show_title = optJSONObject.optString("show_title");
                bodyBean.buy_num = buy_num;
                bodyBean.rebates = show_title;
                bodyBean.total_price = total_price;
                bodyBean.unit_price = unit_price;
                bodyBean.shop_name = shop_name;
                bodyBean.title = title;
                bodyBean.image = image;
                body.settlementModel = bodyBean;
                rbo.body = body;

            }

        } catch (Exception e) {
            L.e("JsonUtils.class",
                    "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * The body here is an array of bare order ids, not objects. There is no length check, so an
     * empty array still yields an empty paymentOBs list and a non-null body.
     */
    public static ResponseBodyOB getAdvanceOrder(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null) {
                List<OrderPaymentOB> paymentOBs = new ArrayList<OrderPaymentOB>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    OrderPaymentOB paymentOB = new OrderPaymentOB();
                    // getInt throws on an element that is not numeric. The body is only attached
                    // after the loop, so one bad id drops every id and leaves rbo.body null.
                    int optInt = optJSONArray.getInt(i);
                    L.e("JsonUtils.class", "订单ID:" + optInt);
                    paymentOB.orderId = optInt;
                    paymentOBs.add(paymentOB);
                }
                body.paymentOBs = paymentOBs;
                rbo.body = body;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class",
                    "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Unlike getPurchaselist, this uses optJSONArray, so a missing body just leaves rbo.body null
     * without going through the catch. An empty array also leaves it null.
     */
    public static ResponseBodyOB getPurchaseListModel(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<PurchaseModel> pmls = new ArrayList<PurchaseModel>();

                for (int i = 0; i < optJSONArray.length(); i++) {

                    JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                    if (jsonObject2 != null) {
                        String advance_balance = jsonObject2
                                .optString("advance_balance");
                        String rebates_balance = jsonObject2
                                .optString("rebates_balance");
                        String advance_id = jsonObject2
                                .optString("advance_id");
                        String activity_name = jsonObject2
                                .optString("activity_name");
                        String status = jsonObject2.optString("status");
                        String img = jsonObject2.optString("img");
                        String shop_name = jsonObject2.optString("shop_name");
                        String price = jsonObject2.optString("price");
                        String rebates = jsonObject2.optString("rebates");
                        String start_time = jsonObject2.optString("start_time");
                        String show_title = jsonObject2.optString("show_title");
                        String end_time = jsonObject2.optString("end_time");
                        // Defaults to 0 when absent.
                        int rebates_balance_disabled = jsonObject2.optInt("rebates_balance_disabled");
                        // Arguments are positional and must follow PurchaseModel's constructor
                        // order. end_time comes before rebates_balance_disabled, and show_title is
                        // last.
                        PurchaseModel purchaseModel = new PurchaseModel(advance_balance, rebates_balance, advance_id,
                                activity_name, status, img, shop_name, price, rebates, start_time, end_time, rebates_balance_disabled, show_title);
                        pmls.add(purchaseModel);

                    }

                }
                body.purchaseModels = pmls;
                rbo.body = body;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses the prepaid activity detail into AdvanceDeatilModel.
     */
    public static ResponseBodyOB getAdvancedetailData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            AdvanceDeatilModel bodyBean = new AdvanceDeatilModel();
            if (optJSONObject != null) {
                // The server key is name, but it fills shop_name.
                String shop_name = optJSONObject.optString("name");
                String service_phone = optJSONObject.optString("service_phone");
                optJSONObject.optInt("advance_id");
                String advance_name = optJSONObject.optString("advance_name");
                String content = optJSONObject.optString("content");

                String start_time = optJSONObject.optString("start_time");
                String end_time = optJSONObject.optString("end_time");
                int rebates_balance_disabled = optJSONObject.optInt("rebates_balance_disabled");
                // getJSONArray throws when photos is missing or not an array. That drops the whole
                // body, while code and message are still returned.
                JSONArray photosArray = optJSONObject.getJSONArray("photos");
                List<String> photoList = new ArrayList<String>();
                if (photosArray != null && photosArray.length() > 0) {
                    for (int j = 0; j < photosArray.length(); j++) {
                        String url = photosArray.getString(j);
                        photoList.add(url);
                    }
                }
                String buy_num = optJSONObject.optString("buy_num");
                // optDouble returns NaN, not 0, when the value is missing or non-numeric, so
                // callers formatting these balances must handle NaN.
                double advance_balance = optJSONObject.optDouble("advance_balance");
                double rebates_balance = optJSONObject.optDouble("rebates_balance");
                bodyBean.activity_end_time = end_time;
                bodyBean.advance_balance = advance_balance;
                bodyBean.advance_name = advance_name;
                bodyBean.buy_num = buy_num;
                bodyBean.content = content;
                bodyBean.photos = photoList;
                bodyBean.rebates_balance = rebates_balance;
                bodyBean.rebates_balance_disabled = rebates_balance_disabled;
                bodyBean.service_phone = service_phone;
                bodyBean.shop_name = shop_name;
                bodyBean.start_time = start_time;
                body.advanceDeatilModel = bodyBean;
                rbo.body = body;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses the user's activity orders into PreActOrderModel items.
     */
    public static ResponseBodyOB getActivityMyOrderData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws on a missing body, which returns rbo with a null body. An empty
            // array also leaves the body null.
            JSONArray optJSONArray = jsonObject.getJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                BodyOB body = new BodyOB();
                // The list is attached to body before it is filled, so items added in the loop are
                // already visible through body.preActOrderModels.
                List<PreActOrderModel> preActOrders = body.preActOrderModels = new LinkedList<PreActOrderModel>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws on a non-object element. The body is attached only
                    // after the loop, so one bad element leaves rbo.body null.
                    JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                    if (jsonObject2 != null) {
                        PreActOrderModel preOrder = new PreActOrderModel();
                        String order_id = jsonObject2.optString("order_id");
                        // 商家的名字
                        String shop_name = jsonObject2.optString("shop_name");
                        // 交易状态
                        String status_name = jsonObject2.optString("status_name");
                        String activity_name = jsonObject2.optString("activity_name");
                        // 购买数量
                        int buy_num = jsonObject2.optInt("buy_num");
                        // 单价
                        String unit_price = jsonObject2.optString("unit_price");
                        // 图片的地址
                        String activity_image = jsonObject2.optString("activity_image");
                        // 总价格
                        String total_price = jsonObject2.optString("total_price");
                        // 订单类型
                        int order_type = jsonObject2.optInt("order_type");
                        // 集合接收参数 获取按钮（倒序）
                        List<String> buttons = new LinkedList<String>();
                        JSONArray optJSONArray2 = jsonObject2.optJSONArray("button");
                        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                            // Buttons are stored in reverse server order. For example,
                            // ["a","b","c"] becomes ["c","b","a"]. Code that indexes buttons by
                            // position depends on this order.
                            for (int j = optJSONArray2.length() - 1; j >= 0; j--) {
                                String string = optJSONArray2.getString(j);
                                buttons.add(string);
                            }
                        }
                        preOrder.activity_name = activity_name;
                        preOrder.order_id = order_id;
                        preOrder.button = buttons;
                        preOrder.buy_num = buy_num;
                        preOrder.order_type = order_type;
                        preOrder.shop_name = shop_name;
                        preOrder.total_price = total_price;
                        preOrder.unit_price = unit_price;
                        preOrder.status_name = status_name;
                        preOrder.activity_image = activity_image;
                        preActOrders.add(preOrder);
                    }
                }
                rbo.body = body;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyOrderData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses one order detail into PreOrderInfoOB. A missing body object leaves rbo.body null.
     */
    public static ResponseBodyOB getAdvanListDetail(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            if (optJSONObject != null) {
                BodyOB body = new BodyOB();
                PreOrderInfoOB preOrderInfoOB = new PreOrderInfoOB();
                String user_name = optJSONObject.optString("user_name");
                String user_image = optJSONObject.optString("user_image");
                // order_id is an int here, while the order list stores it as a string. A missing
                // or non-numeric id becomes 0.
                int order_id = optJSONObject.optInt("order_id");
                String status_name = optJSONObject.optString("status_name");
                String order_sn = optJSONObject.optString("order_sn");
                String order_time = optJSONObject.optString("order_time");
                String pay_time = optJSONObject.optString("pay_time");
                int buy_num = optJSONObject.optInt("buy_num");
                // 预付款的单价
                String unit_price = optJSONObject.optString("unit_price");

                String total_price = optJSONObject.optString("total_price");
                String messages = optJSONObject.optString("messages");
                String message = optJSONObject.optString("message");
                String logo = optJSONObject.optString("logo");
                String shop_name = optJSONObject.optString("shop_name");
                String activity_image = optJSONObject.optString("activity_image");
                String activity_name = optJSONObject.optString("activity_name");
                int has_pay = optJSONObject.optInt("has_pay");
                String balance_pay = optJSONObject.optString("balance_pay");
                // Each pay amount is NaN when absent, unlike balance_pay, which is read as a
                // string and becomes "".
                double union_pay = optJSONObject.optDouble("union_pay");
                double ali_pay = optJSONObject.optDouble("ali_pay");
                double wechat_pay = optJSONObject.optDouble("wechat_pay");
                String pay_type = optJSONObject.optString("pay_type");
                int order_type = optJSONObject.optInt("order_type");
                // Always assigned, so buttons is never null. It is empty when the button array is
                // missing.
                List<String> buttons = new LinkedList<String>();
                preOrderInfoOB.user_name = user_name;
                preOrderInfoOB.user_image = user_image;
                preOrderInfoOB.order_id = order_id;
                preOrderInfoOB.status_name = status_name;
                preOrderInfoOB.order_sn = order_sn;
                preOrderInfoOB.order_time = order_time;
                preOrderInfoOB.pay_time = pay_time;
                preOrderInfoOB.buy_num = buy_num;
                preOrderInfoOB.unit_price = unit_price;
                preOrderInfoOB.total_price = total_price;
                preOrderInfoOB.messages = messages;
                preOrderInfoOB.message = message;
                preOrderInfoOB.logo = logo;
                preOrderInfoOB.shop_name = shop_name;
                preOrderInfoOB.activity_image = activity_image;
                preOrderInfoOB.activity_name = activity_name;
                preOrderInfoOB.has_pay = has_pay;
                preOrderInfoOB.balance_pay = balance_pay;
                preOrderInfoOB.union_pay = union_pay;
                preOrderInfoOB.ali_pay = ali_pay;
                preOrderInfoOB.wechat_pay = wechat_pay;
                preOrderInfoOB.pay_type = pay_type;
                preOrderInfoOB.order_type = order_type;
                // 按钮数组（倒序）
                JSONArray optJSONArray = optJSONObject.optJSONArray("button");
                if (optJSONArray != null) {
                    // Reversed like the list parser. For example, server ["pay","cancel"] becomes
                    // ["cancel","pay"].
                    for (int j = optJSONArray.length() - 1; j >= 0; j--) {
                        String optString = optJSONArray.getString(j);
                        buttons.add(optString);
                    }
                }
                preOrderInfoOB.buttons = buttons;
                body.preOrderInfoOB = preOrderInfoOB;
                rbo.body = body;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * rbo.body is always set once the JSON parses, even for a missing or empty array. In that case
     * orderDetailOBs is simply left unset on the BodyOB.
     */
    public static ResponseBodyOB getActivityOrderDetail(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            BodyOB body = new BodyOB();
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<ActivityOrderDetailOB> orderDetailOBs = new ArrayList<ActivityOrderDetailOB>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // optJSONObject returns null for a non-object element, so such entries are
                    // skipped instead of aborting the whole parse.
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {

                        String title = optJSONObject.optString("title");
                        String price = optJSONObject.optString("price");
                        String create_time = optJSONObject.optString("create_time");
                        ActivityOrderDetailOB activityOrderDetailOB = new ActivityOrderDetailOB(title, price, create_time);
                        orderDetailOBs.add(activityOrderDetailOB);
                    }
                }
                body.orderDetailOBs = orderDetailOBs;
            }
            rbo.body = body;

        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }

        return rbo;
    }

    /**
     * Same contract as getActivityOrderDetail. The body is always attached, and redPacketOBs is
     * set only when the array has entries.
     */
    public static ResponseBodyOB getRedPacketDataList(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            BodyOB body = new BodyOB();
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<RedPacketOB> redPacketDetailOB = new ArrayList<RedPacketOB>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Non-object elements are skipped. The remaining coupons keep their server
                    // order.
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String coupon_id = optJSONObject.optString("coupon_id");
                        String coupon_money = optJSONObject.optString("coupon_money");
                        String use_range = optJSONObject.optString("use_range");
                        String status = optJSONObject.optString("status");
                        String mobile = optJSONObject.optString("mobile");
                        String start_time = optJSONObject.optString("start_time");
                        String end_time = optJSONObject.optString("end_time");
                        String msg = optJSONObject.optString("msg");
                        RedPacketOB redPacketOB = new RedPacketOB(coupon_id, coupon_money, use_range, status, mobile, start_time, end_time, msg);
                        redPacketDetailOB.add(redPacketOB);
                    }
                }
                body.redPacketOBs = redPacketDetailOB;
            }
            rbo.body = body;

        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }

        return rbo;
    }

    /**
     * Same contract as getActivityOrderDetail. The body is always attached, and
     * purchasedShopListOBs is set only for a non-empty array.
     */
    public static ResponseBodyOB getAdvancePurchasedShopList(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            BodyOB body = new BodyOB();
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<PurchasedShopListModel> list = new ArrayList<PurchasedShopListModel>();
                for (int i = 0; i < optJSONArray.length(); i++) {

                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        // shop_id is kept as a string. A missing id becomes "" rather than null.
                        String shop_id = optJSONObject.optString("shop_id");
                        String shop_name = optJSONObject.optString("shop_name");
                        PurchasedShopListModel purchasedShopListOB = new PurchasedShopListModel(shop_id, shop_name);
                        list.add(purchasedShopListOB);
                    }
                }
                body.purchasedShopListOBs = list;
            }
            rbo.body = body;

        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }

        return rbo;
    }

    /*
     * Turns server JSON strings into ResponseBodyOB objects. Every method reads the top-level
     * "resultCode" and "resultMessage" fields the same way. Missing fields come back as 0 or ""
     * because only the opt* accessors are used for them.
     */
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


    /*
     * Json解析工具
     */
	/*
	 * 获取首页的网络数据
	 * 解析出错时返回已解析的响应头（不含 body），未能解析响应头时返回 null
	 * */
	public static ResponseBodyOB getHomeData(String str) {
		// Stays null until the header is built. Empty input returns null, and so does text that
		// JSONObject cannot parse, because that throws before the header is created.
		ResponseBodyOB mResponseBodyOB = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject totalJson = new JSONObject(str);

			// optInt gives 0 and optString gives "" when the key is missing. A header is therefore
			// always built once the top-level object parses.
			int resultCode = totalJson.optInt("resultCode");
			String resultMessage = totalJson.optString("resultMessage");
			mResponseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB mBodyOB = new BodyOB();


			JSONObject bodyJson = totalJson.optJSONObject("body");
			if (null != bodyJson) {
				//首页秒杀横幅
				String  seckill_banner  = bodyJson.optString("seckill_banner");
				mBodyOB.seckill_banner = seckill_banner;

				//换皮肤的实体类
				ThemeInfo stickyTime = null;
				JSONObject themeJson = bodyJson.optJSONObject("themes");
				if (null != themeJson) {
					String background_color = themeJson.optString("background_color");
					String icon_font_color = themeJson.optString("icon_font_color");
					String background_image = themeJson.optString("background_image");//中部区域背景图
					// The colors are read as ints, so a color sent as a hex string such as
					// "#FFFFFF" gives 0. The string colors above are kept as-is.
					int navbar_font_color = themeJson.optInt("navbar_font_color");//标题字体色
					int customer_color = themeJson.optInt("customer_color");//客服字体色
					int message_color = themeJson.optInt("message_color");//消息字体色

					int icon_show = themeJson.optInt("icon_show");//icon属性
					int icon_background_show = themeJson.optInt("icon_background_show");//icon背景属性
					int zone_show = themeJson.optInt("zone_show");//专区属性
					int banner_show = themeJson.optInt("banner_show");//banner_show属性

					int navigation_show = themeJson.optInt("navigation_show");//navigation_show属性
					int spike_show = themeJson.optInt("spike_show");//spike_show属性


					// The constructor's argument order differs from the read order:
					// navbar_font_color comes before background_image, and message_color before
					// customer_color. Keep this order if parameters are added.
					stickyTime = new ThemeInfo(background_color, icon_font_color, navbar_font_color, background_image, message_color, customer_color, icon_show, icon_background_show, zone_show, banner_show, navigation_show, spike_show);
					mBodyOB.themeInfo = stickyTime;
				}


				List<HomeBannerOB> homeBannerArray = null;
				JSONArray bannerArrayJson = bodyJson.optJSONArray("banner");
				// Empty or missing arrays leave homeBannerArray unset instead of storing an empty
				// list. Non-object elements are skipped, so the list can be shorter than the JSON
				// array.
				if (null != bannerArrayJson && bannerArrayJson.length() > 0) {
					// Items are appended in server order, which is the display order callers
					// receive.
					homeBannerArray = new LinkedList<HomeBannerOB>();
					for (int i = 0; i < bannerArrayJson.length(); i++) {
						JSONObject bannerJson = bannerArrayJson.optJSONObject(i);
						if (null != bannerJson) {
							String nav_name = bannerJson.optString("nav_name");
							String activity_name = bannerJson.optString("activity_name");
							String goods_id = bannerJson.optString("goods_id");

							String nav_image = bannerJson.optString("nav_image");
							// nav_type is an int for banners, zone and navigation, but a String
							// for "cate" items below.
							int nav_type = bannerJson.optInt("nav_type");
							String link = bannerJson.optString("link");

							HomeBannerOB homeBannerOB = new HomeBannerOB(nav_name, activity_name, goods_id, nav_image, nav_type, link);
							homeBannerArray.add(homeBannerOB);
						}
					}
					mBodyOB.homeBannerArray = homeBannerArray;
				}

				//分类列表数据
				//有内容时才解析
				List<HomeIconOB> iconHomeArray = null;
				JSONArray iconHomeArrayJson = bodyJson.optJSONArray("cate");
				// As with banners, an empty "cate" array leaves iconHomeArray unset.
				if (null != iconHomeArrayJson && iconHomeArrayJson.length() > 0) {
					iconHomeArray = new LinkedList<HomeIconOB>();
					for (int i = 0; i < iconHomeArrayJson.length(); i++) {
						JSONObject iconHomeJson = iconHomeArrayJson.optJSONObject(i);
						if (null != iconHomeJson) {
							String goods_id = iconHomeJson.optString("goods_id");
							String nav_image = iconHomeJson.optString("nav_image");
							String nav_type = iconHomeJson.optString("nav_type");
							String nav_name = iconHomeJson.optString("nav_name");
							String link = iconHomeJson.optString("link");
							String activity_name = iconHomeJson.optString("activity_name");

							HomeIconOB iconHomeOB = new HomeIconOB(goods_id, nav_image, nav_type, nav_name, link, activity_name);
							iconHomeArray.add(iconHomeOB);
						}
					}
					mBodyOB.iconHomeArray = iconHomeArray;
				}

				/**
				 * zone - 首页专区对象
				 */
				HomeZoneOB zoneHomeOB = null;
				JSONObject zoneHomeJson = bodyJson.optJSONObject("zone");
				// This logs the raw "zone" value, which is "" when the key is absent.
				L.e("JsonUtils.class", "zone:" + bodyJson.optString("zone"));
				// Only an object is accepted. A "zone" sent as an array or string leaves
				// homeZoneOB unset.
				if (null != zoneHomeJson) {
					String nav_name = zoneHomeJson.optString("nav_name");
					String activity_name = zoneHomeJson.optString("activity_name");
					String goods_id = zoneHomeJson.optString("goods_id");
					String nav_image = zoneHomeJson.optString("nav_image");
					int nav_type = zoneHomeJson.optInt("nav_type");
					String link = zoneHomeJson.optString("link");

					zoneHomeOB = new HomeZoneOB(nav_name, activity_name, goods_id, nav_image, nav_type, link);
					mBodyOB.homeZoneOB = zoneHomeOB;
				}


				//首页搜索热词
				List<String> keyWordsList = null;
				// getJSONArray, unlike the optJSONArray calls around it, throws when "keywords" is
				// absent or is not an array. The catch below then skips every later section, so
				// body is never attached and only the response header is returned.
				JSONArray keyWordsArray = bodyJson.getJSONArray("keywords");
				if (null != keyWordsArray && keyWordsArray.length() > 0) {
					keyWordsList = new LinkedList<String>();
					for (int i = 0; i < keyWordsArray.length(); i++) {
						// Each keyword must be a JSON string. A number or object here throws
						// ClassCastException, which the same catch handles, with the same loss of
						// body.
						String keyWordJson = (String) keyWordsArray.get(i);
						keyWordsList.add(keyWordJson);
					}
					mBodyOB.keyWordsList = keyWordsList;
				}


				//秒杀聚焦
                SeckKillBaseInfo mSeckKillBaseInfo = null;
                JSONObject seckillJson = bodyJson.optJSONObject("seckill");
L.d("UUU", seckillJson + "");
                if (null != seckillJson) {

                    JSONObject baseInfoJson = seckillJson.optJSONObject("base_info");
                    // The base_info and goods_list parts are independent. Either can be present
                    // without the other.
                    if (null != baseInfoJson ) {
                        int status = baseInfoJson.optInt("status");//秒杀状态
                        int kill_id = baseInfoJson.optInt("kill_id");//秒杀活动id
                        String banner = baseInfoJson.optString("banner");
                        // The server timestamp is read with optInt into an int. The start and end
                        // times are kept as strings.
                        int timestamp = baseInfoJson.optInt("timestamp");//服务器时间戳
                        String timestamp_format = baseInfoJson.optString("timestamp_format");
                        String start_time = baseInfoJson.optString("start_time");//开始时间戳
                        String start_time_format = baseInfoJson.optString("start_time_format");
                        String end_time = baseInfoJson.optString("end_time");//结束时间戳
                        String end_time_format = baseInfoJson.optString("end_time_format");

                        mSeckKillBaseInfo = new SeckKillBaseInfo(status, kill_id, banner, timestamp, timestamp_format, start_time, start_time_format, end_time, end_time_format);
                        mBodyOB.seckKillBaseInfo = mSeckKillBaseInfo;
                    }

                    JSONArray goodsListArray = seckillJson.optJSONArray("goods_list");
                    // The list is created even when goods_list is empty, but it is stored only
                    // inside the non-empty branch. An empty or missing goods_list leaves
                    // homeSecKillOBS at BodyOB's default.
                    List<HomeSecKillOB> secKillOBS = new LinkedList<HomeSecKillOB>();
                    if (null != goodsListArray && goodsListArray.length() > 0) {

                        for (int i = 0; i < goodsListArray.length(); i++) {
                            JSONObject tempJson = goodsListArray.optJSONObject(i);
                            // goods_id is read as an int here. The hot and milk sections read it
                            // as a String.
                            int goods_id = tempJson.optInt("goods_id");
                            String goods_name = tempJson.optString("goods_name");
                            String guige = tempJson.optString("guige");
                            String photo = tempJson.optString("photo");
                            String kill_price = tempJson.optString("kill_price");
                            String original_price = tempJson.optString("original_price");
                            String activity_num = tempJson.optString("activity_num");
                            String is_remind = tempJson.optString("is_remind");
                            String is_sell_out = tempJson.optString("is_sell_out");

                            HomeSecKillOB secKillOB = new HomeSecKillOB(goods_id, goods_name, guige, photo, kill_price, original_price, activity_num, is_remind, is_sell_out);
                            secKillOBS.add(secKillOB);
                        }

                        mBodyOB.homeSecKillOBS = secKillOBS;
                    }

                }

                //热销爆品
                List<HomeHotOB> hotOBs = null;
                JSONObject hotJson = bodyJson.optJSONObject("hot");
                if (null != hotJson) {
                    ImageBean imageBean = null;
                    JSONObject imageJson = hotJson.optJSONObject("image");
                    JSONArray goodsArray = hotJson.optJSONArray("goods");
                    if (null != imageJson) {
                        String tempUrl = imageJson.optString("url");
                        String tempRadio = imageJson.optString("radio");
                        imageBean = new ImageBean(tempUrl, tempRadio);
                    }

                    if (null != goodsArray && goodsArray.length() > 0) {
                        hotOBs = new LinkedList<HomeHotOB>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject goodJson = goodsArray.optJSONObject(i);
                            if (null != goodJson) {
                                String goods_id = goodJson.optString("goods_id");
                                // Both image fields come from the same "goods_image" key, so
                                // goods_image_more and goods_image hold equal values.
                                String goods_image_more = goodJson.optString("goods_image");
                                String goods_image = goodJson.optString("goods_image");
                                String goods_name = goodJson.optString("goods_name");
                                String goods_price = goodJson.optString("goods_price");
                                String sold_num = goodJson.optString("sold_num");
                                String goods_unit = goodJson.optString("goods_unit");
                                int is_brand_join = goodJson.optInt("is_brand_join");
                                int brand_join_can_buy = goodJson.optInt("brand_join_can_buy");
                                int is_full_reduction = goodJson.optInt("is_full_reduction");
                                String reduction_txt = goodJson.optString("reduction_txt");
                                String reduction_type = goodJson.optString("reduction_type");

                                // The button stays null when the item has no "button" object.
                                // Consumers of HomeHotOB have to allow for that.
                                JSONObject buttonBean = goodJson.optJSONObject("button");
                                ButtonStringBean mButtonStringBean = null;
                                if (null != buttonBean) {
                                    mButtonStringBean = new ButtonStringBean();
                                    String button = buttonBean.optString("button");
                                    String txt = buttonBean.optString("txt");
                                    mButtonStringBean.button = button;
                                    mButtonStringBean.txt = txt;
                                }

                                HomeHotOB hotOB = new HomeHotOB(goods_id, goods_image_more, goods_image, goods_name, goods_price, sold_num, goods_unit, is_full_reduction, reduction_txt, reduction_type, is_brand_join, brand_join_can_buy, mButtonStringBean);
                                hotOBs.add(hotOB);
                            }
                        }
                        // The image is kept only together with a non-empty goods array. A "hot"
                        // object that has an image but no goods leaves hotInfoBean unset.
                        HotInfoBean infoBean = new HotInfoBean(imageBean, hotOBs);
                        mBodyOB.hotInfoBean = infoBean;
                    }
                }


                //发现圣地
                JSONObject discoverJson = bodyJson.optJSONObject("new_arrival");
                if (null != discoverJson) {
                    String zone_name = discoverJson.optString("zone_name");
                    String zone_subname = discoverJson.optString("zone_subname");
                    JSONArray goodsArray = discoverJson.optJSONArray("list");
                    // Non-object entries in "list" are skipped, so a list holding only such
                    // entries still produces a bean with an empty item list.
                    if (null != goodsArray && goodsArray.length() > 0) {
                        List<BrandRegionItemInfo> cullingArray = new LinkedList<BrandRegionItemInfo>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject singleJson = goodsArray.optJSONObject(i);
                            if (null != singleJson) {
                                int zone_type = singleJson.optInt("zone_type");
                                int goods_id = singleJson.optInt("goods_id");
                                String link = singleJson.optString("link");
                                String zone_image = singleJson.optString("zone_image");
                                String activity_name = singleJson.optString("activity_name");

                                BrandRegionItemInfo itemInfo = new BrandRegionItemInfo(zone_type, link, goods_id, zone_image, activity_name);
                                cullingArray.add(itemInfo);
                            }
                        }

                        // "new_arrival" and "famous_brand" are parsed the same way but stored in
                        // different fields: cullingBean here and brandRegionBean below. A
                        // non-empty list is required, otherwise zone_name and zone_subname are
                        // discarded too.
                        BrandRegionBean mCullingBean = new BrandRegionBean(zone_name, zone_subname, cullingArray);
                        mBodyOB.cullingBean = mCullingBean;
                    }
                }


                //品牌天地
                JSONObject brandRegionJson = bodyJson.optJSONObject("famous_brand");
                if (null != brandRegionJson) {
                    String zone_name = brandRegionJson.optString("zone_name");
                    String zone_subname = brandRegionJson.optString("zone_subname");
                    JSONArray goodsArray = brandRegionJson.optJSONArray("list");
                    if (null != goodsArray && goodsArray.length() > 0) {
                        List<BrandRegionItemInfo> cullingArray = new LinkedList<BrandRegionItemInfo>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject singleJson = goodsArray.optJSONObject(i);
                            if (null != singleJson) {
                                int zone_type = singleJson.optInt("zone_type");
                                int goods_id = singleJson.optInt("goods_id");
                                String link = singleJson.optString("link");
                                String zone_image = singleJson.optString("zone_image");
                                String activity_name = singleJson.optString("activity_name");

                                BrandRegionItemInfo itemInfo = new BrandRegionItemInfo(zone_type, link, goods_id, zone_image, activity_name);
                                cullingArray.add(itemInfo);
                            }
                        }

                        BrandRegionBean mCullingBean = new BrandRegionBean(zone_name, zone_subname, cullingArray);
                        mBodyOB.brandRegionBean = mCullingBean;
                    }
                }

                //牛奶列表
                JSONObject todayMilkJson = bodyJson.optJSONObject("today_milk");
                if (null != todayMilkJson) {
                    ImageBean imageBean = null;
                    JSONArray goodsArray = todayMilkJson.optJSONArray("goods");

                    JSONObject imageJson = todayMilkJson.optJSONObject("image");
                    if (null != imageJson) {
                        String tempUrl = imageJson.optString("url");
                        String tempRadio = imageJson.optString("radio");
                        imageBean = new ImageBean(tempUrl, tempRadio);
                    }

                    if (null != goodsArray && goodsArray.length() > 0) {
                        List<HomeHotOB> goodsList = new LinkedList<HomeHotOB>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject goodJson = goodsArray.optJSONObject(i);
                            if (null != goodJson) {
                                String goods_id = goodJson.optString("goods_id");
                                String goods_image_more = goodJson.optString("goods_image");
                                String goods_image = goodJson.optString("goods_image");
                                String goods_name = goodJson.optString("goods_name");
                                String brand_pic = goodJson.optString("brand_pic");
                                String goods_price = goodJson.optString("goods_price");
                                String sold_num = goodJson.optString("sold_num");
                                String goods_unit = goodJson.optString("goods_unit");
                                int num = goodJson.optInt("num");
                                int is_brand_join = goodJson.optInt("is_brand_join");
                                int brand_join_can_buy = goodJson.optInt("brand_join_can_buy");
                                int is_full_reduction = goodJson.optInt("is_full_reduction");
                                String reduction_txt = goodJson.optString("reduction_txt");
                                String reduction_type = goodJson.optString("reduction_type");

                                JSONObject buttonBean = goodJson.optJSONObject("button");
                                ButtonStringBean mButtonStringBean = null;
                                if (null != buttonBean) {
                                    mButtonStringBean = new ButtonStringBean();
                                    String button = buttonBean.optString("button");
                                    String txt = buttonBean.optString("txt");
                                    mButtonStringBean.button = button;
                                    mButtonStringBean.txt = txt;
                                }

                                // This is the longer HomeHotOB constructor, which also takes
                                // brand_pic and num. The "hot" section uses the shorter one.
                                HomeHotOB mHomeMilkOB = new HomeHotOB(goods_id, goods_image_more, goods_image, goods_name, brand_pic, goods_price, sold_num, goods_unit, num, is_full_reduction, reduction_txt, reduction_type, is_brand_join, brand_join_can_buy, mButtonStringBean);
                                goodsList.add(mHomeMilkOB);
                            }
                        }

                        // As with "hot", an image with no goods is dropped and todayMilkInfo stays
                        // unset.
                        HotInfoBean mMilkInfoBean = new HotInfoBean(imageBean, goodsList);
                        mBodyOB.todayMilkInfo = mMilkInfoBean;
                    }
                }


                //内容导航
                JSONArray navigationArray = bodyJson.optJSONArray("navigation");
                // Navigation items with a missing goods_id get 0 from optInt.
                if (null != navigationArray && navigationArray.length() > 0) {
                    List<NavigationItemInfo> itemArray = new LinkedList<NavigationItemInfo>();
                    for (int i = 0; i < navigationArray.length(); i++) {

                        JSONObject goodJson = navigationArray.optJSONObject(i);

                        if (null != goodJson) {
                            String nav_name = goodJson.optString("nav_name");
                            String nav_image = goodJson.optString("nav_image");
                            String link = goodJson.optString("link");
                            String activity_name = goodJson.optString("activity_name");
                            int nav_type = goodJson.optInt("nav_type");
                            int goods_id = goodJson.optInt("goods_id");

                            NavigationItemInfo itemInfo = new NavigationItemInfo(nav_name, nav_image, nav_type, link, goods_id, activity_name);
                            itemArray.add(itemInfo);
                        }
                    }
                    mBodyOB.navigationItemInfosArray = itemArray;
                }

				//获取首页版本升级信息
				String checkAppUpdat = bodyJson.optString("check_app_update");
				// When the key is absent this stores "", not null.
				mBodyOB.checkAppUpdat = checkAppUpdat;

				//满减活动提示消息
				mBodyOB.full_reduction_banner = bodyJson.optString("full_reduction_banner");
			}
			// This runs whenever the header parsed, even if "body" was missing or not an object.
			// Callers then get an empty BodyOB rather than null, and must check the individual
			// fields.
			mResponseBodyOB.body = mBodyOB;
		} catch (Exception e) {
			// Every failure after the header was built ends here. The method then returns the
			// header with body unset.
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
		}

		return mResponseBodyOB;
	}

	/***
	 * 热销爆款的数据解析
	 */
	public static ResponseBodyOB getHotSellingData(String str) {
		ResponseBodyOB mResponseBodyOB = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject totalJson = new JSONObject(str);

			int resultCode = totalJson.optInt("resultCode");
			String resultMessage = totalJson.optString("resultMessage");
			mResponseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB mBodyOB = new BodyOB();


			JSONObject bodyJson = totalJson.optJSONObject("body");
			if (null != bodyJson) {
				//商品列表
				JSONArray completedArray = bodyJson.optJSONArray("goods");
				if (null != completedArray && completedArray.length() > 0) {
					// An ArrayList is used here, while the home sections use LinkedList. Both keep
					// server order.
					List<HotSellingListingOB> goodsList = new ArrayList<HotSellingListingOB>();
					for (int i = 0; i < completedArray.length(); i++) {

						JSONObject goodJson = completedArray.optJSONObject(i);

						if (null != goodJson) {
							String goods_id = goodJson.optString("goods_id");
							String title = goodJson.optString("title");
							String photo = goodJson.optString("photo");
							String price = goodJson.optString("price");
							String original_price = goodJson.optString("original_price");
							String guige = goodJson.optString("guige");
							String sold_num = goodJson.optString("sold_num");
							int num = goodJson.optInt("num");
							int is_full_reduction = goodJson.optInt("is_full_reduction");
							String reduction_txt = goodJson.optString("reduction_txt");
							String reduction_type = goodJson.optString("reduction_type");
							int is_brand_join = goodJson.optInt("is_brand_join");
							int is_rebates = goodJson.optInt("is_rebates");
							int is_proprietary = goodJson.optInt("is_proprietary");
							int brand_join_can_buy = goodJson.optInt("brand_join_can_buy");
							JSONObject buttonBean = goodJson.optJSONObject("button");
							ButtonStringBean mButtonStringBean = null;
							if (null != buttonBean) {
								mButtonStringBean = new ButtonStringBean();
								String button = buttonBean.optString("button");
								String txt = buttonBean.optString("txt");
								mButtonStringBean.button = button;
								mButtonStringBean.txt = txt;
							}

							// sold_num is passed before guige, which reverses the read order.
							// is_rebates and is_proprietary go last.
							HotSellingListingOB hotOB = new HotSellingListingOB(goods_id, title, photo,
									price, original_price, sold_num, guige, num, is_full_reduction, reduction_txt,
									reduction_type, is_brand_join, brand_join_can_buy, mButtonStringBean,
									is_rebates, is_proprietary);
							goodsList.add(hotOB);
						}
					}
					mBodyOB.hotOBs = goodsList;
				}
				//横幅图片
				String bannerStr = bodyJson.optString("banner_img");
				mBodyOB.bannerStr = bannerStr;
			}
			mResponseBodyOB.body = mBodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
		}

		return mResponseBodyOB;
	}
	/***
	 * 好物优选的数据解析
	 * */
	public static ResponseBodyOB getGoodsPreferredBrand(String str) {
		ResponseBodyOB mResponseBodyOB = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject totalJson = new JSONObject(str);

			int resultCode = totalJson.optInt("resultCode");
			String resultMessage = totalJson.optString("resultMessage");
			mResponseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB mBodyOB = new BodyOB();


			// For this endpoint body is a JSON array, not an object. If the server sends an object
			// instead, optJSONArray returns null and an empty BodyOB is returned.
			JSONArray bodyJson = totalJson.optJSONArray("body");
			// An empty body array still yields a non-null BodyOB, with preferencBrandModels left
			// unset.
			if (null != bodyJson && bodyJson.length() > 0) {
				List<PreferencBrandModel> list = new LinkedList<PreferencBrandModel>();
				for (int i = 0; i < bodyJson.length(); i++) {
					JSONObject tempJson = bodyJson.optJSONObject(i);
					if (null != tempJson) {

						int goods_id = tempJson.optInt("goods_id");
						String title = tempJson.optString("title");
						int sold_num = tempJson.optInt("sold_num");
						String photo = tempJson.optString("photo");
						String price = tempJson.optString("price");
						int small_num = tempJson.optInt("small_num");
						int num = tempJson.optInt("num");
						int has_attr = tempJson.optInt("has_attr");
						int cart_num = tempJson.optInt("cart_num");
						String original_price = tempJson.optString("original_price");
						String guige = tempJson.optString("guige");
						int channel_id = tempJson.optInt("channel_id");


						// The constructor takes original_price, channel_id, guige in that order,
						// which is not the order they are read.
						PreferencBrandModel mPreferencBrandModel = new PreferencBrandModel(goods_id,title,sold_num,photo,price,small_num,num,has_attr,cart_num,original_price,channel_id,guige);
						list.add(mPreferencBrandModel);
					}
				}
				mBodyOB.preferencBrandModels = list;
			}
			mResponseBodyOB.body = mBodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
		}

		return mResponseBodyOB;
	}

    /*
     * Static parsers that turn server JSON text into model objects. Most return a ResponseBodyOB. Any
     * exception is caught and logged, and the method returns whatever object it had built by then.
     * That is null if the text itself failed to parse.
     */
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
