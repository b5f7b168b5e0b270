/*
 * Backs a two-level expandable order list in which each group is a company (PurchaseListOB), each
 * child is one of its products (CompanyProductOB), and each product row embeds a nested list of
 * that product's standards (ProductStandardOB) through the inner StandardAdapter. Selection state
 * lives on the model objects rather than on the views. A company click pushes its new state down
 * to every product and standard. A product click pushes down to its standards and recomputes the
 * company flag, and a standard click recomputes both the product and the company flags. Each
 * change ends in reFresh, which schedules notifyDataSetChanged and collapses then re-expands the
 * group so every row rebinds from the model. Amount edits in standard rows are written back into
 * the model's buyCount and recorded in storeCountMap.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CompanyProductOB;
import com.ixvanex.elec.pandemimi.ob.ProductStandardOB;
import com.ixvanex.elec.pandemimi.ob.PurchaseListOB;
import com.ixvanex.elec.pandemimi.view.AmountView;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 订单Adapter
 */
public class CompanyExpandAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "CompanyExpandAdapter.class";
    private Context context;
    private List<PurchaseListOB> datas;
    private LayoutInflater layoutInflater;
    private App app;
    /**
     * Starts at -1 and is set to the clicked group's position by the company row's click listener.
     */
    private int currentGroupPosition = -1;
    /**
     * Each company click appends the id of every product in that group, so repeated clicks add the
     * same ids again.
     */
    private LinkedList<String> productString = new LinkedList<>();
    private ExpandableListView mExpandableListView;
    private LinkedList<StandarsCheckBox> standarsCheckBoxes = new LinkedList<>();
    /**
     * Keyed by standard id with insertion order kept. Entries are only created or updated by
     * company clicks, and each entry's flag follows the state that click gave the standard.
     */
    private LinkedHashMap<String,StandarsCheckBox> standardKeyMap = new LinkedHashMap<>();
    /**
     * Maps a standard id to the last amount its AmountView reported; a later change for the same
     * id overwrites the earlier one.
     */
    private Map<String, Integer> storeCountMap = new LinkedHashMap<>();

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * adapter. Every message, whatever its what value, just triggers notifyDataSetChanged.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    /**
     * Per-standard record of company id, product id, standard id and selection, stored in
     * standardKeyMap.
     */
    class StandarsCheckBox {
        public String conpanyId;
        public String productId;
        public String id;
        public boolean isCheckBox = false;

        public StandarsCheckBox(String conpanyId, String productId, String id, boolean isCheckBox) {
            this.conpanyId = conpanyId;
            this.productId = productId;
            this.id = id;
            this.isCheckBox = isCheckBox;
        }

        @Override
        public String toString() {
            return "StandarsCheckBox{" +
                    "conpanyId='" + conpanyId + '\'' +
                    ", productId='" + productId + '\'' +
                    ", id='" + id + '\'' +
                    ", isCheckBox=" + isCheckBox +
                    '}';
        }
    }

    /**
     * The caller's list is kept by reference, so all checkbox and amount changes below write into
     * the caller's model objects. The application context must be an App, or the cast throws
     * ClassCastException; its imageLoader is used when binding product images.
     */
    public CompanyExpandAdapter(List<PurchaseListOB> datas, Context context, LayoutInflater layoutInflater, ExpandableListView mExpandableListView) {
        this.context = context;
        this.datas = datas;
        this.layoutInflater = layoutInflater;
        app = (App) context.getApplicationContext();
        this.mExpandableListView = mExpandableListView;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Requires every company's companyProductList to be non-null, otherwise this throws while
        // the list measures its children.
        return datas.get(i).companyProductList.size();
    }

    @Override
    public Object getGroup(int i) {
        return datas.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return datas.get(i).companyProductList.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Group and child ids are just positions, so they do not survive data changes, which is
        // consistent with hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Gets a View that displays the given group.  This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView}.
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolderCompany finalViewHolderCompany;
        // Standard view recycling: the ViewHolderCompany is created once per inflated row and
        // fetched back from the view's tag on reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_fragment_order_item, parent, false);
            finalViewHolderCompany = new ViewHolderCompany(convertView);
            convertView.setTag(finalViewHolderCompany);
        } else {
            finalViewHolderCompany = (ViewHolderCompany) convertView.getTag();
        }
        // Any exception during binding is logged and swallowed, and the row is returned with
        // whatever was bound before the failure.
        try {
            final PurchaseListOB purchaseListOB = datas.get(groupPosition);
            finalViewHolderCompany.textView.setText(purchaseListOB.companyName);
            finalViewHolderCompany.checkBox.setChecked(purchaseListOB.isCheckBox);
            // The listener is replaced on every bind and captures groupPosition, so a recycled row
            // always acts on the group it was last bound to.
            finalViewHolderCompany.company_checkbox_order_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentGroupPosition = groupPosition;
                    Log.e(TAG, "当前选中:" + currentGroupPosition);
                    Log.e(TAG, "" + finalViewHolderCompany.checkBox.isChecked());
                    // The new state is the inverse of what the checkbox currently shows, not of
                    // the model flag. The checkbox itself is not toggled here; it picks up the
                    // model value when reFresh rebinds the row.
                    boolean isSelect = !finalViewHolderCompany.checkBox.isChecked();
                    datas.get(groupPosition).isCheckBox = isSelect;
                    List<CompanyProductOB> companyProductList = datas.get(groupPosition).companyProductList;
                    // Cascades the company's new state to each product and then to each product's
                    // standards. A null or empty product list only changes the company flag.
                    if (companyProductList != null && companyProductList.size() > 0) {
                        for (int i = 0; i < companyProductList.size(); i++) {
                            companyProductList.get(i).isCheckBox = isSelect;
                            productString.add(companyProductList.get(i).id);
                            List<ProductStandardOB> productStandards = companyProductList.get(i).productStandards;
                            if (productStandards != null && productStandards.size() > 0) {
                                if (standarsCheckBoxes == null) {
                                    standarsCheckBoxes = new LinkedList<>();
                                }
                                for (int j = 0; j < productStandards.size(); j++) {
                                    Log.e(TAG, "j:" + j + " - " + isSelect);
                                    productStandards.get(j).isCheckBox = isSelect;
                                    // For a standard id already in the map, the stored flag is
                                    // updated only when it differs; otherwise a new entry is
                                    // created with isSelect. Example: first click selects, so
                                    // standard "a" gets an entry with true; the next click
                                    // deselects, the entry exists, and its flag differs, so it
                                    // becomes false.
                                    if (standardKeyMap.containsKey(productStandards.get(j).id)) {
                                        StandarsCheckBox standarsCheckBox = standardKeyMap.get(productStandards.get(j).id);
                                        if (standarsCheckBox.isCheckBox != productStandards.get(j).isCheckBox) {
                                            standarsCheckBox.isCheckBox = productStandards.get(j).isCheckBox;
                                        }
                                    } else {
                                        StandarsCheckBox standarsCheckBox = new CompanyExpandAdapter.StandarsCheckBox(productStandards.get(j).company_id, productStandards.get(j).pro_id, productStandards.get(j).id, isSelect);
                                        standardKeyMap.put(productStandards.get(j).id, standarsCheckBox);
                                    }
                                }
                            }
                        }
                    }

                    for (String s : standardKeyMap.keySet()) {
                        Log.e(TAG, "" + s);
                    }

                    // Rebinding is needed because only the model was changed above; no product or
                    // standard view was touched directly.
                    reFresh(mExpandableListView, groupPosition);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }


        return convertView;
    }

    /**
     * notifyDataSetChanged runs later, when the posted message is handled, while the collapse and
     * expand of the stored list run immediately. Collapsing and re-expanding the group forces its
     * child rows, and their nested standard lists, to be rebuilt from the model.
     */
    public void reFresh(ExpandableListView expandableListView, int groupPosition) {
        handler.sendEmptyMessage(0);
        mExpandableListView.collapseGroup(groupPosition);
        mExpandableListView.expandGroup(groupPosition);
    }


    /**
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     *                      returned) within the group
     * @param isLastChild   Whether the child is the last child within the group
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHoldeProduct viewHoldeProduct;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item, parent, false);
            viewHoldeProduct = new ViewHoldeProduct(convertView);
            convertView.setTag(viewHoldeProduct);
        } else {
            viewHoldeProduct = (ViewHoldeProduct) convertView.getTag();
        }
        try {
            final ViewHoldeProduct finalViewHoldeProduct = viewHoldeProduct;
            final CompanyProductOB companyProductOB = datas.get(groupPosition).companyProductList.get(childPosition);
            // Only the last product of a group shows the order_product_result block. Example: with
            // 3 products, only childPosition 2 makes it visible, and the others hide it so
            // recycled views don't keep it.
            if (childPosition == datas.get(groupPosition).companyProductList.size() - 1) {
                finalViewHoldeProduct.order_product_result.setVisibility(View.VISIBLE);
            } else {
                finalViewHoldeProduct.order_product_result.setVisibility(View.GONE);
            }
            if (companyProductOB != null) {
                // The standard list is tagged with the product id, and the next statements rely on
                // that tag being present.
                finalViewHoldeProduct.standardListView.setTag(companyProductOB.id);
                List<ProductStandardOB> list = companyProductOB.productStandards;
                // Products with standards get the full binding and click handling. Products
                // without standards only have the content and standard list hidden and their click
                // listener cleared, so tapping them does nothing.
                if (list != null && list.size() > 0) {
                    finalViewHoldeProduct.content.setVisibility(View.VISIBLE);
                    finalViewHoldeProduct.standardListView.setVisibility(View.VISIBLE);
                    // fails when the product has no id, skipping the rest of the binding
                    finalViewHoldeProduct.standardListView.getTag().toString();
                    // A fresh StandardAdapter is made on each bind and wraps the product's own
                    // standards list, so flags changed elsewhere show up the next time its rows
                    // are drawn.
                    StandardAdapter standardAdapter = new StandardAdapter(list);
                    finalViewHoldeProduct.standardListView.setAdapter(standardAdapter);
                    app.imageLoader.displayImage(companyProductOB.productImageUrl, finalViewHoldeProduct.order_product_image);
                    finalViewHoldeProduct.order_product_checkbox.setChecked(companyProductOB.isCheckBox);
                    finalViewHoldeProduct.order_product_name.setText(companyProductOB.productsName);
                    finalViewHoldeProduct.order_product_checkbox_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<ProductStandardOB> productStandardOBs = datas.get(groupPosition).companyProductList.get(childPosition).productStandards;
                            // The new state is the inverse of the displayed checkbox; unlike the
                            // company click, the checkbox is also set immediately, before reFresh
                            // rebinds it.
                            boolean isSelect = !finalViewHoldeProduct.order_product_checkbox.isChecked();
                            datas.get(groupPosition).companyProductList.get(childPosition).isCheckBox = isSelect;
                            finalViewHoldeProduct.order_product_checkbox.setChecked(isSelect);
                            if (productStandardOBs != null && productStandardOBs.size() > 0) {
                                for (int i = 0; i < productStandardOBs.size(); i++) {
                                    productStandardOBs.get(i).isCheckBox = isSelect;
                                }
                            }
                            // The company is checked only if every product is checked. The loop
                            // breaks on the first unchecked product, so isAll ends true only when
                            // all are true. Example: [true, false, true] gives true, then false
                            // and a break, so the company is unchecked. An empty list leaves the
                            // company flag untouched.
                            List<CompanyProductOB> companyProductList = datas.get(groupPosition).companyProductList;
                            if (companyProductList != null && companyProductList.size() > 0) {
                                boolean isAll = false;
                                for (CompanyProductOB companyProductOB1 : companyProductList) {
                                    if (companyProductOB1.isCheckBox) {
                                        isAll = true;
                                    } else {
                                        isAll = false;
                                        break;
                                    }
                                }
                                if (isAll) {
                                    datas.get(groupPosition).isCheckBox = true;
                                } else {
                                    datas.get(groupPosition).isCheckBox = false;
                                }
                            }

                            reFresh(mExpandableListView, groupPosition);
                        }
                    });
                } else {
                    finalViewHoldeProduct.content.setVisibility(View.GONE);
                    finalViewHoldeProduct.standardListView.setVisibility(View.GONE);
                    finalViewHoldeProduct.order_product_checkbox_layout.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getChildView Error:" + e.getMessage());
        }
        return convertView;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Linear search for the first company whose id equals companyId, returning its index. It
     * returns -1 when nothing matches or when a lookup throws, for example on a company with a
     * null id.
     */
    public int queryGroupPotistion(String companyId) {
        try {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) != null && datas.get(i).id.equals(companyId)) {
                    return i;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "queryGroupPotistion Error:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Despite its name, this writes count into buyCount of the matching standard, not into any
     * store figure. An empty standarsId makes it a no-op. Every company and every product with the
     * matching ids is visited; only the innermost standard loop stops at its first match.
     */
    public void setStoreCount(int count, String standarsId, String productId, String companyId) {
        try {
            if (!TextUtils.isEmpty(standarsId)) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) != null && datas.get(i).id.equals(companyId)) {
                        List<CompanyProductOB> companyProductList = datas.get(i).companyProductList;
                        if (companyProductList != null && companyProductList.size() > 0) {
                            for (CompanyProductOB companyProductOB : companyProductList) {
                                if (companyProductOB != null && companyProductOB.id.equals(productId)) {
                                    List<ProductStandardOB> productStandards = companyProductOB.productStandards;
                                    if (productStandards != null && productStandards.size() > 0) {
                                        for (ProductStandardOB productStandardOB : productStandards) {
                                            if (productStandardOB != null && standarsId.equals(productStandardOB.id)) {
                                                productStandardOB.buyCount = count;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "queryStore Error:" + e.getMessage());
        }
    }

    /**
     * Returns the storeCount of the first matching product. standarsId is only checked for
     * emptiness, so all standards of one product get the same figure. It returns 0 for an empty
     * standarsId, for no match, or when a lookup throws. Example: product "p" with storeCount 5
     * yields 5 for each of its standards.
     */
    private int queryStore(String standarsId, String productId, String companyId) {
        try {
            if (!TextUtils.isEmpty(standarsId)) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) != null && datas.get(i).id.equals(companyId)) {
                        List<CompanyProductOB> companyProductList = datas.get(i).companyProductList;
                        if (companyProductList != null && companyProductList.size() > 0) {
                            for (CompanyProductOB companyProductOB : companyProductList) {
                                if (companyProductOB != null && companyProductOB.id.equals(productId)) {
                                    return companyProductOB.storeCount;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "queryStore Error:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Stored as the company row's tag, so getGroupView can fetch it back from a recycled row.
     */
    class ViewHolderCompany {
        private TextView textView;
        private CheckBox checkBox;
        private NOMoveListView companyListView;
        private LinearLayout company_checkbox_order_layout;

        public ViewHolderCompany(View itemView) {
        }
    }

    /**
     * Stored as the product row's tag, so getChildView can fetch it back from a recycled row.
     */
    class ViewHoldeProduct {

        private NOMoveListView standardListView;
        private LinearLayout order_product_result;
        private LinearLayout content;
        private CheckBox order_product_checkbox;
        private TextView order_product_name;
        private TextView order_item_count_buy;
        private TextView order_item_money_buy;
        private ImageView order_product_image;
        private LinearLayout order_product_checkbox_layout;
        private TextView order_product_store;


        public ViewHoldeProduct(View itemView) {
        }
    }

    /**
     * Lists one product's standards inside that product's row. It reads and writes the same model
     * objects as the outer adapter and calls back into queryStore, setStoreCount and reFresh, so a
     * change made here reaches the product and company rows too.
     */
    class StandardAdapter extends BaseAdapter {

        private List<ProductStandardOB> productStandardOBs;

        public StandardAdapter(List<ProductStandardOB> productStandardOBs) {
            this.productStandardOBs = productStandardOBs;
        }

        @Override
        public int getCount() {
            // A null list is shown as empty instead of throwing.
            return productStandardOBs == null ? 0 : productStandardOBs.size();
        }

        @Override
        public Object getItem(int position) {
            return productStandardOBs.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolderStandard holderStandard;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_fragment_order_standars_item, parent, false);
                holderStandard = new ViewHolderStandard(convertView);
                convertView.setTag(holderStandard);
            } else {
                holderStandard = (ViewHolderStandard) convertView.getTag();
            }
            try {
                final ProductStandardOB standardOB = productStandardOBs.get(position);
                if (standardOB != null) {
                    holderStandard.order_standard_colors.setText(standardOB.colorName);
                    Log.e("TAG", "更新:standardOB.id:"+standardOB.id+" -  standardOB.isCheckBox="+standardOB.isCheckBox);
                    holderStandard.order_checkbox.setChecked(standardOB.isCheckBox);
                    // The store figure comes from the product level through the standard's pro_id
                    // and company_id, not from the standard itself.
                    int storeCount = queryStore(standardOB.id, standardOB.pro_id, standardOB.company_id);
                    holderStandard.standard_amount_view.setStoreCount(storeCount);
                    int count = standardOB.buyCount;
                    holderStandard.standard_amount_view.setBuyCount(count, false);
                    Log.e(TAG, "standardOB.buyCount:" + standardOB.buyCount);
                    final ViewHolderStandard finalHolderStandard = holderStandard;
                    // The listener is replaced on every bind and captures this row's standardOB,
                    // so amounts from a recycled row go to the standard it currently shows.
                    holderStandard.standard_amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                                // Writing the amount into the model keeps it when the row is
                                // rebuilt after reFresh, since setBuyCount reads
                                // standardOB.buyCount on each bind.
                                setStoreCount(amount, standardOB.id, standardOB.pro_id, standardOB.company_id);
                                Log.e(TAG, "standardOB.id==" + standardOB.id);
                                storeCountMap.put(standardOB.id, amount);
                        }
                    });
                    holderStandard.order_standard_price.setText(standardOB.price + "");
                    // The standard's click looks up its company and product by id in datas, then
                    // updates that standard and recomputes the product and company flags.
                    holderStandard.order_checkbox_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String companyId = standardOB.company_id;
                            String productId = standardOB.pro_id;
                            String standardId = standardOB.id;
                            // The new state is the inverse of the displayed checkbox; the checkbox
                            // only changes when reFresh rebinds the row.
                            boolean isSelect = !finalHolderStandard.order_checkbox.isChecked();
                            int positon = -1;
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i) != null && datas.get(i).id.equals(companyId)) {
                                    List<CompanyProductOB> companyProductList = datas.get(i).companyProductList;
                                    if (companyProductList != null && companyProductList.size() > 0) {
                                        for (CompanyProductOB companyProductOB : companyProductList) {
                                            if (companyProductOB != null && companyProductOB.id.equals(productId)) {
                                                List<ProductStandardOB> standards = companyProductOB.productStandards;
                                                if (standards != null && standards.size() > 0) {
                                                    for (ProductStandardOB standardOB : standards) {
                                                        // Every standard in the product whose id matches is
                                                        // set, so duplicate ids within one product toggle
                                                        // together.
                                                        if (standardOB != null && standardOB.id.equals(standardId)) {
                                                            standardOB.isCheckBox = isSelect;
                                                        }
                                                    }
                                                    // The product is checked only if all of its
                                                    // standards are checked. Example: with two
                                                    // standards, turning the second on while the first
                                                    // is already on sets the product to true; turning
                                                    // either off sets it to false.
                                                    boolean isA = false;
                                                    for (ProductStandardOB standardOB : standards) {
                                                        if (standardOB.isCheckBox) {
                                                            isA = true;
                                                        } else {
                                                            isA = false;
                                                            break;
                                                        }
                                                    }
                                                    if (isA) {
                                                        companyProductOB.isCheckBox = true;
                                                    } else {
                                                        companyProductOB.isCheckBox = false;
                                                    }
                                                }
                                            }
                                        }
                                        // The same all-checked rule, applied one level up: the
                                        // company is checked only when every product is checked
                                        // after the standard change.
                                        boolean isCompact = false;
                                        for (CompanyProductOB companyProductOB : companyProductList) {
                                            if (companyProductOB.isCheckBox) {
                                                isCompact = true;
                                            } else {
                                                isCompact = false;
                                                break;
                                            }
                                        }
                                        if (isCompact) {
                                            datas.get(i).isCheckBox = true;

                                        } else {
                                            datas.get(i).isCheckBox = false;
                                        }
                                    }
                                    // Records the index of the last company matching companyId. If
                                    // none matches it stays -1, and that value is still passed to
                                    // reFresh.
                                    positon = i;
                                }
                            }
                            reFresh(mExpandableListView, positon);
                        }
                    });

                }
            } catch (Exception e) {
                Log.e(TAG, "StandardAdapter getView : " + e.getMessage());
            }
            return convertView;
        }

        /**
         * A null argument is ignored. Otherwise the items are copied into a new LinkedList, so
         * later changes to the caller's list don't affect this adapter, but the ProductStandardOB
         * objects themselves are shared.
         */
        public void setDatas(List<ProductStandardOB> productStandardOBs) {
            if (productStandardOBs != null) {
                this.productStandardOBs = null;
                this.productStandardOBs = new LinkedList<ProductStandardOB>();
                this.productStandardOBs.addAll(productStandardOBs);
                Log.e(TAG, "更新数据");
                this.notifyDataSetChanged();
            }
        }

        /**
         * Stored as each standard row's tag, so getView can fetch it back from a recycled row.
         */
        class ViewHolderStandard {
            private TextView order_standard_colors;
            private TextView order_standard_capacity;
            private CheckBox order_checkbox;
            private TextView order_standard_before;
            private TextView order_standard_price;
            private LinearLayout order_checkbox_layout;
            private AmountView standard_amount_view;

            public ViewHolderStandard(View itemView) {
            }
        }
    }

}
