/*
 * Holds the app's shared configuration as static fields: server endpoint paths, a few full page
 * URLs, third-party app identifiers, storage key names, numeric result codes and runtime flags.
 * The relative paths all begin with a slash and carry no host. The full URLs that contain
 * APP_VERSION are built once, when the class is first used. The static initializers run top to
 * bottom at that moment. After that, any caller can reassign the many non-final fields, and every
 * other reader in the process sees the new value.
 */
package com.base.support.utils;

import android.os.Environment;

import java.io.File;

/**
 * Every field is static and the class declares no methods, so it works as a global namespace; its
 * state lives as long as the class stays loaded.
 */
public class Settings {
    /**
     * A final String set from a literal is a compile-time constant. Classes that read it get the
     * value copied in when they are compiled, so changing it means rebuilding those classes,
     * unlike the non-final fields below.
     */
    public final static String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * The scopes are comma-separated with no spaces between them. Adding a scope means appending a
     * comma and the name to this same literal.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";//微博授权范围
    public static final String TENCENT_SERVICE_QQ = "YOUR_QQ_APP_ID";//QQ 应用 id
    /**
     * ADDRESS, LONGITUDE and LATITUDE have no initializer, so they are null until assigned, unlike
     * the empty-string defaults used elsewhere here. Readers must handle null before calling
     * methods on them.
     */
    public static String ADDRESS;
    public static String LONGITUDE;
    public static String LATITUDE;
    /**
     * This is a mutable default. The literal is only the value before the first assignment, and
     * any reassignment replaces it for the whole process.
     */
    public static String AREA_CODE="340104";//默认合肥蜀山区340104

    /**
     * This is declared before the URL fields that concatenate it, and static initializers run in
     * textual order, so those fields capture "3.5" at class load. Reassigning APP_VERSION later
     * leaves them unchanged, because each concatenation was evaluated once into an immutable
     * String. Moving this declaration below them would be rejected by the compiler as an illegal
     * forward reference.
     */
    public static String APP_VERSION = "3.5";  //当前客户端的版本号


    /**
     * This is a path only. It needs a base address in front of it, such as URL_BASE, before it can
     * be requested.
     */
    public static String UPDATE_PASSWORD = "/stores/change_password"; //修改登录密码
    public static String STORES_CANCEL_COLLECTION = "/stores/cancel_collection"; //取消收藏
    public static String STORES_SET_DEFAULT_ADDRESS = "/stores/set_default_address"; //设置为默认地址
    public static String OTHER_GET_CODE = "/other/get_code";//发送验证码
    public static String STORES_CHANGES_MOBILE = "/stores/change_mobile";//修改手机号
    public static String GOODS_SALE_ATTR = "/goods/sale_attr";//商品属性选择
    public static String GOODS_GET_SALE_ATTR = "/goods/get_sale_attr";//商品可供销售的商品属性组合【加车之前】

    public static String STORES_SERVICE_PROBLE_LIST = "/stores/service_problem_list";//在线客服问题列表
    /**
     * The URL ends with "problem_id=", so the id is appended directly. With APP_VERSION "3.5" and
     * id 12, the query becomes app_version=3.5&problem_id=12. Nothing here encodes the id, so it
     * must already be URL-safe.
     */
    public static String SERVICE_PROBLEM_DETAIL = "http://api.mall.example/api.php/service/problem_detail?app_version=" + APP_VERSION + "&problem_id=";//问题详情

    /**
     * APP_IS_FIRST, APP_IS_FIRST_2 and APP_IS_FIRST_NAME are three distinct key strings. Each must
     * stay unique, since two flags saved under one key would overwrite each other.
     */
    public static String APP_IS_FIRST = "app_is_first";//第二次打开应用时欢迎页点跳过引导去新人专享页
    public static String APP_IS_FIRST_2 = "app_is_first_2";//用于引导页只显示一次
    public static String APP_IS_FIRST_NAME = "app_is_first_name"; //点击引导后进入新人专享
    /**
     * Like SERVICE_PROBLEM_DETAIL, this is built once at class load, but it is complete as it
     * stands: its query holds only app_version and ends with no parameter name.
     */
    public static String SERVICE_ABOUT_US = "http://api.mall.example/api.php/service/about_us?app_version=" + APP_VERSION; //关于我们
    public static String OTHER_GET_MOBILE = "/other/get_mobile"; //获取热线号码
    public static final String IWX_APP_KEY = "YOUR_WECHAT_APP_ID";
    /**
     * This follows the same pattern as SERVICE_ABOUT_US. The version is fixed into the string when
     * the class loads.
     */
    public static String SERVICE_PROXY = "http://api.mall.example/api.php/service/index?app_version=" + APP_VERSION;
    /**
     * SCRECT_PROXY and COOPERATE_PROXY hold the same address as two separate fields, so changing
     * one does not change the other. Unlike SERVICE_PROXY, neither carries app_version.
     */
    public static String SCRECT_PROXY = "http://api.mall.example/api.php/service/privacy";//隐私条例
    public static String COOPERATE_PROXY = "http://api.mall.example/api.php/service/privacy";//合作条例
    public static String STROES_SAVE_UUID = "/stores/save_uuid";
    public static String STORES_NOTICE_NUM = "/stores/stores_notice_num";//消息中心首页数据
    public static String STORES_ORDER_NOTICE_LIST = "/stores/stores_order_notice_list";//订单通知列表
    public static String SYSTEM_NOTICE_LIST = "/push/system_notice_list";//系统通知列表
    public static String CART_EDITOR_CART = "/cart/edit_cart";//编辑购物车
    /**
     * The flag starts false and keeps its last assigned value while the class stays loaded, since
     * nothing here resets it. TAG_EXIT below is a fixed constant.
     */
    public static boolean IS_EXIT = false;
    public static final String TAG_EXIT = "App_Exit";

    public static String CART_CART_INFO = "/cart/cart_info";//购物车列表


    public static String INDEX_GOODS_BANNER = "/index/goods_banner";//首页焦点图
    /**
     * Unlike its neighbours, this path is final, so it cannot be reassigned at runtime and is
     * inlined into the classes that read it.
     */
    public static final String INDEX_GOODS_RECOMMAND = "/index/goods_recommend";//商品推荐图

    public static String GOODS_MAYBE_LIKE = "/goods/maybe_like";//猜你喜欢

    public static String STROES_TRACKS = "/stores/stores_tracks";//浏览足迹


    public static String ORDER_HISTORY_ORDER = "/order/history_order";//历史订单（购物车）



    public static String CATEGORY_CATEGORY_LIST = "/category/category_list";//分类商品列表


    public static String STROES_LOGIN = "/stores/login";//登录
    /**
     * LOGIN_CODE (10) differs from the other int codes in this class: STORE_ID_MISSION (11),
     * OVER_CODE (333) and CODE_ORDER_EXISTS (700). A single switch over them therefore stays
     * unambiguous, as long as new codes avoid these values.
     */
    public static final int LOGIN_CODE = 10;//登录成功的标识码
    public static final String TAG_LOGIN = "App_Login";//登录退出统一标识


    /**
     * This ends with a slash, unlike URL_BASE, so a page path appended to it should not start with
     * one.
     */
    public static final String PANDEMAMA_URL = "http://www.mall-h5.example/";//配置 H5 页面地址


    /**
     * QQ_MOBILE_APP_NAME and IWX_MOBILE_APP_NAME are Android package names, the identifiers that
     * PackageManager lookups and Intent.setPackage take. Their values are set by the other apps,
     * not by this one.
     */
    public static final String QQ_MOBILE_APP_NAME = "com.tencent.mobileqq"; //QQ包名
    public static final String IWX_MOBILE_APP_NAME = "com.tencent.mm";//微信包名

    /**
     * This is held as a String, so comparisons need equals rather than ==. The same holds for
     * ACTIVITY_TYPE_ADVANCE, UNIONPAY_CODE and NUM.
     */
    public static String APP_TYPE = "1";//APP版本（ SI 1 Android 2 IOS 3 H5 4） 没有就是10


    public static String STORES_ADD_SUGGEST = "/stores/add_suggest";//意见反馈



    /**
     * The three cache paths start as empty strings rather than null, so appending a file name to
     * one before it is assigned yields just the bare name, with no directory.
     */
    public static String CACHEDIR = "";
    public static String CACHEDIR_IMAGE = "";
    public static String CACHEDIR_LOG = "";


    public static String UPLOAD_INDEX = "/upload/index";//上传头像

    /**
     * URL_BASE has no trailing slash, and every endpoint path in this class starts with one.
     * URL_BASE + STROES_LOGIN therefore gives exactly one separator before "stores/login".
     */
    public static final String URL_BASE = "http://api.mall.example/api.php";
    /**
     * This is final but not a compile-time constant, because APP_VERSION is not final. It is
     * computed at class load rather than inlined, and it ends with "news_id=" so the id can be
     * appended.
     */
    public static final String NEW_DETAILS = "http://api.mall.example/api.php/news/news_details?app_version=" + APP_VERSION +"&news_id="; //资讯详情
    /**
     * This follows the same pattern with "goods_id=": for goods id 5 it ends in
     * app_version=3.5&goods_id=5.
     */
    public static String Good_Detail_Url = "http://api.mall.example/api.php/goods/goods_comment?app_version=" + APP_VERSION + "&goods_id=";//商品评价

    public static String STORES_STORES_INFO = "/stores/stores_info"; //个人信息

    /**
     * DBNAME and DBVERSION are final constants. If they are passed to an SQLiteOpenHelper, a
     * DBVERSION higher than the one stored on the device runs onUpgrade, and a lower one runs
     * onDowngrade, which by default throws. So the number should only grow.
     */
    public static final String DBNAME = "panDeMiMiCopy";
    public static final int DBVERSION = 2;
    /**
     * This is evaluated once when the class loads. Environment.getExternalStorageDirectory()
     * returns a File whose toString supplies the path, and then File.separator and ".Apk" are
     * appended. The leading dot makes the directory hidden in ordinary listings. The field does
     * not follow later storage changes unless it is reassigned.
     */
    public static String APK_PATH = Environment.getExternalStorageDirectory() + File.separator + ".Apk";


    public static String SEARCH_SEARCH_GOODS = "/search/search_goods"; //搜索商品列表和顶部切换分类

    /**
     * This starts false and is shared by every reader. Its value persists until some code assigns
     * it again.
     */
    public static boolean isCartEditor = false;

    //搜索历史记录的存储键
    public static String SEARCH_HISTORY_RECORD = "search_history_record";
    /**
     * The four search-history keys are distinct, so each category's history is stored apart.
     * Reusing a key would merge two histories.
     */
    public static String SEARCH_HISTORY_PRODUCT_RECORD = "search_history_product_record";
    public static String SEARCH_HISTORY_SOURCE_MATERIAL_RECORD = "search_history_source_material_record";
    public static String SEARCH_HISTORY_SHOP_RECORD = "search_history_shop_record";
    /**
     * This is not final, so it is read at each use rather than inlined, and a caller can change
     * the limit of 15 at runtime.
     */
    public static int SEARCH_HISTORY_RECORD_COUNT_MAX = 15;//搜索历史最多条数


    public static String ASSETS_STORES_ASSETS = "/assets/stores_assets";//用户我的资产

    public static String STORES_STORES_COLLECTION = "/stores/stores_collection";//我的收藏


    public static String PAYMENT_BALANCE_BEFORE_PAY = "/payment/balance_before_pay";//支付前 (临时订单使用)


    public static String STORES_ADD_ADDRESS = "/stores/add_address"; //新增地址
    public static String OTHER_AREA_LIST = "/other/area_list"; //区县级别列表
    public static String OTHER_STREET_LIST = "/other/fourth_area";//街道列表
    public static String STORES_EDIT_ADDRESS = "/stores/edit_address"; //编辑地址
    public static String STORES_ADDRESS_INFO = "/stores/address_info";//地址详情
    public static String STORES_ADDRESS_LIST = "/stores/address_list"; //地址列表
    public static String STORES_ADDRESS_BRAND = "/stores/check_brand_join_address";//判断商品品牌加盟地址


    public static String STROES_FORGET_PASSWORD = "/stores/forgot_password";//忘记密码





    public static String GOODS_GET_CATE_BY_CHANNEL = "/goods/get_cate_by_channel";//渠道商品列表筛选分类
    public static String GOODS_GOODS_LIST = "/goods/goods_list";//商品列表
    public static String GOODS_CHANNEL_GOODS_LIST = "/goods/channel_goods_list";//渠道商品列表

    /**
     * IS_EXIT_NAME and IS_EXIT_TAG are key strings whose values equal their own names, so each is
     * unique by construction.
     */
    public static String IS_EXIT_NAME = "IS_EXIT_NAME";//退出登陆时入栈标识
    public static String IS_EXIT_TAG = "IS_EXIT_TAG";


    public static String CATEGORY_BRAND_LIST = "/category/brand_list";//品牌商品列表

    public static String STORES_NOTICE_DETAIL = "/stores/notice_detail";//服务消息详情


    public static String ORDER_CHECK_ORDER = "/order/check_order";//检测订单状态


    public static String ASSETS_BILL_LIST = "/assets/bill_list";//我的账单

    public static String OTHER_GET_QQ = "/other/get_qq";//在线客服获取qq

    public static String STORES_STORES_REGISTER = "/stores/stores_register";//注册


    public static String ORDER_DELETE_ORDER = "/order/delete_order"; //删除订单
    public static String ORDER_ORDER_LIST = "/order/order_list"; //订单列表
    public static String ORDER_BUY_AGAIN = "/order/buy_again";//再来一单

    public static String STROES_CHANGE_BASE_INFO = "/stores/change_base_info";//修改基础信息

    public static String GOODS_GOODS_DETAIL = "/goods/goods_detail";//商品详情


    public static String ORDER_ORDER_EVALUATE = "/order/order_evaluate";//订单评价详情
    public static String ORDER_ADD_EVALUATE = "/order/add_evaluate"; //添加评价


    public static String ORDER_ADD_ORDER = "/order/add_order";//创建订单

    public static String STORES_STORES_ORDER_NUM = "/stores/stores_order_num";//用户订单数量


    /**
     * Both cart refresh flags start true, so the first check asks for a refresh. They are
     * independent fields: setting one leaves the other as it was.
     */
    public static boolean IS_REFERSH_CART_FRAGMENT = true;//标识是否刷新 购物车Fragment
    public static boolean IS_REFERSH_CART_ACTIVITY = true;//标识是否刷新 购物车Activity


    public static String GOODS_OPARENT_GOODS_SEARCH = "/goods/parent_goods_search";//批发商品搜索列表
    public static String GOODS_CHANNEL_GOODS_FILTER = "/goods/channel_goods_filter";//渠道筛选商品
    public static String GOODS_BARGAIN_GOODS = "/goods/bargain_goods";//热销商品列表


    public static String PAYMENT_BEFORE_PAY = "/payment/before_pay";//支付前
    public static String PAYMENT_PAY_SUCCESS = "/payment/pay_success";  //支付成功回调
    public static String PAYMENT_PAYMENT = "/payment/payment";


    public static String ORDER_ORDER_DETAIL = "/order/order_detail";//订单详情
    public static String PAYMENT_REFUND_ORDER = "/payment/refund_order";//退款
    
    public static String STORES_LOGOUT = "/stores/logout";//退出登录
    
    
    public static String ORDER_CONFIRM_RECEIPT_ORDER = "/order/confirm_receipt_order";//确认收货

    public static String STORES_GET_ID_CARD_INFO = "/stores/get_id_card_info";//获取用户的身份证信息
    public static String STORES_ADD_ID_CARD_INFO = "/stores/add_id_card_info";//保存用户的身份证信息


    public static String STORES_GET_ENCRYPTED_PROBLEM = "/stores/get_encrypted_problem";//根据手机号获取用户密保问题
    public static String STORES_SUBMIT_ENCRYPTED_PROBLEM = "/stores/submit_encrypted_problem";//提交答案，判断是否正确
    public static String STORES_SUBMIT_PAY_PASSWORD ="/stores/submit_pay_password"; //提交修改后的支付密码


    public static String STORES_CHANGE_PAY_PASSWORD_SUBMIT = "/stores/change_pay_password_submit";//修改交易密码提交
    public static String STORES_CHANGE_PAY_BY_PHONE_SHOW = "/stores/change_pay_by_phone_show";//安全验证成功确定提交原支付密码
    public static String STORES_CHECK_SECURITY_PROBLEM = "/stores/check_security_problem";//密保问题验证
    public static String ASSETS_RECHARGE_BALANCE = "/assets/recharge_balance";//充值余额支付
    public static String STORES_CHANGE_PAY_BY_PASSWORD_SUBMIT = "/stores/change_pay_by_password_submit";//修改支付密码（住支付密码）
    public static String STORES_STORES_BASE_INFO = "/stores/stores_base_info"; //用户基础信息
    public static String GOODS_OVER_SEA_GOODS = "/goods/over_sea_goods";
    public static String OLD_ORDER_LIST = "/order/old_order_list"; //旧订单列表
    /**
     * DEVICE_TOKEN holds the value and starts empty. DEVICE_TOKEN_NAME below is only the key it
     * would be saved under. Callers must treat an empty token as not yet obtained.
     */
    public static String DEVICE_TOKEN = "";
    public static String DEVICE_TOKEN_NAME = "DEVICE_TOKEN_NAME";
    
    /**
     * HAS_PAY_PASSWORD and HAS_PAY_PASSWORD_NAME are two distinct key strings, each equal to its
     * own field name.
     */
    public static String HAS_PAY_PASSWORD = "HAS_PAY_PASSWORD";
    public static String HAS_PAY_PASSWORD_NAME = "HAS_PAY_PASSWORD_NAME";

    public static String NEWS_NEWS_LIST = "/news/news_list";//资讯列表



    /*****************************检查更新***********************************/
    public static String OTHER_CHECK_APP_VERSION="/other/android_check_new_version";//检测版本号
    /**
     * OTHER_CHECK_APP_VERSION above and this path are different endpoints, one for the app version
     * and one for the API version.
     */
    public static String OTHER_CHECK_API_VERSION = "/other/check_api_version";//检测当前版本号
    /**
     * This is relative like the other paths, so it needs the base address in front of it.
     */
    public static String NEW_VERSION_APP_URL="/update/android" ;//新的apk地址





    /**************************************首页优惠券部分**************************************************/

    public static String COUPON_LIST = "/coupon/coupon_list";//首页优惠券列表

    /************************************** 预约模块**************************************************/
    public static String ADVANCE_LIST = "/advance/advance_list";//预约列表
    /**
     * This is numeric text with documented values 1 to 3. The default "1" is the first listed
     * type.
     */
    public static String ACTIVITY_TYPE_ADVANCE = "1";//活动类型（默认1 预约 2秒杀 3 首页预约模块）
    public static String GET_ADVANCE_LIST = "/advance/get_advance_list";//获取店铺可预约列表
    public static String ADVANCE_GOODS_DETAIL = "/advance/advance_detail";
    public static String ADVANCE_ADVANCE_GOODS_LIST = "/advance/advance_goods_list";
    public static String ADVANCE_ADVANCE_SETTLEMENT = "/advance/advance_settlement"; //添加预约订单之前生成订单（获取预约商品详情）
    public static String ADVANCE_ADD_ADVANCE_ORDER = "/advance/add_advance_order";//提交预约订单
    /**
     * This is a two-character string. Converting it to an int would drop the leading zero, so it
     * must stay as text.
     */
    public static String UNIONPAY_CODE = "00";
    public static String ADVANCE_GET_ADVANCE_EDTAIL = "/advance/get_advance_detail";
    public static String ACTIVITY_ORDER_ORDER_LIST = "/order/activity_order_list";//预约订单，秒杀订单列表
    public static String ACTIVITY_ORDER_DETAIL = "/order/activity_order_detail";//活动订单列表（预约秒杀订单）



    /**************************余额部分****************************/
    public static String ASSETS_BILL_COUNT = "/assets/bill_count"; //获取我的资产信息
    /**
     * 资产-余额日志账单
     */
    public static String ASSETS_BILL_DETAIL = "/assets/bill_detail";
    /**
     * 资产-根据时间和收款状态分页获取账单日志
     */
    public static String ASSETS_GET_BILL_LIST = "/assets/get_bill_list";



    /**************************************首页********************************************/
    public static String INDEX_HOME = "/index/home_index";//首页数据


    /**************************************订单******************************************/
    public static String ORDER_CANCEL_ORDER = "/order/cancel_order";//关闭订单/取消订单


    /**********************************预约**************************************************/
    public static String ADVANCE_PURCHASED_SHOP_LIST = "/advance/get_shop";//我拼过的实体店铺列表
    public static String ADVANCE_SHOP_ADVANCE = "/advance/shop_advance";//店铺可拼预约列表
    /**
     * This holds the same path as ADVANCE_LIST but is a separate field, so updating one path means
     * updating both.
     */
    public static String ADVANCE_ADVANCE_LIST = "/advance/advance_list";
    public static String ADVANCE_GET_BRANDS = "/advance/get_brands";

    /***************************修改tag*************************/

    public static String PUSH_EDIT_TAG = "/push/edit_tag";//修改tag

    /**********************************拼店******************************************/

    public static String BUSINESS_TOGETHER = "/shop/shop_index";//拼店首页

    /**
     * SHOP_LIST and SHOP_SHOP_LIST hold the same path in two fields, so a change must be made in
     * both.
     */
    public static String SHOP_LIST = "/shop/shop_list";//商店列表

    public static String SHOP_SHOP_LIST = "/shop/shop_list";//商店列表
    public static String SHOP_SHOP_DETAILS = "/shop/shop_details";//店铺详情
    public static String SHOP_MY_COLLECTION_SHOP = "/shop/my_collection_shop";//关注的店铺列表
    public static String SHOP_HISTORY_BUY_LIST = "/shop/history_buy_list";//从这些店买过的列表
    public static String SHOP_ADD_COLLECT_SHOP = "/shop/add_collect_shop";//添加收藏店铺
    /**
     * This has the same path as SHOP_CANCEL_COLLECT_SHOP further down. Both need editing if the
     * endpoint moves.
     */
    public static String SHOP_CANCLE_COLLECT_SHOP = "/shop/cancel_collect_shop";//删除收藏
    public static String SHOP_SHOP_GOODS_FILTER = "/shop/shop_goods_filter";//店铺搜索筛选
    public static String SHOP_SHOP_GOODS_LIST = "/shop/shop_goods_list";//店铺商品列表

    /**********************************售后列表******************************************/
    public static String ORDER_RUFEND_LIST = "/order/refund_apply_list";//售后列表
    /**
     * m端：已退款返回商品的订单
     */
    public static String ORDER_CANCEL_REFUND_APPLY_ORDER = "/order/cancel_refund_apply_order";//再次申请
    /**
     * 申请退货
     */
    public static String ORDER_REFUND_APPLY_ORDER = "/order/refund_apply_order";
    /**
     * 退货列表
     */
    public static String order_refund_apply_list = "/order/refund_apply_list";
    /**
     * 已经发货
     */
    public static String REFUND_AFTER_SEND = "/aftersale/refund_after_send";
    /**
     * 未发货
     */
    public static String REFUND_BEFORE_SEND = "/aftersale/refund_before_send";
    /**
     * 获取售后订单详情
     */
    public static String ORDER_REFUND_APPLY_DETAIL = "/order/refund_apply_detail";

    /***************************取消收藏**************************/
    public static String SHOP_CANCEL_COLLECT_SHOP = "/shop/cancel_collect_shop";



    /********************************优选模块***************************************/
    /**
     * 热销商品
     */
    public static String HOT_SELLING = "/goods/hot_goods";
    /**
     * 优选品牌
     */
    public static String YOUXUAN_BRAND = "/index/brand";





    /**
     * 优选首页推荐品牌
     */
    public static String GOODS_PREFERRED_BRAND = "/goods/preferred_brand";


    /*******************************批发注册*****************************************/
    public static String OTHER_GET_REGISTER_MOBILE="/other/get_register_mobile";//判断是否可以注册
    /**
     * Together with OTHER_GET_REGISTER_MOBILE above, this forms the registration group of
     * endpoints.
     */
    public static String STORES_STORES_PERFACT_INFO="/stores/stores_perfect_info";//完善用户信息


    /***********
     *活动资讯
     */
    public static String PUSH_ACTIVITY_NEWS_LIST="/push/activity_news_list";

    /*******************************秒杀模块*****************************************/
    public static String SECKILL_STATUS = "/seckill/kill_info";//秒杀头部状态
    /**
     * The paths in the seckill group share one prefix, so a server-side rename of the module means
     * changing all four.
     */
    public static String SECKILL_LIST = "/seckill/kill_goods_list";//商品列表
    public static String SECKILL_REMIND = "/seckill/seckill_remind";//设置秒杀提醒
    /**
     * Per its comment, this path is for querying the state once a countdown reaches zero.
     */
    public static String SECKILL_CHECK_KILL_STATUS = "/seckill/check_kill_status";//查看秒杀状态(倒计时结束后调接口查下拉状态)

    /*************************搜索************************************/

    public static String SEARCH_HOT_SEARCH = "/search/hot_search";//搜索热词
    /**
     * The search endpoints differ only after the shared "/search/" prefix.
     */
    public static String SEARCH_SEARCH_LIST = "/search/search_list";//综合搜索列表
    public static String SEARCH_SEARCH_SHOP = "/search/search_shop";//店铺搜索列表
    public static String SEARCH_SEARCH_GOODS_BRAND = "/search/search_goods_brand";//商品搜索品牌

    /******************查询可领取的券*******************/
    public static String VOUCHER_COUCHER_LIST = "/voucher/voucher_list";
    /***********
     *
     * 查询我的券
     */
    public static String VOUCHER_MY_VOUCHER_LIST = "/voucher/my_voucher_list";
    /**********
     * 领券
     */
    public static String VOUCHER_RECEIVER_VOUCHER = "/voucher/receive_voucher";
    /********************************************优惠券*****************************************/
    /*
    * 我的优惠券列表
    * */
    public static String COUPON_MY_COUPON_LIST = "/coupon/my_coupon_list";
    /**
     * 查询可领取的优惠券列表
     */
    public static String COUPON_COUPON_LIST = "/coupon/coupon_list";
    /*
    * 领取优惠券
    * */
    public static String COUPON_RECEIVE_COUPON = "/coupon/receive_coupon";//领取优惠券
    /**
     * This is numeric text. Arithmetic on it needs Integer.parseInt, and equals for comparisons.
     */
    public static String NUM = "10";
    /**
     * 爆款
     * */
    public static String GOODS_BUY_LIST = "/goods/buy_list";

    /***********
     * 代金券相关
     */
    public static String GOODS_GOODS_LIST_BY_VOUCHER = "/goods/goods_list_by_voucher";//根据优惠券筛选商品列表
    /**
     * The voucher group mixes "/goods/", "/voucher/" and "/settlement/" prefixes. The field names
     * do not always match the prefix, so check the string itself before reuse.
     */
    public static String GOODS_GET_BRAND_BY_VOUCHER = "/goods/get_brand_by_voucher";//查询根据优惠券查询店铺获取的优惠券
    public static String VOUCHER_GET_COUPON_BY_CATE = "/voucher/get_coupon_by_cate";//查询可领取的(商品、店铺)优惠券   根据立即购买查询可领取的优惠券
    public static String VOUCHER_VOUCHER_COUPON_COUPON_BY_GOODS = "/voucher/voucher_coupon_by_goods";//购物车中根据商品品牌（店铺）查询可用的领取优惠券
    /**
     * This has the same path as VOUCHER_COUCHER_LIST, held in a separate field.
     */
    public static String VOUCHER_VOUCHER_LIST = "/voucher/voucher_list";//我的可用优惠券列表
    public static String SETTLEMENT_GET_CAN_USE_VOUCHER = "/settlement/get_can_use_voucher";//结算时查询领取可用代金券
    public static String SETTLEMENT_GET_CAN_USE_COUPON = "/settlement/get_can_use_coupon";//结算时查询可用优惠券
    /*****************************获取首页弹框优惠券**********************************/
    public static String INDEX_HOME_COUPON_POP = "/index/home_coupon_pop";
    /*****************************品牌卡************************************/
    public static String BRAND_CARD_RULE = "/brandcard/rule";//活动规则
    /**
     * The brand-card paths all share the "/brandcard/" prefix. The field names do not always match
     * the final segment; BRAND_CARD_BILL, for example, maps to balance_log.
     */
    public static String BRAND_CARD_RECHARGE = "/brandcard/recharge";//品牌卡充值
    public static String BRAND_CARD_RECHARGE_SHOW = "/brandcard/recharge_show";//充值显示（是否输入金额，品牌卡没有激活或欠款未补）
    public static String BRAND_CARD_BALANCE = "/brandcard/balance";//品牌卡明细
    public static String BRAND_CARD_BILL = "/brandcard/balance_log";//品牌卡账单
    public static String BRAND_CARD_FILTER = "/brandcard/balance_log_filter";//品牌卡账单筛选
    public static String BRAND_CARD_INDEX = "/brandcard/index";//品牌卡首页
    public static String BRAND_CARD_LOG_DETAIL = "/brandcard/balance_log_detail";//	品牌卡账单详情

    //转赠展示
    public static String BRAND_CARD_TRANSFER_SHOW = "/brandcard/transfer_show";
    //转赠
    public static String BRAND_CARD_TRANSFER = "/brandcard/transfer";
    //售后申请退款选择类型
    public static String AFTERSALE_REFUND_TYPE = "/aftersale/refund_type";
    //售后申请退款
    public static String AFTERSALE_REFUND_LIST = "/aftersale/refund_list";
    /**
     * Despite the name, this is the path "/index/new_index_ad", a different endpoint from
     * INDEX_HOME_COUPON_POP.
     */
    public static String NEW_INDEX_HOME_COUPON_POP = "/index/new_index_ad";

    /**
     * This is a relative path like the rest, resolved against the base address.
     */
    public static String GOODS_SHARE_GOODS_LIST = "/goods/share_goods_list";//分享商品列表

    /**
     * 学院首页
     */
    public static String COLLEGE_ICON_INDEX = "/college/icon_index";
    /**
     * 首页 图标分类列表
     */
    public static String COLLEGE_ICON_COURSE_LIST = "/college/icon_course_list";
    /**
     * 学院首页接口
     */
    public static String ACADEMY_HOME = "/college/college_index";

    /**
     * 免费课程首页
     * */
    public static String COLLECT_FREE_INDEX = "/college/free_index";

    /**
     * 免费学院 课程列表
     */
    public static String COLLEGE_FREE_COURSE_LIST = "/college/free_course_list";
    /**
     * 课程或学院的 视频播单 获取阿里权限
     */
    public static String COURSE_PLAY_AUTH = "/college/course_play_auth";
    /**
     * 专题课程更听列表
     */
    public static String COLLEGE_SUBJECT_INDEX = "/college/subject_index";
    /**
     * 单课详情
     * */
    public static String COLLEGE_COURSE_DETAIL = "/college/course_detail";
    /**
     * 取消收藏
     */
    public static String COLLECT_CANCLE_COLLECT = "/college/cancel_collect";
    /**
     * 收藏
     */
    public static String COLLECT_ADD_COLLECT = "/college/add_collect";
    /**
     * 专题详情
     */
    public static String COLLEGE_SUBJECT_DETAIL = "/college/subject_detail";
    /**
     * 专题课程列表
     */
    public static String COLLECT_SUBJECT_COURSE = "/college/subject_course";
    /**
     * 课程下单确定订单
     */
    public static String COLLEGE_COLLEGE_CONFIRM_ORDER = "/college/college_confirm_order";
    /**
     * 课程下单
     * */
    public static String COLLEGE_COLLEGE_ADD_ORDER = "/college/college_add_order";
    /**
     * 该商品已被购买 code
     */
    public static int CODE_ORDER_EXISTS = 700;
    /***************************订单相关****************************/
    /**
     * 订单列表
     * */
    public static String COLLEGE_COLLEGE_ORDER_LIST = "/college/college_order_list";
    /**
     * 订单详情
     * */
    public static String COLLEGE_COLLEGE_ORDER_DETAIL = "/college/college_order_detail";
    /**
     * 取消订单
     * */
    public static String COLLEGE_COLLEGE_CANCLE_ORDER = "/college/college_cancel_order";
    /**
     * 支付前
     * */
    public static String COLLEGE_COLLEGE_BEFORE_PAY = "/college/college_before_pay";
    /**
     * 1 为微信 2为 支付宝 101为 专题微信支付
     */
    public static int SUBJECT_PAY_CODE = 101;
    /**
     * 支付单
     */
    public static String COLLEGE_COLLEGE_PAYMENT = "/college/college_payment";
    /**
     * 支付成功回调
     */
    public static String COLLEGE_COLLEGE_PAY_SUCCESS = "/college/college_pay_success";
    /**
     * 学习 未读学习公告
     */
    public static String COLLEGE_COLLECTION_INDEX = "/college/collection_index";//账号登录 未读通知 & 学习历史
    /**
     * 专题 历史浏览
     * */
    public static String COLLEGE_COLLECTION_HISTORY_ORDER = "/college/college_history_order";
    /**
     * 课程里的音频视频播单
     */
    public static int SUBJECT_AUDIO = 1;
    /**
     * SUBJECT_AUDIO (1) and SUBJECT_VIDEO (2) distinguish the two media kinds. Both are mutable
     * ints, so they are read at each use.
     */
    public static int SUBJECT_VIDEO = 2;

    /**
     * 课程详情 type
     *
     */
    public static int COURSE_CODE = 0;
    /**
     * COURSE_CODE (0) and SUBJECT_CODE (1) form a separate pair. SUBJECT_CODE equals SUBJECT_AUDIO
     * numerically, so values from the two pairs must not be compared with each other.
     */
    public static int SUBJECT_CODE = 1;

    /**
     * 订单关闭倒计时结束
     */
    public static int OVER_CODE = 333;
    /**
     *  store_id缺失验证td
     */
    public static int STORE_ID_MISSION = 11;
    /**
     * 获取课程订单支付成功的数据
     */
    public static String PAYMENT_COLLEGE_PAY_SUCCESS = "/college/college_pay_success";
    /**
     * 分享课程 统计接口
     */
    public static String COLLEGE_SHARE_SUCCESS = "/college/share_success";
    /**
     * GET_AD, GET_NEW_AD and GET_NEW_BOOT_AD_ are three distinct ad paths under "/index/". The
     * trailing underscore is part of the last field's name.
     */
    public static String GET_AD = "/index/get_ad";//广告位
    /**
     * 新版广告位
     */
    public static String GET_NEW_AD ="/index/new_ad";
    public static String GET_NEW_BOOT_AD_ = "/index/new_index_boot_ad";//引导页广告位
    /*************************物流相关**********************************/
    public static String GET_EXPRESS_FREE = "/express/get_express_fee";//订单-计算运费
    /**
     * This path differs from GET_EXPRESS_FREE above in its final segment only.
     */
    public static String GET_EXPRESS_TYPE = "/express/get_express_type";//订单-获取运费（新）

    /**
     * This starts empty until assigned. Code that reads it must handle the empty string as no
     * number known.
     */
    public static String PhoneNum = "";//服务热线号码
    /**
     * HY_CUSTOMER_GROUP, HY_CUSTOMER and NICKNAME are three distinct key strings, all lowercase
     * with underscores.
     */
    public static  String HY_CUSTOMER_GROUP = "hy_customer_group";
    public static  String HY_CUSTOMER = "hy_customer";
    public static String NICKNAME = "nick_name";
}
