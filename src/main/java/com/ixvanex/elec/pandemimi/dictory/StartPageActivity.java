/*
 * Decides what the app shows at launch: three welcome pages on first run, otherwise an advertising
 * screen or straight to MainActivity. onCreate reads the launch extras, sets isFirst from a stored
 * marker, starts a background auto-login and posts a request for the boot ad. The ad callback may
 * download the ad image, then starts a Handler that polls every 10 ms until about one second has
 * passed. The final branch reads the shared fields bodyBean and isDownload, which the network and
 * download callbacks set meanwhile. That branch then picks the welcome pager, toSplash,
 * DownloadFail or toMain.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.net.DownloadUtil;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.VersionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.CartUploadBuyReceiver;
import com.ixvanex.elec.pandemimi.broadcast.PayPasswordReceiver;
import com.ixvanex.elec.pandemimi.broadcast.PushTagReceiver;
import com.ixvanex.elec.pandemimi.broadcast.UmengRegisterReceiver;
import com.ixvanex.elec.pandemimi.ob.AdBean;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.NetWorkUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.MultiCallback;

public class StartPageActivity extends AppCompatActivity {

    private static String TAG = "StartPageActivity.class";
    private GifDrawable gifDrawable;
    private GifImageView gifImageView;
    private MultiCallback multiCallback;
    private UmengRegisterReceiver umengRegisterReceiver;
    private PayPasswordReceiver payPasswordReceiver;
    private PushTagReceiver pushTagReceiver;
    private CartUploadBuyReceiver cartUploadBuyReceiver;
    /**
     * Filled from the launching intent in onCreate and passed on to the next screen; toMain and
     * toSplash forward all three only when extra is non-empty.
     */
    private String extra = "";
    /**
     * True means the stored marker equals the current package name, so the welcome pages were
     * already shown on an earlier launch; false shows them.
     */
    private boolean isFirst = false;
    private MyAdapter adapter = null;
    private ViewPager mViewPager;
    /**
     * Pages of the welcome pager; welcomePage fills it and MyAdapter reads it by position, so it
     * must be filled before the adapter is set.
     */
    private List<View> views = new ArrayList<View>();
    private LayoutInflater inflate = null;
    private App app;
    /**
     * Counts up in 10 ms steps inside the handler; it is never reset, so the polling chain runs
     * once per activity instance.
     */
    private int elapsedMillis = 0;
    private int timer = 0;
    private boolean IS_START_MYMESSAGE = false;
    private String result = "";

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and can
     * touch views and start activities.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message adds 10 and posts another after 10 ms, so about 100 messages (roughly
            // one second plus scheduling delay) pass before the else branch runs; this gives the
            // ad image download time to set isDownload.
            if (elapsedMillis < 1000) {
                L.e(TAG, "正在运行");
                elapsedMillis += 10;
                handler.sendEmptyMessageDelayed(0, 10);
            } else {
                L.e(TAG, "已经停止");
                if (!isFirst) {
                    // 欢迎页
                    welcomePage();
                    // welcomePage has already filled views, so getCount sees three pages; the
                    // activity stays open on the pager, and the package name stored next makes
                    // isFirst true on the next launch.
                    mViewPager.setVisibility(View.VISIBLE);
                    adapter = new MyAdapter();
                    mViewPager.setAdapter(adapter);
                    gifImageView.setVisibility(View.GONE);

                    // 添加参数
                    SPUtils.getInstance(StartPageActivity.this, Settings.APP_IS_FIRST_NAME).put(Settings.APP_IS_FIRST_2, VersionUtil.packageName(StartPageActivity.this));
                } else {
                    // 统计登录用户
                    if (app != null && app.getmLoginUser() != null) {
                        // Only counts a user that App already holds when the wait ends, for
                        // example one set by loginUser's success callback.
                        MobclickAgent.onProfileSignIn(app.getmLoginUser().id);
                    }
                    // 进入广告界面
                    if (bodyBean != null) {
                        // show 0 goes to MainActivity; show 1 with the image on disk goes to the
                        // ad screen; show 1 without a finished download falls back to the ad JSON
                        // saved on an earlier launch; a null bodyBean, for example after a
                        // resultCode other than 1, goes to MainActivity.
                        if (bodyBean.show == 0) {
                            toMain();
                        } else if (isDownload) {
                            toSplash(bodyBean);
                        } else {
                            DownloadFail();
                        }
                    } else {
                        toMain();
                    }

                    // Ends this screen whichever target was started above.
                    finish();
                }
            }
        }
    };

    /**
     * Falls back to the last ad response saved by onDownloadSuccess under "info"; an empty value
     * or unparsable JSON goes to MainActivity, and a saved show of 1 tries toSplash, which itself
     * falls back to toMain if the image file is gone.
     */
    private void DownloadFail() {
        String info = SPUtils.getInstance(StartPageActivity.this).getString("info");
        if (!TextUtils.isEmpty(info)) {
            try {
                AdBean adBean = new Gson().fromJson(info, AdBean.class);
                if (adBean.resultCode == 1) {
                    bodyBean = adBean.body;
                    if (bodyBean.show == 1) {
                        try {
                            toSplash(bodyBean);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            L.i(TAG, "end_time出错：" + e.getMessage());
                        }
                    } else {
                        toMain();
                    }
                }
            } catch (JsonSyntaxException e) {
                toMain();
                e.printStackTrace();
            }
        } else {
            toMain();
        }
    }

    /**
     * Starts the ad screen only when the image named by info.ad_image already exists in the image
     * cache directory; any missing piece (body, info, image URL or file) goes to MainActivity
     * instead.
     */
    private void toSplash(AdBean.BodyBean bodyBean) {
        File image_file = new File(Environment.getExternalStorageDirectory(), Settings.CACHEDIR_IMAGE);
        if (bodyBean != null && bodyBean.info != null) {
            AdBean.BodyBean.InfoBean info = bodyBean.info;
            if (!TextUtils.isEmpty(info.ad_image)) {
                String name = getNameFromUrl(info.ad_image);
                // Uses the same name rule as initDataAd's download check, so the file found here
                // is the one downloaded or already cached there.
                File file = new File(Settings.CACHEDIR_IMAGE, name);
                if (file.exists()) {
                    Intent intent = new Intent(StartPageActivity.this, AdvertisingPageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("info", bodyBean.info);
                    if (bodyBean.info != null) {
                        intent.putExtra("countdownTime", bodyBean.info.close_time);
                        intent.putExtra("image_ratio", bodyBean.info.image_ratio);
                        intent.putExtra("type", bodyBean.info.ad_type);
                        intent.putExtra("title", bodyBean.info.ad_name);
                        intent.putExtra("link", bodyBean.info.link);
                        intent.putExtra("goodsId", bodyBean.info.goods_id);
                        intent.putExtra("image", bodyBean.info.ad_image);
                    }
                    // The receiving screen gets both the local file path and the remote image URL.
                    intent.putExtra("path", file.getAbsolutePath());
                    // The launch extras ride along only when extra is non-empty, the same rule
                    // toMain uses.
                    if (!TextUtils.isEmpty(extra)) {
                        intent.putExtra("extra", "" + extra);
                        intent.putExtra("IS_START_MYMESSAGE", IS_START_MYMESSAGE);
                        intent.putExtra("result", "" + result);
                        L.e(TAG, "----1---------IS_START_MYMESSAGE:" + IS_START_MYMESSAGE + " - result:" + result);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    toMain();
                }
            } else {
                toMain();
            }
        } else {
            toMain();
        }
    }

    /**
     * API 12 to 18 hide the navigation bar and status bar; API 19 and up also add immersive
     * sticky, so the bars reappear only briefly after a swipe from the edge.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Opens MainActivity in a task flagged to stay out of recents, applies the slide animation and
     * closes this screen.
     */
    private void toMain() {
        Intent intent = new Intent(StartPageActivity.this,
                MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // getStringExtra may have returned null, which TextUtils.isEmpty treats as empty; when
        // result is null, "" + result sends the text "null".
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("extra", "" + extra);
            intent.putExtra("IS_START_MYMESSAGE", IS_START_MYMESSAGE);
            intent.putExtra("result", "" + result);
            L.e(TAG, "----1---------IS_START_MYMESSAGE:" + IS_START_MYMESSAGE + " - result:" + result);
        }
        startActivity(intent);
        onEnterAnima();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs in order: permissions, analytics, receivers, launch extras, views, first-run
        // check, then the login and ad requests that lead to the handler.
        super.onCreate(savedInstanceState);
        RxPermissions rxPermissions = new RxPermissions(StartPageActivity.this);
        hideBottomUIMenu();
        setContentView(R.layout.activity_start_page);

        // The result only shows a toast when refused; startup continues either way.
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtil.show("不同意存储权限，会导致部分功能不能使用,请到设置中，权限管理去更改");
                    }

                });

        MobclickAgent.setCatchUncaughtExceptions(true);
        // 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();

        // Paired with ActivityStack.finish(this) in onDestroy.
        ActivityStack.getInstance().push(this);

        //注册广播
        registerReceiver();

        app = (App) getApplicationContext();

        // Missing extras leave IS_START_MYMESSAGE false and result and extra null.
        Intent intent_m = getIntent();
        if (intent_m != null) {
            IS_START_MYMESSAGE = intent_m.getBooleanExtra("IS_START_MYMESSAGE", false);
            result = intent_m.getStringExtra("result");
            extra = intent_m.getStringExtra("extra");
        }
        L.e(TAG, "----2---------IS_START_MYMESSAGE:" + IS_START_MYMESSAGE + " - result:" + result);

        gifImageView = (GifImageView) findViewById(R.id.gif);
        mViewPager = (ViewPager) findViewById(R.id.start_pager_view);

        inflate = LayoutInflater.from(this);

        SPUtils mSPUtils = SPUtils.getInstance(StartPageActivity.this,
                Settings.APP_IS_FIRST_NAME);

        // Example: a stored value equal to the current package name gives isFirst true; an empty
        // value or a different package name gives false and shows the welcome pages.
        if (mSPUtils != null) {
            // This local result hides the result field, so the launch extra read above is
            // unchanged.
            String result = mSPUtils.getString(Settings.APP_IS_FIRST_2);
            if (TextUtils.isEmpty(result)) {
                isFirst = false;
            } else {
                String packageName = VersionUtil.packageName(this);
                if (packageName.equals(result)) {
                    isFirst = true;
                } else {
                    isFirst = false;
                }
            }
        }
        mViewPager.setVisibility(View.GONE);
        L.e(TAG, "isFirst:" + isFirst);
        // Both calls only start requests; navigation waits for the ad callbacks to start the
        // handler.
        loginUser();
        initAppUpdate();
    }

    /**
     * Only delegates to initDataAd.
     */
    private void initAppUpdate() {
        initDataAd();
    }

    /**
     * Decodes a bitmap from the app's assets; returns null on an IOException while opening or
     * reading, and the stream is closed before returning on both paths.
     */
    public Bitmap openImage(String name) {
        AssetManager am = getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(name);
            try {
                image = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    private File file;
    private DownloadUtil downloadUtil;
    private String absolutePath;
    private boolean mIsAllScreenDevice;
    private boolean mHasCheckAllScreen;

    /**
     * 是否为全面屏。宽高比不小于1.97就认为是全面屏
     */
    public boolean isAllScreenDevice(Context activity) {
        // The answer is computed once per activity and cached in the two fields; later calls
        // return it without measuring again.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        int width = 0;
        int height = 0;
        // getRealSize includes system bars. If the window manager is null, both sides stay 0, 0/0
        // gives NaN, and the comparison below is false.
        WindowManager windowManager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
            height = point.y;
        }
        float max;
        float min;
        // Orders the sides so portrait and landscape give the same ratio.
        if (width < height) {
            max = height;
            min = width;
        } else {
            max = width;
            min = height;
        }

        // Example: 1080x2160 gives 2.0 and counts as a tall screen; 1080x1920 gives about 1.78 and
        // does not.
        if (max / min >= 1.97f) {
            mIsAllScreenDevice = true;
        }
        return mIsAllScreenDevice;
    }

    private AdBean.BodyBean bodyBean;
    private boolean isDownload = false;

    /**
     * 获取开机广告图 -- 通过version, type，device_type, device_code
     */
    public void initDataAd() {
        try {
            // The user id and token are sent only when App already holds a logged-in user at this
            // moment.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            map.put("area_code", "" + Settings.AREA_CODE);
            map.put("device_type", "" + Build.BRAND);
            String uniqueId = DeviceUtils.getUniqueId(StartPageActivity.this);
            if (!TextUtil.isEmpty(uniqueId)) {
                map.put("device_code", uniqueId);
            } else {
                map.put("device_code", NetWorkUtils.getDeviceID());
            }
            // convertToVerify is passed the map with every parameter put so far, so verify is
            // added last.
            map.put("verify", StringUtils.convertToVerify(map));
            String jsonParams = StringUtils.convertToJsonParams(map);
            // Every path through these callbacks either posts a handler message or calls toMain,
            // so the screen always moves on.
            app.mOkHttpClientUtils.post(Settings.GET_NEW_BOOT_AD_, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "ShareSuccessReceiver:" + result);
                    try {
                        AdBean adBean = new Gson().fromJson(result, AdBean.class);
                        // A resultCode other than 1 leaves bodyBean as it was (null on a fresh
                        // activity) and shows the server message; the handler then goes to
                        // MainActivity.
                        if (adBean != null && adBean.resultCode == 1) {
                            bodyBean = adBean.body;
                            if (bodyBean.show == 1) {
                                if (bodyBean.info != null) {
                                    AdBean.BodyBean.InfoBean info = bodyBean.info;
                                    if (!TextUtils.isEmpty(info.ad_image)) {
                                        final String ad_image = info.ad_image;
                                        String name = getNameFromUrl(ad_image);
                                        file = new File(Settings.CACHEDIR_IMAGE, name);
                                        // A cached file with the same name counts as ready without
                                        // downloading again.
                                        if (!file.exists()) {
                                            downloadUtil = DownloadUtil.get();
                                            downloadUtil.download(ad_image, Settings.CACHEDIR_IMAGE, new DownloadUtil.OnDownloadListener() {
                                                @Override
                                                public void onDownloadSuccess(File file) {
                                                    // Saves the whole response only after the image is
                                                    // on disk, so DownloadFail later reads an ad whose
                                                    // image was fetched.
                                                    isDownload = true;
                                                    absolutePath = file.getAbsolutePath();
                                                    L.w(TAG, absolutePath);
                                                    SPUtils mSpUtils = SPUtils.getInstance(StartPageActivity.this);
                                                    String info = mSpUtils.getString("info");
                                                    if (!TextUtils.isEmpty(info)) {
                                                        mSpUtils.remove("info");
                                                    }
                                                    mSpUtils.put("info", result);
                                                }

                                                @Override
                                                public void onDownloading(float progress, long total) {
                                                    L.i(TAG, progress + "%" + total);
                                                    // Keeps the flag false while bytes are still
                                                    // arriving.
                                                    isDownload = false;
                                                }

                                                @Override
                                                public void onDownloadFailed() {
                                                    // Clears the field so a partly written file is not
                                                    // kept in this reference.
                                                    file = null;
                                                    isDownload = false;
                                                }
                                            });
                                        } else {
                                            // The image is already cached, so the handler can go
                                            // to toSplash.
                                            isDownload = true;
                                        }
                                    }
                                }
                            }
                        } else if (adBean != null) {
                            ToastUtil.show(adBean.resultMessage);
                            L.w(TAG, adBean.resultMessage);
                        }
                    } catch (JsonSyntaxException e) {
                        // Sets show to 0 as if no ad was returned, then goes to MainActivity
                        // directly and returns without starting the handler.
                        bodyBean = new AdBean.BodyBean();
                        bodyBean.show = 0;
                        bodyBean.info = null;
                        e.printStackTrace();
                        toMain();
                        return;
                    }
                    // Starts the roughly one-second polling chain 100 ms after the response; a
                    // download still running keeps updating isDownload during that wait.
                    handler.sendEmptyMessageDelayed(0, 100);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request behaves as show 0, so the handler goes straight to
                    // MainActivity once the wait ends.
                    bodyBean = new AdBean.BodyBean();
                    bodyBean.show = 0;
                    bodyBean.info = null;
                    ToastUtil.show(errorMsg);
                    handler.sendEmptyMessageDelayed(0, 0);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request still starts the handler;
            // bodyBean is then null and the handler goes to MainActivity.
            L.e(TAG, e.getMessage());

            handler.sendEmptyMessageDelayed(0, 0);
        }

    }

    /**
     * Takes the text after the last slash: "a/b/ad.png" gives "ad.png"; a string with no slash is
     * returned whole, since lastIndexOf gives -1 and the substring starts at 0.
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 注册友盟等推送服务
     */
    private void registerReceiver() {
        // The four receivers are kept in fields because loginUser's success callback sends through
        // them and onDestroy unregisters them.
        umengRegisterReceiver = new UmengRegisterReceiver(this);
        umengRegisterReceiver.registerAction();

        payPasswordReceiver = new PayPasswordReceiver(this);
        payPasswordReceiver.registerAction();

        pushTagReceiver = new PushTagReceiver(this);
        pushTagReceiver.registerAction();

        cartUploadBuyReceiver = new CartUploadBuyReceiver(this);
        cartUploadBuyReceiver.registerAction();
    }

    /**
     * 欢迎页
     */
    private void welcomePage() {
        try {
            // Each resource array has exactly three entries, so the pager always gets three pages
            // when inflation succeeds; an exception leaves views partly filled and is only logged.
            int[] imageArr = new int[3];
            imageArr[0] = R.drawable.welcome_page_one;
            imageArr[1] = R.drawable.welcome_page_two;
            imageArr[2] = R.drawable.welcome_page_three;

            int[] imageMaxArr = new int[3];
            imageMaxArr[0] = R.drawable.welcome_page_one_max;
            imageMaxArr[1] = R.drawable.welcome_page_two_max;
            imageMaxArr[2] = R.drawable.welcome_page_three_max;
            // Tall screens (ratio 1.97 or more) get the "_max" images, others the regular ones.
            if (isAllScreenDevice(StartPageActivity.this)) {
                for (int x = 0; x < imageMaxArr.length; x++) {
                    View v = inflate.inflate(R.layout.item_viewpager, null);
                    ImageView imagePic = (ImageView) v
                            .findViewById(R.id.viewp);
                    imagePic.setImageResource(imageMaxArr[x]);
                    views.add(v);
                }
            } else {
                for (int x = 0; x < imageArr.length; x++) {
                    View v = inflate.inflate(R.layout.item_viewpager, null);
                    ImageView imagePic = (ImageView) v
                            .findViewById(R.id.viewp);
                    imagePic.setImageResource(imageArr[x]);
                    views.add(v);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "welcomePage Error:" + e.getMessage());
        }
    }

    /**
     * Load startPage
     */
    public void loadStartPage() {
        // Starts the same polling chain as initDataAd's callbacks, after 100 ms.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 调用登录接口
     */
    public void loginUser() {
        try {
            // Auto-login is skipped when the exit flag is true; a successful login sets that flag
            // back to false.
            SharedPreferences sp = getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, Context.MODE_PRIVATE);
            boolean booleanExtra = sp.getBoolean(Settings.IS_EXIT_TAG, false);
            if (!booleanExtra) {
                // 获取User 信息
                Map<String, String> data = (Map<String, String>) Hawk.get("UserLoginInfo");
                if (data != null) {
                    String phone = "";
                    String key = "";
                    String passWord = "";
                    Iterator iter1 = data.entrySet().iterator();
                    while (iter1.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter1.next();
                        key = (String) entry.getKey();
                        if (key.equals("phone")) {
                            phone = "" + (String) entry.getValue();
                        } else if (key.equals("passWord")) {
                            passWord = "" + (String) entry.getValue();
                        }

                    }
                    // Both values must be non-empty, otherwise no request is sent and App keeps no
                    // login user from here.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passWord)) {
                        Map<String, String> map = new ParamsMap();
                        map.put("password", passWord);
                        map.put("mobile", phone);
                        map.put("app_type", Settings.APP_TYPE);
                        map.put("app_version", Settings.APP_VERSION);
                        map.put("device_type", "" + Build.BRAND);

                        String uniqueId = DeviceUtils.getUniqueId(StartPageActivity.this);
                        if (!TextUtil.isEmpty(uniqueId)) {
                            map.put("device_code", uniqueId);
                        } else {
                            map.put("device_code", NetWorkUtils.getDeviceID());
                        }
                        map.put("verify", StringUtils.convertToVerify(map));

                        String jsonStr = StringUtils.convertToJsonParams(map);
                        final String finalPhone = phone;
                        final String finalPassWord = passWord;
                        app.mOkHttpClientUtils.post(Settings.STROES_LOGIN, jsonStr, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    ResponseBodyOB responseBody = JsonUtils.getResponseBody(result);
                                    if (responseBody != null) {
                                        // resultCode 1 stores the returned id and token as the
                                        // current user, re-saves the credentials, notifies the
                                        // other receivers and clears the exit flag.
                                        if (responseBody.resultCode == 1) {

                                            BodyOB body = responseBody.body;
                                            if (body != null) {
                                                LoginUser user = new LoginUser();
                                                user.id = body.id;
                                                user.token = body.token;
                                                // hawk保存
                                                Hawk.put("userInfo", user);
                                                app.setmLoginUser(user);
                                                // spUser 保存登录信息
                                                Map<String, Object> userInfo = new HashMap<String, Object>();
                                                userInfo.put("phone", finalPhone);
                                                userInfo.put("passWord", finalPassWord);
                                                SharePreUtils.putMap(getApplicationContext(), userInfo, "UserLoginInfo");
                                                // 发送广播
                                                cartUploadBuyReceiver.sendMessage();
                                                payPasswordReceiver.sendMessage();
                                                pushTagReceiver.sendMessage();

                                                // The device token is forwarded only when the stored
                                                // map has a "deviceToken" key.
                                                Map<String, ?> deviceToken = SharePreUtils.getAll(getApplicationContext(), Settings.DEVICE_TOKEN_NAME);
                                                L.e(TAG, "deviceToken:" + deviceToken.toString());
                                                if (deviceToken != null) {
                                                    if (deviceToken.containsKey("deviceToken")) {
                                                        String deviceTokenStr = (String) deviceToken.get("deviceToken");
                                                        umengRegisterReceiver.sendMessage(deviceTokenStr);
                                                    }
                                                }
                                                // 重置退出标记
                                                SharedPreferences sp = getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, Context.MODE_PRIVATE);
                                                // commit writes synchronously.
                                                SharedPreferences.Editor spEdit = sp.edit();
                                                spEdit.putBoolean(Settings.IS_EXIT_TAG, false);
                                                spEdit.commit();

                                            }
                                        } else if (responseBody.resultCode == 2) {
                                            // resultCode 2 only shows the server message.
                                            Toast.makeText(StartPageActivity.this, "" + responseBody.resultMessage, Toast.LENGTH_SHORT).show();
                                        } else if (responseBody.resultCode == 40001) {
                                            // resultCode 40001 clears a count on App, opens
                                            // MainActivity without the launch extras and shows the
                                            // server message.
                                            App.getInstance().clesrCount();
                                            Intent intent = new Intent(StartPageActivity.this, MainActivity.class);
                                            StartPageActivity.this.startActivity(intent);

                                            Toast.makeText(StartPageActivity.this, responseBody.resultMessage, Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            Toast.makeText(StartPageActivity.this, "" + responseBody.resultMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // A network failure only shows a toast; launch continues through
                                // the ad path without a login user.
                                L.e(TAG, "errorMsg:" + errorMsg);
                                Toast.makeText(StartPageActivity.this, "网络异常,请检查了网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "loginUser Error:" + e.getMessage());
        }
    }

    /**
     * Pages come straight from views; the same View object serves as both page and key.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at this position; the list keeps it, so instantiateItem can add it
            // again.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same inflated view is reused whenever a position is shown again.
            View view = views.get(position);
            try {
                if (view != null) {
                    ImageView imagePic = (ImageView) view
                            .findViewById(R.id.viewp);

                    ImageView viewById = (ImageView) view.findViewById(R.id.welcome_tiyan);

                    // The welcome_tiyan image stays hidden on every page, including the last.
                    viewById.setVisibility(View.GONE);
                    // Position 2 is the last of the three pages; tapping its image leaves the
                    // welcome pages.
                    if (position == 2) {
                        viewById.setVisibility(View.GONE);
                        imagePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        StartPageActivity.this,
                                        MainActivity.class);
                                // This path always forwards IS_START_MYMESSAGE and result but
                                // never extra, unlike toMain.
                                intent.putExtra("IS_START_MYMESSAGE", IS_START_MYMESSAGE);
                                intent.putExtra("result", "" + result);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                L.e(TAG, "----3---------IS_START_MYMESSAGE:" + IS_START_MYMESSAGE + " - result:" + result);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_right_in,
                                        R.anim.slide_left_out);
                            }
                        });
                    }
                }
                // A failure in the lookups above is only printed and the view is still returned.
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the object returned by instantiateItem, which is the view itself.
            return view == object;
        }
    }

    /**
     * Slide-in-from-right transition applied after startActivity.
     */
    public void onEnterAnima() {
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        // The three receivers registered on the activity context are unregistered here, the cart
        // receiver through the local broadcast manager. Each registerAction must register to
        // match, or the call for it fails.
        super.onDestroy();
        // 取消注册
        unregisterReceiver(umengRegisterReceiver);
        unregisterReceiver(pushTagReceiver);
        unregisterReceiver(payPasswordReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartUploadBuyReceiver);
        ActivityStack.getInstance().finish(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for session tracking.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any ad image download still running when the screen pauses; downloadUtil is set
        // only when initDataAd started a download.
        if (downloadUtil != null) {
            downloadUtil.cancelTag();
        }
        MobclickAgent.onPause(this);
    }
}
