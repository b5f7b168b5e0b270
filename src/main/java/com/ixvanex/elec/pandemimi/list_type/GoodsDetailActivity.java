package com.ixvanex.elec.pandemimi.list_type;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import android.widget.Toast;
import cn.sollarix.widget.HorizontalListView;
import cn.sollarix.widget.countdownview.CountdownView;
import cn.sollarix.widget.countdownview.DynamicConfig;
import cn.sollarix.widget.pickimage.util.ScreenUtils;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CarouselAdapter;
import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.beans.SaleGoodsDistriBean;
import com.beans.SourceMaterialsImageBean;
import com.bumptech.glide.Glide;
import com.callback.CheckImageCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mivifen.listener.RequestGoodsSaleInDistriListener;
import com.mivifen.listener.ShareSourceMaterialLoadListener;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.adapter.AddressListAdapter;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateMixBatchStockGoodsActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.order.EditorShipAddressActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PlayVideoActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CouponVoucherGoodBotmDialog;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandJoinInfoBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramShowBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CouponRedPacketOB;
import com.ixvanex.elec.pandemimi.ob.DealersShopOB;
import com.ixvanex.elec.pandemimi.ob.ExpressTypeOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsSourceMaterialInfo;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB.ExpressTypeBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.PriceDownBean;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.ob_event.FavoriteEventOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.SeckillEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.source_material.SourceMaterialsListActivity;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.utils.RichTextUtil;
import com.ixvanex.elec.pandemimi.view.AlertCommandContentDialog;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;
import com.ixvanex.elec.pandemimi.view.CollapsibleTextView;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.GradationScrollView;
import com.ixvanex.elec.pandemimi.view.MultTypeImageLayout;
import com.ixvanex.elec.pandemimi.view.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.view.ShareSourceMaterialDialog;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.zzhoujay.richtext.RichText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情页面
 *
 * Product detail screen for a single goods item. initDetail fills every section from taidelOB.
 *
 * Goods detail screen: a photo carousel with a page counter and save-image sheet, plus
 * bottom-sheet address pickers that push the chosen address into the page or into the open
 * purchase dialog.
 *
 * Checks whether a product may be sold in a region and enables or disables
 * the purchase controls accordingly.
 *
 * This is the goods detail screen. Express options are shown either in the page's own group or in
 * the dialog's group, depending on whether commonDialog exists.
 */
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
    private PullToRefreshScrollView mPullToRefreshScrollView;     //下拉刷新或者时加载更多


    private boolean isPop = false;
    private boolean isBuyNow = false;// 是否从立即点击购买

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
     * Positions reported saved by the save tasks, compared against tempPicList's size.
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
                case GetPicIdUtils.SAVE_SUCCESS:
                    ToastUtil.show("保存成功");
                    break;
                case GetPicIdUtils.SAVE_FAILED:
                    ToastUtil.show("保存失败,文件不存在或者没有权限。");
                    break;
            }
        }
    };

    //广播接收者
    /**
     * 定制广播接收器监听下载完成事件
     */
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
    // 顶部搜索
    @ViewInject(id = R.id.top_search_view)
    private RelativeLayout top_search_view;

    private TextView tv_add_cart; //弹窗添加购物车按钮
    private TextView buy_now;//直接购买
    @ViewInject(click = "onPurchaseNow", id = R.id.purchase_now)
    private TextView purchase_now;//立即购买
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

    private TextView tv_buynow;//立即购买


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
     * -1 until the favorite state is known.
     * Stays -1 until initDetail copies taidelOB.collection. That happens only for goods with
     * is_group 0.
     */
    private int collection = -1;
    private boolean isUpdate = false;// 是否数据有修改
    @ViewInject(id = R.id.view_line1)
    View view_line1;
    @ViewInject(id = R.id.view_line2)
    View view_line2;
    @ViewInject(id = R.id.view_line3)
    View view_line3;
    @ViewInject(id = R.id.view_2)
    View view2;
    private GoodsTaidelOB taidelOB;   //商品详情bean类
    private List<String> tempList;
    private List<SourceMaterialsImageBean> tempPicList;
    private WindowManager.LayoutParams mParams;
    private Map<Integer, String> typeName = new HashMap<>();// 项目名称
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
    private TextView tvFare;// 运费：
    /**
     * Held as a two-decimal string rather than a number. It reads "0.00" until a fee is assigned.
     * This is kept as text and compared literally against "0.00" and "0" when the average price is
     * shown.
     * Kept as text; both "0.00" and "0" are read as free shipping in changeExpressType.
     */
    private String expressFee = "0.00";                              // 默认运费
    //品牌商是否可以购买
    private boolean isBrandJoinEnable = false;                 // 品牌折合是否显示
    //提示
    @ViewInject(id = R.id.tv_goods_detail_tips)
    TextView tvGoodDetailTips;
    //快递类型
    @ViewInject(id = R.id.rb_express_type)
    RadioGroup rb_express_type;//是否包邮
    /**
     * Not injected and separate from the injected rb_express_type, so it stays null until code
     * assigns it.
     * The dialog's option group. The page uses rb_express_type.
     */
    private RadioGroup rbExpressType;//是否包邮
    /**
     * The current choice in the dialog branch. It is matched by express_id, not by object, when
     * options reload.
     */
    private GoodsTaidelOB.ExpressTypeBean expressTypeBean;// 选中配送方式详情数据
    @ViewInject(id = R.id.tv_delivery_mode)
    TextView tv_delivery_mode;
    private RelativeLayout rlDeliveryMode; // 配送方式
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
     * Written only while the dialog is showing. The page uses tvDeliveryAddress.
     */
    private TextView tvDeliveryAddress1;
    private GoodsPopBean.BodyBean bodyBean;// 弹出框详情
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;// 选中属性详情数据
    private TextView sureBtn;//确定
    private int material_id;
    /**
     * -1 means no delivery type chosen, which blocks buy-now.
     * -1 means no express type is selected on the page. Any other value is a server express_id.
     * Stays -1 until set, and is sent as express_type when there is no spec dialog.
     */
    private int express_id = -1;                                           // 配送方式

    @ViewInject(id = R.id.goods_store_count)
    private TextView goods_store_count;
    private CommonDialog fullRreductionDialog;//满减弹窗
    //规格版
    private CommonDialog commonDialog;     //dialog 的引用
    private CommonDialog commonDialog1;     //dialog 的引用
    private AlertIOSDialog alertIOSDialog;
    private AlertIOSDialog iosDialog;
    private AlertCommandContentDialog alertCommandContentDialog;
    private AlertCustomerDialog dialog;

    private boolean canBack;                          // 返回时是否跳转首页

    @ViewInject(id = R.id.goods_title)
    private TextView goods_title;
    @ViewInject(id = R.id.goods_price)
    private TextView goods_price;
    @ViewInject(id = R.id.kuajinggou)
    private ImageView kuajinggou;
    //销售促进
    @ViewInject(click = "showFullReductionInfo", id = R.id.ll_promote_sales)
    private LinearLayout ll_promote_sales;//满减促销信息


    //以下是商品参数
    @ViewInject(id = R.id.goods_ori_price)
    private TextView goods_ori_price;
    @ViewInject(id = R.id.tv_lineation_price)
    private TextView tv_lineation_price;
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;//购买的商品数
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
     * Shared by both click handlers and kept between clicks. When the decrease handler finds the
     * count below the minimum, it leaves this unchanged, so the previous click's value is written
     * back to the field.
     */
    private int currentCount = 0; //购买数目

    //品牌参数
    @ViewInject(id = R.id.goods_params_brand_name)
    private TextView brandName;//品牌
    @ViewInject(id = R.id.producing_area_value)
    private TextView producing_area_value;//产地
    @ViewInject(id = R.id.rl_producing_area)
    private LinearLayout rl_producing_area;   //产地
    @ViewInject(id = R.id.rl_quality_guarantee_period)
    private LinearLayout rl_quality_guarantee_period; //保质期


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
    //降价
    @ViewInject(id = R.id.iv_went_down_type_pic)
    private RoundedImageView iv_went_down_type_pic;
    private RelativeLayout rlPop;// 弹窗
    private PopupWindow popupWindow;
    private FloatPopGoodView pop_content;// sku view
    private ImageView popGoodsImage;//弹窗商品图
    private TextView popGoodsTitle, pop_price, pop_store, pop_tip;
    private LinearLayout llAttrSelected;//显示选择属性
    private LinearLayout llAttrSelected2;
    private LinearLayout ll_price_category;
    private RadioGroup rg_tag;//商品评论导航tag
    /**
     * Starts empty rather than null. detail_photo, reductionTxtArrList and rebateTxtArrList do the
     * same.
     */
    private List<View> pagerDatas = new ArrayList<>();
    // banner图片路径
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
    //existCoupon
    @ViewInject(id = R.id.panda_coupon_layout)
    private LinearLayout pandaCouponLayout;                       //可以使用熊猫券布局
    @ViewInject(id = R.id.panda_coupon)
    private TextView pandaCoupon;                                 //熊猫券
    /**
     * Same click method as getCoupon.
     */
    @ViewInject(click = "onGoodsCouRedGive", id = R.id.goods_coupons_ticket)
    private RelativeLayout goodsCouponsTicket;                   // 优惠券
    @ViewInject(id = R.id.panda_shop_coupon)
    private TextView pandaShopCoupon;                             //商铺券
    @ViewInject(id = R.id.panda_shop_coupon_layout)
    private LinearLayout pandaShopCouponLayout;                   //可以使用商铺券的布局
    @ViewInject(id = R.id.riv_icon)
    private CircleImageView riv_icon;

    private CouponVoucherGoodBotmDialog botmDialog;
    private AlertCustomerDialog customerDialog;
    @ViewInject(id = R.id.tv_collapsibletextview)
    private CollapsibleTextView tv_collapsibletextview;
    // 优惠列表 上面 阶梯购物 下面是 订单返利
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
    private TextView tv_apply_agent; //弹窗申请代理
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
    private TextView tvAveragePrice;//折合单价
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
     * The quantity field read in the dialog branch. The page branch reads et_amount.
     */
    private EditText etAmount;//数量
    @ViewInject(click = "onSelectAddress", id = R.id.rl_select_address)
    private RelativeLayout ivMoreRight;
    private TextView tvSendTo; // 配送：

    //以下是将该商品加入采购清单
    @ViewInject(click = "onCommercial", id = R.id.join_the_receipt)
    private TextView join_the_receipt;//商业进货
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
    private LinearLayout rl_goods_params_data; // 生产日期
    @ViewInject(id = R.id.goods_params_data_name)
    private TextView productDate;
    @ViewInject(id = R.id.commercial_specification_line)
    private View commercial_specification_line;
    @ViewInject(click = "onGoodsSku", id = R.id.commercial_specification)
    private LinearLayout commercial_specification;
    @ViewInject(id = R.id.tv_goods_sku)
    private TextView tvGoodsSku;//合并的属性
    /**
     * -1 until known: 0 means no attributes, 1 means the SKU picker is required.
     */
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

    private boolean isRefrsh = false; //是否刷新

    //true为秒杀，false为普通
    private boolean isNormalOrSeckill = true;

    private int dip2pxValue1, dip2pxValue2;

    /**
     * Time of the last "added" toast, used to throttle it.
     */
    // 上次提示“添加成功”的时间
    private long firstTime;

    private boolean isShowToast = false;


    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one. Opening another instance overwrites it.
     * Static, so one value is shared by every instance of this screen. The poster click handler
     * uses it as the starting image index.
     */
    public static int position;
    /**
     * Static like position. The reference stays reachable after the activity finishes and is
     * replaced by whichever instance writes it last.
     * Static, so it is shared by every instance of this activity; cartGoodCount does nothing while
     * it is null.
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

    /**
     * Collects per-image save reports. Message 1110 reports a failed save. Message 291 carries the
     * saved picture's position in obj.
     */
    private Handler shareSourceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.d("GoodsDetailActivity.class", "弹框");
            switch (msg.what) {
                case GetPicIdUtils.SAVE_FAILED:
                    closeProgress();
                    ToastUtil.show("保存失败,请重新保存。");
                    break;
                case GetPicIdUtils.SAVE_SUCCESS:
                    // obj must be an Integer; anything else throws a ClassCastException.
                    int position = (int) msg.obj;
                    picCount.add(position);
                    if (tempPicList != null) {
                        // show the dialog once every picture has been saved
                        if (picCount.size() == tempPicList.size()) {
                            try {
                                closeProgress();
                                // Only btnType 1 or 2 shows a dialog; any other value just closes
                                // the progress.
                                if (btnType == 1) {
                                    showWechatDialog();
                                } else if (btnType == 2) {
                                    showTipDialog();
                                }
                            } catch (Exception e) {
                                L.e("GoodsDetailActivity.class", e.getMessage());
                            }
                        }
                    } else {
                        // With no picture list there is nothing to wait for, so the progress is
                        // closed at once.
                        closeProgress();
                    }
                    break;
            }
        }
    };

    PopHolder popHolder = null;

    public void calculeProgram(View view) {
        // Without detail data or calculator info the tap is ignored.
        if (taidelOB == null || taidelOB.calculeProgranShow == null) {
            return;
        }
        CalculeProgramShowBean calculeProgramShowBean = taidelOB.calculeProgranShow;
        // activity_num 1 opens the mixed batch-stock calculator keyed by activity_id. Any other
        // value opens the single-goods calculator keyed by goodsId.
        if (calculeProgramShowBean.activity_num == 1) {
            //批量备货的.
            int activity_id = calculeProgramShowBean.activity_id;
            Intent calculeProgramIntent = new Intent(this, CalculateMixBatchStockGoodsActivity.class);
            calculeProgramIntent.putExtra("activity_id", activity_id);
            startActivity(calculeProgramIntent);

        } else {
            //只自己商品.
            Intent calculeBatchIntent = new Intent(this, CalculateActivity.class);
            calculeBatchIntent.putExtra("goodsId", goodsId);
            startActivity(calculeBatchIntent);
        }
    }

    public void onBuyCart(View view) {
        // Both cart entry points require a logged-in user; otherwise the login check runs instead.
        if (app.getmLoginUser() == null) {
            checkLoginUser();
        } else {
            startActivity(new Intent(this, OrderCartActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    public void showMoreSourceMaterials(View v) {
        if (taidelOB != null) {
            Intent intent = new Intent(GoodsDetailActivity.this, SourceMaterialsListActivity.class);
            // Ids and names are sent as strings.
            intent.putExtra("goodsId", "" + taidelOB.goods_id);
            intent.putExtra("goodsName", "" + taidelOB.goods_name);
            startActivity(intent);
        }
    }

    public void shareSourceMaterials(View v) {
        if (taidelOB == null || taidelOB.goodsSourceMaterialInfo == null) {
            return;
        }
        showShareSourceDialog(taidelOB.goodsSourceMaterialInfo);
    }

    public void applyAgent(View view) {
        String flag = (String) view.getTag();
        if (!TextUtils.isEmpty(flag)) {
            // The tags "apply", "invalid" and "refuse" all open the agency application with
            // goods_id as brand_id; other tags do nothing. The non-short-circuit | evaluates both
            // equals calls, which is harmless since flag is non-null here.
            if (flag.equals("apply") | flag.equals("invalid")) {
                //申请代理.
                Intent agentIntent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
                agentIntent.putExtra("brand_id", taidelOB.goods_id);
                agentIntent.putExtra("isFromBrand", false);
                startActivity(agentIntent);
            } else if (flag.equals("refuse")) {
                Intent agentIntent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
                agentIntent.putExtra("brand_id", taidelOB.goods_id);
                agentIntent.putExtra("isFromBrand", false);
                startActivity(agentIntent);
            }
        }
    }

    /**
     * 显示满减的详细信息.
     */
    public void showFullReductionInfo(View view) {
        // The dialog is built and filled only on the first call. Later calls re-show it with the
        // rows from that first build, even if the lists have changed.
        if (fullRreductionDialog != null) {
            if (!fullRreductionDialog.isShowing()) {
                fullRreductionDialog.show();
            }
            return;
        }
        View inflate = inflater.inflate(R.layout.layout_full_reduction_info_pop, null);
        // Height is four fifths of the real screen height; a 2400 px screen gives 1920 px.
        fullRreductionDialog = new CommonDialog.Builder(GoodsDetailActivity.this, R.style.color_dialog)
                .setHeight((int) ((DisplayUtil.getScreenRealHeight(GoodsDetailActivity.this) / 5f) * 4)).fullWidth()
                .fromBottom().setCancelable(true).setView(inflate).create();
        fullRreductionDialog.show();
        LinearLayout mall_reduction = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_full_reduction_details);
        LinearLayout mall_reduction_layout = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_full_reduction_parent);
        LinearLayout mall_rebate = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_rebate_content);
        LinearLayout mall_rebate_layout = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_rebate_parent);
        ImageView imageView = (ImageView) fullRreductionDialog.findViewById(R.id.iv_full_reduction_pop_cancle);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullRreductionDialog.isShowing()) {
                    fullRreductionDialog.dismiss();
                }
            }
        });
        // A null or empty list hides its whole section. removeAllViews keeps rows from being added
        // twice.
        if (reductionTxtArrList != null && reductionTxtArrList.size() != 0) {
            mall_reduction_layout.setVisibility(View.VISIBLE);
            mall_reduction.removeAllViews();
            for (int i = 0; i < reductionTxtArrList.size(); i++) {
                String string = reductionTxtArrList.get(i);
                TextView mTv = new TextView(GoodsDetailActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                // The 4 is raw pixels, not dp.
                lp.setMargins(0, 0, 0, 4);
                mTv.setLayoutParams(lp);
                mTv.setText("" + string);
                mTv.setTextColor(Color.parseColor("#31313F"));
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mall_reduction.addView(mTv);
            }
        } else {
            mall_reduction_layout.setVisibility(View.GONE);
        }
        if (rebateTxtArrList != null && rebateTxtArrList.size() != 0) {
            mall_rebate_layout.setVisibility(View.VISIBLE);
            mall_rebate.removeAllViews();
            for (int i = 0; i < rebateTxtArrList.size(); i++) {
                String string = rebateTxtArrList.get(i);
                TextView mTv = new TextView(GoodsDetailActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                lp.setMargins(0, 0, 0, 4);
                mTv.setLayoutParams(lp);
                mTv.setText("" + string);
                mTv.setTextColor(Color.parseColor("#31313F"));
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mall_rebate.addView(mTv);
            }
        } else {
            mall_rebate_layout.setVisibility(View.GONE);
        }
    }

    public void onBack(View view) {
        // When canBack is set, MainActivity is started with the exit and login flags before the
        // back animation runs.
        if (canBack) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("App_Exit", true);
            intent.putExtra("App_Login", true);
            startActivity(intent);
            onBackAnima();
        } else {
            onBackAnima();
        }
    }

    /**
     * hide keeps the dialog instance so it can be shown again.
     */
    private void hirdDialog() {
        if (commonDialog != null) {
            commonDialog.hide();
        }
    }

    /**
     * collection -1 means the state is not yet known, and the tap does nothing. 0 adds the
     * favorite, 1 cancels it.
     */
    public void onFavorite(View view) {
        try {
            if (collection == 0) {
                favorite("/stores/add_collection");
            } else if (collection == 1) {
                favorite("/stores/cancel_collection");
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "" + e.getMessage());
            closeProgress();
        }
    }

    public void onPurchaseNow(View view) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                if (taidelOB == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                // has_attr 1 routes to the SKU picker in mode 2 (buy now). 0 validates and goes
                // straight to order confirmation. -1, the initial value, does nothing.
                if (has_attr == 1) {
                    if (isPop) {
                        showDialogSku(2);
                    } else {
                        showpopWindowBuyCar(view, 2, false);
                    }
                } else if (has_attr == 0) {
                    int goods_stock = taidelOB.num;
                    int minQuota = taidelOB.small_num;
                    // Stock must be positive and at least the minimum order quantity before any
                    // input is read.
                    if (goods_stock <= 0 || goods_stock < minQuota) {
                        ToastUtil.show("库存不足");
                        return;
                    }

                    String purchaseTxt = et_amount.getText().toString();
                    // Only the empty string and the literal "0" are caught here. "00" parses to 0
                    // and fails the minimum check below. Non-numeric text, or a small_num of 0
                    // reaching the modulo, throws; the outer catch only logs it, and no toast is
                    // shown.
                    if (TextUtils.isEmpty(purchaseTxt) || "0".equals(purchaseTxt)) {
                        ToastUtil.show("请输入购买数量");
                        return;
                    }
                    int goodCount = Integer.parseInt(purchaseTxt);
                    int goods_cnt_min = taidelOB.small_num;
                    int goods_stock2 = taidelOB.num;
                    int sales_quota = taidelOB.sales_quota;
                    // A count that is not a multiple of small_num is never bought as typed. The
                    // corrected count from GetRightCountUtil is checked against the limits,
                    // written back into et_amount, and the method returns, so the user must tap
                    // again to buy that value.
                    if (goodCount % minQuota != 0) {
                        int cartGoodCount = GetRightCountUtil.getInstance().getGoodsRightCount(goodCount, minQuota, minQuota);
                        if (cartGoodCount < goods_cnt_min) {
                            ToastUtil.show("不能小于最低起购数量");
                            return;
                        }
                        // A sales_quota of 0 means no quota, so stock is the only cap. Otherwise
                        // the cap is the smaller of quota and stock: quota 10 with stock 6 caps at
                        // 6, and quota 5 with stock 20 caps at 5.
                        if (sales_quota != 0) {
                            if (sales_quota > goods_stock2) {
                                if (cartGoodCount > goods_stock2) {
                                    ToastUtil.show("购买数不能高于库存数" + goods_stock2);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                    return;
                                }
                            } else {
                                if (cartGoodCount > sales_quota) {
                                    ToastUtil.show("最高限购数为" + sales_quota);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, minQuota, minQuota);

                                    return;
                                }
                            }
                        } else {
                            if (cartGoodCount > goods_stock2) {
                                ToastUtil.show("购买数不能高于库存");
                                GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                return;
                            }
                        }
                        et_amount.setText(String.valueOf(cartGoodCount));
                        et_amount.setSelection(String.valueOf(cartGoodCount).length());
                        ToastUtil.show("数量不是" + minQuota + "的倍数");
                        return;
                    } else {
                        if (goodCount < goods_cnt_min) {
                            ToastUtil.show("不能小于最低起购数量");
                            return;
                        }
                        if (sales_quota != 0) {
                            if (sales_quota > goods_stock2) {
                                if (goodCount > goods_stock2) {
                                    ToastUtil.show("购买数不能高于库存数" + goods_stock2);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                    return;
                                }
                            } else {
                                if (goodCount > sales_quota) {
                                    ToastUtil.show("最高限购数为" + sales_quota);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, minQuota, minQuota);

                                    return;
                                }
                            }
                        } else {
                            if (goodCount > goods_stock2) {
                                ToastUtil.show("购买数不能高于库存");
                                GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                return;
                            }
                        }
                    }

                    // Both an address and a delivery type are required; either missing shows the
                    // same prompt.
                    if (addressOB == null) {
                        ToastUtil.show("请选择配送方式");
                        return;
                    }
                    if (express_id == -1) {
                        ToastUtil.show("请选择配送方式");
                        return;
                    }
                    // dealersShopOBs must be non-null here. Otherwise the exception is swallowed
                    // by the catch and the purchase silently stops.
                    int shop_id = taidelOB.dealersShopOBs.shop_id;
                    closeProgress();
                    List<ExpressTypeOB> expressTypeOBs = new ArrayList<>();
                    ExpressTypeOB expressTypeOB = new ExpressTypeOB();
                    expressTypeOB.shop_id = shop_id;
                    expressTypeOB.express_type = express_id;
                    expressTypeOBs.add(expressTypeOB);
                    String address_id = addressOB.id;

                    CartBuyOB cartBuyOB = new CartBuyOB();
                    cartBuyOB.goods_id = String.valueOf(taidelOB.goods_id);
                    // Goods without attributes are sent with empty attribute id and value strings.
                    cartBuyOB.attr_ids = "";
                    cartBuyOB.attr_value = "";
                    cartBuyOB.num = "" + goodCount;
                    List<CartBuyOB> cartBuyOBs = new LinkedList<>();
                    cartBuyOBs.add(cartBuyOB);
                    // Order data reaches ConfirmOrderActivityCopy through its static fields, not
                    // the Intent. They are all assigned before startActivity.
                    ConfirmOrderActivityCopy.address_id = address_id;
                    ConfirmOrderActivityCopy.expressTypeOBs = expressTypeOBs;
                    ConfirmOrderActivityCopy.cartBuyOBs = cartBuyOBs;
                    ConfirmOrderActivityCopy.type = 1;
                    Intent intent = new Intent(this, ConfirmOrderActivityCopy.class);
                    intent.putExtra("order_type", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "purchase_now Error:" + e.getMessage());
        }
    }

    public void onCommercial(View view) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                if (taidelOB == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                if (has_attr == 0) {

                    int num = taidelOB.num;
                    int minNum = taidelOB.small_num;
                    if (num <= 0 || num < minNum) {
                        ToastUtil.show("库存不足");
                        return;
                    }

                    CartBuyOB cartBuyOB = new CartBuyOB();

                    cartBuyOB.goods_id = "" + taidelOB.goods_id;
                    cartBuyOB.num = "";
                    cartBuyOB.attr_ids = "";
                    cartBuyOB.attr_value = "";

                    // The lookup key is the goods id with empty num and attribute strings. A null
                    // result means the goods is not in the cart yet and counts as 0.
                    CartBuyOB cartBuyOB2 = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgs(cartBuyOB);
                    String oldNum = "";
                    if (cartBuyOB2 != null) {
                        oldNum = cartBuyOB2.num;
                    }

                    if (TextUtils.isEmpty(oldNum)) {
                        oldNum = "0";
                    }
                    int oldCount = Integer.parseInt(oldNum);
                    String newNum = et_amount.getText().toString();
                    // An empty field defaults to the minimum order quantity.
                    if (TextUtils.isEmpty(newNum)) {
                        newNum = "" + taidelOB.small_num;
                    }
                    // Parsed before validation, so non-numeric input throws and is only logged by
                    // the outer catch.
                    int newCount = Integer.parseInt(newNum);
                    if (TextUtils.isEmpty(newNum) || "0".equals(newNum)) {
                        ToastUtil.show("不能小于最低起购数量");
                        return;
                    } else if (newCount < minNum) {
                        ToastUtil.show("不能小于最低起购数量");
                        return;
                    }

                    // The corrected count replaces the field text before the multiple check. An
                    // off-multiple entry is therefore rejected once, and the next tap submits the
                    // corrected value.
                    int cartGoodCount = GetRightCountUtil.getInstance().getGoodsRightCount(newCount, minNum, minNum);
                    et_amount.setText(String.valueOf(cartGoodCount));
                    et_amount.setSelection(String.valueOf(cartGoodCount).length());  //将光标移至文字末尾
                    if (newCount % minNum != 0) {
                        ToastUtil.show("数量需要是" + minNum + "的倍数");
                        return;
                    }

                    // Limits in the add-to-cart path apply to the cart total, not to this entry
                    // alone. With 6 already in the cart, adding 4 against a quota of 8 gives 10
                    // and is rejected.
                    newCount = oldCount + cartGoodCount;
                    int goods_stock = taidelOB.num;
                    int sales_quota = taidelOB.sales_quota;
                    if (sales_quota != 0) {
                        if (sales_quota > goods_stock) {
                            if (newCount > goods_stock) {
                                ToastUtil.show("添加数量超出库存，添加失败");
                                return;
                            }
                        } else if (newCount > sales_quota) {
                            ToastUtil.show("添加数量超出起购数，添加失败");
                            return;
                        }

                    } else if (newCount > goods_stock) {
                        ToastUtil.show("添加数量超出库存，添加失败");
                        return;
                    }
                    cartBuyOB.num = "" + newCount;

                    // -1 means the local cart update failed. Refresh flags, the event and the
                    // toast are then skipped.
                    if (CartBuyUpdateUtils.getInstance(this).updateVartBuyData(cartBuyOB) != -1) {
                        // Flags the cart screens to reload on their next display.
                        Settings.IS_REFERSH_CART_FRAGMENT = true;
                        Settings.IS_REFERSH_CART_ACTIVITY = true;
                        SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
                        searchOtherEventOB.goods_id = cartBuyOB.goods_id;
                        searchOtherEventOB.isUpdateData = true;
                        searchOtherEventOB.attr_ids = cartBuyOB.attr_ids;
                        searchOtherEventOB.attr_value = cartBuyOB.attr_value;
                        EventBus.getDefault().post(searchOtherEventOB);

                        isUpdate = true;
                        cartGoodCount();
                        long secondTime = System.currentTimeMillis();
                        // The success toast and analytics event fire at most once every 2 s.
                        // firstTime starts at 0, so the first add always reports. It is updated
                        // only when the toast is shown.
                        if (secondTime - firstTime > 2 * 1000) {
                            ToastUtil.show("添加成功");
                            if (app.getmLoginUser() != null) {
                                MobclickAgent.onEvent(GoodsDetailActivity.this, "add_cart_id",
                                        app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" +
                                                taidelOB.goods_id + "-" + taidelOB.goods_name + "_" + app.getmLoginUser().userName);
                            }
                            firstTime = secondTime;
                        }
                    }

                    // The receiver is notified even when updateVartBuyData returned -1.
                    if (cartEditorBuyReceiver != null) {
                        cartEditorBuyReceiver.sendMessage(true, cartBuyOB.goods_id, cartBuyOB.is_selected, cartBuyOB.num);
                    }
                } else if (has_attr == 1) {
                    // SKU picker in mode 1 (add to cart). isPop chooses the dialog or the popup
                    // form.
                    if (isPop) {
                        showDialogSku(1);
                    } else {
                        showpopWindowBuyCar(null, 1, false);
                    }
                }
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "" + e.getMessage());
        }
    }

    public void onGoodsSku(View view) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                if (taidelOB == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                // Mode 0 only opens the SKU picker. Goods without attributes do nothing here.
                if (has_attr == 1) {
                    if (isPop) {
                        showDialogSku(0);
                    } else {
                        showpopWindowBuyCar(null, 0, false);
                    }
                }
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", e.getMessage());
        }
    }

    public void onshareMsg(View view) {
        ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();
        if (shareMessageOB == null) {
            ToastUtil.show("分享内容为空");
            return;
        }
        // The dialog is built only once, and its listeners capture the ShareMessageOB from the
        // first tap. A later tap on a view with a different tag still shares that first object.
        if (shareDialog == null) {
            shareDialog = new ActionShareDialog(this).builder()
                    .addSheetItem("微信口令", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    copyContentToClipBorad(1);
                                }
                            }, R.drawable.share_weixin_command, 12)
                    .addSheetItem("QQ口令", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    copyContentToClipBorad(2);
                                }
                            }, R.drawable.share_qq_command, 12)
                    .addSheetItem("微信", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(GoodsDetailActivity.this).shareWeburl(GoodsDetailActivity.this, 1, shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12)
                    .addSheetItem("朋友圈", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(GoodsDetailActivity.this).shareWeburl(GoodsDetailActivity.this, 2, shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12)
                    .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, WBShareActivity.class);
                                    intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);
                                }
                            }, R.drawable.share_weibo, 12)
                    .addSheetItem("链接", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // Appending "" turns a null link into the text "null" rather
                                    // than passing null to copy.
                                    copy(shareMessageOB.getShare_link() + "");
                                }
                            }, R.drawable.share_link, 12)
                    .addSheetItem("QQ", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(GoodsDetailActivity.this).shareTencent(GoodsDetailActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12).setCancleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setCancelable(true).setCanceledOnTouchOutside(true);

        }
        shareDialog.show();
    }

    public void onLookComment(View view) {
        try {
            // The static modelOB is the only source of the goods id and title here. When it is
            // null, nothing is opened.
            if (modelOB != null) {
                Intent intent = new Intent(this, WebServiceActivity.class);
                intent.putExtra("url", Settings.Good_Detail_Url + modelOB.goods_id);
                intent.putExtra("title", modelOB.title);
                // The page type is passed as the string "-1", not as an int extra.
                intent.putExtra("type",String.valueOf(-1));
                startActivity(intent);
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "onLookComment Error:" + e.getMessage());
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The keyboard stays hidden on entry, and the window pans instead of resizing when it
            // opens, so the scroll layout keeps its size.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            app = (App) getApplicationContext();
            if(app.getmLoginUser()!=null){
                MobclickAgent.onEvent(this,"enter_goods_info_user",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
                MobclickAgent.onEvent(this,"show_goods_info",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);

        }
        if (getIntent() != null) {
            canBack = getIntent().getBooleanExtra("canBack", false);

        }
        inflater = LayoutInflater.from(this);
        completeReceiver = new CompleteReceiver();
        // Registering on EventBus here means the instance must be unregistered when it is
        // destroyed, or it stays reachable.
        EventBus.getDefault().register(this);
        unSelectdrawable = getResources().getDrawable(R.drawable.search_scroll_gray);
        drawableSelect = getResources().getDrawable(R.drawable.search_scroll_table);
        // These are the pixel sizes for 32dp and 2dp on this device's density.
        dip2pxValue1 = DensityUtil.dip2px(app, 32);
        dip2pxValue2 = DensityUtil.dip2px(app, 2);
        if (addressOBs == null || addressOBs.size() == 0) {
            addressOBs = new LinkedList<>();
        }
        ll_back_icon.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The cursor stays hidden until the field is tapped. The tap handler then shows it.
        et_amount.setCursorVisible(false);
        et_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taidelOB != null) {
                    if(!TextUtils.isEmpty(taidelOB.goods_name)){
                        buryPoint("点击" + taidelOB.goods_name + "_输入商品数");
                    }

                }

                et_amount.setCursorVisible(true);
            }
        });
        // The screen is driven by the static modelOB set before launch. Without it the user is
        // alerted instead of loading.
        if (modelOB != null) {
            L.e("GoodsDetailActivity.class", "#$###" + modelOB.toString());
            loadData(null);
        } else {
            alertUser();
        }
        // A pull refresh reloads the data and re-checks voucher/coupon categories. isRefrsh is set
        // after loadData is called.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData(refreshView);
                isRefrsh = true;
                checkVoucherCouponCate(false);
            }
        });
        // mutate() gives each view its own drawable state. Without it, changing alpha on one
        // view's background would also change other views that use the same resource.
        fl_top.getBackground().mutate().setAlpha(255);
        iv_back.getBackground().mutate().setAlpha(255);
        iv_share.getBackground().mutate().setAlpha(255);
        iv_share.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);

        // The top bar starts fully transparent and its back/share icons hidden. Only the overlay
        // icons in fl_top are shown at first.
        top_search_view.getBackground().mutate().setAlpha(0);
        back_icon.getBackground().mutate().setAlpha(0);
        share.getBackground().mutate().setAlpha(0);
        back_icon.setVisibility(View.GONE);
        share.setVisibility(View.GONE);

        // The title starts as fully transparent text, invisible until something raises its alpha.
        model_title.setTextColor(Color.argb(0, 0, 0, 0));
        initListeners();
        SoftKeyBoardListener.setListener(GoodsDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if(has_attr==-1){

                }
            }

            @Override
            public void keyBoardHide(int height) {
                // For a single-spec item, the count is corrected by setSigleTypeInputRightCount.
                // The branch below handles multi-spec items and needs the popup's etAmount.
                if(has_attr==0){//单一规格
                    setSigleTypeInputRightCount();
                }else{
                    if(etAmount==null){
                        return;
                    }
                    String amout = etAmount.getText().toString();
                if (valueOB != null) {
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.GONE);
                    }

                    // small_num, sales_quota and num arrive as strings and must hold decimal
                    // integers. small_num must also be non-zero, because it is used as a divisor
                    // below.
                    int small_num = Integer.parseInt(valueOB.small_num);
                    int yuxian_num = Integer.parseInt(valueOB.sales_quota);
                    int num = Integer.parseInt(valueOB.num);
                    // An empty field falls back to the minimum purchase quantity.
                    if (TextUtils.isEmpty(amout)) {  //没有数量
                        currentCount = small_num;
                    } else {
                        int temp_count = Integer.parseInt(amout);
                        // rightCount is the typed amount as adjusted by GetRightCountUtil. The
                        // checks below then compare it with the minimum, the purchase limit and
                        // the stock.
                        int rightCount = GetRightCountUtil.getInstance().getGoodsRightCount(temp_count, small_num, small_num);
                        // With zero stock, the count is forced to 0 no matter what was typed.
                        if (num == 0) {
                            currentCount = 0;
                            if (pop_tip != null) {
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("暂无库存,且为" + small_num + "的倍数");
                            }
                        } else {
                            // If stock is below the minimum purchase quantity, the whole stock is
                            // offered. Example: small_num 5 and num 3 give currentCount 3.
                            if (small_num > num) {
                                currentCount = num;
                                if (pop_tip != null) {
                                    pop_tip.setVisibility(View.VISIBLE);
                                    pop_tip.setText("库存不足,且为" + small_num + "的倍数");
                                }
                            } else {
                                // An adjusted amount below the minimum is raised to it. Example:
                                // rightCount 4 with small_num 5 gives 5.
                                if (rightCount < small_num) {
                                    currentCount = small_num;
                                    if (pop_tip != null) {
                                        pop_tip.setVisibility(View.VISIBLE);
                                        pop_tip.setText(String.format("最低起购数为%d,且为" + small_num + "的倍数", small_num));

                                    }
                                } else {
                                    // A sales_quota of 0 skips the limit checks entirely, so only
                                    // stock caps the count.
                                    if (yuxian_num != 0) {
                                        if (rightCount > yuxian_num) {
                                            if (pop_tip != null) {
                                                pop_tip.setVisibility(View.VISIBLE);
                                            }
                                            if (yuxian_num > num) {  //限制数高于库存数
                                                // Both sub-branches recompute the count from the
                                                // stock num rather than from the limit. Only the tip
                                                // text differs.
                                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                                if (pop_tip != null) {
                                                    pop_tip.setText("暂无库存,且为" + small_num + "的倍数");
                                                }
                                            } else {
                                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                                if (pop_tip != null) {
                                                    pop_tip.setText(String.format("最高限购数为%d,且为" + small_num + "的倍数", yuxian_num));
                                                }
                                            }

                                        } else {
                                            if (rightCount > num) {
                                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                                if (pop_tip != null) {
                                                    pop_tip.setVisibility(View.VISIBLE);
                                                    pop_tip.setText("购买数不得高于库存数,且为" + small_num + "的倍数");
                                                }
                                            } else {
                                                currentCount = rightCount;
                                            }

                                        }
                                    } else {
                                        if (rightCount > num) {
                                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                            if (pop_tip != null) {
                                                pop_tip.setVisibility(View.VISIBLE);
                                                pop_tip.setText("购买数不得高于库存数,且为" + small_num + "的倍数");
                                            }
                                        } else {
                                            currentCount = rightCount;
                                        }
                                    }

                                }
                            }
                        }
                        // This toast is based on the raw typed amount, so it can appear even after
                        // the count was adjusted. Example: 12 typed with small_num 5 leaves a
                        // remainder of 2 and shows it.
                        if (temp_count % small_num != 0) {
                            ToastUtil.show("数量必须是" + small_num + "的倍数");
                        }
                    }
                    setText(currentCount + "");

                } else {
                    // With no spec chosen, the count resets to the item's minimum and the user is
                    // asked to pick a spec.
                    currentCount = taidelOB.small_num;
                    setText(currentCount + "");
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("请选择商品规格");
                    }
                }
                if (valueOB != null) {  //防止未选择商品规格的时候就去请求选择快递
                    changeExpressType(currentCount + "", valueOB.goods_id + "");
                }
            }}




            });
        }catch (Exception e){
            // Any exception during setup ends in the same alert as a missing modelOB. Exceptions
            // thrown later inside listeners are not caught here.
            alertUser();
        }
    }
    private void copyContentToClipBorad(int type) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Nothing is copied when the detail data has not loaded yet.
            if (taidelOB == null) {
                return;
            }
            int goodId = taidelOB.goods_id;
            String id = String.valueOf(goodId);
            String goodId1 = "";
            // goodId1 stays empty when neither branch applies, and the command text is then built
            // without it.
            if (StringUtils.checkNumber(String.valueOf(goodId))) {
                goodId1 = StringUtils.encrypt(id, false);
            } else if (goodId < 0) {
                goodId1 = StringUtils.encrypt(id, true);
            }
            String title = taidelOB.goods_name;
            StringBuffer contentBuffer = new StringBuffer();
            Random random = new Random();
            // nextInt(10000) returns 0 to 9999, so num lies in 1 to 10000.
            int num = random.nextInt(10000) + 1;
            System.out.println(num);
            // The command text is built in this order: fixed prefix, encoded id, app prompt,
            // random number, then the title in 【】 brackets.
            String content = contentBuffer.append("复制本内容").append(goodId1).append("打开优选商城App,").append(num + "").append("【" + title + "】").toString();
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
            // The same text is kept in preferences under "ClipData" as well as on the system
            // clipboard.
            SPUtils.getInstance(this).put("ClipData", content);
            alertCommandContentDialog = new AlertCommandContentDialog(this, content, type).builder()
                    .setCloseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertCommandContentDialog != null) {
                                alertCommandContentDialog.dismiss();
                            }
                            // Closing the dialog also clears the clipboard, so the command text
                            // does not stay behind.
                            clearClipboard();
                        }
                    })
                    .setBgImage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 1 opens WeChat and type 2 opens QQ. Any other value only
                            // dismisses the dialog.
                            if (type == 1) {
                                getWechatApi();
                            } else if (type == 2) {
                                getQQApi();
                            }
                            if (alertCommandContentDialog != null) {
                                alertCommandContentDialog.dismiss();
                            }
                        }
                    })
                    .show();

        } catch (Exception e) {
            L.d("GoodsDetailActivity.class", e.getMessage());
            // On any failure the clipboard is cleared, so half-prepared content is not left
            // behind.
            clearClipboard();
        }
    }
    private void getWechatApi() {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            // WeChat is started through an explicit launcher component. If it is not installed,
            // startActivity throws ActivityNotFoundException, which is handled below.
            ComponentName componentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setComponent(componentName);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            clearClipboard();
            ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void clearClipboard() {
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clip != null) {
            try {
                ClipData oldClip = clip.getPrimaryClip();
                // The current clip is set back first, then the text is replaced with null, leaving
                // the clipboard without the copied command.
                clip.setPrimaryClip(oldClip);
                clip.setText(null);
            } catch (Exception e) {
                ToastUtil.show(e.getMessage());
            }
        }
    }

    private void getQQApi() {
        try {
            // getLaunchIntentForPackage returns null when QQ is not installed. That case only
            // shows a toast and leaves the clipboard as it is, unlike the exception path.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            if (intent != null) {
                startActivity(intent);
            } else {
                ToastUtil.show("检查到您手机没有安装QQ，请安装后使用该功能");
            }
        } catch (ActivityNotFoundException e) {
            clearClipboard();
            ToastUtil.show("检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }

    // 埋点
    private void buryPoint(String action) {
        // Analytics errors are only logged so they never break a click, and events are sent only
        // for logged-in users.
        try {
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(this, "click_goods_info",
                        app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + action);
            }
        } catch (Exception e) {
            L.d("GoodsDetailActivity.class", e.getMessage());
        }
    }

    /**
     * 设置单件商品购买数量
     */
    private void setSigleTypeInputRightCount() {
        String inputNumber = et_amount.getText().toString();
        int rightStart = 0;
        if (!TextUtils.isEmpty(inputNumber)) {
            int inputAmount = Integer.parseInt(inputNumber);
            int restrictNum = taidelOB.sales_quota;//商品限购
            int stockNum = taidelOB.num;
            int minBuyNum = taidelOB.small_num;
            rightStart = GetRightCountUtil.getInstance()
                    .getGoodsRightCount(inputAmount, minBuyNum, minBuyNum);
            // The minimum is applied to rightStart, because the field is overwritten with
            // rightStart at the end.
            if (rightStart < taidelOB.small_num) {
                rightStart = taidelOB.small_num;
                ToastUtil.show("购买数不能低于" + taidelOB.small_num);
            }
            // 限购处理
            if (restrictNum != 0) {
                if (stockNum <= restrictNum) {
                    if (rightStart > stockNum) {
                        rightStart = GetRightCountUtil.getInstance()
                                .getGoodsRightCount(stockNum, minBuyNum, minBuyNum);
                        ToastUtil.show("购买数不能高于库存数");
                    }
                } else {
                    if (rightStart > restrictNum) {
                        rightStart = GetRightCountUtil.getInstance()
                                .getGoodsRightCount(restrictNum, minBuyNum, minBuyNum);
                        ToastUtil.show("最高限购数为" + restrictNum);
                    }
                }
            } else {
                if (rightStart > stockNum) {
                    rightStart = GetRightCountUtil.getInstance()
                            .getGoodsRightCount(stockNum, minBuyNum, minBuyNum);
                    ToastUtil.show("购买数不能高于库存数");
                }
            }
        } else {
            // Empty input falls back to the minimum purchase quantity.
            rightStart = taidelOB.small_num;
        }
        et_amount.setText(String.valueOf(rightStart));
        // This keeps the cursor after the last digit once the text is replaced.
        et_amount.setSelection(String.valueOf(rightStart).length());

        try {
            int numStart = Integer.parseInt(inputNumber);
            // This checks the text as typed, not the corrected count, so the multiple hint
            // reflects what the user entered. Empty text makes parseInt throw, and a zero
            // small_num makes the modulo throw; both are only logged.
            if (numStart % taidelOB.small_num != 0) {
                ToastUtil.show("数量需是" + taidelOB.small_num + "的倍数");
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", e.getMessage());
        }

        if (taidelOB == null) return;
        // Shipping is recalculated with the corrected count, not with the raw input.
        changeExpressType(String.valueOf(rightStart), taidelOB.goods_id + "");
    }

    private void initListeners() {
        // This is the measured height of the top bar, not the screen. The header fades from
        // transparent to white over that many pixels of scroll.
        int screenHeight = getHeight();
        //变色
        mPullToRefreshScrollView.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int scrollToY, int absY) {

                // absY can be zero or negative at the top or while pulling to refresh; both keep
                // the fully transparent header.
                if (absY <= 0) {
                    // 0 就是 默认状态 头部为透明状态
                    top_search_view.getBackground().mutate().setAlpha(0);
                    back_icon.getBackground().mutate().setAlpha(0);
                    share.getBackground().mutate().setAlpha(0);
                    model_title.setTextColor(Color.argb(0, 0, 0, 0));
                    iv_back.getBackground().mutate().setAlpha(255);
                    iv_share.getBackground().mutate().setAlpha(255);
                    fl_top.setBackgroundColor(Color.argb(0, 255, 0, 0));
                    iv_back.setVisibility(View.VISIBLE);
                    back_icon.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                    // An is_share of 0 hides the share icon whatever the scroll position. Before
                    // the detail has loaded, the earlier visibility is kept.
                    if (taidelOB != null&&taidelOB.shareMessageOB!=null) {
                        if (taidelOB.shareMessageOB.getIs_share()==0){
                            iv_share.setVisibility(View.GONE);
                        }else {
                            iv_share.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ((absY > 0) && (absY < screenHeight)) {
                    // Alpha grows linearly with scroll. For example, a bar height of 100 and absY
                    // 40 give scale 0.4 and alpha 102.
                    float scale = (float) absY / screenHeight;
                    float alpha = (255 * scale);
                    // 只是layout背景透明
                    top_search_view.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // 渐变过程的透明度
                    back_icon.getBackground().mutate().setAlpha((int) alpha);
                    share.getBackground().mutate().setAlpha((int) alpha);
                    model_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    fl_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    fl_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    iv_share.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    iv_back.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    if (taidelOB != null&&taidelOB.shareMessageOB!=null) {
                        if (taidelOB.shareMessageOB.getIs_share()==0){
                            iv_share.setVisibility(View.GONE);
                        }else {
                            iv_share.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // 滑动一定距离 完全显示成白色
                    top_search_view.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    back_icon.getBackground().mutate().setAlpha(255);
                    share.getBackground().mutate().setAlpha(255);
                    model_title.setTextColor(Color.argb(255, 0, 0, 0));
                    fl_top.getBackground().mutate().setAlpha(0);
                    iv_back.getBackground().mutate().setAlpha(0);
                    iv_share.getBackground().mutate().setAlpha(0);
                    iv_back.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    back_icon.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);
                    if (taidelOB != null&&taidelOB.shareMessageOB!=null) {
                        if (taidelOB.shareMessageOB.getIs_share()==0){
                            share.setVisibility(View.GONE);
                        }else {
                            share.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // 商品标题 长按复制
        goods_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (taidelOB != null) {
                    GoodsDetailActivity.this.copy(taidelOB.goods_name);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    /**
     * 获取顶部栏高度
     */
    private int getHeight() {
        // Measuring with UNSPECIFIED gives the bar's natural wrapped height even before the first
        // layout pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        top_search_view.measure(w, h);
        return top_search_view.getMeasuredHeight();
    }

    public void loadData(final PullToRefreshBase<ScrollView> refreshView) {

        try {
            cartGoodCount();
            showProgress();
            final Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // Logged-in users are identified by id and token; guests send only their area code.
            if (app.getmLoginUser() != null) {// 登录
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            } else {
                params.put("area_code", Settings.AREA_CODE + "");
            }
            // modelOB is static and must be set before this activity loads, because goods_id is
            // read from it here.
            params.put("goods_id", modelOB.goods_id);
            // verify is computed after every other field has been put, so any parameter added
            // after this line is not covered by it.
            params.put("verify", StringUtils.convertToVerify(params));
            String reqParams = StringUtils.convertToJsonParams(params);
            //发送数据请求
            app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_DETAIL, reqParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    L.e("GoodsDetailActivity.class", "详情:" + result);
                    if (!TextUtils.isEmpty(result)) {

                        ResponseBodyOB detailOB = JsonUtils.getGoodsDetail(result);
                        if (detailOB != null) {
                            // A resultCode of 1 means data, 10 means the login expired, 2 means
                            // the goods is off the shelf or incomplete, and any other code shows
                            // the server message.
                            if (detailOB.resultCode == 1) {
                                if (detailOB.body != null) {
                                    taidelOB = detailOB.body.taidelOB;
                                    //埋点
                                    if (app.getmLoginUser() != null) {
                                        MobclickAgent.onEvent(GoodsDetailActivity.this, "check_goods_info",
                                                app.getmLoginUser().id + "_"
                                                        + app.getmLoginUser().userName
                                                        + "_" + taidelOB.goods_id + "_" + taidelOB.goods_name);
                                    }

                                    goodsId = taidelOB.goods_id + "";

                                    // This writes the server's goods_id back into the shared
                                    // static modelOB, so later reloads request the same goods.
                                    modelOB.goods_id = taidelOB.goods_id + "";

                                    List<String> photoList = taidelOB.detail_photo;
                                    if (GoodsDetailActivity.this.detail_photo != null)
                                        GoodsDetailActivity.this.detail_photo.clear();
                                    // The banner list is cleared before being refilled, so a
                                    // refresh never appends duplicate images.
                                    if (photoList != null)
                                        detail_photo.addAll(photoList);
                                    initCarous(); // 轮播图

                                    // 优惠列表
                                    reductionTxtArrList.clear();
                                    if (taidelOB.reductionTxtArrList != null) {
                                        reductionTxtArrList.addAll(taidelOB.reductionTxtArrList);
                                    }
                                    rebateTxtArrList.clear();
                                    if (taidelOB.rebateTxtArrList != null) {
                                        rebateTxtArrList.addAll(taidelOB.rebateTxtArrList);
                                    }

                                    // 详情
                                    initDetail();
                                    // 初始化地址
                                    initAddress();
                                    // 分享
                                    if (taidelOB.shareMessageOB != null) {
                                        taidelOB.shareMessageOB.setType(1);
                                    }
                                    initShare(taidelOB.shareMessageOB);
                                }
                            } else if (detailOB.resultCode == 10) {
                                //重新登录
                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                // MainActivity is started with both flags, so it exits the current
                                // session and then opens login.
                                intent.putExtra("App_Exit", true);//退出APP
                                intent.putExtra("App_Login", true);//跳转到登录
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else if (detailOB.resultCode == 2) {
                                alertUser();
                            } else {
                                ToastUtil.show("" + detailOB.resultMessage);
                            }
                        }
                    }
                    // The progress indicator and the pull-to-refresh spinner are closed for every
                    // response, including an empty body or a null parse result.
                    closeProgress();
                    if (refreshView != null)
                        refreshView.onRefreshComplete();

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(errorMsg);
                    }
                    L.e("GoodsDetailActivity.class", "onReqFailed = " + errorMsg);
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "loadData Error:" + e.getMessage());
        }
    }

    public void alertUser() {
        // Any dialog already showing is dismissed first, so a repeated load never stacks two
        // dialogs.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        // The dialog cannot be cancelled, so the only way out is the button, which leaves the
        // page.
        iosDialog.setMsg("该商品已下架或是商品数据不完整").setCancleAble(false)
                .setPosBtnColor("#E93421").setPoBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackAnima();
            }
        }).show();
    }

	/**
	 * Fills the whole screen from taidelOB. Nothing happens when it is null. Everything runs
	 * inside one try block, so any exception (for example a non-numeric has_attr or channel_id)
	 * skips all later sections and is only logged. Sections are applied in order, and some later
	 * steps overwrite visibility set by earlier ones.
	 */
	private void initDetail() {
		try {
			if (taidelOB != null) {

				isCalculeProgram(taidelOB);
				initSourceMaterial(taidelOB);
				/*优惠券 店铺券 */
				initCouponsShop(taidelOB);

				/**闪购 秒杀*/
				int is_kill = taidelOB.is_kill;//是否闪购
				int timestamp = taidelOB.timestamp;//当前时间戳
				int end_time = taidelOB.end_time;//秒杀结束时间戳
				// has_attr is kept in a field because the click handlers and the final popup check
				// read it later. 1 means the goods has specifications; 0 means the quantity is
				// entered directly on this screen.
				has_attr = Integer.parseInt(taidelOB.has_attr);//是否有规格(是否显示规格悬浮框)

				// The flash-sale block shows only while the sale is still running (end_time after
				// timestamp). Otherwise the price-drop block is considered instead.
				if(is_kill==1&&end_time>timestamp){
					ll_goods_seckill.setVisibility(View.VISIBLE);

					if(app.getmLoginUser()==null){
						// Without a logged-in user, every price on this screen is masked as
						// "****".
						goods_seckill_price.setText("¥****");
					}else{
						goods_seckill_price.setText("¥"+taidelOB.price);
					}
//设置倒计时显示样式（主要）
					long temp_time = (end_time-timestamp);
					// Timestamps are in seconds and CountdownView takes milliseconds. For example,
					// 90000 s left gives 90,000,000 ms. That is more than one day (86,400,000 ms),
					// so the day field is shown.
					long countdown_time = temp_time*1000;
					Log.d("Tag",""+countdown_time);
					if(countdown_time>86400000){
						DynamicConfig.Builder builder = new DynamicConfig.Builder();
						builder.setShowDay(true).setSuffixDay(":").setShowHour(true).setShowMinute(true)
								.setShowSecond(true).setShowMillisecond(false);
						seckill_countdown_view.dynamicShow(builder.build());
					}else{
						DynamicConfig.Builder builder = new DynamicConfig.Builder();
						builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true)
								.setShowMillisecond(false);
						seckill_countdown_view.dynamicShow(builder.build());
					}
					seckill_countdown_view.start(countdown_time);
					seckill_countdown_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
						@Override
						public void onEnd(CountdownView cv) {
							// The flash-sale section hides itself when the countdown runs out. The
							// page is not reloaded.
							ll_goods_seckill.setVisibility(View.GONE);
						}
					});
				}else{
					if(taidelOB.is_price_down==1){
						ll_goods_price_went_down.setVisibility(View.VISIBLE);

						rl_wholesale_price.setVisibility(View.GONE);
						// With specifications, the retail price row is removed completely. Without
						// them, the row keeps its space but its price text is invisible.
						if(has_attr==1){
							goods_ori_price.setVisibility(View.GONE);
							tv_retail_price_text.setVisibility(View.GONE);
							rl_retail_price.setVisibility(View.GONE);
						}else{
							rl_retail_price.setVisibility(View.VISIBLE);
							goods_ori_price.setVisibility(View.INVISIBLE);
							tv_retail_price_text.setVisibility(View.INVISIBLE);
						}


						PriceDownBean price_down = taidelOB.price_down;
						if(price_down!=null){
							setPriceDownPic(price_down);

							if(app.getmLoginUser()==null){
								tv_goods_went_down_price.setText("****");
								tv_lineation_price.setText("¥"+"****");
							}else{
								tv_goods_went_down_price.setText(taidelOB.price);
								tv_lineation_price.setText("¥"+taidelOB.original_price);
							}

							//设置字体
							if(tv_goods_went_down_price != null){
								tv_goods_went_down_price.setTypeface(FontUtils.getInstance().getDinMediue(GoodsDetailActivity.this));
							}
							//加中划线
							if(tv_lineation_price != null){
								tv_lineation_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							}
							if(tv_went_down_price_low_buy_count!=null){
								tv_went_down_price_low_buy_count.setText(taidelOB.small_num+taidelOB.guige+"起购");
							}

							//日期倒计时相关
							long countdown_time = price_down.surplus_time*1000;
							// Whole days left. For example, 183,600 s gives 183,600,000 ms, which
							// is 2 days. The view then starts at 183,600,000 - 172,800,000 =
							// 10,800,000 ms (3 h).
							int coundown_temp_time = (int)(countdown_time/(1000*24*60*60));
							if(countdown_time>86400000){
								if(coundown_temp_time>0){
									countdown_time = countdown_time - (coundown_temp_time * 86400000);
									tv_day_count.setVisibility(View.VISIBLE);
									tv_counter_day_str.setVisibility(View.VISIBLE);
									tv_day_count.setText(""+coundown_temp_time);
								}else{
									tv_day_count.setText(""+coundown_temp_time);
									tv_day_count.setVisibility(View.INVISIBLE);
									tv_counter_day_str.setVisibility(View.INVISIBLE);
								}

								DynamicConfig.Builder builder = new DynamicConfig.Builder();
								builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
								DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
								backgroundInfo.setDivisionLineColor(getResources().getColor(R.color.full_reduction_btn_color));
								builder.setBackgroundInfo(backgroundInfo);
								cv_price_down_countdown_view.dynamicShow(builder.build());
							}else{
								// For one day or less, the day counter is "0". The first onEnd
								// then ends the price drop and reloads the data.
								tv_day_count.setText("0");
								tv_day_count.setVisibility(View.INVISIBLE);
								tv_counter_day_str.setVisibility(View.INVISIBLE);

								DynamicConfig.Builder builder = new DynamicConfig.Builder();
								builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
								DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
								backgroundInfo.setDivisionLineColor(getResources().getColor(R.color.full_reduction_btn_color));
								builder.setBackgroundInfo(backgroundInfo);
								cv_price_down_countdown_view.dynamicShow(builder.build());
							}
							cv_price_down_countdown_view.start(countdown_time);
							cv_price_down_countdown_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
								@Override
								public void onEnd(CountdownView cv) {
									// tv_day_count's text is the only record of the days left.
									// onEnd reads it back, so it must always hold an integer
									// string.
									String tv_str = tv_day_count.getText().toString();
									if(!TextUtils.isEmpty(tv_str)){
										int coudown_daycount = Integer.parseInt(tv_str);
										// No days left, so the price drop is over. The normal
										// price rows come back and loadData refreshes the goods.
										if(coudown_daycount<=0){
											ll_goods_price_went_down.setVisibility(View.GONE);
											rl_wholesale_price.setVisibility(View.VISIBLE);
											goods_ori_price.setVisibility(View.VISIBLE);
											tv_retail_price_text.setVisibility(View.VISIBLE);
											rl_retail_price.setVisibility(View.VISIBLE);
											loadData(null);
										}else{
											coudown_daycount--;
											if(coudown_daycount>0){
												tv_day_count.setText(""+coudown_daycount);
											}else if(coudown_daycount==0){
												tv_day_count.setText(""+coudown_daycount);
												tv_day_count.setVisibility(View.INVISIBLE);
												tv_counter_day_str.setVisibility(View.INVISIBLE);

											}
											// At least one day remained, so the view restarts for
											// a full day (86,400,000 ms) after the day counter is
											// decremented.
											cv_price_down_countdown_view.start(86400000);
										}
									}
								}
							});
						}
					}
				}

				/*是否收藏*/
				if(taidelOB.is_group ==0){
					collection = taidelOB.collection;
					if (collection==0){
						favorite_un_is.setImageResource(R.drawable.colloect_pic);
					}else {
						favorite_un_is.setImageResource(R.drawable.collect_select_pic);
					}
				}

				/*渠道id*/
				String channel_id = taidelOB.channel_id;
				// -1 means no channel icon. It is only replaced when channel_id is present, and
				// channel_id must parse as an int.
				int pic_Id = -1;
				if (!TextUtils.isEmpty(channel_id)) {
					pic_Id = GetPicIdUtils.getInstance().getPIcInt(Integer.parseInt(channel_id));
				}

				String goods_name = taidelOB.goods_name;
				if (taidelOB.is_proprietary ==1){
					// The leading spaces are placeholder characters that the image spans draw
					// over. The self-sale icon covers index 0. The channel icon covers index 2 and
					// needs at least three leading characters, which the four spaces provide.
					String points = "    ";
					SpannableStringBuilder builder = new SpannableStringBuilder(points + goods_name);

					Drawable drawable = getResources().getDrawable(R.drawable.self_sale_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
					builder.setSpan(span, 0, 1, 1);

					if (pic_Id != -1) {
						builder.append(" ");
						Drawable drawable1 = getResources().getDrawable(pic_Id);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						CenterAlignImageSpan span2 = new CenterAlignImageSpan(drawable1);
						builder.setSpan(span2, 2, 3, 1);
						builder.append(" ");
					}
					goods_title.setText(builder);
				}else {
				//title
					String space_points = "  ";
					// Without a channel icon, the spaced builder is not used, and the plain name
					// is shown only when it is not empty. With neither an icon nor a name, the
					// title keeps its previous text.
					SpannableStringBuilder builder = new SpannableStringBuilder(space_points + goods_name);


					if (pic_Id != -1) {
						Drawable drawable = getResources().getDrawable(pic_Id);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
						builder.setSpan(span, 0, 1, 1);
						builder.append(" ");
						goods_title.setText(builder);
					} else if (!TextUtils.isEmpty(goods_name)) {
						goods_title.setText(goods_name);
					}
				}
				goods_title.setTypeface(FontUtils.getInstance().getDinMediue(GoodsDetailActivity.this));


				//显示满减信息
				initFullReductionInfo(taidelOB);

				//显示标签
				String tips = taidelOB.tips;
				if (!TextUtil.isEmpty(tips)) {
					tvGoodDetailTips.setVisibility(View.VISIBLE);
					// The two leading spaces make room for the icon span on the first character.
					SpannableString ss = new SpannableString("  " + taidelOB.tips);
					ImageSpan span = new ImageSpan(GoodsDetailActivity.this, R.drawable.player_pic);
					ss.setSpan(span, 0, 1, 1);
					tvGoodDetailTips.setText(ss);
				} else {
					tvGoodDetailTips.setVisibility(View.GONE);
				}
				//检查用户是否登陆状态
				if(app.getmLoginUser()==null){
					goods_price.setText("****");
					TextViewUtils.addCenterLine(goods_ori_price);
					goods_ori_price.setText("¥" + "****");
				}else{
					goods_price.setText("" + taidelOB.price);
					goods_price.setTypeface(FontUtils.getInstance().getDinMediue(GoodsDetailActivity.this));
					TextViewUtils.addCenterLine(goods_ori_price);
					goods_ori_price.setText("¥" + taidelOB.original_price);
				}
				L.e("GoodsDetailActivity.class", "" + taidelOB.toString());
				if (!TextUtils.isEmpty(taidelOB.intro)) {
					goods_title_intro.setText("" + taidelOB.intro);
				}

				int is_brand_join = taidelOB.is_brand_join;//是否品牌联盟：1是，0 否

				int brand_join_can_buy = taidelOB.brand_join_can_buy;//是否可以批发采购1是，0 否

				// Brand-alliance goods can show an agent line and may be barred from wholesale
				// buying. Other goods depend only on stock.
				if (is_brand_join == 1) {//是品牌联盟
					if (taidelOB.bmButtonBean != null) {
						BMButtonBean bmButtonBean = taidelOB.bmButtonBean;
						if (!TextUtils.isEmpty(bmButtonBean.txt)) {
							ll_agent_num.setVisibility(View.VISIBLE);
							tv_agent_num.setVisibility(View.VISIBLE);
							tv_agent_num.setText("" + bmButtonBean.txt);
						} else {
							ll_agent_num.setVisibility(View.GONE);
						}
					} else {
						ll_agent_num.setVisibility(View.GONE);
					}
					if (brand_join_can_buy == 1) {//品牌联盟可以批发
						// With no stock (num 0), the whole buy / add-to-cart bar is hidden.
						if (taidelOB.num == 0) {
							ll_goodsdetail_buynow_or_addcart.setVisibility(View.GONE);
							isBrandJoinEnable = false;
						} else {
							isBrandJoinEnable = true;
							ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
							join_the_receipt.setVisibility(View.VISIBLE);
							purchase_now.setVisibility(View.VISIBLE);
							tv_apply_agent_main.setVisibility(View.GONE);
						}
					} else {
						isBrandJoinEnable = false;
						if (taidelOB.bmButtonBean != null) {
							// When wholesale buying is not allowed, setBottonStatusAndText sets
							// the bottom button text. The price-drop prices stay masked even for
							// logged-in users.
							setBottonStatusAndText(taidelOB.bmButtonBean, taidelOB.brandJoinInfoBean);//设置按钮上的文字显示
						}
						tv_goods_went_down_price.setText("****");
						tv_lineation_price.setText("¥"+"****");
					}
				} else {
					if (taidelOB.num == 0) {
						ll_goodsdetail_buynow_or_addcart.setVisibility(View.GONE);
					} else {
						ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
						join_the_receipt.setVisibility(View.VISIBLE);
						purchase_now.setVisibility(View.VISIBLE);
						tv_apply_agent_main.setVisibility(View.GONE);
					}
				}

				// Group goods show only the sold count and minimum order. The stock row is hidden.
				if (taidelOB.is_group == 1) {

					tv_number_of_batches.setText("已批" + taidelOB.sold_num + taidelOB.guige);

					low_buy_count.setText(taidelOB.small_num + taidelOB.guige + "起购");

					ll_goods_store_or_yipi.setVisibility(View.GONE);
				} else {
					ll_goods_store_or_yipi.setVisibility(View.VISIBLE);
					goods_store_count.setText("库存" + taidelOB.num + taidelOB.guige);
					goods_buy_ed.setText("已批" + taidelOB.sold_num + taidelOB.guige);
					low_buy_count.setText(taidelOB.small_num + taidelOB.guige + "起购");
					tv_number_of_batches.setText("");
				}

				tvGoodsMultiple.setVisibility(View.GONE);

				// Goods without specifications get the quantity stepper, delivery options and
				// address on this screen. Goods with specifications use the specification popup
				// instead.
				if (has_attr == 0) {
					commercial_specification.setVisibility(View.GONE);
					ditch_amount.setVisibility(View.VISIBLE);


					// Goods without specifications are identified by goods_id alone, so the
					// attribute fields and num are empty.
					CartBuyOB cartBuyOB = new CartBuyOB();
					cartBuyOB.goods_id = "" + taidelOB.goods_id;
					cartBuyOB.attr_ids = "";
					cartBuyOB.attr_value = "";
					cartBuyOB.num = "";

					CartBuyUpdateUtils.getInstance(GoodsDetailActivity.this).getCartBuyByArgs(cartBuyOB);

					String small_num = "" + taidelOB.small_num;
					// The quantity starts at the minimum order count (small_num).
					et_amount.setText("" + small_num);
					et_amount.setSelection(small_num.length());
					et_amount.setSelection(small_num.toString().length());
					btn_decrease.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							buryPoint("点击" + taidelOB.goods_name + "_减少商品数");

							tv_decrease.setClickable(true);

							int min_goods_count = taidelOB.small_num;

							int left_count = taidelOB.num;//库存

							int sales_quota = taidelOB.sales_quota;//限购数量

							// Empty text resets the count to small_num. Any other text must parse
							// as an int.
							String newStr = et_amount.getText().toString();
							if (TextUtils.isEmpty(newStr)) {
								currentCount = taidelOB.small_num;
							} else {
								int inputCount = Integer.parseInt(newStr);
								// The candidate count comes from GetRightCountUtil and is then
								// checked in this order: no stock, minimum above stock, below
								// minimum, over the purchase limit, over stock. The first match
								// decides the count, so reordering the checks changes which limit
								// and message win.
								int rightCount = GetRightCountUtil.getInstance().getDecreaseGoodsRightCount(inputCount, min_goods_count, min_goods_count);
								// With no stock, the count becomes 0 whatever was typed.
								if (left_count == 0) {
									currentCount = 0;
									ToastUtil.show("库存不足");
								} else if (min_goods_count > left_count) {
									currentCount = min_goods_count;
									if (pop_tip != null) {
										pop_tip.setVisibility(View.VISIBLE);
									}
									ToastUtil.show("库存不足");
								} else if (rightCount <= min_goods_count) {
									currentCount = min_goods_count;
									ToastUtil.show(String.format("最低起购数为%d", min_goods_count));
								} else if (sales_quota != 0 && rightCount > sales_quota) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, min_goods_count, min_goods_count);
									ToastUtil.show(String.format("最高限购数为%d,且为" + min_goods_count + "的倍数", sales_quota));
								} else if (rightCount > left_count) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(left_count, min_goods_count, min_goods_count);
									ToastUtil.show("库存不足");
								} else {
									currentCount = rightCount;
								}
							}
							et_amount.setText(String.valueOf(currentCount));
							et_amount.setSelection(String.valueOf(currentCount).length());
							// Every change in quantity is sent to changeExpressType together with
							// the selected delivery option.
							changeExpressType(String.valueOf(currentCount), "" + taidelOB.goods_id);
							tv_decrease.setClickable(false);
						}
					});

					et_amount.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							L.d("GoodsDetailActivity.class", "" + s);
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							L.d("GoodsDetailActivity.class", "" + s);
						}

						@Override
						public void afterTextChanged(Editable s) {
							L.d("GoodsDetailActivity.class", s.toString());
						}
					});

					// Same checks as the other stepper, except that here only a candidate strictly
					// below the minimum is raised to it.
					btn_increase.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_增加商品数");
							tv_increase.setClickable(true);

							int min_goods_count = taidelOB.small_num;
							int left_count = taidelOB.num;//库存
							int sales_quota = taidelOB.sales_quota;//限购数量

							String newStr = et_amount.getText().toString();
							if (TextUtils.isEmpty(newStr)) {
								currentCount = taidelOB.small_num;
							} else {
								int inputCount = Integer.parseInt(newStr);
								int rightCount = GetRightCountUtil.getInstance().getIncreaseGoodsRightCount(inputCount, min_goods_count, min_goods_count);

								if (left_count == 0) {
									currentCount = 0;
									ToastUtil.show("库存不足");
								} else if (min_goods_count > left_count) {
									currentCount = min_goods_count;
									if (pop_tip != null) {
										pop_tip.setVisibility(View.VISIBLE);
									}
									ToastUtil.show("库存不足");
								} else if (rightCount < min_goods_count) {
									currentCount = min_goods_count;
									ToastUtil.show(String.format("最低起购数为%d", min_goods_count));
								} else if (sales_quota != 0 && rightCount > sales_quota) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, min_goods_count, min_goods_count);
									ToastUtil.show(String.format("最高限购数为%d,且为" + min_goods_count + "的倍数", sales_quota));
								} else if (rightCount > left_count) {
									currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(left_count, min_goods_count, min_goods_count);
									ToastUtil.show("库存不足");
								} else {
									currentCount = rightCount;
								}
							}
							et_amount.setText(String.valueOf(currentCount));
							et_amount.setSelection(String.valueOf(currentCount).length());
							changeExpressType(String.valueOf(currentCount), "" + taidelOB.goods_id);
							tv_increase.setClickable(false);
						}
					});

					llDeliveryMethod.setVisibility(View.VISIBLE);

					addressOB = taidelOB.default_address;

					// Without a default address, the prompt is shown in red and setSaleDistr is
					// not called.
					if (addressOB == null) {
						tvDeliveryAddress.setText("请添加收货地址");
						tvDeliveryAddress.setTextColor(Color.parseColor("#E93421"));
					} else {
						tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
						tvDeliveryAddress.setTextColor(Color.parseColor("#333333"));
						// goodsId must be a positive integer string before setSaleDistr runs. A
						// non-numeric value throws and ends initDetail.
						if (!TextUtils.isEmpty(goodsId) && Integer.parseInt(goodsId) > 0 && has_attr == 0) {
							setSaleDistr(addressOB, goodsId);
						}
					}

					//动态显示快递类型
					if (taidelOB.express_type != null) {
						final List<GoodsTaidelOB.ExpressTypeBean> express_type = taidelOB.express_type;
						ScreenUtils.initScreen(this);

						int minWidth = ScreenUtils.dp2px(68);

						int rightMargin = ScreenUtils.dp2px(10);

						// The group is rebuilt from scratch, so calling initDetail again does not
						// duplicate options.
						rb_express_type.removeAllViews();

						for (int i = 0; i < express_type.size(); i++) {
							final RadioButton view = (RadioButton) View.inflate(this, R.layout.layout_express_delivery, null);

							RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(minWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
							params.rightMargin = rightMargin;
							view.setLayoutParams(params);

							GoodsTaidelOB.ExpressTypeBean expressTypeBean = express_type.get(i);
							view.setText(expressTypeBean.express_name);
							// The tag stores the index into express_type. The change listener
							// turns it back into that index, so the tag and the list order must
							// stay in step.
							view.setTag(i);

							// Options with can_choose other than 1 are disabled. The option marked
							// is_choose provides the starting express_id.
							if (expressTypeBean.can_choose == 1) {
								if (expressTypeBean.is_choose == 1) {
									express_id = expressTypeBean.express_id;
									view.setEnabled(true);
									view.setChecked(true);
									// Self-pickup hides the freight row. Delivery shows the
									// freight amount from express_fee.
									if (expressTypeBean.is_self == 1) {
										if (taidelOB.selfExtract != null) {
											if (!TextUtils.isEmpty(taidelOB.selfExtract.address)) {
												tv_delivery_mode.setText(("自提点：。。。"));
											} else {
												tvDeliveryAddress.setText("");
											}
										} else {
											tvDeliveryAddress.setText("");
										}
										ll_freight.setVisibility(View.GONE);
									} else {
										ll_freight.setVisibility(View.VISIBLE);
										tvFreight.setText("" + taidelOB.express_fee);
									}
								} else {
									view.setEnabled(true);
									view.setChecked(false);
									ll_freight.setVisibility(View.GONE);
								}
							} else {
								view.setEnabled(false);
								view.setChecked(false);
							}
							view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
									if (b) {
										int tag = Integer.valueOf(String.valueOf(compoundButton.getTag()));
										GoodsTaidelOB.ExpressTypeBean expressTypeBean = express_type.get(tag);
										// Without an address, a delivery option cannot be chosen
										// and is unchecked again. That second callback has b false
										// and does nothing.
										if (addressOB == null) {
											ToastUtil.show("请添加收货地址！");
											view.setChecked(false);
											return;
										}
										if (expressTypeBean.is_self == 1) {
											tv_delivery_mode.setText(("自提点：。。。"));
											if (taidelOB.selfExtract != null) {
												if (TextUtils.isEmpty(taidelOB.selfExtract.address)) {
													tvDeliveryAddress.setText("");
												}
											} else {
												tvDeliveryAddress.setText("");
											}
											ll_freight.setVisibility(View.GONE);
										} else {
											tv_delivery_mode.setText(("配送"));
											ll_freight.setVisibility(View.VISIBLE);
											tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
										}
										// Any successful selection stores the new express_id and
										// reprices using the current quantity text.
										express_id = expressTypeBean.express_id;
										tvDeliveryMethodTips.setTextColor(Color.parseColor("#999999"));
										String amount = et_amount.getText().toString();
										changeExpressType(amount, "" + taidelOB.goods_id);
									}
								}
							});
							rb_express_type.addView(view);
						}
					}

				} else {
					// Goods with specifications still keep the default address even though the
					// delivery section is hidden.
					addressOB = taidelOB.default_address;
					llDeliveryMethod.setVisibility(View.GONE);
					commercial_specification.setVisibility(View.VISIBLE);
					ditch_amount.setVisibility(View.GONE);
					tv_sale_distri_tip.setVisibility(View.GONE);
				}

				List<String> list = taidelOB.service;
				if (list != null && list.size() > 0) {
					service_content.setVisibility(View.VISIBLE);
					service_content.removeAllViews();
					service_goods_stored.setVisibility(View.VISIBLE);
					LinearLayout linearLayout = new LinearLayout(GoodsDetailActivity.this);
					LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					linearLayout.setOrientation(LinearLayout.VERTICAL);
					tempParams.gravity = Gravity.LEFT;
					linearLayout.setLayoutParams(tempParams);

					LinearLayout controlLinearLayout = null;

					// Services are laid out four per row. A new horizontal row (weight sum 4)
					// starts at every index that is a multiple of 4.
					for (int k = 0; k < list.size(); k++) {
						if (k % 4 == 0) {
							controlLinearLayout = new LinearLayout(GoodsDetailActivity.this);
							controlLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
							controlLinearLayout.setWeightSum(4f);

							if (k == 0) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 1) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 2) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 3) {
								controlLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							}

							controlLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

							linearLayout.addView(controlLinearLayout);

							if (k == 0) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 1) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 2) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							} else if (k == 3) {
								linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							}
						}

						LinearLayout serviceView = (LinearLayout) inflater.inflate(R.layout.layout_good_detail_service, null);
						TextView service_text = (TextView) serviceView.findViewById(R.id.service_text);
						ImageView iv_dot = (ImageView) serviceView.findViewById(R.id.tv_dot);
						service_text.setTextColor(Color.parseColor("#31313F"));
						service_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						// In the first row, a dot follows an item only when another service comes
						// after it. The fourth item never gets a dot.
						if (k == 0) {
							service_text.setGravity(Gravity.LEFT);
							if (list.size() > 1) {
								iv_dot.setVisibility(View.VISIBLE);
							} else {
								iv_dot.setVisibility(View.GONE);
							}
						} else if (k == 1) {
							service_text.setGravity(Gravity.LEFT);
							if (list.size() > 2) {
								iv_dot.setVisibility(View.VISIBLE);
							} else {
								iv_dot.setVisibility(View.GONE);
							}

						} else if (k == 2) {
							service_text.setGravity(Gravity.LEFT);
							if (list.size() > 3) {
								iv_dot.setVisibility(View.VISIBLE);
							} else {
								iv_dot.setVisibility(View.GONE);
							}
						} else if (k == 3) {
							service_text.setGravity(Gravity.LEFT);
							iv_dot.setVisibility(View.GONE);
						}
						service_text.setText(list.get(k));
						serviceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						controlLinearLayout.addView(serviceView);
					}
					service_content.addView(linearLayout);
				} else {
					service_goods_stored.setVisibility(View.GONE);
					// With no services and no usable coupon or voucher, view2 is hidden as well.
					if(taidelOB.has_can_use_coupon==0&&taidelOB.has_can_use_voucher==0){
						view2.setVisibility(View.GONE);
					}
				}

				if (taidelOB.has_comment == 0) {
					commment_pinglun.setVisibility(View.GONE);
				} else {
					commment_pinglun.setVisibility(View.VISIBLE);
					currentCount = taidelOB.small_num;
					estimate_comment_count.setText("评价晒单(" + taidelOB.comment_num + ")");
					comment_start_detail.setRating(taidelOB.start_avg);
					String comment_msg = taidelOB.comment;
					// The comment can arrive as the literal text "null", so it is treated the same
					// as a missing comment.
					if (comment_msg == null || "null".equals(comment_msg)) {
						comment_msg = "暂无商品评价";
					}
					comment_message.setText(comment_msg);
					String tv_comstuer_name_str = taidelOB.commentName;
					tv_comstuer_name.setText("" + tv_comstuer_name_str);
					String comment_handles = taidelOB.commentLogo;
					// If the avatar URL is missing or loading it throws, the logged-out
					// placeholder icon is shown.
					if (!TextUtils.isEmpty(comment_handles)) {
						try {
							app.imageLoader.displayImage(comment_handles, riv_icon);
						} catch (Exception e) {
							riv_icon.setImageResource(R.drawable.personer_unlogin_icon);
							L.d("GoodsDetailActivity.class", e.getMessage());
						}
					} else {
						riv_icon.setImageResource(R.drawable.personer_unlogin_icon);
					}

					List<String> comment_images_list = taidelOB.comment_images;
					if (comment_images_list != null && comment_images_list.size() > 0) {

						comment_images_layout.setVisibility(View.VISIBLE);

						List<ImageView> imageViewList = new LinkedList<>();
						imageViewList.add(comment_images_one);
						imageViewList.add(comment_images_two);
						imageViewList.add(comment_images_three);
						imageViewList.add(comment_images_four);

						// At most four comment images are shown, one for each fixed image view.
						// Any further URLs are ignored.
						int countImage = comment_images_list.size() > 4 ? 4 : comment_images_list.size();
						String array[] = new String[countImage];
						for (int j = 0; j < array.length; j++) {
							array[j] = comment_images_list.get(j);
							ImageView imageView = imageViewList.get(j);
							imageView.setVisibility(View.VISIBLE);
							app.imageLoader.displayImage(array[j], imageView);
						}
					}
				}

				DealersShopOB dealersShopOBs = taidelOB.dealersShopOBs;
				if (dealersShopOBs != null) {
					shop_name.setText("" + dealersShopOBs.shop_name);
					String shop_notice = dealersShopOBs.shop_notice;
					if(!TextUtils.isEmpty(shop_notice)){
						tv_send_goods_time.setVisibility(View.VISIBLE);
						tv_send_goods_time.setText(shop_notice);
					}else{
						tv_send_goods_time.setVisibility(View.GONE);
					}
					// shop_id is built by string concatenation, so it is never empty. Both shop
					// entry points therefore always get listeners.
					final String shop_id = "" + dealersShopOBs.shop_id;
					if (!TextUtils.isEmpty(dealersShopOBs.logo)) {
						app.imageLoader.displayImage("" + dealersShopOBs.logo, shop_logo);
					}
					L.e("GoodsDetailActivity.class", "" + dealersShopOBs.toString());


					if (!TextUtils.isEmpty(shop_id)) {
						rl_shop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								buryPoint("进入" + taidelOB.goods_name + "_店铺");
								//当店铺id非空时，进入店铺
								intentBusiness(shop_id);
							}
						});
						businessShop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								buryPoint("进入" + taidelOB.goods_name + "_店铺");
								//当店铺id非空时，进入店铺
								intentBusiness(shop_id);
							}
						});
					}
					shop_info.setVisibility(View.VISIBLE);
					comment_info.setVisibility(View.VISIBLE);
					shop_name_title.setText(dealersShopOBs.goods_num);
				} else {
					shop_info.setVisibility(View.GONE);
				}


				String goodsDetailHtml = taidelOB.goods_detail;
				// The literal text "null" counts as empty. The "img {float:left}" rule is removed
				// before rendering.
				if(TextUtils.isEmpty(goodsDetailHtml)||"null".equals(goodsDetailHtml)){
					goodsDetailHtml = "";
				}else{
					goodsDetailHtml = goodsDetailHtml.replace("img {float:left}","");
				}
				String rtn[] = RichTextUtil.returnImageUrlsFromHtml(goodsDetailHtml);
				Log.i("goodsDetail", goodsDetailHtml);

				// Above Lollipop, the detail HTML is always rendered. On Lollipop and below, it is
				// rendered only when more than one image URL is found. Rendering errors are logged
				// and the text view is left as is.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					try{
						RichText.from(goodsDetailHtml).into(graphic_details);
					}catch(Exception e){
						Log.e("GoodsDetail",e.getMessage());
					}
				} else {
					if (rtn != null && rtn.length > 1) {
						try{
							RichText.from(goodsDetailHtml).into(graphic_details);
						}catch(Exception e){
							Log.e("GoodsDetail",e.getMessage());
						}
					}
				}

				// This runs after the shop block, so group goods hide the shop sections even when
				// shop data exists.
				if (taidelOB.is_group == 1) {
					businessShop.setVisibility(View.GONE);
					favorite_kefu.setVisibility(View.GONE);
					shop_info.setVisibility(View.GONE);
				} else {
					businessShop.setVisibility(View.VISIBLE);
					favorite_kefu.setVisibility(View.VISIBLE);
					shop_info.setVisibility(View.VISIBLE);
				}
				// The share icon changes only when share data is present. Otherwise its layout
				// visibility is kept.
				if(taidelOB.shareMessageOB!=null){
					if(taidelOB.shareMessageOB.getIs_share()==1){
						iv_share.setVisibility(View.VISIBLE);
					}else{
						iv_share.setVisibility(View.INVISIBLE);
					}
				}
				
				// The specification popup opens here only for goods with specifications, and only
				// when the dialog has already been created.
				if (has_attr == 1 && commonDialog != null) {
					showpopWindowBuyCar(null, 2, true);
				}
			}
		} catch (Exception e) {
			L.e("GoodsDetailActivity.class", "initDetail Error:" + e.getMessage());
		}
	}


    /**
     * taidelOB must not be null. When calculeProgranShow is null the row's visibility is left
     * unchanged. A zero activity count hides it.
     */
    private void isCalculeProgram(GoodsTaidelOB taidelOB) {
        if (taidelOB.calculeProgranShow !=null) {
            if (taidelOB.calculeProgranShow.activity_num == 0) {
                ll_calcule_program.setVisibility(View.GONE);
            }else{
                ll_calcule_program.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * priceDown must not be null. An empty theme URL leaves whatever image the view already had.
     */
    private void setPriceDownPic(PriceDownBean priceDown) {
        String activity_theme = priceDown.activity_theme;
        if (!TextUtils.isEmpty(activity_theme)) {
            Glide.with(this).load(activity_theme).into(iv_went_down_type_pic);//加载降价活动海报
        }
    }
    //货源资料显示
    private void initSourceMaterial(GoodsTaidelOB taidelOB) {
        // rl_goods_info is hidden on every call, even when taidelOB is null.
        rl_goods_info.setVisibility(View.GONE);
        if (taidelOB != null) {
            if (taidelOB.goodsSourceMaterialInfo != null) {
                ll_goods_detail_source.setVisibility(View.VISIBLE);
                final GoodsSourceMaterialInfo infoBean = taidelOB.goodsSourceMaterialInfo;

                if (infoBean.getMaterial_num() > 1) {
                    ll_check_more.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its space when there is at most
                    // one material.
                    ll_check_more.setVisibility(View.INVISIBLE);
                }

                //货源资料内容
                if (!TextUtils.isEmpty(infoBean.getMaterial_content())) {
                    String material_content = infoBean.getMaterial_content();
                    tv_collapsibletextview.setDesc(material_content, tv_collapsibletextview, TextView.BufferType.NORMAL);
                }
                //货源标题
                if (!TextUtils.isEmpty(infoBean.getMaterial_title())) {
                    tv_goods_name.setText(infoBean.getMaterial_title());
                }

                if (infoBean.getContent_type() == 1) {//显示多张货源资料组
                    mult_pic_mylist.setVisibility(View.VISIBLE);
                    rl_video_pic.setVisibility(View.GONE);
                    if (infoBean.getUrl()!=null) {
                        final List<String> urlList = infoBean.getUrl();
                        mult_pic_mylist.setImageUrls(GoodsDetailActivity.this, urlList,infoBean.getContent_type(),new CheckImageCallBack() {
                            @Override
                            public void imageCallBack(List<String> imageUrls, int position, int type) {
                                if (infoBean.getContent_type() == 1) {
                                    rl_video_pic.setVisibility(View.GONE);
                                    rl_poster_pic.setVisibility(View.GONE);
                                    mult_pic_mylist.setVisibility(View.VISIBLE);
                                    Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                    // putStringArrayListExtra needs an ArrayList, so the list
                                    // passed back must be one for this cast to succeed.
                                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imageUrls);
                                    intent.putExtra("image_index", position);
                                    GoodsDetailActivity.this.startActivity(intent);
                                } else if (infoBean.getContent_type() == 3) {
                                    mult_pic_mylist.setVisibility(View.GONE);
                                    rl_poster_pic.setVisibility(View.GONE);
                                    rl_video_pic.setVisibility(View.VISIBLE);
                                    rl_video_pic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (imageUrls != null) {
                                                if (imageUrls.size() > 0) {
                                                    String videoPicUrl = imageUrls.get(0);
                                                    Intent intent = new Intent(GoodsDetailActivity.this, PlayVideoActivity.class);
                                                    intent.putExtra(PlayVideoActivity.VIDEO_URL, videoPicUrl);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtil.show("无视频内容");
                                                }

                                            } else {
                                                ToastUtil.show("无视频内容");
                                            }
                                        }
                                    });
                                }

                            }
                        });
                    } else {
                        // No URL list means the grid is hidden, leaving no media at all for type
                        // 1.
                        mult_pic_mylist.setVisibility(View.GONE);
                    }

                } else if (infoBean.getContent_type() == 2) {
                    rl_video_pic.setVisibility(View.GONE);
                    rl_poster_pic.setVisibility(View.VISIBLE);
                    mult_pic_mylist.setVisibility(View.GONE);
                    if (infoBean.getUrl() != null && infoBean.getUrl().size()>0) {
                        final List<String> urlList = infoBean.getUrl();
                        if (urlList != null && urlList.size()>0) {
                            final String imageUrl = urlList.get(0);
                            Glide.with(this).load(imageUrl).into(iv_poster_pic);
                            rl_poster_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urlList);
                                    // Here position is the class's static field, not a tapped
                                    // index, so the viewer opens at whatever index it currently
                                    // holds. Only the first URL is shown as the poster, but the
                                    // whole list is passed.
                                    intent.putExtra("image_index", position);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else if (infoBean.getContent_type() == 3) {
                    mult_pic_mylist.setVisibility(View.GONE);
                    rl_poster_pic.setVisibility(View.GONE);
                    rl_video_pic.setVisibility(View.VISIBLE);
                    // With no URLs the video frame is still shown but gets no click listener from
                    // here.
                    if (infoBean.getUrl() != null && infoBean.getUrl().size() > 0) {
                        // The first URL is the video file itself. The thumbnail comes from the
                        // separate cover field and is loaded only when that is non-empty.
                        final String videoPic = infoBean.getUrl().get(0);//视频文件地址
                        if (!TextUtils.isEmpty(infoBean.getCover())) {
                            Glide.with(this).load(infoBean.getCover()).into(iv_video_pic);//加载视频内容缩放图
                        }

                        rl_video_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(videoPic)) {
                                    Intent intent = new Intent(GoodsDetailActivity.this,PlayVideoActivity.class);
                                    intent.putExtra(PlayVideoActivity.VIDEO_URL,videoPic);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.show("无视频内容");
                                }
                            }
                        });
                    }
                }

            } else {
                // Without material info the whole source section is hidden.
                ll_goods_detail_source.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the bottom bar from the button status. Every status except add_order hides the cart
     * and buy buttons, shows the single agent button and masks both prices as "****". An empty or
     * unrecognised status changes nothing, so the previous state stays. bmButton must not be null.
     */
    private void setBottonStatusAndText(BMButtonBean bmButton, BrandJoinInfoBean brandJoinInfo) {
        if (!TextUtils.isEmpty(bmButton.button)) {
            String status = bmButton.button;//设置按钮和显示信息
            if ("apply".equals(status)) {//申请代理
                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setText("申请代理");
                // The status string is stored as the view's tag so it can be read back from the
                // button later.
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);

                // The agent count line is set only when both the brand name and the count are
                // non-empty. Otherwise tv_agent_num keeps its earlier text.
                if (brandJoinInfo != null) {
                    String brandName = brandJoinInfo.brand_name;//品牌名称
                    String agentNum = brandJoinInfo.agent_num;//代理数
                    if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(agentNum)) {
                        setTextFont(brandName, agentNum);
                    }
                }
            } else if ("invalid".equals(status)) {
                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setText("申请代理");
                tv_apply_agent_main.setTag(status);

                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);

                if (brandJoinInfo != null) {
                    String brandName = brandJoinInfo.brand_name;//品牌名称

                    String agentNum = brandJoinInfo.agent_num;//代理数

                    if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(agentNum)) {
                        setTextFont(brandName, agentNum);
                    }
                }
            } else if ("wait".equals(status)) {//审核中

                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                // While the application is under review, the agent button stays visible but is
                // disabled.
                tv_apply_agent_main.setEnabled(false);
                tv_apply_agent_main.setText("审核中…");
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);

            } else if ("refuse".equals(status)) {//审核拒绝

                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setText("审核未通过");
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);
            } else if ("add_order".equals(status)) {//立即下单

                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setText("立即下单");
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.VISIBLE);
                purchase_now.setVisibility(View.VISIBLE);
                tv_apply_agent_main.setVisibility(View.GONE);//申请代理

                // Only this branch shows real prices, and it reads the taidelOB field, so that
                // field must be assigned before this status arrives.
                goods_price.setText(taidelOB.price + "");//商品价格
                goods_price.setTypeface(FontUtils.getInstance().getDinMediue(this));
                TextViewUtils.addCenterLine(goods_ori_price);
                goods_ori_price.setText("¥" + taidelOB.original_price);//商品原价
            }
        }
    }

    /**
     * Callers pass only non-empty brandName and agentNum, so both span ranges stay inside the
     * text.
     */
    private void setTextFont(String brandName, String agentNum) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("全国已有" + agentNum + "家店申请加盟" + brandName);
        SpannableString spannableString = new SpannableString(stringBuffer.toString());
        // The highlight offsets assume the fixed prefix "全国已有" is 4 characters, so the agent count
        // runs from index 4 to 4 + agentNum.length(), and the brand name is the tail of the text.
        // For example, agentNum "128" and brandName "ABC" give "全国已有128家店申请加盟ABC" (16 chars), with
        // spans 4..7 and 13..16. Changing the wording means changing these offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")),
                4, String.valueOf(agentNum).length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")),
                stringBuffer.length() - brandName.length(), stringBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agent_num.setText(spannableString);
    }

    //初始化满减和返点
    private void initFullReductionInfo(GoodsTaidelOB goodsTaidelOB) {
        if (goodsTaidelOB != null) {
            boolean isHaveFull = false;
            boolean isHaveRebate = false;
            int is_full_reduction = goodsTaidelOB.is_full_reduction;
            int is_rebates = goodsTaidelOB.is_rebates;
            if (is_full_reduction == 1) {
                // This early VISIBLE is provisional. The check at the end decides the section's
                // final state.
                ll_promote_sales.setVisibility(View.VISIBLE);
                if (goodsTaidelOB.reductionTxtArrList != null) {
                    List<String> reductionTxtArrList = goodsTaidelOB.reductionTxtArrList;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < reductionTxtArrList.size(); j++) {
                        String str = reductionTxtArrList.get(j);
                        if (j == (reductionTxtArrList.size() - 1) || reductionTxtArrList.size() == 1) {
                            stringBuffer.append(str);
                        } else {
                            stringBuffer.append(str + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        isHaveFull = true;
                        ll_full_reduction.setVisibility(View.VISIBLE);
                        tv_full_reduction_text.setText(stringBuffer.toString());//显示满减内容
                    }
                }
            } else {
                ll_full_reduction.setVisibility(View.GONE);
            }
            // The rebate row follows the same rules as the full-reduction row above.
            if (is_rebates == 1) {
                if (goodsTaidelOB.rebateTxtArrList != null) {
                    List<String> rebateTxtArrList = goodsTaidelOB.rebateTxtArrList;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < rebateTxtArrList.size(); j++) {
                        String str = rebateTxtArrList.get(j);
                        if (j == (rebateTxtArrList.size() - 1) || rebateTxtArrList.size() == 1) {
                            stringBuffer.append(str);
                        } else {
                            stringBuffer.append(str + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        isHaveRebate = true;
                        ll_rebate_outer.setVisibility(View.VISIBLE);
                        tv_rebate_content.setText(stringBuffer.toString());
                    }
                }
            } else {
                ll_rebate_outer.setVisibility(View.GONE);
            }
            // The promotion section stays visible only if at least one of the two lists produced
            // non-empty text.
            if (isHaveFull || isHaveRebate) {
                ll_promote_sales.setVisibility(View.VISIBLE);
            } else {
                ll_promote_sales.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化轮播图数据
     */
    private void initCarous() {
        // With no photos nothing is built and the counter text is left as it was.
        if (detail_photo != null && detail_photo.size() > 0) {
            pagerDatas.clear();
            // Pages are built in a separate list first, so pagerDatas is cleared and refilled in
            // place rather than replaced.
            List<View> pagerList = new ArrayList<>();
            for (int i=0 ; i<detail_photo.size() ; i ++) {
                String adPic = detail_photo.get(i);
                    View viewPagerImg = inflater.inflate(R.layout.layout_goodsdetail_viewpager, null);
                    // The tag carries the image URL to instantiateItemOver, which reads it back to
                    // load the picture.
                    viewPagerImg.setTag(adPic);
                    pagerList.add(viewPagerImg);
            }
            pagerDatas.addAll(pagerList);
            // The adapter and the page listener are created only once; later calls refill
            // pagerDatas and notify the existing adapter, so listeners are never stacked.
            if (carouselAdapter == null) {
                carouselAdapter = new CarouselAdapter<View>(this, pagerDatas, mViewPager) {

                    @Override
                    public void instantiateItemOver(ViewGroup container, final int position, View itemViewLayout) {
                        String sUrl = (String) itemViewLayout.getTag();
                        ImageView ivImg = (ImageView) itemViewLayout.findViewById(R.id.view_pager_image);
                        ivImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //轮播图预览
                                buryPoint("点击"+taidelOB.goods_name+"_主图");
                                Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                // The cast holds while detail_photo is the ArrayList created for
                                // this field.
                                ArrayList<String> data = (ArrayList<String>)detail_photo;
                                intent.putStringArrayListExtra("image_urls", data);
                                intent.putExtra("image_index", position);
                                
                                startActivity(intent);
                                onEnterAnima();
                            }

                        });
                        ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // position is the page index captured when the page was built; the
                                // size check keeps get() in range if the photo list has since
                                // shrunk.
                                if (detail_photo != null && detail_photo.size() > position) {
                    
                                    String mImageUrl = detail_photo.get(position);
                                    //保存对话框
                                    View downloadView = inflater.inflate(R.layout.download_img, null);
                                    CommonDialog.Builder builder =
                                            new CommonDialog.Builder(GoodsDetailActivity.this, R.style.save_img_dialog)
                                                    .setHeight((int) ((DisplayUtil.getScreenRealHeight(GoodsDetailActivity.this)) * 1f / 5f))
                                                    .fullWidth().fromBottom().setCancelable(true).setView(downloadView);
                                    final CommonDialog saveImgDialog = builder.create();
                                    saveImgDialog.show();
                                    saveImgDialog.setOnDismissListener(dialog -> saveImgDialog.hide());
                                    saveImgDialog.setOnCancelListener(dialog -> saveImgDialog.hide());
                                    TextView save_img = (TextView) saveImgDialog.findViewById(R.id.tv_save_img);
                                    TextView cancel = (TextView) saveImgDialog.findViewById(R.id.tv_cancle);
                                    RelativeLayout rlSaveImg = (RelativeLayout) saveImgDialog.findViewById(R.id.rl_save_img);
                                    rlSaveImg.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            saveImgDialog.dismiss();
                                            return false;
                                        }
                                    });
                                    save_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            saveImgDialog.dismiss();
                                            if (!TextUtils.isEmpty(mImageUrl)) {
                                                GetPicIdUtils.getInstance().onDownImage(GoodsDetailActivity.this, mImageUrl, mHandler);
                                            }
                                        }
                                    });
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            saveImgDialog.dismiss();
                                        }
                                    });
                                }
                                return false;
                            }
                        });
                        app.imageLoader.displayImage(sUrl, ivImg);
                    }
                };
                mViewPager.setAdapter(carouselAdapter);
                mViewPager.setCurrentItem(0);
                // The counter is 1-based over the adapter's count, e.g. "1/3" at start.
                bannerTextCount.setText("1/" + carouselAdapter.getCount());
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }
                    @Override
                    public void onPageSelected(int i) {
                        // Page indexes are zero-based, so page index 1 of 5 shows "2/5".
                        bannerTextCount.setText(i + 1 + "/" + carouselAdapter.getCount());
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            } else {
                carouselAdapter.notifyDataSetChanged();
            }
        }
    }
    
    
    /**
     * Address picker for single-spec goods. Without a logged-in user it only runs the login check
     * and shows nothing.
     */
    public void onSelectAddress(View view) {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        View v = inflater.inflate(R.layout.layout_select_address_pop, null);
        // The sheet is three quarters of the real screen height, e.g. 2400 px gives 1800 px.
        commonDialog1 = new CommonDialog.Builder(this).setHeight((int) ((DisplayUtil.getScreenRealHeight(this)) * 3f / 4f))
                .fullWidth().fromBottom().setCancelable(true).setView(v).create();
        commonDialog1.show();
        ImageView tv_close = (ImageView) v.findViewById(R.id.iv_address_close);
        RecyclerView address_list = (RecyclerView) v.findViewById(R.id.rv_data_list);
        TextView tvAddAddress = (TextView) v.findViewById(R.id.tv_add_address);
        address_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressListAdapter= new AddressListAdapter();
        address_list.setAdapter(addressListAdapter);
        addressListAdapter.replaceData(addressOBs);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                
                buryPoint(taidelOB==null?"":taidelOB.goods_name+"_选择地址");
                commonDialog1.dismiss();
                addressOB=addressOBs.get(pos);
                // num stays 0 when commonDialog exists but is not showing; in that case no address
                // text is updated either.
                int num = 0;
                if(commonDialog!=null){
                    if(commonDialog.isShowing()){
                        tvDeliveryAddress1.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                        rbExpressType.setVisibility(View.VISIBLE);
                        getExpressType();
                         // The amount comes from the purchase dialog's field here, and from the
                         // page's field in the other branch.
                         num = Integer.parseInt(etAmount.getText().toString());
                    }
                }else{
                    getExpressType();
                    num = Integer.parseInt(et_amount.getText().toString());
                    tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                    tvDeliveryAddress.setTextColor(Color.parseColor("#333333"));
                    // Sale distribution is looked up only for a numeric goods id above 0; goodsId
                    // starts as "".
                    if(!TextUtils.isEmpty(goodsId) &&Integer.parseInt(goodsId)>0){
                        setSaleDistr(addressOB,goodsId);
                    }
                }

                // Runs for both branches whenever a goods id is set, so a hidden purchase dialog
                // sends an amount of "0".
                if(!TextUtils.isEmpty(goodsId)){
                    changeExpressType(String.valueOf(num),goodsId);
                }
            }
        });
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                buryPoint(taidelOB==null?"":taidelOB.goods_name+"_增加地址");
                Intent noticeIntent = new Intent(GoodsDetailActivity.this, EditorShipAddressActivity.class);
                noticeIntent.putExtra("editorType", 1);
                startActivity(noticeIntent);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buryPoint(taidelOB==null?"":""+taidelOB.goods_name+"_关闭地址列表弹框");
                commonDialog1.dismiss();
            }
        });
    }
    
    /**
     * Address picker for multi-spec goods. popviewtype is handed back to showpopWindowBuyCar when
     * the purchase popup is rebuilt. taidelOB must be set before this is called, as its
     * is_brand_join is read without a null check.
     */
    public void onDialogSelectAddress(View view,String goods_id,final int popviewtype) {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        View v = inflater.inflate(R.layout.layout_select_address_pop, null);
        commonDialog1 = new CommonDialog.Builder(this).setHeight((int) ((DisplayUtil.getScreenRealHeight(this)) * 3f / 4f))
                .fullWidth().fromBottom().setCancelable(true).setView(v).create();
        commonDialog1.show();
        TextView tv_address_title = (TextView) v.findViewById(R.id.tv_address_title);
        ImageView tv_close = (ImageView) v.findViewById(R.id.iv_address_close);
        RecyclerView address_list = (RecyclerView) v.findViewById(R.id.rv_data_list);
        TextView tvAddAddress = (TextView) v.findViewById(R.id.tv_add_address);
        RelativeLayout rl_button=(RelativeLayout)v.findViewById(R.id.rl_button);
        // For brand-join goods the list is titled as control-area addresses, and the add button
        // shows only when there is no address at all.
        if(taidelOB.is_brand_join==1){
            tv_address_title.setText("选择控区地址");
            if(addressOBs==null|| addressOBs.size()==0){
                tvAddAddress.setText("新增控区地址");
                rl_button.setVisibility(View.VISIBLE);
            }else{
                rl_button.setVisibility(View.GONE);
            }
        }else{
            tv_address_title.setText("选择地址");
        }
        address_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressListAdapter= new AddressListAdapter();
        address_list.setAdapter(addressListAdapter);
        addressListAdapter.replaceData(addressOBs);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Any exception in the handler is caught and only logged, so a failed step, such
                // as a non-numeric amount, skips everything after it.
                try {
                    
                    buryPoint(taidelOB==null?"":""+taidelOB.goods_name+"_多规格商品选择地址");
                    commonDialog1.dismiss();
                    addressOB=addressOBs.get(pos);
                    // The default address is filled only when empty, as "province city district"
                    // joined by single spaces.
                    if(bodyBean.base_info.default_address!=null && TextUtils.isEmpty(bodyBean.base_info.default_address.address)){
                      bodyBean.base_info.default_address.address=addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name;
                    }
                    if(commonDialog!=null){
                        if(commonDialog.isShowing()){
                            tvDeliveryAddress1.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                            tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                            rbExpressType.setVisibility(View.VISIBLE);
                            int num = Integer.parseInt(etAmount.getText().toString());
                            // The purchase popup is rebuilt with the new address, then the
                            // attribute selection and sale distribution views are cleared and the
                            // dialog state reset.
                            showpopWindowBuyCar(null,popviewtype,true);
                            if(llAttrSelected!=null){
                                llAttrSelected.setVisibility(View.GONE);
                            }
                            if(llAttrSelected2!=null){
                                llAttrSelected2.removeAllViews();
                            }
                            if(ll_sale_distri!=null){
                                ll_sale_distri.setVisibility(View.GONE);
                            }
                            resumeDialogStatus();
                         
                        }
                    }else{
                        int num = Integer.parseInt(et_amount.getText().toString());
                        tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                        tvDeliveryAddress.setTextColor(Color.parseColor("#333333"));
                    }
                } catch (Exception e) {
                    L.e("GoodsDetailActivity.class",e.getMessage());
                }
                
              
            }
        });
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                buryPoint(taidelOB==null?"":""+taidelOB.goods_name+"_多规格商品增加地址");
                // isAddAddress becomes true if any saved address is a brand-join address.
                boolean isAddAddress=false;
                if(addressOBs!=null&&addressOBs.size()>0){
                    for(int i=0;i<addressOBs.size();i++){
                            if(addressOBs.get(i).is_brand_join==1){
                                isAddAddress=true;
                            }
                    }
                }
                // Brand-join goods may not add another address while a brand-join address already
                // exists; the user is told to pick that one instead.
                if(taidelOB.is_brand_join==1 && isAddAddress){
                    ToastUtil.show("有控区地址，请选择控区地址");
                    return;
                }
                Intent noticeIntent = new Intent(GoodsDetailActivity.this, EditorShipAddressActivity.class);
                // The editor opens in mode 3 for brand-join goods and mode 1 otherwise.
                noticeIntent.putExtra("editorType",taidelOB.is_brand_join==1?3:1);
                startActivity(noticeIntent);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             
                // Closing picks the last brand-join address in the list; with none, addressOB
                // keeps its previous value.
                if(addressOBs!=null&& addressOBs.size()>0){
                    for(int i=0;i<addressOBs.size();i++){
                        if(addressOBs.get(i).is_brand_join==1){
                            addressOB=addressOBs.get(i);
                            
                        }
                    }
            
                }
                // The purchase dialog is refreshed on close only for brand-join goods, with an
                // address chosen and the dialog showing.
                if(taidelOB.is_brand_join==1&&addressOB!=null&&commonDialog!=null){
                    if(commonDialog.isShowing()){
                        tvDeliveryAddress1.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                        rbExpressType.setVisibility(View.VISIBLE);
                        showpopWindowBuyCar(null,popviewtype,true);
                        if(llAttrSelected!=null){
                            llAttrSelected.setVisibility(View.GONE);
                        }
                        if(llAttrSelected2!=null){
                            llAttrSelected2.removeAllViews();
                        }
                        if(ll_sale_distri!=null){
                            ll_sale_distri.setVisibility(View.GONE);
                        }
                        resumeDialogStatus();
                    }
                }
                buryPoint(taidelOB==null?"":taidelOB.goods_name+"_点击多规格商品关闭地址列表弹框");
                commonDialog1.dismiss();
            }
        });
    }

    /**
     * Restores all four dialog buttons to clickable with white text, whatever their visibility.
     */
    private void resumeDialogStatus() {
        tv_add_cart.setClickable(true);
        tv_buynow.setClickable(true);
        tv_add_cart.setTextColor(getResources().getColor(R.color.white));
        tv_buynow.setTextColor(getResources().getColor(R.color.white));
        buy_now.setClickable(true);
        buy_now.setTextColor(getResources().getColor(R.color.white));
        sureBtn.setClickable(true);
        sureBtn.setTextColor(getResources().getColor(R.color.white));
    }
    /**
     * Each dialog button is disabled and dimmed only while it is visible. A hidden one is
     * restored, so it does not come back greyed out when shown later.
     */
    private void setDialogViewStatus() {
        if(ll_addcart_or_buynow.getVisibility()==View.VISIBLE){
            tv_add_cart.setClickable(false);
            tv_buynow.setClickable(false);
            tv_add_cart.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            tv_buynow.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        }else{
            tv_add_cart.setClickable(true);
            tv_buynow.setClickable(true);
            tv_add_cart.setTextColor(getResources().getColor(R.color.white));
            tv_buynow.setTextColor(getResources().getColor(R.color.white));

        }
        if(buy_now.getVisibility()==View.VISIBLE){
            buy_now.setClickable(false);
            buy_now.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        }else{
            buy_now.setClickable(true);
            buy_now.setTextColor(getResources().getColor(R.color.white));
        }
        if(sureBtn.getVisibility()==View.VISIBLE){
            sureBtn.setClickable(false);
            sureBtn.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        }else{
            sureBtn.setClickable(true);
            sureBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Dialog variant of the region check. Province and city are always sent here, even when null.
     */
    private void setDialogSaleDistri(String province_id, String city_id, String goods_id) {


        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // The id and token are sent only when a user is logged in. Anonymous requests carry
            // neither.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            // String concatenation turns a null id into the text "null", so the request still
            // carries the key.
            map.put("goods_id", "" + goods_id);
            map.put("province_id", "" + province_id);
            map.put("city_id", "" + city_id);

            // The verify value is computed before it is put into the map, so it is derived from
            // every other parameter but not from itself. Any parameter added after this line is
            // left out of that input.
            String verify = StringUtils.convertToVerify(map);

            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);

            showProgress();

            RetrofitRequestManager.getInstance().getGoodsIsSaleInDistri(json, new RequestGoodsSaleInDistriListener() {
                @Override
                public void onSuccess(Object o) {
                    closeProgress();
                    String json = GsonUtil.GsonString(o);

                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    SaleGoodsDistriBean s = GsonUtil.GsonToBean(json, SaleGoodsDistriBean.class);
                    if (s == null) {
                        return;
                    }
                    if (s.resultCode == 1) {
                        //数据获取成功
                        if (s.getBody() != null) {
                            // A result of 0 shows the region notice and disables the dialog
                            // buttons. Any other value hides the notice and re-enables them.
                            if (s.getBody().getCan_buy() == 0) {
                                ll_sale_distri.setVisibility(View.VISIBLE);
                                // This tip is the only dialog view here that is null-checked
                                // before use.
                                if (tv_dialog_sale_distri_tip != null) {
                                    tv_dialog_sale_distri_tip.setVisibility(View.VISIBLE);
                                }
                                setDialogViewStatus();

                            } else {
                                ll_sale_distri.setVisibility(View.GONE);
                                if (tv_dialog_sale_distri_tip != null) {
                                    tv_dialog_sale_distri_tip.setVisibility(View.GONE);
                                }
                                resumeDialogStatus();
                            }
                        }
                    } else if (s.resultCode == 10) {
                        //登录状态过期
                        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(s.resultMessage)) {
                            ToastHelper.show(GoodsDetailActivity.this, s.resultMessage);
                        }

                    }
                }

                @Override
                public void onFalied(String s) {
                    closeProgress();
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    ToastHelper.show(GoodsDetailActivity.this, s);
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e("GoodsDetailActivity.class", e.getMessage());
        }

    }

    /**
     * Asks the server whether goods_id can be sold in the selected province and city, then updates
     * the page's purchase buttons.
     */
    private void setSaleDistr(AddressOB selectedOB, String goods_id) {

        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            map.put("goods_id", "" + goods_id);
            // With no selected address, province_id and city_id are left out of the request
            // entirely rather than sent empty.
            if (selectedOB != null) {
                map.put("province_id", "" + selectedOB.province_id);
                map.put("city_id", "" + selectedOB.city_id);
            }


            String verify = StringUtils.convertToVerify(map);

            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);

            // Every path after this point calls closeProgress first: both callbacks, their early
            // returns and the catch block. A new exit path must do the same, or the progress
            // indicator stays on screen.
            showProgress();

            RetrofitRequestManager.getInstance().getGoodsIsSaleInDistri(json, new RequestGoodsSaleInDistriListener() {
                @Override
                public void onSuccess(Object o) {
                    closeProgress();
                    String json = GsonUtil.GsonString(o);

                    // An empty response or one that fails to parse ends here without a message, so
                    // the purchase controls keep whatever state they had.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    SaleGoodsDistriBean s = GsonUtil.GsonToBean(json, SaleGoodsDistriBean.class);
                    if (s == null) {
                        return;
                    }
                    if (s.resultCode == 1) {
                        //数据获取成功
                        if (s.getBody() != null) {
                            // Only 0 blocks purchase. Any other can_buy value falls to the else
                            // branch and is treated as buyable.
                            if (s.getBody().getCan_buy() == 0) {
                                //1 可以购买 0不可以
                                ll_agent_num.setVisibility(View.VISIBLE);
                                tv_sale_distri_tip.setVisibility(View.VISIBLE);

                                setViewStatus();

                            } else {
                                tv_sale_distri_tip.setVisibility(View.GONE);
                                rsumeViewStatus();
                            }
                        }
                    } else if (s.resultCode == 10) {
                        //登录状态过期
                        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(s.resultMessage)) {
                            ToastHelper.show(GoodsDetailActivity.this, s.resultMessage);
                        }


                    }
                }

                @Override
                public void onFalied(String s) {
                    closeProgress();
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    ToastHelper.show(GoodsDetailActivity.this, s);
                }
            });
        } catch (Exception e) {
            // This also catches failures while building the request, so closing the progress
            // indicator here keeps it from staying up when the request is never sent.
            closeProgress();
            L.e("GoodsDetailActivity.class", e.getMessage());
        }

    }

    /**
     * Unlike setViewStatus, this re-enables both buttons unconditionally and tolerates either
     * being null.
     */
    private void rsumeViewStatus() {
        if (purchase_now != null) {
            purchase_now.setClickable(true);
            purchase_now.setTextColor(getResources().getColor(R.color.white));
        }
        if (join_the_receipt != null) {
            join_the_receipt.setClickable(true);
            join_the_receipt.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Dims and disables both purchase buttons when either is visible, re-enables both when neither
     * is, and changes nothing while their container is hidden.
     */
    private void setViewStatus() {
        // This check skips the buttons entirely while the container is hidden, so their previous
        // clickable state and colour are kept.
        if (ll_goodsdetail_buynow_or_addcart.getVisibility() == View.VISIBLE) {
            if (purchase_now.getVisibility() == View.VISIBLE || join_the_receipt.getVisibility() == View.VISIBLE) {
                purchase_now.setClickable(false);
                join_the_receipt.setClickable(false);
                purchase_now.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
                join_the_receipt.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            } else {
                purchase_now.setClickable(true);
                join_the_receipt.setClickable(true);
                purchase_now.setTextColor(getResources().getColor(R.color.white));
                join_the_receipt.setTextColor(getResources().getColor(R.color.white));

            }
        }

    }

    // 获取可选的配送方式，并生成对应的选项按钮
    public void getExpressType() {
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // String concatenation turns a null field into the text "null" rather than leaving the
        // parameter out.
        params.put("id", "" + app.getmLoginUser().id);
        params.put("token", "" + app.getmLoginUser().token);
        params.put("goods_id", "" + taidelOB.goods_id);
        params.put("to_city", "" + addressOB.city_id);
        params.put("to_province", "" + addressOB.province_id);
        // The verify value is computed before it is put into the map, so it covers only the
        // parameters above it. Adding a parameter after this line leaves it out of the verify
        // value.
        String verify = StringUtils.convertToVerify(params);
        params.put("verify", verify);
        String json_params = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.GET_EXPRESS_TYPE, json_params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e("GoodsDetailActivity.class", "收货单地址:" + result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB bodyOB = JsonUtils.getExpressType(result);
                    // Only resultCode 1 updates the UI. Any other code, an empty body, or a failed
                    // request leaves the existing buttons as they are.
                    if (bodyOB != null && bodyOB.resultCode == 1) {
                        BodyOB body = bodyOB.body;
                        if (body != null) {
                            final List<ExpressTypeBean> express_type = body.express_type;
                            // A non-null dialog sends the options to the dialog's group, and only
                            // while the dialog is showing. A null dialog sends them to the page's
                            // own group. A dialog that exists but is hidden gets no change.
                            if (commonDialog != null) {
                                if (commonDialog.isShowing()) {
                                    rbExpressType.setVisibility(View.VISIBLE);
                                    // The check is cleared before the children are removed, so the
                                    // group holds no checked id for a button that no longer
                                    // exists.
                                    rbExpressType.clearCheck();
                                    rbExpressType.removeAllViews();
                                    ScreenUtils.initScreen(GoodsDetailActivity.this);
                                    // Each button is 68dp wide. In the dialog the gap is 5dp; on
                                    // the page it is 16.5dp.
                                    int btnWith = ScreenUtils.dp2px(68f);
                                    int rightMargin = ScreenUtils.dp2px(5f);
                                    for (int i = 0; i < express_type.size(); i++) {
                                        // A fresh button is inflated for every option on every
                                        // load, because the group is emptied above.
                                        final RadioButton rb = (RadioButton) View.inflate(GoodsDetailActivity.this, R.layout.layout_express_delivery, null);
                                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(btnWith, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.rightMargin = rightMargin;
                                        rb.setLayoutParams(layoutParams);
                                        final ExpressTypeBean expressTypeBean = express_type.get(i);
                                        rb.setText(expressTypeBean.express_name);
                                        // The tag holds the list index. The listener reads it back
                                        // to find the bean in express_type, so the tag must stay
                                        // in step with the list order.
                                        rb.setTag(i);
                                        // The server's express_id becomes the view id. RadioGroup
                                        // keeps its single checked button by view id, and the
                                        // earlier selection is matched by this same id.
                                        rb.setId(expressTypeBean.express_id);
                                        if (expressTypeBean.can_choose == 1) { // 是否可选物流
                                            rb.setEnabled(true);
                                            // A selection kept from an earlier load takes priority
                                            // and is matched by express_id. With no kept
                                            // selection, the first item flagged is_choose becomes
                                            // the current one. Later items are then compared
                                            // against it.
                                            if (GoodsDetailActivity.this.expressTypeBean != null) {
                                                if (GoodsDetailActivity.this.expressTypeBean.express_id == expressTypeBean.express_id) {
                                                    rb.setChecked(true);
                                                    if (expressTypeBean.is_self == 1) {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点：。。。");// 自提点
                                                        } else {
                                                            tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                            ll_freight.setVisibility(View.GONE);
                                                            tvDeliveryAddress.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送");
                                                        } else {
                                                            tv_delivery_mode.setText("配送" + ":");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                            tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                        }
                                                        // A preselected delivery type asks for its fee
                                                        // straight away. A preselected pickup type does not
                                                        // make this call in the dialog.
                                                        if (!TextUtil.isEmpty(goodsId)) {
                                                            String goods_num = etAmount.getText().toString();
                                                            changeExpressType(goods_num, goodsId);
                                                        }
                                                    }
                                                } else if (expressTypeBean.is_choose == 1) {
                                                    GoodsDetailActivity.this.expressTypeBean = expressTypeBean;
                                                    rb.setChecked(true);
                                                    if (expressTypeBean.is_self == 1) {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点：。。。");
                                                            tvFare.setText("含运费：0.0");
                                                            // The pickup address is shown only when self_extract
                                                            // exists. An empty address clears the text.
                                                            if (bodyBean.base_info.self_extract != null) {
                                                                if (!TextUtils.isEmpty(bodyBean.base_info.self_extract.address)) {
                                                                    tvDeliveryAddress1.setText(bodyBean.base_info.self_extract.address);
                                                                } else {
                                                                    tvDeliveryAddress1.setText("");
                                                                }
                                                            }
                                                        } else {
                                                            tv_delivery_mode.setText("自提点：。。。:");// 自提点
                                                            ll_freight.setVisibility(View.GONE);
                                                            tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                        }
                                                    } else {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送：");
                                                        } else {
                                                            tv_delivery_mode.setText("配送" + ":");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                            tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                        }

                                                        if (!TextUtil.isEmpty(goodsId)) {
                                                            String goods_num = etAmount.getText().toString();
                                                            changeExpressType(goods_num, goodsId);
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (expressTypeBean.is_choose == 1) {
                                                    GoodsDetailActivity.this.expressTypeBean = expressTypeBean;
                                                    rb.setChecked(true);
                                                    if (expressTypeBean.is_self == 1) {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点");// 自提点
                                                            tvFare.setText("含运费：0.0");
                                                            // With no self_extract, the address line keeps its
                                                            // previous text.
                                                            if (bodyBean.base_info.self_extract != null) {
                                                                if (!TextUtils.isEmpty(bodyBean.base_info.self_extract.address)) {
                                                                    tvDeliveryAddress1.setText(bodyBean.base_info.self_extract.address);
                                                                } else {
                                                                    tvDeliveryAddress1.setText("");
                                                                }
                                                            }
                                                        } else {
                                                            tv_delivery_mode.setText("自提点:");// 自提点
                                                            ll_freight.setVisibility(View.GONE);
                                                            tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                        }
                                                    } else {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送:");
                                                        } else {
                                                            tv_delivery_mode.setText("配送" + ":");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                            tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                        }
                                                        if (!TextUtil.isEmpty(goodsId)) {
                                                            String goods_num = etAmount.getText().toString();
                                                            changeExpressType(goods_num, goodsId);
                                                        }
                                                    }
                                                } else {
                                                    // An available option that is neither kept nor
                                                    // flagged as default starts unchecked.
                                                    rb.setChecked(false);
                                                }
                                            }
                                        } else { // 是否可选物流
                                            rb.setEnabled(false);
                                            rb.setChecked(false);
                                            // A kept selection that has become unavailable is
                                            // dropped, and its fee is reset to "0.00". The summary
                                            // after the loop then treats the dialog as having no
                                            // selection.
                                            if (GoodsDetailActivity.this.expressTypeBean != null && GoodsDetailActivity.this.expressTypeBean.express_id == expressTypeBean.express_id) {
                                                GoodsDetailActivity.this.expressTypeBean = null;
                                                GoodsDetailActivity.this.expressFee = "0.00";
                                            }
                                        }
                                        // The listener is attached only after the initial
                                        // setChecked calls, so preselecting a button never fires
                                        // it. That is why those branches call changeExpressType
                                        // themselves.
                                        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    // The bean is looked up by the tag index, which
                                                    // matches the loop's own bean for this button.
                                                    int index = Integer.valueOf(String.valueOf(rb.getTag()));
                                                    GoodsDetailActivity.this.expressTypeBean = express_type.get(index);
                                                    // express_id is kept in step with the bean so the
                                                    // page's group can preselect the same option on its
                                                    // next load.
                                                    GoodsDetailActivity.this.express_id = GoodsDetailActivity.this.expressTypeBean.express_id;
                                                    String goods_num = etAmount.getText().toString();
                                                    // is_self == 1 marks a pickup point. The dialog
                                                    // shows the pickup address instead of a delivery
                                                    // region.
                                                    if (expressTypeBean.is_self == 1) { // 自提点
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点");
                                                            tvFare.setText("含运费：0.0");
                                                            if (expressTypeBean != null) {
                                                                if (!TextUtils.isEmpty(bodyBean.base_info.express_fee)) {
                                                                    // The dialog's base fare text comes from
                                                                    // base_info.express_fee when it is present, and
                                                                    // otherwise falls back to a fixed zero.
                                                                    tvFare.setText("含运费：" + bodyBean.base_info.express_fee);
                                                                } else {
                                                                    tvFare.setText("含运费：00.0");
                                                                }
                                                                tvDeliveryAddress1.setText(bodyBean.base_info.self_extract != null && bodyBean.base_info.self_extract.address != null ? bodyBean.base_info.self_extract.address : "");
                                                            }
                                                        } else {
                                                            tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                            tvFreight.setVisibility(View.GONE);
                                                            ll_freight.setVisibility(View.INVISIBLE);
                                                        }

                                                    } else { // 配送
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送:");
                                                            if (addressOB != null) {
                                                                // Builds "province city district " from whichever
                                                                // parts are present, each followed by a space. If
                                                                // all are empty, the previous address text stays.
                                                                StringBuffer buffer = new StringBuffer();
                                                                if (!TextUtils.isEmpty(addressOB.province_name)) {
                                                                    buffer.append(addressOB.province_name + " ");
                                                                }
                                                                if (!TextUtils.isEmpty(addressOB.city_name)) {
                                                                    buffer.append(addressOB.city_name + " ");
                                                                }
                                                                if (!TextUtils.isEmpty(addressOB.district_name)) {
                                                                    buffer.append(addressOB.district_name + " ");
                                                                }
                                                                if (!TextUtils.isEmpty(buffer)) {
                                                                    tvDeliveryAddress1.setText(buffer.toString());
                                                                }
                                                            }
                                                        } else {
                                                            tvFreight.setVisibility(View.VISIBLE);
                                                            tv_delivery_mode.setText("配送:");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                        }
                                                    }

                                                    // The attribute selector is refreshed only once a
                                                    // sale attribute value has been chosen.
                                                    if (valueOB != null) {
                                                        updateArrtSelector();
                                                    }
                                                    // The fee is requested again for the current
                                                    // quantity whenever a goods id is known.
                                                    if (!TextUtil.isEmpty(goodsId)) {
                                                        changeExpressType(goods_num, goodsId);
                                                    }
                                                }
                                            }
                                        });
                                        rbExpressType.addView(rb);
                                    } // for循环结束
                                    // No usable selection is left after the loop. The dialog falls
                                    // back to the current expressFee and the per-unit price
                                    // summary.
                                    if (GoodsDetailActivity.this.expressTypeBean == null) {
                                        if (commonDialog != null) {
                                            if (commonDialog.isShowing()) {
                                                updateArrtSelector();
                                                tvFare.setVisibility(View.VISIBLE);
                                                tvFare.setText("含运费：" + expressFee);
                                                if (valueOB != null) {
                                                    String price = valueOB.price;
                                                    tvAveragePrice.setVisibility(View.VISIBLE);
                                                    // Only the exact strings "0.00" and "0" count as a
                                                    // zero fee. Any other text, including "0.0", takes
                                                    // the per-unit freight path.
                                                    if (!expressFee.equals("0.00") && !expressFee.equals("0")) {
                                                        // 这种情况是运费不为0

                                                        String goods_num = etAmount.getText().toString().trim();

                                                        // A quantity of exactly "0", or an empty one, is
                                                        // rejected before the division. This return leaves
                                                        // onReqSuccess entirely, so the average price keeps
                                                        // its earlier text.
                                                        if (goods_num.equals("0") || TextUtils.isEmpty(goods_num) == true) {
                                                            return;
                                                        }

                                                        // Freight is spread across the quantity and added to
                                                        // the unit price. For example, expressFee "10.00"
                                                        // with quantity "4" gives 2.5, and a price of "12.5"
                                                        // then shows 15.0.
                                                        double fare_div = BigDecimalUtils.div(Double.valueOf(expressFee), Double.valueOf(goods_num), 2);

                                                        // Without brand-join access, the price is masked as
                                                        // "****" but the unit from guige is still shown.
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price).doubleValue(), fare_div), bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }

                                                    } else {
                                                        // 这种情况是运费正好为0，则折合单价就是单价
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price + "", bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }
                                                    }
                                                } else {
                                                    tvAveragePrice.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            ll_freight.setVisibility(View.VISIBLE);
                                            tvFreight.setText(expressFee);
                                        }
                                    } else {
                                        // Reached when a selection is still in place after the
                                        // loop. The tip is recoloured and the freight row hidden.
                                        tvDeliveryMethodTips.setTextColor(Color.parseColor("#E93421"));
                                        ll_freight.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rb_express_type.clearCheck();
                                rb_express_type.removeAllViews();
                                ScreenUtils.initScreen(GoodsDetailActivity.this);
                                int btnWith = ScreenUtils.dp2px(68f);
                                int leftRightMargin = ScreenUtils.dp2px(16.5f);
                                for (int i = 0; i < express_type.size(); i++) {
                                    final RadioButton rb = (RadioButton) View.inflate(GoodsDetailActivity.this, R.layout.layout_express_delivery, null);
                                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(btnWith, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.rightMargin = leftRightMargin;
                                    rb.setLayoutParams(layoutParams);
                                    final ExpressTypeBean expressTypeBean = express_type.get(i);
                                    rb.setText(expressTypeBean.express_name);
                                    rb.setTag(i);
                                    rb.setId(expressTypeBean.express_id);
                                    if (expressTypeBean.can_choose == 1) { // 是否可选物流
                                        rb.setEnabled(true);
                                        if (express_id == expressTypeBean.express_id) {
                                            rb.setChecked(true);
                                            if (expressTypeBean.is_self == 1) {
                                                tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                ll_freight.setVisibility(View.GONE);
                                                tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                            } else {
                                                tv_delivery_mode.setText("配送" + ":");
                                                ll_freight.setVisibility(View.VISIBLE);
                                                tvDeliveryAddress.setVisibility(View.VISIBLE);
                                            }
                                            // On the page, a preselected option asks for its fee
                                            // whether it is pickup or delivery.
                                            if (!TextUtil.isEmpty(goodsId)) {
                                                String goods_num = et_amount.getText().toString();
                                                changeExpressType(goods_num, goodsId);
                                            }
                                        } else {
                                            if (expressTypeBean.is_choose == 1) {
                                                GoodsDetailActivity.this.expressTypeBean = expressTypeBean;
                                                GoodsDetailActivity.this.express_id = expressTypeBean.express_id;
                                                rb.setChecked(true);
                                                if (expressTypeBean.is_self == 1) {
                                                    tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                    ll_freight.setVisibility(View.GONE);
                                                    tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                } else {
                                                    tv_delivery_mode.setText("配送" + ":");
                                                    ll_freight.setVisibility(View.VISIBLE);
                                                    tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                }
                                                if (!TextUtil.isEmpty(goodsId)) {
                                                    String goods_num = et_amount.getText().toString();
                                                    changeExpressType(goods_num, goodsId);
                                                }
                                            } else {
                                                // An available option with no flag and no matching
                                                // express_id starts unchecked.
                                                rb.setChecked(false);
                                            }
                                        }
                                    } else { // 是否可选物流
                                        rb.setEnabled(false);
                                        rb.setChecked(false);
                                        // An unavailable kept selection resets express_id to the
                                        // -1 sentinel. The check after the loop then shows the tip
                                        // in red.
                                        if (GoodsDetailActivity.this.express_id == expressTypeBean.express_id) {
                                            GoodsDetailActivity.this.express_id = -1;
                                        }
                                    }
                                    // The listener is attached after the initial checks, so they
                                    // do not trigger it. The preselection branches above request
                                    // the fee themselves.
                                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                int index = Integer.valueOf(String.valueOf(rb.getTag()));
                                                GoodsDetailActivity.this.expressTypeBean = express_type.get(index);
                                                GoodsDetailActivity.this.express_id = GoodsDetailActivity.this.expressTypeBean.express_id;
                                                String goods_num = et_amount.getText().toString();
                                                if (expressTypeBean.is_self == 1) {
                                                    tv_delivery_mode.setText("自提点:");// 自提点
                                                    ll_freight.setVisibility(View.GONE);
                                                    tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                } else {
                                                    tv_delivery_mode.setText("配送" + ":");
                                                    ll_freight.setVisibility(View.VISIBLE);
                                                    tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                }
                                                if (valueOB != null) {
                                                    updateArrtSelector();
                                                }
                                                if (!TextUtil.isEmpty(goodsId)) {
                                                    changeExpressType(goods_num, goodsId);
                                                }
                                            }
                                        }
                                    });
                                    rb_express_type.addView(rb);
                                }
                                LogUtil.d("express_id:", express_id + "");
                                // express_id still -1 after the loop means nothing could be
                                // selected, so the tip is recoloured and the freight row hidden.
                                if (express_id != -1) {
                                    String goods_num = et_amount.getText().toString();
                                } else {
                                    tvDeliveryMethodTips.setTextColor(Color.parseColor("#E93421"));
                                    ll_freight.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request is only logged, so the previous options and selection stay on
                // screen.
                L.d("GoodsDetailActivity.class", errorMsg);
            }
        });
    }


    /**
     * Back key priority: a showing iOS dialog swallows the key, then a running refresh is ended,
     * then `dialog` is closed, then customerDialog, and only then is the page left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While this dialog is showing, back is consumed and does nothing, so the dialog can
            // only be closed from its own buttons.
            if (iosDialog != null && iosDialog.isShow()) {
                return true;
            }
            // Returning true keeps the page open and only stops the refresh.
            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
                return true;
            }
            // The reference is cleared after dismiss, so the next back press skips this branch.
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
                dialog = null;
                L.e("GoodsDetailActivity.class", "onKeyDown111");
                return true;
            }
            // Unlike the branch above, this one does not return, so the key still reaches
            // super.onKeyDown after the dismiss.
            if (customerDialog != null && customerDialog.isShow()) {
                customerDialog.dismiss();
                customerDialog = null;
            } else if (canBack) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                onBackAnima();
            } else {
                onBackAnima();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取收货地址列表
     */
    private void initAddress() {

        // Without a login user there is no id or token to sign with, so nothing is fetched and
        // addressOBs keeps its contents.
        if (null == app.getmLoginUser()) {
            return;
        }

        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        params.put("id", "" + app.getmLoginUser().id);
        params.put("token", "" + app.getmLoginUser().token);
        // verify is computed over the params already in the map, so every signed field has to be
        // put before this line.
        String verify = StringUtils.convertToVerify(params);
        params.put("verify", verify);

        String jsonParams = StringUtils.convertToJsonParams(params);

        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, jsonParams,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!StringUtils.isEmty(result)) {
                            ResponseBodyOB ob = JsonUtils.getAddressList(result);
                            if (ob == null) {
                                return;
                            }
                            if (ob.resultCode == 1) {
                                BodyOB body = ob.body;
                                if (body != null) {
                                    List<AddressOB> addressList = body.addressOBs;
                                    // The list is emptied before refilling so entries never pile
                                    // up across calls, and it is emptied even when the body has no
                                    // list.
                                    addressOBs.clear();
                                    if (addressList != null) {
                                        // For brand join goods, only addresses also marked
                                        // is_brand_join == 1 are kept; otherwise all of them are.
                                        if (taidelOB.is_brand_join == 1) {
                                            for (int i = 0; i < addressList.size(); i++) {
                                                AddressOB addressOB = addressList.get(i);
                                                if (addressOB.is_brand_join == 1) {
                                                    addressOBs.add(addressOB);
                                                }
                                            }
                                        } else {
                                            addressOBs.addAll(addressList);
                                        }
                                        // The adapter is only refreshed while the address dialog
                                        // is open; otherwise the list just waits for the next time
                                        // it is shown.
                                        if (commonDialog1 != null && commonDialog1.isShowing()) {
                                            addressListAdapter.replaceData(addressOBs);
                                        }
                                    }

                                }

                                return;
                            }else if (ob.resultCode == 10) {

                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                // Any other code shows the server message, and a null message
                                // shows as "null" instead of throwing.
                                ToastUtil.show(ob.resultMessage + "");
                            }

                        }
                    }

                    @Override
                    public void onReqFailed(String result) {
                        ToastUtil.show("收货地址更新失败");
                        closeProgress();
                    }
                });
    }


    /**
     * 更新分享按钮
     *
     * @param shareMessageOB
     */
    private void initShare(ShareMessageOB shareMessageOB) {
        // Errors are only logged, so a failure leaves the button as it was.
        try {
            // Hidden when there is no share data or is_share is 0.
            if (shareMessageOB == null || shareMessageOB.getIs_share() == 0) {
                share.setVisibility(View.GONE);
            } else {
                int value = share.getVisibility();
                L.d("GoodsDetailActivity.class", "value==" + value);
                if (value == View.VISIBLE) {// 分享显示的时候
                    share.setVisibility(View.VISIBLE);
                }
                // The share data is kept on the button's tag.
                share.setTag(shareMessageOB);
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "" + e.getMessage());
        }
    }


    /**
     * 更新购物车角标数量
     */
    private void cartGoodCount() {
        try {
            // While there is no model or no login user, the badge keeps its previous state.
            if (modelOB == null) {
                return;
            }
            if (null == app.getmLoginUser()) {
                return;
            }

            if (app.getmLoginUser() == null) {
                return;
            }
            int count = CartBuyUpdateUtils.getInstance(GoodsDetailActivity.this).getCartBuyAllDataCount();
            if (count > 0) {
                tag_badgeview.setVisibility(View.VISIBLE);
                tag_badgeview.setText("" + count);
            } else {
                // INVISIBLE keeps the badge's layout space when the count is 0 or less.
                tag_badgeview.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "cartGoodCount Error:" + e.getMessage());
        }
    }

    /**
     * 获取运费
     *
     * @param goods_num
     * @param goodsId
     */
    private void changeExpressType(String goods_num, String goodsId) {
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);

        // Here a missing login shows a toast, while initAddress returns silently.
        if (app.getmLoginUser() == null) {
            ToastUtil.show("请先登录账号");
            return;
        }
        if (!TextUtils.isEmpty(app.getmLoginUser().id)) {
            params.put("id", "" + app.getmLoginUser().id);
        }
        if (!TextUtils.isEmpty(app.getmLoginUser().token)) {
            params.put("token", "" + app.getmLoginUser().token);
        }

        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                if (expressTypeBean == null) {
                    return;
                }
                params.put("express_type", "" + expressTypeBean.express_id);
            }
        } else {
            params.put("express_type", "" + express_id);
        }

        params.put("goods_id", goodsId);
        params.put("goods_num", goods_num);

        // No request is sent without a delivery address, because to_city and to_province come from
        // it.
        if (addressOB != null) {
            params.put("to_city", "" + addressOB.city_id);                  // 到达的城市id
            params.put("to_province", "" + addressOB.province_id);          // 到达的省份id
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);

            app.mOkHttpClientUtils.post(Settings.GET_EXPRESS_FREE, jsonParams,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e("GoodsDetailActivity.class", "收货单地址:" + result);
                            if (!TextUtils.isEmpty(result)) {
                                ResponseBodyOB ob = JsonUtils.getExpressFree(result);
                                if (ob != null && ob.resultCode == 1) {
                                    BodyOB body = ob.body;
                                    if (body != null) {
                                        // The result is applied according to the dialog state when
                                        // the response arrives, which may differ from the state
                                        // when the request was sent.
                                        if (commonDialog != null) {   // 商品详情规格选择界面
                                            if (commonDialog.isShowing()) {
                                                if (valueOB != null) {
                                                    String price = valueOB.price;
                                                    tvAveragePrice.setVisibility(View.VISIBLE);
                                                    if (!TextUtils.isEmpty(body.express_fee)) {
                                                        expressFee = body.express_fee;
                                                    }
                                                    // express_id 3 hides the fare and the shipping
                                                    // address row inside the dialog.
                                                    if (expressTypeBean.express_id == 3) {
                                                        tvFare.setVisibility(View.INVISIBLE);
                                                        ll_shipping_address.setVisibility(View.GONE);
                                                    } else {
                                                        tvFare.setVisibility(View.VISIBLE);
                                                        tvFare.setText("含运费：" + expressFee);
                                                        ll_shipping_address.setVisibility(View.VISIBLE);
                                                    }
                                                    // Both "0.00" and "0" count as free shipping, and
                                                    // then the unit price is just the item price.
                                                    if (!expressFee.equals("0.00") && !expressFee.equals("0")) {
                                                        // A count of "0" or an empty count returns before
                                                        // the division, so the fare text is already updated
                                                        // but the average price text is left as it was.
                                                        if (goods_num.equals("0") || TextUtils.isEmpty(goods_num)) {
                                                            return;
                                                        }
                                                        // The freight is spread over the items and rounded
                                                        // to 2 places. For example, a fee of 10.00 for 3
                                                        // items gives 3.33, and with a price of 25.50 the
                                                        // text reads 28.83 per guige.
                                                        double singlePrice = BigDecimalUtils.div(Double.valueOf(expressFee), Double.valueOf(goods_num), 2);
                                                        // Unless brand join display is enabled, the price is
                                                        // shown as "****".
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s",
                                                                    BigDecimalUtils.add(Double.valueOf(price).doubleValue(),
                                                                            singlePrice), bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }
                                                    } else {
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "" + price, bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }
                                                    }
                                                } else {
                                                    tvAveragePrice.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // With the dialog created but closed, the fee is
                                                // taken from the body without the empty check used
                                                // above.
                                                expressFee = body.express_fee;
                                                tvFreight.setText("含运费：" + expressFee);
                                            }
                                        } else {
                                            // On the page itself, express_id 3 is shown as a
                                            // pickup point, and expressFee keeps its previous
                                            // value.
                                            if (express_id == 3) {
                                                tv_delivery_mode.setText("自提点：。。。");
                                                ll_freight.setVisibility(View.GONE);
                                                tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                            } else {
                                                expressFee = body.express_fee;
                                                tv_delivery_mode.setText("配送:");
                                                ll_freight.setVisibility(View.VISIBLE);
                                                tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                tvFreight.setText(expressFee);
                                            }
                                        }
                                    }
                                }
                            }


                        }

                        @Override
                        public void onReqFailed(String result) {

                        }
                    });


        }
    }

    /**
     * 更新商品参数与优惠券信息
     *
     * @param taidel
     */
    private void initCouponsShop(GoodsTaidelOB taidel) {
        // Each divider is shown only when its own row and some later row both have text, so no
        // divider follows the last row. The area, date and expiry rows are only ever made visible
        // here. Any exception is only printed, so the rows after it may stay unfilled.
        try {
            String productDate = taidel.product_date; // 生产日期
            String productArea = taidel.product_area;// 产地
            String expiryDate = taidel.expiry_date;                   //保质期

            if (!TextUtils.isEmpty(taidel.brand_name)) {// 品牌名称
                brandName.setText("" + taidel.brand_name);
                // Example: with a brand and only an expiry date, line one is shown and lines two
                // and three stay hidden.
                if (isShowLineOne(productArea, productDate, expiryDate)) {
                    view_line1.setVisibility(View.VISIBLE);
                } else {
                    view_line1.setVisibility(View.GONE);
                }
            } else {
                view_line1.setVisibility(View.GONE);
            }

            if (!TextUtil.isEmpty(productArea)) {            //产地
                rl_producing_area.setVisibility(View.VISIBLE);
                producing_area_value.setText("" + productArea);
                if (isShowLineTwo(productDate, expiryDate)) {
                    view_line2.setVisibility(View.VISIBLE);
                } else {
                    view_line2.setVisibility(View.GONE);
                }
            } else {
                view_line2.setVisibility(View.GONE);
            }

            if (!TextUtil.isEmpty(productDate)) {          //生产日期
                rl_goods_params_data.setVisibility(View.VISIBLE);
                this.productDate.setText("" + productDate);
                if (!TextUtils.isEmpty(expiryDate)) {
                    view_line3.setVisibility(View.VISIBLE);
                } else {
                    view_line3.setVisibility(View.GONE);
                }
            } else {
                view_line3.setVisibility(View.GONE);
            }
            if (!TextUtil.isEmpty(expiryDate)) {
                rl_quality_guarantee_period.setVisibility(View.VISIBLE);
                quality_guarantee_period_value.setText("" + expiryDate);
            }
            // The coupon row shows when either flag is nonzero, but each inner layout shows only
            // when its flag is exactly 1.
            int couponCount = taidel.has_can_use_coupon;
            int shopCouony = taidel.has_can_use_voucher;       //shopCounpony ==0 is can be not use
            if (couponCount == 0 && shopCouony == 0) {
                goodsCouponsTicket.setVisibility(View.GONE);
                goodsParamsLine.setVisibility(View.GONE);
            } else {
                goodsCouponsTicket.setVisibility(View.VISIBLE);
                // The parameter line stays GONE in both branches.
                goodsParamsLine.setVisibility(View.GONE);
                if (couponCount == 1) {
                    pandaCouponLayout.setVisibility(View.VISIBLE);
                    pandaCoupon.setText("" + taidel.coupon_show);
                }
                if (shopCouony == 1) {
                    pandaShopCouponLayout.setVisibility(View.VISIBLE);
                    pandaShopCoupon.setText("" + taidel.voucher_show);
                }
                checkVoucherCouponCate(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any of the three values has text.
     */
    private boolean isShowLineOne(String productArea, String productDate, String expiryDate) {
        if (!TextUtils.isEmpty(productArea)
                || !TextUtils.isEmpty(productDate)
                || !TextUtils.isEmpty(expiryDate)) {
            return true;
        }
        return false;
    }

    private boolean isShowLineTwo(String productDate, String expiryDate) {
        if (!TextUtils.isEmpty(productDate)
                || !TextUtils.isEmpty(expiryDate)) {
            return true;
        }
        return false;
    }

    /**
     * Only the expiry date matters, the same rule applied inline to view_line3.
     */
    private boolean isShowLineThree(String productDate, String expiryDate) {
        if (!TextUtils.isEmpty(expiryDate)) {
            return true;
        }
        return false;
    }

    /**
     * 请求商品规格数据，然后显示规格弹窗或刷新已显示的弹窗
     */
    private void showpopWindowBuyCar(final View view, final int type, final boolean showFlag) {
        try {
            Map parms = new ParamsMap();
            parms.put("app_type", Settings.APP_TYPE);
            parms.put("app_version", Settings.APP_VERSION);
            parms.put("id", "" + app.getmLoginUser().id);
            parms.put("token", "" + app.getmLoginUser().token);
            parms.put("goods_id", "" + taidelOB.goods_id);
            // The address is sent only when one has been chosen.
            if (addressOB != null) {
                parms.put("address_id", "" + addressOB.id);
            }
            // The signature is computed from the map as filled so far, so every request field must
            // be put before this line and none after it.
            parms.put("verify", StringUtils.convertToVerify(parms));
            String params = StringUtils.convertToJsonParams(parms);
            L.v(params);
            // The spinner is shown only while refreshing an open dialog; every close below checks
            // the same condition.
            if (commonDialog != null && commonDialog.isShowing()) {
                showProgress();
            }
            app.mOkHttpClientUtils.post(Settings.GOODS_GET_SALE_ATTR, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (commonDialog != null && commonDialog.isShowing()) {
                        closeProgress();
                    }
                    L.v(result);
                    // An empty result, an unparsable body or a null body is dropped without any
                    // message.
                    if (!TextUtils.isEmpty(result)) {
                        GoodsPopBean goodsPopBean = GsonUtil.GsonToBean(result, GoodsPopBean.class);
                        if (goodsPopBean != null) {
                            if (goodsPopBean.resultCode == 1) {
                                bodyBean = goodsPopBean.body;
                                if (bodyBean != null) {
                                    isPop = true;
                                    // A false showFlag opens a new spec dialog; a true one only
                                    // refreshes a dialog that is already showing, and does nothing
                                    // if it has been closed.
                                    if (!showFlag) {
                                        showDialogSku(type);
                                    } else {
                                        if (commonDialog != null && commonDialog.isShowing()) {
                                            if (tvAveragePrice != null) {
                                                // Price and fare are hidden until the user picks
                                                // specs again from the reloaded data.
                                                tvAveragePrice.setVisibility(View.GONE);
                                            }
                                            if (tvFare != null) {
                                                tvFare.setVisibility(View.GONE);
                                            }
                                            setPopDataForRefrsh(pop_store);
                                            if (isRefrsh && tvGoodsSku != null) {
                                                tvGoodsSku.setText("请选择商品规格");
                                            }
                                            // An empty map clears whatever specs were selected,
                                            // since the reloaded stock may no longer match them.
                                            pop_content.setSlectViewString(new HashMap<>());
                                        }
                                    }
                                }
                            } else if (goodsPopBean.resultCode == 10) {
                                // 登录过期，回到主页重新登录
                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                // String concatenation turns a null message into the text "null"
                                // instead of throwing.
                                ToastUtil.show("" + goodsPopBean.resultMessage);
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (commonDialog != null && commonDialog.isShowing()) {
                        closeProgress();
                    }
                }

            });
        } catch (Exception e) {
            if (commonDialog != null && commonDialog.isShowing()) {
                closeProgress();
            }
            L.e("GoodsDetailActivity.class", "showpopWindowBuyCar Error:" + e.getMessage());
        }
    }

    /**
     * 获取焦点 并显示软键盘
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both flags are needed so requestFocus also succeeds while the device is in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Subscribe
    public void onMessage(ConfirmEventOB ob) {
        // Only events that flag a ship-address change reload the address; a null event is ignored.
        if (ob != null && ob.noticeShipAddressAdapter) {
            initAddress();
        }
    }

    /**
     * Opens the SKU dialog. Type 1 is add to cart, 0 is buy now and 2 is restock. Any other value
     * leaves the button visibility and isBrandJoinEnable as they were.
     */
    public void showDialogSku(int type) {//1点的加入购物车，0点的直接购买,2补货
        int is_brand_join = taidelOB.is_brand_join;
        int brand_join_can_buy = taidelOB.brand_join_can_buy;
        BMButtonBean bmButtonBean = taidelOB.bmButtonBean;
        // A new dialog and fresh view references are built whenever there is none or the current
        // one is not showing. The else branch only reuses a dialog that is already on screen.
        if (commonDialog == null || !commonDialog.isShowing()) { // 创建弹框
            // A freshly built dialog loads its data below, so any pending refresh flag is cleared.
            if (isRefrsh) isRefrsh = false;
            // The purchase count restarts at small_num each time the dialog is built.
            currentCount = taidelOB.small_num;
            View goodInfo = inflater.inflate(R.layout.layout_goods_info_buy_pop, null);
            // The height is four fifths of the real screen height, for example 2400 px gives 1920
            // px.
            commonDialog = new CommonDialog.Builder(this, R.style.color_dialog)
                    .setHeight((int) (DisplayUtil.getScreenRealHeight(this) / 5f * 4)).fullWidth()
                    .fromBottom()
                    .setCancelable(true)
                    .setView(goodInfo)
                    .create();
            // The dialog is not shown while the activity is finishing, so no window is attached to
            // an activity that is going away. The listeners and views below are still wired up.
            if (!isFinishing())
                commonDialog.show();

            commonDialog.setOnDismissListener(v2 -> commonDialog.hide());
            commonDialog.setOnCancelListener(v1 -> commonDialog.hide());
            //选择收货地址
            RelativeLayout rlSelectAddress = commonDialog.findViewById(R.id.rl_select_address);
            llAttrSelected = commonDialog.findViewById(R.id.ll_attr_selected);
            ll_shipping_address = commonDialog.findViewById(R.id.ll_shipping_address);
            llAttrSelected2 = commonDialog.findViewById(R.id.ll_attr_selected2);
            popGoodsImage = commonDialog.findViewById(R.id.pop_goods_image);
            scrollView = commonDialog.findViewById(R.id.scroll_view);
            rlPop = commonDialog.findViewById(R.id.rl_pop);
            ll_select_goods_num = commonDialog.findViewById(R.id.ll_select_goods_num);
            ll_price_category = commonDialog.findViewById(R.id.ll_price_category);
            rg_tag = commonDialog.findViewById(R.id.rg_pop_tag);
            rb_normali_price = commonDialog.findViewById(R.id.rb_normali_price);
            rb_seckill_peice = commonDialog.findViewById(R.id.rb_seckill_peice);

            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // bounds must be in place before the price tabs use these drawables.
            drawableSelect.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue1);
            ll_addcart_or_buynow = commonDialog.findViewById(R.id.ll_addcart_or_buynow);
            tv_add_cart = commonDialog.findViewById(R.id.tv_add_cart);
            tv_buynow = commonDialog.findViewById(R.id.tv_buynow);
            tv_dialog_sale_distri_tip = commonDialog.findViewById(R.id.tv_sale_distri_tip);
            ll_sale_distri = commonDialog.findViewById(R.id.ll_sale_distri);
            buy_now = commonDialog.findViewById(R.id.buy_now);
            tv_apply_agent = commonDialog.findViewById(R.id.tv_apply_agent);
            //关闭按钮
            RelativeLayout deletePopBtn = commonDialog.findViewById(R.id.delete_pop_btn);
            pop_price = commonDialog.findViewById(R.id.pop_price);
            popGoodsTitle = commonDialog.findViewById(R.id.pop_goods_title);
            pop_store = commonDialog.findViewById(R.id.pop_store);
            pop_content = commonDialog.findViewById(R.id.pop_content);
            // These are looked up inside the dialog, so they are separate from the activity fields
            // bound to the same ids.
            LinearLayout btn_decrease2 = commonDialog.findViewById(R.id.btn_decrease);
            LinearLayout btn_increase2 = commonDialog.findViewById(R.id.btn_increase);
            TextView tv_increase2 = commonDialog.findViewById(R.id.tv_increase);
            TextView tv_decrease2 = commonDialog.findViewById(R.id.tv_decrease);
            etAmount = commonDialog.findViewById(R.id.et_amount);
            pop_tip = commonDialog.findViewById(R.id.pop_tip);
            sureBtn = commonDialog.findViewById(R.id.sure_btn);
            LinearLayout llEditText = commonDialog.findViewById(R.id.ll_edit_text);
            tvDeliveryAddress1 = commonDialog.findViewById(R.id.tv_delivery_address);
            tvSendTo = commonDialog.findViewById(R.id.tv_send_to);
            rlDeliveryMode = commonDialog.findViewById(R.id.rl_delivery_mode);
            rbExpressType = commonDialog.findViewById(R.id.rb_express_type);
            tvFare = commonDialog.findViewById(R.id.tv_fare);
            tvAveragePrice = commonDialog.findViewById(R.id.tv_Average_price);

            //秒杀价，非秒杀价选择
            rg_tag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_normali_price:
                            isNormalOrSeckill = false;
                            tvAveragePrice.setVisibility(View.GONE);
                            tvFare.setVisibility(View.GONE);
                            pop_content.setSlectViewString(new HashMap<String, String>());
                            rg_tag.check(R.id.rb_normali_price);
                            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                            rb_normali_price.setCompoundDrawables(null, null, null, drawableSelect);
                            rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                            pop_content.setAttrNameList(new ArrayList<>());

                            // Returns early when the normal price attributes are missing, leaving
                            // the SKU area empty.
                            if (checkNull(bodyBean.sale_attr_show, bodyBean.sale_attr_value)) {
                                return;
                            }
                            // The last argument is 1 for the normal price set and 0 for the flash
                            // sale set.
                            setPopContentData(pop_store, bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
                            break;
                        case R.id.rb_seckill_peice:
                            isNormalOrSeckill = true;
                            tvAveragePrice.setVisibility(View.GONE);
                            tvFare.setVisibility(View.GONE);
                            rg_tag.check(R.id.rb_seckill_peice);
                            pop_content.setSlectViewString(new HashMap<String, String>());
                            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                            rb_normali_price.setCompoundDrawables(null, null, null, unSelectdrawable);
                            rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);
                            pop_content.setAttrNameList(new ArrayList<>());

                            if (checkNull(bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount)) {//秒杀属性为空
                                return;
                            }
                            setPopContentData(pop_store, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
                            break;
                    }
                }
            });

            //购买按钮
            if (type == 1) {//加入购物车
                isBrandJoinEnable = true;
                ll_addcart_or_buynow.setVisibility(View.GONE);
                sureBtn.setVisibility(View.VISIBLE);
                buy_now.setVisibility(View.GONE);
                tv_apply_agent.setVisibility(View.GONE);
            } else if (type == 0) {//直接购买
                if (is_brand_join == 1) {//品牌商货源
                    if (brand_join_can_buy == 1) {//可购买
                        isBrandJoinEnable = true;
                        ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                        sureBtn.setVisibility(View.GONE);
                        buy_now.setVisibility(View.GONE);
                        tv_apply_agent.setVisibility(View.GONE);
                    } else {//留资 不可购买
                        isBrandJoinEnable = false;
                        ll_addcart_or_buynow.setVisibility(View.GONE);
                        sureBtn.setVisibility(View.GONE);
                        buy_now.setVisibility(View.GONE);
                        tv_apply_agent.setVisibility(View.VISIBLE);
                        setApplyAgentBtnText(bmButtonBean);
                    }
                } else {
                    isBrandJoinEnable = true;
                    ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                    sureBtn.setVisibility(View.GONE);
                    buy_now.setVisibility(View.GONE);
                    tv_apply_agent.setVisibility(View.GONE);
                }

            } else if (type == 2) {//补货
                isBrandJoinEnable = true;
                ll_addcart_or_buynow.setVisibility(View.GONE);
                sureBtn.setVisibility(View.GONE);
                buy_now.setVisibility(View.VISIBLE);
                tv_apply_agent.setVisibility(View.GONE);
            }

            tvAveragePrice.setVisibility(View.GONE);
            //选择收货地址
            rlSelectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//选择收货地址
                    if (!TextUtils.isEmpty(goodsId)) {
                        // The event label is empty when taidelOB is null. Nothing is sent or
                        // opened while goodsId is empty.
                        buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格弹框选择地址");
                        onDialogSelectAddress(v, goodsId, type);
                    }
                }
            });

            //删除pop
            deletePopBtn.setOnClickListener(view3 -> {
                buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_关闭多规格商品属性弹框");
                commonDialog.hide();
                // On close, isBuyNow records whether a SKU value had been chosen.
                if (valueOB != null) isBuyNow = true;
                else isBuyNow = false;
            });

            etAmount.setOnClickListener(v -> {
            });
            // Data is loaded first, then the delivery mode, the count buttons and the click
            // handlers for this type.
            setPopDataForRefrsh(pop_store);
            setPopGoodsAddress(rlDeliveryMode);// 配送方式
            setPopGoodsCountClick(btn_decrease2, btn_increase2, tv_increase2, tv_decrease2);
            setViewClick(type, pop_content);
        } else {
            // The distributor panel is refreshed only when a SKU value is chosen and goodsId is
            // non-empty and parses to a positive number. The && stops before parseInt when goodsId
            // is empty.
            if (valueOB != null && !TextUtils.isEmpty(goodsId) && Integer.parseInt(goodsId) > 0) {
                if (addressOB != null)
                    setDialogSaleDistri(addressOB.province_id, addressOB.city_id, goodsId);
            }
            commonDialog.show();
            // A pending refresh reloads the data and then drops the previous SKU choice, so
            // valueOB is null again and the selector is redrawn without it.
            if (isRefrsh) { // 刷新数据
                setPopDataForRefrsh(pop_store);
                setPopGoodsAddress(rlDeliveryMode);
                isRefrsh = false;
                valueOB = null;
                updateArrtSelector();
            }
            //购买按钮

            if (type == 1) {//加入购物车
                if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.GONE);
                if (sureBtn != null) sureBtn.setVisibility(View.VISIBLE);
                if (buy_now != null) buy_now.setVisibility(View.GONE);
                if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
            } else if (type == 0) {//直接购买
                if (is_brand_join == 1) {//品牌商货源
                    if (brand_join_can_buy == 1) {//可购买
                        if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                        if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                        if (buy_now != null) buy_now.setVisibility(View.GONE);
                        if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
                    } else {//留资 不可购买
                        if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.GONE);
                        if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                        if (buy_now != null) buy_now.setVisibility(View.GONE);
                        if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.VISIBLE);
                        setApplyAgentBtnText(taidelOB.bmButtonBean);
                    }
                } else {
                    if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                    if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                    if (buy_now != null) buy_now.setVisibility(View.GONE);
                    if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
                }

            } else if (type == 2) {//补货
                if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.GONE);
                if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                if (buy_now != null) buy_now.setVisibility(View.VISIBLE);
                if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
            }
            // The click handlers are bound again because this call's type may differ from the type
            // the dialog was built with.
            setViewClick(type, pop_content);
        }
    }

    /**
     * Rebuilds the spec popup from bodyBean. When both spec kinds exist, isNormalOrSeckill picks
     * the promotional lists (flag 0) or the normal lists (flag 1). The combination 0/0 only resets
     * image, price, stock and amount.
     */
    private void setPopDataForRefrsh(TextView popStock) {
        if (popGoodsImage!=null)
            app.imageLoader.displayImage(bodyBean.base_info.photo,popGoodsImage);
        if (!TextUtils.isEmpty(bodyBean.base_info.price))
            setPopPrice(pop_price,bodyBean.base_info.price);
        // Stock is shown next to the price and is refreshed whenever the popup data is rebuilt.
        popStock.setText(String.format("（库存：%d）",bodyBean.base_info.num));
        String savePrice = bodyBean.base_info.price;
        tvAveragePrice.setVisibility(View.GONE);
        // Every refresh resets the amount to the item's minimum sale count.
        etAmount.setText(taidelOB.small_num+"");
        //既有选择规格显示，也有促销规格显示。
        if (bodyBean.has_sale_attr==1&bodyBean.has_sale_attr_discount==1){
            rg_tag.setVisibility(View.VISIBLE);
            rb_seckill_peice.setVisibility(View.VISIBLE);
            rb_normali_price.setVisibility(View.VISIBLE);
            if (isNormalOrSeckill) {
                //秒杀
                tvAveragePrice.setVisibility(View.GONE);
                tvFare.setVisibility(View.GONE);

                rg_tag.check(R.id.rb_seckill_peice);

                // In the two-kind case, the previous selection and attribute names are cleared
                // before the list check. So empty lists still leave the popup cleared.
                pop_content.setSlectViewString(new HashMap<>());
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // before the drawable is attached.
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null,unSelectdrawable);
                rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);
                pop_content.setAttrNameList(new ArrayList<>());
                if (checkNull(bodyBean.sale_attr_show_discount,bodyBean.sale_attr_value_discount))return;
                setPopContentData(popStock,bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
            } else {
                //普通
                tvAveragePrice.setVisibility(View.GONE);
                tvFare.setVisibility(View.GONE);

                pop_content.setSlectViewString(new HashMap<>());

                rg_tag.check(R.id.rb_normali_price);

                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null,drawableSelect);
                rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                pop_content.setAttrNameList(new ArrayList<>());
                if (checkNull(bodyBean.sale_attr_show,bodyBean.sale_attr_value))return;
                setPopContentData(popStock,bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
            }
        }else if (bodyBean.has_sale_attr==0&bodyBean.has_sale_attr_discount==1){
            // Here nothing in pop_content is cleared before the lists are checked.
            handleSelectType(bodyBean,1);
            if (checkNull(bodyBean.sale_attr_show_discount,bodyBean.sale_attr_value_discount))return;
            setPopContentData(popStock, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
        }else if (bodyBean.has_sale_attr==1&bodyBean.has_sale_attr_discount==0){
            handleSelectType(bodyBean,3);
            if (checkNull(bodyBean.sale_attr_show,bodyBean.sale_attr_value))return;
            setPopContentData(popStock,bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
        }
    }


    /**
     * 1 shows only the promotional button and checks it. 2 checks the normal button. 3 hides the
     * whole group. Any other value changes nothing.
     */
    private void handleSelectType(GoodsPopBean.BodyBean body, int flag) {
        switch (flag){
            case 1:
                /*仅有促销规格*/
                rg_tag.setVisibility(View.VISIBLE);
                rb_seckill_peice.setVisibility(View.VISIBLE);
                rb_normali_price.setVisibility(View.GONE);
                rb_seckill_peice.setChecked(true);
                rb_seckill_peice.setCompoundDrawables(null,null,null,drawableSelect);
                rb_normali_price.setCompoundDrawables(null,null,null,unSelectdrawable);
                break;
            case 2:
                rg_tag.setVisibility(View.VISIBLE);
                rg_tag.check(R.id.rb_normali_price);
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null,drawableSelect);
                rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                break;
            case 3:
                rg_tag.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * True when either list is null or empty. Callers then return without filling the popup.
     */
    private boolean checkNull(List<GoodsPopBean.BodyBean.SaleAttrShowBean> sale_attr_show, List<GoodsPopBean.BodyBean.SaleAttrValueBean> sale_attr_value) {
        if (sale_attr_show == null||sale_attr_show.size()==0||sale_attr_value==null||sale_attr_value.size()==0)return true;
        return false;
    }

    private void setPopGoodsCountClick(LinearLayout llDereduce, LinearLayout llAdd, TextView tvDereduce, TextView tvAdd) {

        llDereduce.setOnClickListener(v -> {
            tvAdd.setClickable(true);
            if (pop_tip != null) pop_tip.setVisibility(View.GONE);
            String amount=etAmount.getText().toString();
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = pop_content.getGoodValueOB();
            if (goodValueOB!=null){
                // An empty field returns before parsing. Otherwise the text is expected to hold
                // digits only.
                if (amount.isEmpty())return;
                int currentStoke = Integer.parseInt(amount);//当前数量
                int goodsStoke = Integer.valueOf(goodValueOB.num);//总库存
                int minSales = Integer.valueOf(goodValueOB.small_num);//最小可售
                int size = GetRightCountUtil.getInstance().getDecreaseGoodsRightCount(currentStoke, minSales, minSales);
                // Order matters. No stock wins first, then a minimum above stock, then the
                // comparison of the stepped count with the minimum.
                if (goodsStoke == 0) {
                    currentCount = 0;
                    if (pop_tip != null) {
                        pop_tip.setText("暂无库存");
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                } else if (Integer.valueOf(goodValueOB.small_num) > goodsStoke && goodsStoke > 0) {
                    // With stock above 0 but below the minimum, the count is set to the minimum
                    // even though it exceeds the stock, and the tip is shown.
                    currentCount = Integer.valueOf(goodValueOB.small_num);
                    if (pop_tip != null) {
                        pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                } else if (size > Integer.valueOf(goodValueOB.small_num)) {
                    //当前数量大于最小可售
                    currentCount =  size;
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.GONE);
                    }
                } else if (size == Integer.valueOf(goodValueOB.small_num)) {
                    //当前数量等于最小可售
                    currentCount = size;
                    if (pop_tip != null) {
                        pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    //当前数量小于最小可售
                    if (pop_tip != null) {
                        pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                }
                setText(currentCount+"");
                // Postage is recalculated from the valueOB field's goods_id, not from the spec
                // just read from pop_content.
                if (valueOB != null && !TextUtils.isEmpty(valueOB.goods_id)) {
                    changeExpressType(currentCount+"", valueOB.goods_id);
                }

            }else{
                if (pop_tip != null) {
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("请选择完商品规格");
                }
            }
            // Each handler re-enables the other side's TextView on entry and disables its own
            // partner on exit. The click listeners sit on the LinearLayouts.
            tvAdd.setClickable(false);
        });
        llAdd.setOnClickListener(v -> {
            tvDereduce.setClickable(true);
            if (pop_tip != null) pop_tip.setVisibility(View.GONE);
            String amount=etAmount.getText().toString();
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = pop_content.getGoodValueOB();
            if (goodValueOB!=null) {
                // sales_quota is parsed before the empty-amount check, so it must be numeric even
                // when the field is empty. 0 means no purchase limit.
                int maxSales=Integer.parseInt(goodValueOB.sales_quota);//最大售卖值
                if (amount.isEmpty())return;
                int currentStoke = Integer.parseInt(amount);//当前数量
                int minSales = Integer.valueOf(goodValueOB.small_num);//最小可售
                int size = GetRightCountUtil.getInstance().getIncreaseGoodsRightCount(currentStoke, minSales, minSales);
                // No stock always forces the count to 0 and shows the tip, whatever the quota is.
                if (Integer.valueOf(goodValueOB.num) == 0) {
                    //暂无库存.
                    currentCount=0;
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("暂无库存");
                    }
                } else if (Integer.parseInt(goodValueOB.small_num) > Integer.valueOf(goodValueOB.num) && Integer.valueOf(goodValueOB.num) > 0) {
                    //库存数小于最小售卖基数
                    currentCount = Integer.parseInt(goodValueOB.small_num);
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("购买数不能高于库存数,且为" + goodValueOB.small_num + "的倍数");
                    }
                } else if (maxSales != 0) {
                    //最大售卖系数不为0的时候显示限制数量
                    if (maxSales > Integer.valueOf(goodValueOB.num)) {
                        //最大售卖值大于现存货
                        if (size >= Integer.valueOf(goodValueOB.num)) {
                            //当前数值大于等于库存数
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(
                                    Integer.valueOf(goodValueOB.num), Integer.valueOf(goodValueOB.small_num),
                                    Integer.valueOf(goodValueOB.small_num)
                            );
                            if (pop_tip != null) {
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("购买数不能高于库存数,且为" + goodValueOB.small_num + "的倍数");
                            }
                        } else {
                            currentCount = size;
                        }
                    } else {
                        //最大售卖值小于等于现存货
                        if (size >= maxSales) {
                            //当前数值大于等于最大售卖数
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(maxSales, Integer.valueOf(goodValueOB.small_num), Integer.valueOf(goodValueOB.small_num));
                            if (pop_tip != null) {
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("最高限购数为" + maxSales+",且为" + goodValueOB.small_num + "的倍数");
                            }
                        } else {
                            currentCount = size;
                        }
                    }
                } else {
                    //最大售卖系数为0，不显示限制数量
                    if (size > Integer.valueOf(goodValueOB.num)) {
                        //当前数量大于库存量,返回按库存计算的可购数
                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(Integer.valueOf(goodValueOB.num), Integer.valueOf(goodValueOB.small_num), Integer.valueOf(goodValueOB.small_num));
                        if (pop_tip != null) {
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("购买数不能高于库存数,且为" + goodValueOB.small_num + "的倍数");
                        }
                    } else {
                        currentCount = size;
                    }
                }

                setText(currentCount+"");
                if (valueOB != null && !TextUtils.isEmpty(valueOB.goods_id)) {
                    changeExpressType(currentCount+"", valueOB.goods_id);
                }
            }else {
                if (pop_tip != null) {
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("请选择完商品规格");
                }
                L.e("GoodsDetailActivity.class","GoodValueOB 空指针");
            }
            // Only the increase path refreshes the attribute selector.
            updateArrtSelector();
            tvDereduce.setClickable(false);
        });
    }

    private void setPopGoodsAddress(RelativeLayout rlDeliveryAddress){
        // A missing base_info, missing default address or empty street address all show the same
        // red prompt.
        if (bodyBean.base_info == null) {
            tvDeliveryAddress1.setText("请添加收货地址");
            tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
        } else {
            if (bodyBean.base_info.default_address == null) {
                tvDeliveryAddress1.setText("请添加收货地址");
                tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
            } else {
                if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
                    tvDeliveryAddress1.setText("请添加收货地址");
                    tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
                } else {
                    StringBuffer stringBuffer= new StringBuffer();
                    stringBuffer.append(bodyBean.base_info.default_address.province_name);
                    stringBuffer.append(" ");
                    stringBuffer.append(bodyBean.base_info.default_address.city_name);
                    stringBuffer.append(" ");
                    stringBuffer.append(bodyBean.base_info.default_address.district_name);
                    // After the appends the buffer always holds at least the two separator spaces,
                    // so this test does not fail.
                    if (!TextUtils.isEmpty(stringBuffer)){
                        tvDeliveryAddress1.setText(stringBuffer.toString());
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                        if (!TextUtils.isEmpty(goodsId)){
                            // goodsId must hold digits when it is not empty, and only a positive
                            // id triggers the postage re-query. The re-query reads the addressOB
                            // from the previous call, because addressOB is only replaced further
                            // down. On the first call addressOB is null, so no query is sent.
                            if (Integer.parseInt(goodsId)>0)
                                //重新查询邮费
                                if (addressOB!=null){
                                    setDialogSaleDistri(addressOB.province_id,addressOB.city_id,goodsId);
                                }
                        }
                    }
                    tvSendTo.setVisibility(View.VISIBLE);
                    rbExpressType.setVisibility(View.VISIBLE);
                    rlDeliveryAddress.setVisibility(View.VISIBLE);
                    List<GoodsTaidelOB.ExpressTypeBean> express_type = bodyBean.base_info.express_type;
                    // The default address is copied into an AddressOB, and its numeric ids are
                    // turned into strings for later postage queries.
                    AddressOB tempAddress = new AddressOB();
                    if (bodyBean.base_info.default_address != null) {
                        GoodsPopBean.DefaultAddress default_address = bodyBean.base_info.default_address;
                        tempAddress.address = default_address.address;
                        tempAddress.city_id = "" + default_address.city_id;
                        tempAddress.city_name = default_address.city_name;
                        tempAddress.consignee = default_address.consignee;
                        tempAddress.district_id = "" + default_address.district_id;
                        tempAddress.district_name = default_address.district_name;
                        tempAddress.id = "" + default_address.id;
                        tempAddress.is_default = default_address.is_default;
                        tempAddress.mobile = default_address.mobile;
                        tempAddress.province_id = "" + default_address.province_id;
                        tempAddress.province_name = default_address.province_name;
                        addressOB = tempAddress;
                    }
                }
            }
        }
    }

	private void setPopContentData(final TextView textKu,
								   List<GoodsPopBean.BodyBean.SaleAttrShowBean> saleAttrShowList,
								   List<GoodsPopBean.BodyBean.SaleAttrValueBean> saleAttrValueList, int type) {

		pop_content.setData(saleAttrShowList, saleAttrValueList, bodyBean, type);
		// A null valueBean means no complete spec is chosen. The popup then falls back to the
		// goods' base_info photo, price and stock, and hides the spec-dependent fare, price and
		// distribution views.
		pop_content.setOnChangeGoodPicListener((Map<Integer, String> typeName,  GoodsPopBean.BodyBean.SaleAttrValueBean valueBean, String type1) -> {
			this.typeName = typeName;
			this.valueOB = valueBean;
			pop_tip.setVisibility(View.GONE);
			if (this.valueOB != null) {
				llAttrSelected.setVisibility(View.VISIBLE);
				sureBtn.setText("确定");
				String data = valueBean.attr_value;
				// The express type is rebuilt from the chosen spec's express_id only; its name is
				// left empty.
				GoodsTaidelOB.ExpressTypeBean expressTypeBean = new GoodsTaidelOB.ExpressTypeBean();
				expressTypeBean.express_id = valueBean.express_id;
				expressTypeBean.express_name = "";
				this.expressTypeBean = expressTypeBean;

				L.v(data);
				// attr_value is expected as "name:value" pairs joined by commas. For "颜色:红,尺码:L"
				// the title becomes 已选择"红; L". Any pair without ':' (including an empty
				// attr_value) throws ArrayIndexOutOfBoundsException at split1[1].
				String[] split = data.split(",");
				String textV = "已选择\"";
				for (int i = 0; i < split.length; i++) {
					String s = split[i];
					String[] split1 = s.split(":");
					String s1 = split1[1];
					textV += s1 + "; ";
				}
				// Drops the trailing "; " (2 chars) left by the loop before the closing quote is
				// added.
				textV = textV.substring(0, textV.length() - 2);
				textV = textV + "\"";
				popGoodsTitle.setText(textV);
				tvGoodsSku.setText(textV);
				app.imageLoader.displayImage(valueBean.photo, popGoodsImage);
				if (!TextUtils.isEmpty(valueBean.price)) {
					setPopPrice(pop_price, valueBean.price);
				}
				textKu.setText(String.format("（库存：%s）", valueBean.num));
				// small_num is the minimum order quantity and becomes the starting count.
				// Integer.parseInt throws if it is empty or not numeric; the same applies to num
				// below.
				currentCount = Integer.parseInt(valueBean.small_num);
				etAmount.setText(valueBean.small_num);
				int stock = Integer.parseInt(valueBean.num);// 库存
				// With zero stock all four purchase buttons are disabled and relabelled, and the
				// count is forced to 0.
				if (stock == 0) {
					if (pop_tip != null) {
						pop_tip.setText("暂无库存");
					}
					if (pop_tip != null) {
						pop_tip.setVisibility(View.GONE);
					}
					currentCount = 0;
					sureBtn.setEnabled(false);
					tv_add_cart.setEnabled(false);
					tv_buynow.setEnabled(false);
					buy_now.setEnabled(false);
					sureBtn.setText("暂无库存");
					tv_add_cart.setText("暂无库存");
					tv_buynow.setText("暂无库存");
					buy_now.setText("暂无库存");
					setBg();
				} else if (stock < Integer.parseInt(valueBean.small_num)) {
					if (pop_tip != null) {
						pop_tip.setVisibility(View.VISIBLE);
						pop_tip.setText("库存不足");
					}
					sureBtn.setEnabled(false);
					tv_add_cart.setEnabled(false);
					tv_buynow.setEnabled(false);
					buy_now.setEnabled(false);
					sureBtn.setText("库存不足");
					tv_add_cart.setText("库存不足");
					tv_buynow.setText("库存不足");
					buy_now.setText("库存不足");
					setBg();
					currentCount = Integer.parseInt(valueBean.small_num);
				} else {
					sureBtn.setEnabled(true);
					tv_add_cart.setEnabled(true);
					tv_buynow.setEnabled(true);
					buy_now.setEnabled(true);
					tv_buynow.setText("立即购买");
					tv_add_cart.setText("加入进货单");
					sureBtn.setText("确定");
					buy_now.setText("立即购买");
					setBg();
					currentCount = Integer.parseInt(valueBean.small_num);
				}

				setText(currentCount + "");
				updateArrtSelector();

				// goodsId must be updated before the distribution and express checks, which both
				// take the selected spec's goods id.
				if (this.valueOB != null) {
					goodsId = valueOB.goods_id;
					if (addressOB != null)
						setDialogSaleDistri(addressOB.province_id, addressOB.city_id, goodsId);
					if (!TextUtils.isEmpty(goodsId)) {
						changeExpressType(currentCount + "", goodsId);// 重新判断快递是否支持
					}
				}

			} else {
				setBg();
				app.imageLoader.displayImage(bodyBean.base_info.photo, popGoodsImage);
				if (!TextUtils.isEmpty(bodyBean.base_info.price)) {
					setPopPrice(pop_price, bodyBean.base_info.price);
				}
				// %d needs an Integer, so base_info.num is parsed here and throws if it is not
				// numeric.
				textKu.setText(String.format("（库存：%d）", Integer.valueOf(bodyBean.base_info.num)));
				llAttrSelected.setVisibility(View.GONE);
				tvFare.setText("");
				tvAveragePrice.setText("");
				ll_sale_distri.setVisibility(View.GONE);
				if (tv_sale_distri_tip != null)
					tv_sale_distri_tip.setVisibility(View.GONE);
				resumeDialogStatus();
			}
		});
	}

	/**
	 * Maps the server's button state to the agent button. The state string is kept as the view tag
	 * and read back by the click handler. Only "apply" shows the buy/add bar and hides the
	 * purchase and commercial buttons. "wait" disables the button, and unknown values leave it
	 * unchanged.
	 */
	private void setApplyAgentBtnText(BMButtonBean buttonBean) {
		if (null != buttonBean && !TextUtils.isEmpty(buttonBean.button)) {
			String buttonText = buttonBean.button;
			if ("apply".equals(buttonText)) {//申请代理
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setText("申请代理");
				tv_apply_agent.setTag(buttonText);
				ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
				join_the_receipt.setVisibility(View.GONE);
				purchase_now.setVisibility(View.GONE);
				tv_apply_agent.setVisibility(View.VISIBLE);
				setprice();
			} else if ("invalid".equals(buttonText)) {//申请代理
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setText("申请代理");
				tv_apply_agent.setTag(buttonText);
				setprice();
			} else if ("wait".equals(buttonText)) {//审核中
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(false);
				tv_apply_agent.setText("审核中…");
				tv_apply_agent.setTag(buttonText);
				setprice();
			} else if ("refuse".equals(buttonText)) {//审核不通过
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setText("审核未通过");
				tv_apply_agent.setTag(buttonText);
				setprice();
			} else if ("add_order".equals(buttonText)) {//立即下单
				tv_apply_agent.setTextColor(getResources().getColor(R.color.white));
				tv_apply_agent.setBackgroundResource(R.drawable.goods_detail_sure_selector);
				tv_apply_agent.setEnabled(true);
				tv_apply_agent.setText("立即下单");
				tv_apply_agent.setTag(buttonText);
				setprice();
			}
		}
	}

	private void setprice() {
		if (!TextUtils.isEmpty(bodyBean.base_info.price)) {
			setPopPrice(pop_price, bodyBean.base_info.price);
		}
	}

	private void setUnselectBg() {
		tv_add_cart.setBackgroundResource(R.drawable.goods_detail_addcart_unselect_shap);
		tv_buynow.setBackgroundResource(R.drawable.goods_detail_buynow_unselect_shap);
		sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_unselect_shap);
		buy_now.setBackgroundResource(R.drawable.goods_detail_sure_unselect_shap);
	}

	private void setBg() {
		tv_add_cart.setBackgroundResource(R.drawable.goods_detail_addcart_shap);
		tv_buynow.setBackgroundResource(R.drawable.goods_detail_buynow_shap);
		sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_shap);
		buy_now.setBackgroundResource(R.drawable.goods_detail_sure_shap);
	}

	/**
	 * 设置价格
	 *
	 * @param pop_price
	 * @param price
	 */
	private void setPopPrice(TextView pop_price, String price) {
		// Without brand join permission the real price is never shown, only "¥****". In both cases
		// the first char (¥) is 12dp and the rest 18dp.
		if (isBrandJoinEnable) {
			int dip2pix_x = DisplayUtil.dip2pix(GoodsDetailActivity.this, 12);
			int dip2pix_y = DisplayUtil.dip2pix(GoodsDetailActivity.this, 18);
			SpannableString s = new SpannableString("¥" + price);
			s.setSpan(new AbsoluteSizeSpan(dip2pix_x), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(dip2pix_y), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(s)) {
				pop_price.setText(s);
			}
		} else {
			int dip2pix_x = DisplayUtil.dip2pix(GoodsDetailActivity.this, 12);
			int dip2pix_y = DisplayUtil.dip2pix(GoodsDetailActivity.this, 18);
			SpannableString s = new SpannableString("¥****");
			s.setSpan(new AbsoluteSizeSpan(dip2pix_x), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(dip2pix_y), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(s)) {
				pop_price.setText(s);
			}
		}
	}


	/**
	 * Each purchase button checks, in this order: a default address exists, its address text is
	 * non-empty, and every sale attribute is selected. Only then is the dialog hidden and saveView
	 * called, with 1 for confirm/add to cart and 2 for buy now.
	 */
	private void setViewClick(final int type, final FloatPopGoodView popGoodView) {

		if (sureBtn != null) {//确定按钮
			sureBtn.setOnClickListener(v -> {

				// When taidelOB is null the tracking label is empty instead of just the suffix.
				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品确定按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}

						commonDialog.hide();

						saveView(1, popGoodsTitle);
					}
				}
			});
		}
		if (tv_add_cart != null) {//加入购物车
			tv_add_cart.setOnClickListener(v -> {

				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "多规格商品加入购物车按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择配送方式，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}
						commonDialog.hide();

						saveView(1, popGoodsTitle);
					}
				}
			});
		}
		if (tv_buynow != null) {//立即购买
			tv_buynow.setOnClickListener(v -> {
				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品立即购买按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}
						commonDialog.hide();

						saveView(2, popGoodsTitle);
					}
				}
			});
		}

		if (buy_now != null) {//直接购买
			buy_now.setOnClickListener(v -> {
				buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品立即购买按钮");
				if (bodyBean.base_info.default_address == null) {
					Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
						Toast.makeText(this, "请选择地址，再点确定", Toast.LENGTH_SHORT).show();
					} else {

						if (!judgeDataComplete(popGoodView.getSlectViewString())) {
							return;
						}
						commonDialog.hide();

						saveView(2, popGoodsTitle);
					}
				}
			});
		}

		if (tv_apply_agent != null) {
			tv_apply_agent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格商品申请代理按钮");
					// The tag was set by setApplyAgentBtnText. "apply", "invalid" and "refuse"
					// open the agency application for this goods id, and any other tag only closes
					// the dialog.
					String tag = (String) v.getTag();
					if (!TextUtils.isEmpty(tag)) {
						if (tag.equals("apply") | tag.equals("invalid")) {//申请代理
							Intent intent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
							intent.putExtra("brand_id", taidelOB.goods_id);
							intent.putExtra("isFromBrand", false);
							startActivity(intent);
						} else if (tag.equals("refuse")) {//审核不通过得情况
							Intent intent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
							intent.putExtra("brand_id", taidelOB.goods_id);
							intent.putExtra("isFromBrand", false);
							startActivity(intent);
						}
					}

					if (commonDialog != null) {
						commonDialog.hide();
					}
				}
			});
		}
	}


	/**
	 * Returns false and shows a toast naming the first missing attribute. An empty selection
	 * passes only when the goods has no sale attributes. Otherwise every attr_id in sale_attr_show
	 * must be a key of the selection map.
	 */
	private boolean judgeDataComplete(Map<Integer, String> popGoodViewMap) {

		List<GoodsPopBean.BodyBean.SaleAttrShowBean> saleAttrShow = bodyBean.sale_attr_show;
		if (popGoodViewMap == null || popGoodViewMap.size() == 0) {
			if (saleAttrShow != null && saleAttrShow.size() > 0) {
				ToastUtil.show("请选择" + saleAttrShow.get(0).attr_name);
				return false;
			}
		} else {
			// sale_attr_show is read here without a null check, so it must be set whenever a
			// selection exists.
			for (int i = 0; i < saleAttrShow.size(); i++) {
				GoodsPopBean.BodyBean.SaleAttrShowBean showBean = saleAttrShow.get(i);
				String name = showBean.attr_name;
				if (!popGoodViewMap.containsKey(showBean.attr_id)) {
					ToastUtil.show("请选择" + name);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Rebuilds the selected-attribute chips and the per-unit price line, but only while
	 * commonDialog is showing. With neither a variant nor a delivery method chosen, the whole row
	 * is hidden.
	 */
	private void updateArrtSelector() {
		if (commonDialog != null && commonDialog.isShowing()) {
			if (expressTypeBean == null && valueOB == null) { // 都为空
				llAttrSelected.setVisibility(View.GONE);
			} else {
				ScreenUtils.initScreen(this);
				int wight = ScreenUtils.dp2px(68f);
				int margin = ScreenUtils.dp2px(10f);
				LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				LP.rightMargin = margin;

				llAttrSelected.setVisibility(View.VISIBLE);
				llAttrSelected2.removeAllViews();
				String price = "";
				if (valueOB != null) {

					String msg = valueOB.attr_value;
					L.v(msg);
					// attr_value is a comma list of "id:value" pairs, and every pair needs a colon
					// or split(":")[1] throws. For example, "3:Red,5:XL" gives the chips "Red、"
					// and "XL", tagged "3" and "5".
					String[] split = msg.split(",");
					for (int i = 0; i < split.length; i++) {
						String string = split[i];
						String attr = string.split(":")[1];
						String attr_ids = string.split(":")[0];
						TextView inflate = (TextView) View.inflate(this,
								R.layout.layout_attr_selected, null);
						inflate.setLayoutParams(LP);

						// The "、" separator goes between chips only, never after the last one.
						if (i == split.length - 1) {
							inflate.setText(attr);
						} else {
							inflate.setText(attr + "、");
						}
						inflate.setTag(attr_ids);
						inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf("12"));
						llAttrSelected2.addView(inflate);
					}

					price = valueOB.price;
					tvAveragePrice.setVisibility(View.VISIBLE);
					if (expressFee.equals("0.00") || expressFee.equals("0")) {
						// When isBrandJoinEnable is false, "****" is shown in place of the price.
						if (isBrandJoinEnable) {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price, bodyBean.base_info.guige));
						} else {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
						}
					} else {
						String amount = etAmount.getText().toString().trim();
						// An empty or "0" quantity returns here, before dividing, so the price
						// line keeps whatever text it had before.
						if (amount.equals("0") || TextUtils.isEmpty(amount)) {
							return;
						}
						// 计算配送费用
						double fee = BigDecimalUtils.div(Double.valueOf(expressFee), Double.valueOf(amount), 2);
						if (isBrandJoinEnable) {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price), fee), bodyBean.base_info.guige));
						} else {
							tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
						}
					}
				} else {
					tvAveragePrice.setVisibility(View.GONE);
				}

			}

		}
	}

	private void saveView(int type, TextView view) {
		if (valueOB != null) {

			// This is set whenever a variant is chosen, whatever the type.
			isBuyNow = true;
			String msg = valueOB.attr_value;
			L.v(msg);
			String[] split = msg.split(",");
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("已选择" + "\"");
			for (int i = 0; i < split.length; i++) {
				String string = split[i];
				String attr = string.split(":")[1];
				stringBuilder.append(attr + "; ");
			}
			String string = stringBuilder.toString();
			// Drops the trailing "; ". "3:Red,5:XL" becomes 已选择"Red; XL".
			view.setText(string.substring(0, string.length() - 2) + "\"");

			// 0 only updates the label, 1 adds to the cart, 2 buys now. In every case the SKU
			// label is set after the action.
			switch (type) {
				case 2:// 立即购买
					BuyNow();
					tvGoodsSku.setText(string.substring(0, string.length() - 2) + "\"");
					break;
				case 1:// 加入购物车
					addShoppingCart();
					tvGoodsSku.setText(string.substring(0, string.length() - 2) + "\"");
					break;
				case 0:
					tvGoodsSku.setText(string.substring(0, string.length() - 2) + "\"");
					break;

			}
		} else {
			isBuyNow = false;

			Toast.makeText(GoodsDetailActivity.this, "请选择属性，再点确定", Toast.LENGTH_SHORT).show();
		}
	}

	private void setText(String text) {
		etAmount.setText(text);
		etAmount.setSelection(text.length());
	}

	private void BuyNow() {
		String goodId = "";
		if (valueOB != null) {

			int numberCount = Integer.parseInt(valueOB.num);
			int smallNum = Integer.parseInt(valueOB.small_num);
			// The variant needs stock above zero and at least its minimum order, or "库存不足" is
			// shown.
			if (numberCount > 0 && numberCount >= smallNum) {
				String countStr = etAmount.getText().toString();
				if (TextUtils.isEmpty(countStr) || "0".equals(countStr)) {
					ToastUtil.show("请输入购买数量");
					return;
				}
				int count = Integer.parseInt(countStr);
				int oldSmallNum = Integer.parseInt(valueOB.small_num);
				int oldNum = Integer.parseInt(valueOB.num);//库存

				int salesQuota = Integer.parseInt(valueOB.sales_quota);//限购

				if (count < oldSmallNum) {
					ToastUtil.show("不能小于最低起购数量");
					return;
				}

				// A quota of 0 means no limit, so stock is the cap. Otherwise the cap is the
				// smaller of quota and stock. Quota 5 with stock 3 caps at 3; quota 5 with stock
				// 10 caps at 5.
				if (salesQuota != 0) {
					if (salesQuota > oldNum) {
						if (count > oldNum) {
							ToastUtil.show("购买数不能高于库存数" + oldNum);
							return;
						}
					} else {
						if (count > salesQuota) {
							ToastUtil.show("最高限购数为" + salesQuota);
							return;
						}
					}
				} else {
					if (count > oldNum) {
						ToastUtil.show("购买数不能高于库存");
						return;
					}
				}

				if (addressOB == null) {
					ToastUtil.show("请选择配送地址");
					return;
				}


				int shopId = 0;
				// A non-group item takes its shop from the dealer shop. A group item uses the
				// variant's shop_id, or 0 when that is empty.
				if (taidelOB.is_group == 0) {
					shopId = taidelOB.dealersShopOBs.shop_id;
				} else {
					if (valueOB != null && !TextUtils.isEmpty(valueOB.shop_id)) {
						shopId = Integer.parseInt(valueOB.shop_id);
					}
				}
				// -1 stands for no delivery method chosen.
				int express_type = -1;
				if (expressTypeBean != null) {
					express_type = expressTypeBean.express_id;
				}

				if (valueOB != null) {
					goodId = valueOB.goods_id;
				}
				String addressID = "";
				if (addressOB != null) {
					addressID = addressOB.id;
				}

				closeProgress();
				List<ExpressTypeOB> expressList = new ArrayList<>();
				ExpressTypeOB expressTypeOB = new ExpressTypeOB();
				expressTypeOB.shop_id = shopId;
				expressTypeOB.express_type = express_type;
				expressList.add(expressTypeOB);

				CartBuyOB cartBuyOB = new CartBuyOB();
				cartBuyOB.goods_id = goodId;
				// The line is keyed by goods_id alone. Attribute ids and values stay empty here
				// and in the cart.
				cartBuyOB.attr_ids = "";
				cartBuyOB.attr_value = "";
				cartBuyOB.num = count + "";
				List<CartBuyOB> cartList = new LinkedList<>();
				cartList.add(cartBuyOB);

				// The order data goes through static fields of ConfirmOrderActivityCopy, so they
				// must be set before startActivity. Only order_type travels in the Intent.
				ConfirmOrderActivityCopy.address_id = addressID;
				ConfirmOrderActivityCopy.expressTypeOBs = expressList;
				ConfirmOrderActivityCopy.cartBuyOBs = cartList;
				ConfirmOrderActivityCopy.type = 1;

				Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivityCopy.class);

				intent.putExtra("order_type" , "1");
				startActivity(intent);

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);


			} else {
				ToastUtil.show("库存不足");
			}

		}
	}


	/**
	 * true keeps a stable layout. false hides the status and navigation bars in sticky immersive
	 * mode.
	 */
	private void setSystemUIVisible(boolean show) {
		if (show) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	private void addShoppingCart() {

		int numberCount = Integer.parseInt(valueOB.num);
		int smallNum = Integer.parseInt(valueOB.small_num);
		if (numberCount > 0 && numberCount >= smallNum) {
			CartBuyOB cartBuyOB = new CartBuyOB();
			cartBuyOB.goods_id = valueOB.goods_id + "";// 商品ID
			cartBuyOB.num = "";
			cartBuyOB.attr_ids = "";// 属性ID
			cartBuyOB.attr_value = "";// 属性值

			// Looks up the cart row with the same empty-attribute key, so the new quantity adds to
			// what is already stored.
			CartBuyOB cartData = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgs(cartBuyOB);
			int dbNum = 0;
			if (cartData != null) {
				dbNum = Integer.parseInt(TextUtils.isEmpty(cartData.num) ? "0" : cartData.num);
			}

			final String numbers = etAmount.getText().toString();
			int numberNum = TextUtils.isEmpty(numbers) ? 0 : Integer.parseInt(numbers);
			if (TextUtils.isEmpty(numbers) || "0".equals(numbers) || numberNum < smallNum) {
				ToastUtil.show("不能小于最低起购数量");
				return;
			}

			// The cap is checked against the combined amount. For example, 3 already in the cart
			// plus 2 typed gives 5.
			int total = dbNum + Integer.parseInt(TextUtils.isEmpty(numbers) ? valueOB.small_num + "" : numbers);
			int oldNum = Integer.parseInt(valueOB.num);//库存
			int salesQuota = Integer.parseInt(valueOB.sales_quota);//限购
			if (salesQuota != 0) {
				if (salesQuota > oldNum) {
					if (total > oldNum) {
						ToastUtil.show("购买数不得高于库存数");
						return;
					}
				} else {
					if (total > salesQuota) {
						ToastUtil.show("购买数不得高于限购数");
						return;
					}
				}
			} else {
				if (total > oldNum) {
					ToastUtil.show("购买数不得高于库存数");
					return;
				}
			}
			cartBuyOB.num = total + "";// 购买数量
			int result = CartBuyUpdateUtils.getInstance(this).updateVartBuyData(cartBuyOB);
			// -1 marks a failed update. On success, the cart screens are flagged for refresh and
			// an update event is posted.
			if (result != -1) {

				Settings.IS_REFERSH_CART_FRAGMENT = true;
				Settings.IS_REFERSH_CART_ACTIVITY = true;
				SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
				searchOtherEventOB.goods_id = cartBuyOB.goods_id;
				searchOtherEventOB.isUpdateData = true;
				searchOtherEventOB.attr_ids = cartBuyOB.attr_ids;
				searchOtherEventOB.attr_value = cartBuyOB.attr_value;
				EventBus.getDefault().post(searchOtherEventOB);

				isUpdate = true;
				cartGoodCount();
				long currentTime = System.currentTimeMillis();
				// The "添加成功" toast and the analytics event fire at most once per 2000 ms.
				// firstTime starts at 0, so the first add always shows it.
				if (currentTime - firstTime > 2000) {
					ToastUtil.show("添加成功", 1);
					if (app.getmLoginUser() != null) {
						MobclickAgent.onEvent(this, "add_cart_id", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + valueOB.goods_id + "-" + taidelOB.goods_name + "_" + app.getmLoginUser().userName);
					}
					firstTime = currentTime;
				}
			}

			// This runs whether or not the update returned -1.
			if (cartEditorBuyReceiver != null) {
				cartEditorBuyReceiver.sendMessage(true, cartBuyOB.goods_id, cartBuyOB.is_selected, cartBuyOB.num);
			}
		} else {
			ToastUtil.show("库存不足");
		}

	}
	/**
	 * popView and its PopHolder are inflated once and cached in the view tag. Any exception is
	 * logged and swallowed.
	 */
	private void loadPopWindowData(final GoodsTaidelOB goods, final GoodsPopBean.BodyBean bodyBean, final View itemView) {
		try {
			popHolder = null;
			currentCount = goods.small_num;
			if (popView == null) {
				popView = inflater.inflate(R.layout.layout_goods_info_buy_pop, null);
				popHolder = new PopHolder(popView);
				popView.setTag(popHolder);
			} else {
				popHolder = (PopHolder) popView.getTag();
			}

			if (popHolder != null && bodyBean != null) {
				if (popupWindow == null) {
					// The popup is full screen width and two thirds of the real height. For
					// example, 1920 px gives 1280.
					popupWindow = new PopupWindow(popView, DisplayUtil.getScreenRealWidth(this), DisplayUtil.getScreenRealHeight(this) / 3 * 2);
					popupWindow.setFocusable(true);                    //把popupWindow中的获取焦点设置为true
					popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					popupWindow.setOutsideTouchable(true);            //设置窗口外部是否可点击
					// A background drawable lets touches outside the popup dismiss it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());      //设置背景
					// Dimming happens only when the popup is first created. Later calls just show
					// it again.
					showWindowBackColor(0.5F);//背景变暗
					popHolder.popCancleRel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showWindowBackColor(1.0F);
							popupWindow.dismiss();
						}
					});

					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							//背景变亮
							showWindowBackColor(1.0F);
							// On dismiss, the count text resets to "1" and currentCount resets to
							// the goods' minimum.
							popHolder.popBuyCount.setText("1");
							currentCount = goods.small_num;
						}
					});
					popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
					popupWindow.showAtLocation(activity_goods_detail, Gravity.BOTTOM, 0, 0);
				} else {
					popupWindow.showAtLocation(activity_goods_detail, Gravity.BOTTOM, 0, 0);
				}
				if (popupWindow.isShowing()) {

				}

				app.imageLoader.displayImage(bodyBean.base_info.photo, popHolder.popImage);
				popHolder.popPrice.setText("¥" + bodyBean.base_info.price);
				popHolder.pop_store.setText("库存" + bodyBean.base_info.num + "件");
				popHolder.popContent.setOnChangeGoodPicListener(new FloatPopGoodView.ChangeGoodPicListener() {
					@Override
					public void onChangeStandardListener(Map<Integer, String> typeName, GoodsPopBean.BodyBean.SaleAttrValueBean valueOB, String price) {
						// The valueOB parameter shadows the field, so only typeName is stored.
						GoodsDetailActivity.this.typeName = typeName;
						if (valueOB != null) {
							Log.i("attr_value", valueOB.attr_value);
						}
					}
				});
				popHolder.popBuyCount.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String strVal = s.toString();
						if (!TextUtils.isEmpty(strVal)) {
							// Keeps the cursor at the end after each edit.
							popHolder.popBuyCount.setSelection(strVal.length());
						}
					}
				});
			}

		} catch (Exception e) {
			L.e("GoodsDetailActivity.class", "loadPopWindowData Error:" + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_share:
				if (taidelOB != null) {
					buryPoint("分享_" + (taidelOB == null ? "" : taidelOB.goods_name));
					// Share data reaches onshareMsg through the view's tag. With no details
					// loaded, the tag is left unchanged.
					v.setTag(taidelOB.shareMessageOB);
				}
				onshareMsg(v);
				break;
			case R.id.ll_back_icon:
				onBack(v);
				break;

		}
	}

	/**
	 * 0.5 dims the activity behind the popup, and 1.0 restores it.
	 */
	public void showWindowBackColor(float f) {// 显示背景的透明度
		try {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = f;
			getWindow().setAttributes(lp);
		} catch (Exception e) {
			L.e("GoodsDetailActivity.class", "showWindowBackColor :" + e.getMessage());
		}
	}

    /**
     * 收藏
     */
    public void favorite(final String url) {
        // Adds or removes this goods item from favorites, depending on the current collection
        // state.
        try {
            // Without a login the user is sent to sign in and no request is made.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            //商品id
            final String goods_id = modelOB.goods_id;
            map.put("goods_id", goods_id);
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post(url, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String response) {
                    Log.v("result:", response);
                    if (!TextUtils.isEmpty(response)) {
                        ResponseBodyOB responseOB = JsonUtils.getIsJoinFavorite(response);
                        if (responseOB != null) {
                            if (responseOB.resultCode == 1) {
                                // Only a state of 0 counts as not yet favorited; any other value,
                                // including the initial -1, takes the remove branch.
                                if (collection == 0) {
                                    //收藏成功
                                    favorite_un_is.setImageResource(R.drawable.collect_select_pic);
                                    collection = 1;
                                    ToastUtil.show("收藏成功");
                                    // The boolean is false after adding and true after removing;
                                    // FavoriteFragment receives it together with the static
                                    // position.
                                    EventBus.getDefault().post(new FavoriteEventOB(goods_id,false,position,"FavoriteFragment"));
                                } else {
                                    //取消收藏
                                    favorite_un_is.setImageResource(R.drawable.colloect_pic);
                                    collection = 0;
                                    ToastUtil.show("取消收藏");
                                    EventBus.getDefault().post(new FavoriteEventOB(goods_id,true,position,"FavoriteFragment"));
                                }
                            } else if (responseOB.resultCode == 10) {
                                //账号登录过期,请重新登录
                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, responseOB.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Progress is closed only after the response is handled, whatever result code
                    // came back.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String error) {
                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e("GoodsDetailActivity.class","favorite Error:"+e.getMessage());
        }
    }

    /**
     * Any exception from the QQ lookup is logged here and never reaches the view click.
     */
    public void onService(View view){
        try {
            //获取QQ
            getOtherGetQQ();
        }catch (Exception e){
            L.e("GoodsDetailActivity.class","onService Error:"+e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning on null data also skips super.onActivityResult, so results that carry no
        // Intent never reach the base class.
        if (data == null) {
            return;
        }
        // The share SSO handler gets the result first, then the Tencent listener; each step runs
        // only when ShareMessage holds that object.
        try {
            if (ShareMessage.getInstance(GoodsDetailActivity.this).getmSsoHandler() != null) {
                ShareMessage.getInstance(GoodsDetailActivity.this).getmSsoHandler().authorizeCallBack(requestCode,resultCode,data);
            }
            if (ShareMessage.getInstance(GoodsDetailActivity.this).getShareListener() != null){
                Tencent.onActivityResultData(requestCode,resultCode,data,ShareMessage.getInstance(GoodsDetailActivity.this).getShareListener());
                // Tencent.handleResultData runs only for this one request code and these three
                // result codes, after onActivityResultData has already run.
                if (requestCode == Constants.REQUEST_API) {
                    if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == 11103) {
                        Tencent.handleResultData(data,ShareMessage.getInstance(GoodsDetailActivity.this).getShareListener());//"分享回调"
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取别人的QQ客服
     */
    public void getOtherGetQQ(){
        try {
            // Guard checks run before showProgress, so returning early for a missing login or a
            // missing QQ app never leaves the progress dialog open.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            boolean isInstall = checkAppInstall(GoodsDetailActivity.this,"com.tencent.mobileqq");
            if (!isInstall){
                ToastUtil.show("您的手机暂未安装QQ客户端");
                return;
            }
            showProgress();
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            // modelOB is static and shared with whoever opened this page; a null modelOB throws
            // here and ends in the catch below.
            map.put("goods_id",modelOB.goods_id);
            // verify is built from the map as filled so far, so it must stay the last put; any key
            // added after it would not be covered.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post(Settings.OTHER_GET_QQ, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                    L.e("GoodsDetailActivity.class","获取QQ客服:"+result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseOB = JsonUtils.getOtherGetQQ(result);
                        if (responseOB != null){
                            switch (responseOB.resultCode){
                                case 1:
                                    // The QQ number comes from the response body and goes straight
                                    // into the mqqwpa chat URI that QQ opens.
                                    String  url="mqqwpa://im/chat?chat_type=wpa&uin=" + responseOB.body.qq + "&version=1";
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    break;
                                // resultCode 10 means the login has expired: MainActivity is
                                // started with App_Exit and App_Login so the user signs in again.
                                case 10:
                                    Intent intent1 = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                    intent1.putExtra("App_Exit", true);
                                    intent1.putExtra("App_Login", true);
                                    startActivity(intent1);
                                    Toast.makeText(GoodsDetailActivity.this,"登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                                    break;
                                default:
                                    ToastUtil.show(""+responseOB.resultMessage);
                                    break;
                            }
                        }
                    }
                }
                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e("GoodsDetailActivity.class","getOtherGetQQ Error:"+e.getMessage());
            // The catch also closes progress, because an exception after showProgress would
            // otherwise leave it on screen.
            closeProgress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // position is static, so it goes back to 0 once this page stops and the next detail page
        // starts from the default.
        position = 0;
        // Dialogs are dismissed and set to null on stop, so a later call builds them again instead
        // of reusing a stale window.
        if (dialog!=null) {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog!=null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (customerDialog!=null) {
            customerDialog.dismiss();
            customerDialog = null;
        }

        closeProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoodsDetailActivity.class");
        MobclickAgent.onResume(this);
        // The receiver is registered only when none exists; onPause unregisters it and sets it to
        // null, so each resume registers exactly once.
        if(cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
            cartEditorBuyReceiver.registerAction();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoodsDetailActivity.class");
        MobclickAgent.onPause(this);
        // This unregister pairs with the registerAction in onResume; setting the field to null
        // below lets the next onResume register again.
        unregisterReceiver(cartEditorBuyReceiver);
        cartEditorBuyReceiver = null;
    }

    @Override
    protected void onDestroy() {

        // Unregistering first stops event callbacks from reaching this activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        // If a cart edit was left open, a NoOparetor broadcast tells the cart receiver to drop it,
        // and the flag is cleared so it fires only once.
        if (Settings.isCartEditor){
            new CartEditorBuyReceiver(this).sendMessage(true);
            Settings.isCartEditor = false;
        }

        // Each dialog that is still referenced is dismissed here so none outlives the activity
        // window.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        if (iosDialog!=null){
            iosDialog.dismiss();
        }
        if (alertCommandContentDialog!=null){
            alertCommandContentDialog.dismiss();
        }
        if (alertIOSDialog!=null){
            alertIOSDialog.dismiss();
        }
        if (shareSourceMaterialDialog!=null){
            shareSourceMaterialDialog.dismiss();
        }
        if (shareSourceMaterialMainDialog!=null){
            shareSourceMaterialMainDialog.dismiss();
        }
        try {
            unregisterReceiver(completeReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        super.onDestroy();
    }

    @Subscribe
    public void onMessage(UserLoginEventOB ob){
        if ( ob!=null ){
            if (ob.isLogin){
                // Reload only on a login event; a logout event leaves the page as it is.
                loadData(null);
            }
        }
    }

    @Subscribe
    public void onMessage(SeckillEventOB ob){
        if (ob!=null){
            loadData(null);
        }
    }

    @Subscribe
    public void onMessage(CartEditorEventOB ob){
        // Progress is closed for every cart event, before the typeName filter, so a request
        // started from another page also clears the dialog here.
        closeProgress();
        if (ob!=null) {
            L.e("GoodsDetailActivity.class","onMessage:"+ob.toString());
            // Only events whose typeName is exactly "GoodsDetailActivity.class" are handled; type
            // 1 carries the add-to-cart result and opens the cart on success.
            if (ob.type==1 && ob.typeName.equals("GoodsDetailActivity.class")){
                switch (ob.statusCode){
                    case 1:
                        startActivity(new Intent(GoodsDetailActivity.this, OrderCartActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    case 10:
                        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        startActivity(intent);
                        Toast.makeText(GoodsDetailActivity.this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(GoodsDetailActivity.this,""+ob.resultMessage,Toast.LENGTH_SHORT).show();
                        break;
                }
            }else if (ob.type==2 && ob.typeName.equals("GoodsDetailActivity.class")){
                // 不做处理
            }else if (ob.type==3 && ob.typeName.equals("GoodsDetailActivity.class")){
                // 不做处理
            }else if (ob.type == 5 && ob.typeName.equals("GoodsDetailActivity.class")){
                // Type 5 is a direct purchase: one shop with one express type and one goods line,
                // for example num 2 of a single attr_ids choice.
                closeProgress();
                List<ExpressTypeOB> expressTypeOBs = new ArrayList<ExpressTypeOB>();
                ExpressTypeOB expressTypeOB = new ExpressTypeOB();
                expressTypeOB.shop_id = ob.shop_id;//商家id
                expressTypeOB.express_type = ob.express_id;//快递类型
                expressTypeOBs.add(expressTypeOB);
                String address_id = ob.address_id;
                CartBuyOB cartBuyOB = new CartBuyOB();
                cartBuyOB.goods_id = ob.goods_id;//商品id
                cartBuyOB.attr_ids = ob.attr_ids;//属性ids
                cartBuyOB.attr_value = ob.attr_value;//属性值
                cartBuyOB.num = ob.num;//商品数量
                List<CartBuyOB> cartBuyOBs = new LinkedList<CartBuyOB>();
                cartBuyOBs.add(cartBuyOB);
                // The order data is handed over through static fields on ConfirmOrderActivityCopy
                // rather than extras, so all of them are set before startActivity.
                ConfirmOrderActivityCopy.address_id = address_id;
                ConfirmOrderActivityCopy.expressTypeOBs = expressTypeOBs;
                ConfirmOrderActivityCopy.cartBuyOBs = cartBuyOBs;
                ConfirmOrderActivityCopy.type = 1;
                Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivityCopy.class);
                intent.putExtra("order_type","1");//提交订单
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }
    public void callPhone(final String title, final String phone){
        try {
            // Any earlier call dialog is dismissed before a new one is built, so at most one is
            // shown.
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            iosDialog = new AlertIOSDialog(GoodsDetailActivity.this).builder();
            // setCancleAble(false) means the dialog closes only through its two buttons.
            iosDialog.setTitle("" + title).setMsg(phone).setCancleAble(false)
                    .setPosBtnColor("#E93421")
                    .setPoBtn("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            takePhone(phone);
                        }
                    }).setNeBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }catch (Exception e){
            L.e("GoodsDetailActivity.class","callPhone Error:"+e.getMessage());
        }
    }

    public void takePhone(final String phone){
        try {
            // From API 23 the call goes through XPermissionUtils with request code 10; below that
            // the permission is checked directly.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                XPermissionUtils.requestPermissions(GoodsDetailActivity.this, 10, new String[]{Manifest.permission.CALL_PHONE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        callIntent.setData(data);
                        // CALL_PHONE is checked again before ACTION_CALL, since starting that
                        // intent without the permission throws a SecurityException.
                        if (ActivityCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.show("拨打电话权限已禁用");
                            return;
                        }
                        startActivity(callIntent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtil.show("用户禁止拨打电话权限");
                    }
                });

            }else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                callIntent.setData(data);
                if (ActivityCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("拨打电话权限已禁用");
                    return;
                }
                startActivity(callIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }catch (Exception e){
            L.e("GoodsDetailActivity.class",""+e.getMessage());
        }
    }

    //进入商家
    public void intentBusiness(String shop_id){
        try {
            Intent intent = new Intent(GoodsDetailActivity.this, BusinessInfoActivity.class);
            intent.putExtra("shop_id", "" + shop_id);
            startActivity(intent);
            onEnterAnima();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onGoodsCouRedGive(View view){
        try {
            // Once built, the coupon dialog is cached and shown again without a new request; only
            // the first open needs a login.
            if (botmDialog!=null){
                botmDialog.show();
            }else {
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                    return;
                }
                checkVoucherCouponCate(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the coupon and red-packet dialog for this goods item; with isShow false it only
     * prepares the dialog for a later tap.
     */
    public void checkVoucherCouponCate(final boolean isShow){
        try {
            // Returns quietly when no user is logged in or goods details are not loaded yet, since
            // the request needs both the token and goods_id.
            if (app.getmLoginUser() == null) {
                return;
            }
            if (taidelOB == null){
                return;
            }
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            map.put("area_code", "" + Settings.AREA_CODE);
            map.put("goods_id", ""+taidelOB.goods_id);
            // As in the other requests, verify covers every key put before it and must stay the
            // last one added.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            // 请求参数含登录token，只记录商品id
            L.e("GoodsDetailActivity.class","商品详情也用优惠券红包列表json:"+taidelOB.goods_id);
            app.mOkHttpClientUtils.post("" + Settings.VOUCHER_VOUCHER_COUPON_COUPON_BY_GOODS, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e("GoodsDetailActivity.class","商品详情也用优惠券红包列表:"+result);
                    // Parsing runs inside its own try because the outer catch has already returned
                    // by the time this callback runs.
                    try {
                        ResponseBodyOB responseOB = JsonUtils.getGoodCouponRedData(result);
                        if (responseOB != null) {
                            switch (responseOB.resultCode) {
                                case 1:
                                    BodyOB body = responseOB.body;
                                    if (body!=null){
                                        List<CouponRedPacketOB> couponRedPacketOBs = body.couponRedPacketOBs;
                                        // A fresh result replaces the cached dialog; the old one
                                        // is dismissed first so two never stack.
                                        if (botmDialog!=null){
                                            botmDialog.dismiss();
                                            botmDialog = null;
                                        }
                                          botmDialog  = new CouponVoucherGoodBotmDialog(GoodsDetailActivity.this).builder()
                                                  .setAdapter(couponRedPacketOBs);
                                        botmDialog.setTitle("领取红包");
                                        if (isShow){
                                            botmDialog.show();
                                        }

                                    }
                                    break;
                                case 10:
                                    //账号登录过期,请重新登录
                                    Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(GoodsDetailActivity.this,"账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                    break;
                                default:
                                    ToastUtil.show(""+responseOB.resultMessage);
                                    break;
                            }
                        }
                    }catch (Exception e){
                        L.e("GoodsDetailActivity.class","商品详情也用优惠券红包列表errorMsg----:"+e.getMessage());
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e("GoodsDetailActivity.class","商品详情也用优惠券红包列表errorMsg:"+errorMsg);
                }
            });

        }catch (Exception e){
            L.e("GoodsDetailActivity.class","商品详情也用优惠券红包列表："+e.getMessage());
        }
    }


    /**
     * Builds the bottom-sheet dialog for one material. Null input returns before anything is
     * shown. The URL list and material_id are kept in fields because the share request and the
     * download buttons read them later.
     */
    private void showShareSourceDialog(GoodsSourceMaterialInfo sourceMaterialsBean) {
        if (sourceMaterialsBean == null) {
            return;
        }
        tempList = sourceMaterialsBean.getUrl();
        material_id = sourceMaterialsBean.getMaterial_id();
        //创建View
        View view = getLayoutInflater().inflate(R.layout.layout_share_source_dialog, null);
        // The height is half the real screen height plus 30dp in pixels. For example, a 1920px
        // screen at density 3 gives 960 + 90 = 1050px.
        shareSourceMaterialMainDialog = new CommonDialog.Builder(this, R.style.color_dialog)
                .setHeight((int)(DisplayUtil.getScreenRealHeight(this) / 2f +(DensityUtil.dip2px(this, 30))))
                .fromBottom().setCancelable(true)
                .setView(view).create();
        // The dialog is shown only while the activity is not finishing, because attaching a window
        // to a finishing activity can fail.
        if (!isFinishing()) {
            shareSourceMaterialMainDialog.show();
        }
        shareSourceMaterialMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                shareSourceMaterialMainDialog.hide();
            }
        });
        shareSourceMaterialMainDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                shareSourceMaterialMainDialog.hide();
            }
        });
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        TextView iv_wechat_source = (TextView) view.findViewById(R.id.iv_wechat_source);
        TextView iv_down_load_source = (TextView) view.findViewById(R.id.iv_down_load_source);
        CheckBox ck_select_text = (CheckBox) view.findViewById(R.id.ck_select_text);
        // The box is checked before its listener is attached at the end of this method, so this
        // initial state does not fire the listener. The text is copied directly below so the
        // clipboard matches the checked box.
        ck_select_text.setChecked(true);
        copyContentClipboard(sourceMaterialsBean.getMaterial_content());

        HorizontalListView hlv_source_pic = (HorizontalListView) view.findViewById(R.id.hlv_source_pic);

        // Every URL starts selected. The adapter list and tempPicList hold the same bean objects,
        // so a flag changed through one shows in the other. With no URLs, both lists stay empty
        // and each button shows its nothing-selected toast.
        final List<SourceMaterialsImageBean> list = new ArrayList<>();
        tempPicList = new ArrayList<>();
        for (int i = 0; i < sourceMaterialsBean.getUrl().size(); i++) {
            final SourceMaterialsImageBean bean = new SourceMaterialsImageBean();
            bean.setImgUrl(sourceMaterialsBean.getUrl().get(i));
            bean.setHasCheck(true);
            list.add(bean);
        }
        tempPicList.addAll(list);

        picAdapter = new CommonAdapter<SourceMaterialsImageBean>(GoodsDetailActivity.this, list, R.layout.source_material_item_pic) {
            @Override
            public void convert(final ViewHolder holder, final SourceMaterialsImageBean imagePath, final int position) {
                final RoundedImageView riv_source_material = holder.getView(R.id.riv_source_material);
                final ImageView iv_video_play = holder.getView(R.id.iv_video_play);
                final ImageView ck_select_pic = holder.getView(R.id.ck_select_pic);

                // Content type 3 is treated as video everywhere in this dialog, so its items get
                // the play overlay. Types 1 and 2 go through the image path.
                if (sourceMaterialsBean.getContent_type() == 3) {
                    iv_video_play.setVisibility(View.VISIBLE);
                } else {
                    iv_video_play.setVisibility(View.GONE);
                }

                if (imagePath != null) {
                    Glide.with(GoodsDetailActivity.this).load(imagePath.getImgUrl()).into(riv_source_material);

                }
                // The tag is set to the bound bean on every bind, so the click handler below reads
                // the item now shown in this recycled view.
                if (imagePath.isHasCheck()) {
                    ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                    ck_select_pic.setTag(imagePath);
                } else {
                    ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                    ck_select_pic.setTag(imagePath);
                }

                ck_select_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SourceMaterialsImageBean bean = (SourceMaterialsImageBean) view.getTag();
                        if (bean != null) {
                            if (bean.isHasCheck()) {
                                ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                                ck_select_pic.setTag(imagePath);
                                bean.setHasCheck(false);
                                // The bean is removed before it is re-added, so it never appears
                                // twice. A re-selected bean goes to the end, so tempPicList
                                // follows the order of selection, not the display order.
                                if (tempPicList.contains(bean)) {
                                    tempPicList.remove(bean);
                                }
                            } else {
                                ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                                ck_select_pic.setTag(imagePath);
                                if (tempPicList.contains(bean)) {
                                    tempPicList.remove(bean);
                                }
                                bean.setHasCheck(true);
                                tempPicList.add(bean);
                            }
                        }
                    }
                });
            }
        };
        hlv_source_pic.setAdapter(picAdapter);

        //关闭素材
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSourceMaterialMainDialog != null) {
                    shareSourceMaterialMainDialog.dismiss();
                }
            }
        });


        //复制到微信
        iv_wechat_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picCount is cleared at the start of each batch. btnType records which button
                // started it: the receiver opens the share dialog for 1 and the saved-to-album tip
                // otherwise.
                if (picCount != null) {
                    picCount.clear();
                }
                btnType = 1;
                if (tempPicList != null && tempPicList.size() > 0) {
                    showProgress();
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {
                                // The loop index is passed as the position. An entry with an
                                // empty URL reports its index at once.
                                GetPicIdUtils.getInstance().onDownImage(GoodsDetailActivity.this, tempPicList.get(i).getImgUrl(), shareSourceHandler, i);
                            } else {
                                shareSourceHandler.obtainMessage(GetPicIdUtils.SAVE_SUCCESS, i).sendToTarget();
                            }
                        }
                    } else if (sourceMaterialsBean.getContent_type() == 3) {
                        if (tempPicList != null && tempPicList.size() > 0) {
                            // For video, only the first selected entry is downloaded.
                            String url = tempPicList.get(0).getImgUrl();
                            if (!TextUtils.isEmpty(url)) {
                                loadVideo(url);
                            }
                        }
                    }
                } else {
                    ToastUtil.show("还没有勾选图片");
                }
            }
        });


        //下载到相册
        iv_down_load_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (picCount != null) {
                    picCount.clear();
                }

                btnType = 2;
                if (tempPicList != null && tempPicList.size() > 0) {
                    showProgress();
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {
                              // Only the last index sets the flag to true. If the last entry has
                              // an empty URL, the flag keeps the value from the last non-empty
                              // entry, which is false.
                              if (i == tempPicList.size()-1){
                                  isShowToast = true;
                              }else {
                                  isShowToast = false;
                              }
                                GetPicIdUtils.getInstance().onDownImage(GoodsDetailActivity.this, tempPicList.get(i).getImgUrl(), shareSourceHandler, i);
                            } else {
                                shareSourceHandler.obtainMessage(GetPicIdUtils.SAVE_SUCCESS, i).sendToTarget();
                            }
                        }
                    } else if (sourceMaterialsBean.getContent_type() == 3) {
                        if (tempPicList != null && tempPicList.size() > 0) {
                            String url = tempPicList.get(0).getImgUrl();
                            if (!TextUtils.isEmpty(url)) {
                                loadVideo(url);
                            }
                        }
                    }
                } else {
                    ToastUtil.show("还没有勾选图片");
                }
            }
        });


        //文案复制
        ck_select_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //自动选择，复制到剪切板
                    copyContentClipboard(sourceMaterialsBean.getMaterial_content());
                } else {
                    //清空复制
                    clearClipboard();

                }
            }
        });
    }

    /**
     * 复制文字内容到剪切板
     *
     * @param myTextContent
     */
    private void copyContentClipboard(String myTextContent) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", myTextContent));
    }

    /**
     * 视频下载
     *
     * @param url
     */
    private void loadVideo(String url) {
        // An empty URL shows a toast and returns. An exception thrown while queueing closes the
        // progress and shows a toast.
        try {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("下载地址为空");
                return;
            }
            showProgress();
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setShowRunningNotification(true);
            //设置文件保存的路径和文件名
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "/paddemm.mp4");
            // The id is kept so that a click on the download notification can remove this
            // download.
            reference = downloadManager.enqueue(request);

            //注册广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver is registered once per queued download. It unregisters itself after the
            // first broadcast it handles.
            registerReceiver(completeReceiver, intentFilter);
        } catch (Exception e) {
            closeProgress();
            L.e("TAG", e.getMessage());
            ToastUtil.show("下载失败,请重新下载。");
        }
    }

    /**
     * The tip dialog is built on first use and reused after that.
     */
    private void showTipDialog() {
        if (alertIOSDialog == null) {
            alertIOSDialog = new AlertIOSDialog(GoodsDetailActivity.this).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("")
                    .setMsg("图片已保存至相册，文案已复制成功")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(14)))
                    .setPosBtnColor("#FF041F")
                    .setPoBtn("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertIOSDialog != null) {
                                alertIOSDialog.dismiss();
                            }
                        }
                    }).show();
        } else {
            alertIOSDialog.show();
        }
    }

    /**
     * 分享微信
     */
    private void showWechatDialog() {

        // The share dialog is built once. On a click, the share request goes out before the other
        // app is launched, so it is sent even when that app is missing.
        if (shareSourceMaterialDialog == null) {
            shareSourceMaterialDialog = new ShareSourceMaterialDialog(GoodsDetailActivity.this, "")
                    .builder().setBgImage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                shareSourceMaterialLoad();

                                if (shareSourceMaterialDialog != null) {
                                    shareSourceMaterialDialog.dismiss();
                                }

                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // The launch uses a new task, so the other app's launcher activity
                                // opens in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
                            }
                        }
                    }).show();
        } else {
            shareSourceMaterialDialog.show();
        }
    }

    private void shareSourceMaterialLoad() {
        final Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        // id and token are only sent when a user is logged in.
        if (app.getmLoginUser() !=null){
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
        }
        map.put("material_id", "" + material_id);
        // verify is computed from the map as filled so far, so it must stay the last put. Any
        // parameter added after it is not covered.
        map.put("verify", StringUtils.convertToVerify(map));

        String jsonObject = StringUtils.convertToJsonParams(map);
        L.e("GoodsDetailActivity.class", "参数:" + jsonObject);
        //请求数据
        RetrofitRequestManager.getInstance().shareSourceMaterial(jsonObject, new ShareSourceMaterialLoadListener() {
            @Override
            public void shareSourceMaterialOnSuccess(Object response) {
                String stTextLoad = GsonUtil.GsonString(response);
                if (!TextUtils.isEmpty(stTextLoad)) {
                    Map<String, String> data = GsonUtil.GsonToMaps(stTextLoad);
                    String resultMessage = data.get("resultMessage");
                    String code = data.get("resultCode");
                }
            }

            @Override
            public void shareSourceMaterialOnFailed(String msg) {

            }
        });
    }


    /**
     * Maps a task channel to its badge drawable. Values other than 1 to 4 return -1, which is not
     * a resource id, so callers must check before using it.
     */
    private int getPIcInt(int taskChannel) {
        if (taskChannel == 4) {
            return R.drawable.changjiazhixiao_pic;
        } else if (taskChannel == 1) {
            return R.drawable.tonghuo_pic;
        } else if (taskChannel == 3) {
            return R.drawable.kuajingou_pic;
        } else if (taskChannel == 2) {
            return R.drawable.konghuo_pic;
        }
        return -1;
    }

    /**
     * Binds the purchase popup's views and their handlers.
     */
    class PopHolder {
        private ImageView popImage;
        private TextView popTitle;
        private EditText popBuyCount;
        private TextView popPrice;
        private Button popDecrease;
        private Button popInDecrease;
        private TextView pop_store;
        private TextView popType;
        private FloatPopGoodView popContent;
        private Button popSureBtn;
        private ImageView popCancleImage;
        private RelativeLayout popCancleRel;

        public PopHolder(View view) {
            popImage = (ImageView) view.findViewById(R.id.pop_goods_image);
            popTitle = (TextView) view.findViewById(R.id.pop_goods_title);
            popPrice = (TextView) view.findViewById(R.id.pop_price);
            pop_store = (TextView) view.findViewById(R.id.pop_store);
            popCancleRel = (RelativeLayout) view.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) view.findViewById(R.id.delete_pop_btn_image);
            popBuyCount = (EditText) view.findViewById(R.id.et_amount);
            popBuyCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The cursor is moved to the end after every change, including setText
                        // from the buttons, so typing continues after the digits.
                        popBuyCount.setSelection(text.length());
                    }
                }
            });
            // The amount field must hold an integer when the holder is built. Empty or non-numeric
            // text throws NumberFormatException.
            currentCount = Integer.valueOf(popBuyCount.getText().toString());
            popDecrease = (Button) view.findViewById(R.id.btn_decrease);
            popDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_根据倍数购弹出框的增加按钮");
                    // The count only drops while it is above small_num. With small_num 2, a count
                    // of 3 becomes 2, and the next tap shows the minimum-purchase toast.
                    if (currentCount > taidelOB.small_num) {
                        currentCount--;
                        popBuyCount.setText(currentCount + "");
                    } else {
                        ToastUtil.show("最低起购" + taidelOB.small_num + "件");
                    }
                }
            });
            popInDecrease = (Button) view.findViewById(R.id.btn_increase);
            popInDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_根据倍数购弹出框的减少按钮");
                }
            });
            popContent = (FloatPopGoodView) view.findViewById(R.id.pop_content);
            popType = (TextView) view.findViewById(R.id.type_pop);
            popSureBtn = (Button) view.findViewById(R.id.sure_btn);
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
