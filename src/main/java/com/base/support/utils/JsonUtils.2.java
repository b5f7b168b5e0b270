package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.GeneralListOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json相关工具类
 */

public class JsonUtils {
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



}
