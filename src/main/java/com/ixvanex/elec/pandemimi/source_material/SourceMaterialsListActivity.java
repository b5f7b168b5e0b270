/*
 * Shows a paged, pull-to-refresh list of share materials for one goods item, and lets the user
 * share or save a material's images or video. Tapping share on a row opens a bottom sheet. The
 * sheet copies the material text to the clipboard and lists its images with check marks, and the
 * checked ones are kept in tempPicList. Each action button sets btnType and then takes one of two
 * paths. Images are downloaded one by one through GetPicIdUtils, and picCount counts their
 * SAVE_SUCCESS messages until every one has reported; a video is enqueued with DownloadManager and
 * CompleteReceiver waits for it. Both paths end in showWechatDialog for btnType 1 or showTipDialog
 * for btnType 2.
 */
package com.ixvanex.elec.pandemimi.source_material;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.HorizontalListView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsImageBean;
import com.beans.SourceMaterialsListBean;
import com.bumptech.glide.Glide;
import com.callback.ShareSourceCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.SourceMaterialsItemAdapter;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.InnerCommodityMaterialsFragment;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.ShareSourceMaterialDialog;
import com.mivifen.listener.ShareSourceMaterialLoadListener;
import com.mivifen.listener.SourceMaterialsListListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * The activity reads the extras goodsId and goodsName. goodsId is sent as goods_id on every list
 * request, and goodsName only fills the title text when it is not empty.
 */
public class SourceMaterialsListActivity extends BaseActivity {
    private PullToRefreshListView mPullToRefreshListView;
    private App app;
    private TextView tv_goods_name;
    private ImageView back_icon;
    private TextView model_title;
    private ImageView search_icon;
    private RelativeLayout noDataLinea;
    private String goodsName;
    private String goodsId;
    /**
     * Next page to request, starting at 1. It only advances after a page returns at least one
     * item, so a failed or empty response asks for the same page again on the next pull up.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back empty. While it is true, pulling up only ends the refresh
     * animation and sends no request; pull down and initData reset it.
     */
    private boolean isLoaderFinish = false;
    /**
     * Used only to post the delayed onRefreshComplete in the pull-up branch; its message handling
     * adds nothing to the base class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private boolean isShowToast = false;
    /**
     * Indexes reported by SAVE_SUCCESS messages for the current image batch. Both action buttons
     * clear it before starting, so its size can be compared with tempPicList.
     */
    private List<Integer> picCount = new ArrayList<>();
    /**
     * Receives results from GetPicIdUtils.onDownImage, and also the SAVE_SUCCESS messages this
     * activity posts itself for checked items with an empty URL. msg.obj carries the item's index
     * in tempPicList.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "弹框");
            switch (msg.what) {
                // A failed save closes the progress and shows a retry toast; no follow-up dialog
                // is opened from this message.
                case GetPicIdUtils.SAVE_FAILED:
                    closeProgress();
                    ToastUtil.show("保存失败,请重新保存。");

                    break;
                case GetPicIdUtils.SAVE_SUCCESS:
                    // Example: with three checked images, indexes 0, 1 and 2 can arrive in any
                    // order. Only the third arrival makes picCount.size() equal 3 and opens the
                    // dialog chosen by btnType.
                    int position = (int) msg.obj;
                    picCount.add(position);
                    if (null != tempPicList) {
                        if (picCount.size() == tempPicList.size()) {
                            try {
                                closeProgress();
                                // btnType 1 is set by the share button and 2 by the save button.
                                if (btnType == 1) {
                                    L.d("ZDC", "弹框微信朋友圈分享");
                                    showWechatDialog();
                                } else if (btnType == 2) {
                                    showTipDialog();
                                }
                            } catch (Exception e) {
                                L.e(TAG, e.getMessage());
                            }
                        }
                    }else {
                        closeProgress();
                    }

                    break;
            }
        }
    };
    private String TAG = "SourceMaterialsListActivity.class";
    private SourceMaterialsItemAdapter adapter;
    private AlertCustomerDialog dialog;
    /**
     * Page size sent as num. A short page is still treated as non-final; only an empty page ends
     * paging.
     */
    private int pageNum = 10;
    /**
     * Backing list of the row adapter. A non-empty first page replaces its contents, and later
     * pages append to it.
     */
    private List<SourceMaterialsListBean.SourceMaterialsItemBean> sourceMaterialsBeans = new LinkedList<>();

    /**
     * completeReceiver is created here but registered only in loadVideo. initView must run before
     * initAdapter, because initAdapter attaches to the list view found there. initData runs last
     * because it loads into that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.source_materials_list_layout);
        app = (App) getApplicationContext();
        completeReceiver = new CompleteReceiver();
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("goodsId");
            goodsName = getIntent().getStringExtra("goodsName");
        }
        initView();
        initAdapter();
        initData();
    }

    /**
     * Starts the first page load from page 1, with no refresh view to complete.
     */
    private void initData() {
        currentPage = 1;
        isLoaderFinish = false;
        loadData(currentPage, null);
        if (!TextUtils.isEmpty(goodsName)) {
            tv_goods_name.setText(goodsName);
        }
    }

    /**
     * Row share buttons call back with their item. A null item shows a toast instead of opening
     * the share sheet.
     */
    private void initAdapter() {
        adapter = new SourceMaterialsItemAdapter(SourceMaterialsListActivity.this, sourceMaterialsBeans, false, 1, new ShareSourceCallBack() {
            @Override
            public void shareSourceListener(SourceMaterialsListBean.SourceMaterialsItemBean bean) {
                if (bean != null) {
                    showShareSourceDialog(bean);
                } else {
                    ToastUtil.show("素材内容为空");
                }


            }
        });
        mPullToRefreshListView.setAdapter(adapter);
    }

    /**
     * Images currently checked in the open share sheet. It is rebuilt with every image checked
     * each time the sheet opens, and is read by both action buttons and by mHandler.
     */
    private List<SourceMaterialsImageBean> tempPicList;
    private CommonDialog commonDialog;
    //分享的素材id
    private int material_id;
    /**
     * Which action started the current save: 1 for the share button, 2 for the save button. It is
     * read when the image batch or the video download finishes.
     */
    private int btnType;
    private CommonAdapter<SourceMaterialsImageBean> picAdapter;

    /**
     * 显示分享素材的对话框
     *
     * @param sourceMaterialsBean
     */
    private void showShareSourceDialog(SourceMaterialsListBean.SourceMaterialsItemBean sourceMaterialsBean) {
        if(sourceMaterialsBean==null)
            return;

        // Keeps the URL list of the material opened last.
        tempList = sourceMaterialsBean.getUrl();


        // Stored for shareSourceMaterialLoad, which reports this material id when the user leaves
        // for the external app.
        material_id = sourceMaterialsBean.getMaterial_id();
        View contentView = getLayoutInflater().inflate(R.layout.layout_share_source_dialog, null);
        // The sheet height is half the real screen height plus 30dp. For example, a 2400px screen
        // at 3x density gives 1200 + 90 = 1290px.
        commonDialog = new CommonDialog.Builder(SourceMaterialsListActivity.this, R.style.color_dialog)
                .setHeight((int) (DisplayUtil.getScreenRealHeight(this) / 2f + DensityUtil.dip2px(this, 30f)))
                .fullWidth()
                .fromBottom()
                .setCancelable(true)
                .setView(contentView)
                .create();

        // Not shown while the activity is finishing; the listeners below are attached either way.
        if (!isFinishing()) {
            commonDialog.show();
        }

        // Dismiss and cancel both call hide(). commonDialog is replaced with a new instance on the
        // next share.
        commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
        commonDialog.setOnCancelListener(dialog -> commonDialog.hide());
        ImageView iv_delete = contentView.findViewById(R.id.iv_delete);
        TextView iv_wechat_source = contentView.findViewById(R.id.iv_wechat_source);
        TextView iv_down_load_source = contentView.findViewById(R.id.iv_down_load_source);

        CheckBox ck_select_text = contentView.findViewById(R.id.ck_select_text);
        // 默认选择文案
        ck_select_text.setChecked(true);

        // The text is copied as soon as the sheet opens, matching the checkbox's checked default.
        copyContentClipboard(sourceMaterialsBean.getMaterial_content());

        HorizontalListView mPicRv = contentView.findViewById(R.id.hlv_source_pic);
        List<SourceMaterialsImageBean> list = new ArrayList<>();
        // tempPicList holds the same item objects as the adapter's list. Unchecking removes an
        // object from tempPicList while the adapter still shows it.
        tempPicList = new ArrayList<>();
        for (int i = 0; i < sourceMaterialsBean.getUrl().size(); i++) {
            SourceMaterialsImageBean sourceMaterialsImageBean = new SourceMaterialsImageBean();
            sourceMaterialsImageBean.setImgUrl(sourceMaterialsBean.getUrl().get(i));
            // Every image starts out checked.
            sourceMaterialsImageBean.setHasCheck(true);
            list.add(sourceMaterialsImageBean);

        }
        tempPicList.addAll(list);
        picAdapter = new CommonAdapter<SourceMaterialsImageBean>(SourceMaterialsListActivity.this, list, R.layout.source_material_item_pic) {

            @Override
            public void convert(ViewHolder holder, SourceMaterialsImageBean item, int position) {
                RoundedImageView riv_source_material = holder.getView(R.id.riv_source_material);
                ImageView iv_video_play = holder.getView(R.id.iv_video_play);
                ImageView ck_select_pic = holder.getView(R.id.ck_select_pic);
                // Content type 3 is the video case, which the buttons below also handle apart;
                // here it shows the play overlay on each thumbnail.
                if (sourceMaterialsBean.getContent_type() == 3) {
                    iv_video_play.setVisibility(View.VISIBLE);
                } else {
                    iv_video_play.setVisibility(View.GONE);
                }
                if (item != null) {
                    Glide.with(SourceMaterialsListActivity.this).load(item.getImgUrl()).into(riv_source_material);
                }
                // The tag stores the bound item, so the click listener toggles the bean of this
                // row rather than one left from a recycled view.
                if (item.isHasCheck()) {
                    ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                    ck_select_pic.setTag(item);
                } else {
                    ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                    ck_select_pic.setTag(item);
                }
                ck_select_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SourceMaterialsImageBean sourceMaterialsImageBean = (SourceMaterialsImageBean) v.getTag();
                        if (null != sourceMaterialsImageBean) {
                            if (sourceMaterialsImageBean.isHasCheck()) {
                                ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                                ck_select_pic.setTag(item);
                                sourceMaterialsImageBean.setHasCheck(false);
                                /**
                                 * 集合中存在就移除
                                 */
                                if(tempPicList.contains(sourceMaterialsImageBean)){
                                    // Unchecking drops the bean from the selection, so downloads
                                    // skip it and the expected count shrinks by one.
                                    tempPicList.remove(sourceMaterialsImageBean);
                                }


                            } else {
                                ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                                ck_select_pic.setTag(item);
                                sourceMaterialsImageBean.setHasCheck(true);
                                /**
                                 * 集合中存在就先脱离，然后重新加入到集合中
                                 */
                                if(tempPicList.contains(sourceMaterialsImageBean)){
                                    // Removing before adding keeps one entry per bean and moves a
                                    // re-checked image to the end. So tempPicList follows check
                                    // order, and that order sets the index passed to each
                                    // download.
                                    tempPicList.remove(sourceMaterialsImageBean);
                                }
                                tempPicList.add(sourceMaterialsImageBean);

                            }
                        }
                    }
                });


            }
        };
        mPicRv.setAdapter(picAdapter);


        // Closes the sheet; the dismiss listener then hides it.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }

            }
        });


        iv_wechat_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that counts from an earlier batch cannot reach tempPicList.size() too
                // early.
                if (null != picCount) {
                    picCount.clear();
                }

                btnType = 1;
                if (null != tempPicList && tempPicList.size() > 0) {

                    showProgress();

                    // Types 1 and 2 download every checked image. Each call passes index i so that
                    // mHandler can count it.
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {
                                GetPicIdUtils.getInstance().onDownImage(SourceMaterialsListActivity.this, tempPicList.get(i).getImgUrl(), mHandler, i);

                            } else {
                                // An empty URL counts as saved at once, so the batch can still
                                // reach its full count.
                                mHandler.obtainMessage(GetPicIdUtils.SAVE_SUCCESS, i).sendToTarget();
                            }
                        }
                    } else if (sourceMaterialsBean.getContent_type() == 3) {
                        // Video content uses only the first checked item. Its completion is
                        // reported by CompleteReceiver, not by mHandler.
                        if (null != tempPicList && tempPicList.size() > 0) {
                            String url = tempPicList.get(0).getImgUrl();
                            loadVideo(url);
                        }
                    }

                } else {
                    ToastUtil.show("还没有勾选图片");
                }

            }
        });
        // Same flow as the share button but with btnType 2, which leads to the saved-to-album tip
        // instead of the share dialog.
        iv_down_load_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != picCount) {
                    picCount.clear();
                }
                btnType = 2;

                if (null != tempPicList && tempPicList.size() > 0) {

                    showProgress();
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {

                                // isShowToast is true only while the last index is being
                                // requested; for three images it ends as true.
                                if (i == tempPicList.size() - 1) {
                                    isShowToast = true;
                                } else {
                                    isShowToast = false;
                                }


                                GetPicIdUtils.getInstance().onDownImage(SourceMaterialsListActivity.this, tempPicList.get(i).getImgUrl(), mHandler, i);

                            } else {
                                mHandler.obtainMessage(GetPicIdUtils.SAVE_SUCCESS, i).sendToTarget();
                            }
                        }
                    } else if (sourceMaterialsBean.getContent_type() == 3) {

                        if (null != tempPicList && tempPicList.size() > 0) {
                            String url = tempPicList.get(0).getImgUrl();
                            loadVideo(url);
                        }
                    }

                } else {
                    ToastUtil.show("还没有勾选图片");
                }

            }
        });

        // Checking copies the material text again; unchecking clears the clipboard.
        ck_select_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    copyContentClipboard(sourceMaterialsBean.getMaterial_content());

                } else {
                    clearClipboard();
                }
            }
        });

    }

    /**
     * Finds the views and wires pull-to-refresh and back navigation; model_title and search_icon
     * are looked up but not set up here.
     */
    @Override
    public void initView() {

        mPullToRefreshListView = findViewById(R.id.my_order_listview);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        back_icon = findViewById(R.id.back_icon);
        model_title = findViewById(R.id.model_title);
        search_icon = findViewById(R.id.search_icon);

        noDataLinea = findViewById(R.id.my_order_no_data);
        /**
         * 刷新滑动
         */
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down restarts from page 1. The success callback clears the old rows only
                // when the returned page is not empty.
                currentPage = 1;
                isLoaderFinish = false;
                loadData(currentPage, refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // When paging has ended, onRefreshComplete is posted to the main thread's queue
                // instead of being called inside the listener.
                if (isLoaderFinish) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    });

                } else {
                    // currentPage already points at the next page, because it was raised after the
                    // last non-empty result.
                    loadData(currentPage, refreshView);
                }
            }
        });
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }




    /**
     * Requests one page of materials for goodsId. Without a logged-in user it shows the join or
     * login dialog, ends any refresh and returns without a request. refreshView is null for the
     * first load.
     */
    private void loadData(int page, PullToRefreshBase<ListView> refreshView) {

        try {

            if (null == app.getmLoginUser()) {
                loginUser();
                if (null != refreshView) {
                    refreshView.onRefreshComplete();
                }
                return;
            }

            // Progress is shown here and closed in both callbacks and in the catch block.
            showProgress();
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }

            // type, cate_id and keywords are fixed values; goods_id is null when the extra was
            // missing.
            map.put("type", "1");
            map.put("page", page + "");
            map.put("num", pageNum + "");
            map.put("cate_id", "");
            map.put("keywords", "");
            map.put("goods_id", goodsId);

            // verify is computed over all parameters put so far, so every field must be added
            // before this line; anything added later is not covered.
            map.put("verify", StringUtils.convertToVerify(map));

            String params = StringUtils.convertToJsonParams(map);

            RetrofitRequestManager.getInstance().getSourceMaterialsList(params, new SourceMaterialsListListener() {
                @Override
                public void getSourceMaterialsOnSuccess(Object response) {
                    closeProgress();

                    String strData = GsonUtil.GsonString(response);
                    SourceMaterialsListBean sourceMaterialsListBean = GsonUtil.GsonToBean(strData, SourceMaterialsListBean.class);
                    if (sourceMaterialsListBean != null) {
                        if (sourceMaterialsListBean.resultCode == 1) {
                            if (null != sourceMaterialsListBean.getBody()) {
                                List<SourceMaterialsListBean.SourceMaterialsItemBean> list = sourceMaterialsListBean.getBody();
                                if (list != null && list.size() > 0) {
                                    // Uses the field currentPage, not the page argument. They
                                    // match because every call passes currentPage.
                                    if (currentPage == 1) {
                                        sourceMaterialsBeans.clear();
                                    }
                                    sourceMaterialsBeans.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    noDataLinea.setVisibility(View.GONE);
                                    // Example: the first load requests page 1 and gets 10 items,
                                    // so currentPage becomes 2 for the next pull up.
                                    currentPage++;
                                    isLoaderFinish = false;
                                } else {
                                    // An empty first page shows the no-data view. An empty later
                                    // page only ends paging and keeps the rows already shown.
                                    if (currentPage == 1) {
                                        noDataLinea.setVisibility(View.VISIBLE);
                                    }
                                    isLoaderFinish = true;
                                }

                            }
                        } else if (sourceMaterialsListBean.resultCode == 2) {
                            // resultCode 2 shows the server message; other codes change nothing on
                            // screen.
                            ToastUtil.show(sourceMaterialsListBean.resultMessage + "");
                        }


                    }
                    // Runs after any success callback, parsed or not, so the refresh indicator
                    // stops.
                    if (null != refreshView) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void getSourceMaterialsOnFailed(String msg) {
                    closeProgress();
                    ToastUtil.show(msg);
                    if (null != refreshView) {
                        refreshView.onRefreshComplete();
                    }
                }
            });

        } catch (Exception e) {
            // Errors thrown while building the request are only logged and close the progress; a
            // pending refreshView is not completed here.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }

    }

    /**
     * Replaces any earlier dialog so that only one is shown. The existing-account button opens
     * LoginActivity and keeps this screen. The join button opens JoinOurActivity and finishes this
     * activity. Both pass START_TAG 1.
     */
    public void loginUser() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(SourceMaterialsListActivity.this);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SourceMaterialsListActivity.this, LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }
                })
                .setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SourceMaterialsListActivity.this, JoinOurActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                })
                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    /**
     * 复制文案到你剪切板
     */
    private void copyContentClipboard(String content) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }


    private ShareSourceMaterialDialog shareSourceMaterialDialog;

    /**
     * 清除系统剪贴板内容
     */
    private void clearClipboard() {
        // Writes the current clip back, then sets null text. Any exception from the clipboard is
        // shown as a toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                ClipData clipData = cm.getPrimaryClip();
                cm.setPrimaryClip(clipData);
                cm.setText(null);
            } catch (Exception e) {
                ToastUtil.show(e.getMessage());
            }
        }

    }

    /**
     * 显示微信弹框
     */
    private void showWechatDialog() {
        // Built once and reused; later calls just show it again. Its click listener reads
        // material_id when clicked, so it reports the material opened last.
        if (null == shareSourceMaterialDialog) {
            shareSourceMaterialDialog = new ShareSourceMaterialDialog(SourceMaterialsListActivity.this, "")
                    .builder()
                    .setBgImage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到微信
                            try {
                                // The share is reported to the server first, then the dialog
                                // closes and the external app's launcher activity starts in a new
                                // task. If that app is not installed, startActivity throws
                                // ActivityNotFoundException and a toast is shown.
                                shareSourceMaterialLoad();
                                if (null != shareSourceMaterialDialog) {
                                    shareSourceMaterialDialog.dismiss();
                                }
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
                            }

                        }
                    })
                    .show();
        } else {
            shareSourceMaterialDialog.show();
        }

    }



    /***************************************
     *下载视频文件
     ****************************************/
    //下载的ID
    private long reference;
    //下载的管理者
    private DownloadManager downloadManager;
    /**
     * Handles the DownloadManager broadcasts registered in loadVideo. A completed download is
     * checked with InnerCommodityMaterialsFragment.isDownloadSuccessful and then routed by
     * btnType, as the image batch is. Any broadcast received unregisters the receiver, so one
     * loadVideo call gets one callback.
     */
    public class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeProgress();
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                if (!InnerCommodityMaterialsFragment.isDownloadSuccessful(downloadManager, intent)) {
                    ToastUtil.show("保存失败,请重新保存。");
                } else if(btnType==1){
                    showWechatDialog();
                }else{
                    showTipDialog();
                }
            }
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // Clicking the download notification removes the download with the id saved when
                // it was enqueued.
                downloadManager.remove(reference);
            }
            unregisterReceiver(completeReceiver);
            // Cleared so that onDestroy does not unregister the receiver a second time.
            isReceiverRegistered = false;
        }
    }

    private CompleteReceiver completeReceiver;
    private boolean isReceiverRegistered = false;
    /**
     * Enqueues one download into the public Movies directory under a fixed file name. It registers
     * completeReceiver for the completion and notification-click broadcasts. The progress stays
     * shown until the receiver runs or enqueueing throws.
     */
    private void loadVideo(String url) {

        try {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("下载地址为空");
                return;
            }
            showProgress();
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            //显示下载界面
            request.setShowRunningNotification(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "/paddemm.mp4");
            // The id returned by enqueue is kept in reference for the notification-click case.
            reference = downloadManager.enqueue(request);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            //开启广播
            registerReceiver(completeReceiver, intentFilter);
            // Tracks registration so that onDestroy only unregisters a receiver that is still
            // registered.
            isReceiverRegistered = true;
        } catch (Exception e) {
            closeProgress();
            L.e("TAG", e.getMessage());
            ToastUtil.show("下载失败,请重新下载。");
        }
    }

    /**
     * Sends the signed share report for the current material_id, built with the same user and
     * verify fields as loadData.
     */
    private void shareSourceMaterialLoad() {

        Map map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
        }
        map.put("material_id", material_id + "");
        map.put("verify", StringUtils.convertToVerify(map));

        String params = StringUtils.convertToJsonParams(map);

        RetrofitRequestManager.getInstance().shareSourceMaterial(params, new ShareSourceMaterialLoadListener() {
            @Override
            public void shareSourceMaterialOnSuccess(Object response) {
                String strData = GsonUtil.GsonString(response);

                if (TextUtils.isEmpty(strData))
                    return;

                Map maps = GsonUtil.GsonToMaps(strData);
                maps.get("resultMessage");
                maps.get("resultCode");


            }

            @Override
            public void shareSourceMaterialOnFailed(String msg) {

            }
        });
    }

    private AlertIOSDialog alertIOSDialog;

    /**
     * 提示单个按钮的dialog
     */
    private void showTipDialog() {
        // Built once with the saved-to-album and text-copied message and a single button that
        // dismisses it; later calls show the same instance again.
        if (null == alertIOSDialog) {
            alertIOSDialog = new AlertIOSDialog(SourceMaterialsListActivity.this)
                    .builder();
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
     * Dismisses both reused dialogs, and unregisters completeReceiver if a video download is still
     * pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != alertIOSDialog) {
            alertIOSDialog.dismiss();
        }
        if (null != shareSourceMaterialDialog) {
            shareSourceMaterialDialog.dismiss();
        }
        if (isReceiverRegistered) {
            unregisterReceiver(completeReceiver);
            isReceiverRegistered = false;
        }
    }
    /**
     * Set to the URL list of the material opened last in the share sheet.
     */
    private List<String> tempList;
}
