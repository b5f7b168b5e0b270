/*
 * Carries cart edits from screens to the server through a broadcast that the app sends to itself.
 * The sendMessage overloads pack their arguments as extras, and send() stamps the package and a
 * sender tag onto each intent. Once registerAction has run, onReceive accepts only intents that
 * carry that tag and come from a logged-in user. With a goods_id it edits one item through
 * RetrofitRequestManager; without one, updateCart uploads the whole local cart with duplicate
 * goods removed. Results reach screens as EventBus posts of CartBuyOB or CartEditorEventOB, and
 * the NoOparetor flag silences those posts.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.mivifen.listener.EditCartListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车商品编辑广播
 */

public class CartEditorBuyReceiver extends BroadcastReceiver {

    /**
     * Every sendMessage overload uses this as the intent action, and onReceive checks it again, so
     * the sending side and the receiving side must keep the same value.
     */
    public static String ACTION = "com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver";
    private String TAG = "CartEditorBuyReceiver.class";
    /**
     * A random tag generated once when the class loads. send() attaches it, and onReceive drops
     * any intent whose sender extra differs, so it acts only on broadcasts this class built in the
     * same process.
     */
    private static final String SENDER = UUID.randomUUID().toString();
    private Context context;
    private LocalBroadcastManager broadcastManager;
    private CartEditorBuyReceiver receiver;
    private App app;

    /**
     * The stored context is used for registering, sending and the package name, while onReceive
     * works with the context it is handed.
     */
    public CartEditorBuyReceiver(Context context) {
        this.context = context;
        this.receiver = this;
    }

    /**
     * The receiver is registered on its context, which is where the screens unregister it.
     */
    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        L.d("typeName", ACTION + "/");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Registration goes through the context, the same way send() broadcasts, so the two sides
        // meet; a receiver registered only with LocalBroadcastManager would not hear these
        // intents.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Carries no goods_id, so onReceive takes the whole-cart upload path and echoes typeName and
     * type in the resulting event.
     */
    public void sendMessage(String typeName, int type, String orderType) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("typeName", typeName);
        intent.putExtra("type", type);
        L.d("typeName", typeName + "/" + type);
        intent.putExtra("order_type", orderType);
        send(intent);
    }

    /**
     * Also carries no goods_id, so it triggers the whole-cart upload; events echo the typeName and
     * type given here.
     */
    public void sendMessage(String typeName, int type) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("typeName", typeName);
        intent.putExtra("type", type);
        L.d("typeName", typeName + "/" + type);
        send(intent);
    }

    /**
     * Whole-cart upload with no typeName or type, so those arrive in onReceive as null and -1.
     * When NoOparetor is true, no event reaches screens whatever the server answers.
     */
    public void sendMessage(boolean NoOparetor) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("NoOparetor", NoOparetor);
        send(intent);
    }

    /**
     * Single-item edit of selection and quantity: with a non-empty goods_id, onReceive sends
     * goods_id, is_selected and num to the edit-cart call.
     */
    public void sendMessage(boolean NoOparetor, String goods_id,
                            int is_selected, String num) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("NoOparetor", NoOparetor);
        intent.putExtra("isSelect", is_selected);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("num", num);
        send(intent);
    }

    /**
     * The attribute, express, address and shop values only come back in updateCart's success
     * event, which runs only when goods_id is empty. With a goods_id, the single-item path ignores
     * them.
     */
    public void sendMessage(String typeName, int type, String goods_id,
                            String attr_ids, String attr_value, String num, int express_id, String address_id,int shop_id) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("typeName", typeName);
        intent.putExtra("type", type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("attr_ids", attr_ids);
        intent.putExtra("attr_value", attr_value);
        intent.putExtra("num", num);
        intent.putExtra("express_id", express_id);
        intent.putExtra("address_id", address_id);
        intent.putExtra("shop_id", shop_id);
        send(intent);
    }

    private void send(Intent intent) {
        // Setting the package keeps the broadcast inside this app, and onReceive checks the sender
        // extra before doing anything else.
        intent.setPackage(context.getPackageName());
        intent.putExtra("sender", SENDER);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e(TAG, ACTION);
        if (intent != null) {
            // Missing extras fall back to defaults: isSelect becomes 0, type -1, express_id -1 and
            // shop_id 0, and missing strings are null.
            boolean NoOparetor = intent.getBooleanExtra("NoOparetor", false);
            int is_selected = intent.getIntExtra("isSelect", 0);
            int type = intent.getIntExtra("type", -1);
            final String goods_id = intent.getStringExtra("goods_id");
            String attr_ids = intent.getStringExtra("attr_ids");
            String attr_value = intent.getStringExtra("attr_value");
            final String num = intent.getStringExtra("num");
            String typeName = intent.getStringExtra("typeName");
            int express_id = intent.getIntExtra("express_id", -1);
            int shop_id = intent.getIntExtra("shop_id", 0);
            String address_id = intent.getStringExtra("address_id");
            boolean isCartEditorDeleteSuccess = intent.getBooleanExtra("isCartEditorDeleteSuccess", false);
            String action = intent.getAction();
            // Both the action and the sender tag must match; any other intent is ignored with
            // nothing but the log line above.
            if (!TextUtils.isEmpty(action) && ACTION.equals(action)
                    && SENDER.equals(intent.getStringExtra("sender"))) {
                // This also sets the app field, which updateCart reads for the user id and token,
                // so updateCart must only run after this assignment.
                app = (App) context.getApplicationContext();
                if (app.getmLoginUser() != null) {
                    try {
                        // Without a goods_id the whole local cart is uploaded instead, and the
                        // page hears the result through the event's typeName and type.
                        if (TextUtils.isEmpty(goods_id)) {
                            updateCart(context, NoOparetor, type, goods_id, attr_ids, attr_value, num, typeName, express_id, shop_id, address_id);
                            return;
                        }
                        // Because of the string concatenation below, a null num or goods_id is
                        // sent as the text "null". The verify value is computed over the entries
                        // put before it, so verify must be added last.
                        final Map<String, String> requestParams = new ParamsMap();
                        requestParams.put("app_version", Settings.APP_VERSION);
                        //校验参数
                        requestParams.put("id", "" + app.getmLoginUser().id);
                        requestParams.put("token", "" + app.getmLoginUser().token);
                        requestParams.put("goods_id", "" + goods_id);
                        requestParams.put("is_selected", "" + is_selected);
                        requestParams.put("num", "" + num);
                        String verify_md5 = StringUtils.convertToVerify(requestParams);
                        requestParams.put("verify", verify_md5);
                        //APP转json
                        String Params = StringUtils.convertToJsonParams(requestParams);
                        RetrofitRequestManager requestManager = RetrofitRequestManager.getInstance();
                        requestManager.editCart(Params, new EditCartListener() {
                            @Override
                            public void onSuccessResult(Object o) {
                                // The response object is turned back into JSON and read as a map,
                                // so numbers arrive as doubles; that is why resultCode is cast to
                                // double before it is compared with 1 and 10.
                                String result = GsonUtil.GsonString(o);
                                if (!TextUtils.isEmpty(result)) {
                                    CartEditorEventOB cartEditorEventOB = new CartEditorEventOB();
                                    Map<String, Object> readMap = GsonUtil.GsonToMaps(result);
                                    if (readMap == null) return;
                                    double resultCode = (double) readMap.get("resultCode");
                                    String resultMessage = (String) readMap.get("resultMessage");
                                    if (resultCode == 1) {
                                        // NoOparetor is checked in each branch, so a silenced edit
                                        // posts nothing whatever the code. With code 1, a
                                        // CartBuyOB carrying the sent selection, goods id and
                                        // quantity is posted instead of a CartEditorEventOB.
                                        if (NoOparetor) {
                                            return;
                                        }
                                        CartBuyOB cartBuyOB = new CartBuyOB();
                                        cartBuyOB.is_selected = is_selected;
                                        cartBuyOB.goods_id = goods_id;
                                        cartBuyOB.num = num;
                                        EventBus.getDefault().post(cartBuyOB);
                                    } else if (new Double(resultCode).intValue() == 10) {
                                        if (NoOparetor) {
                                            return;
                                        }
                                        cartEditorEventOB.type = type;
                                        cartEditorEventOB.typeName = typeName;
                                        cartEditorEventOB.statusCode = 10;
                                        cartEditorEventOB.isCartEditorSuccess = true;
                                        EventBus.getDefault().post(cartEditorEventOB);
                                    } else {
                                        if (NoOparetor) {
                                            return;
                                        }
                                        cartEditorEventOB.type = type;
                                        cartEditorEventOB.typeName = typeName;
                                        cartEditorEventOB.statusCode = new Double(resultCode).intValue();
                                        cartEditorEventOB.resultMessage = resultMessage;
                                        cartEditorEventOB.isCartEditorSuccess = false;
                                        EventBus.getDefault().post(cartEditorEventOB);
                                    }
                                }
                            }

                            @Override
                            public void OnFailedResult(String errorMessage) {
                                // A network failure only shows a toast and posts no event, even
                                // when NoOparetor is false, unlike the failure path in updateCart.
                                ToastUtil.show(errorMessage);
                            }
                        });
                    } catch (Exception e) {
                        // An error while the request is being built becomes an event with the
                        // exception message and typeName, the success flag true and no status
                        // code, whatever NoOparetor says.
                        L.e(TAG, "onReceive Error:" + e.getMessage());
                        CartEditorEventOB eventOB = new CartEditorEventOB();
                        eventOB.resultMessage = e.getMessage();
                        eventOB.typeName = typeName;
                        eventOB.isCartEditorSuccess = true;
                        EventBus.getDefault().post(eventOB);
                    }
                } else {
                    L.e(TAG, "onReceive LoginUser");
                }
            }
        }
    }

    /**
     * Uploads every local cart row and reports the outcome with the message's own fields. It reads
     * the app field that onReceive sets just before calling it.
     */
    private void updateCart(Context context, final boolean NoOparetor,
                            final int type,
                            final String goods_id,
                            final String attr_ids,
                            final String attr_value,
                            final String num,
                            final String typeName, final int express_id, final int shop_id,
                            final String address_id) {

        List<CartBuyOB> cartBuyAllData = CartBuyUpdateUtils.getInstance(context).getCartBuyAllData();
        L.e(TAG, "数据库数据:" + cartBuyAllData.size());
        if (cartBuyAllData != null) {
            for (CartBuyOB cartBuyOB : cartBuyAllData) {
                L.e(TAG, "数据库数据:" + cartBuyOB.toString());
            }
        }
        // Removes each later row whose goods_id matches an earlier one, keeping the first. i--
        // makes the loop look again at the index the next row shifts into. For example, ids
        // A,B,A,C: at i=2 the A matches j=0 and is removed, i drops to 1, the loop moves on to 2
        // (now C), and A,B,C remain.
        for (int i = 0; i < cartBuyAllData.size(); i++) {
            for (int j = 0; j < i; j++) {
                if (cartBuyAllData.get(i).goods_id.equals(cartBuyAllData.get(j).goods_id)) {
                    cartBuyAllData.remove(i);
                    i--;
                    break;
                }
            }
        }

        //参数请求Map
        Map<String, String> requestParams = new ParamsMap();
        //校验参数
        requestParams.put("app_type", Settings.APP_TYPE);
        requestParams.put("app_version", Settings.APP_VERSION);
        requestParams.put("id", "" + app.getmLoginUser().id);
        requestParams.put("token", "" + app.getmLoginUser().token);
        //校验参数
        String verify_md5 = StringUtils.convertToVerify(requestParams);
        requestParams.put("verify", verify_md5);
        requestParams.put("cart", StringUtils.convertToCart(cartBuyAllData));
        //APP转json
        String Params = StringUtils.convertToJsonParams(requestParams);

        // Sent through the app's OkHttp helper to CART_EDITOR_CART, not through
        // RetrofitRequestManager as the single-item path is.
        app.mOkHttpClientUtils.post(Settings.CART_EDITOR_CART, Params, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    L.e(TAG, "result:" + result);
                    CartEditorEventOB cartEditorEventOB = new CartEditorEventOB();
                    ResponseBodyOB editorOB = JsonUtils.getCartEditorUpdateToServer(result);
                    if (editorOB != null) {
                        // Success echoes every field of the triggering message back with
                        // statusCode 1; isCartEditorSuccess is left unset here.
                        if (editorOB.resultCode == 1) {
                            if (NoOparetor) {
                                return;
                            }
                            cartEditorEventOB.goods_id = goods_id;
                            cartEditorEventOB.attr_ids = attr_ids;
                            cartEditorEventOB.attr_value = attr_value;
                            cartEditorEventOB.num = num;
                            cartEditorEventOB.type = type;
                            cartEditorEventOB.typeName = typeName;
                            cartEditorEventOB.express_id = express_id;
                            cartEditorEventOB.shop_id = shop_id;
                            cartEditorEventOB.address_id = address_id;
                            cartEditorEventOB.statusCode = editorOB.resultCode;
                            L.e(TAG, "eventOB:" + cartEditorEventOB.toString());
                            EventBus.getDefault().post(cartEditorEventOB);
                        } else if (editorOB.resultCode == 10) {//token过期
                            if (NoOparetor) {
                                return;
                            }
                            cartEditorEventOB.type = type;
                            cartEditorEventOB.typeName = typeName;
                            cartEditorEventOB.statusCode = editorOB.resultCode;
                            cartEditorEventOB.isCartEditorSuccess = true;
                            EventBus.getDefault().post(cartEditorEventOB);
                        } else {
                            //发送失败消息到页面
                            if (NoOparetor) {
                                return;
                            }
                            cartEditorEventOB.type = type;
                            cartEditorEventOB.typeName = typeName;
                            cartEditorEventOB.statusCode = editorOB.resultCode;
                            cartEditorEventOB.resultMessage = editorOB.resultMessage;
                            cartEditorEventOB.isCartEditorSuccess = false;
                            EventBus.getDefault().post(cartEditorEventOB);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Unlike the single-item path, a failed request posts an event with the error text
                // and the success flag true, unless NoOparetor is set.
                if (NoOparetor) {
                    return;
                }
                CartEditorEventOB cartEditorEventOB = new CartEditorEventOB();
                cartEditorEventOB.resultMessage =  errorMsg;
                cartEditorEventOB.typeName = typeName;
                cartEditorEventOB.isCartEditorSuccess = true;
                EventBus.getDefault().post(cartEditorEventOB);
            }
        });
    }
}
