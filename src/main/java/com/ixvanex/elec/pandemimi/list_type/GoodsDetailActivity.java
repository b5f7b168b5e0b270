package com.ixvanex.elec.pandemimi.list_type;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.sollarix.widget.countdownview.CountdownView;

import com.base.support.adapter.CarouselAdapter;
import com.base.support.adapter.CommonAdapter;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsImageBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AddressListAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CouponVoucherGoodBotmDialog;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.AlertCommandContentDialog;
import com.ixvanex.elec.pandemimi.view.CollapsibleTextView;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.GradationScrollView;
import com.ixvanex.elec.pandemimi.view.MultTypeImageLayout;
import com.ixvanex.elec.pandemimi.view.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.view.ShareSourceMaterialDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GoodsDetailActivity.class";

    @ViewInject(id = R.id.iv_share)
    private ImageView iv_share;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;
    @ViewInject(id = R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(id = R.id.ll_back_icon)
    private LinearLayout ll_back_icon;
    private AddressListAdapter addressListAdapter;
    private AddressOB addressOB;
    /**
     * Public and starts as null, not as an empty list, so readers must check for null before use.
     */
    public List<AddressOB> addressOBs = null;

    @ViewInject(id = R.id.model_scrollview_refresh)
    private PullToRefreshScrollView mPullToRefreshScrollView;


    private boolean isPop = false;
    private boolean isBuyNow = false;

    private Drawable drawableSelect;
    private Drawable unSelectdrawable;//选中颜色未选中图
    private DownloadManager downloadManager;
    /**
     * Download id passed to DownloadManager.remove when the download's notification is clicked.
     */
    private long reference;
    //下载完成后弹出的对话框类型，1为微信
    private int btnType;
    /**
     * Starts empty rather than null, so it can be added to without a null check.
     */
    private List<Integer> picCount = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread, so handleMessage may show toasts directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only two what codes are handled. 291 shows the save-succeeded toast and 1110 the
            // save-failed toast (file missing or no permission). Any other code is ignored.
            switch (msg.what) {
                case 291:
                    ToastUtil.show("保存成功");
                    break;
                case 1110:
                    ToastUtil.show("保存失败,文件不存在或者没有权限。");
                    break;
            }
        }
    };

    //广播接收者
    public class CompleteReceiver extends BroadcastReceiver {

        /**
         * Handles one download broadcast and then unregisters itself, so it reacts to at most one
         * broadcast per registration and must be registered again before the next download. The
         * progress indicator is closed first for every broadcast, whatever its action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            closeProgress();
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // btnType 1 opens the WeChat dialog. Every other value, including the default 0,
                // opens the generic tip dialog.
                if (btnType == 1) {
                    showWechatDialog();
                } else {
                    showTipDialog();
                }
            }
            // A notification click removes the download whose id is held in reference.
            // DownloadManager.remove stops it if it is still running and deletes any file it has
            // written, partial or complete.
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                downloadManager.remove(Long.valueOf(reference));
            }
            // This runs after both action checks, so a completed download and a notification click
            // each end the registration.
            GoodsDetailActivity.this.unregisterReceiver(completeReceiver);
        }
    }

    /**
     * The receiver instance that unregisters itself. It is a field of the activity so the inner
     * class can pass the same object to unregisterReceiver.
     */
    private CompleteReceiver completeReceiver;

    private App app;
    private LocalBroadcastManager manager;
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    private TextView tv_dialog_sale_distri_tip;//有货无货 配送方式提示
    @ViewInject(id = R.id.tv_sale_distri_tip)
    private TextView tv_sale_distri_tip;
    private LinearLayout ll_sale_distri;

    private RadioButton rb_normali_price;//商品详情 普通价格选择按钮
    private RadioButton rb_seckill_peice;//商品详情 秒杀价格选择按钮

    @ViewInject(id = R.id.favorite_un_is)
    private ImageView favorite_un_is;
    @ViewInject(id = R.id.favorite_un_is_text)
    private TextView favorite_un_is_text;
    @ViewInject(click = "onFavorite", id = R.id.favorite_kefu)
    private LinearLayout favorite_kefu;
    @ViewInject(id = R.id.banner_count)
    private TextView bannerTextCount;//banner  viewpager文字描述

    @ViewInject(id = R.id.view_space)
    private View view_space;

    @ViewInject(id = R.id.tag_badgeview)
    private TextView tag_badgeview;
    @ViewInject(id = R.id.fl_top)
    private FrameLayout fl_top;
    @ViewInject(id = R.id.top_search_view)
    private RelativeLayout top_search_view;

    private TextView tv_add_cart;
    private TextView buy_now;
    @ViewInject(click = "onPurchaseNow", id = R.id.purchase_now)
    private TextView purchase_now;
    private LinearLayout ll_addcart_or_buynow;
    @ViewInject(id = R.id.ll_goodsdetail_buynow_or_addcart)
    LinearLayout ll_goodsdetail_buynow_or_addcart;

    private CartBuyOB buyOB = null;
    @ViewInject(id = R.id.mian_goods_details_viewpager)
    private ViewPager mViewPager;
    @ViewInject(id = R.id.main_dot_top)
    private LinearLayout mainDotView;

    @ViewInject(id = R.id.scroll_goods)
    private GradationScrollView scroll_goods;
    private ScrollView scrollView;
    private LayoutInflater inflater;

    @ViewInject(id = R.id.tv_send_goods_time)
    private TextView tv_send_goods_time;

    private TextView tv_buynow;


    @ViewInject(id = R.id.ll_goods_store_or_yipi)
    private LinearLayout ll_goods_store_or_yipi;

    @ViewInject(click = "onBuyCart", id = R.id.search_icon)
    private FrameLayout search_icon;
    private LinearLayout ll_select_goods_num;
    @ViewInject(id = R.id.rl_poster_pic)
    private RelativeLayout rl_poster_pic;
    @ViewInject(id = R.id.rl_video_pic)
    private RelativeLayout rl_video_pic;
    /**
     * Starts at -1 before any value is assigned. has_attr, express_id and
     * resultFromEditorShipAddressType also start at -1.
     */
    private int collection = -1;
    private boolean isUpdate = false;
    @ViewInject(id = R.id.view_line1)
    View view_line1;
    @ViewInject(id = R.id.view_line2)
    View view_line2;
    @ViewInject(id = R.id.view_line3)
    View view_line3;
    @ViewInject(id = R.id.view_2)
    View view2;
    private GoodsTaidelOB taidelOB;
    private List<String> tempList;
    private List<SourceMaterialsImageBean> tempPicList;
    private WindowManager.LayoutParams mParams;
    private Map<Integer, String> typeName = new HashMap<>();
    /**
     * A LinkedHashMap, unlike typeName above, so iterating it returns keys in the order they were
     * put. Replacing it with a HashMap would change that order.
     */
    private Map<Integer, List<String>> noSelect1 = new LinkedHashMap<>();
    @ViewInject(id = R.id.seckill_countdown_view)
    private CountdownView seckill_countdown_view;
    @ViewInject(id = R.id.cv_price_down_countdown_view)
    private CountdownView cv_price_down_countdown_view;
    @ViewInject(id = R.id.tv_counter_day_str)
    private TextView tv_counter_day_str;
    @ViewInject(id = R.id.tv_day_count)
    private TextView tv_day_count;
    @ViewInject(id = R.id.goods_title_intro)
    private TextView goods_title_intro;
    @ViewInject(id = R.id.tv_Freight)
    TextView tvFreight;
    @ViewInject(id = R.id.ll_freight)
    LinearLayout ll_freight;
    private TextView tvFare;
    /**
     * Held as a two-decimal string rather than a number. It reads "0.00" until a fee is assigned.
     */
    private String expressFee = "0.00";
    private boolean isBrandJoinEnable = false;
    //提示
    @ViewInject(id = R.id.tv_goods_detail_tips)
    TextView tvGoodDetailTips;
    //快递类型
    @ViewInject(id = R.id.rb_express_type)
    RadioGroup rb_express_type;
    /**
     * Not injected and separate from the injected rb_express_type, so it stays null until code
     * assigns it.
     */
    private RadioGroup rbExpressType;
    private GoodsTaidelOB.ExpressTypeBean expressTypeBean;
    @ViewInject(id = R.id.tv_delivery_mode)
    TextView tv_delivery_mode;
    private RelativeLayout rlDeliveryMode;
    @ViewInject(id = R.id.tv_delivery_method_tips)
    private TextView tvDeliveryMethodTips;
    //收货地址
    @ViewInject(id = R.id.ll_delivery_method)
    LinearLayout llDeliveryMethod;
    private LinearLayout ll_shipping_address;
    @ViewInject(id = R.id.tv_delivery_address)
    private TextView tvDeliveryAddress;
    /**
     * Not injected and separate from the injected tvDeliveryAddress. It is null until assigned.
     */
    private TextView tvDeliveryAddress1;
    private GoodsPopBean.BodyBean bodyBean;
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private TextView sureBtn;
    private int material_id;
    private int express_id = -1;

    @ViewInject(id = R.id.goods_store_count)
    private TextView goods_store_count;
    private CommonDialog fullRreductionDialog;//满减弹窗
    private CommonDialog commonDialog;
    private CommonDialog commonDialog1;
    private AlertIOSDialog alertIOSDialog;
    private AlertIOSDialog iosDialog;
    private AlertCommandContentDialog alertCommandContentDialog;
    private AlertCustomerDialog dialog;

    private boolean canBack;

    @ViewInject(id = R.id.goods_title)
    private TextView goods_title;
    @ViewInject(id = R.id.goods_price)
    private TextView goods_price;
    @ViewInject(id = R.id.kuajinggou)
    private ImageView kuajinggou;
    @ViewInject(click = "showFullReductionInfo", id = R.id.ll_promote_sales)
    private LinearLayout ll_promote_sales;//满减促销信息


    //以下是商品参数
    @ViewInject(id = R.id.goods_ori_price)
    private TextView goods_ori_price;
    @ViewInject(id = R.id.tv_lineation_price)
    private TextView tv_lineation_price;
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;
    @ViewInject(id = R.id.btn_increase)
    private LinearLayout btn_increase;
    @ViewInject(id = R.id.btn_decrease)
    private LinearLayout btn_decrease;
    @ViewInject(id = R.id.tv_increase)
    private TextView tv_increase;
    @ViewInject(id = R.id.tv_decrease)
    private TextView tv_decrease;
    /**
     * Quantity counter. It starts at 0 before any amount is set.
     */
    private int currentCount = 0;

    @ViewInject(id = R.id.goods_params_brand_name)
    private TextView brandName;//品牌
    @ViewInject(id = R.id.producing_area_value)
    private TextView producing_area_value;//产地
    @ViewInject(id = R.id.rl_producing_area)
    private LinearLayout rl_producing_area;
    @ViewInject(id = R.id.rl_quality_guarantee_period)
    private LinearLayout rl_quality_guarantee_period;


    @ViewInject(id = R.id.quality_guarantee_period_value)
    private TextView quality_guarantee_period_value;//保修期限


    //以下是商品类别
    @ViewInject(id = R.id.low_buy_count)
    private TextView low_buy_count;
    @ViewInject(id = R.id.estimate_comment_count)
    private TextView estimate_comment_count;
    @ViewInject(id = R.id.comment_info)
    private LinearLayout comment_info;
    @ViewInject(id = R.id.comment_start_detail)
    private RatingBar comment_start_detail;
    @ViewInject(id = R.id.comment_message)
    private TextView comment_message;
    @ViewInject(id = R.id.tv_comstuer_name)
    private TextView tv_comstuer_name;
    @ViewInject(id = R.id.comment_images)
    private LinearLayout comment_images_layout;
    @ViewInject(id = R.id.comment_images_one)
    private ImageView comment_images_one;
    @ViewInject(id = R.id.comment_images_two)
    private ImageView comment_images_two;
    @ViewInject(id = R.id.comment_images_three)
    private ImageView comment_images_three;
    @ViewInject(id = R.id.comment_images_four)
    private ImageView comment_images_four;
    @ViewInject(click = "onLookComment", id = R.id.drawable_look_all_comment_select)
    private TextView drawable_look_all_comment_select;
    @ViewInject(id = R.id.commment_pinglun)
    private LinearLayout commment_pinglun;
    @ViewInject(id = R.id.graphic_details)
    private TextView graphic_details;


    @ViewInject(id = R.id.iv_poster_pic)
    private RoundedImageView iv_poster_pic;
    @ViewInject(id = R.id.iv_video_pic)
    private RoundedImageView iv_video_pic;
    @ViewInject(id = R.id.iv_went_down_type_pic)
    private RoundedImageView iv_went_down_type_pic;
    private RelativeLayout rlPop;
    private PopupWindow popupWindow;
    private FloatPopGoodView pop_content;
    private ImageView popGoodsImage;
    private TextView popGoodsTitle, pop_price, pop_store, pop_tip;
    private LinearLayout llAttrSelected;
    private LinearLayout llAttrSelected2;
    private LinearLayout ll_price_category;
    private RadioGroup rg_tag;//商品评论导航tag
    /**
     * Starts empty rather than null. detail_photo, reductionTxtArrList and rebateTxtArrList do the
     * same.
     */
    private List<View> pagerDatas = new ArrayList<>();
    private List<String> detail_photo = new ArrayList<>();
    private CarouselAdapter<View> carouselAdapter = null;
    private ActionShareDialog shareDialog = null;
    private FlowLayout flowExpressDelivery;
    @ViewInject(id = R.id.rl_wholesale_price)
    private RelativeLayout rl_wholesale_price;
    /**
     * Shares its click method, onGoodsCouRedGive, with goodsCouponsTicket, so both views lead to
     * the same handler.
     */
    @ViewInject(click = "onGoodsCouRedGive", id = R.id.get_coupon)
    private TextView getCoupon;
    @ViewInject(id = R.id.tv_sold_out)
    TextView tv_sold_out;
    @ViewInject(id = R.id.panda_coupon_layout)
    private LinearLayout pandaCouponLayout;
    @ViewInject(id = R.id.panda_coupon)
    private TextView pandaCoupon;
    /**
     * Same click method as getCoupon.
     */
    @ViewInject(click = "onGoodsCouRedGive", id = R.id.goods_coupons_ticket)
    private RelativeLayout goodsCouponsTicket;
    @ViewInject(id = R.id.panda_shop_coupon)
    private TextView pandaShopCoupon;
    @ViewInject(id = R.id.panda_shop_coupon_layout)
    private LinearLayout pandaShopCouponLayout;
    @ViewInject(id = R.id.riv_icon)
    private CircleImageView riv_icon;

    private CouponVoucherGoodBotmDialog botmDialog;
    private AlertCustomerDialog customerDialog;
    @ViewInject(id = R.id.tv_collapsibletextview)
    private CollapsibleTextView tv_collapsibletextview;
    private List<String> reductionTxtArrList = new ArrayList<>();
    private List<String> rebateTxtArrList = new ArrayList<>();
    @ViewInject(id = R.id.tv_goods_went_down_price)
    private TextView tv_goods_went_down_price;
    @ViewInject(id = R.id.tv_number_of_batches)
    private TextView tv_number_of_batches;// 批次
    @ViewInject(id = R.id.tv_went_down_price_low_buy_count)
    private TextView tv_went_down_price_low_buy_count;
    @ViewInject(id = R.id.tv_retail_price_text)
    private TextView tv_retail_price_text;
    private TextView tv_apply_agent;
    @ViewInject(click = "applyAgent", id = R.id.tv_apply_agent_main)
    private TextView tv_apply_agent_main;
    @ViewInject(id = R.id.tv_agent_num)
    private TextView tv_agent_num;
    @ViewInject(id = R.id.ll_agent_num)
    private LinearLayout ll_agent_num;

    @ViewInject(id = R.id.ll_goods_seckill)
    private LinearLayout ll_goods_seckill;
    @ViewInject(id = R.id.ll_goods_price_went_down)
    private LinearLayout ll_goods_price_went_down;
    @ViewInject(id = R.id.goods_buy_ed)
    private TextView goods_buy_ed;
    @ViewInject(id = R.id.goods_seckill_price)
    private TextView goods_seckill_price;
    @ViewInject(id = R.id.rl_retail_price)
    private RelativeLayout rl_retail_price;
    private TextView tvAveragePrice;
    @ViewInject(id = R.id.tv_rebate_content)
    private TextView tv_rebate_content;
    @ViewInject(id = R.id.ll_rebate_outer)
    private LinearLayout ll_rebate_outer;
    @ViewInject(id = R.id.tv_full_reduction_text)
    private TextView tv_full_reduction_text;
    @ViewInject(id = R.id.iv_full_reduction_flag)
    private ImageView iv_full_reduction_flag;
    @ViewInject(id = R.id.ll_full_reduction)
    private LinearLayout ll_full_reduction;
    private int resultFromEditorShipAddressType = -1;
    //推广图片列表相关
    private CommonAdapter<SourceMaterialsImageBean> picAdapter;
    @ViewInject(id = R.id.mult_pic_mylist)
    private MultTypeImageLayout mult_pic_mylist;
    @ViewInject(id = R.id.ll_goods_detail_source)
    private LinearLayout ll_goods_detail_source;
    @ViewInject(click = "showMoreSourceMaterials", id = R.id.ll_check_more)
    private LinearLayout ll_check_more;//查看更多推广图片
    @ViewInject(click = "shareSourceMaterials", id = R.id.tv_share_source_btn)
    private TextView tv_share_source_btn;

    private View popView;
    /**
     * Not injected and separate from the injected et_amount. It is null until assigned.
     */
    private EditText etAmount;
    @ViewInject(click = "onSelectAddress", id = R.id.rl_select_address)
    private RelativeLayout ivMoreRight;
    private TextView tvSendTo;

    //以下是将该商品加入采购清单
    @ViewInject(click = "onCommercial", id = R.id.join_the_receipt)
    private TextView join_the_receipt;
    @ViewInject(id = R.id.into_shop)
    private ImageView into_shop;

    @ViewInject(click = "onService", id = R.id.service_fuwu)
    private LinearLayout service_fuwu;
    @ViewInject(id = R.id.service_content)
    private LinearLayout service_content;
    @ViewInject(id = R.id.service_goods_stored)
    private LinearLayout service_goods_stored;

    @ViewInject(id = R.id.business_shop)
    private LinearLayout businessShop;
    @ViewInject(id = R.id.rl_shop)
    private RelativeLayout rl_shop;
    @ViewInject(id = R.id.shop_info)
    private RelativeLayout shop_info;
    @ViewInject(id = R.id.shop_logo)
    private ImageView shop_logo;
    @ViewInject(id = R.id.shop_name)
    private TextView shop_name;
    @ViewInject(id = R.id.shop_name_title)
    private TextView shop_name_title;

    @ViewInject(id = R.id.rl_goods_info)
    private RelativeLayout rl_goods_info;
    @ViewInject(id = R.id.tv_goods_name)
    private TextView tv_goods_name;
    @ViewInject(id = R.id.tv_goods_multiple)
    private TextView tvGoodsMultiple;

    @ViewInject(id = R.id.goods_params_line)
    private View goodsParamsLine;
    @ViewInject(id = R.id.rl_goods_params_data)
    private LinearLayout rl_goods_params_data;
    @ViewInject(id = R.id.goods_params_data_name)
    private TextView productDate;
    @ViewInject(id = R.id.commercial_specification_line)
    private View commercial_specification_line;
    @ViewInject(click = "onGoodsSku", id = R.id.commercial_specification)
    private LinearLayout commercial_specification;
    @ViewInject(id = R.id.tv_goods_sku)
    private TextView tvGoodsSku;
    private int has_attr = -1;
    @ViewInject(id = R.id.ditch_amount)//分销推广价格
    private LinearLayout ditch_amount;

    @ViewInject(click = "calculeProgram", id = R.id.ll_calcule_program)
    LinearLayout ll_calcule_program;
    @ViewInject(id = R.id.tv_calcue_program)
    private TextView tv_calcue_program;

    @ViewInject(id = R.id.activity_goods_detail)
    private RelativeLayout activity_goods_detail;


    private String goodsId = "";

    private boolean isRefrsh = false;

    private boolean isNormalOrSeckill = true;

    private int dip2pxValue1, dip2pxValue2;

    private long firstTime;

    private boolean isShowToast = false;


    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one. Opening another instance overwrites it.
     */
    public static int position;
    /**
     * Static like position. The reference stays reachable after the activity finishes and is
     * replaced by whichever instance writes it last.
     */
    public static TypeModelOB modelOB;

    /**
     * Same view id as back below. This field only holds the view, and back carries the onBack
     * click method.
     */
    @ViewInject(id = R.id.back_icon)
    private ImageView back_icon;

    /**
     * Binds the same view as back_icon, adding the onBack click method.
     */
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;

    @ViewInject(click = "onshareMsg", id = R.id.share)
    private ImageView share;

    private ShareSourceMaterialDialog shareSourceMaterialDialog;
    private CommonDialog shareSourceMaterialMainDialog;

}
