/*
 * Shows a paged, pull-to-refresh list of source materials for one type, category and optional
 * keyword, and lets a logged-in user share or save a chosen material. Each list load resets or
 * advances the currentPage/isLoaderFinish pair. Tapping share on an item opens a bottom dialog
 * where pictures can be selected and the text is copied to the clipboard. The share and download
 * buttons save the selected images through GetPicIdUtils, whose per-image messages are counted in
 * mHandler, or enqueue one video with DownloadManager, whose completion arrives in
 * CompleteReceiver. btnType, set by the pressed button, then decides whether the app-launch dialog
 * or the saved tip dialog appears, and one shared KProgressHUD covers each wait.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsImageBean;
import com.beans.SourceMaterialsListBean;
import com.bumptech.glide.Glide;
import com.callback.ShareSourceCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravelin.OrderDataRefrshObserverableImpl;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.SourceMaterialsItemAdapter;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.PosterXQImgCache;
import com.ixvanex.elec.pandemimi.view.ShareSourceMaterialDialog;
import com.mivifen.listener.ShareSourceMaterialLoadListener;
import com.mivifen.listener.SourceMaterialsListListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * Must be attached to a BaseActivity, and the list is only fetched while App reports a logged-in
 * user.
 */
public class InnerCommodityMaterialsFragment extends Fragment {
    /**
     * Rewritten in setArguments to carry the tag as a prefix, and also used as the analytics page
     * name in onResume and onPause.
     */
    private String TAG = "InnerCommodityMaterialsFragment.class";
    private View rootView;
    private PullToRefreshListView mPullToRefreshListView;
    private OrderDataRefrshObserverableImpl instance;
    private BaseActivity activity;
    private RelativeLayout noDataLinea;

    /**
     * Used only to post onRefreshComplete to a later pass of the main loop instead of calling it
     * inside the refresh listener or loadData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private int REQUESTCODE = 1002;
    private int RESULTCODE = 1001;
    /**
     * Backs the list adapter. It is cleared when page 1 succeeds and appended to for every later
     * non-empty page.
     */
    private List<SourceMaterialsListBean.SourceMaterialsItemBean> sourceMaterialsBeans = new LinkedList<>();
    private SourceMaterialsItemAdapter adapter = null;
    private boolean isFirst = false;
    /**
     * Next page to request. It starts at 1 and grows by one only after a page returns at least one
     * item.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back empty, after which pull-up ends at once without another request.
     */
    private boolean isLoaderFinish = false;

    private App app;

    private AlertIOSDialog iosDialog = null;

    private AlertIOSDialog deleteDialog;
    private CompleteReceiver completeReceiver;
    /**
     * Tracks whether completeReceiver is registered, because unregistering a receiver that is not
     * registered throws.
     */
    private boolean isReceiverRegistered = false;
    private DownloadManager downloadManager;
    private boolean isShowToast = false;
    /**
     * 1 after the share button, 2 after the download button. The save callbacks read it to pick
     * the final dialog.
     */
    private int btnType = -1;

    private int loadPicCount = 0;


    /**
     * Indices of images already reported saved for the current batch. The batch is done when its
     * size equals tempPicList's size.
     */
    private List<Integer> picCount=new ArrayList<>();

    private String type;
    private String tag;

    private String cate_id;

    /**
     * Id of the material last opened in the share dialog, sent by shareSourceMaterialLoad.
     */
    private int material_id;
    private List<String> tempList;
    /**
     * Holds the same bean objects the picture adapter shows, so toggling a checkbox adds or
     * removes the exact object.
     */
    private List<SourceMaterialsImageBean> tempPicList;//存储选中图片

    private AlertCustomerDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
        L.e(TAG, "onAttach");
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            this.type = bundle.getString("type");
            this.tag = bundle.getString("tag");
            this.cate_id = bundle.getString("cate_id");
            TAG = this.tag + "-" + TAG;
        }
    }

    /**
     * The ints are stored as strings, so type 3 and cate_id 7 become "3" and "7", which loadData
     * sends unchanged.
     */
    public static InnerCommodityMaterialsFragment newInstance(int type, String tag, int cate_id) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "" + type);
        bundle.putString("tag", tag);
        bundle.putString("cate_id", "" + cate_id);
        InnerCommodityMaterialsFragment fragment = new InnerCommodityMaterialsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setInstance(OrderDataRefrshObserverableImpl instance) {
        this.instance = instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (rootView == null) {
                app = (App) getActivity().getApplicationContext();
                completeReceiver = new CompleteReceiver();
                rootView = inflater.inflate(R.layout.layout_inner_commodity_materials, container, false);
                mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.my_order_listview);
                noDataLinea = (RelativeLayout) rootView.findViewById(R.id.my_order_no_data);
                mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts paging from page 1, and that page's success clears
                        // the old rows.
                        currentPage = 1;
                        isLoaderFinish = false;
                        loadData(currentPage, refreshView);
                    }

                    @Override
                    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                        // When the last page is already reached, the refresh indicator is just
                        // closed and no request is made.
                        if (isLoaderFinish) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.onRefreshComplete();
                                }
                            });
                        } else {
                            loadData(currentPage, refreshView);
                        }
                    }
                });
                L.e(TAG, "rootView");
            }

            // A reused rootView may still be attached to the old container. A view with a parent
            // cannot be added again, so it is detached here.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // initAdapter needs mPullToRefreshListView, which the inflation block above has
            // already found.
            if (adapter == null) {
                initAdapter();
            }
            currentPage = 1;
            isLoaderFinish = false;
            loadData(currentPage, null);

        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        L.e(TAG, "onCreateView");
        return rootView;
    }


    private void initAdapter() {
        // The adapter takes layoutType as it is when first built. The callback opens the share
        // dialog for the tapped item, or shows a toast when it is null.
        adapter = new SourceMaterialsItemAdapter(activity, sourceMaterialsBeans, true, layoutType, new ShareSourceCallBack() {
            @Override
            public void shareSourceListener(SourceMaterialsListBean.SourceMaterialsItemBean sourceMaterialsBean) {
                if (sourceMaterialsBean != null) {
                    showShareSourceDialog(sourceMaterialsBean);
                } else {
                    ToastUtil.show("素材内容为空");
                }
            }

        });

        mPullToRefreshListView.setAdapter(adapter);
    }

    private CommonAdapter<SourceMaterialsImageBean> picAdapter;
    private CommonDialog commonDialog;
    private AlertIOSDialog alertIOSDialog;
    private ShareSourceMaterialDialog shareSourceMaterialDialog;
    private KProgressHUD mKProgressHUD;

    private void showShareSourceDialog(final SourceMaterialsListBean.SourceMaterialsItemBean sourceMaterialsBean) {
        if (sourceMaterialsBean == null) return;
        // Kept in fields so the later share report and the save handlers know which material was
        // open.
        tempList = sourceMaterialsBean.getUrl();
        material_id = sourceMaterialsBean.getMaterial_id();
        View view = getLayoutInflater().inflate(R.layout.layout_share_source_dialog, null);
        // Height is half the real screen height plus 30dp. For example, a 1920px screen at density
        // 3 gives 960 + 90 = 1050px.
        commonDialog = new CommonDialog.Builder(getContext(), R.style.color_dialog)
                .setHeight((int) (DisplayUtil.getScreenRealHeight(getActivity()) / 2f + DensityUtil.dip2px(getContext(), 30)))
                .fullWidth()
                .fromBottom()
                .setCancelable(true)
                .setView(view)
                .create();
        // The dialog is shown only while the host activity is not finishing.
        if (!getActivity().isFinishing()) {
            commonDialog.show();
        }

        commonDialog.setOnDismissListener((dialog1 -> {
            commonDialog.hide();
        }));
        commonDialog.setOnCancelListener((dialog1 -> {
            commonDialog.hide();
        }));

        ImageView deleteIv = (ImageView) view.findViewById(R.id.iv_delete);
        TextView wechatIv = (TextView) view.findViewById(R.id.iv_wechat_source);
        TextView downLoadBtn = (TextView) view.findViewById(R.id.iv_down_load_source);
        CheckBox cb = (CheckBox) view.findViewById(R.id.ck_select_text);
        // The text box starts checked and the content is copied at once, so opening the dialog
        // already replaces the clipboard.
        cb.setChecked(true);
        copyContentClipboard(sourceMaterialsBean.getMaterial_content());
        HorizontalListView list_pic = (HorizontalListView) view.findViewById(R.id.hlv_source_pic);
        // One bean is made per material URL, and every bean gets the same cover from getVideoUrl
        // and starts selected. For example, three URLs give three selected beans, and tempPicList
        // starts with all three.
        final List<SourceMaterialsImageBean> picItemList = new ArrayList<>();
        tempPicList = new ArrayList<>();
        for (int i = 0; i < sourceMaterialsBean.getUrl().size(); i++) {
            SourceMaterialsImageBean sourceMaterialsImageBean = new SourceMaterialsImageBean();
            sourceMaterialsImageBean.setImgUrl(sourceMaterialsBean.getUrl().get(i));
            sourceMaterialsImageBean.setCover(sourceMaterialsBean.getVideoUrl());
            sourceMaterialsImageBean.setHasCheck(true);//默认选中
            picItemList.add(sourceMaterialsImageBean);
        }
        tempPicList.addAll(picItemList);
        // Binds each picture with its selection state. The checkbox tag holds the bean so the
        // click handler changes that exact object.
        picAdapter = new CommonAdapter<SourceMaterialsImageBean>(getActivity(), picItemList, R.layout.source_material_item_pic) {
            @Override
            public void convert(ViewHolder holder, final SourceMaterialsImageBean item, int position) {
                RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.riv_source_material);
                ImageView ivVideoPlay = (ImageView) holder.getView(R.id.iv_video_play);
                final ImageView ck_select_pic = (ImageView) holder.getView(R.id.ck_select_pic);
                // Content type 3 shows the play overlay on every thumbnail.
                if (sourceMaterialsBean.getContent_type() == 3) {
                    ivVideoPlay.setVisibility(View.VISIBLE);
                } else {
                    ivVideoPlay.setVisibility(View.GONE);
                }
                if (item != null) {
                    // A non-empty cover is loaded in place of the bean's own image URL.
                    if (!TextUtils.isEmpty(item.getCover())) {
                        Glide.with(activity).load(item.getCover()).into(imageView);
                    } else {
                        Glide.with(activity).load(item.getImgUrl()).into(imageView);
                    }
                }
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
                        // Toggling flips the bean's flag and keeps tempPicList in step. A bean
                        // being re-checked is removed first and then added at the end, so it can
                        // never appear twice.
                        SourceMaterialsImageBean tag = (SourceMaterialsImageBean) v.getTag();
                        if (tag != null) {
                            if (tag.isHasCheck()) {
                                ck_select_pic.setImageResource(R.drawable.unselect_checkbox_icon);
                                ck_select_pic.setTag(item);
                                tag.setHasCheck(false);
                                if (tempPicList.contains(tag)) { // 已经选中就 则删除
                                    tempPicList.remove(tag);
                                }
                            } else {
                                ck_select_pic.setImageResource(R.drawable.checkbox_source_icon);
                                ck_select_pic.setTag(item);
                                tag.setHasCheck(true);

                                if (tempPicList.contains(tag)) {
                                    tempPicList.remove(tag);
                                }
                                tempPicList.add(tag);
                            }
                        }
                    }
                });
            }
        };
        list_pic.setAdapter(picAdapter);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        wechatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The counter is emptied before a new batch so that results from an earlier batch
                // do not count toward this one.
                if (picCount != null) {
                    picCount.clear();
                }
                try {
                    // btnType is set before any async work starts, because both mHandler and
                    // CompleteReceiver read it when saving ends.
                    btnType = 1;
                    if (commonDialog != null) {
                        commonDialog.dismiss();
                    }
                    if (tempPicList != null && tempPicList.size() > 0) {

                        showProgress();
                        // Content types 1 and 2 save each selected image with its index as the
                        // message id. An empty URL posts SAVE_SUCCESS at once, so the count still
                        // reaches the selection size. For example, three selected images with one
                        // empty URL give two downloads and one immediate message.
                        if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {

                            for (int i = 0; i < tempPicList.size(); i++) {
                                if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl()))
                                    GetPicIdUtils.getInstance().onDownImage(getContext(), tempPicList.get(i).getImgUrl(), mHandler, i);
                                else
                                    mHandler.obtainMessage(GetPicIdUtils.SAVE_SUCCESS, i).sendToTarget();
                            }

                        } else if (sourceMaterialsBean.getContent_type() == 3) {
                            // Content type 3 downloads only the first selected URL, as a video
                            // through DownloadManager.
                            if (tempPicList != null && tempPicList.size() > 0) {

                                String fileUrl = tempPicList.get(0).getImgUrl();
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    loadVideo(fileUrl);
                                }
                            }
                        }

                    } else {
                        ToastUtil.show("还没有勾选图片");
                    }

                } catch (Exception e) {
                    // Any exception thrown while starting the share shows this toast and closes
                    // the progress.
                    ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
                    closeProgress();
                }
            }
        });

        downLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same flow as the share button, but sets btnType 2 so that the tip
                // dialog appears when saving ends.
                if (picCount != null) {
                    picCount.clear();
                }
                btnType = 2;
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                // The bottom dialog is already dismissed at this point, even when nothing is
                // selected and only the toast appears.
                if (tempPicList != null && tempPicList.size() > 0) {
                    showProgress();
                    if (sourceMaterialsBean.getContent_type() == 1 || sourceMaterialsBean.getContent_type() == 2) {
                        for (int i = 0; i < tempPicList.size(); i++) {
                            if (!TextUtils.isEmpty(tempPicList.get(i).getImgUrl())) {
                                GetPicIdUtils.getInstance().onDownImage(getContext(), tempPicList.get(i).getImgUrl(), mHandler, i);
                            } else {
                                mHandler.obtainMessage(GetPicIdUtils.SAVE_SUCCESS, i).sendToTarget();
                            }
                        }

                    } else if (sourceMaterialsBean.getContent_type() == 3) {
                        if (tempPicList != null && tempPicList.size() > 0) {

                            String fileUrl = tempPicList.get(0).getImgUrl();
                            if (!TextUtils.isEmpty(fileUrl)) {
                                loadVideo(fileUrl);
                            }
                        }
                    }


                } else {
                    ToastUtil.show("还没有勾选图片");
                }

            }
        });

        // Checking the box copies the material text again, and unchecking it calls clearClipboard.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
     * Replaces any earlier prompt so that only one is ever shown. One button opens login, and the
     * other opens the join screen and finishes the host activity.
     */
    public void loginUser() {
        //关闭弹出框
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new AlertCustomerDialog(getActivity());
        dialog.builder().setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        isFirst = false;
                    }
                })
                .setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), JoinOurActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        isFirst = false;
                    }
                })
                .setPoBtnTextColor(Color.parseColor("#FF972A"))//文本颜色
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    /**
     * Page size sent as num. keyWords stays empty until initSearchList sets it. layoutType is 1 by
     * default and 2 after a search.
     */
    private int pageNum = 10;
    private String keyWords = "";
    private int layoutType = 1;

    /**
     * Fetches one page. Without a logged-in user it shows the join prompt, ends any refresh and
     * returns without a request. Otherwise it shows the progress and sends the signed parameters,
     * and the listener merges the result into the list.
     */
    private void loadData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                if (refreshView != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    });
                }
                return;
            }

            // The matching closeProgress runs in both listener callbacks and in the catch block.
            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            // type and cate_id are already strings from the arguments, and a null value is sent as
            // "null".
            map.put("type", "" + type);
            map.put("page", "" + page);
            map.put("num", "" + pageNum);
            map.put("cate_id", "" + cate_id);//产品分类
            map.put("keywords", "" + keyWords);//关键词
            map.put("goods_id", "");//产品ID
            // The signature is computed from the map as filled so far, so it is added after every
            // other parameter.
            map.put("verify", StringUtils.convertToVerify(map));
            String jsonParams = StringUtils.convertToJsonParams(map);
            // only the parameter names are logged, the token stays out of the log
            L.e(TAG, "参数:" + map.keySet());
            RetrofitRequestManager.getInstance().getSourceMaterialsList(jsonParams, new SourceMaterialsListListener() {
                @Override
                public void getSourceMaterialsOnSuccess(Object object) {
                    closeProgress();
                    String json = GsonUtil.GsonString(object);
                    SourceMaterialsListBean sourceMaterialsListBean = GsonUtil.GsonToBean(json, SourceMaterialsListBean.class);
                    if (sourceMaterialsListBean != null) {
                        // resultCode 1 fills the list and 2 shows the server message. Any other
                        // code only closes the progress and ends the refresh.
                        if (sourceMaterialsListBean.resultCode == 1) {
                            if (sourceMaterialsListBean.getBody() != null) {
                                List<SourceMaterialsListBean.SourceMaterialsItemBean> data = sourceMaterialsListBean.getBody();
                                // The check uses the field, not the page argument, and every
                                // caller passes currentPage. For example, page 1 with 10 items
                                // gives 10 rows and currentPage 2. Page 2 with 0 items leaves 10
                                // rows and sets isLoaderFinish.
                                if (currentPage == 1) {
                                    sourceMaterialsBeans.clear();
                                }
                                if (data != null && data.size() > 0) {
                                    if (noDataLinea != null) {
                                        noDataLinea.setVisibility(View.GONE);
                                    }
                                    sourceMaterialsBeans.addAll(data);
                                    adapter.notifyDataSetChanged();
                                    currentPage++;
                                    isLoaderFinish = false;
                                } else {
                                    // The no-data view appears only when the first page is empty.
                                    // An empty later page just marks the end.
                                    if (currentPage == 1) {
                                        adapter.notifyDataSetInvalidated();
                                        if (noDataLinea != null) {
                                            noDataLinea.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    isLoaderFinish = true;
                                }
                            }
                        } else if (sourceMaterialsListBean.resultCode == 2) {
                            ToastUtil.show("" + sourceMaterialsListBean.resultMessage);
                        }
                    }
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void getSourceMaterialsOnFailed(String UserControllerFailed) {
                    // On failure, currentPage and isLoaderFinish stay unchanged, so the next
                    // pull-up asks for the same page again.
                    closeProgress();
                    ToastUtil.show(UserControllerFailed);
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the request starts are logged and the progress is closed.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name includes the tag prefix, so each tab instance is tracked separately.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        closeProgress();
        // Unregisters only while the flag shows a download is pending, since CompleteReceiver also
        // unregisters itself.
        if (isReceiverRegistered) {
            getActivity().unregisterReceiver(completeReceiver);
            isReceiverRegistered = false;
        }
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    //更新状态
    public void onMessage() {
        // Reloads page 1 when some other part of the app signals a change, but only after onAttach
        // has set activity.
        L.e(TAG, "onMessage:" + tag);
        currentPage = 1;
        isLoaderFinish = false;
        if (activity != null) {
            loadData(currentPage, null);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not a Fragment callback: the host has to forward key events. Returns true when back
        // closed the join prompt or ended a running refresh. The progress HUD is closed on every
        // back press once the list exists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPullToRefreshListView != null) {
                closeProgress();
                if (dialog != null && dialog.isShow()) {
                    dialog.dismiss();
                    return true;
                }
                if (mPullToRefreshListView.isRefreshing()) {
                    mPullToRefreshListView.onRefreshComplete();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Dialogs are closed when the fragment stops so that none stays open after it leaves
            // the screen.
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
            if (commonDialog != null) {
                commonDialog.dismiss();
            }
            if (shareSourceMaterialDialog != null) {
                shareSourceMaterialDialog.dismiss();
            }
            L.e(TAG, "onStop");
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e(TAG, "onDestroyView");
    }

    private void clearClipboard() {
        // The current clip is set again and the text is then set to null. Any exception is shown
        // as a toast.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clipDataTemp = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clipDataTemp);
                clipboard.setText(null);
            } catch (Exception e) {
                ToastUtil.show(e.getMessage());
            }

        }

    }

    private void copyContentClipboard(String content) {
        // Copies the content as plain text with the label "Label".
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * Handles the broadcasts for one video download and unregisters itself after the first
     * broadcast it receives.
     */
    public class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress is closed for either action, before the result is checked.
            closeProgress();
            String action = intent.getAction();
            // A failed status shows a retry toast. Otherwise btnType 1 opens the app-launch
            // dialog, and any other value opens the tip dialog.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                if (!isDownloadSuccessful(downloadManager, intent)) {
                    ToastUtil.show("保存失败,请重新保存。");
                } else if (btnType == 1) {
                    showWechatDialog();
                } else {
                    showTipDialog();
                }
            }
            // A click on the download notification removes the download last enqueued by
            // loadVideo.
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //响应通知中下载的点击事件
                downloadManager.remove(reference);
            }
            // After this, the receiver is registered again only by the next loadVideo.
            getActivity().unregisterReceiver(completeReceiver);
            isReceiverRegistered = false;
        }
    }

    public static boolean isDownloadSuccessful(DownloadManager downloadManager, Intent intent) {
        // A missing id extra falls back to -1. Success needs a first row whose status column
        // equals STATUS_SUCCESSFUL, and the cursor is closed in every case.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) return false;
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    /**
     * Id returned by enqueue for the latest video download, used to remove it when the
     * notification is clicked.
     */
    private long reference;

    private void loadVideo(String urlStr) {
        try {
            if (TextUtils.isEmpty(urlStr)) {
                ToastUtil.show("下载地址为空");
                return;
            }
            showProgress();
            // The service is stored in the field because CompleteReceiver queries it for the
            // download status.
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(urlStr);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setShowRunningNotification(true);
            // Every video is saved under the same fixed name in the public Movies directory.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "/paddemm.mp4");//存储在哪里
            reference = downloadManager.enqueue(request);//加入下载队列
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver is registered only after enqueue succeeds, and the flag lets onDestroy
            // unregister it if no broadcast arrived.
            getActivity().registerReceiver(completeReceiver, intentFilter);//注册monitor监听器，第一个参数是广播接收器，第二个参数是广播的事件类型
            isReceiverRegistered = true;
        } catch (Exception e) {
            closeProgress();
            L.e("TAG", e.getMessage());
            ToastUtil.show("下载失败,请重新下载。");
        }

    }

    public void initSearchList(String keyWord) {
        // Starts a keyword search from page 1 and switches layoutType to 2.
        this.keyWords = keyWord;
        currentPage = 1;
        isLoaderFinish = false;
        layoutType = 2;
        loadData(currentPage, null);
    }

    private void shareweipyq(String imgPath, String title) {
    }

    private void shareSourceMaterialLoad() {
        // Sends the signed share report for the material kept in material_id, using the same login
        // and signature fields as loadData.
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
        }
        map.put("material_id", "" + material_id);//素材ID
        map.put("verify", StringUtils.convertToVerify(map));
        String jsonParams = StringUtils.convertToJsonParams(map);
        // only the parameter names are logged, the token stays out of the log
        L.e(TAG, "参数:" + map.keySet());
        RetrofitRequestManager.getInstance().shareSourceMaterial(jsonParams, new ShareSourceMaterialLoadListener() {
            @Override
            public void shareSourceMaterialOnSuccess(Object object) {
                String json = GsonUtil.GsonString(object);
                if (!TextUtils.isEmpty(json)) {
                    Map<String, Object> mapJson = GsonUtil.GsonToMaps(json);
                    mapJson.get("resultMessage");
                    mapJson.get("resultCode");
                }

            }

            @Override
            public void shareSourceMaterialOnFailed(String object) {
                // Only a failure is shown to the user.
                ToastUtil.show(object);
            }
        });
    }

    public void showProgress() {
        // The HUD is created lazily and cannot be cancelled by the user. Calling show again while
        // it exists reuses the same instance.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
        }
        mKProgressHUD.show();
    }

    public void closeProgress() {
        // Nulling the field makes the next showProgress build a new HUD for the current activity.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    private void showTipDialog() {
        // Built once and reused afterwards. A later call only shows it again if it is not already
        // visible.
        if (alertIOSDialog == null) {
            alertIOSDialog = new AlertIOSDialog(getContext()).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("")
                    .setMsg("图片/视频已保存至相册，文案已复制成功")
                    .setMsgTextSize(Float.parseFloat(14 + ""))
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
            // This avoids showing the same dialog on top of itself when a second save finishes.
            if (!alertIOSDialog.isShow()) {
                alertIOSDialog.show();
            }
        }
    }

    private void showWechatDialog() {
        if (shareSourceMaterialDialog == null) {
            // Built once, so the click listener captured the first time is kept for every later
            // share.
            shareSourceMaterialDialog = new ShareSourceMaterialDialog(getContext(), "").builder().setBgImage(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareSourceMaterialLoad();
                        if (shareSourceMaterialDialog != null) {
                            shareSourceMaterialDialog.dismiss();
                        }
                        // After the share report and dismissal, starts the launcher activity of
                        // the named external package in a new task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cop);
                        startActivity(intent);//拉起微信
                    } catch (ActivityNotFoundException e) {
                        closeProgress();
                        ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                }
            })
                    .show();
        } else {
            if (!shareSourceMaterialDialog.isShow()) {
                shareSourceMaterialDialog.show();
            }
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "弹框");
            switch (msg.what) {
                case GetPicIdUtils.SAVE_SUCCESS: {
                    // Each message carries the index of one saved image. When the number received
                    // equals the selection size, the progress closes and btnType picks the dialog.
                    // For example, with three selected images the dialog appears on the third
                    // message.
                    final int picId = (Integer) msg.obj;
                    picCount.add(picId);
                    if (tempPicList != null) {
                        if (tempPicList.size() == picCount.size()) {
                            try {
                                closeProgress();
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
                    } else {
                        closeProgress();
                    }


                    break;
                }
                // Any single failure closes the progress and shows the retry toast.
                case GetPicIdUtils.SAVE_FAILED: {
                    closeProgress();
                    ToastUtil.show("保存失败,请重新保存。");
                    break;
                }
                default:
                    break;
            }
        }
    };


    private Handler singleHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetPicIdUtils.SAVE_SUCCESS: {
                    closeProgress();
                    try {

                        if (btnType == 1) {
                            String fileDownLoad = PosterXQImgCache.getInstance().getImgCache().get(0);
                            shareweipyq(fileDownLoad, "分享朋友圈");
                            PosterXQImgCache.getInstance().removeImgCache();
                        }

                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }


                    break;
                }
                case GetPicIdUtils.SAVE_FAILED: {
                    closeProgress();
                    ToastUtil.show("保存失败,请重新保存。");
                    break;
                }
                default:
                    break;
            }
        }
    };

}
