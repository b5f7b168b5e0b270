package com.ixvanex.elec.pandemimi.list_type;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CouponVoucherGoodBotmDialog;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CouponRedPacketOB;
import com.ixvanex.elec.pandemimi.ob.ExpressTypeOB;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.FavoriteEventOB;
import com.ixvanex.elec.pandemimi.ob_event.SeckillEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.AlertCommandContentDialog;
import com.ixvanex.elec.pandemimi.view.ShareSourceMaterialDialog;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情页面
 */
@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    public static TypeModelOB modelOB;
    private App app;
    private int collection = -1;
    @ViewInject(id = R.id.favorite_un_is)
    private ImageView favorite_un_is;
    public static int position = 0;
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    private GoodsTaidelOB taidelOB;

    private CommonDialog commonDialog;
    private AlertCommandContentDialog alertCommandContentDialog;
    private AlertIOSDialog alertIOSDialog;
    private ShareSourceMaterialDialog shareSourceMaterialDialog;
    private CommonDialog shareSourceMaterialMainDialog;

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
                        ResponseBodyOB isJoinFavorite = JsonUtils.getIsJoinFavorite(response);
                        if (isJoinFavorite != null) {
                            if (isJoinFavorite.resultCode == 1) {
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
                            } else if (isJoinFavorite.resultCode == 10) {
                                //账号登录过期,请重新登录
                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, isJoinFavorite.resultMessage, Toast.LENGTH_SHORT).show();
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
                if (requestCode == 10100) {
                    if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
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
            Intent intent = new Intent(CartEditorBuyReceiver.ACTION);
            intent.putExtra("NoOparetor",true);
            sendBroadcast(intent);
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

    private AlertCustomerDialog dialog;
    private AlertIOSDialog iosDialog;
    private AlertCustomerDialog customerDialog;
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
            if (Build.VERSION.SDK_INT>=23){
                XPermissionUtils.requestPermissions(GoodsDetailActivity.this, 10, new String[]{}, new XPermissionUtils.OnPermissionListener() {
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
    private CouponVoucherGoodBotmDialog botmDialog;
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


}
