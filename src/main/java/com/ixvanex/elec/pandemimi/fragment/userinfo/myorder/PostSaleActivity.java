/*
 * Collects an after-sale request for one order item (reason, item count, refund amount, freight
 * refund and photo evidence) and submits it to the server. onCreate reads postSaleType and
 * order_goods_id from the intent, wires the input watchers and calls initData, which seeds the
 * photo grid and calls requestData to load the process steps, the reasons and the limits
 * goods_num, max_amount, max_express_num and max_express_amount. Confirming a reason in the picker
 * sets reasonBean and chooses between one shared photo grid backed by imagePaths and per-action
 * upload views backed by tempList. Camera or gallery images are compressed with Luban and
 * uploaded, and the returned URLs flow into imagePaths or the current action's picture list, which
 * commitRefundApply packs into the photo map. The count and amount arithmetic reads the limits, so
 * requestData has to succeed before it gives meaningful values.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.pickimage.util.ScreenUtils;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.FileUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.beans.CommitPostSaleBean;
import com.beans.PostSaleReasonBean;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.FeedAdapter;
import com.ixvanex.elec.pandemimi.adapter.PostSaleTakePhotoAdapter;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.ShowBigPhotoActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.UpLoadPicView;
import com.ixvanex.elec.pandemimi.ob.ImageUploadOB;
import com.ixvanex.elec.pandemimi.utils.ButtonUtils;
import com.ixvanex.elec.pandemimi.view.AmountEditText;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;
import com.mivifen.listener.CommitPostSaleListener;
import com.mivifen.listener.PostSaleReasonListener;
import com.umeng.analytics.MobclickAgent;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//填写售后信息的页面
@RootLayout(layout = R.layout.activity_order_post_sale)
public class PostSaleActivity extends BaseActivity {

    @ViewInject(click = "onBack", id = R.id.order_back_icon)
    private ImageView order_back_icon;//返回按键

    @ViewInject(id = R.id.title_topbar)
    private TextView title_topbar;//标题

    /**
     * The click attribute names the public method taking a View that handles taps here.
     * decreaseCount and increaseCount change et_amount by one. increaseCount disables both
     * increase views at the limit, and decreaseCount enables them again.
     */
    @ViewInject(click = "decreaseCount", id = R.id.btn_decrease)
    private LinearLayout btn_decrease;

    @ViewInject(click = "increaseCount", id = R.id.btn_increase)
    private LinearLayout btn_increase;

    @ViewInject(id = R.id.tv_increase)
    private TextView tv_increase;

    @ViewInject(id = R.id.tv_decrease)
    private TextView tv_decrease;

    /**
     * Item count to return. The user can type it or change it with the two buttons, and its
     * watcher in onCreate clamps it and recomputes ed_refund_sun_of_money.
     */
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;//售后数量

    /**
     * Shared photo grid backed by imagePaths. It lives in rl_no_examples_pic, which is shown when
     * the confirmed reason's first action has a photo_limit of 9.
     */
    @ViewInject(id = R.id.rlv_take_photo)
    private NOMoveGridview moveGridview;

    @ViewInject(id = R.id.recyclerView_upload_voucher)
    private RecyclerView recyclerView_upload_voucher;//上传凭证列表布局

    /**
     * Container that initUpPicView clears and refills with one UpLoadPicView per action in
     * tempList.
     */
    @ViewInject(id = R.id.ll_upload_voucher)
    private LinearLayout ll_upload_voucher;//售后动作，例如上传图片之类的

    @ViewInject(click = "showResonDialog", id = R.id.ll_refund_reason)
    private LinearLayout ll_refund_reason;//退款原因控件

    @ViewInject(id = R.id.tv_refund_reason_des)
    private TextView tv_refund_reason_des;//退款原因文字描述

    @ViewInject(id = R.id.ed_refund_des)
    private EditText ed_refund_des;//退款描述

    @ViewInject(id = R.id.tv_refund_sun)
    private TextView tv_refund_sun;//退款金额标题

    @ViewInject(id = R.id.ll_refund_sun)
    private LinearLayout ll_refund_sun;//退款金额布局

    /**
     * Refund amount. Its watcher caps it at the proportional share for the current count, and its
     * editability is set in requestData and again when a reason is confirmed.
     */
    @ViewInject(id = R.id.ed_refund_sun_of_money)
    private AmountEditText ed_refund_sun_of_money;//退款金额输入框

    @ViewInject(click = "commitRefundApply", id = R.id.ll_commit)
    private LinearLayout ll_commit;//提交审核按钮

    @ViewInject(id = R.id.tv_commit)
    private TextView tv_commit;

    /**
     * initProcess sets the first N of these four step rows visible, where N is the length of the
     * process list, up to four.
     */
    @ViewInject(id = R.id.ll_first_post_sale)
    private LinearLayout ll_first_post_sale;

    @ViewInject(id = R.id.tv_first_post_sale_title)
    private TextView tv_first_post_sale_title;

    @ViewInject(id = R.id.ll_second_post_sale)
    private LinearLayout ll_second_post_sale;

    @ViewInject(id = R.id.tv_second_post_sale_title)
    private TextView tv_second_post_sale_title;

    @ViewInject(id = R.id.ll_third_post_sale)
    private LinearLayout ll_third_post_sale;

    @ViewInject(id = R.id.tv_third_post_sale_title)
    private TextView tv_third_post_sale_title;

    @ViewInject(id = R.id.ll_four_post_sale)
    private LinearLayout ll_four_post_sale;

    @ViewInject(id = R.id.tv_four_post_sale_title)
    private TextView tv_four_post_sale_title;

    @ViewInject(id = R.id.rl_no_examples_pic)
    private RelativeLayout rl_no_examples_pic;//下面是可以上传图片的那种

    @ViewInject(id = R.id.ll_have_examples_pic)
    private LinearLayout ll_have_examples_pic;//下面是具体的上传凭证

    @ViewInject(id = R.id.rl_rootview)
    private LinearLayout rl_rootview;

    @ViewInject(id = R.id.ll_refund_freight)
    private LinearLayout ll_refund_freight;

    /**
     * Freight refund amount, sent as apply_express_amount or "0" when empty. Its watcher caps it
     * at max_express_amount.
     */
    @ViewInject(id = R.id.tv_express_amount)
    private AmountEditText tv_express_amount;//退运费金额

    @ViewInject(id = R.id.tv_unit)
    private TextView tv_unit;


    /**
     * Read from the postSaleType extra. 1, 2 and 3 choose the title, and 2 also keeps the refund
     * amount from being filled automatically. -1 means the extra was absent, in which case no type
     * key is sent.
     */
    private int postSaleType;//售后类型

    /**
     * Index into tempList of the action whose upload view last asked for a photo. It stays -1
     * until then, and uploadImage leaves actions untouched while it is negative.
     */
    private int currentPosition = -1;

    private App app;

    private LayoutInflater inflater;
    private ActionSheetDialog actionSheetDialog;
    /**
     * Request codes for startActivityForResult that onActivityResult branches on.
     * REQUEST_CEMARE_CODE is also passed as the permission request code for both sheet items.
     */
    private final static int REQUEST_CEMARE_CODE = 1001;     //请求码 打开相机
    private final static int PHOTO_REQUEST_GALLERY = 1002;   //打开相册
    /**
     * Image file shared by two methods: cropImage creates it before launching the camera, and
     * onActivityResult compresses it afterwards. A gallery pick also reassigns it to the chosen
     * image's path.
     */
    private File file;
    private String TAG = "PostSaleActivity.class";
    private KProgressHUD mKProgressHUD;
    /**
     * Backing list of the shared grid, holding uploaded URLs with the placeholder "default" kept
     * last. The grid treats the placeholder as the add cell, and it is removed before submit.
     */
    private List<String> imagePaths = new LinkedList<>();

    /**
     * Maps an action field to its picture URL list. It is cleared and rebuilt on each submit and
     * sent as the photo parameter.
     */
    private Map<String, List<String>> photoMap = new HashMap<>();
    private RelativeLayout rootView;

    /**
     * Name of the confirmed reason. The value "退运费" switches the count limit from goods_num to
     * max_express_num in the watchers, buttons and submit checks.
     */
    private String selectText;
    private FeedAdapter adapter;
    private PostSaleTakePhotoAdapter postSaleTakePhotoAdapter;

    private String goodsId;
    private String max_amount;


    /**
     * True when the confirmed reason's first action has photo_limit 9. In that case all photos go
     * to the shared grid and are submitted under that action's field; false means one upload view
     * per action.
     */
    private boolean isNoEg;

    /**
     * Actions of the confirmed reason in per-action mode. Each action object carries its own
     * picture list, which uploadImage extends and the delete callback shrinks.
     */
    private List<PostSaleReasonBean.ActionBean> tempList = new LinkedList<>();

    private LoopView loopView;

    private CommonDialog commonDialog;

    /**
     * Reason names in server order, used as picker items. tempMap maps each name back to its bean,
     * so if two reasons share a name the later bean wins.
     */
    private List<String> streetList = new ArrayList<>();
    private Map<String, PostSaleReasonBean.ReasonBean> tempMap = new HashMap<>();
    private PostSaleReasonBean.ReasonBean reasonBean;
    private TextView tv_select_district_confirm;
    private TextView tv_select_district_cancle;
    private float screenHeight;


    /**
     * Limits taken from the can_apply block in requestData. A zero max_express_amount makes the
     * freight field unfocusable and blocks freight input.
     */
    private float max_express_amount = 0;
    private int max_express_num = 0;
    private int goods_num;

    /**
     * Set when a reason is confirmed. When it is 1, submit neither checks nor sends the goods
     * refund amount.
     */
    private int isFreight = 0;//是否是仅退运费 0 不是，1 是

    private String unit;//单位


    /**
     * Back icon handler that delegates to BaseActivity.onBackAnima.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    /**
     * 提交审核
     *
     * @param view
     */
    public void commitRefundApply(View view) {
        // Builds the request in a fresh local map, so any early return simply drops it. Checks run
        // in this order: reason, count, amount (only when isFreight is 0), goods id, then photos.
        // The first failure shows a toast and stops.
        Map map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
        }

        map.put("device_type", Build.BRAND + "");

        // Falls back to NetWorkUtils.getDeviceID when DeviceUtils returns an empty id, so a
        // device_code key is put in both cases.
        String device_code = DeviceUtils.getUniqueId(this);

        if (!TextUtil.isEmpty(device_code)) {
            map.put("device_code", device_code);
        } else {
            map.put("device_code", NetWorkUtils.getDeviceID());
        }

        // -1 means no type extra was given, so the type key is left out.
        if (postSaleType != -1) {
            map.put("type", postSaleType + "");
        }


        //退款原因
        String textRefund = tv_refund_reason_des.getText().toString();
        // This label is filled by the picker's confirm button, which also sets selectText and
        // reasonBean.
        if (TextUtils.isEmpty(textRefund)) {
            ToastUtil.show("请选择退款原因");
            return;
        }

        //退款描述(非必填)
        String edRefundDes = ed_refund_des.getText().toString();
        if (!TextUtils.isEmpty(edRefundDes)) {
            map.put("refund_reason", edRefundDes);
        }

        //售后商品数量
        String edAmount = et_amount.getText().toString();

        if (TextUtils.isEmpty(edAmount)) {
            ToastUtil.show("请填写退款商品数量");
            return;
        } else {
            // The count must be nonzero and within the limit: max_express_num for the freight-only
            // reason, goods_num otherwise. With goods_num 3, for example, entering 4 stops here.
            int i = Integer.parseInt(edAmount);
            if (i == 0) {
                ToastUtil.show("退款商品数量不能为0");
                return;
            }

            if (selectText.equals("退运费")) {
                if (i > max_express_num) {
                    ToastUtil.show("退运费数量不能大于购买数");
                    return;
                }
            } else {
                if (i > goods_num) {
                    ToastUtil.show("退款商品数量不能大于购买数");
                    return;
                }
            }

            map.put("goods_num", i + "");
        }

        String priceStr = ed_refund_sun_of_money.getText().toString();
        // The amount is checked only for non-freight reasons. isNumber accepts "12" or "12.5" but
        // rejects "1e3".
        if (isFreight == 0) {
            if (TextUtils.isEmpty(priceStr)) {
                ToastUtil.show("请填写退款金额");
                return;
            } else {
                if (!isNumber(priceStr)) {
                    ToastUtil.show("请输入金额数字");
                    return;
                } else {
                    double price = Double.parseDouble(priceStr);
                    if (TextUtils.isEmpty(max_amount)) {
                        ToastUtil.show("订单金额为空，不能退款");
                        return;
                    }
                    double totalPrice = Double.parseDouble(max_amount);
                    // An amount above max_amount is replaced by max_amount and the submit stops.
                    // This setText also runs the amount watcher registered in onCreate.
                    if (price > totalPrice) {
                        ed_refund_sun_of_money.setText(String.valueOf(totalPrice));
                        ed_refund_sun_of_money.setSelection(String.valueOf(totalPrice).length());
                        ToastUtil.show("退款金额不能大于购买金额");
                        return;
                    } else {
                        map.put("apply_goods_amount", price + "");
                    }
                }
            }
        }


        if (TextUtils.isEmpty(goodsId)) {
            ToastUtil.show("商品号为空");
            return;
        }

        map.put("order_goods_id", goodsId + "");

        if (reasonBean != null) {
            // reason_id comes from the bean of the confirmed reason.
            map.put("reason_id", reasonBean.getReason_id() + "");
        }


        String express_amount = tv_express_amount.getText().toString();
        if (!TextUtils.isEmpty(express_amount)) {
            map.put("apply_express_amount", express_amount);
        } else {
            map.put("apply_express_amount", "0");
        }
        // verify is computed from the map as it stands here. apply_express_amount and reason_id
        // are therefore inputs to it, while verify and photo, added later, are not. The photo
        // checks below can still return after this point.
        String verify = StringUtils.convertToVerifyForSuggeest(map);


        List<PostSaleReasonBean.ActionBean> action = null;

        if (reasonBean != null) {
            action = reasonBean.getAction();

        }


        photoMap.clear();
        // In shared-grid mode every grid photo except the placeholder goes under the first
        // action's field. For example, imagePaths [u1, u2, default] gives {field: [u1, u2]}. An
        // empty grid still puts an empty list.
        if (isNoEg) {

            if (action != null && action.size() > 0) {

                PostSaleReasonBean.ActionBean actionBean = action.get(0);
                if (actionBean != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.clear();
                    list.addAll(imagePaths);
                    list.remove("default");

                    photoMap.put(actionBean.getField(), list);
                }
            }


        } else {
            // In per-action mode each non-null action needs at least one uploaded picture. The
            // first action with none names its field_name in a toast and stops the submit.
            if (action != null) {
                for (int i = 0; i < action.size(); i++) {
                    PostSaleReasonBean.ActionBean actionBean = action.get(i);
                    if (actionBean != null) {
                        List<String> pathList = actionBean.getPicList();

                        String field = actionBean.getField();
                        String field_name = actionBean.getField_name();
                        if (pathList != null && pathList.size() != 0) {
                            photoMap.put(field, pathList);
                        } else {
                            ToastUtil.show("请上传" + field_name);
                            return;
                        }
                    }
                }
            }
        }

        map.put("verify", verify);
        // photoMap is cleared above, so it holds only the entries written by this attempt.
        map.put("photo", photoMap);


        // The whole map, including the nested photo map, is serialised with Gson into one JSON
        // string.
        String jsonParams = GsonUtil.GsonString(map);
        RetrofitRequestManager.getInstance().commitPostSale(jsonParams, new CommitPostSaleListener() {
            @Override
            public void commitPostSaleReasonOnSuccess(Object result) {
                // The result is re-serialised and parsed into CommitPostSaleBean. Code 1 with a
                // body opens PostSaleDetailsActivity with the refund id as a string and closes
                // this screen. Code 10 calls App.clesrCount and opens LoginActivity with START_TAG
                // 1. Any other code shows resultMessage, and exceptions are only logged.
                try {
                    if (result != null) {
                        String resultJson = GsonUtil.GsonString(result);
                        if (!TextUtils.isEmpty(resultJson)) {
                            CommitPostSaleBean commitPostSaleBean = GsonUtil.GsonToBean(resultJson, CommitPostSaleBean.class);
                            if (commitPostSaleBean == null || "{}".equals(commitPostSaleBean)) {
                                return;
                            }
                            if (commitPostSaleBean.resultCode == 1) {
                                CommitPostSaleBean.CommitPostSaleBody body = commitPostSaleBean.getBody();
                                if (body != null) {
                                    ToastUtil.show("提交成功");
                                    //跳转到售后详情
                                    int refund_id = body.getRefund_id();

                                    Intent intent = new Intent(PostSaleActivity.this, PostSaleDetailsActivity.class);
                                    intent.putExtra("refundId", String.valueOf(refund_id));

                                    startActivity(intent);
                                    finish();

                                }

                            } else if (commitPostSaleBean.resultCode == 10) {

                                App.getInstance().clesrCount();
                                Intent intent = new Intent(PostSaleActivity.this, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                PostSaleActivity.this.startActivity(intent);
                                finish();
                                Toast.makeText(PostSaleActivity.this, commitPostSaleBean.resultMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show(commitPostSaleBean.resultMessage + "");
                            }
                        }
                    }

                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                }
            }

            @Override
            public void commitPostSaleReasonOnFailed(String failedMsg) {
                ToastUtil.show(failedMsg);
            }
        });
    }

    //展示退款原因
    public void showResonDialog(View view) {
        // The dialog is built on first use and then reused. Later calls show it again and rerun
        // setLoopView, so the items and button listeners are set on every open. With no reasons
        // loaded, only a toast appears.
        try {
            if (streetList == null || streetList.size() == 0) {
                ToastUtil.show("无退款原因数据!");
                return;
            }

            if (commonDialog != null) {
                commonDialog.show();
                setLoopView();
                return;
            }

            //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            View view_pwd = inflater.inflate(R.layout.layout_select_district, null);
            // The bottom sheet's height is half of DisplayUtil.getScreenRealHeight, so a 2400 px
            // screen gives a 1200 px sheet.
            commonDialog = new CommonDialog.Builder(this, R.style.color_dialog)
                    .setHeight((int) (DisplayUtil.getScreenRealHeight(this) / 2.0F * 1.0F))
                    .fullWidth()
                    .fromBottom()
                    .setCancelable(true)
                    .setView(view_pwd)
                    .create();

            commonDialog.show();
            // Dismiss and cancel both call hide, and the same instance is reused on the next
            // showResonDialog call.
            commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
            commonDialog.setOnCancelListener(dialog -> commonDialog.hide());

            // loopView and the two buttons are looked up only here. setLoopView needs them, so it
            // must not run before the first showResonDialog has built the dialog.
            loopView = (LoopView) commonDialog.findViewById(R.id.loopview);
            loopView.setNotLoop();

            tv_select_district_cancle = (TextView) commonDialog.findViewById(R.id.tv_select_district_cancle);
            tv_select_district_confirm = (TextView) commonDialog.findViewById(R.id.tv_select_district_confirm);

            setLoopView();

        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title_topbar and the other annotated fields are used right after this call, so they must
        // be bound by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        app = (App) getApplicationContext();

        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type extra yields -1. A missing order_goods_id leaves goodsId null, and
            // submit then stops with a toast.
            postSaleType = intent.getIntExtra("postSaleType", -1);
            goodsId = intent.getStringExtra("order_goods_id");
        }


        // Type 2 also replaces the amount hint with a note about the final review. Elsewhere type
        // 2 leaves the amount empty instead of computing it.
        if (postSaleType == 1) {
            title_topbar.setText("仅退款");
        } else if (postSaleType == 2) {
            title_topbar.setText("申请补偿");
            tv_refund_sun.setText("注：退款金额不得大于可退金额，实退金额以最终审核为准。");

        } else if (postSaleType == 3) {
            title_topbar.setText("退货退款");
        } else {//包括-1
            title_topbar.setText("申请售后");
        }


        // Count watcher that clamps the count and keeps the amount in step with it. It removes
        // itself before each setText and adds itself back, because setText would otherwise call
        // afterTextChanged again.
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text)) {
                        int i = Integer.parseInt(text);

                        // Freight-only reason: a count above max_express_num is clamped to it, and
                        // the amount is set to max_amount. A zero count is replaced by goods_num
                        // rather than 1, unless goods_num is 0, in which case the 0 stays.
                        if ("退运费".equals(selectText)) {
                            if (i > max_express_num) {
                                et_amount.removeTextChangedListener(this);
                                et_amount.setText(String.valueOf(max_express_num));
                                et_amount.setSelection(String.valueOf(max_express_num).length());
                                et_amount.addTextChangedListener(this);

                                ed_refund_sun_of_money.setText(max_amount);
                                ToastUtil.show("退运费数量不能超过购买数");
                            } else if (i == 0) {

                                if (goods_num == 0) {
                                    return;
                                }

                                et_amount.removeTextChangedListener(this);
                                et_amount.setText(String.valueOf(goods_num));
                                et_amount.setSelection(String.valueOf(goods_num).length());

                                et_amount.addTextChangedListener(this);

                                ed_refund_sun_of_money.setText(max_amount);

                                ToastUtil.show("退款商品数量不可以为0");

                            } else {


                                // For types other than 2 the amount is max_amount times count over
                                // goods_num. With max_amount 90 and goods_num 3, a count of 2
                                // gives 60.0 before two-decimal formatting.
                                if (postSaleType != 2) {
                                    double price = Double.parseDouble(max_amount) * i / goods_num;
                                    String b = BigDecimalUtils.twoDecimalFormat(price);
                                    ed_refund_sun_of_money.setText(b + "");
                                }


                            }

                        } else {
                            // Other reasons: a count above goods_num is clamped to goods_num, with
                            // the full max_amount (empty for type 2). A zero count becomes 1 and
                            // clears the amount.
                            if (i > goods_num) {
                                et_amount.removeTextChangedListener(this);
                                et_amount.setText(String.valueOf(goods_num));
                                et_amount.setSelection(String.valueOf(goods_num).length());
                                et_amount.addTextChangedListener(this);
                                if (postSaleType != 2) {
                                    ed_refund_sun_of_money.setText(max_amount);
                                } else {
                                    ed_refund_sun_of_money.setText("");
                                }


                                ToastUtil.show("退款数量不能超过购买数");
                            } else if (i == 0) {

                                if (goods_num == 0) {
                                    return;
                                }

                                et_amount.removeTextChangedListener(this);
                                et_amount.setText("1");
                                et_amount.setSelection(1);
                                ed_refund_sun_of_money.setText("");
                                et_amount.addTextChangedListener(this);
                                ToastUtil.show("退款商品数量不可以为0");

                            } else {
                                if (postSaleType != 2) {
                                    double price = Double.parseDouble(max_amount) * i / goods_num;
                                    String b = BigDecimalUtils.twoDecimalFormat(price);
                                    ed_refund_sun_of_money.setText(b + "");
                                } else {
                                    ed_refund_sun_of_money.setText("");
                                }

                            }

                        }


                    } else {
                        // Clearing the field only shows a toast and leaves the amount as it was.
                        ToastUtil.show("退款数量不能为空");
                    }


                }
            }
        });

        // Amount watcher. The cap is max_amount times the current count over goods_num, formatted
        // and parsed back to float. With max_amount 90, goods_num 3 and count 1, the cap is 30,
        // and typing 35 resets the text to "30.0", or to max_express_amount for the freight-only
        // reason. Negative values are cleared. Nothing is checked while the count is empty or
        // below 1.
        ed_refund_sun_of_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sun = et_amount.getText().toString();

                int count;
                float maxPrice;
                if (TextUtils.isEmpty(sun)) {
                    return;
                } else {
                    count = Integer.parseInt(et_amount.getText().toString());
                    if (count >= 1) {
                        double price = Double.parseDouble(max_amount) * count / goods_num;
                        maxPrice = Float.parseFloat(BigDecimalUtils.twoDecimalFormat(price));
                    } else {
                        ToastUtil.show("请先输入退款数量");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(editable.toString())) {
                    float input = Float.parseFloat(editable.toString());


                    if (input > maxPrice) {

                        L.e(TAG, "单价：" + maxPrice + " ,数量 ：" + count);
                        ToastUtil.show("退款金额不得大于退款数量的金额");
                        // The watcher is detached around setText so the replacement value does not
                        // rerun this check.
                        ed_refund_sun_of_money.removeTextChangedListener(this);

                        if ("退运费".equals(selectText)) {
                            ed_refund_sun_of_money.setText(max_express_amount + "");

                        } else {
                            ed_refund_sun_of_money.setText(maxPrice + "");
                        }

                        ed_refund_sun_of_money.addTextChangedListener(this);

                    } else if (input < 0) {
                        ToastUtil.show("退款金额必须大于0");
                        ed_refund_sun_of_money.removeTextChangedListener(this);
                        ed_refund_sun_of_money.setText("");
                        ed_refund_sun_of_money.addTextChangedListener(this);
                    }
                }

            }
        });

        // Freight watcher. With max_express_amount 0 it only shows a toast. Otherwise a value
        // above the cap is replaced by the cap; that setText reruns this watcher, which then stops
        // because the cap is not above itself.
        tv_express_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    float sun = Float.parseFloat(editable.toString());

                    if (max_express_amount == 0) {
                        ToastUtil.show("该商品包邮，不可输入运费金额");
                        return;
                    }

                    if (sun > max_express_amount) {
                        ToastUtil.show("输入金额超过最大金额，请重新输入");
                        tv_express_amount.setText(max_express_amount + "");
                    }
                }

            }
        });


        // requestData makes this field unfocusable when max_express_amount is 0, so a tap then
        // shows a toast saying there is no freight to refund.
        tv_express_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!tv_express_amount.isFocusable()) {
                    ToastUtil.show("没有可退运费");
                }


            }
        });


        // Runs on every global layout pass. It hides the submit bar while isKeyboardShown reports
        // the soft keyboard open and shows it again once the keyboard closes.
        ll_commit.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isKeyboardShow = isKeyboardShown(ll_commit.getRootView());

                if (isKeyboardShow) {
                    ll_commit.setVisibility(View.GONE);
                } else {
                    ll_commit.setVisibility(View.VISIBLE);
                }

            }
        });

        // initData starts the network request last, so the watchers and listeners above are
        // already in place when the limits arrive.
        initData();

    }

    public void decreaseCount(View view) {
        // Lowers the count by one but not below 1; starting from 1 it only shows a toast. Types
        // other than 2 refill the amount proportionally: with max_amount 90 and goods_num 3, going
        // from 3 to 2 gives 60.0. Type 2 clears the amount. The setText also runs the count
        // watcher, and the increase views are re-enabled in every path.
        String countStr = et_amount.getText().toString();
        if (!TextUtils.isEmpty(countStr)) {
            int count = Integer.parseInt(countStr);
            count = count - 1;

            if (count > 0) {
                et_amount.setText(String.valueOf(count));

                if (postSaleType != 2) {
                    double price = Double.parseDouble(max_amount) * count / goods_num;
                    String b = BigDecimalUtils.twoDecimalFormat(price);

                    ed_refund_sun_of_money.setText(b + "");

                    L.e(TAG, "amount : " + b);
                    L.e(TAG, "price : " + Float.parseFloat(max_amount) * count / goods_num);
                } else {
                    ed_refund_sun_of_money.setText("");
                }

            } else {
                ToastUtil.show("退款商品数量不可以为0");
            }

        } else {
            ToastUtil.show("数量为空");
        }

        btn_increase.setEnabled(true);
        tv_increase.setEnabled(true);
    }

    public void increaseCount(View view) {
        // Raises the count by one, up to max_express_num for the freight-only reason or goods_num
        // otherwise. At the limit it disables both increase views instead, and only decreaseCount
        // enables them again.
        String countStr = et_amount.getText().toString();
        if (!TextUtils.isEmpty(countStr)) {


            int mCount = Integer.parseInt(countStr);

            L.e(TAG, "mCount : " + mCount + " ,selectText : " + selectText + " ,express_num : " + max_express_num);
            if ("退运费".equals(selectText)) {
                if (mCount >= max_express_num) {
                    btn_increase.setEnabled(false);
                    tv_increase.setEnabled(false);
                    ToastUtil.show("退运费数量不能超过购买数");
                } else {
                    mCount = mCount + 1;
                    et_amount.setText(String.valueOf(mCount));

                    if (postSaleType != 2) {
                        double price = Double.parseDouble(max_amount) * mCount / goods_num;
                        String b = BigDecimalUtils.twoDecimalFormat(price);
                        ed_refund_sun_of_money.setText(b + "");
                    }

                }

            } else {
                if (mCount >= goods_num) {
                    btn_increase.setEnabled(false);
                    tv_increase.setEnabled(false);
                    ToastUtil.show("退款数量不能超过购买数");
                    if (postSaleType == 2) {
                        ed_refund_sun_of_money.setText("");
                    }

                } else {
                    mCount = mCount + 1;
                    et_amount.setText(String.valueOf(mCount));
                    if (postSaleType != 2) {
                        double price = Double.parseDouble(max_amount) * mCount / goods_num;
                        String b = BigDecimalUtils.twoDecimalFormat(price);
                        ed_refund_sun_of_money.setText(b + "");

                    } else {
                        ed_refund_sun_of_money.setText("");
                    }

                }
            }

        } else {
            ToastUtil.show("无数量进行减少");
        }

    }


    /**
     * @description 判断键盘是否弹出
     * @params rootView
     */
    private boolean isKeyboardShown(View rootView) {
        // The gap between the root view's bottom and the bottom of the visible window frame is
        // taken as the keyboard height. With density 3.0 the threshold is 300 px; a root bottom of
        // 2000 and a visible bottom of 1200 give 800, so the keyboard counts as shown.
        final int SOFT_KEYBOARD_MIN_HEIGHT = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /**
         * 阈值界定：一般软键盘的高度是大于 100dp 的，因为QWERTY四行按键不可能做的特别矮。
         * px 和 dp 的转换公式：
         px = dp * (dpi / 160)
         dp = px / (dpi / 160)
         * dpi:
         ldpi     120
         mdpi     160
         hdpi     240
         xhdpi    320
         xxhdpi   480
         xxxhdpi  640
         * dpi的取值范围有以上这些，可以根据自己的场景去定义阈值的判断条件
         */
        return heightDiff > SOFT_KEYBOARD_MIN_HEIGHT * dm.density;
    }


    private void initData() {

        // The placeholder is added before the adapter is created, so the grid starts with only the
        // add cell. The adapter is created once and shares the imagePaths list.
        imagePaths.add("default");

        if (adapter == null) {
            adapter = new FeedAdapter(PostSaleActivity.this, imagePaths);
            moveGridview.setAdapter(adapter);
        }

        moveGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the placeholder adds a photo, and tapping any other cell shows its
                // stored path or URL full size. The size check counts the placeholder: 9 photos
                // plus the placeholder gives size 10 and blocks adding, so the grid holds at most
                // 9 photos.
                String imagePath = imagePaths.get(position);

                if (imagePath != null && imagePath.equals("default")) {


                    if (imagePaths.size() > 9) {
                        ToastUtil.show("上传数量不能超过9张");
                        return;
                    }
                    showSheetDialog();
                } else {
                    //大图显示
                    Intent intent = new Intent(PostSaleActivity.this, ShowBigPhotoActivity.class);
                    intent.putExtra("photoUrl", imagePath);
                    startActivity(intent);
                }

            }
        });


        //开始进行网络请求
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , ");
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CEMARE_CODE) {
                if (data != null && (file == null || file.length() == 0)) {
                    if (data.hasExtra("data")) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            L.e(TAG, "获取缩略图");
                        }
                    }
                } else {
                    // When EXTRA_OUTPUT is set, camera apps commonly return no data, so the photo
                    // is read from the file prepared in cropImage. A result with data only logs the
                    // thumbnail when the camera wrote nothing to that file.
                    L.e(TAG, "data is null");
                    if (file == null || !file.exists()) {
                        Toast.makeText(this, "图片异常,请重新上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // tempFile resolves to the same path cropImage built (CACHEDIR_IMAGE plus the
                    // file name) and is created empty only if missing.
                    final File tempFile = new File(Settings.CACHEDIR_IMAGE, file.getName());

                    if (!tempFile.exists()) {
                        try {
                            tempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Luban compresses the captured image, and onSuccess hands the compressed file
                    // to uploadImage. Errors only show a toast.
                    Luban.with(this)
                            .load(tempFile)
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用，可以在方法内启动 loading UI
                                    L.e(TAG, "-----" + FileUtils.getFolderSize(tempFile));
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    if (file == null || !file.exists()) {
                                        return;
                                    }

                                    L.e(TAG, "======" + FileUtils.getFolderSize(file));
                                    //开始进行上传
                                    uploadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    ToastUtil.show("图片异常");
                                }
                            }).launch();//启动压缩
                }
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                //从相册选择返回
                if (data != null) {
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column. The cursor is closed before the path is used.
                    Uri uri = data.getData();
                    L.e(TAG, "全路径:" + uri.getPath());
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String imgPath = cursor.getString(index);
                        cursor.close();
                        if (TextUtils.isEmpty(imgPath)) {
                            return;
                        }
                        file = new File(imgPath);
                        if (file != null && file.exists()) {
                            Luban.with(this)
                                    .load(file)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            // 压缩开始前调用，可以在方法内启动 loading UI
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // 压缩成功后调用，返回压缩后的图片文件
                                            L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                            uploadImage(file);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // 当压缩过程出现问题时调用
                                            ToastUtil.show("图片异常");
                                        }
                                    }).launch();//启动压缩
                        }
                    } else {//图片游标未找到
                        // Without a cursor row, the URI's own path is tried as a file path.
                        // Nothing happens unless that path names an existing file.
                        if (cursor != null) {
                            cursor.close();
                        }
                        L.e(TAG, "图片游标未找到");
                        String imgPath = uri.getPath();
                        if (TextUtils.isEmpty(imgPath)) {
                            return;
                        }
                        file = new File(imgPath);
                        if (file != null && file.exists()) {
                            Luban.with(this)
                                    .load(file)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            // 压缩开始前调用，可以在方法内启动 loading UI
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // 压缩成功后调用，返回压缩后的图片文件
                                            L.e(TAG, "图片路径:" + file.getAbsolutePath());
                                            uploadImage(file);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // 当压缩过程出现问题时调用
                                            ToastUtil.show("图片异常");
                                        }
                                    }).launch();//启动压缩
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传照片
     */

    private void uploadImage(final File file) {
        // Shows the loading HUD, posts the file as file[] to /upload/index, and hides the HUD on
        // success, on failure and on a thrown exception. On resultCode 1 the trimmed URLs go to
        // the shared grid or to the current action, depending on isNoEg.
        try {
            showLoading();
            app.mOkHttpClientUtils.upLoadImage("/upload/index", null, "file[]", file, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    dismissLoading();
                    L.e(TAG, "上传的图片结果" + result);
                    ImageUploadOB imageUploadOB = JsonUtils.getImageUploadOB(result);
                    if (imageUploadOB != null) {
                        if (imageUploadOB.resultCode == 1) {
                            List<String> urlList = new LinkedList<>();
                            List<String> images = imageUploadOB.images;

                            if (images != null) {
                                for (int i = 0; i < images.size(); i++) {
                                    urlList.add(images.get(i).trim());
                                }
                            }

                            //进行数据传入的刷新
                            if (isNoEg) {
                                // Shared grid: the new URLs come first, then the existing paths.
                                // The placeholder is dropped, the list is reversed, and the
                                // placeholder is appended. For example, grid [A, default] and new
                                // [B] give [B, A, default], then [B, A], then reversed [A, B], and
                                // finally [A, B, default].
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    String imagePath = imagePaths.get(i);
                                    urlList.add(imagePath.trim());
                                }

                                // This local tempList shadows the field of the same name.
                                List<String> tempList = new ArrayList<>();

                                for (int i = 0; i < urlList.size(); i++) {
                                    String url = urlList.get(i);
                                    if (!url.equals("default")) {
                                        tempList.add(url);
                                    }
                                }

                                boolean b = tempList.size() > 0;
                                if (b) {
                                    Collections.reverse(tempList);
                                }
                                tempList.add("default");

                                imagePaths.clear();
                                imagePaths.addAll(tempList);
                                L.e(TAG, "imagePaths:" + imagePaths.toString());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }


                            } else {

                                // Per-action mode: the new URLs are joined with the chosen
                                // action's existing pictures and reversed, so existing [P] and new
                                // [N] give [N, P] and then [P, N]. With no existing list the new
                                // URLs are used unchanged. The action receives the new list, and
                                // the views are rebuilt.
                                if (tempList != null && tempList.size() > currentPosition) {
                                    List<String> list = new ArrayList<>();
                                    list.addAll(urlList);


                                    if (currentPosition >= 0) {
                                        PostSaleReasonBean.ActionBean actionBean = tempList.get(currentPosition);

                                        if (actionBean.getPicList() != null) {
                                            list.addAll(actionBean.getPicList());
                                            Collections.reverse(list);
                                        }

                                        actionBean.setPicList(list);

                                        initUpPicView(tempList);
                                    }


                                }
                            }


                        } else {
                            Toast.makeText(PostSaleActivity.this, imageUploadOB.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PostSaleActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Toast.makeText(PostSaleActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "uploadImage Error:" + e.getMessage());
            dismissLoading();
        }
    }


    /**
     * Reuses the existing HUD if there is one, otherwise creates a non-cancellable spinner, then
     * shows it.
     */
    public void showLoading() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    /**
     * Dismisses the HUD and drops the reference, so the next showLoading builds a new one.
     */
    public void dismissLoading() {
        try {
            if (mKProgressHUD != null) {
                mKProgressHUD.dismiss();
                mKProgressHUD = null;
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }


    /**
     * 请求对应售后说明
     */
    private void requestData() {
        // Uses showProgress and closeProgress from BaseActivity rather than the HUD above. It
        // builds verify and the JSON with StringUtils.convertToVerify and convertToJsonParams,
        // whereas commitRefundApply uses convertToVerifyForSuggeest and GsonUtil.
        try {
            showProgress();
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }

            map.put("device_type", Build.BRAND + "");

            String device_code = DeviceUtils.getUniqueId(this);


            if (!TextUtil.isEmpty(device_code)) {
                map.put("device_code", device_code);
            } else {
                map.put("device_code", NetWorkUtils.getDeviceID());
            }


            if (postSaleType != -1) {
                map.put("type", postSaleType + "");
            }

            if (!TextUtils.isEmpty(goodsId)) {
                map.put("order_goods_id", goodsId + "");
            }

            // verify covers every key put above; type and order_goods_id are included only when
            // present.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(map);
            RetrofitRequestManager.getInstance().getPostSaleReason(jsonParams, new PostSaleReasonListener() {
                @Override
                public void getPOstSaleReasonOnSuccess(Object result) {
                    closeProgress();
                    if (result != null) {
                        String json = GsonUtil.GsonString(result);
                        Log.e(TAG, "初始化展示：" + json);

                        PostSaleReasonBean postSaleReasonBean = GsonUtil.GsonToBean(json, PostSaleReasonBean.class);

                        if (postSaleReasonBean == null || "{}".equals(postSaleReasonBean)) {
                            return;
                        }

                        // Code 1 fills the process steps, the reason picker and the limits. Code
                        // 10 goes to LoginActivity as submit does, and any other code shows the
                        // server message.
                        if (postSaleReasonBean.resultCode == 1) {
                            if (postSaleReasonBean.getBody() != null) {
                                PostSaleReasonBean.PostSaleReasonBody body = postSaleReasonBean.getBody();

                                if (body.getProcess() != null) {
                                    List<PostSaleReasonBean.ProcessBean> process = body.getProcess();
                                    initProcess(process);
                                }

                                if (body.getReason() != null) {
                                    List<PostSaleReasonBean.ReasonBean> reason = body.getReason();
                                    initReason(reason);
                                }

                                if (body.getCan_apply() != null) {
                                    PostSaleReasonBean.CanApplyInfo can_apply = body.getCan_apply();

                                    // These fields must be set before the count and amount
                                    // watchers or the buttons do arithmetic with them.
                                    goods_num = can_apply.getMax_goods_num();
                                    max_amount = "" + can_apply.getMax_goods_amount();


                                    max_express_amount = can_apply.getMax_express_amount();
                                    max_express_num = can_apply.getMax_express_num();

                                    unit = can_apply.getUnit();

                                    // For types other than 2 the amount starts at the single-unit
                                    // price and is locked. For example, max_amount 90 and
                                    // goods_num 3 give 30.0 before formatting. Confirming a reason
                                    // with can_change_goods_amount 1 unlocks the field later.
                                    if (postSaleType != 2) {
                                        double price = Double.parseDouble(max_amount) / goods_num;
                                        String b = BigDecimalUtils.twoDecimalFormat(price);

                                        ed_refund_sun_of_money.setText(b + "");
                                        ed_refund_sun_of_money.setEnabled(false);
                                    }

                                    // A zero freight cap makes the freight field unfocusable, and
                                    // its click listener then shows a toast.
                                    if (max_express_amount == 0) {
                                        tv_express_amount.setFocusable(false);
                                    }

                                    if (!TextUtils.isEmpty(can_apply.getUnit())) {
                                        tv_unit.setText(can_apply.getUnit());
                                    }

                                }

                            }
                        } else if (postSaleReasonBean.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(PostSaleActivity.this, LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            PostSaleActivity.this.startActivity(intent);
                            finish();
                            Toast.makeText(PostSaleActivity.this, postSaleReasonBean.resultMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.show(postSaleReasonBean.resultMessage + "");
                        }
                    }
                }

                @Override
                public void getPOstSaleReasonOnFailed(String failedMsg) {
                    closeProgress();
                    ToastUtil.show(failedMsg);
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * Appends each named reason to streetList and tempMap, skipping null beans and empty names.
     * The lists are not cleared first, so a second call would add the names again.
     */
    private void initReason(List<PostSaleReasonBean.ReasonBean> reason) {
        for (int i = 0; i < reason.size(); i++) {
            PostSaleReasonBean.ReasonBean reasonBean = reason.get(i);
            if (reasonBean == null)
                continue;

            if (!TextUtils.isEmpty(reasonBean.getReason_name())) {
                streetList.add(reasonBean.getReason_name());
                tempMap.put(reasonBean.getReason_name(), reasonBean);
            }


        }
    }

    /**
     * Fills and shows the step rows by index. Only the first four entries have a row, and later
     * ones are ignored. A null entry still shows its row, keeping the text it already had.
     */
    private void initProcess(List<PostSaleReasonBean.ProcessBean> process) {
        for (int i = 0; i < process.size(); i++) {
            PostSaleReasonBean.ProcessBean processBean = process.get(i);

            switch (i) {
                case 0:

                    if (processBean != null) {
                        tv_first_post_sale_title.setText(processBean.getProcess_name());
                    }

                    ll_first_post_sale.setVisibility(View.VISIBLE);
                    tv_first_post_sale_title.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (processBean != null) {
                        tv_second_post_sale_title.setText(processBean.getProcess_name());
                    }

                    ll_second_post_sale.setVisibility(View.VISIBLE);
                    tv_second_post_sale_title.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    if (processBean != null) {
                        tv_third_post_sale_title.setText(processBean.getProcess_name());
                    }

                    ll_third_post_sale.setVisibility(View.VISIBLE);
                    tv_third_post_sale_title.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    if (processBean != null) {
                        tv_four_post_sale_title.setText(processBean.getProcess_name());
                    }

                    ll_four_post_sale.setVisibility(View.VISIBLE);
                    tv_four_post_sale_title.setVisibility(View.VISIBLE);

                    break;
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Umeng page tracking uses TAG as the page name, and onPause ends the same page.
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(TAG);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 设置退款原因选择器
     */
    private void setLoopView() {
        // Reloads the picker items and rebinds the selection listener and both buttons. It depends
        // on loopView and the buttons that showResonDialog looks up.
        if (streetList == null || streetList.size() == 0)
            return;

        if (streetList != null && streetList.size() > 0) {
            loopView.setItems(streetList);
        }

        // Selection changes are only logged; the picked index is read when confirm is pressed.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 滚动结束  选中地index
                L.d(TAG, "点击的索引：" + index);
            }
        });

        tv_select_district_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });

        tv_select_district_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //子位置
                int i = loopView.getSelectedItem();
                // Bounds check of the selected index against streetList before reading it.
                if (streetList.size() > i) {
                    selectText = streetList.get(i);
                    //根据原因进行匹配
                    L.e(TAG, "selectText : " + selectText);

                    if (tempMap != null && tempMap.size() > 0 && tempMap.containsKey(selectText)) {
                        // Confirming a reason reconfigures the form. is_freight 1 hides the amount
                        // section and sets isFreight. can_change_goods_amount decides whether the
                        // amount field is editable. The first action's photo_limit chooses the
                        // photo layout.
                        reasonBean = tempMap.get(selectText);

                        if (reasonBean != null) {
                            if (reasonBean.getIs_freight() == 1) {
                                isFreight = 1;
                                ll_refund_freight.setVisibility(View.VISIBLE);
                                ll_refund_sun.setVisibility(View.GONE);
                                tv_refund_sun.setVisibility(View.GONE);

                            } else {
                                isFreight = 0;
                                // The freight section is shown for both freight and non-freight
                                // reasons; only the amount section differs.
                                ll_refund_freight.setVisibility(View.VISIBLE);
                                ll_refund_sun.setVisibility(View.VISIBLE);
                                tv_refund_sun.setVisibility(View.VISIBLE);
                            }

                            if (reasonBean.getCan_change_goods_amount() == 1) {
                                ed_refund_sun_of_money.setClickable(true);
                                ed_refund_sun_of_money.setEnabled(true);
                                ed_refund_sun_of_money.setFocusable(true);
                                L.e(TAG, "可编辑退款金额");
                            } else {
                                ed_refund_sun_of_money.setClickable(false);
                                ed_refund_sun_of_money.setEnabled(false);
                                ed_refund_sun_of_money.setFocusable(false);
                                L.e(TAG, "不可编辑退款金额");
                            }

                            if (reasonBean.getAction() != null && !reasonBean.getAction().isEmpty()) {
                                List<PostSaleReasonBean.ActionBean> action = reasonBean.getAction();

                                int action_num = action.get(0).getPhoto_limit();

                                // A limit of exactly 9 selects the shared grid. Any other value
                                // replaces tempList with the reason's actions and builds one
                                // upload view per action.
                                if (action_num == 9) {
                                    //直接显示上传举证布局
                                    isNoEg = true;
                                    rl_no_examples_pic.setVisibility(View.VISIBLE);
                                    ll_have_examples_pic.setVisibility(View.GONE);
                                } else {
                                    ll_have_examples_pic.setVisibility(View.VISIBLE);
                                    rl_no_examples_pic.setVisibility(View.GONE);
                                    isNoEg = false;
                                    if (tempList != null) {
                                        tempList.clear();
                                    }
                                    tempList.addAll(action);

                                    initUpPicView(tempList);

                                }

                            }

                        }


                    }

                    // commitRefundApply checks this label text to tell that a reason was chosen.
                    tv_refund_reason_des.setText(selectText);
                    tv_refund_reason_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_refund_reason_des.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
                    commonDialog.dismiss();

                }

            }
        });
    }

    /**
     * Clears ll_upload_voucher and adds one UpLoadPicView per action, passing the action's index
     * so its callbacks know which action they serve.
     */
    private void initUpPicView(List<PostSaleReasonBean.ActionBean> tempList) {
        int bottomMargin = ScreenUtils.dp2px(20.0F);

        //上传凭证开始
        LinearLayout.LayoutParams viewGroupParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroupParams1.bottomMargin = bottomMargin;

        ll_upload_voucher.removeAllViews();

        for (int i = 0; i < tempList.size(); i++) {
            PostSaleReasonBean.ActionBean actionBean = tempList.get(i);
            UpLoadPicView upLoadPicView = new UpLoadPicView(this);
            upLoadPicView.setPicContentAndListener(this, actionBean, i, new TakePhotoListener() {
                @Override
                public void takePhoto(int currentPosition, RelativeLayout view, List<ImageView> imagePathList) {
                    // Records the index so uploadImage puts the next uploaded URLs into this
                    // action. The photo sheet opens only when ButtonUtils.isButtonFastClick
                    // returns true.
                    PostSaleActivity.this.currentPosition = currentPosition;


                    if (ButtonUtils.isButtonFastClick()) {
                        showSheetDialog();
                    }

                }
            }, new DeletePicListener() {
                @Override
                public void deletePic(int currentPosition, ImageView view) {
                    if (tempList == null || tempList.size() <= currentPosition) {
                        return;
                    }

                    // The tapped image's tag holds its path. The first equal entry is removed from
                    // that action's list, and all views are rebuilt.
                    String path = view.getTag().toString();
                    PostSaleReasonBean.ActionBean actionBean = tempList.get(currentPosition);
                    if (actionBean != null) {
                        if (actionBean.getPicList() == null || actionBean.getPicList().equals("null")) {
                            return;
                        }
                        List<String> list = actionBean.getPicList();

                        if (list != null) {
                            if (list.size() > 0) {
                                if (list.contains(path)) {
                                    list.remove(path);
                                }
                            }
                        }
                    }

                    initUpPicView(tempList);
                }
            });
            ll_upload_voucher.addView(upLoadPicView);

        }


        //上传凭证结束
    }

    /**
     * showActionSheet
     */
    public void showSheetDialog() {
        // On Android 6.0 (API 23) and above, the camera item asks for the camera and both storage
        // permissions, and the gallery item asks only for write storage. A grant leads to
        // takePicture(1) or takePicture(2); lower versions go there directly.
        try {
            new ActionSheetDialog(this).builder().setTitle("选择照片")
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(View v, int which) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                List<String> requestPermission = new ArrayList<>();
                                requestPermission.add(Manifest.permission.CAMERA);
                                requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                                XPermissionUtils.requestPermissions(PostSaleActivity.this, REQUEST_CEMARE_CODE, requestPermission.toArray(new String[]{}), new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        takePicture(1);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        Toast.makeText(PostSaleActivity.this, "用户已禁用拍照权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                takePicture(1);
                            }

                        }
                    }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(View v, int which) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                List<String> requestPermission = new ArrayList<>();
                                requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                XPermissionUtils.requestPermissions(PostSaleActivity.this, REQUEST_CEMARE_CODE, requestPermission.toArray(new String[]{}), new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        takePicture(2);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        Toast.makeText(PostSaleActivity.this, "用户已禁用图库权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                takePicture(2);
                            }

                        }
                    }).setCancelable(true).show();
        } catch (Exception e) {
            L.e(TAG, "showSheetDialog Error:" + e.getMessage());
        }


    }

    /**
     * 1 opens the camera and 2 the gallery; any other value does nothing.
     */
    public void takePicture(int state) {
        try {
            if (state == 1) {
                cropImage();
            } else if (state == 2) {
                openPhtotrs();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Creates a timestamped .png in CACHEDIR_IMAGE and asks the camera to write into it through
     * EXTRA_OUTPUT. File names have one-second resolution, so two captures within the same second
     * share a file.
     */
    public void cropImage() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String dateStr = dateFormat.format(new Date());
            String path = Settings.CACHEDIR_IMAGE + File.separator + dateStr + ".png";
            file = new File(path);
            if (!file.exists()) {
                if (file.createNewFile()) {
                    Log.e(TAG, "文件创建成功");
                }
            }

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(takePictureIntent, REQUEST_CEMARE_CODE);
        } catch (Exception e) {


            // If anything in the try throws, for example when starting the camera with a file URI
            // is refused, the file is rebuilt. A MediaStore entry whose DATA points at that file
            // then supplies a content URI, and onActivityResult still reads the field file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String dateStr = dateFormat.format(new Date());
            String path = Settings.CACHEDIR_IMAGE + File.separator + dateStr + ".png";
            file = new File(path);
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        Log.e(TAG, "文件创建成功");
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            L.e(TAG, "onCamera Error:" + e.getMessage());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CEMARE_CODE);
        }
    }

    /**
     * Picks one image; the result comes back under PHOTO_REQUEST_GALLERY.
     */
    public void openPhtotrs() {
        try {
            Intent albumIntent = new Intent(Intent.ACTION_PICK);
            albumIntent.setType("image/*");
            startActivityForResult(albumIntent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            Log.e(TAG, "openPhtotrs Error:" + e.getMessage());
        }
    }

    /**
     * Implemented in initUpPicView and handed to UpLoadPicView; currentPosition is the action
     * index.
     */
    public interface TakePhotoListener {
        void takePhoto(int currentPosition, RelativeLayout view, List<ImageView> imagePathList);
    }

    /**
     * Also implemented in initUpPicView. The ImageView's tag carries the picture path to remove.
     */
    public interface DeletePicListener {
        void deletePic(int currentPosition, ImageView view);
    }


    /**
     * Accepts digits only. The pattern allows zero digits, so an empty string returns true.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }


    /**
     * Accepts plain integers or decimals containing a dot. "12" and "12.5" pass; "1e3" fails
     * because it is not an int and, although it parses as a double, it has no dot.
     */
    public static boolean isNumber(String str) {
        return isInteger(str) || isDouble(str);
    }


    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Returns true only when the text parses as a double and also contains a dot, so "5" is false
     * here while "5.0" and ".5" are true.
     */
    public static boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            if (s.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }

    }


}
