/*
 * Builds a vertical filter panel from a BodyOB and reports the user's choices to a FilterListener.
 * setFlowLayout clears the panel and adds sections in a fixed order: category, brand, promotion
 * tags, a price range, then one section per general group. Each section except price is a
 * CustomGridView backed by its own adapter, while price is a pair of EditTexts. Each grid section
 * is single-choice: a tap toggles one item's isCheck, unchecks its siblings, and stores or removes
 * the item in selectObject under the section title, after which the listener receives that map
 * with both price texts. The brand and promotion sections show nine items until their toggle
 * expands them, and resetClear unchecks everything and sets isReset so the next toggle redoes the
 * clearing over the full list.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AdvanceBrandsAdapter;
import com.ixvanex.elec.pandemimi.adapter.BrandAdapter;
import com.ixvanex.elec.pandemimi.adapter.CateAdapter;
import com.ixvanex.elec.pandemimi.adapter.GeneralAdapter;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceBrandsModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.GeneralListOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A LinearLayout with one child, tagContaint, into which every section is added. Selection state
 * lives both in selectObject and in the isCheck flags of the model objects, and the adapters are
 * refreshed after those flags change.
 */
public class LinearFilterView extends LinearLayout {

    private LinearLayout tagContaint;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds one entry per section that has a current choice. The key is the section title ("分类",
     * "品牌" or a general group name) and the value is the chosen model object. LinkedHashMap keeps
     * insertion order.
     */
    private Map<String, Object> selectObject = new LinkedHashMap<>();
    private List<View> selectView = new ArrayList<>();

    /**
     * Maps a section key to the list of item views that hideOrShow folds and unfolds.
     * setFlowLayout clears it on every rebuild.
     */
    private Map<String, List<View>> tempMap = new LinkedHashMap<>();
    /**
     * Maps a section title to its CustomGridView, so resetClear can reach each adapter by title.
     * Category and promotion both use "分类", so the promotion grid, added later, replaces the
     * category grid here.
     */
    private Map<String, View> tempView = new LinkedHashMap<>();
    /**
     * The BodyOB of the last setFlowLayout call. resetClear reads its full brand, promotion and
     * general lists from here.
     */
    public BodyOB datas = null;
    private List<View> allViews = null;

    private LinearLayout linearContent;
    private FlowLayout mFlowLayout;
    private TextView titleName;
    private View view;

    private static final String TAG = "LinearFilterView.class";

    /**
     * Set by resetClear and cleared by the first brand or promotion toggle click after it. Both
     * sections share this one flag, so only that first toggle runs the extra clearing pass.
     */
    private boolean isReset = false;

    public LinearFilterView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets context and the inflater and adds the vertical tagContaint that
     * every section builder appends to. The other two constructors leave these null.
     */
    public LinearFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allViews = new ArrayList<>();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        tagContaint = new LinearLayout(context);
        tagContaint.setOrientation(LinearLayout.VERTICAL);
        addView(tagContaint);
    }

    public LinearFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the panel from scratch: old sections, tempMap and tempView are dropped, while
     * selectObject and isReset keep their values. Each builder catches its own exceptions, so a
     * failing section does not stop the ones after it. A null bodyOB fails on the first field read
     * and is only logged. The call order below is the display order.
     */
    public void setFlowLayout(BodyOB bodyOB) {
        try {
            tagContaint.removeAllViews();
            tempMap.clear();
            tempView.clear();
            datas = bodyOB;
            // Any of these lists may be null or empty, in which case its builder adds no section.
            // The price section is added regardless.
            List<CateOB> cateList = datas.cateOBs;
            List<BrandOB> brandList = datas.brandOBs;
            List<GeneralListOB> generalList = datas.generalListOB;
            List<AdvanceBrandsModel> advanceBrandsModels = datas.advanceBrandsModels;

            setCateLayout(cateList);
            setBrandLayout(brandList);
            setPromotionTag(advanceBrandsModels);
            // The price fields are assigned here, after the grid sections whose tap handlers read
            // them. This works because those handlers run only on later taps, once this method has
            // assigned both fields.
            setPriceLayout();
            setGeneralListLayout(generalList);
        } catch (Exception e) {
            L.e(TAG, "setFlowLayout Error:" + e.getMessage());
        }
    }

    /**
     * Assigned by setPriceLayout and read by every tap handler and by resetClear, which pass the
     * raw texts, possibly empty, to the listener.
     */
    private EditText lowPrice, hightPrice;

    /**
     * Adds the price row. Any text change in either field re-reports the whole filter state to the
     * listener.
     */
    private void setPriceLayout() {
        try {
            LinearLayout linearContent = (LinearLayout) layoutInflater.inflate(R.layout.layout_filter_flowlayout_price_view, null);
            linearContent.setVisibility(VISIBLE);
            TextView titleName = (TextView) linearContent.findViewById(R.id.filter_tag_title);
            titleName.setText("价格");
            linearContent.setTag("");
            lowPrice = (EditText) linearContent.findViewById(R.id.low_price);
            hightPrice = (EditText) linearContent.findViewById(R.id.hight_price);
            // Both onTextChanged and afterTextChanged notify, so each edit reaches the listener
            // twice with the same values. beforeTextChanged is left empty because the new text is
            // not yet applied at that point.
            lowPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    L.e(TAG, "lowPrice:onTextChanged:" + s.toString());
                    if (filterListener != null) {
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    L.e(TAG, "lowPrice:afterTextChanged:" + s.toString());
                    if (filterListener != null) {
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                }
            });
            // Mirrors the low-price watcher and reads both fields, so the listener gets the
            // current pair whichever side changed.
            hightPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    L.e(TAG, "hightPrice:onTextChanged:" + s.toString());
                    if (filterListener != null) {
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    L.e(TAG, "hightPrice:afterTextChanged:" + s.toString());
                    if (filterListener != null) {
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                }
            });
            // The price row lands after the category, brand and promotion sections and before the
            // general groups.
            tagContaint.addView(linearContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all checks, both price fields and the selection, then reports the empty state.
     * isReset is set first, even when no grids exist, so the next brand or promotion toggle clears
     * the full list again, keeping the current choice.
     */
    public void resetClear() {
        try {
            isReset = true;
            // Returns before the price fields and selectObject are touched, so the listener is not
            // called when no grid was registered.
            if (tempView == null || tempView.size() <= 0) {
                return;
            }
            CustomGridView customGridView;
            BaseAdapter adapter;
            // The "分类" slot holds whichever of the category or promotion grid was registered last,
            // so both adapter types are handled here.
            customGridView = (CustomGridView) tempView.get("分类");
            if (customGridView != null) {
                adapter = (BaseAdapter) customGridView.getAdapter();
                if (adapter instanceof CateAdapter) {
                    CateAdapter cateAdapter = (CateAdapter) adapter;
                    List<CateOB> data = cateAdapter.getAllList();
                    for (CateOB ob : data) {
                        ob.isCheck = false;
                    }
                    adapter.notifyDataSetChanged();
                } else if (adapter instanceof AdvanceBrandsAdapter) {
                    AdvanceBrandsAdapter advanceBrandsAdapter = (AdvanceBrandsAdapter) adapter;
                    List<AdvanceBrandsModel> data = advanceBrandsAdapter.getAllList();
                    for (AdvanceBrandsModel ob : data) {
                        ob.isCheck = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // The category adapter is also cleared through its field, because the promotion grid
            // may have replaced its entry in tempView.
            if (cateAdapter != null) {
                for (CateOB ob : cateAdapter.getAllList()) {
                    ob.isCheck = false;
                }
                cateAdapter.notifyDataSetChanged();
            }

            // The brand adapter holds only the visible items, nine while collapsed, so this step
            // clears just those. The full lists are cleared below.
            customGridView = (CustomGridView) tempView.get("品牌");

            if (customGridView != null) {
                adapter = (BaseAdapter) customGridView.getAdapter();
                if (adapter instanceof BrandAdapter) {
                    BrandAdapter cateAdapter = (BrandAdapter) adapter;
                    List<BrandOB> data = cateAdapter.getAllList();
                    for (BrandOB ob : data) {
                        ob.isCheck = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // The collapsed adapters share model objects with these full lists. Unchecking here
            // also covers items hidden past the ninth, so they reappear unchecked on expand.
            if (datas.brandOBs != null) {
                for (BrandOB ob : datas.brandOBs) {
                    ob.isCheck = false;
                }
            }
            if (datas.advanceBrandsModels != null) {
                for (AdvanceBrandsModel ob : datas.advanceBrandsModels) {
                    ob.isCheck = false;
                }
            }

            // General groups are looked up by name, the same key setGeneralListLayout used in
            // tempView.
            List<GeneralListOB> generalList = datas.generalListOB;
            if (generalList != null && generalList.size() > 0) {
                String name;
                for (int i = 0; i < generalList.size(); i++) {
                    name = generalList.get(i).name;
                    customGridView = (CustomGridView) tempView.get(name);
                    if (customGridView != null) {
                        adapter = (BaseAdapter) customGridView.getAdapter();
                        if (adapter instanceof GeneralAdapter) {
                            GeneralAdapter generalAdapter = (GeneralAdapter) adapter;
                            List<GeneralOB> data = generalAdapter.getAllList();
                            for (GeneralOB ob : data) {
                                ob.isCheck = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Each setText runs the price watchers, which notify the listener while selectObject
            // still holds the old choices. The call below then sends the emptied map.
            lowPrice.setText("");
            hightPrice.setText("");
            if (selectObject != null) {
                selectObject.clear();
                if (filterListener != null) {
                    filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                }
            }
        } catch (Exception e) {
            L.e(TAG, "resetClear Error:" + e.getMessage());
        }
    }

    /**
     * The single receiver of every change. Each notification is skipped while it is null.
     */
    private FilterListener filterListener;

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Kept as a field so resetClear can reach the category adapter even after its tempView entry
     * is overwritten.
     */
    private CateAdapter cateAdapter;

    /**
     * Adds the category grid showing all items, with no collapse. A tap matches items by id: a
     * checked item is unchecked and "分类" removed, otherwise it becomes the only checked item and
     * is stored under "分类". Example: with items A, B, C and B checked, tapping A checks A,
     * unchecks B and C, and replaces the "分类" value with A. Tapping A again removes the key.
     */
    private void setCateLayout(List<CateOB> cateOBs) {
        try {
            if (cateOBs != null && cateOBs.size() > 0) {
                LinearLayout linearContent = (LinearLayout) layoutInflater.inflate(R.layout.layout_filter_flowlayout_view, null);
                linearContent.setVisibility(VISIBLE);
                CustomGridView customGridView = (CustomGridView) linearContent.findViewById(R.id.filter_grid_view);
                TextView titleName = (TextView) linearContent.findViewById(R.id.filter_tag_title);
                titleName.setText("分类");
                tempView.put("分类", customGridView);
                cateAdapter = new CateAdapter(context, cateOBs);
                customGridView.setAdapter(cateAdapter);
                customGridView.setOnItemClickListener((parent, view, position, id) -> {
                    CateOB mOB = (CateOB) cateAdapter.getItem(position);
                    // The state before the tap decides the direction, so it is read once before
                    // the loop changes any flag.
                    boolean isCheck = mOB.isCheck;
                    List<CateOB> dataList = cateAdapter.getAllList();
                    for (int i = 0; i < dataList.size(); i++) {
                        CateOB currentOB = dataList.get(i);
                        if (currentOB.id.equals(mOB.id)) {
                            if (isCheck) {
                                currentOB.isCheck = false;
                                selectObject.remove("分类");
                            } else {
                                currentOB.isCheck = true;
                                // Removing first moves the key to the end of the LinkedHashMap, so
                                // the latest choice is iterated last. A plain put on an existing
                                // key would keep its old position.
                                if (selectObject.containsKey("分类")) {
                                    selectObject.remove("分类");
                                }
                                selectObject.put("分类", currentOB);
                            }
                        } else {
                            currentOB.isCheck = false;
                        }
                        cateAdapter.notifyDataSetChanged();
                    }
                    if (filterListener != null) {
                        // The listener receives the selectObject field itself, not a copy.
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                });
                tagContaint.addView(linearContent);
            }
        } catch (Exception e) {
            L.e(TAG, "setCateLayout Error:" + e.getMessage());
        }
    }

    /**
     * The promotion grid adapter, shared by the toggle and tap handlers below.
     */
    private AdvanceBrandsAdapter advanceBrandsAdapter;

    /**
     * Adds a second section titled "分类" from the promotion models. It shares the "分类" key in
     * selectObject with the category section, so a choice in either replaces the other's entry.
     */
    private void setPromotionTag(List<AdvanceBrandsModel> advanceBrandsModels) {
        try {
            if (advanceBrandsModels != null && advanceBrandsModels.size() > 0) {
                // Only the first 9 items are shown until the list is expanded
                List<AdvanceBrandsModel> listTmp = new ArrayList<>();
                if (advanceBrandsModels.size() > 9) {
                    // The nine references are copied into the new listTmp, so later clears of
                    // listTmp leave advanceBrandsModels intact. Only the model objects themselves
                    // are shared.
                    listTmp.addAll(advanceBrandsModels.subList(0, 9));
                } else {
                    listTmp.addAll(advanceBrandsModels);
                }

                LinearLayout linearContent = (LinearLayout) layoutInflater.inflate(R.layout.layout_filter_flowlayout_view, null);
                linearContent.setVisibility(VISIBLE);
                CustomGridView customGridView = (CustomGridView) linearContent.findViewById(R.id.filter_grid_view);
                tempView.put("分类", customGridView);
                RelativeLayout hideLayout = (RelativeLayout) linearContent.findViewById(R.id.hide_layout);
                // The toggle row is made visible only when there are more than nine items.
                // Otherwise its visibility is whatever the layout declares.
                if (advanceBrandsModels.size() > 9) {
                    hideLayout.setVisibility(VISIBLE);
                }
                ImageView imageView = (ImageView) linearContent.findViewById(R.id.up_hide);
                imageView.setImageResource(R.drawable.down_hide);
                advanceBrandsAdapter = new AdvanceBrandsAdapter(context, listTmp);
                customGridView.setAdapter(advanceBrandsAdapter);
                // A Boolean tag in the form hideOrShow reads. This section's own toggle decides by
                // the size of listTmp instead.
                hideLayout.setTag(false);
                hideLayout.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // resetClear unchecks the full list. The next toggle clears it
                                // again, keeping the current choice, and isReset is then dropped
                                // so this happens once.
                                if (isReset) {
                                    for (AdvanceBrandsModel ad : advanceBrandsModels) {
                                        // An item stays checked only if it is the very object
                                        // stored under "分类" (identity, not id). Right after
                                        // resetClear the map is empty, so every item is unchecked.
                                        ad.isCheck = ad.isCheck && ad == selectObject.get("分类");
                                    }
                                    isReset = false;
                                }
                                // More than nine visible items means expanded, so this collapses
                                // to the first nine with the down icon. Otherwise it expands to
                                // the full list with the up icon. Example: with 14 items, listTmp
                                // goes from 9 to 14 on one click, then back to 9 on the next since
                                // 14 > 9.
                                if (listTmp.size() > 9) {
                                    listTmp.clear();
                                    listTmp.addAll(advanceBrandsModels.subList(0, 9));
                                    advanceBrandsAdapter.notifyDataSetChanged();
                                    imageView.setImageResource(R.drawable.down_hide);
                                } else {
                                    listTmp.clear();
                                    listTmp.addAll(advanceBrandsModels);
                                    advanceBrandsAdapter.notifyDataSetChanged();
                                    imageView.setImageResource(R.drawable.up_hide);
                                }
                            }
                        }
                );

                TextView titleName = (TextView) linearContent.findViewById(R.id.filter_tag_title);
                titleName.setText("分类");
                customGridView.setOnItemClickListener((parent, view, position, id) -> {
                    // getItem indexes the visible listTmp, but the item is then matched by id in
                    // the full list, so a tap behaves the same whether collapsed or expanded.
                    AdvanceBrandsModel mOB = (AdvanceBrandsModel) advanceBrandsAdapter.getItem(position);
                    boolean isCheck = mOB.isCheck;
                    List<AdvanceBrandsModel> dataList = advanceBrandsModels;
                    for (int i = 0; i < dataList.size(); i++) {
                        AdvanceBrandsModel currentOB = dataList.get(i);
                        // dataList is the full list, so items hidden by the collapse are
                        // unchecked too, and a selection survives the toggle refilling listTmp.
                        AdvanceBrandsModel tmp = advanceBrandsModels.get(i);
                        // currentOB and tmp come from the same list at the same index, so both
                        // writes below set one object's flag.
                        if (currentOB.id.equals(mOB.id)) {
                            if (isCheck) {
                                currentOB.isCheck = false;
                                tmp.isCheck = false;
                                selectObject.remove("分类");
                            } else {
                                currentOB.isCheck = true;
                                tmp.isCheck = true;
                                if (selectObject.containsKey("分类")) {
                                    selectObject.remove("分类");
                                }
                                selectObject.put("分类", currentOB);
                            }
                        } else {
                            currentOB.isCheck = false;
                            tmp.isCheck = false;
                        }
                        advanceBrandsAdapter.notifyDataSetChanged();
                    }
                    if (filterListener != null) {
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                });
                tagContaint.addView(linearContent);
            }
        } catch (Exception e) {
            L.e(TAG, "setCateLayout Error:" + e.getMessage());
        }
    }

    /**
     * Toggles a tag inside a FlowLayout of TextViews whose tags are model objects, restyling each
     * sibling directly rather than through an adapter. The class of the tapped view's tag decides
     * how every sibling's tag is cast and which id field is compared. isCheck is the tapped item's
     * state before the tap. The matching sibling flips, all others turn unselected with dark text,
     * and selectObject gains or loses that section's key.
     */
    private void selectTag(View view, String id, boolean isCheck) {
        try {
            Object object = view.getTag();
            if (object == null) {
                return;
            }
            // Stays -1 for any other tag class, in which case the loop below changes nothing.
            int type = -1;
            if (object instanceof CateOB) {
                type = 1;
            } else if (object instanceof BrandOB) {
                type = 2;
            } else if (object instanceof GeneralOB) {
                type = 3;
            } else if (object instanceof AdvanceBrandsModel) {
                type = 4;
            }
            // A view without a parent has no siblings to compare, so the method returns early.
            FlowLayout parent = (FlowLayout) view.getParent();
            if (parent == null) {
                return;
            }
            int childNum = parent.getChildCount();

            for (int i = 0; i < childNum; i++) {
                TextView tempView = (TextView) parent.getChildAt(i);
                if (tempView == null) {
                    continue;
                }
                if (type == 1) {
                    CateOB ob = (CateOB) tempView.getTag();
                    if (ob.id.equals(id)) {
                        if (isCheck) {
                            ob.isCheck = false;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                            tempView.setTextColor(Color.parseColor("#333333"));
                            selectObject.remove("分类");
                        } else {
                            ob.isCheck = true;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_select_radius);
                            tempView.setTextColor(Color.parseColor("#FFFFFF"));
                            selectObject.put("分类", ob);
                        }
                    } else {
                        tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                        tempView.setTextColor(Color.parseColor("#333333"));
                        ob.isCheck = false;
                    }
                } else if (type == 2) {
                    BrandOB ob = (BrandOB) tempView.getTag();
                    if (ob.brand_id.equals(id)) {
                        if (isCheck) {
                            ob.isCheck = false;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                            tempView.setTextColor(Color.parseColor("#333333"));
                            selectObject.remove("品牌");
                        } else {
                            ob.isCheck = true;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_select_radius);
                            tempView.setTextColor(Color.parseColor("#FFFFFF"));
                            selectObject.put("品牌", ob);
                        }
                    } else {
                        tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                        tempView.setTextColor(Color.parseColor("#333333"));
                        ob.isCheck = false;
                    }
                } else if (type == 3) {
                    GeneralOB ob = (GeneralOB) tempView.getTag();
                    if (ob.son_id.equals(id)) {
                        if (isCheck) {
                            ob.isCheck = false;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                            tempView.setTextColor(Color.parseColor("#333333"));
                            // General items are keyed by their own parent_name field.
                            selectObject.remove(ob.parent_name);
                        } else {
                            ob.isCheck = true;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_select_radius);
                            tempView.setTextColor(Color.parseColor("#FFFFFF"));
                            selectObject.put(ob.parent_name, ob);
                        }
                    } else {
                        tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                        tempView.setTextColor(Color.parseColor("#333333"));
                        ob.isCheck = false;
                    }
                } else if (type == 4) {
                    AdvanceBrandsModel ob = (AdvanceBrandsModel) tempView.getTag();
                    if (ob.id.equals(id)) {
                        if (isCheck) {
                            ob.isCheck = false;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                            tempView.setTextColor(Color.parseColor("#333333"));
                            // Promotion tags here share the "分类" key with categories, as they do
                            // in the grid sections.
                            selectObject.remove("分类");
                        } else {
                            ob.isCheck = true;
                            tempView.setBackgroundResource(R.drawable.drawable_filter_select_radius);
                            tempView.setTextColor(Color.parseColor("#FFFFFF"));
                            selectObject.put("分类", ob);
                        }
                    } else {
                        tempView.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
                        tempView.setTextColor(Color.parseColor("#333333"));
                        ob.isCheck = false;
                    }

                }
            }

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * The brand adapter over the visible listTmp, which holds nine items while collapsed.
     */
    private BrandAdapter brandAdapter;

    /**
     * Builds the brand section the same way as the promotion section. Nine items are visible, with
     * a toggle for longer lists. The single choice is stored under "品牌" and matched by brand_id
     * across the full brandOBs.
     */
    private void setBrandLayout(List<BrandOB> brandOBs) {
        try {
            if (brandOBs != null && brandOBs.size() > 0) {
                // Only the first 9 items are shown until the list is expanded
                List<BrandOB> listTmp = new ArrayList<>();
                if (brandOBs.size() > 9) {
                    listTmp.addAll(brandOBs.subList(0, 9));
                } else {
                    listTmp.addAll(brandOBs);
                }
                LinearLayout linearContent = (LinearLayout) layoutInflater.inflate(R.layout.layout_filter_flowlayout_view, null);
                linearContent.setVisibility(VISIBLE);

                RelativeLayout hideLayout = (RelativeLayout) linearContent.findViewById(R.id.hide_layout);
                if (brandOBs.size() > 9) {
                    hideLayout.setVisibility(VISIBLE);
                }
                final ImageView imageView = (ImageView) linearContent.findViewById(R.id.up_hide);
                imageView.setImageResource(R.drawable.down_hide);
                hideLayout.setTag(false);

                CustomGridView brandGridView = (CustomGridView) linearContent.findViewById(R.id.filter_grid_view);
                tempView.put("品牌", brandGridView);

                brandAdapter = new BrandAdapter(context, listTmp);
                brandGridView.setAdapter(brandAdapter);

                hideLayout.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isReset) {
                                    for (BrandOB ad : brandOBs) {
                                        // The same post-reset pass as the promotion toggle.
                                        // Identity with the "品牌" entry keeps only a choice made
                                        // since the reset, because resetClear emptied the map.
                                        ad.isCheck = ad.isCheck && ad == selectObject.get("品牌");
                                    }
                                    isReset = false;
                                }
                                // Example: with 11 brands, the first click shows all 11, and the
                                // second click returns to the first nine, since 11 > 9.
                                if (listTmp.size() > 9) {
                                    listTmp.clear();
                                    listTmp.addAll(brandOBs.subList(0, 9));
                                    brandAdapter.notifyDataSetChanged();
                                    imageView.setImageResource(R.drawable.down_hide);
                                } else {
                                    listTmp.clear();
                                    listTmp.addAll(brandOBs);
                                    brandAdapter.notifyDataSetChanged();
                                    imageView.setImageResource(R.drawable.up_hide);
                                }
                            }
                        }
                );
                TextView titleName = (TextView) linearContent.findViewById(R.id.filter_tag_title);
                titleName.setText("品牌");
                brandGridView.setOnItemClickListener((parent, view, position, id) -> {
                    // position indexes listTmp. The item is then found again in brandOBs by
                    // brand_id.
                    BrandOB mOB = (BrandOB) brandAdapter.getItem(position);
                    boolean isCheck = mOB.isCheck;
                    List<BrandOB> dataList = brandOBs;
                    for (int i = 0; i < dataList.size(); i++) {
                        BrandOB currentOB = dataList.get(i);
                        // As in the promotion section, dataList is the full list.
                        BrandOB tmp = brandOBs.get(i);
                        if (currentOB.brand_id.equals(mOB.brand_id)) {
                            if (isCheck) {
                                currentOB.isCheck = false;
                                tmp.isCheck = false;
                                selectObject.remove("品牌");
                            } else {
                                currentOB.isCheck = true;
                                tmp.isCheck = true;
                                if (selectObject.containsKey("品牌")) {
                                    selectObject.remove("品牌");
                                }
                                selectObject.put("品牌", currentOB);
                            }
                        } else {
                            currentOB.isCheck = false;
                            tmp.isCheck = false;
                        }
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (filterListener != null) {
                        filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                    }
                });
                tagContaint.addView(linearContent);
            }
        } catch (Exception e) {
            L.e(TAG, "setBrandLayout Error:" + e.getMessage());
        }
    }

    /**
     * Folds or unfolds a FlowLayout filled from tempMap's view list for key, using the Boolean tag
     * of view as the current state. When the tag is true, every view is shown and the up icon set.
     * When false, only the first getViewLineNum(3) views are shown, or all if that count is not
     * positive, with the down icon. The tag is then flipped. Nothing happens when tempMap has no
     * list for key.
     */
    public void hideOrShow(String key, final FlowLayout mFlowLayout, final View view, final ImageView imageView) {
        try {
            if (tempMap == null || tempMap.size() <= 0) {
                return;
            }
            final List<View> viewList = tempMap.get(key);
            if (viewList == null || viewList.size() <= 0) {
                return;
            }
            // View.post runs the work on the UI thread after the current call returns, so these
            // reads happen then rather than now.
            mFlowLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The tag of view must hold a Boolean, like the false the toggle rows are
                    // given.
                    boolean tag = (boolean) view.getTag();
                    int maxLine = mFlowLayout.getViewLineNum(3);
                    // When all views already fit within the count, nothing is folded and the tag
                    // stays unchanged.
                    if (viewList.size() <= maxLine) {
                        return;
                    }
                    if (mFlowLayout != null) {
                        String tagE = (String) mFlowLayout.getTag();
                        if ("BRAND".equals(tagE)) {

                        } else if ("TYPE".equals(tagE)) {

                        } else {
                        }
                        // Children are removed and re-added from viewList, so viewList must hold
                        // every view of the section in display order.
                        mFlowLayout.removeAllViews();

                        if (tag) {
                            maxLine = viewList.size();
                            imageView.setImageResource(R.drawable.up_hide);
                        } else {
                            if (maxLine <= 0) {
                                maxLine = viewList.size();
                            }
                            imageView.setImageResource(R.drawable.down_hide);
                        }

                        // Example: with 12 views, a count of 6 and the tag false, the first 6 are
                        // added and the tag becomes true. The next call adds all 12 and sets the
                        // tag to false.
                        for (int i = 0; i < maxLine; i++) {
                            mFlowLayout.addView(viewList.get(i));
                        }
                        view.setTag(!tag);
                    }
                }
            });

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    private GeneralAdapter generalAdapter;

    /**
     * Adds one section per non-null group, titled by the group name. That name is also the group's
     * key in tempView and selectObject, so two groups with the same name share one slot. Each tap
     * handler captures its own adapter and group.
     */
    private void setGeneralListLayout(List<GeneralListOB> generalListOBs) {
        try {
            if (generalListOBs != null && generalListOBs.size() > 0) {
                for (int i = 0; i < generalListOBs.size(); i++) {
                    GeneralListOB generalListOBModel = generalListOBs.get(i);
                    if (generalListOBModel == null) {
                        continue;
                    }
                    LinearLayout linearContent = (LinearLayout) layoutInflater.inflate(R.layout.layout_filter_flowlayout_view, null);
                    linearContent.setVisibility(VISIBLE);

                    CustomGridView customGridView = (CustomGridView) linearContent.findViewById(R.id.filter_grid_view);
                    TextView titleName = (TextView) linearContent.findViewById(R.id.filter_tag_title);
                    List<GeneralOB> generalOBs = generalListOBModel.generalOBs;
                    titleName.setText(generalListOBModel.name);
                    GeneralAdapter adapter = new GeneralAdapter(context, generalOBs);
                    customGridView.setAdapter(adapter);
                    // resetClear finds this grid again through the group names in
                    // datas.generalListOB.
                    tempView.put(generalListOBModel.name, customGridView);
                    customGridView.setOnItemClickListener((parent, view, position, id) -> {
                        GeneralOB mOB = (GeneralOB) adapter.getItem(position);
                        boolean isCheck = mOB.isCheck;
                        List<GeneralOB> dataList = adapter.getAllList();
                        for (int j = 0; j < dataList.size(); j++) {
                            GeneralOB currentOB = dataList.get(j);
                            if (currentOB.son_id.equals(mOB.son_id)) {
                                if (isCheck) {
                                    currentOB.isCheck = false;
                                    selectObject.remove(generalListOBModel.name);
                                } else {
                                    currentOB.isCheck = true;
                                    if (selectObject.containsKey(generalListOBModel.name)) {
                                        selectObject.remove(generalListOBModel.name);
                                    }
                                    selectObject.put(generalListOBModel.name, currentOB);
                                }
                            } else {
                                currentOB.isCheck = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (filterListener != null) {
                            filterListener.filterOnclickListener(selectObject, lowPrice.getText().toString(), hightPrice.getText().toString());
                        }

                    });
                    tagContaint.addView(linearContent);
                    // Set on the container after each group, so the bottom space is applied only
                    // when at least one group is added.
                    tagContaint.setPadding(0, 0, 0, 100);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "setGeneralListLayout Error:" + e.getMessage());
        }
    }

    /**
     * Receives the live selectObject map, so its contents change with later taps. Keys are "分类",
     * "品牌" or group names, and values are the chosen CateOB, AdvanceBrandsModel, BrandOB or
     * GeneralOB. The prices are the raw field texts and may be empty.
     */
    public interface FilterListener {
        void filterOnclickListener(Map<String, Object> tagMap, String lowPrice, String hightPrice);
    }
}
