/*
 * Lets the user switch three notification types (goods, system and user) on or off, each drawn as
 * an ImageView whose tag holds a Boolean state. onCreate seeds each switch from the intent extras.
 * A click flips the switch at once and opens a non-cancelable confirmation dialog. Cancelling
 * flips it back, while confirming calls settingMessage, which posts the new value and flips the
 * switch back if the server rejects it or the request fails. currentBox marks the switch still
 * awaiting a dialog answer, so onStop can undo that flip if the activity stops first, and each
 * successful change posts a SettingEventOB on EventBus and calls the push tag receiver's
 * sendMessage.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.PushTagReceiver;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;
import com.ixvanex.elec.pandemimi.ob_event.SettingEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:消息提醒界面设置
 */
@RootLayout(layout = R.layout.activity_message_notice)
public class MessageNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Simple class name, used both as the analytics page name in onResume and onPause and as the
     * log tag.
     */
    private String TAG = getClass().getSimpleName();

    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout backRela;

    //商品消息设置开关
    @ViewInject(id = R.id.message_checkbox)
    private ImageView messageBox;

    //系统消息设置开关
    @ViewInject(id = R.id.system_checkbox)
    private ImageView systemBox;

    //用户消息设置开关
    @ViewInject(id = R.id.user_checkbox)
    private ImageView userBox;

    private AlertCustomerDialog customerDialog;

    /**
     * The single confirmation dialog; setRequestDialog dismisses any previous one before building
     * a new one, and onStop dismisses it too.
     */
    private AlertIOSDialog dialog = null;
    private App app;
    /**
     * Switch whose flip from onClick is waiting for a dialog answer. It is non-null only between
     * showing the dialog and pressing a button, which tells onStop what to revert.
     */
    private ImageView currentBox;


    /**
     * overridePendingTransition is called right after finish so the closing screen uses these
     * slide animations.
     */
    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Holds the three notice flags as strings read from the intent extras; onDestroy sets it back
     * to null.
     */
    public StoreInfoOB storeInfoOB;

    private PushTagReceiver pushTagReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);

        //创建广播接收对象，注册事件
        pushTagReceiver = new PushTagReceiver(MessageNoticeActivity.this);
        // The receiver is created before the data check below, so even the early-exit path leaves
        // a non-null receiver for onDestroy's unregisterReceiver call.
        pushTagReceiver.registerAction();

        Intent intent = getIntent();
        // storeInfoOB stays null only when there is no intent; missing extras just leave null
        // fields, which the checks below show as off.
        if (intent != null) {
            storeInfoOB = new StoreInfoOB();
            storeInfoOB.goods_notice = intent.getStringExtra("goods_notice");
            storeInfoOB.user_notice = intent.getStringExtra("user_notice");
            storeInfoOB.system_notice = intent.getStringExtra("system_notice");
        }

        if (storeInfoOB == null) {
            ToastUtil.show("数据信息异常,请重新进入");
            onBackAnima();
            return;
        }

        app = (App) getApplicationContext();

        String goods_notice = storeInfoOB.goods_notice;
        String system_notice = storeInfoOB.system_notice;

        String user_notice = storeInfoOB.user_notice;

        // Only the exact string "1" turns a switch on; null, empty, "0" or any other value shows
        // it off. The Boolean tag set here is read by every later toggle and revert.
        if (!TextUtils.isEmpty(goods_notice) && goods_notice.equals("1")) {
            messageBox.setImageResource(R.drawable.addr_on);
            messageBox.setTag(true);
        } else {
            messageBox.setImageResource(R.drawable.addr_off);
            messageBox.setTag(false);
        }

        if (!TextUtils.isEmpty(system_notice) && system_notice.equals("1")) {
            systemBox.setImageResource(R.drawable.addr_on);
            systemBox.setTag(true);
        } else {
            systemBox.setImageResource(R.drawable.addr_off);
            systemBox.setTag(false);
        }

        if (!TextUtils.isEmpty(user_notice) && user_notice.equals("1")) {
            userBox.setImageResource(R.drawable.addr_on);
            userBox.setTag(true);
        } else {
            userBox.setImageResource(R.drawable.addr_off);
            userBox.setTag(false);
        }

        // Listeners are attached only after every tag is set, because onClick casts the tag to
        // boolean and a null tag would fail the unboxing.
        messageBox.setOnClickListener(this);
        systemBox.setOnClickListener(this);
        userBox.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver pairs with the receiver set up in onCreate; closeProgress hides any
        // progress still shown for an unfinished request.
        storeInfoOB = null;
        unregisterReceiver(pushTagReceiver);
        closeProgress();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima and then still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * type is the request field name, such as "goods_notice", and typeValue is the wanted value,
     * "0" or "1". When called from onClick, checkBox has already been flipped to that wanted
     * state.
     */
    public void setRequestDialog(String msg, final String type, final String typeValue, final ImageView checkBox) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            currentBox = checkBox;
            dialog = new AlertIOSDialog(this).builder();
            // With setCancelable(false), the two buttons and onStop are the only ways this dialog
            // closes, so each shown dialog ends in confirm, cancel or the onStop revert.
            dialog.setMsg(msg)
                    .setCancelable(false)
                    .setTitle("消息提醒设置")
                    .setPoBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cleared before the request starts so onStop no longer reverts this
                            // switch; from here on, settingMessage handles any revert.
                            currentBox = null;
                            settingMessage(type, typeValue, checkBox);
                        }
                    })
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentBox = null;
                            // Undoes onClick's flip. For example, a switch that was off, tapped
                            // and so drawn on with tag true, goes back to off.
                            if ((boolean) checkBox.getTag()) {
                                checkBox.setTag(false);
                                checkBox.setImageResource(R.drawable.addr_off);
                            } else {
                                checkBox.setTag(true);
                                checkBox.setImageResource(R.drawable.addr_on);
                            }
                        }
                    }).setPosBtnColor("#E93421")
                    .show();

            dialog.setOnDismissListener(new AlertIOSDialog.IOSDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if ((boolean) checkBox.getTag()) {
                    } else {
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 改变消息状态
     */
    public void settingMessage(String type, String typeValue, final ImageView checkBox) {
        // Without a logged-in user, this hands off to checkLoginUser and returns before showing
        // progress or sending anything.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            // Each later exit pairs this with closeProgress: both request callbacks and the catch
            // block.
            showProgress();
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            map.put("" + type, typeValue);
            // verify is computed over the five entries already in the map and added last, so it is
            // not part of its own input. A new parameter must be put before this line to be
            // covered by it.
            map.put("verify", StringUtils.convertToVerify(map));

            String params = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post("" + Settings.STROES_CHANGE_BASE_INFO, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB storesBaseInfo = JsonUtils.getStoresBaseInfo(result);
                        // resultCode 1 is handled as saved, 10 as an expired login, and any other
                        // code as a rejection whose resultMessage is shown.
                        if (storesBaseInfo.resultCode == 1) {
                            SettingEventOB settingEventOB = new SettingEventOB();
                            settingEventOB.isUpdateRefesh = true;
                            EventBus.getDefault().post(settingEventOB);
                            // Both branches keep the tag as onClick already set it and only redraw
                            // it. For example, turning goods notices off left the tag false, so it
                            // stays false and shows the off image.
                            if (!(boolean) checkBox.getTag()) {//关闭消息提醒
                                checkBox.setTag(false);
                                checkBox.setImageResource(R.drawable.addr_off);
                            } else {//打开消息提醒
                                checkBox.setTag(true);
                                checkBox.setImageResource(R.drawable.addr_on);
                            }
                            ToastUtil.show("修改成功");
                            pushTagReceiver.sendMessage();
                        } else if (storesBaseInfo.resultCode == 10) {
                            // On an expired login this opens MainActivity with App_Exit and
                            // App_Login both true, closes this screen and shows a long toast.
                            Intent intent = new Intent(MessageNoticeActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                            finish();
                            Toast.makeText(MessageNoticeActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {//设置失败  显示真实的开关状态
                            ToastUtil.show("" + storesBaseInfo.resultMessage);
                            // Reverts the optimistic flip. For example, a request to switch a
                            // notice off ("0") left the tag false, so a rejection sets it back to
                            // true and redraws it as on.
                            if ((boolean) checkBox.getTag()) {//打开消息提醒
                                checkBox.setTag(false);
                                checkBox.setImageResource(R.drawable.addr_off);
                            } else {//关闭消息提醒
                                checkBox.setTag(true);
                                checkBox.setImageResource(R.drawable.addr_on);
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request reverts the same way, returning the switch to the state it
                    // showed before the click.
                    if ((boolean) checkBox.getTag()) {//打开消息提醒
                        checkBox.setTag(false);
                        checkBox.setImageResource(R.drawable.addr_off);
                    } else {//关闭消息提醒
                        checkBox.setTag(true);
                        checkBox.setImageResource(R.drawable.addr_on);
                    }

                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request also closes the progress and
            // reverts the switch, as onReqFailed does.
            L.e(TAG, "settingMessage Error:" + e.getMessage());
            closeProgress();
            if ((boolean) checkBox.getTag()) {//打开消息提醒
                checkBox.setTag(false);
                checkBox.setImageResource(R.drawable.addr_off);
            } else {//关闭消息提醒
                checkBox.setTag(true);
                checkBox.setImageResource(R.drawable.addr_on);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both dialogs are dismissed and cleared when the activity is no longer visible, so none
        // is left attached to a hidden screen.
        if (customerDialog != null) {
            customerDialog.dismiss();
            customerDialog = null;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // A dialog still open at stop time leaves a flipped switch with no answer. Flipping it
        // back here restores the state shown before the click.
        if (currentBox != null) {
            if ((boolean) currentBox.getTag()) {
                currentBox.setTag(false);
                currentBox.setImageResource(R.drawable.addr_off);
            } else {
                currentBox.setTag(true);
                currentBox.setImageResource(R.drawable.addr_on);
            }
            currentBox = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case flips the tapped switch first and then asks for confirmation, so the value
        // sent is the new state. A switch that is on (tag true) becomes off and sends "0", and one
        // that is off becomes on and sends "1".
        String requestTitle = "", requestType = "";
        switch (v.getId()) {
            case R.id.message_checkbox://商品消息
                if ((boolean) messageBox.getTag()) {
                    messageBox.setImageResource(R.drawable.addr_off);
                    messageBox.setTag(false);
                    requestTitle = "是否要关闭商品消息通知?";
                    requestType = "0";
                } else {
                    messageBox.setImageResource(R.drawable.addr_on);
                    messageBox.setTag(true);
                    requestTitle = "是否要打开商品消息通知?";
                    requestType = "1";
                }
                setRequestDialog("" + requestTitle, "goods_notice", requestType, messageBox);
                break;
            case R.id.system_checkbox://系统消息
                if ((boolean) systemBox.getTag()) {
                    systemBox.setImageResource(R.drawable.addr_off);
                    systemBox.setTag(false);
                    requestTitle = "是否要关闭系统消息通知?";
                    requestType = "0";
                } else {
                    systemBox.setImageResource(R.drawable.addr_on);
                    systemBox.setTag(true);
                    requestTitle = "是否要打开系统消息通知?";
                    requestType = "1";
                }

                setRequestDialog("" + requestTitle, "system_notice", requestType, systemBox);
                break;
            case R.id.user_checkbox://用户消息
                if ((boolean) userBox.getTag()) {
                    userBox.setImageResource(R.drawable.addr_off);
                    userBox.setTag(false);
                    requestTitle = "是否要关闭用户消息通知?";
                    requestType = "0";
                } else {
                    userBox.setImageResource(R.drawable.addr_on);
                    userBox.setTag(true);
                    requestTitle = "是否要打开用户消息通知?";
                    requestType = "1";
                }

                setRequestDialog(requestTitle, "user_notice", requestType, userBox);
                break;
        }
    }
}
