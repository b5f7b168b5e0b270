package com.ixvanex.elec.pandemimi.list_type;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.AlertCommandContentDialog;
import com.ixvanex.elec.pandemimi.view.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.zalvovan.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(id = R.id.share, click = "onshareMsg")
    private ImageView share;
    @ViewInject(id = R.id.top_search_view)
    private RelativeLayout top_search_view;
    @ViewInject(id = R.id.model_scrollview_refresh)
    private PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(id = R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(id = R.id.iv_share)
    private ImageView iv_share;
    @ViewInject(id = R.id.fl_top)
    private FrameLayout fl_top;
    private Drawable unSelectdrawable;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;
    private int dip2pxValue1;
    private int dip2pxValue2;

    private LayoutInflater inflater;
    private GoodsTaidelOB taidelOB;
    public static TypeModelOB modelOB;
    private EditText etAmount;
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;
    private Drawable drawableSelect;
    private TextView pop_tip;
    private int currentCount = 0;
    private CompleteReceiver completeReceiver;
    @ViewInject(id = R.id.ll_back_icon)
    private LinearLayout ll_back_icon;
    private AlertCommandContentDialog alertCommandContentDialog;
    private App app;
    private boolean canBack;
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private boolean isRefrsh = false;
    private int has_attr = -1;
    private ActionShareDialog shareDialog = null;
    public List<AddressOB> addressOBs = null;
    public class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress indicator is closed before the action is checked, so it goes away on
            // either broadcast.
            closeProgress();
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                   // btnType decides which dialog follows a finished download. 1 opens the WeChat
                   // dialog and every other value opens the generic tip dialog.
                   if(btnType==1){
                       showWechatDialog();
                   }else{
                       showTipDialog();
                   }
               }else if(action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                   downloadManager.remove(reference);
            }
            // The receiver unregisters itself after the first broadcast it handles, so it serves
            // one download at a time. It must be registered again before the next one.
            unregisterReceiver(completeReceiver);
            }
        }

    public void onshareMsg(View view) {
        ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();
        if (shareMessageOB == null) {
            ToastUtil.show("分享内容为空");
            return;
        }
        // The dialog is built only once, and its listeners capture the ShareMessageOB from the
        // first tap. A later tap on a view with a different tag still shares that first object.
        if (shareDialog == null) {
            shareDialog = new ActionShareDialog(this).builder()
                    .addSheetItem("微信口令", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    copyContentToClipBorad(1);
                                }
                            }, R.drawable.share_weixin_command, 12)
                    .addSheetItem("QQ口令", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    copyContentToClipBorad(2);
                                }
                            }, R.drawable.share_qq_command, 12)
                    .addSheetItem("微信", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(GoodsDetailActivity.this).shareWeburl(GoodsDetailActivity.this, 1, shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12)
                    .addSheetItem("朋友圈", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(GoodsDetailActivity.this).shareWeburl(GoodsDetailActivity.this, 2, shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12)
                    .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, WBShareActivity.class);
                                    intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);
                                }
                            }, R.drawable.share_weibo, 12)
                    .addSheetItem("链接", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // Appending "" turns a null link into the text "null" rather
                                    // than passing null to copy.
                                    copy(shareMessageOB.getShare_link() + "");
                                }
                            }, R.drawable.share_link, 12)
                    .addSheetItem("QQ", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(GoodsDetailActivity.this).shareTencent(GoodsDetailActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12).setCancleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setCancelable(true).setCanceledOnTouchOutside(true);

        }
        shareDialog.show();
    }

    public void onLookComment(View view) {
        try {
            // The static modelOB is the only source of the goods id and title here. When it is
            // null, nothing is opened.
            if (modelOB != null) {
                Intent intent = new Intent(this, WebServiceActivity.class);
                intent.putExtra("url", Settings.Good_Detail_Url + modelOB.goods_id);
                intent.putExtra("title", modelOB.title);
                // The page type is passed as the string "-1", not as an int extra.
                intent.putExtra("type",String.valueOf(-1));
                startActivity(intent);
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "onLookComment Error:" + e.getMessage());
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The keyboard stays hidden on entry, and the window pans instead of resizing when it
            // opens, so the scroll layout keeps its size.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            app = (App) getApplicationContext();
            if(app.getmLoginUser()!=null){
                MobclickAgent.onEvent(this,"enter_goods_info_user",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
                MobclickAgent.onEvent(this,"show_goods_info",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);

        }
        if (getIntent() != null) {
            canBack = getIntent().getBooleanExtra("canBack", false);

        }
        inflater = LayoutInflater.from(this);
        completeReceiver = new CompleteReceiver();
        // Registering on EventBus here means the instance must be unregistered when it is
        // destroyed, or it stays reachable.
        EventBus.getDefault().register(this);
        unSelectdrawable = getResources().getDrawable(R.drawable.search_scroll_gray);
        drawableSelect = getResources().getDrawable(R.drawable.search_scroll_table);
        // These are the pixel sizes for 32dp and 2dp on this device's density.
        dip2pxValue1 = DensityUtil.dip2px(app, 32);
        dip2pxValue2 = DensityUtil.dip2px(app, 2);
        if (addressOBs == null || addressOBs.size() == 0) {
            addressOBs = new LinkedList<>();
        }
        ll_back_icon.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The cursor stays hidden until the field is tapped. The tap handler then shows it.
        et_amount.setCursorVisible(false);
        et_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taidelOB != null) {
                    if(!TextUtils.isEmpty(taidelOB.goods_name)){
                        buryPoint("点击"+String.valueOf(taidelOB)==null?"":taidelOB.goods_name+"_输入商品数");
                    }

                }

                et_amount.setCursorVisible(true);
            }
        });
        // The screen is driven by the static modelOB set before launch. Without it the user is
        // alerted instead of loading.
        if (modelOB != null) {
            L.e("GoodsDetailActivity.class", "#$###" + modelOB.toString());
            loadData(null);
        } else {
            alertUser();
        }
        // A pull refresh reloads the data and re-checks voucher/coupon categories. isRefrsh is set
        // after loadData is called.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData(refreshView);
                isRefrsh = true;
                checkVoucherCouponCate(false);
            }
        });
        // mutate() gives each view its own drawable state. Without it, changing alpha on one
        // view's background would also change other views that use the same resource.
        fl_top.getBackground().mutate().setAlpha(255);
        iv_back.getBackground().mutate().setAlpha(255);
        iv_share.getBackground().mutate().setAlpha(255);
        iv_share.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);

        // The top bar starts fully transparent and its back/share icons hidden. Only the overlay
        // icons in fl_top are shown at first.
        top_search_view.getBackground().mutate().setAlpha(0);
        back_icon.getBackground().mutate().setAlpha(0);
        share.getBackground().mutate().setAlpha(0);
        back_icon.setVisibility(View.GONE);
        share.setVisibility(View.GONE);

        // The title starts as fully transparent text, invisible until something raises its alpha.
        model_title.setTextColor(Color.argb(0, 0, 0, 0));
        initListeners();
        SoftKeyBoardListener.setListener(GoodsDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if(has_attr==-1){

                }
            }

            @Override
            public void keyBoardHide(int height) {
                // For a single-spec item, the count is corrected by setSigleTypeInputRightCount.
                // The branch below handles multi-spec items and needs the popup's etAmount.
                if(has_attr==0){//单一规格
                    setSigleTypeInputRightCount();
                }else{
                    if(etAmount==null){
                        return;
                    }
                    String amout = etAmount.getText().toString();
                if (valueOB != null) {
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.GONE);
                    }

                    // small_num, sales_quota and num arrive as strings and must hold decimal
                    // integers. small_num must also be non-zero, because it is used as a divisor
                    // below.
                    int small_num = Integer.parseInt(valueOB.small_num);
                    int yuxian_num = Integer.parseInt(valueOB.sales_quota);
                    int num = Integer.parseInt(valueOB.num);
                    // An empty field falls back to the minimum purchase quantity.
                    if (TextUtils.isEmpty(amout)) {  //没有数量
                        currentCount = small_num;
                    } else {
                        int temp_count = Integer.parseInt(amout);
                        // rightCount is the typed amount as adjusted by GetRightCountUtil. The
                        // checks below then compare it with the minimum, the purchase limit and
                        // the stock.
                        int rightCount = GetRightCountUtil.getInstance().getGoodsRightCount(temp_count, small_num, small_num);
                        // With zero stock, the count is forced to 0 no matter what was typed.
                        if (num == 0) {
                            currentCount = 0;
                            if (pop_tip != null) {
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("暂无库存,且为" + small_num + "的倍数");
                            }
                        } else {
                            // If stock is below the minimum purchase quantity, the whole stock is
                            // offered. Example: small_num 5 and num 3 give currentCount 3.
                            if (small_num > num) {
                                currentCount = num;
                                if (pop_tip != null) {
                                    pop_tip.setVisibility(View.VISIBLE);
                                    pop_tip.setText("库存不足,且为" + small_num + "的倍数");
                                }
                            } else {
                                // An adjusted amount below the minimum is raised to it. Example:
                                // rightCount 4 with small_num 5 gives 5.
                                if (rightCount < small_num) {
                                    currentCount = small_num;
                                    if (pop_tip != null) {
                                        pop_tip.setVisibility(View.VISIBLE);
                                        pop_tip.setText(String.format("最低起购数为%d,且为" + small_num + "的倍数", small_num));

                                    }
                                } else {
                                    // A sales_quota of 0 skips the limit checks entirely, so only
                                    // stock caps the count.
                                    if (yuxian_num != 0) {
                                        if (rightCount > yuxian_num) {
                                            if (pop_tip != null) {
                                                pop_tip.setVisibility(View.VISIBLE);
                                            }
                                            if (yuxian_num > num) {  //限制数高于库存数
                                                // Both sub-branches recompute the count from the
                                                // stock num rather than from the limit. Only the tip
                                                // text differs.
                                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                                if (pop_tip != null) {
                                                    pop_tip.setText("暂无库存,且为" + small_num + "的倍数");
                                                }
                                            } else {
                                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                                if (pop_tip != null) {
                                                    pop_tip.setText(String.format("最高限购数为%d,且为" + small_num + "的倍数", yuxian_num));
                                                }
                                            }

                                        } else {
                                            if (rightCount > num) {
                                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                                if (pop_tip != null) {
                                                    pop_tip.setVisibility(View.VISIBLE);
                                                    pop_tip.setText("购买数不得高于库存数,且为" + small_num + "的倍数");
                                                }
                                            } else {
                                                currentCount = rightCount;
                                            }

                                        }
                                    } else {
                                        if (rightCount > num) {
                                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                            if (pop_tip != null) {
                                                pop_tip.setVisibility(View.VISIBLE);
                                                pop_tip.setText("购买数不得高于库存数,且为" + small_num + "的倍数");
                                            }
                                        } else {
                                            currentCount = rightCount;
                                        }
                                    }

                                }
                            }
                        }
                        // This toast is based on the raw typed amount, so it can appear even after
                        // the count was adjusted. Example: 12 typed with small_num 5 leaves a
                        // remainder of 2 and shows it.
                        if (temp_count % small_num != 0) {
                            ToastUtil.show("数量必须是" + small_num + "的倍数");
                        }
                    }
                    setText(currentCount + "");

                } else {
                    // With no spec chosen, the count resets to the item's minimum and the user is
                    // asked to pick a spec.
                    currentCount = taidelOB.small_num;
                    setText(currentCount + "");
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("请选择商品规格");
                    }
                }
                if (valueOB != null) {  //防止未选择商品规格的时候就去请求选择快递
                    changeExpressType(currentCount + "", valueOB.goods_id + "");
                }
            }}




            });
        }catch (Exception e){
            // Any exception during setup ends in the same alert as a missing modelOB. Exceptions
            // thrown later inside listeners are not caught here.
            alertUser();
        }
    }
    private void copyContentToClipBorad(int type) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Nothing is copied when the detail data has not loaded yet.
            if (taidelOB == null) {
                return;
            }
            int goodId = taidelOB.goods_id;
            String id = String.valueOf(goodId);
            String goodId1 = "";
            // goodId1 stays empty when neither branch applies, and the command text is then built
            // without it.
            if (StringUtils.checkNumber(String.valueOf(goodId))) {
                goodId1 = StringUtils.encrypt(id, false);
            } else if (goodId < 0) {
                goodId1 = StringUtils.encrypt(id, true);
            }
            String title = taidelOB.goods_name;
            StringBuffer contentBuffer = new StringBuffer();
            Random random = new Random();
            // nextInt(10000) returns 0 to 9999, so num lies in 1 to 10000.
            int num = random.nextInt(10000) + 1;
            System.out.println(num);
            // The command text is built in this order: fixed prefix, encoded id, app prompt,
            // random number, then the title in 【】 brackets.
            String content = contentBuffer.append("复制本内容").append(goodId1).append("打开优选商城App,").append(num + "").append("【" + title + "】").toString();
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
            // The same text is kept in preferences under "ClipData" as well as on the system
            // clipboard.
            SPUtils.getInstance(this).put("ClipData", content);
            alertCommandContentDialog = new AlertCommandContentDialog(this, content, type).builder()
                    .setCloseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertCommandContentDialog != null) {
                                alertCommandContentDialog.dismiss();
                            }
                            // Closing the dialog also clears the clipboard, so the command text
                            // does not stay behind.
                            clearClipboard();
                        }
                    })
                    .setBgImage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 1 opens WeChat and type 2 opens QQ. Any other value only
                            // dismisses the dialog.
                            if (type == 1) {
                                getWechatApi();
                            } else if (type == 2) {
                                getQQApi();
                            }
                            if (alertCommandContentDialog != null) {
                                alertCommandContentDialog.dismiss();
                            }
                        }
                    })
                    .show();

        } catch (Exception e) {
            L.d("GoodsDetailActivity.class", e.getMessage());
            // On any failure the clipboard is cleared, so half-prepared content is not left
            // behind.
            clearClipboard();
        }
    }
    private void getWechatApi() {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            // WeChat is started through an explicit launcher component. If it is not installed,
            // startActivity throws ActivityNotFoundException, which is handled below.
            ComponentName componentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setComponent(componentName);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            clearClipboard();
            ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void clearClipboard() {
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clip != null) {
            try {
                ClipData oldClip = clip.getPrimaryClip();
                // The current clip is set back first, then the text is replaced with null, leaving
                // the clipboard without the copied command.
                clip.setPrimaryClip(oldClip);
                clip.setText(null);
            } catch (Exception e) {
                ToastUtil.show(e.getMessage());
            }
        }
    }

    private void getQQApi() {
        try {
            // getLaunchIntentForPackage returns null when QQ is not installed. That case only
            // shows a toast and leaves the clipboard as it is, unlike the exception path.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            if (intent != null) {
                startActivity(intent);
            } else {
                ToastUtil.show("检查到您手机没有安装QQ，请安装后使用该功能");
            }
        } catch (ActivityNotFoundException e) {
            clearClipboard();
            ToastUtil.show("检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }

}
