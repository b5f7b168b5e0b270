package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartAmountBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartInfoOB;
import com.ixvanex.elec.pandemimi.ob.CheckOrdCartOB;
import com.ixvanex.elec.pandemimi.ob.ClearInvalidGoodsBean;
import com.ixvanex.elec.pandemimi.ob.OrderSettlementOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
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
                                            profuctOB.type = 2;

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
                                            cartInfoOBs.add(profuctOB);
                                        }
                                    }
                                }
                                // Each shop contributes rows in the order shop (type 1), its
                                // products (type 2), then a subtotal footer (type 4) that repeats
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

}
