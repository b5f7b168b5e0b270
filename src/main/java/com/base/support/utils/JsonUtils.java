package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BannerOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ForYouCommandOB;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeFragClassifyLeftOB;
import com.ixvanex.elec.pandemimi.ob.TypeFragModelRightOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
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
    					    	TypeModelOB typeClassifyLeftOB = new TypeModelOB(goods_id, title, photo, original_price,
    					    			price, sold_num, small_num, guige, num, is_brand_join, brand_join_can_buy);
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

}
