/*
 * Shows a store's settings screen: onCreate copies the store's id, picture, name, mobile,
 * pay-password flag and notice texts from the launching intent into a StoreInfoOB, then fills the
 * logo, name and phone views from it. Clickable rows open the password, phone, shipping address
 * and pay-password screens, each with the enter animation. The activity stays registered on the
 * default EventBus from onCreate until onDestroy. When a password or phone change reports success
 * over the bus, it broadcasts a refresh event and closes itself.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.order.ShipAddressActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.UpdatePayPasswordActivity;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;
import com.ixvanex.elec.pandemimi.ob_event.SettingEventOB;
import com.ixvanex.elec.pandemimi.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RootLayout(layout = R.layout.activity_shop_list)
public class ShopListActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private static final String TAG = "ShopListActivity.class";

    @ViewInject(id = R.id.store_image)
    private CircleImageView mImageView;                             //图片logo
    @ViewInject(id = R.id.name_shop_setting_icon_name)
    private TextView storeName;                                     //商店名字
    @ViewInject(id = R.id.phone_number_shop_setting_icon_number)
    private TextView phoneeName;                                    //手机号码
    @ViewInject(id = R.id.back_rela, click = "onBack")
    private RelativeLayout backRela;                                //返回按钮
    @ViewInject(id = R.id.name_shop_setting, click = "onShopName")
    private RelativeLayout name_shop_setting;                       //商家名字
    @ViewInject(id = R.id.name_top_shop_setting, click = "onNameTopSetting")
    private RelativeLayout name_top_shop_setting;                   //商家头像
    @ViewInject(id = R.id.address_shop_setting, click = "onShopAddress")
    private RelativeLayout address_shop_setting;                    //收货地址
    @ViewInject(id = R.id.bank_card_shop_setting, click = "onShopBank")
    private RelativeLayout bank_card_shop_setting;                  //银行卡
    @ViewInject(id = R.id.update_password_shop_setting, click = "onUpdatePass")
    private RelativeLayout update_password_shop_setting;            //修改密码
    @ViewInject(id = R.id.pay_password, click = "onPayPasswordSetting")
    private RelativeLayout pay_password;                            //设置支付密码
    @ViewInject(id = R.id.pay_word)
    private TextView pay_word;
    @ViewInject(id = R.id.phone_number_shop_setting, click = "onUpdatePhone")
    private RelativeLayout phone_number_shop_setting;               //修改电话号码

    private App app;

    /**
     * Built in onCreate, read by onPayPasswordSetting, and set back to null in onDestroy.
     */
    public StoreInfoOB storeInfoOB;


    /**
     * The slide transition is applied right after finish so it replaces the default closing
     * animation.
     */
    public void onBack(View view){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 订阅事件
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            storeInfoOB = new StoreInfoOB();
            // Prefixing "" turns a missing extra into the text "null" rather than a null
            // reference; with no "name" extra, storeName shows "null".
            String id = ""+intent.getStringExtra("id");
            String shop_front_pic = ""+intent.getStringExtra("shop_front_pic");
            String name = ""+intent.getStringExtra("name");
            String mobile = ""+intent.getStringExtra("mobile");
            // A missing flag defaults to 0, which onPayPasswordSetting treats as no pay password
            // set yet.
            int has_pay_password = intent.getIntExtra("has_pay_password",0);
            String goods_notice = ""+intent.getStringExtra("goods_notice");
            String user_notice = ""+intent.getStringExtra("user_notice");
            String system_notice = ""+intent.getStringExtra("system_notice");

            storeInfoOB.id = id;
            storeInfoOB.shop_front_pic = shop_front_pic;
            storeInfoOB.name = name;
            storeInfoOB.mobile = mobile;
            storeInfoOB.has_pay_password = has_pay_password;
            storeInfoOB.goods_notice = goods_notice;
            storeInfoOB.user_notice = user_notice;
            storeInfoOB.system_notice = system_notice;
        }

        // storeInfoOB can only be null here when no intent was available, so the user is told to
        // re-enter and the screen closes before any view is filled.
        if (storeInfoOB == null){
            ToastUtil.show("数据信息异常,请重新进入");
            onBackAnima();
            return ;
        }

        // The application object supplies the shared imageLoader used for the logo.
        app = (App)getApplicationContext();

        app.imageLoader.displayImage(storeInfoOB.shop_front_pic,mImageView);
        storeName.setText(storeInfoOB.name);
        phoneeName.setText(storeInfoOB.mobile);
    }



    @Override
    protected void onDestroy() {
        // Dropping the store data and dismissing any open progress dialog come before the
        // framework teardown.
        storeInfoOB = null;
        closeProgress();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onUpdatePass(View view){
        startActivity(new Intent(this, UpdatePasswordActivity.class));
        onEnterAnima();
    }

    public void onUpdatePhone(View view){
        startActivity(new Intent(this, UpdateOldPhoneActivity.class));
        onEnterAnima();
    }

    @Subscribe
    public void onMessage(SettingEventOB ob){
        if (ob != null){
            if (ob.isUpdatePassSuccess){
                SettingEventOB registerEvent = new SettingEventOB();
                registerEvent.isUpdateRefesh = true;
                EventBus.getDefault().post(registerEvent);
                onBackAnima();
            }else if (ob.isUpdatePhoneSuccess){
                SettingEventOB registerEvent = new SettingEventOB();
                registerEvent.isUpdateRefesh = true;
                EventBus.getDefault().post(registerEvent);
                onBackAnima();
            }else if (ob.isUpdateRefesh){

            }
        }
    }


    /**
     * The name and avatar rows are clickable, but both handlers are empty.
     */
    public void onShopName(View view){

    }

    public void onNameTopSetting(View view){

    }

    /**
     * 收货地址
     * @param view
     */
    public void onShopAddress(View view){
        Intent intent = new Intent(this, ShipAddressActivity.class);
        intent.putExtra("isSetting",true);
        startActivity(intent);
        onEnterAnima();
    }

    /**
     * 银行卡
     * @param view
     */
    public void onShopBank(View view){

    }

    @Override
    protected void onResume() {
        super.onResume();
        //MobclickAgent统计自定义名称
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //MobclickAgent统计自定义名称
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the custom animation, and the event is still passed on to the
        // superclass, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*** 支付密码设置 */
    public void onPayPasswordSetting(View view){
        try {
            if (storeInfoOB == null){
                ToastUtil.show("数据信息异常,请重新进入");
                onBackAnima();
                return ;
            }
            // A value of 0 titles the next screen as setting a pay password and 1 as resetting it.
            // Any other value adds no titleText extra. The store's mobile goes along as
            // accountNumber.
            int has_pay_password = storeInfoOB.has_pay_password;
            Intent intent = new Intent(this, UpdatePayPasswordActivity.class);
            intent.putExtra("accountNumber",storeInfoOB.mobile);
            if (has_pay_password == 0){
                intent.putExtra("titleText","设置支付密码");
            }else if (has_pay_password == 1){
                intent.putExtra("titleText","重置支付密码");
            }
            startActivity(intent);
            onEnterAnima();
        }catch (Exception e){
            L.e(TAG,"onPayPasswordSetting Error："+e.getMessage());
        }
    }




}
