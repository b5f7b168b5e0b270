/*
 * Keeps the device's push-message tags in line with the server. After registerAction and
 * sendMessage, onReceive posts the app type, the version and, when a user is logged in, the user's
 * id and token to the tag-edit endpoint. From a successful reply it takes one list of tags to add
 * and one to remove. Each non-empty list goes to the push agent's TagManager. Adding is requested
 * before deleting, but both calls return at once and their callbacks only log the outcome.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.List;
import java.util.Map;

public class PushTagReceiver extends BroadcastReceiver{

    /**
     * The action string is shared by registerAction, sendMessage and any sender that targets this
     * receiver.
     */
    public static String ACTION="com.ixvanex.elec.pandemimi.broadcast.PushTagReceiver";
    private String TAG = getClass().getSimpleName();
    private Context context;
    private PushTagReceiver receiver;
    private App app;

    public PushTagReceiver(Context context) {
        this.context = context;
        receiver = this;
    }

    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // From API 33 the receiver is registered not exported, so only this app's broadcasts reach
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void sendMessage() {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }



    @Override
    public void onReceive(final Context context, Intent intent) {

        // Set outside the try block, so a failed cast here is not caught by the handler below.
        app = (App) context.getApplicationContext();
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);//app类型
            params.put("app_version", Settings.APP_VERSION);//app版本
            // With no logged-in user the request carries only the app type, the version and
            // verify.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            // verify is computed once all other keys are in the map.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.PUSH_EDIT_TAG, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "PushTag:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB ob = JsonUtils.getPushEditTagData(result);
                        if (ob == null) {
                            return;
                        }
                        // Only code 1 is acted on; other codes and failed requests leave the tags
                        // as they are.
                        if (ob.resultCode == 1) {
                            BodyOB body = ob.body;
                            if (body == null) {
                                return;
                            }
                            List<String> addArray = body.addTagArray;
                            // A null or empty list skips the TagManager call entirely.
                            if (addArray != null && addArray.size() > 0) {
                                addTag(addArray);
                            }
                            List<String> deleteArray = body.deleteTagArray;
                            if (deleteArray != null && deleteArray.size() > 0) {
                                deleteTag(deleteArray);
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }

    }

    /**
     * 删除标签
     */
    private void deleteTag(List<String> deleteArray) {
        // TagManager takes the tags as an array, so the list is copied into one.
        String[] deleteTagArray = deleteArray.toArray(new String[deleteArray.size()]);
        // Joins each tag with "---" for the log only, e.g. ["a","b"] gives "a---b---".
        StringBuffer buffer=new StringBuffer();
        for (String iTag:deleteTagArray){
            buffer.append(iTag+"---");
        }
        L.i(TAG,"deleteArray:"+buffer);
        // The callback logs the result; isSuccess is not read and nothing is retried.
        app.getPushAgent().getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                L.i(TAG, "Success_Delete"+"-----"+result);
            }
        }, deleteTagArray);
    }

    /**
     * 增加标签
     */
    private void addTag(List<String> addArray) {
        // The list is copied into an array for addTags, in the same way as deleteTag does.
        String[] addTagArray = addArray.toArray(new String[addArray.size()]);
        StringBuffer buffer=new StringBuffer();
        for (String iTag:addTagArray){
            buffer.append(iTag+"---");
        }
        L.i(TAG,"addArray:"+buffer);

        app.getPushAgent().getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                L.i(TAG, "Success_Add"+"-----"+result);
            }
        }, addTagArray);
    }
}
