/*
 * Gathers every payload the app exchanges into one holder with only public fields and no
 * accessors, so any screen can read or fill the parts it needs. None of the fields has an
 * initializer: each list, map and object starts null and each number starts 0 until a caller
 * assigns it. The only logic is the two-argument constructor, which sets id and token.
 */
package com.ixvanex.elec.pandemimi.ob;

import com.base.support.utils.HotSaleOB;
import com.base.support.utils.NewProreleOB;
import com.base.support.utils.OverSeaOB;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 封装了所有对象（不重写任何方法，任何地方可以使用）
 */

public class BodyOB {

    public UserInfoOB userInfoOBs;
    public MobileOB mobileOB;
    //banner数组
    public List<BannerOB> bannerOBs;
    /**
     * Separate from bannerOBs; nothing here keeps the plain string list and the BannerOB list in
     * step.
     */
    public List<String> bannerArray;
    //节目单--钟点节目单接口
    public List<HotSellingListingOB> hotOBs;
    //频道界面用的这个
    public List<ChannelMainOB> mainOBs;
    //我的许愿，亮躺吧，我要参拍，网站
    public List<GeneralOB> generalOBs;
    //商品种类,型号数组填充
    public List<TypeModelOB> typeModelOBs;
    public List<BrandOB> brandOBs;
    //分类界面 左侧数据
    public List<TypeFragClassifyLeftOB> typeFragClassifyLeftOBs;
    //分类界面 右侧数据 ：（数据需要重组）
    public List<TypeFragModelRightOB> typeFragModelRightOBs;
    //文件编码jsonString
    public String image;
    //我的车源保存的车源，已购车源
    public List<MyFavoriteOB> favoriteOBs;
    public List<MyFootPrintOB> footPrintOBs;
    //首页新品上线
    public List<NewProreleOB> newProreleOBs;
    //首页授权专卖区
    public List<ProfesNewOB> profesNewOBs;
    //展示收藏的商家
    public List<ShopCollectesOB> shopCollectesOBs;
    //商品点击进行规格筛选
    public GoodsPopOB goodsPopOB;
    //业务请求生产分享内容
    public ShareMessageOB shareMessageOB;
    //我的消息
    public List<MyMessageOB> myMessageOBs;
    //消息内的通知栏目
    public List<MyMessageNoticeOB> myMessageNoticeOBs;
    //标签集合
    public List<CateOB> cateOBs;
    //联系客服
    public List<ServiceProblemOB> serviceProblemOBs;
    //串货,假货，货发超时
    public List<GeneralListOB> generalListOB;
    //状态
    public int status;

    //支付验签字符串
    public String tmp_token, qq, timestamp_format;
    public String start_time_format, end_time_format;
    /**
     * total_num is an int and total_price is a float, so the price is held as a binary float, not
     * an exact decimal.
     */
    public int total_num;
    public float total_price;
    public String bannerStr;

    public StoreInfoOB infoOB;//对象店铺基本信息

    public OrderInfoOB orderInfoOB;//订单详情中订单信息内容
    public String sign;//调用支付所使用的 签名值
    public String express_fee;//运费

    /**
     * These are 64-bit longs, apart from the String fields timestamp_format, start_time_format and
     * end_time_format declared above; nothing here converts between the two sets.
     */
    public long timestamp, start_time, end_time;//时间戳
    /**
     * The only two fields the two-argument constructor sets.
     */
    public String id, token;
    public String seckill_banner, kill_info;

    //存储返回的各种详细信息
    public List<CartInfoOB> cartInfoOBs;//购物车各种信息
    public List<CartBuyOB> buyOBs;//购物车buyOBS列表；
    public List<MyOrderOB> myOrderOBs;//我的订单集合；
    public List<OrderNoticeOB> orderNoticeOBs;//商品快递信息,售后，或拒收信息补充；
    public List<OrderGassOB> orderGassOBs;//物流对象集合
    public PaySuccessOB paySuccessOB;//支付成功后返回的详细内容

    //购物车
    public GoodsTaidelOB taidelOB;//商品详情对象
    public List<RedPacketOB> redPacketOBs;//领券中心红包；
    /**
     * Reuses the nested ExpressTypeBean type declared inside GoodsTaidelOB.
     */
    public List<GoodsTaidelOB.ExpressTypeBean> express_type;

    public List<String> hotWordArray;//热词存储的列表数组
    public List<String> keyWordsList;//存储第一次加载过之后的keywords

    public List<String> addTagArray; //新增或修改地址，街道地址字段分割
    public List<String> deleteTagArray; //新增或修改地址，街道地址字段分割

    public BusinessShopDetailsOB businessShopDetailsOB;
    public DillingDetailsOB dillingDetailsOB;

    public List<OverSeaOB> overSeaOBs;//优选良品信息
    public List<DitchSaleOB> ditchSaleOBs;//批量供货信息
    public List<HotSaleOB> hotSaleOBs;//热门销售信息

    public BrandRegionBean brandRegionBean;//吹灯精选，品牌新上活动

    public List<HomeNewsOB> newsHomeArray;//本地品牌家商城
    public List<HomeBannerOB> homeBannerArray;//全国品牌家商城-品牌专区ICON
    public List<HomeIconOB> iconHomeArray;//品牌家商城 首页4个ICON；
    public List<HomeBrandOB> homeBrandArray;//促销中心分店品牌推广分类
    public List<PushActNewListOB> actNewListOBs;//品牌入驻 分店门店推广分类-促销中心;
    public List<NavigationItemInfo> navigationItemInfosArray;//品牌家商城：本地品牌家商城顶部横向头部导航栏

    public HomeZoneOB homeZoneOB;//助力计划活动领取
    /**
     * Declared as ArrayList rather than List, so only an ArrayList or a subclass can be assigned
     * here.
     */
    public ArrayList<BusinessTogetherInconOB> inconOBArray;//商家入驻，商家合作折扣，物料包等，额外奖励，有帮助，进阶
    public ArrayList<BusinessTogetherOpinionOB> optionOBArray;//商家入驻，商家心得寄语
    /**
     * A list of lists: each inner list is one group of BusinessTogetherStarOB entries.
     */
    public List<List<BusinessTogetherStarOB>> startDatas; //多商家信息集合（推荐页）

    public List<BargainGoodsOB> bargainGoodsOBs;//商品种类，砍价条目集合；
    public BalancePayOB balancePayOB;//余额支付商品信息集合；
    public List<PayEncryptedOB> payEncryptedOBs;//加密支付方式集合；
    public List<CouponRedPacketOB> couponRedPacketOBs;//红包可领取，可使用对象
    public PreOrderInfoOB preOrderInfoOB; //预约订单
    public MyOrderCommentOB myOrderCommentOB; //我的订单评论
    /**
     * Shares its type with the elements of orderSettlementOBs but is a separate field, not an
     * entry of that list.
     */
    public OrderSettlementOB redPacketOB;//获取红包金额
    public List<OrderSettlementOB> orderSettlementOBs;//订单结算红包本地保存内容
    /**
     * Maps String keys to String values; it starts null, so callers must assign a map before
     * putting entries.
     */
    public Map<String, String> snythHotStrMap;
    public List<ModelFragmentItemOB> modelFragmentItemOBs; //关注热词：生成关注热词条目
    /**
     * Two independent fields of the same type; assigning one does not affect the other.
     */
    public AdvanceDetailOB detailOB, advanceDetailOB;  //提前购-活动内部-结算内容页,：当前时间，最大支付条目，活动时间，商品图片，商品name，品牌名称，品牌图片，newprice,oringprice,安装防伪图片位置
    public List<AdvanceShopOB> advanceShopOBs; //提前购-活动内部，品牌信息集合
    public AdvanceDeatilModel advanceDeatilModel;
    public List<PurchaseModel> purchaseModels;//采购申请
    public List<PromotionListModel> promotionListModels;//首页促销活动列表
    public List<PreActOrderModel> preActOrderModels;//首页促销活动订单列表列表
    public List<AdvanceBrandsModel> advanceBrandsModels;//提前购申请（品牌）
    public List<PreferencBrandModel> preferencBrandModels;//优品申请（品牌）
    public List<PurchaseRecordOB> purchaseRecordOBs; //首页-采购推荐
    public List<PromotionModel> promotionModels;
    public String full_reduction_banner;
    public List<ActivityOrderDetailOB> orderDetailOBs;
    public List<PurchasedShopListModel> purchasedShopListOBs;
    public AdvanceSettlementModel settlementModel;
    public List<CheckOrdCartOB> checkOrdCartOBs;  //首页-采购推荐-提交订单列表对象
    public List<ForYouCommandOB> forYouCommandOBs; //首页-为你推荐集合； 栏目 "hot_sellling":[],为你推荐
    public List<SynthKeyWordOB> synthKeyWordOBs;
    public HotInfoBean hotInfoBean;
    /**
     * Same type as hotInfoBean, kept as a separate slot.
     */
    public HotInfoBean todayMilkInfo;
    public StoreOrderNum storeOrderNum;
    /**
     * The field name is snake_case while its type is CartAmountBean.
     */
    public CartAmountBean cut_amount;
    public BusinessOB businessOB;//为你推荐合并 商家入驻页， 商品数据重组 主要都是热搜，推荐合作商家
    public List<BusinessOB> businessOBs;//商家入驻

    public ThemeInfo themeInfo;
    public MyAssetsOB myAssetsOB;//我的资产界面
    public List<AsstestBillMonthOB> billMonthOBs;//我的资产界面：月份显示
    public List<AssBillMonCountOB> monCountOBs;//我的资产界面：月份显示条目
    public RefundDetailOB refundDetailOB;
    public String kill_id;

    public List<SeckillListOB> seckillListOBs;
    public String need_change_password;
    public String banner;
    /**
     * Same type as brandRegionBean, kept as a separate instance.
     */
    public BrandRegionBean cullingBean;

    public RegistInfoOB registInfoOB;
    public PaymentInfoOB paymentInfoOB;
    public List<OrderPaymentOB> paymentOBs;
    public List<BillCheckOB> billCheckOBs;
    public PaymentBeforePayOB paymentBeforePayOB;
    public List<HomeSecKillOB> homeSecKillOBS;
    public SeckKillBaseInfo seckKillBaseInfo;
    public HasOverSeaOB hasOverSeaOB;
    /**
     * Int flags sit beside the hasOverSeaOB object; nothing here keeps has_over_sea and
     * hasOverSeaOB in step.
     */
    public int has_over_sea;
    public int has_brand_join;
    public ClearInvalidGoodsBean clearInvalidGoodsBean;
    public AddressOB addressOB;
    public List<AddressOB> addressOBs;
    public String checkAppUpdat;

    public String name;
    /**
     * Leaves every field at its default of null, 0 or false.
     */
    public BodyOB() {
    }

    /**
     * Sets only id and token; every list, object and other value stays at its default.
     */
    public BodyOB(String id, String token) {
        this.id = id;
        this.token = token;
    }


}
