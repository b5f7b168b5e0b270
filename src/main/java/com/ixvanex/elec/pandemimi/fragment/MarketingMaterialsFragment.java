/*
 * Shows a pull-to-refresh list of source material items inside SourceMaterialActivity and opens a
 * bottom share sheet when an item's share callback fires. The sheet copies the item's title to the
 * clipboard while its text checkbox is checked, and lists selectable pictures in a horizontal
 * list. Loading runs through loadData, which onMessage calls. loadData first asks the user to log
 * in if there is no login user. Otherwise it posts signed paging parameters and appends the
 * results to myOrderOBs, tracking currentPage and isLoaderFinish. Arguments must arrive through
 * setArguments, because type feeds the request and tag prefixes the log and analytics tag.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.sollarix.widget.HorizontalListView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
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
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.MarketSourceItemAdapter;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.SourceMaterialActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 营销素材列表页面
 */
public class MarketingMaterialsFragment extends Fragment implements View.OnClickListener {

    /**
     * Serves as the log tag and as the analytics page name; setArguments prefixes it with the tag
     * argument, so tag "hot" gives "hot-InnerCommodityMaterialsFragment.class", and each further
     * setArguments call adds another prefix.
     */
    private String TAG = "InnerCommodityMaterialsFragment.class";

    private KProgressHUD          mKProgressHUD;
    private PullToRefreshListView mPullToRefreshListView;
    private RelativeLayout        noDataLinea;
    private CommonDialog          commonDialog;
    private AlertCustomerDialog   dialog;
    private AlertIOSDialog        deleteDialog;
    private App                   app;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * posted runnables run on that thread; here it is used only to post from onPullUpToRefresh.
     */
    private Handler               handler    = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private int                   REQUESTCODE   = 1002;
    private int                   RESULTCODE    = 1001;
    /**
     * Collects every page returned by loadData; it is cleared only when a page-1 request succeeds,
     * so a failed refresh keeps the old rows.
     */
    private List<MyOrderOB>       myOrderOBs    = new LinkedList<>();
    /**
     * Handed to MarketSourceItemAdapter in initAdapter, which keeps this same list reference for
     * its rows.
     */
    private List<SourceMaterialsListBean.SourceMaterialsItemBean> sourceMaterialsBeans = new LinkedList<>();
    private MarketSourceItemAdapter adapter = null;
    private boolean               isFirst    = false;
    /**
     * One-based page number; pull-down, onResume and onMessage reset it to 1, and loadData
     * advances it only after a full page of 10 arrives.
     */
    private int                   currentPage   = 1;
    /**
     * Becomes true once a page returns fewer than 10 entries or no body; it is reset together with
     * currentPage.
     */
    private boolean               isLoaderFinish = false;

    private String type;
    private String tag;
    private AlertIOSDialog iosDialog = null;

    /**
     * Builds a non-cancellable spinner lazily; since closeProgress nulls the field, the first show
     * after a close builds a fresh HUD on the current getActivity().
     */
    public void showProgress() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...").setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    /**
     * Stores the shared order-refresh observable handed in by the host.
     */
    public void setInstance(OrderDataRefrshObserverableImpl instance) {
        this.instance = instance;
    }

    private OrderDataRefrshObserverableImpl instance;

    /**
     * Does nothing when no HUD exists, so loadData's callbacks, onKeyDown and onDestroy may all
     * call it in any order.
     */
    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    public MarketingMaterialsFragment() {
    }

    /**
     * Sets no arguments; the caller must call setArguments afterwards to supply type and tag.
     */
    public static MarketingMaterialsFragment newInstance() {
        MarketingMaterialsFragment fragment = new MarketingMaterialsFragment();
        return fragment;
    }

    /**
     * Cached across view recreation so that inflation and listener wiring happen only once per
     * fragment instance.
     */
    private View                  rootView;
    private SourceMaterialActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity; this reference
        // serves as the adapter and Glide context and as the guard in onMessage.
        activity = (SourceMaterialActivity) context;
        L.e(TAG, "onAttach");
    }

    /**
     * Reads the bundle at once instead of in onCreate; a null bundle leaves type null, and
     * loadData then sends the string "null" through "" + type.
     */
    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        if (arguments != null) {
            type = arguments.getString("type");
            tag = arguments.getString("tag");
            TAG = tag + "-" + TAG;
        }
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
                rootView = inflater.inflate(R.layout.layout_inner_commodity_materials, container, false);

                mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.my_order_listview);
                noDataLinea = (RelativeLayout) rootView.findViewById(R.id.my_order_no_data);
                // OnRefreshListener2 gives separate callbacks for pull-down and pull-up.
                mPullToRefreshListView
                        .setOnRefreshListener(
                                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                    @Override
                                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                        refreshView.onRefreshComplete();
                                        currentPage = 1;
                                        isLoaderFinish = false;
                                    }

                                    @Override
                                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                        // The second onRefreshComplete is posted through the
                                        // handler once all pages are loaded, so it runs after this
                                        // callback has returned.
                                        refreshView.onRefreshComplete();
                                        if (isLoaderFinish) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshView.onRefreshComplete();
                                                }
                                            });
                                        }
                                    }
                                });
                L.e(TAG, "rootView");
            }
            // A view can have only one parent, so the cached rootView is detached from the
            // previous container; returning it still attached would make the new container's
            // addView throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // The adapter outlives view recreation along with rootView, so it is built only on the
            // first pass, after mPullToRefreshListView exists.
            if (adapter == null) {
                initAdapter();
            }
        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        L.e(TAG, "onCreateView");
        return rootView;
    }

    private void initAdapter() {
        // The callback routes a tapped item to the share sheet and shows a toast when the bean is
        // null.
        adapter = new MarketSourceItemAdapter(activity, sourceMaterialsBeans, new ShareSourceCallBack() {
            @Override
            public void shareSourceListener(SourceMaterialsListBean.SourceMaterialsItemBean bean) {
                if(bean != null) {
                    showShareSourceDialog(bean);
                }else {
                    ToastUtil.show("素材内容为空");
                }
            }
        });
        mPullToRefreshListView.setAdapter(adapter);
    }

    /**
     * Builds a new CommonDialog on each call, half the real screen height: a 2340-pixel screen
     * gives 2340 / 2.0f = 1170 pixels.
     */
    private void showShareSourceDialog(SourceMaterialsListBean.SourceMaterialsItemBean sourceMaterialsBean) {
        if(sourceMaterialsBean == null) return;
        View view = getLayoutInflater().inflate(R.layout.layout_share_source_dialog, null);
        commonDialog = new CommonDialog.Builder(getContext(), R.style.color_dialog)
                .setHeight((int) ((DisplayUtil.getScreenRealHeight(getActivity())) / 2.0f))
                .fullWidth()
                .fromBottom()
                .setCancelable(true)
                .setView(view).create();
        // Showing a dialog over a finishing activity can fail with a bad window token, so the show
        // is skipped then.
        if (!getActivity().isFinishing()) {
            commonDialog.show();
        }

        commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
        commonDialog.setOnCancelListener(dialog -> commonDialog.hide());

        ImageView iconClose = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView wechatIcon = (ImageView) view.findViewById(R.id.iv_wechat_source);
        ImageView downloadIcon = (ImageView) view.findViewById(R.id.iv_down_load_source);
        CheckBox textCheckBox = (CheckBox) view.findViewById(R.id.ck_select_text);
        // The box is checked before its listener is attached, so the listener does not fire, and
        // the title is copied explicitly on the next line to match the checked state.
        textCheckBox.setChecked(true);
        copyContentClipboard(sourceMaterialsBean.getMaterial_title());
        HorizontalListView picListView = (HorizontalListView) view.findViewById(R.id.hlv_source_pic);
        iconClose.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        // Toggling the box keeps the clipboard in step: checked copies the title again, unchecked
        // clears the clipboard.
        textCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    copyContentClipboard(sourceMaterialsBean.getMaterial_title());
                }else {
                    clearClipboard();
                }
            }
        });
        // 图片的adapter 数据
        List<String> picWebUrls = new ArrayList<>();
        List<SourceMaterialsImageBean> picBeans = new ArrayList<>();
        picWebUrls.add("http://c.hiphotos.baidu.com/image/h%3D300/sign=0cc74ef9a3773912db268361c8188675/9922720e0cf3d7ca810f3732f81fbe096a63a9fd.jpg");
        picWebUrls.add("http://c.hiphotos.baidu.com/image/h%3D300/sign=0cc74ef9a3773912db268361c8188675/9922720e0cf3d7ca810f3732f81fbe096a63a9fd.jpg");
        picWebUrls.add("http://c.hiphotos.baidu.com/image/h%3D300/sign=0cc74ef9a3773912db268361c8188675/9922720e0cf3d7ca810f3732f81fbe096a63a9fd.jpg");
        picWebUrls.add("http://c.hiphotos.baidu.com/image/h%3D300/sign=0cc74ef9a3773912db268361c8188675/9922720e0cf3d7ca810f3732f81fbe096a63a9fd.jpg");
        picWebUrls.add("http://c.hiphotos.baidu.com/image/h%3D300/sign=0cc74ef9a3773912db268361c8188675/9922720e0cf3d7ca810f3732f81fbe096a63a9fd.jpg");
        picWebUrls.add("http://c.hiphotos.baidu.com/image/h%3D300/sign=0cc74ef9a3773912db268361c8188675/9922720e0cf3d7ca810f3732f81fbe096a63a9fd.jpg");
        // Each URL becomes a bean that starts selected, so every picture's checkbox begins
        // checked.
        for(int i = 0;i < picWebUrls.size();i++) {
            SourceMaterialsImageBean bean = new SourceMaterialsImageBean();
            bean.setImgUrl(picWebUrls.get(i));
            bean.setHasCheck(true);
            picBeans.add(bean);
        }
        // Each row loads its picture through Glide with the host activity as context and mirrors
        // the item's hasCheck flag in its CheckBox.
        picAdapter = new CommonAdapter<SourceMaterialsImageBean>(getActivity(), picBeans, R.layout.source_material_item_pic) {
            @Override
            public void convert(ViewHolder holder, SourceMaterialsImageBean item, int position) {
                RoundedImageView image = holder.getView(R.id.riv_source_material);
                CheckBox checkBox = holder.getView(R.id.ck_select_pic);
                if(item != null) {
                    Glide.with(activity).load(item.getImgUrl()).into(image);
                }
                checkBox.setOnCheckedChangeListener(null);
                if(item.isHasCheck()) {
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                // Each bind drops the old listener before setChecked and sets a new one, so the
                // row's CheckBox writes only to the item now shown in it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            item.setHasCheck(true);
                        }else {
                            item.setHasCheck(false);
                        }
                    }
                });
            }
        };
        picListView.setAdapter(picAdapter);
    }

    /**
     * Replaced each time the share sheet opens, so it always backs the most recent picture list.
     */
    private CommonAdapter<SourceMaterialsImageBean> picAdapter;

    /**
     * Any earlier prompt is dismissed first, so at most one login dialog is held. "已有帐号" opens
     * LoginActivity and keeps the host; "立刻加入" opens JoinOurActivity and finishes the host.
     * overridePendingTransition follows startActivity or finish, as Android requires.
     */
    public void loginUser() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new AlertCustomerDialog(getActivity());
        this.dialog.builder().setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦").setNeBtn("已有帐号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                isFirst = false;
            }
        }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JoinOurActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                isFirst = false;
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    /**
     * 加载订单列表
     */
    private void loadData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
            } else {
                showProgress();
                Map<String, String> map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("device_type", "" + Build.MODEL);
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
                map.put("type", "" + type);
                map.put("page", "" + page);
                // The signature is computed over the seven fields already in the map, and only
                // then added; the JSON string built next therefore carries both the fields and
                // their verify value.
                map.put("verify", StringUtils.convertToVerify(map));
                String params = StringUtils.convertToJsonParams(map);
                L.e(TAG, "参数:" + params);
                app.mOkHttpClientUtils.post("" + Settings.ORDER_ORDER_LIST, params, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // resultCode 1 means success and 10 means an expired login, which restarts
                        // MainActivity with exit and login flags; any other code shows the server
                        // message. A null parse shows nothing and only ends the progress.
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyOrderData(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                if (page == 1) {
                                    myOrderOBs.clear();
                                }
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    List<MyOrderOB> orderOBs = bodyOB.myOrderOBs;
                                    if (orderOBs != null) {
                                        // Ten entries is treated as a full page: 10 items move
                                        // currentPage from 1 to 2 and keep loading open, while 7
                                        // items set isLoaderFinish and leave currentPage as it is.
                                        if (orderOBs.size() < 10) {
                                            isLoaderFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        if (orderOBs.size() > 0 && noDataLinea != null) {
                                            noDataLinea.setVisibility(View.GONE);
                                        }
                                    }
                                    if (orderOBs != null) {
                                        myOrderOBs.addAll(orderOBs);
                                    }
                                } else {
                                    isLoaderFinish = true;
                                }
                                // The empty view appears only when the first page leaves the list
                                // empty; later empty pages keep the existing rows visible.
                                if (page == 1 && myOrderOBs.size() <= 0) {
                                    noDataLinea.setVisibility(View.VISIBLE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetInvalidated();
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.show("" + responseBodyOB.messageCodeMsg);
                            }
                        }
                        // Runs for every parsed or unparsed response, so the HUD and any refresh
                        // indicator always close after a reply.
                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or posting the request land here; the
            // callbacks run later and are outside this try.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is TAG, so it carries the tag prefix; paging is reset here, but
        // no load starts.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());

        currentPage = 1;
        isLoaderFinish = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session that onResume started; the two calls must stay paired.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // Any HUD still on screen is closed before the fragment is destroyed.
        closeProgress();
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    /**
     * Public entry point that reloads from page 1; it skips loading before onAttach has set
     * activity. It passes a null refreshView, so the callbacks skip onRefreshComplete.
     */
    public void onMessage() {
        L.e(TAG, "onMessage:" +  tag);
        currentPage = 1;
        isLoaderFinish = false;
        if(activity != null){
            loadData(currentPage, null);
        }
    }

    /**
     * This is not an Activity override, so the host must forward key events. On back, it closes
     * the HUD and returns true after dismissing a visible login dialog or ending an active
     * refresh; otherwise it returns false so the host handles back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mPullToRefreshListView != null) {
            closeProgress();
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
                return true;
            } else {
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
        // Dismisses the share sheet and deleteDialog when the fragment stops; any exception is
        // logged at debug level and not rethrown.
        try {
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
            if (commonDialog != null) {
                commonDialog.dismiss();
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

    @Override
    public void onClick(View v) {
        // Of the three icons wired to this listener, only iv_delete acts; dismissing fires the
        // dialog's dismiss listener, which also calls hide.
        if (v.getId() == R.id.iv_delete) {
            if (commonDialog != null) {
                commonDialog.dismiss();
            }
        }
    }

    /**
     * Sets the current primary clip back in place, then calls the deprecated setText with null to
     * replace the clipboard content; any exception is shown as a toast.
     */
    private void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            try {
                ClipData clip = cmb.getPrimaryClip();
                cmb.setPrimaryClip(clip);
                cmb.setText(null);
            }catch (Exception e) {
                ToastUtil.show(e.getMessage());
            }
        }
    }

    private void copyContentClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores a plain-text clip labelled "Label"; the content is the item's material title as
        // passed in.
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
    }

}
