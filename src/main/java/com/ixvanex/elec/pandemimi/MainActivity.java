/*
 * Hosts the app's bottom-tab shell: each of five menu layouts swaps a fragment into main_content
 * through bindFragmentInContainer and recolors its icon and label, after clearAllMenu has reset
 * every tab. onCreate registers the upgrade and seckill receivers, the event bus, the audio
 * service binding, a cart content observer and a chat connection listener, and onDestroy releases
 * them. Launch intent extras, read once in onCreate, decide in onResume whether to open the
 * message screen or forward a push payload. Update events from the bus lead either to an
 * app-market dialog or to an in-app APK download, whose callbacks drive the shared iosDialog and
 * the isFinish flag that later chooses between downloading and installing.
 */
package com.ixvanex.elec.pandemimi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.AppInstallUtils;
import com.base.support.utils.CartBuyContentObserver;
import com.base.support.utils.CartBuyProvider;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.AppUpdateVersionReaponseBody;
import com.callback.DialogCcallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.util.EasyUtils;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.broadcast.AppUpgradeReceiver;
import com.ixvanex.elec.pandemimi.broadcast.SeckillOrActReceiver;
import com.ixvanex.elec.pandemimi.control.UriSchemesUtils;
import com.ixvanex.elec.pandemimi.fragment.MainFragment;
import com.ixvanex.elec.pandemimi.fragment.OrderFragment;
import com.ixvanex.elec.pandemimi.fragment.OrderFragmentCopy;
import com.ixvanex.elec.pandemimi.fragment.TypeFragment;
import com.ixvanex.elec.pandemimi.fragment.UserFragment;
import com.ixvanex.elec.pandemimi.fragment.profession.AcademyFragment;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.service.PlayService;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.service.PlayServiceConnection;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyMessageActivity;
import com.ixvanex.elec.pandemimi.huanxin.ChatActivity;
import com.ixvanex.elec.pandemimi.ob.UpushSekActOB;
import com.ixvanex.elec.pandemimi.ob_event.AppUpdateEventOB;
import com.ixvanex.elec.pandemimi.ob_event.RedpacketEventOB;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import net.zalvovan.util.InstallApkUtils;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主菜单
 */
@RootLayout(layout = R.layout.activity_main)
public class MainActivity extends BaseActivity implements DialogCcallBack {
    /**
     * Tag used by every log call in this activity.
     */
    private static final String TAG = "MainActivity.class";
    /**
     * Request code for the coarse-location request; onRequestPermissionsResult reacts only to this
     * value.
     */
    private static final int LOCATION_CODE = 1;


    /**
     * The click value must match the name of the public handler method below, because the two are
     * linked only by this string. The same holds for the other four tab layouts.
     */
    @ViewInject(id = R.id.main_layout, click = "onMainMenuClick")
    private LinearLayout mainLayout;
    @ViewInject(id = R.id.type_layout, click = "onTypeMenuClick")
    private LinearLayout typeLayout;
    @ViewInject(id = R.id.proffesion_layout, click = "onProffesionMenuClick")
    private LinearLayout proffesionLayout;
    @ViewInject(id = R.id.order_layout, click = "onOrderMenuClick")
    private LinearLayout orderLayout;
    @ViewInject(id = R.id.user_layout, click = "onUserMenuClick")
    private LinearLayout userLayout;

    /**
     * Each tab image switches between its press drawable when selected and its unpress drawable
     * when cleared.
     */
    @ViewInject(id = R.id.main_image)
    private ImageView mainImage;
    @ViewInject(id = R.id.type_image)
    private ImageView typeImage;
    @ViewInject(id = R.id.proffesion_image)
    private ImageView proffesionImage;
    @ViewInject(id = R.id.order_image)
    private ImageView orderImage;
    @ViewInject(id = R.id.user_image)
    private ImageView userImage;

    /**
     * Each tab label is set to the highlight color #E93421 when selected and reset to #333333 by
     * clearAllMenu.
     */
    @ViewInject(id = R.id.main_text)
    private TextView mainText;
    @ViewInject(id = R.id.type_text)
    private TextView typeText;
    @ViewInject(id = R.id.proffesion_text)
    private TextView proffesionText;
    @ViewInject(id = R.id.order_text)
    private TextView orderText;
    @ViewInject(id = R.id.user_text)
    private TextView userText;

    @ViewInject(id = R.id.main_menu)
    private LinearLayout mainMenu;

    /**
     * Gives code outside this activity the bottom menu bar.
     */
    public LinearLayout getMainMenu() {
        return mainMenu;
    }

    /**
     * Set from the IS_START_MYMESSAGE launch extra in onCreate. onResume consumes it and sets it
     * back to false, so the message screen opens only on the first resume.
     */
    private boolean IS_START_MYMESSAGE = false;
    /**
     * Raw "result" extra from the launch intent. onResume forwards it to seckillOrActReceiver only
     * when it parsed into a non-null upushSekActOB.
     */
    private String IS_START_MYMESSAGE_SECKILL;
    /**
     * Parsed form of the push extra. onResume clears it after forwarding, so the payload is
     * delivered at most once.
     */
    private UpushSekActOB upushSekActOB;

    private MainFragment mainFragment;
    private TypeFragment typeFragment;
    private AcademyFragment proffesionFragment;
    private OrderFragment orderFragment;
    private UserFragment userFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Refreshed from getCurrentFragment on every back press, so it always reflects the tab
     * currently on screen.
     */
    private Fragment currentFragment;

    /**
     * Taken from the application context in onCreate. It supplies the logged-in user and the
     * package name used to build the file-provider authority.
     */
    private App app;
    /**
     * Exit-confirmation dialog. onKeyDown dismisses any previous one before building a new one, so
     * repeated back presses do not stack dialogs.
     */
    private AlertIOSDialog dialog = null;
    /**
     * Update dialog shared by every update flow and by the download callbacks. Those callbacks and
     * the DialogCcallBack methods call it directly, so it must already be built when they fire.
     */
    private AlertIOSDialog iosDialog;
    private AlertCustomerDialog customerDialog = null;

    /**
     * Created in bindService and passed back to unbindService in onDestroy. Both calls must use
     * the same instance.
     */
    private PlayServiceConnection playServiceConnection;

    /**
     * Most recent red-packet event received from the bus; it stays null until one arrives.
     */
    private RedpacketEventOB redpacketEventOB = null;
    /**
     * Read from the forceUpdate launch extra. When it is true, changOldVersionData makes the
     * update dialog non-cancelable whatever the payload says.
     */
    private boolean forceUpdates = false;

    public RedpacketEventOB getRedpacketEventOB() {
        return redpacketEventOB;
    }

    public void setRedpacketEventOB(RedpacketEventOB redpacketEventOB) {
        this.redpacketEventOB = redpacketEventOB;
    }

    /**
     * Adds nothing beyond the base Handler, so messages posted to it get only the default handling
     * on the thread that created it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };

    @ViewInject(id = R.id.top_search_view)
    private LinearLayout topSearchView;

    /**
     * Uses GONE rather than INVISIBLE, so the search bar gives up its layout space when hidden.
     * The null check covers a view that was not injected, and any exception is logged and not
     * rethrown.
     */
    public void setTopSearchViewShow(boolean isShow) {
        try {
            if (topSearchView != null) {
                if (isShow) {
                    topSearchView.setVisibility(View.VISIBLE);
                } else {
                    topSearchView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Both receivers are created in registerReceiver, which must run before onCreate calls
     * appUpgradeReceiver.sendMessage, and both are unregistered in onDestroy.
     */
    private AppUpgradeReceiver appUpgradeReceiver;
    private SeckillOrActReceiver seckillOrActReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because appUpgradeReceiver is only assigned here and is used a few
        // lines below.
        registerReceiver();
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This cast only succeeds if the application class is App or a subclass of it.
        app = (App) MainActivity.this.getApplicationContext();
        initPlayerService();
        appUpgradeReceiver.sendMessage();

        mCartBuyContentObserver = new CartBuyContentObserver(new Handler());
        // Passing true for notifyForDescendants means changes to URIs below CONTENT_URI reach the
        // observer as well. The Handler ties its callbacks to the main thread.
        getContentResolver().registerContentObserver(CartBuyProvider.CONTENT_URI, true, mCartBuyContentObserver);
        // Highlights the home tab to match MainFragment, which is bound just below as the starting
        // content. The null checks cover views that were not injected.
        if (mainImage != null) {
            mainImage.setImageResource(R.drawable.home_page_bottom_icon_press);
        }
        if (mainText != null) {
            mainText.setTextColor(Color.parseColor("#E93421"));
        }
        bindFragmentInContainer(R.id.main_content, "MainFragment",
                MainFragment.class, false);

        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras fall back to false, null and false, which leaves onResume with nothing
            // to do on launch.
            IS_START_MYMESSAGE = intent.getBooleanExtra("IS_START_MYMESSAGE", false);
            IS_START_MYMESSAGE_SECKILL = intent.getStringExtra("result");
            forceUpdates = intent.getBooleanExtra("forceUpdate", false);
            // onResume forwards the raw result string only when this parse returns non-null.
            upushSekActOB = StringUtils.getPushActMsg(IS_START_MYMESSAGE_SECKILL);
        }
        // The intent may be null here; UriSchemesUtils receives it either way, along with this
        // activity.
        UriSchemesUtils.getInstance().uriTop(intent, this);
        showContacts();

        // Kept in a field so onDestroy can remove the very instance that is added here.
        connectionListener = new MyConnectionListener();
        ChatClient.getInstance().addConnectionListener(connectionListener);
        L.e(TAG, "MyConnectionListener");
    }

    /**
     * Each receiver gets this activity and registers its own action. onDestroy later calls this
     * activity's unregisterReceiver on both, which throws IllegalArgumentException for a receiver
     * that is not registered on this context.
     */
    private void registerReceiver() {
        appUpgradeReceiver = new AppUpgradeReceiver(this);
        appUpgradeReceiver.registerAction();

        seckillOrActReceiver = new SeckillOrActReceiver(this);
        seckillOrActReceiver.registerAction();
    }

    /**
     * Does nothing when coarse location is already granted. Otherwise it issues the same request
     * whether or not a rationale should be shown, and the answer arrives in
     * onRequestPermissionsResult with LOCATION_CODE.
     */
    public void showContacts() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        } else {
            // 是否应该显示权限请求
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as returned for an interrupted request, counts as a denial
        // and shows the toast, just like an explicit refusal.
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                ToastUtil.show("权限被用户拒绝了");
            }
        }
    }

    private MyConnectionListener connectionListener = null;

    /**
     * Reacts only to disconnects; connecting needs no action here.
     */
    public class MyConnectionListener implements ChatClient.ConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // Only these four error codes close the chat screen and log out; every other
            // disconnect code is ignored.
            if (error == 204 || error == 206
                    || error == 202 || error == 207) {
                // Posts to the main thread, so the chat activity is finished there whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ChatActivity.instance != null) {
                            ChatActivity.instance.finish();
                        }
                        ChatClient.getInstance().logout(false, null);
                    }
                });
            }
        }
    }

    /**
     * While this activity is in front, the hardware volume keys adjust the music stream rather
     * than the ringer.
     */
    private void initPlayerService() {
        // 设置使用系统音量键
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 绑定音频service
        bindService();
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        playServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE starts PlayService if it is not already running, and keeps it alive
        // while this binding lasts.
        bindService(intent, playServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener added here is removed again in onStop, so messages are only delivered while
        // the activity is visible.
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        Log.e("MainActivity.class", "Height:" + DisplayUtil.getScreenRealHeight(this) + " - Width:" + DisplayUtil.getScreenRealWidth(this));
        MobclickAgent.onResume(this);
        ActivityStack.getInstance().clearOrMain();
        L.e(TAG, "------IS_START_MYMESSAGE:" + IS_START_MYMESSAGE + " - result:" + IS_START_MYMESSAGE_SECKILL);
        // The flag is cleared before navigating, so coming back to this activity does not open the
        // message screen a second time.
        if (IS_START_MYMESSAGE) {
            IS_START_MYMESSAGE = false;
            boolean isStart = ActivityStack.getInstance().isAlive("MyMessageActivity");
            moveTo(MyMessageActivity.class, false);
        } else if (!IS_START_MYMESSAGE && upushSekActOB != null) {
            // Example: a launch whose result string parses to a non-null object forwards that
            // string on the first resume. Clearing upushSekActOB makes every later resume skip
            // this branch.
            seckillOrActReceiver.sendMessage(IS_START_MYMESSAGE_SECKILL);
            IS_START_MYMESSAGE = false;
            upushSekActOB = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Every tab handler follows the same steps: clear all highlights, highlight this tab, then
     * bind its fragment under a fixed tag. Any exception is logged and leaves the screen in
     * whatever state it had reached.
     */
    public void onMainMenuClick(View view) {
        try {
            clearAllMenu();
            mainImage.setImageResource(R.drawable.home_page_bottom_icon_press);
            mainText.setTextColor(Color.parseColor("#E93421"));

            bindFragmentInContainer(R.id.main_content, "MainFragment",
                    MainFragment.class, false);
        } catch (Exception e) {
            android.util.Log.e(TAG, "onMainMenuClick Error:" + e.getMessage());
        }
    }

    public void onTypeMenuClick(View view) {
        try {
            clearAllMenu();
            typeImage.setImageResource(R.drawable.sort_bottom_icon_press);
            typeText.setTextColor(Color.parseColor("#E93421"));
            bindFragmentInContainer(R.id.main_content, "TypeFragment",
                    TypeFragment.class, false);
            android.util.Log.e(TAG, "onTypeMenuClick");
        } catch (Exception e) {
            android.util.Log.e(TAG, "onTypeMenuClick Error:" + e.getMessage());
        }
    }

    public void onProffesionMenuClick(View view) {
        try {
            clearAllMenu();
            proffesionImage.setImageResource(R.drawable.business_college_bottom_icon_press);
            proffesionText.setTextColor(Color.parseColor("#E93421"));
            bindFragmentInContainer(R.id.main_content, "AcademyFragment",
                    AcademyFragment.class, false);
            android.util.Log.e(TAG, "onProffesionMenuClick");
        } catch (Exception e) {
            android.util.Log.e(TAG, "onProffesionMenuClick Error:" + e.getMessage());
        }
    }

    public void onOrderMenuClick(View view) {
        try {
            // The single & evaluates both checks. The tab opens when either a login user is held
            // in App or a userInfo entry is stored in Hawk; otherwise checkLoginUser runs and the
            // highlights stay unchanged.
            if (app.getmLoginUser() == null & Hawk.get("userInfo") == null) {
                checkLoginUser();
            } else {
                clearAllMenu();
                orderImage.setImageResource(R.drawable.list_bottom_icon_press);
                orderText.setTextColor(Color.parseColor("#E93421"));
                // The order tab shows OrderFragmentCopy, which is also the class onKeyDown looks
                // for, not OrderFragment.
                bindFragmentInContainer(R.id.main_content, "OrderFragmentCopy",
                        OrderFragmentCopy.class, false);
                android.util.Log.e(TAG, "onOrderMenuClick");
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "onOrderMenuClick Error:" + e.getMessage());
        }
    }

    public void onUserMenuClick(View view) {
        try {
            clearAllMenu();
            userImage.setImageResource(R.drawable.mine_bottom_icon_press);
            userText.setTextColor(Color.parseColor("#E93421"));
            bindFragmentInContainer(R.id.main_content, "UserFragment",
                    UserFragment.class, false);
        } catch (Exception e) {
            android.util.Log.e(TAG, "onUserMenuClick Error:" + e.getMessage());
        }
    }

    /**
     * 清除所有菜单选中状态
     */
    public void clearAllMenu() {
        try {
            mainImage.setImageResource(R.drawable.home_page_bottom_icon_unpress);
            mainText.setTextColor(Color.parseColor("#333333"));
            typeImage.setImageResource(R.drawable.sort_bottom_icon_unpress);
            typeText.setTextColor(Color.parseColor("#333333"));
            proffesionImage.setImageResource(R.drawable.business_college_bottom_icon_unpress);
            proffesionText.setTextColor(Color.parseColor("#333333"));
            orderImage.setImageResource(R.drawable.list_bottom_icon_unpress);
            orderText.setTextColor(Color.parseColor("#333333"));
            userImage.setImageResource(R.drawable.mine_bottom_icon_unpress);
            userText.setTextColor(Color.parseColor("#333333"));
        } catch (Exception e) {
            android.util.Log.e(TAG, "clearAllMenu Error:" + e.getMessage());
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy only when non-null.
     */
    private CartBuyContentObserver mCartBuyContentObserver;
    private CartBuyProvider mCartBuyProvider;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running activity receives a new intent, only UriSchemesUtils sees it. The
        // launch extras read in onCreate are not re-read here.
        UriSchemesUtils.getInstance().onNewIntent(intent, this);
        L.e("MainActivity.class", "onNewIntent");
    }

    /**
     * Becomes true when a download finishes, in onFinish or onRrespone. UpdateInnerVersion checks
     * it at click time to install instead of downloading, and both dialog builders reset it to
     * false.
     */
    private boolean isFinish = false;


    /**
     * The back key is first offered to the current tab's fragment; a true result means the
     * fragment handled it. Otherwise the exit dialog is shown and the key is consumed. Keys other
     * than back go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        L.e(TAG, " ----onKeyDown----  ");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isFinishShow = false;
            currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                L.e(TAG, "currentFragment : " + currentFragment.getTag());
                if (currentFragment instanceof MainFragment) {
                    isFinishShow = ((MainFragment) currentFragment).onKeyDown(keyCode, event);
                } else if (currentFragment instanceof TypeFragment) {
                    isFinishShow = ((TypeFragment) currentFragment).onKeyDown(keyCode, event);
                } else if (currentFragment instanceof AcademyFragment) {
                    isFinishShow = ((AcademyFragment) currentFragment).onKeyDown(keyCode, event);
                } else if (currentFragment instanceof OrderFragmentCopy) {
                    isFinishShow = ((OrderFragmentCopy) currentFragment).onKeyDown(keyCode, event);
                } else if (currentFragment instanceof UserFragment) {
                    // UserFragment exposes its handler as onKeyDowns rather than onKeyDown.
                    isFinishShow = ((UserFragment) currentFragment).onKeyDowns(keyCode, event);
                } else {
                    isFinishShow = false;
                }
            } else {
                isFinishShow = false;
            }
            L.e(TAG, "isFinishShow : " + isFinishShow);
            if (isFinishShow == false) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new AlertIOSDialog(MainActivity.this).builder();
                    dialog.setMsg("是否退出?").setTitle("退出优品商城")
                            .setPoBtn("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming clears the login user, relaunches this activity
                                    // with App_Exit set to true, sets Settings.IS_EXIT and signs
                                    // the analytics profile off.
                                    app.setClearmLoginUser();
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    startActivity(intent);
                                    Settings.IS_EXIT = true;
                                    MobclickAgent.onProfileSignOff();
                                }
                            }).setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setCancelable(true);
                    dialog.show();
                    return true;
                }
            }
            L.e(TAG, "自行处理");
            // Reached when a fragment handled back. The method returns false without calling the
            // superclass, which leaves the event unconsumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the listener registration in onResume.
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {

        @Override
        public void onMessage(List<Message> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 程序在前台
                    if (EasyUtils.isAppRunningForeground(MainActivity.this)) {

                    }
                }
            });

        }

        @Override
        public void onCmdMessage(List<Message> messages) {
        }

        @Override
        public void onMessageSent() {

        }

        @Override
        public void onMessageStatusUpdate() {

        }
    };

    /**
     * Releases everything acquired in onCreate: the chat listener, cart observer, both receivers,
     * the service binding and the bus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            ChatClient.getInstance().removeConnectionListener(connectionListener);
        }
        if (mCartBuyContentObserver != null) {
            getContentResolver().unregisterContentObserver(mCartBuyContentObserver);
        }
        MobclickAgent.onProfileSignOff();
        unregisterReceiver(appUpgradeReceiver);
        unregisterReceiver(seckillOrActReceiver);
        // 注销音频Service
        unbindService(playServiceConnection);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Holds the APK file reported by the last completed download.
     */
    private File file1;


    // 新版接口更新弹框
    @Subscribe
    public void onMessage(Object object) {
        changNewInterfaceVersionData(object);
    }

    /**
     * Only an AppUpdateVersionReaponseBody.Body is handled; null and all other types return
     * silently. Example: need_update 1 with force_update 1 gives a dialog that cannot be
     * cancelled; force_update 0 gives one that can; need_update 0 shows nothing.
     */
    public void changNewInterfaceVersionData(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof AppUpdateVersionReaponseBody.Body) {
            AppUpdateVersionReaponseBody.Body body = (AppUpdateVersionReaponseBody.Body) object;
            if (body == null) {
                return;
            }
            try {
                int need_update = body.getNeed_update();//是否需要更新（0不需要，1需要）
                int force_update = body.getForce_update();//是否强制更新（0不强制，1强制）
                String last_app_version = body.getLast_app_version();
                String download_url = body.getDownload_url();//下载链接
                String update_copy = body.getUpdate_copy();//提示文案
                List<AppUpdateVersionReaponseBody.AppVersionInfo> list = body.getList();
                if (need_update == 1) {//控制需要更新(0:否,1:是)
                    if (force_update == 1) {//控制强制更新(0:否,1:是)如果是强制更新则隐藏对话框的取消按钮,否则显示取消按钮
                        versionUpdateMethod(list, last_app_version, update_copy, download_url, false, force_update);

                    } else {
                        versionUpdateMethod(list, last_app_version, update_copy, download_url, true, force_update);
                    }
                }
            } catch (Exception e) {
                Log.d("TAG", "错位信息:" + e.getMessage());
            }
        }
    }

    /**
     * Walks the market entries in order and stops at the first store package that
     * getInstalledMarketPkgs reports as installed, which gets the market dialog. Example: with
     * list [A, B] and only B installed, A fails, B matches and the loop breaks. A null list, an
     * empty list, or a list with no match falls back to the in-app download dialog.
     */
    private void versionUpdateMethod(List<AppUpdateVersionReaponseBody.AppVersionInfo> list, String last_app_version
            , String update_copy, String download_url, boolean isCanCancle, int force) {
        boolean isMarketVersion = false;
        if (list != null && list.size() > 0) {//从应用商店中版本更新
            for (int i = 0; i < list.size(); i++) {
                String marketPackageName = list.get(i).getPackage_name();
                isMarketVersion = InstallApkUtils.getInstance().getInstalledMarketPkgs(this, marketPackageName);
                if (isMarketVersion) {
                    alertOuterUpdateVersionDialog(update_copy, isCanCancle, marketPackageName, force);
                    break;
                }
            }
            if (isMarketVersion == false) {//不是从商店下载版本
                alertInnerUpdateVersionDialog(last_app_version, download_url, isCanCancle, force);
            }
        } else {
            Log.d("Tag", "从内部下载apk文件");
            alertInnerUpdateVersionDialog(last_app_version, download_url, isCanCancle, force);
        }

    }


    // 旧接口更新弹框
    private void changOldVersionData(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof AppUpdateEventOB) {
            AppUpdateEventOB appUpdateEventOB = (AppUpdateEventOB) object;

            try {
                String download_url = appUpdateEventOB.link;
                String last_app_version = appUpdateEventOB.version;
                String update_copy = appUpdateEventOB.coercion_update;
                if (iosDialog != null) {
                    iosDialog.dismiss();
                    iosDialog = null;
                }
                UpdateConfig config = new UpdateConfig();
                config.setUrl(download_url);
                // Example: version 2.1 gives shopapp_2.1.apk inside Settings.CACHEDIR. The
                // authority built from the package name is what UpdateInnerVersion later hands to
                // installApk.
                config.setFilename("shopapp_" + last_app_version + ".apk");
                config.setPath(Settings.CACHEDIR);
                config.setAuthority(app.getPackageName() + ".fileProvider");

                File file = new File(config.getPath(), config.getFilename());
                if (file.exists()) {
                    isFinish = false;
                } else {
                    // Creates the cache directory so the download has somewhere to write.
                    file.getParentFile().mkdirs();
                    isFinish = false;
                }

                iosDialog = new AlertIOSDialog(MainActivity.this).builder();
                iosDialog.setTitle("版本更新");
                iosDialog.setMsg(isFinish ? "下载完成" : "新版本:" + last_app_version);
                iosDialog.setPoBtnClick(false);
                boolean isCancle = "0".equals(update_copy) ? true : false;
                boolean isCanCancle = forceUpdates ? false : isCancle;
                iosDialog.setCancelable(isCanCancle);
                iosDialog.setPoBtn(isFinish ? "安装" : "下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file and config captured here are reused on every click, so the same
                        // path serves both the download and the later install.
                        UpdateInnerVersion(file, config);
                    }
                }, false).setPosBtnColor("#E93421").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A force value of 1 builds a dialog with only the download button; any other value adds a
     * cancel button. The download button dismisses the dialog only when it is cancelable, so a
     * forced dialog stays up after the store opens.
     */
    private void alertOuterUpdateVersionDialog(String msg, final boolean isCanCancle, final String marketPackageName, int force) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (force == 1) {//控制强制更新(0:否,1:是)强制更新要去掉取消按钮
            iosDialog = new AlertIOSDialog(MainActivity.this).builder();
            iosDialog.setTitle("版本更新");
            iosDialog.setMsg(msg);
            iosDialog.setPoBtnClick(false);
            iosDialog.setCancelable(isCanCancle);
            iosDialog.setPoBtn("下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanCancle) {
                        iosDialog.dismiss();
                    }
                    String appName = InstallApkUtils.getInstance().getAppName(MainActivity.this);
                    // The second argument selects the store app to open; it is the first installed
                    // store found in versionUpdateMethod.
                    openApplicationMarket(appName, marketPackageName);
                }
            }, false).show();
        } else {
            iosDialog = new AlertIOSDialog(MainActivity.this).builder();
            iosDialog.setTitle("版本更新");
            iosDialog.setMsg(msg);
            iosDialog.setPoBtnClick(false);
            iosDialog.setCancelable(isCanCancle);
            iosDialog.setNeBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                    }
                }
            });
            iosDialog.setPoBtn("下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanCancle) {
                        iosDialog.dismiss();
                    }
                    String appName = InstallApkUtils.getInstance().getAppName(MainActivity.this);
                    openApplicationMarket(appName, marketPackageName);
                }
            }, false);
            iosDialog.show();
        }

    }

    /**
     * Dismisses any earlier update dialog, builds the APK target path from the version, and shows
     * a dialog whose button calls UpdateInnerVersion with that path and config. Any exception is
     * printed and no dialog appears.
     */
    private void alertInnerUpdateVersionDialog(String last_app_version, String download_url, boolean isCanCancle, int forceUpdate) {
        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }

            UpdateConfig config = new UpdateConfig();
            config.setUrl(download_url);
            config.setFilename("shopapp_" + last_app_version + ".apk");
            config.setPath(Settings.CACHEDIR);
            config.setAuthority(app.getPackageName() + ".fileProvider");

            File file = new File(config.getPath(), config.getFilename());
            if (file.exists()) {
                isFinish = false;
            } else {
                // Makes sure the cache directory exists before AppUpdater writes the APK into it.
                file.getParentFile().mkdirs();
                isFinish = false;
            }
            iosDialog = new AlertIOSDialog(MainActivity.this).builder();
            iosDialog.setTitle("版本更新");
            iosDialog.setMsg(isFinish ? "下载完成" : "新版本:" + last_app_version);
            iosDialog.setPoBtnClick(false);
            iosDialog.setCancelable(isCanCancle);
            iosDialog.setPoBtn(isFinish ? "安装" : "下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateInnerVersion(file, config);
                }
            }, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If a download has already finished, installs the file through the config's authority.
     * Otherwise it starts AppUpdater, whose callbacks keep App.isDownloading and iosDialog's
     * message and button in step with the download.
     */
    private void UpdateInnerVersion(File file, UpdateConfig config) {
        if (isFinish) {
            Toast.makeText(MainActivity.this, "正在安装", Toast.LENGTH_SHORT).show();
            AppUtils.INSTANCE.installApk(MainActivity.this, file, config.getAuthority());
        } else {
            new AppUpdater(MainActivity.this, config).setUpdateCallback(new UpdateCallback() {
                @Override
                public void onDownloading(boolean isDownloading) {
                    App.isDownloading = isDownloading;
                    if (isDownloading) {
                        // This callback reports a download that is already running, so a repeated
                        // tap only gets a warning toast.
                        Toast.makeText(MainActivity.this, "已经在下载中,请勿重复下载。", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onStart(String url) {
                    App.isDownloading = true;
                    iosDialog.setMsg("正在下载");
                    iosDialog.setPoBtn("下载中");
                    iosDialog.setPoBtnClick(false);
                }

                @Override
                public void onProgress(int progress, int max, boolean isChange) {
                    App.isDownloading = true;
                    if (isChange) {
                        // Float division keeps the fraction. Example: progress 512 with max 2048
                        // gives 25.0, shown as "25.00". A max of 0 produces a non-finite float
                        // rather than an exception.
                        String percent = new DecimalFormat("#0.00").format((float) progress / max * 100);
                        iosDialog.setMsg("已下载:" + percent + "%");
                        iosDialog.setPoBtnClick(false);
                    }
                }

                @Override
                public void onFinish(File file) {
                    App.isDownloading = false;
                    file1 = file;

                    iosDialog.setPoBtn("安装");
                    iosDialog.setMsg("下载完成");
                    // Setting isFinish before re-enabling the button means the next tap on the
                    // same listener installs rather than downloading again.
                    isFinish = true;
                    iosDialog.setPoBtnClick(true);
                }

                @Override
                public void onError(Exception e) {
                    // isFinish stays false, so tapping the re-enabled button starts a new
                    // download.
                    iosDialog.setPoBtn("重新下载");
                    iosDialog.setPoBtnClick(true);
                }

                @Override
                public void onCancel() {

                }
            }).start();
        }
    }

    /**
     * 该方法已经弃之不用
     * 下载APK到本地
     */
    @Deprecated
    public void down(final Context context, String url, final File saveFile, final String cancelAble) {
        try {
            // Obtain downloadable resources through URL connection
            AsyncHttpClient client = new AsyncHttpClient();
            // The single pattern ".*" accepts a response of any content type.
            String[] allowedContentTypes = {".*"};
            client.get(url, new BinaryHttpResponseHandler(allowedContentTypes) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    saveFile(binaryData, saveFile.getAbsolutePath());
                    if (iosDialog != null) {
                        iosDialog.setPoBtnClick(true);
                        iosDialog.setMsg("下载完成");
                        iosDialog.setTitle("版本更新");
                        boolean isAble = "0".equals(cancelAble) ? true : false;
                        iosDialog.setCancelable(isAble);
                        iosDialog.setPoBtn("安装", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Toast.makeText(context, "正在安装", Toast.LENGTH_SHORT)
                                                    .show();
                                            // From Android 7.0 on, installation goes through
                                            // AppInstallUtils. Older versions get an ACTION_VIEW
                                            // intent with a file URI and the APK MIME type, and
                                            // NEW_TASK lets it start from whatever context was
                                            // passed in.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于7.0
                                                AppInstallUtils.installAPK(MainActivity.this, saveFile);
                                            } else {
                                                Intent install = new Intent(Intent.ACTION_VIEW);
                                                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                install.setDataAndType(Uri
                                                                .parse("file://"
                                                                        + saveFile
                                                                        .getAbsolutePath()),
                                                        "application/vnd.android.package-archive");
                                                context.startActivity(install);
                                            }
                                        } catch (Exception e) {
                                            L.e(TAG, "*******:" + e.getMessage());
                                        }
                                    }
                                }
                        );
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] binaryData, Throwable error) {
                    L.e(TAG, "onFailure:statusCode= " + statusCode);
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    L.e(TAG, "onProgress:" + "bytesWritten= " + bytesWritten + " , totalSize:" + totalSize);
                    try {
                        // The first progress event, or any event while no dialog is showing,
                        // builds a fresh "downloading" dialog; later events update its percentage.
                        // Example: 300 of 1200 bytes shows "25.00"; equal counts switch to the
                        // install button.
                        if (iosDialog == null || iosDialog.isShow() == false) {
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            iosDialog = new AlertIOSDialog(MainActivity.this).builder();
                            iosDialog.setTitle("版本更新");
                            iosDialog.setMsg("正在下载");
                            boolean isAble = "0".equals(cancelAble) ? true : false;
                            iosDialog.setCancelable(isAble);
                            iosDialog.setPoBtn("下载中", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, false).setPosBtnColor("#E93421");
                            iosDialog.show();
                        } else {
                            String percent = new DecimalFormat("#0.00").format((float) bytesWritten / totalSize * 100);
                            if (totalSize == bytesWritten) {
                                iosDialog.setPoBtnClick(true);
                                iosDialog.setTitle("版本更新");
                                iosDialog.setMsg("下载完成");
                                iosDialog.setCancelable(false);
                                iosDialog.setPoBtn("安装", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    Toast.makeText(context, "正在安装", Toast.LENGTH_SHORT)
                                                            .show();
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于7.0
                                                        AppInstallUtils.installAPK(MainActivity.this, saveFile);
                                                    } else {
                                                        Intent install = new Intent(Intent.ACTION_VIEW);
                                                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        install.setDataAndType(Uri
                                                                        .parse("file://"
                                                                                + saveFile
                                                                                .getAbsolutePath()),
                                                                "application/vnd.android.package-archive");
                                                        context.startActivity(install);
                                                    }
                                                } catch (Exception e) {
                                                    L.e(TAG, "Install:" + e.getMessage());
                                                }
                                            }
                                        }
                                );
                            } else {
                                iosDialog.setMsg("已下载:" + percent + "%");
                                iosDialog.setPoBtnClick(false);
                                iosDialog.setCancelable(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "onProgress:" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "down Error:" + e.getMessage());
        }
    }

    @Subscribe
    public void onMessage(RedpacketEventOB eventOB) {
        // Stores the latest red-packet event for getRedpacketEventOB. The Object subscriber also
        // receives this event and ignores it.
        this.redpacketEventOB = eventOB;
        L.e(TAG, "RedpacketEventOB");
    }

    /**
     * Creates the file if it is missing and overwrites any existing content. Failures are only
     * printed. Closing bos already closes fos, and the second close of a FileOutputStream does
     * nothing.
     */
    public void saveFile(byte[] bytes, String filePath) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                    bos = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * The details URI always names this app's own package. A non-empty marketPackageName restricts
     * the intent to that store app; an empty one lets the system choose. A failure, such as no
     * activity handling the intent, is printed rather than thrown.
     */
    public void openApplicationMarket(final String appPackageName, final String marketPackageName) {
        try {
            String mAddress = "market://details?id=" + "com.ixvanex.elec.pandemimi";
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(mAddress));
            if (!TextUtils.isEmpty(marketPackageName)) {
                marketIntent.setPackage(marketPackageName);
            }
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks a failed download: the message reads "re-download" and the button becomes clickable
     * again while isFinish stays false.
     */
    @Override
    public void onProgressError() {
        iosDialog.setMsg("重新下载");
        iosDialog.setPoBtnClick(true);
    }

    @Override
    public void onRrespone() {
        App.isDownloading = true;
        iosDialog.setPoBtn("安装");
        iosDialog.setMsg("下载完成");
        isFinish = true;
        iosDialog.setPoBtnClick(true);
    }

    @Override
    public void onProgress(String percent) {
        App.isDownloading = true;
        iosDialog.setMsg("已下载:" + percent + "%");
        iosDialog.setPoBtnClick(false);
    }

}
