/*
 * Base activity that screens extend for shared behaviour. Each instance joins an activity stack
 * when created and leaves it when finished. It swaps fragments into a container and remembers the
 * one it last bound, and it handles the back and home keys through a hook that subclasses can
 * override. On resume it reads the clipboard for a goods code between two text markers, decodes an
 * id, requests goods info, and on success shows a dialog that opens the goods detail screen.
 * Dialog fields are rebuilt on each show and dismissed in onStop, which also re-arms the clipboard
 * check once the whole app leaves the foreground.
 */
package com.base.support.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.support.annotation.ControllerInjectUtil;
import com.base.support.annotation.RootLayout;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BaseGoodsInfoBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.AlertCommandDialog;
import com.mivifen.listener.GetBaseGoodsInfoListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.InstallApkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * @Description : 基类Activity
 */
public class BaseActivity extends AppCompatActivity {
  /**
   * Built from the runtime class, so logs from onResume and getGoodsInfo name the concrete
   * subclass; the static Tag below is used by the other log calls.
   */
  private String TAG = getClass().getSimpleName();
  private KProgressHUD mKProgressHUD;
  /**
   * Static, so it is shared by every activity. While true, onCreate and both moveTo overloads push
   * onto ActivityStack, and finish removes from it; changing it affects all later calls in every
   * screen.
   */
  public static boolean USE_ACT_STACK = true;
  /**
   * Selects which back-key branch onKeyDown takes: false always closes the activity, true defers
   * to the fragment back stack.
   */
  public boolean allowFragmentBack = false;
  /**
   * Holds the fragment passed last to setCurrentFragment by the bind methods; it is not read back
   * from the FragmentManager, so after back-stack pops it may not be the visible fragment.
   */
  public android.support.v4.app.Fragment currentFragment;
  /**
   * Shared by catchTip and dialogCustomer, so showing either one dismisses whichever of them is
   * already open.
   */
  private AlertIOSDialog iosDialog;
  private AlertCustomerDialog dialog;
  private AlertCustomerDialog customerDialog;
  private AlertCommandDialog redCommandDialog;
  /**
   * Per-instance gate for the clipboard scan in onResume; set once a scan completes and cleared in
   * onStop only when the app is no longer in the foreground.
   */
  private boolean isActive;
  private static final String Tag = "BaseActivity.class";
  /**
   * 判断网络状态
   *
   * @return 有连接 true
   */
  public boolean hasNetWork() {
    // Returns true only when an active network exists, reports connected, and is in the CONNECTED
    // state; a missing service or any exception gives false.
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      if (connectivityManager != null) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
          if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
          }
        }
      }
      return false;
    } catch (Exception e) {
      System.out.println("check net work wrong==" + e.toString());
    }
    return false;
  }

  /**
   * 判断SD卡是否存在
   *
   * @return true SD卡存在, false SD卡不存在
   */
  public boolean hasSDCard() {
    String status = Environment.getExternalStorageState();
    // Any storage state other than fully mounted, read-only included, counts as no card, and a
    // toast is shown as a side effect.
    if (!status.equals(Environment.MEDIA_MOUNTED)) {
      ToastUtil.show("未检测到SD卡");
      return false;
    }
    return true;
  }

  public void checkLoginUser() {
    // Resets the app-level count before the prompt; the previous prompt, if any, is dismissed and
    // replaced so only one is on screen.
    App.getInstance().clesrCount();
    try {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
      dialog = new AlertCustomerDialog(this).builder();
      dialog.setCancelable(true)
          .setLogoImage(R.drawable.dialog_image)
          .setMsg("你还没有加入我们哦")
          .setNeBtn(
              "已有帐号",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Both buttons start their screen with START_TAG 1 and leave this activity open
                  // underneath.
                  Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                  intent.putExtra("START_TAG", 1);
                  startActivity(intent);
                }
              })
          .setPoBtn(
              "立刻加入",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent(BaseActivity.this, JoinOurActivity.class);
                  intent.putExtra("START_TAG", 1);
                  startActivity(intent);
                }
              })
          .setPoBtnTextColor(Color.parseColor("#FF972A"))
          .setNeBtnTextColor(Color.parseColor("#E93421"))
          .show();
    } catch (Exception e) {
      L.e(Tag, "" + e.getMessage());
    }
  }
  /**
   * 给用户的提示
   *
   * @param title
   * @param message
   */
  public void catchTip(String title, String message) {
    try {
      // Empty or null title and message fall back to default texts, so the dialog never shows
      // blank fields.
      if (TextUtils.isEmpty(title)) {
        title = "温馨提示";
      }
      if (TextUtils.isEmpty(message)) {
        message = "请重新进入";
      }
      if (iosDialog != null) {
        iosDialog.dismiss();
        iosDialog = null;
      }
      iosDialog = new AlertIOSDialog(BaseActivity.this).builder();
      iosDialog
          .setTitle(title)
          .setMsg(message)
          .setPoBtn(
              "确定",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The single confirm button closes this activity with the back transition, so
                  // this tip is meant for screens that cannot continue.
                  onBackAnima();
                }
              })
          .show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 给用户的提示
   *
   * @param title
   * @param message
   */
  public void dialogCustomer(
      String title, String message, final View.OnClickListener onClickListener) {
    // Both buttons forward to the same listener; the caller can tell them apart only by the View
    // it receives. A null listener makes both buttons do nothing beyond the dialog's own handling.
    try {
      if (TextUtils.isEmpty(title)) {
        title = "温馨提示";
      }
      if (TextUtils.isEmpty(message)) {
        message = "请重新进入";
      }
      if (iosDialog != null) {
        iosDialog.dismiss();
        iosDialog = null;
      }
      iosDialog = new AlertIOSDialog(BaseActivity.this).builder();
      iosDialog
          .setTitle(title)
          .setMsg(message)
          .setPoBtn(
              "确定",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (onClickListener != null) {
                    onClickListener.onClick(v);
                  }
                }
              })
          .setNeBtn(
              "取消",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (onClickListener != null) {
                    onClickListener.onClick(v);
                  }
                }
              })
          .show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @param content
   */
  public void copy(String content) {
    // The SDK check chooses between the two clipboard manager classes for the same service; in
    // either case the confirmation toast is shown afterwards.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      android.text.ClipboardManager clipboard =
          (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      clipboard.setText(content);

    } else {
      android.content.ClipboardManager clipboard =
          (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(
          ClipData.newPlainText(null, content));
    }
    ToastUtil.show(this,"已复制到粘贴板");
  }
  /**
   * 获取应用程序版本号
   *
   * @return
   */
  public int getVersionCode() {
    // Falls back to 0 when the package lookup fails, so callers cannot tell a failure from a real
    // code of 0.
    int version = 0;
    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * 获取应用程序版本名
   *
   * @return
   */
  public String getVersionName() {
    String version = "";
    try {
      // A null or empty version name and any lookup failure all yield an empty string, never null.
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      if (!TextUtils.isEmpty(version)) {
        return version;
      }
      return "";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * 跳转页面
   *
   * @param cls
   * @param finish 是否finishuhc 当前 activity
   */
  public void moveTo(Class<?> cls, boolean finish) {
    // Starts the target, then pushes this activity when the stack is enabled. finish=true closes
    // it with the slide-back transition via onBackAnima; otherwise only the enter transition is
    // played.
    Intent intent = new Intent();
    intent.setClass(this, cls);
    startActivity(intent);
    if (USE_ACT_STACK) {
      ActivityStack.getInstance().push(this);
    }
    if (finish) {
      onBackAnima();
    } else {
      onEnterAnima();
    }
  }

  public void moveTo(Class<?> cls, boolean finish, String tag, Bundle bundle) {
    Intent intent = new Intent();
    // The whole bundle goes into one extra under the given tag, so the receiver must read it with
    // getBundleExtra(tag). This overload plays no custom transition and finishes with plain
    // finish().
    intent.putExtra(tag, bundle);
    intent.setClass(this, cls);
    startActivity(intent);
    if (USE_ACT_STACK) {
      ActivityStack.getInstance().push(this);
    }
    if (finish) {
      finish();
    }
  }

  @Override
  public void finish() {
    // Every path that closes an activity here, including onBackAnima and the back key, comes
    // through this override, so stack removal happens once the platform finish has been requested.
    super.finish();
    if (USE_ACT_STACK) {
      ActivityStack.getInstance().finish(BaseActivity.this);
    }
  }

  /** 打开Fragment */
  public FragmentManager openFragmentManager() {
    return getSupportFragmentManager();
  }

  public FragmentTransaction openFragmentTransation() {

    // Each call begins a new transaction; nothing is committed here, so the caller must commit it.
    return openFragmentManager().beginTransaction();
  }

  /** 绑定Fragment把Fragment绑定到activity中去 */
  public BaseFragment bindFragmentInContainer(
      int containerId, String tag, Class<? extends BaseFragment> fragmentClass) {
    // A fragment already registered under the tag is reused and re-placed with slide-left-out;
    // otherwise a new one is built with slide-right-out. Either way it replaces the container
    // content and is added to the back stack. commit() is asynchronous, so the returned fragment
    // is not yet attached. Any exception, including a failed cast or construction, makes this
    // return null, so callers must check.
    try {
      BaseFragment fragment;
      FragmentManager fm = getSupportFragmentManager();
      fragment = (BaseFragment) fm.findFragmentByTag(tag);
      if (fragment != null) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, 0, 0)
                .replace(containerId, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .addToBackStack(null)
                .commit();
        setCurrentFragment(fragment);
        return fragment;
      }

      FragmentTransaction transaction = fm.beginTransaction();
      try {
        // newInstance needs an accessible no-argument constructor; a failure leaves fragment null,
        // the NullPointerException below is thrown, and the outer catch turns it into a null
        // return.
        fragment = fragmentClass.newInstance();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      if (fragment == null) {
        throw new NullPointerException("fragment class can't new instance!");
      }
      setCurrentFragment(fragment);
      transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
      transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, 0, 0);
      transaction.replace(containerId, fragment, tag);
      transaction.addToBackStack(null);
      transaction.commit();

      return fragment;
    } catch (Exception mException) {

      return null;
    }

  }

  /** @param anima true : 使用动画 */
  public BaseFragment bindFragmentInContainer(
      int containerId, String tag, Class<? extends BaseFragment> fragmentClass, boolean anima) {
    // Same lookup-or-create flow as the three-argument version, except that animations are applied
    // only when anima is true. The new-instance path begins its own transaction and commits only
    // that one.
    try {
      BaseFragment fragment;
      FragmentManager fm = getSupportFragmentManager();
      fragment = (BaseFragment) fm.findFragmentByTag(tag);
      FragmentTransaction transaction = fm.beginTransaction();

      if (fragment != null) {
        if (anima) {
          transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, 0, 0);
        }
        transaction.replace(containerId, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.addToBackStack(null);

        transaction.commit();
        setCurrentFragment(fragment);
        return fragment;
      }

      transaction = fm.beginTransaction();
      try {
        fragment = fragmentClass.newInstance();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      if (fragment == null) throw new NullPointerException("fragment class can't new instance!");
      setCurrentFragment(fragment);
      transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
      if (anima) {
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, 0, 0);
      }
      transaction.replace(containerId, fragment, tag);
      transaction.addToBackStack(null);
      transaction.commit();

      return fragment;
    } catch (Exception mException) {

      return null;
    }

  }

  public BaseFragment bindFragmentInContainer(
      int containerId, String tag, Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
    try {
      BaseFragment fragment;
      FragmentManager fm = getSupportFragmentManager();
      fragment = (BaseFragment) fm.findFragmentByTag(tag);
      // A reused fragment keeps its original arguments; the bundle is applied only when a new
      // instance is created.
      if (fragment != null) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, 0, 0)
                .replace(containerId, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .addToBackStack(null)
                .commit();
        setCurrentFragment(fragment);
        return fragment;
      }

      FragmentTransaction transaction = fm.beginTransaction();
      try {
        fragment = fragmentClass.newInstance();
        // setArguments runs before the transaction is committed, while the fragment is still
        // unattached.
        if (bundle != null) {
          fragment.setArguments(bundle);
        }
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      if (fragment == null) {
        throw new NullPointerException("fragment class can't new instance!");
      }
      setCurrentFragment(fragment);
      transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
      transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, 0, 0);
      transaction.replace(containerId, fragment, tag);
      transaction.addToBackStack(null);
      transaction.commit();

      return fragment;
    } catch (Exception mException) {

      return null;
    }
  }

  /** fragment模板类 */
  public BaseFragment bindFragmentInManager(
      int containerId, String tag, Class<? extends Fragment> fragmentClass) {

    // Unlike bindFragmentInContainer, an existing fragment is returned as is, with no transaction
    // and no update to currentFragment, and exceptions are not caught. New fragments are added
    // over the container's current content rather than replacing it, with the open transition. The
    // cast fails with ClassCastException if the class is not a BaseFragment.
    BaseFragment fragment;
    FragmentManager fm = getSupportFragmentManager();
    fragment = (BaseFragment) fm.findFragmentByTag(tag);
    if (fragment != null) {
      return fragment;
    }
    FragmentTransaction transaction = fm.beginTransaction();
    try {
      fragment = (BaseFragment) fragmentClass.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    if (fragment == null) {
      throw new NullPointerException("fragment class can't new instance!");
    }
    setCurrentFragment(fragment);
    transaction.add(containerId, fragment, tag);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    transaction.addToBackStack(null);
    transaction.commit();
    return fragment;
  }

  public Fragment getCurrentFragment() {
    return currentFragment;
  }

  public void setCurrentFragment(android.support.v4.app.Fragment currentFragment) {
    this.currentFragment = currentFragment;
  }

  /**
   * 获取当前 fragment
   * @param fragments
   * @return
   */
  public android.support.v4.app.Fragment getCurrentFragment(
      List<android.support.v4.app.Fragment> fragments) {
    // Scans in list order and returns the first non-null fragment that is visible. A null list, an
    // empty list, no visible entry, or an exception gives null.
    try {
      if (null == fragments) {
        return null;
      }
      if (fragments.size() <= 0) {
        return null;
      }
      for (android.support.v4.app.Fragment fragment : fragments
           ) {
        if (null == fragment) {
          continue;
        }
        if (fragment.isVisible()) {
          return fragment;
        }
      }
    }catch (Exception e){
      Log.e(Tag,""+e.getMessage());
    }


    return null;
  }

  public void setAllowFragmentBack(boolean allowFragmentBack) {
    this.allowFragmentBack = allowFragmentBack;
  }

  /**
   * 返回
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    L.e(Tag,"keyCode:"+keyCode+" - ");
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // The HUD is dismissed but kept, so a later showProgress reuses the same instance.
        if (mKProgressHUD != null) {
          mKProgressHUD.dismiss();
        }
        // With fragment back enabled, the hook runs first. The activity closes only when exactly
        // one back-stack entry remains; for example, with two entries control breaks to
        // super.onKeyDown, which handles the default back behaviour instead.
        if (allowFragmentBack) {
          if (onBackKeyDown(keyCode, event)) {
            return true;
          }
          if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            return true;
          }
        } else {
          // Without fragment back, anything the hook does not consume closes the activity,
          // regardless of the fragment back stack.
          if (onBackKeyDown(keyCode, event)) {
            return true;
          }
          finish();
          return true;
        }
        break;

      case KeyEvent.KEYCODE_HOME:
        moveTaskToBack(true);
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 返回键的预处理
   *
   * @param keyCode
   * @param event
   * @return true : 已处理返回键, false : 交给默认的返回逻辑
   */
  public boolean onBackKeyDown(int keyCode, KeyEvent event) {
    // Subclasses return true to consume the back key before the default closing logic in onKeyDown
    // runs.
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before the content view is set, so this precedes
    // super.onCreate and any layout injection.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

      // Brand names are compared ignoring case. The two matching brands get a transparent status
      // bar with the dark-text mode; all other devices, and any device below KitKat, get a white
      // status bar.
      if(InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")){
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setMIUIStatusBarTextMode(this,true);
      }else if(InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("xiaomi")){
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setMIUIStatusBarTextMode(this,true);
      }else{
        StatusBarUtil.setStatusBarColor(this, R.color.white);
      }
    } else {
      StatusBarUtil.setStatusBarColor(this, R.color.white);
    }
    PushAgent.getInstance(this).onAppStart();

    // Layout injection runs only for subclasses carrying the RootLayout annotation; others are
    // expected to call setContentView themselves.
    if (getClass().getAnnotation(RootLayout.class) != null) {
      ControllerInjectUtil.initInjectedRootLayout(this, this);
    }
    if (USE_ACT_STACK) {

      ActivityStack.getInstance().push(this);
    }
  }

  private void setBgTran() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      // Both flags are only added and are never cleared here; setNavigationBarTrans can clear the
      // navigation one afterwards.
      Window _window = getWindow();
      // 透明状态栏
      _window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // 透明导航栏
      _window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
  }

  /** 隐藏软键盘 */
  @Override
  public void setContentView(int layoutResID) {
    // The soft keyboard state is set before the layout is inflated, so the keyboard starts hidden
    // on every screen that uses this override.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      super.setContentView(layoutResID);
    } else {

      super.setContentView(layoutResID);
    }
    // 创建控件
    ControllerInjectUtil.initInjectedView(this, getWindow().getDecorView());
  }


  @Override
  protected void onStart() {
    super.onStart();
  }

  /**
   * 读取剪贴板中的商品口令，解析出商品 id 后请求商品信息
   */
  @Override
  protected void onResume() {
    // The current fragment is told before super.onResume. This cast needs a BaseFragment;
    // setCurrentFragment accepts any Fragment, and the cast sits outside the try below.
    if(getCurrentFragment() != null){
      ((BaseFragment)getCurrentFragment()).onParentResume();
    }

    super.onResume();

    try {
      // Counts resumes of this instance only, since the field is not static.
      appCount++;
      MobclickAgent.onResume(this);
      // The clipboard is parsed only while isActive is false. isActive is an instance field, so
      // every newly created activity reads the clipboard on its first resume, and onStop resets it
      // only when the whole app has left the foreground. Each early return below leaves isActive
      // false, so the next resume of this activity parses the clipboard again.
      if (!isActive) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if(!clipboard.hasPrimaryClip()) {
          return;
        }
        if (TextUtils.isEmpty(clipboard.getText()))
        {
          return;
        }

        if (clipboard.getPrimaryClipDescription() == null) {
          return;
        }

        // Only plain-text clips are considered, and only their first item is read.
        if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
          ClipData cdText = clipboard.getPrimaryClip();
          if(cdText == null) {
            return;
          }

          ClipData.Item item = cdText.getItemAt(0);
          if(item.getText() != null) {
            String address = item.getText().toString();
            if(address.contains("复制本内容")){
              // A clip equal to the last one stored is treated as already handled, so the
              // clipboard and the stored value are both cleared. Example: text T is first seen,
              // stored, and looked up; when the app later returns from the background with T still
              // copied, this branch clears it instead of looking it up again.
              if(SPUtils.getInstance(this).getString("ClipData").equals(address)){
                clearClipboard();
                SPUtils.getInstance(this).put("ClipData","");
                return;
              }else{
                SPUtils.getInstance(this).put("ClipData",address);
                // Expected shape: any prefix, the first marker, the encoded id, then the second
                // marker. For "abc" + first marker + "XYZ" + second marker, explodeS[1] starts
                // with "XYZ" and arr[0] below is "XYZ". If nothing follows the first marker, split
                // drops the trailing empty piece and the length is below 2.
                String[] explodeS = address    .split("复制本内容");
                if(explodeS == null){
                  return;
                }
                if(explodeS.length<2){
                  return;
                }
                String goodInfoUrl = explodeS[1];
                if(!TextUtils.isEmpty(goodInfoUrl)){
                  // arr[0] is the text before the first occurrence of the second marker, or the
                  // whole remainder if that marker is absent. For example, "XYZ" followed by the
                  // marker gives "XYZ".
                  String[]arr=goodInfoUrl.split("打开");
                  if(arr==null){
                    return;

                  }
                  if(arr.length<1){
                    return;
                  }
                  String goodInfo = arr[0];
                  if(!TextUtils.isEmpty(goodInfo)){
                    // The lookup is made only when decoding yields a non-empty id.
                    String goodsId =  StringUtils.decrypt(goodInfo, Long.parseLong("0"));
                    if(!TextUtils.isEmpty(goodsId)){
                      getGoodsInfo(goodsId);
                    }
                  }
                }
              }
            }

          }
        }
        isActive = true;
      }
    } catch (Exception e) {
      // Any runtime failure during the scan is only logged, and isActive stays false, so the next
      // resume scans again.
      L.e(TAG, e.getMessage());
    }
  }

  private void getGoodsInfo(String goodsId) {
   try{
     // A logged-in user is identified by id and token; otherwise the area code is sent. verify is
     // computed from the map before it is inserted, so it covers only the other entries.
     Map map = new ParamsMap();
     map.put("app_version", Settings.APP_VERSION);
     if(App.getInstance().getmLoginUser() != null){
       map.put("id", "" + App.getInstance().getmLoginUser().id);
       map.put("token", "" + App.getInstance().getmLoginUser().token);
     }else{
       map.put("area_code", "" + Settings.AREA_CODE);
     }
     map.put("goods_id", "" + goodsId);
     Log.i("area_code","code==="+ Settings.AREA_CODE);
     map.put("verify", StringUtils.convertToVerify(map));
     String json = StringUtils.convertToJsonParams(map);
     RetrofitRequestManager
         .getInstance()
         .getBaseGoodsInfo(
             json,
             new GetBaseGoodsInfoListener() {
               @Override
               public void getBaseGoodsInfoOnSuccess(Object object) {
                 // The response object is converted to JSON and back into the bean type. Code 1
                 // with a body opens the goods dialog; code 2 clears the clipboard and shows the
                 // server message; any other code is ignored.
                 String json = GsonUtil.GsonString(object);
                 if (!TextUtils.isEmpty(json)) {
                   BaseGoodsInfoBean baseGoodsInfoBean =
                       GsonUtil.GsonToBean(json, BaseGoodsInfoBean.class);
                   if (baseGoodsInfoBean != null) {
                     if (baseGoodsInfoBean.resultCode == 1) { // 成功
                       if (baseGoodsInfoBean.getBody() != null) {
                         commandDialog(baseGoodsInfoBean.getBody());
                       }
                     } else {
                       if (baseGoodsInfoBean.resultCode == 2) {
                         clearClipboard();
                         ToastUtil.show(baseGoodsInfoBean.resultMessage);
                       }
                     }
                   }
                 }
               }

               @Override
               public void getBaseGoodsInfoOnFailed(String msg) {
                 // On failure the clipboard is cleared too, so the same code is not retried on the
                 // next scan.
                 ToastUtil.show(msg);
                 clearClipboard();
               }
             });

   }catch (Exception e){
     L.d(TAG,e.getMessage());
   }
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // All four dialogs are dismissed and nulled, so none stays open after the activity stops; each
    // is rebuilt the next time it is shown.
    if (iosDialog != null) {
      iosDialog.dismiss();
      iosDialog = null;
    }
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    if(customerDialog != null){
      customerDialog.dismiss();
      customerDialog = null;
    }
    if(redCommandDialog != null){
      redCommandDialog.dismiss();
      redCommandDialog = null;
    }
    // Switching between two screens of this app keeps isActive set; only leaving the app re-arms
    // the clipboard scan.
    if(!isAppOnForeground()){
      isActive = false;
    }
  }

  /** 加载进度条 */
  public void showProgress() {
    try {
      // Created once, non-cancellable by the user, and reused until closeProgress clears it.
      if (mKProgressHUD == null) {

        mKProgressHUD =
            KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中...")
                .setCancellable(false);
      }
      mKProgressHUD.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void closeProgress() {
    try {
      if (mKProgressHUD != null) {
        // Nulling the field makes the next showProgress build a fresh HUD.
        mKProgressHUD.dismiss();
        mKProgressHUD = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    // Only logs; removal from ActivityStack happens in finish, not here.
    super.onDestroy();
    L.d(TAG, "退出界面");
  }

  /**
   * 设置导航栏是否透明
   *
   * @param enable
   */
  public void setNavigationBarTrans(boolean enable) {

    // Does nothing below KitKat; otherwise it adds or clears only the translucent-navigation flag.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      if (enable) {
        getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      } else {
        getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }
    }
  }

  /**
   * 导航栏自动隐藏
   * 在api14 之后的版本使用
   *
   * @param hide      是否隐藏导航栏
   * @param lowProfile 是否使用低调模式
   */
  @SuppressLint("NewApi")
  public void setAutoHideNavBar(boolean hide, boolean lowProfile) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      if (hide) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Assignment replaces every existing systemUiVisibility flag. hide=true with
        // lowProfile=true gives HIDE_NAVIGATION|LOW_PROFILE; hide=false with lowProfile=false
        // gives VISIBLE.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (lowProfile) {
          attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().setAttributes(attrs);
      } else {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        if (lowProfile) {
          attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().setAttributes(attrs);
      }
    }
  }

  /**
   * @return 状态栏高度
   */
  public int getStatusBarHeight() {
    Class<?> c = null;
    Object obj = null;
    Field field = null;
    int x = 0, statusBarHeight = 0;

    try {
      // The internal dimen class is read by reflection to get the status bar resource id, which is
      // then converted to pixels; any failure along the way returns 0.
      c = Class.forName("com.android.internal.R$dimen");
      obj = c.newInstance();
      field = c.getField("status_bar_height");
      x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = getResources().getDimensionPixelSize(x);
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    return statusBarHeight;
  }

  /** dp转px */
  public int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // The 0.5 rounds positive values to the nearest pixel: at density 2.0, 10.3dp gives 20.6 + 0.5
    // = 21.1, which truncates to 21.
    return (int) (dpValue * scale + 0.5f);
  }

  /** 检测app 是否安装 */
  public boolean checkAppInstall(Context context, String packageName) {

    PackageInfo packageInfo;
    try {
      // getPackageInfo throws NameNotFoundException for a package that is not installed; that and
      // any other failure are reported as not installed.
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (Exception e) {
      L.e(Tag,""+e.getMessage());
      return false;
    }
    if (packageInfo == null) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Every permission result is forwarded to XPermissionUtils, and super is not called.
    XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void onBackAnima() {
    // overridePendingTransition has to follow finish directly for the slide-back transition to
    // replace the default one.
    finish();
    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
  }

  public void onEnterAnima() {
    // Meant to be called right after startActivity, as moveTo does, so the new screen slides in.
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }

  public void onEnterAnima(boolean isfinish) {
    if (isfinish) {
      finish();
    }
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }

  /**
   * Empty hooks for subclasses to override; nothing in this class calls them.
   */
  public void initView() {
  }

  public void fresh() {
  }

  public void onShow() {

  }

  public void onHide() {}

  public void checkUserLogin() {
     // Uses its own dialog field, separate from checkLoginUser, and does not reset the app count.
     // Each button navigates with moveTo(..., true) and closes this activity.
     try{if (customerDialog != null) {
       customerDialog.dismiss();
       customerDialog = null;
     }
       customerDialog = new AlertCustomerDialog(this).builder();
       customerDialog.setCancelable(true)
           .setLogoImage(R.drawable.dialog_image)
           .setMsg("你还没有加入我们?")
           .setPoBtnTextColor(Color.parseColor("#F9A355"))
           .setPoBtn(
               "立刻加入",
               new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                   moveTo(JoinOurActivity.class, true);
                   finish();
                 }
               })
           .setNeBtnTextColor(Color.parseColor("#DE494E"))
           .setNeBtn(
               "已有帐号",
               new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                   moveTo(LoginActivity.class, true);
                   finish();
                 }
               })
           .show();}catch (Exception e){
       L.e(Tag,"checkUserLogin Error:"+e.getMessage());
     }
  }
  /**
   *检测程序是否在前台运行
   * @return
   */
  public boolean isAppOnForeground() {
    // Only the process whose name equals the package name is checked. Any importance other than
    // FOREGROUND, or a null process list, counts as background.
    ActivityManager am = (ActivityManager) getApplicationContext()
        .getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = getApplicationContext().getPackageName();

    List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
    if (appProcesses == null) return false;
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.processName.equals(packageName)
          && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
        return true;
      }
    }
    return false;
  }


  private int appCount = 0;

  private void commandDialog(BaseGoodsInfoBean.BaseGoodsBody baseGoodsBody) {
    try{
      // The instance is stored in redCommandDialog so that onStop and both click handlers can
      // dismiss it.
      redCommandDialog =   new AlertCommandDialog(BaseActivity.this,baseGoodsBody).builder()
          .setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Closing clears the clipboard, so the same code does not trigger the dialog again
              // on the next scan.
              clearClipboard();
              if (redCommandDialog != null) {
                redCommandDialog.dismiss();
              }
            }
          })
          .setBgImage(view -> {
            // The detail screen's model is handed over through a static field on the target class
            // and set before moveTo starts it; only the goods id is filled in, and the photo and
            // title are left empty.
            TypeModelOB typeModelOB =  new TypeModelOB();
            typeModelOB.goods_id = String.valueOf(baseGoodsBody.getGoods_id());
            typeModelOB.photo="";
            typeModelOB.title ="";
            GoodsDetailActivity.modelOB = typeModelOB;
            moveTo(GoodsDetailActivity.class,false);
            clearClipboard();
            if (redCommandDialog != null) {
              redCommandDialog.dismiss();
            }
          })
      .show();
    }catch (Exception e){
      // Any exception while building or showing the dialog dismisses whatever instance was already
      // assigned.
      if (redCommandDialog != null) {
        redCommandDialog.dismiss();
      }
    }
  }

  private void clearClipboard() {
    android.content.ClipboardManager cmb = (android.content.ClipboardManager) BaseActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
    if(null != cmb){
      try{
        // The current clip is written back and the text is then replaced with null. Replacing the
        // text is what stops onResume from finding the marker again; failures are shown as a
        // toast.
        cmb.setPrimaryClip(cmb.getPrimaryClip());
        cmb.setText(null);
      }catch (Exception e){
        ToastUtil.show(e.getMessage());
      }
    }
  }


}
