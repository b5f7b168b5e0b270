/*
 * Application singleton that prepares cache directories, Hawk storage, the HTTP client, the image
 * loader and push registration in onCreate. It then holds app-wide state: the logged-in user, a
 * static message badge count, the last push activity message, and the selected goods for each
 * promotion. Other code reaches it through getInstance, which is set only once onCreate has run.
 */
package com.base.support.app;

import android.app.Application;

import com.base.support.net.OkHttpClientUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.UpushSekActOB;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.service.MyPushIntentService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sollarix.widget.pickimage.util.ImageUtil;

/**
 * 全局Application：登录用户、网络请求、图片加载、消息角标、预存活动的购物数量
 */
public class App extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static App instance;

    /** 消息角标数 */
    public static int countBadge = 0;
    /** 是否正在下载新版本 */
    public static boolean isDownloading = false;

    public OkHttpClientUtils mOkHttpClientUtils;
    public ImageLoader imageLoader;

    private LoginUser mLoginUser;
    private UpushSekActOB pushActMsg;
    /** advance_id -> (goods_id -> 所选商品) */
    private Map<String, Map<String, PromotionListModel>> promotionMap = new LinkedHashMap<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Falls back to internal cache storage when getExternalCacheDir returns null because
        // external storage is unavailable.
        File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        Settings.CACHEDIR = cacheDir.getAbsolutePath();
        Settings.CACHEDIR_IMAGE = Settings.CACHEDIR + File.separator + "image";
        Settings.CACHEDIR_LOG = Settings.CACHEDIR + File.separator + "log";
        // Creates the image and log folders up front; folders that already exist are left as they
        // are.
        new File(Settings.CACHEDIR_IMAGE).mkdirs();
        new File(Settings.CACHEDIR_LOG).mkdirs();
        // Hawk storage must be initialised before any code reads or writes it.
        Hawk.init(this).build();
        mOkHttpClientUtils = OkHttpClientUtils.getInstance(this);
        imageLoader = ImageLoader.getInstance();
        ImageUtil.initImageLoader(this, imageLoader);
        // 注册推送：设备号存入 DEVICE_TOKEN_NAME，登录时发给服务器
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // Registration is asynchronous. The token is stored only on success, and a failure leaves
        // any earlier stored token untouched.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharePreUtils.put(App.this, "deviceToken", deviceToken, Settings.DEVICE_TOKEN_NAME);
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    public LoginUser getmLoginUser() {
        return mLoginUser;
    }

    public void setmLoginUser(LoginUser loginUser) {
        this.mLoginUser = loginUser;
    }

    /**
     * 退出登录：清除当前用户
     */
    public void setClearmLoginUser() {
        this.mLoginUser = null;
    }

    public int getCount() {
        return countBadge;
    }

    /**
     * countBadge is static, so these accessors and clesrCount all act on one value that is also
     * shared with direct reads of App.countBadge.
     */
    public void setCount(int count) {
        countBadge = count;
    }

    /**
     * 清空消息角标
     */
    public void clesrCount() {
        countBadge = 0;
    }

    public PushAgent getPushAgent() {
        return PushAgent.getInstance(this);
    }

    public void setPushActMsg(UpushSekActOB pushActMsg) {
        this.pushActMsg = pushActMsg;
    }

    /**
     * 预存活动中已选商品，按 goods_id 覆盖
     */
    public void addPromotionListModel(String advanceId, PromotionListModel model) {
        // The inner map for an advance id is created on the first add. For example, adding goods
        // 7, then 9, then a new goods 7 under "A" leaves two entries in the order 7, 9, holding
        // the newer 7.
        Map<String, PromotionListModel> map = promotionMap.get(advanceId);
        if (map == null) {
            map = new LinkedHashMap<>();
            promotionMap.put(advanceId, map);
        }
        map.put(model.goods_id, model);
    }

    public void removePromotionListModelAdvance(String advanceId, String goodsId) {
        // Unknown advance ids are ignored.
        Map<String, PromotionListModel> map = promotionMap.get(advanceId);
        if (map != null) {
            map.remove(goodsId);
        }
    }

    public void clearPromotionListModelAdvance(String advanceId) {
        promotionMap.remove(advanceId);
    }

    public Map<String, PromotionListModel> getAdvanceIdData(String advanceId) {
        // Returns the live inner map, or null when nothing was added for that id or it was
        // cleared.
        return promotionMap.get(advanceId);
    }
}
