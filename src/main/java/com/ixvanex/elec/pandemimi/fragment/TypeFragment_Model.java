/*
 * Shows a brand list grouped under sticky headers, with a side letter bar and a tap handler that
 * opens the model screen for the chosen brand. The first view creation loads the full list from
 * the category-brand endpoint, while getSearchContent sends a keyword request through
 * RetrofitRequestManager, whose result comes back through the GetBrandListener methods. Both paths
 * clear and refill the same `datas` list in place, sort it with StringUtils.sortModelItem and
 * notify the adapter. The adapter, the letter bar and the click handler all read that one list by
 * position, so any change to its order shows in all three.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.type_activity.TypeModelActivity;
import com.mivifen.listener.GetBrandListener;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.umeng.analytics.MobclickAgent;
import com.xp.wavesidebar.WaveSideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.RetrofitRequestManager;

public class TypeFragment_Model extends BaseFragment implements GetBrandListener {

    private static final String TAG = "TypeFragment_Model.class";
    /**
     * Taps on list items that arrive less than this many milliseconds after the last accepted tap
     * are ignored.
     */
    private static final int FAST_CLICK_DELAY_TIME = 2000;//快速点击间隔
    /**
     * Cached across onCreateView calls so the layout, listeners and adapter are built only once
     * per fragment instance.
     */
    private View rootView;
    private LayoutInflater layoutInflater;
    private App app;
    private WaveSideBar mSideBar;//右侧索引bar
    private StickyListHeadersListView mListView = null;
    private StickyAdapter adapter = null;
    /**
     * Time of the last accepted tap; zero at start, so the first tap is always taken.
     */
    private long lastClickTime = 0;

    /**
     * Shared backing list, changed only with clear and addAll so the adapter keeps pointing at the
     * same object.
     */
    private List<ModelFragmentItemOB> datas = new ArrayList<>();

    public TypeFragment_Model() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Only the first call builds the view; later calls reuse rootView and skip straight to
            // detaching it from any old parent.
            if (rootView == null) {
                app = (App) getActivity().getApplicationContext();
                layoutInflater = LayoutInflater.from(getActivity());
                rootView = inflater.inflate(R.layout.layout_fragment_type_model, container, false);
                mListView = (StickyListHeadersListView) rootView.findViewById(R.id.model_fragtment_right_listview);
                mSideBar = (WaveSideBar) rootView.findViewById(R.id.sideBar);
                mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onLetterChange(String letter) {
                        //该字母首次出现的位置
                        if (TextUtils.isEmpty(letter) || datas == null) {
                            return;
                        }
                        // Only the first character is compared: for letter "B", the list jumps to
                        // the lowest index whose letter starts with 'B'; if none matches, the list
                        // stays where it is.
                        char select = letter.charAt(0);
                        for (int i = 0; i < datas.size(); i++) {
                            String section = datas.get(i).letter;
                            if (TextUtils.isEmpty(section)) {
                                continue;
                            }
                            char s = section.charAt(0);
                            if (s == select) {
                                mListView.setSelection(i);
                                break;
                            }
                        }
                    }
                });
                if (adapter == null) {
                    adapter = new StickyAdapter();
                    mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // With a tap accepted at 1000 ms, a tap at 2500 ms (1500 ms later)
                                // returns here, and one at 3100 ms is accepted.
                                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                                // The click position is used directly as an index into datas.
                                ModelFragmentItemOB item = datas.get(i);
                                if (null != item) {
                                    Intent intent = new Intent(getActivity(), TypeModelActivity.class);
                                    intent.putExtra("brand_id", item.brand_id);
                                    intent.putExtra("brand_name", item.brand_name);
                                    intent.putExtra("pic", item.pic);
                                    intent.putExtra("groupId", item.groupId);
                                    intent.putExtra("groupTitle", item.groupTitle);
                                    intent.putExtra("letter", item.letter);
                                    intent.putExtra("type", "4");
                                    startActivity(intent);
                                    onEnterAnima();
                                }
                            }
                        });
                }
            }

            // A cached view may still belong to the previous container, and Android throws if a
            // view that has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // Fetches only when the list is empty, so coming back to the fragment with data
            // already loaded does not repeat the request.
            if (datas == null || datas.size() == 0) {
                this.initData();
            }
        } catch (Exception e) {
            // Any setup error is only logged, and whatever rootView holds at that point is
            // returned.
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs under the same TAG so the time spent on this
        // page can be measured.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面
    }

    /**
     * Sends the app type and version, then either the logged-in user's id and token or the area
     * code; verify is computed over every entry already in the map, so it must be added last.
     */
    private void initData() {
        this.showLoading();
        Map<String, String> param = new ParamsMap();
        param.put("app_type", Settings.APP_TYPE);
        param.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            param.put("id", app.getmLoginUser().id + "");
            param.put("token", app.getmLoginUser().token + "");
        } else {
            param.put("area_code", Settings.AREA_CODE + "");
        }
        param.put("verify", StringUtils.convertToVerify(param));
        String json = StringUtils.convertToJsonParams(param);
        app.mOkHttpClientUtils.post(Settings.CATEGORY_BRAND_LIST, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Loading is dismissed at the end of every success branch as well as in
                // onReqFailed.
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB ob = JsonUtils.getTypeSortModel(result);
                    if (ob != null) {
                        // A result code of 1 means success; any other code shows the server's
                        // message instead.
                        if (ob.resultCode == 1) {
                            BodyOB bodyOB = ob.body;
                            if (bodyOB != null) {
                                List<ModelFragmentItemOB> list = bodyOB.modelFragmentItemOBs;
                                // A success response whose list is null leaves the current data
                                // and view unchanged, with no message.
                                if (list != null) {
                                    datas.clear();
                                    datas.addAll(list);
                                    StringUtils.sortModelItem(datas);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                ToastUtil.show("请求失败,请重新请求");
                            }
                        } else {
                            ToastUtil.show("" + ob.resultMessage);
                        }
                    }
                } else {
                    ToastUtil.show("请求失败,请重新请求");
                }
                dismissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dismissLoading();
                ToastUtil.show("网络异常,请检查网络");
            }
        });
    }

    @Override
    public void getBrandOnSuccess(List<ModelFragmentItemOB> result) {
        this.dismissLoading();
        if (result != null && result.size() > 0) {
            datas.clear();
            datas.addAll(result);
            StringUtils.sortModelItem(datas);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getBrandOnFailed(String message) {
        dismissLoading();
        ToastUtil.show(message);
    }

    /**
     * Serves rows from datas and groups them under headers keyed by groupId.
     */
    class StickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        public StickyAdapter() {

        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {

            ViewHolderHead holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_type_fragment_model_item_group, parent, false);
                holder = new ViewHolderHead(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderHead) convertView.getTag();
            }
            // The header text is the groupTitle of the item at this position, so all items sharing
            // a header id should also share a title.
            holder.title.setText(((ModelFragmentItemOB) getItem(position)).groupTitle);
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // groupId is turned into a string and parsed, e.g. 3 becomes "3" and then 3L;
            // neighbouring rows with equal ids share one header, and a non-numeric value throws
            // NumberFormatException.
            return Long.parseLong("" + datas.get(position).groupId);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null so the list view shows nothing instead of failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused: a new view gets a holder stored in its tag, and a recycled
            // view gets its holder back from that tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_type_fragment_model_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModelFragmentItemOB model = (ModelFragmentItemOB) getItem(position);
            holder.title.setText(model.brand_name);
            // The brand picture is loaded into the row's image view through the application's
            // shared image loader.
            app.imageLoader.displayImage(model.pic, holder.imageView);
            return convertView;
        }

        class ViewHolder {

            TextView title;
            ImageView imageView;

            public ViewHolder(View view) {
                title = (TextView) view.findViewById(R.id.model_fragment_item_text);
                imageView = (ImageView) view.findViewById(R.id.model_fragment_item_image);
            }
        }

        class ViewHolderHead {
            TextView title;

            public ViewHolderHead(View view) {
                title = (TextView) view.findViewById(R.id.model_fragment_item_title_text);
            }
        }
    }

    /**
     * Public entry point for a keyword search; the result arrives later through getBrandOnSuccess
     * or getBrandOnFailed.
     */
    public void getSearchContent(String key) {
        this.searchBrandData(key);

    }

    /**
     * Builds the same parameters as initData plus keywords, and adds verify after keywords so the
     * signature covers them; a null key is sent as the text "null".
     */
    private void searchBrandData(String key) {
        this.showLoading();
        Map<String, String> param = new ParamsMap();
        param.put("app_type", Settings.APP_TYPE);
        param.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            param.put("id", app.getmLoginUser().id + "");
            param.put("token", app.getmLoginUser().token + "");
        } else {
            param.put("area_code", Settings.AREA_CODE + "");
        }
        param.put("keywords", key + "");
        param.put("verify", StringUtils.convertToVerify(param));
        String json = StringUtils.convertToJsonParams(param);
        RetrofitRequestManager.getInstance().getBrandData(json, this);
    }
}
