package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;//购买的商品数

    public static TypeModelOB modelOB;
    @ViewInject(id = R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(id = R.id.iv_share)
    private ImageView iv_share;
    @ViewInject(id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(click = "onshareMsg", id = R.id.share)
    private ImageView share;

    private App app;

    private AlertIOSDialog iosDialog;

    private String goodsId = "";

    @ViewInject(id = R.id.model_scrollview_refresh)
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private GoodsTaidelOB taidelOB;
    @ViewInject(id = R.id.fl_top)
    private FrameLayout fl_top;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;
    // 顶部搜索
    @ViewInject(id = R.id.top_search_view)
    private RelativeLayout top_search_view;

    @ViewInject(id = R.id.goods_title)
    private TextView goods_title;

    // 优惠列表 上面 阶梯购物 下面是 订单返利
    private List<String> reductionTxtArrList = new ArrayList<>();
    private List<String> rebateTxtArrList = new ArrayList<>();

    // banner图片路径
    private List<String> detail_photo = new ArrayList<>();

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
            // The minimum is enforced again below, because the field is overwritten with
            // rightStart at the end.
            if (rightStart < taidelOB.small_num) {
                et_amount.setText(String.valueOf(taidelOB.small_num));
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
        int height = top_search_view.getMeasuredHeight();
        return height;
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
                                    taidelOB.shareMessageOB.setType(1);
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
}
