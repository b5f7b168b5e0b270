/*
 * Shows a list of companies in a two-level expandable list, where each company row has a single
 * child row. That child row holds a nested ExpandListViewProduct run by the inner
 * ProductExpandAdapter: its groups are the company's products and its children are each product's
 * standards. Tapping a company's checkbox area flips that company's isCheckBox flag and copies the
 * new value onto every product and standard beneath it. reFresh then sends a message to handler,
 * which calls notifyDataSetChanged, and collapses and re-expands the group so the child row is
 * rebound. All selection state lives in the flags of the shared datas objects, which the outer and
 * nested adapters both read when binding.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.ixvanex.elec.pandemimi.view.ExpandListViewProduct;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyExpandAdapterCopy extends BaseExpandableListAdapter {
    /**
     * Stored as the caller's own list reference, so the click handler changes the flags on the
     * same objects the caller holds.
     */
    private List<PurchaseListOB> datas;
    private ExpandableListView mExpandableListView;
    private Context context;
    private LayoutInflater layoutInflater;
    private App app;
    private static final String TAG = "CompanyExpandAdapter.class";
    private boolean isListViewUpdate = false;
    /**
     * Stays -1 until the first company tap, after which it holds the position of the last tapped
     * group.
     */
    private int currentGroupPosition = -1;
    private Map<String, List<String>> stringListMap = new LinkedHashMap<String, List<String>>();

    public CompanyExpandAdapterCopy(List<PurchaseListOB> datas, Context
            context, LayoutInflater
            layoutInflater, ExpandableListView mExpandableListView) {
        this.context = context;
        this.datas = datas;
        this.layoutInflater = layoutInflater;
        // The application context must be an App subclass or this cast throws ClassCastException;
        // the inner adapter needs app for its imageLoader.
        app = (App) context.getApplicationContext();
        this.mExpandableListView = mExpandableListView;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each company has exactly one child, and that one row lists all of the company's products
        // through the nested list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group this returns the product at index 0; a null or empty
        // companyProductList makes it throw.
        return datas.get(groupPosition).companyProductList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds below returns false, so the list view does not
        // expect ids to survive data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup parent) {
        ViewHolderCompany viewHolderCompany = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder cached
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_fragment_order_item, parent, false);
            viewHolderCompany = new ViewHolderCompany(convertView);
            convertView.setTag(viewHolderCompany);
        } else {
            viewHolderCompany = (ViewHolderCompany) convertView.getTag();
        }
        // Any exception while binding is logged and the row is still returned, so one bad entry
        // does not stop the list from drawing.
        try {
            final PurchaseListOB purchaseListOB = datas.get(groupPosition);
            viewHolderCompany.textView.setText(purchaseListOB.companyName);

            // The checkbox is set from the stored flag on every bind, so a recycled row shows this
            // company's state and not the previous one's.
            viewHolderCompany.checkBox.setChecked(purchaseListOB.isCheckBox);
            final ViewHolderCompany finalViewHolderCompany = viewHolderCompany;
            // A new listener replaces the old one on each bind, so the captured groupPosition
            // always matches the company this row now shows.
            viewHolderCompany.company_checkbox_order_layout.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    currentGroupPosition = groupPosition;
                    Log.e(TAG, "当前选中:" + currentGroupPosition);
                    Log.e(TAG,""+ finalViewHolderCompany.checkBox.isChecked());
                    // The new state is the inverse of what the checkbox currently shows: a box
                    // drawn unchecked writes true to the company, all its products and all their
                    // standards.
                    boolean isCheckbox = finalViewHolderCompany.checkBox.isChecked();
                    isCheckbox = !isCheckbox;
                    datas.get(groupPosition).isCheckBox = isCheckbox;
                    List<CompanyProductOB> list = datas.get(groupPosition).companyProductList;
                    final boolean finalIsCheckbox = isCheckbox;
                    // A null or empty product list changes only the company's own flag.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isCheckBox = finalIsCheckbox;
                            List<ProductStandardOB> ob = list.get(i).productStandards;
                            if (ob != null && ob.size() > 0) {
                                for (int j = 0; j < ob.size(); j++) {
                                    Log.e(TAG,"j:"+ j+" - " + finalIsCheckbox);
                                    ob.get(j).isCheckBox = finalIsCheckbox;
                                }
                            }
                        }

                    }
                    isListViewUpdate = true;
                    reFresh(mExpandableListView, groupPosition);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return convertView;
    }

    /**
     * The message goes through handler, so notifyDataSetChanged runs on a later pass of the
     * looper, after collapseGroup and expandGroup have returned. Collapsing and re-expanding the
     * group makes the list ask for the child view again, so getChildView rebinds the nested
     * product list.
     */
    public void reFresh(ExpandableListView expandableListView, int groupPosition) {
        handler.sendEmptyMessage(0);
        mExpandableListView.collapseGroup(groupPosition);
        mExpandableListView.expandGroup(groupPosition);
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean b, View convertView, ViewGroup parent) {
        ViewHoldeProduct viewHoldeProduct = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item_copy, parent, false);
            viewHoldeProduct = new ViewHoldeProduct(convertView);
            // Clears the default expand arrow on the nested list.
            viewHoldeProduct.expandListViewProduct.setGroupIndicator(null);
            convertView.setTag(viewHoldeProduct);
        } else {
            viewHoldeProduct = (ViewHoldeProduct) convertView.getTag();
        }
        try {
            List<CompanyProductOB> companyProductOBS = datas.get(groupPosition).companyProductList;
            // A null product list binds nothing into the nested list.
            if (companyProductOBS != null) {
                final ProductExpandAdapter productExpandAdapter = (ProductExpandAdapter) viewHoldeProduct.expandListViewProduct.getExpandableListAdapter();
                // The adapter is reused only when it wraps the very same list instance, since the
                // check uses == and not equals. Collapsing and re-expanding every product group
                // forces each group's standards to be bound again, and notifyDataSetChanged is
                // posted so it runs after the current call finishes.
                if (productExpandAdapter != null && productExpandAdapter.companyProductList == companyProductOBS) {
                    for (int i = 0; i < productExpandAdapter.getGroupCount(); i++) {
                        viewHoldeProduct.expandListViewProduct.collapseGroup(i);
                        viewHoldeProduct.expandListViewProduct.expandGroup(i);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            productExpandAdapter.notifyDataSetChanged();
                        }
                    });


                } else {
                    // A different company or a fresh row gets a new adapter, and every product
                    // group is expanded so its standards show without a tap.
                    ProductExpandAdapter newAdapter = new ProductExpandAdapter(datas.get(groupPosition).companyProductList);
                    viewHoldeProduct.expandListViewProduct.setAdapter(newAdapter);
                    for (int i = 0; i < newAdapter.getGroupCount(); i++) {
                        viewHoldeProduct.expandListViewProduct.expandGroup(i);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "getChildView Error:" + e.getMessage());
        }


        return convertView;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * adapter. Every message, whatever its what value, leads to notifyDataSetChanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    /**
     * Holds the company row's widgets and is cached on the row view through setTag.
     */
    class ViewHolderCompany {
        private CheckBox checkBox;
        private TextView textView;
        private NOMoveListView companyListView;
        private LinearLayout company_checkbox_order_layout;

        public ViewHolderCompany(View view) {
        }
    }

    /**
     * Holds the widgets of the outer child row, including the nested product list.
     */
    class ViewHoldeProduct {
        private CheckBox order_product_checkbox;
        private TextView order_product_name;//商品名称
        private TextView order_product_store;//商品所在门店
        private ImageView order_product_image;//商品图片
        private NOMoveListView standardListView;
        private LinearLayout content;
        private LinearLayout order_product_result;
        private ExpandListViewProduct expandListViewProduct;

        public ViewHoldeProduct(View view) {
        }
    }

    /**
     * Holds the widgets of a product header row inside the nested list.
     */
    class ViewHoldeProduct1 {
        private CheckBox order_product_checkbox;
        private TextView order_product_name;//商品名称
        private TextView order_product_store;//商品所在门店
        private ImageView order_product_image;//商品图片
        private NOMoveListView standardListView;
        private LinearLayout content;
        private LinearLayout order_product_result;

        public ViewHoldeProduct1(View view) {
        }
    }

    /**
     * Holds the widgets of one standard row inside the nested list.
     */
    class ViewHolderStandard {
        private CheckBox order_checkbox;
        private TextView order_standard_price;//商品价格
        private TextView order_standard_colors;//商品颜色
        private TextView order_standard_capacity;//数量
        private TextView order_standard_before;

        public ViewHolderStandard(View view) {
        }
    }

    /**
     * Serves one company's products as groups and each product's productStandards as children. Its
     * companyProductList field is what getChildView compares by identity to decide whether the
     * adapter can be reused.
     */
    class ProductExpandAdapter extends BaseExpandableListAdapter {
        private List<CompanyProductOB> companyProductList;

        public ProductExpandAdapter(List<CompanyProductOB> productOBS) {
            companyProductList = productOBS;
        }

        @Override
        public int getGroupCount() {
            return companyProductList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Every product must have a non-null productStandards list, or this throws
            // NullPointerException.
            return companyProductList.get(i).productStandards.size();
        }

        @Override
        public Object getGroup(int i) {
            return companyProductList.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return companyProductList.get(i).productStandards.get(i1);
        }

        @Override
        public long getGroupId(int i) {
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

        @Override
        public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
            ViewHoldeProduct1 viewHoldeProduct1 = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item, viewGroup, false);
                viewHoldeProduct1 = new ViewHoldeProduct1(convertView);
                convertView.setTag(viewHoldeProduct1);
            } else {
                viewHoldeProduct1 = (ViewHoldeProduct1) convertView.getTag();
            }
            CompanyProductOB ob = companyProductList.get(i);
            // Loads the product picture from productImageUrl through the application's shared
            // imageLoader.
            app.imageLoader.displayImage(ob.productImageUrl, viewHoldeProduct1.order_product_image);
            // Reflects the flag that the company click copied onto each product.
            viewHoldeProduct1.order_product_checkbox.setChecked(ob.isCheckBox);
            viewHoldeProduct1.order_product_name.setText(ob.productsName);

            return convertView;
        }

        @Override
        public View getChildView(int i, int i1, boolean isLastChild, View convertView, ViewGroup
                viewGroup) {
            ViewHolderStandard viewHolderStandard = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_fragment_order_standars_item,
                        viewGroup, false);
                viewHolderStandard = new ViewHolderStandard(convertView);
                convertView.setTag(viewHolderStandard);
            } else {
                viewHolderStandard = (ViewHolderStandard) convertView.getTag();
            }
            try {
                // getChild returns the standard at position i1 of product i; the null check leaves
                // the row unchanged if that entry is null.
                ProductStandardOB standardOB = (ProductStandardOB) getChild(i, i1);
                if (standardOB != null) {
                    viewHolderStandard.order_standard_colors.setText(standardOB.colorName);
                    // Shows the flag that checking the company cascades to.
                    viewHolderStandard.order_checkbox.setChecked(standardOB.isCheckBox);
                    // Concatenating with "" turns the price into text before it is passed to
                    // setText.
                    viewHolderStandard.order_standard_price.setText("" + standardOB.price);
                }
            } catch (Exception e) {
                Log.e(TAG, "StandardAdapter getView : " + e.getMessage());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

    /**
     * Presents a flat list of standards with the same row layout and fields as the nested
     * adapter's children.
     */
    class StandardAdapter extends BaseAdapter {
        private List<ProductStandardOB> productStandardOBs;

        public StandardAdapter(List<ProductStandardOB> productStandardOBs) {
            this.productStandardOBs = productStandardOBs;
        }

        @Override
        public int getCount() {
            // A null list counts as empty and gives zero rows.
            return productStandardOBs == null ? 0 : productStandardOBs.size();
        }

        @Override
        public Object getItem(int i) {
            return productStandardOBs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolderStandard viewHolderStandard = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_fragment_order_standars_item, viewGroup, false);
                viewHolderStandard = new ViewHolderStandard(convertView);
                convertView.setTag(viewHolderStandard);
            } else {
                viewHolderStandard = (ViewHolderStandard) convertView.getTag();
            }
            try {
                ProductStandardOB standardOB = productStandardOBs.get(i);
                if (standardOB != null) {
                    viewHolderStandard.order_standard_colors.setText(standardOB.colorName);
                    viewHolderStandard.order_standard_price.setText("" + standardOB.price);
                    viewHolderStandard.order_checkbox.setChecked(standardOB.isCheckBox);
                }
            } catch (Exception e) {
                Log.e(TAG, "StandardAdapter getView : " + e.getMessage());
            }

            return convertView;
        }

        /**
         * This nested holder shadows the outer ViewHolderStandard, so inside StandardAdapter the
         * name refers to this class.
         */
        class ViewHolderStandard {
            private CheckBox order_checkbox;
            private TextView order_standard_price;//商品价格
            private TextView order_standard_colors;//商品颜色
            private TextView order_standard_capacity;//数量
            private TextView order_standard_before;

            public ViewHolderStandard(View view) {
            }
        }
    }


}
