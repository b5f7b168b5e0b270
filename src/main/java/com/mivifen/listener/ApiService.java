/*
 * Declares the server endpoints as a Retrofit interface used by HttpManager and HttpDownManager.
 * Every method is a GET taking one String that Retrofit URL-encodes into the json query parameter,
 * so callers serialize their whole request into that string. Each @GET holds an absolute URL,
 * which replaces the base URL of whichever Retrofit created the service. The calls cover brand
 * areas, goods, home recommendations, full-reduction offers, categories, materials, cart, orders,
 * after-sale, agent applications and store registration; all return Observable<Object> except
 * three, which decode into CalculeProgramBean, CalculeProgramCateBean and RefundDetailsBean.
 */
package com.mivifen.listener;

import com.beans.RefundDetailsBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramCateBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each method returns a cold Observable from the RxJava2 call adapter: nothing is sent until
 * subscription, every subscription issues a new GET, and with the plain create() factory the call
 * runs on the subscribing thread. A non-2xx response ends the stream with an HttpException;
 * otherwise the emitted value is the body decoded by the first converter that accepts the declared
 * type.
 */
public interface ApiService {
    /*
    * @专区 接口
    * */

    //品牌专区列表接口
    @GET("http://api.shop.example/api.php/brandjoin/index")
    Observable<Object> getBrandListInfo(@Query("json") String json);

    //品牌入驻接口
    @GET("http://api.shop.example/api.php/brandjoin/title")
    Observable<Object> getBrandJoin(@Query("json") String json);

    //商品基础信息
    @GET("http://api.shop.example/api.php/goods/base")
    Observable<Object> getBaseGoodsInfo(@Query("json") String json);

    //首页->推荐 接口
    @GET("http://api.shop.example/api.php/index/goods_recommend")
    Observable<Object> getForYouComman(@Query("json") String json);

    //首页->活动 接口
    @GET("http://api.shop.example/api.php/index/index_activity")
    Observable<Object> getHotSaleOrNowDayMilkGoodsList(@Query("json") String json);

    //商家品牌品牌详情
    @GET("http://api.shop.example/api.php/brandjoin/detail")
    Observable<Object> getBrandIntroduction(@Query("json") String json);

    //商家品牌详情商品列表
    @GET("http://api.shop.example/api.php/brandjoin/brand_join_goods")
    Observable<Object> getJoinBrandGoods(@Query("json") String json);

    //搜索品牌的接口
    @GET("http://api.shop.example/api.php/category/brand_list")
    Observable<Object> getBrandSearchData(@Query("json") String json);

    //专区商品检查接口
    @GET("http://api.shop.example/api.php/goods/check_can_buy")
    Observable<Object> getGoodsIsSaleInDistri(@Query("json") String json);
    /*
     * @满赠、满减接口
     * */
    //满减全部商品列表
    @GET("http://api.shop.example/api.php/fullreduction/goods")
    Observable<Object> getGoodValueGoods(@Query("json") String json);


    //满减活动数据
    @GET("http://api.shop.example/api.php/fullreduction/index")
    Observable<Object> getFullReductionData(@Query("json") String json);

    //获取秒杀的商品
    @GET("http://api.shop.example/api.php/index/seckill")
    Observable<Object> getSeckillGoods(@Query("json") String json);

    //一级菜单的列表接口
    @GET("http://api.shop.example/api.php/category/first_cate")
    Observable<Object> getFirstTypeInfo(@Query("json") String json);

    //二级、三级菜单的列表接口
    @GET("http://api.shop.example/api.php/category/second_cate")
    Observable<Object> getSecondAndThirdTypeInfo(@Query("json") String json);

    //源素材库分类的那一行接口
    @GET("http://api.shop.example/api.php/material/cate")
    Observable<Object> getSourceMaterialsCate(@Query("json") String json);

    //源素材库列表
    @GET("http://api.shop.example/api.php/material/index")
    Observable<Object> getSourceMaterialList(@Query("json") String json);

    //源素材库分享
    @GET("http://api.shop.example/api.php/material/share")
    Observable<Object> shareSourceMaterial(@Query("json") String json);
    /*
    * @购车相关接口
    * */
    //购车接口
    @GET("http://api.shop.example/api.php/cart/assemblage_cart")
    Observable<Object> calculeProgramAddShoppingCarList(@Query("json") String json);

    /**
     * 清空购物车
     * */
    @GET("http://api.shop.example/api.php/cart/clear")
    Observable<Object> clearCart(@Query("json") String json);

    /**
    编辑购物车
     * @param json
     */
    @GET("http://api.shop.example/api.php/cart/edit")
    Observable<Object> editCart(@Query("json") String json);

    /**
     * 删除购物车
     * @param json
     */
    @GET("http://api.shop.example/api.php/cart/del")
    Observable<Object> deleteCart(@Query("json") String json);

    /**获取最新的订单
     * @param json
     */
    @GET("http://api.shop.example/api.php/order/has_order")
    Observable<Object> isHaveNewOrder(@Query("json") String json);

    //计算方案列表
    @GET("http://api.shop.example/api.php/assemblage/index")
    Observable<CalculeProgramBean> calculeProgramList(@Query("json") String json);
    //计算方案类目列表
    @GET("http://api.shop.example/api.php/assemblage/cate")
    Observable<CalculeProgramCateBean> calculeProgramCateList(@Query("json") String json);

    //计算方案方案详情
    @GET("http://api.shop.example/api.php/assemblage/detail")
    Observable<Object> calculeProgramDetailsList(@Query("json") String json);

    /*
    * @代理相关接口
    * */

    //申请代理接口
    @GET("http://api.shop.example/api.php/brandjoin/apply_agent_show")
    Observable<Object> applyAgent(@Query("json") String json);

    //申请代理提交接口
    @GET("http://api.shop.example/api.php/brandjoin/apply_agent_submit")
    Observable<Object> commitApplyAgent(@Query("json") String json);


    /*
    * @收货地址相关接口
    * */

    //收货地址编辑
    @GET("http://api.shop.example/api.php/order/order_change_address")
    Observable<Object> editDeliveryAddress(@Query("json") String json);

    /**
     * 我的返点项目
     * @param json
     */

    @GET("http://api.shop.example/api.php/shop/rebates")
    Observable<Object> getRebateProgramTxt(@Query("json") String json);

    /**
     * 客服的电话
     * @param json
     */
    @GET("http://api.shop.example/api.php/other/get_mobile")
    Observable<Object> getCustomerService(@Query("json") String json);

    /**
     * 客服订单的信息
     * @param json
     */
    @GET("http://api.shop.example/api.php/order/order_list")
    Observable<Object> getCustomerServiceOrderInfo(@Query("json") String json);


    /**
     * 订单基础信息
     * @param json
     */
    @GET("http://api.shop.example/api.php/order/order_base")
    Observable<Object> getSendOrderINfo(@Query("json") String json);

    /**
     * 获取售后原因
     * @param json
     */
    @GET("http://api.shop.example/api.php/aftersale/reason")
    Observable<Object> getPostSaleReason(@Query("json") String json);

    /**
     * 提交售后申请
     * @param json
     */
    @GET("http://api.shop.example/api.php/aftersale/submit")
    Observable<Object> commitPostSale(@Query("json") String json);

    /**
     * 请求环信的登陆
     * @param json
     */
    @GET("http://api.shop.example/api.php/customer/get_hx_user")
    Observable<Object> loginHuanXin(@Query("json") String json);

    //售后填写快递单号
    @GET("http://api.shop.example/api.php/aftersale/fill_logistics")
    Observable<Object> fillLogistics(@Query("json") String json);

    //获取门店注册信息
    @GET("http://api.shop.example/api.php/stores/stores_reg_info")
    Observable<Object> getGisterShopData(@Query("json") String json);

    //提交门店注册数据接口
    @GET("http://api.shop.example/api.php/stores/stores_reg_submit")
    Observable<Object> reGisterShopInfo(@Query("json") String json);

    //单选
    @GET("http://api.shop.example/api.php/cart/select")
    Observable<Object> selectCart(@Query("json") String json);

    //全选
    @GET("http://api.shop.example/api.php/cart/select_all")
    Observable<Object> selectSingleCart(@Query("json") String json);
    
    //取消售后
    @GET("http://api.shop.example/api.php/aftersale/cancel")
    Observable<Object> getRefundDetailsCancle(@Query("json") String json);

    //邀请人数统计
    @GET("http://api.shop.example/api.php/stores/invite")
    Observable<Object> inviter(@Query("json") String json);
    
    //售后详情
    @GET("http://api.shop.example/api.php/aftersale/detail")
    Observable<RefundDetailsBean> getRefundDetails(@Query("json") String json);
   
}
