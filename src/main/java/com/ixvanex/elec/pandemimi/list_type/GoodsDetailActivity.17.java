package com.ixvanex.elec.pandemimi.list_type;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.HorizontalListView;
import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsImageBean;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.GoodsSourceMaterialInfo;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import com.ixvanex.elec.pandemimi.view.ShareSourceMaterialDialog;
import com.mivifen.listener.ShareSourceMaterialLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.btn_decrease)
    private LinearLayout btn_decrease;

    @ViewInject(id = R.id.btn_increase)
    private LinearLayout btn_increase;

    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;

    private GoodsTaidelOB taidelOB;

    private TextView pop_store;

    private FloatPopGoodView pop_content;

    private TextView pop_price;



    private int currentCount = 0;

    private ShareSourceMaterialDialog shareSourceMaterialDialog;
    private CommonDialog shareSourceMaterialMainDialog;
    private App app;
    private CommonAdapter<SourceMaterialsImageBean> picAdapter;
    private int material_id;
    private AlertIOSDialog alertIOSDialog;
    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;
    private long reference;
    private List<SourceMaterialsImageBean> tempPicList;
    private List<String> tempList;

    private int btnType;
    private boolean isShowToast = false;
    private List<Integer> picCount = new ArrayList<>();


    /**
     * Builds the bottom-sheet dialog for one material. Null input returns before anything is
     * shown. The URL list and material_id are kept in fields because the share request and the
     * download buttons read them later.
     */
    private void showShareSourceDialog(GoodsSourceMaterialInfo sourceMaterialsBean) {
        if (sourceMaterialsBean == null) {
            return;
        }
        tempList = sourceMaterialsBean.getUrl();
        material_id = sourceMaterialsBean.getMaterial_id();
        //创建View
        View view = getLayoutInflater().inflate(R.layout.layout_share_source_dialog, null);
        // The height is half the real screen height plus 30dp in pixels. For example, a 1920px
        // screen at density 3 gives 960 + 90 = 1050px.
        shareSourceMaterialMainDialog = new CommonDialog.Builder(this, R.style.color_dialog)
                .setHeight((int)(DisplayUtil.getScreenRealHeight(this) / 2f +(DensityUtil.dip2px(this, 30))))
                .fromBottom().setCancelable(true)
                .setView(view).create();
        // The dialog is shown only while the activity is not finishing, because attaching a window
        // to a finishing activity can fail.
        if (!isFinishing()) {
            shareSourceMaterialMainDialog.show();
        }
        shareSourceMaterialMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                shareSourceMaterialMainDialog.hide();
            }
        });
        shareSourceMaterialMainDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                shareSourceMaterialMainDialog.hide();
            }
        });
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        TextView iv_wechat_source = (TextView) view.findViewById(R.id.iv_wechat_source);
        TextView iv_down_load_source = (TextView) view.findViewById(R.id.iv_down_load_source);
        CheckBox ck_select_text = (CheckBox) view.findViewById(R.id.ck_select_text);
        // The box is checked before its listener is attached at the end of this method, so this
        // initial state does not fire the listener. The text is copied directly below so the
        // clipboard matches the checked box.
        ck_select_text.setChecked(true);
        copyContentClipboard(sourceMaterialsBean.getMaterial_content());

        HorizontalListView hlv_source_pic = (HorizontalListView) view.findViewById(R.id.hlv_source_pic);

        // Every URL starts selected. The adapter list and tempPicList hold the same bean objects,
        // so a flag changed through one shows in the other. With no URLs, both lists stay empty
        // and each button shows its nothing-selected toast.
        final List<SourceMaterialsImageBean> list = new ArrayList<>();
        tempPicList = new ArrayList<>();
        for (int i = 0; i < sourceMaterialsBean.getUrl().size(); i++) {
            final SourceMaterialsImageBean bean = new SourceMaterialsImageBean();
            bean.setImgUrl(sourceMaterialsBean.getUrl().get(i));
            bean.setHasCheck(true);
            list.add(bean);
        }
        tempPicList.addAll(list);

        picAdapter = new CommonAdapter<SourceMaterialsImageBean>(GoodsDetailActivity.this, list, R.layout.source_material_item_pic) {
            @Override
            public void convert(final ViewHolder holder, final SourceMaterialsImageBean imagePath, final int position) {
                final RoundedImageView riv_source_material = holder.getView(R.id.riv_source_material);
                final ImageView iv_video_play = holder.getView(R.id.iv_video_play);
                final ImageView ck_select_pic = holder.getView(R.id.ck_select_pic);

                // Content type 3 is treated as video everywhere in this dialog, so its items get
                // the play overlay. Types 1 and 2 go through the image path.
                if (sourceMaterialsBean.getContent_type() == 3) {
                    iv_video_play.setVisibility(View.VISIBLE);
                } else {
                    iv_video_play.setVisibility(View.GONE);
                }

                if (imagePath != null) {
                    Glide.with(GoodsDetailActivity.this).load(imagePath.getImgUrl()).into(riv_source_material);

                }
                // The tag is set to the bound bean on every bind, so the click handler below reads
                // the item now shown in this recycled view.
                if (imagePath.isHasCheck()) {
                    ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                    ck_select_pic.setTag(imagePath);
                } else {
                    ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                    ck_select_pic.setTag(imagePath);
                }

                ck_select_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SourceMaterialsImageBean bean = (SourceMaterialsImageBean) view.getTag();
                        if (bean != null) {
                            if (bean.isHasCheck()) {
                                ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                                ck_select_pic.setTag(imagePath);
                                bean.setHasCheck(false);
                                // The bean is removed before it is re-added, so it never appears
                                // twice. A re-selected bean goes to the end, so tempPicList
                                // follows the order of selection, not the display order.
                                if (tempPicList.contains(bean)) {
                                    tempPicList.remove(bean);
                                }
                            } else {
                                ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                                ck_select_pic.setTag(imagePath);
                                if (tempPicList.contains(bean)) {
                                    tempPicList.remove(bean);
                                }
                                bean.setHasCheck(true);
                                tempPicList.add(bean);
                            }
                        }
                    }
                });
            }
        };
        hlv_source_pic.setAdapter(picAdapter);

        //关闭素材
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSourceMaterialMainDialog != null) {
                    shareSourceMaterialMainDialog.dismiss();
                }
            }
        });


        //复制到微信
        iv_wechat_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picCount is cleared at the start of each batch. btnType records which button
                // started it: the receiver opens the share dialog for 1 and the saved-to-album tip
                // otherwise.
                if (picCount != null) {
                    picCount.clear();
                }
                btnType = 1;
                if (tempPicList != null && tempPicList.size() > 0) {
                    showProgress();
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {
                                // The loop index is passed as the position. Entries with an empty
                                // URL are skipped but still use up an index.
                                GetPicIdUtils.getInstance().onDownImage(GoodsDetailActivity.this, tempPicList.get(i).getImgUrl(), shareSourceHandler, i);
                            }
                        }
                    } else if (sourceMaterialsBean.getContent_type() == 3) {
                        if (tempPicList != null && tempPicList.size() > 0) {
                            // For video, only the first selected entry is downloaded.
                            String url = tempPicList.get(0).getImgUrl();
                            if (!TextUtils.isEmpty(url)) {
                                loadVideo(url);
                            }
                        }
                    }
                } else {
                    ToastUtil.show("还没有勾选图片");
                }
            }
        });


        //下载到相册
        iv_down_load_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (picCount != null) {
                    picCount.clear();
                }

                btnType = 2;
                if (tempPicList != null && tempPicList.size() > 0) {
                    showProgress();
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {
                              // Only the last index sets the flag to true. If the last entry has
                              // an empty URL, the flag keeps the value from the last non-empty
                              // entry, which is false.
                              if (i == tempPicList.size()-1){
                                  isShowToast = true;
                              }else {
                                  isShowToast = false;
                              }
                                GetPicIdUtils.getInstance().onDownImage(GoodsDetailActivity.this, tempPicList.get(i).getImgUrl(), shareSourceHandler, i);
                            }
                        }
                    } else if (sourceMaterialsBean.getContent_type() == 3) {
                        if (tempPicList != null && tempPicList.size() > 0) {
                            String url = tempPicList.get(0).getImgUrl();
                            if (!TextUtils.isEmpty(url)) {
                                loadVideo(url);
                            }
                        }
                    }
                } else {
                    ToastUtil.show("还没有勾选图片");
                }
            }
        });


        //文案复制
        ck_select_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //自动选择，复制到剪切板
                    copyContentClipboard(sourceMaterialsBean.getMaterial_content());
                } else {
                    //清空复制
                    clearClipboard();

                }
            }
        });
    }

    /**
     * 复制文字内容到剪切板
     *
     * @param myTextContent
     */
    private void copyContentClipboard(String myTextContent) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", myTextContent));
    }

    /**
     * 视频下载
     *
     * @param url
     */
    private void loadVideo(String url) {
        // An empty URL shows a toast and returns. Any exception thrown while queueing is only
        // logged.
        try {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("下载地址为空");
                return;
            }
            showProgress();
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setShowRunningNotification(true);
            //设置文件保存的路径和文件名
            request.setDestinationInExternalPublicDir(Environment.getExternalStorageDirectory().getPath(), "/paddemm.mp4");
            // The id is kept so that a click on the download notification can remove this
            // download.
            reference = downloadManager.enqueue(request);

            //注册广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver is registered once per queued download. It unregisters itself after the
            // first broadcast it handles.
            registerReceiver(completeReceiver, intentFilter);
        } catch (Exception e) {
            L.e("TAG", e.getMessage());
        }
    }

    /**
     * The tip dialog is built on first use and reused after that.
     */
    private void showTipDialog() {
        if (alertIOSDialog == null) {
            alertIOSDialog = new AlertIOSDialog(GoodsDetailActivity.this).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("")
                    .setMsg("图片已保存至相册，文案已复制成功")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(14)))
                    .setPosBtnColor("#FF041F")
                    .setPoBtn("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertIOSDialog != null) {
                                alertIOSDialog.dismiss();
                            }
                        }
                    }).show();
        } else {
            alertIOSDialog.show();
        }
    }

    /**
     * 分享微信
     */
    private void showWechatDialog() {

        // The share dialog is built once. On a click, the share request goes out before the other
        // app is launched, so it is sent even when that app is missing.
        if (shareSourceMaterialDialog == null) {
            shareSourceMaterialDialog = new ShareSourceMaterialDialog(GoodsDetailActivity.this, "")
                    .builder().setBgImage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                shareSourceMaterialLoad();

                                if (shareSourceMaterialDialog != null) {
                                    shareSourceMaterialDialog.dismiss();
                                }

                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // The launch uses a new task, so the other app's launcher activity
                                // opens in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
                            }
                        }
                    }).show();
        } else {
            shareSourceMaterialDialog.show();
        }
    }

    private void shareSourceMaterialLoad() {
        final Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        // id and token are only sent when a user is logged in.
        if (app.getmLoginUser() !=null){
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
        }
        map.put("material_id", "" + material_id);
        // verify is computed from the map as filled so far, so it must stay the last put. Any
        // parameter added after it is not covered.
        map.put("verify", StringUtils.convertToVerify(map));

        String jsonObject = StringUtils.convertToJsonParams(map);
        L.e("GoodsDetailActivity.class", "参数:" + jsonObject);
        //请求数据
        RetrofitRequestManager.getInstance().shareSourceMaterial(jsonObject, new ShareSourceMaterialLoadListener() {
            @Override
            public void shareSourceMaterialOnSuccess(Object response) {
                String stTextLoad = GsonUtil.GsonString(response);
                if (!TextUtils.isEmpty(stTextLoad)) {
                    Map<String, String> GsonToMaps = GsonUtil.GsonToMaps(stTextLoad);
                    String resultMessage = GsonToMaps.get("resultMessage");
                    String code = GsonToMaps.get("resultCode");
                }
            }

            @Override
            public void shareSourceMaterialOnFailed(String msg) {

            }
        });
    }



    /**
     * 定制广播接收器监听下载完成事件
     */
    public class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress indicator is closed for either action, then the receiver unregisters
            // itself. One queued download therefore gets exactly one response.
            closeProgress();
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                if (btnType == 1) {
                    showWechatDialog();
                } else {
                    showTipDialog();
                }
            }
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // A notification click removes the download recorded in reference.
                downloadManager.remove(reference);
            }
            unregisterReceiver(completeReceiver);
        }
    }


    /**
     * Maps a task channel to its badge drawable. Values other than 1 to 4 return -1, which is not
     * a resource id, so callers must check before using it.
     */
    private int getPIcInt(int taskChannel) {
        if (taskChannel == 4) {
            return R.drawable.changjiazhixiao_pic;
        } else if (taskChannel == 1) {
            return R.drawable.tonghuo_pic;
        } else if (taskChannel == 3) {
            return R.drawable.kuajingou_pic;
        } else if (taskChannel == 2) {
            return R.drawable.konghuo_pic;
        }
        return -1;
    }

    /**
     * Binds the purchase popup's views and their handlers.
     */
    class PopHolder {
        private ImageView popImage;
        private TextView popTitle;
        private EditText popBuyCount;
        private TextView popPrice;
        private Button popDecrease;
        private Button popInDecrease;
        private TextView pop_store;
        private TextView popType;
        private FloatPopGoodView popContent;
        private Button popSureBtn;
        private ImageView popCancleImage;
        private RelativeLayout popCancleRel;

        public PopHolder(View view) {
            popImage = (ImageView) view.findViewById(R.id.pop_goods_image);
            popTitle = (TextView) view.findViewById(R.id.pop_goods_title);
            popPrice = (TextView) view.findViewById(R.id.pop_price);
            pop_store = (TextView) view.findViewById(R.id.pop_store);
            popCancleRel = (RelativeLayout) view.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) view.findViewById(R.id.delete_pop_btn_image);
            popBuyCount = (EditText) view.findViewById(R.id.et_amount);
            popBuyCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The cursor is moved to the end after every change, including setText
                        // from the buttons, so typing continues after the digits.
                        popBuyCount.setSelection(text.length());
                    }
                }
            });
            // The amount field must hold an integer when the holder is built. Empty or non-numeric
            // text throws NumberFormatException.
            currentCount = Integer.valueOf(popBuyCount.getText().toString());
            popDecrease = (Button) view.findViewById(R.id.btn_decrease);
            popDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_根据倍数购弹出框的增加按钮");
                    // The count only drops while it is above small_num. With small_num 2, a count
                    // of 3 becomes 2, and the next tap shows the minimum-purchase toast.
                    if (currentCount > taidelOB.small_num) {
                        currentCount--;
                        popBuyCount.setText(currentCount + "");
                    } else {
                        ToastUtil.show("最低起购" + taidelOB.small_num + "件");
                    }
                }
            });
            popInDecrease = (Button) view.findViewById(R.id.btn_increase);
            popInDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_根据倍数购弹出框的减少按钮");
                }
            });
            popContent = (FloatPopGoodView) view.findViewById(R.id.pop_content);
            popType = (TextView) view.findViewById(R.id.type_pop);
            popSureBtn = (Button) view.findViewById(R.id.sure_btn);
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
