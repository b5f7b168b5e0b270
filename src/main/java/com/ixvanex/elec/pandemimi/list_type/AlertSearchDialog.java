/*
 * Shows a dialog for choosing one or two product attributes and a quantity, then saving that spec
 * and quantity as a record through CartBuyUpdateUtils. builder() inflates the layout, fills it
 * from the GoodsPopOB, wires the minus, plus, close and confirm buttons and creates the Dialog, so
 * it must run before show(), setCancelable() or dismiss() do anything. The LinearSearchFilterView
 * reports each selection change back through the FilterListener callbacks, which store the
 * attribute map and GoodValueOB that every button handler later reads. The quantity typed into
 * et_amount is mirrored into ditch_amount_title, which all checks read; it is kept between a floor
 * of 1 or small_num and the chosen spec's stock. After a successful save, the DitchSaleOB's cart
 * count is refreshed and the adapter row given through setAdapterGetView is redrawn.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.search.SearchOtherAdapter;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

public class AlertSearchDialog implements LinearSearchFilterView.FilterListener {

	private static final String TAG= "AlertCateDialog.class";

	private Context context;
    private Dialog dialog;
    private Display display;
    private App app;
    private LayoutInflater inflater;

    private DitchSaleOB ditchSaleOB;

    private View popView;
    private ImageView pop_goods_image;
    private TextView type_pop;
    private TextView pop_goods_title;
    private TextView pop_price;
    private TextView pop_store;
    private RelativeLayout popCancleRel;
    private ImageView popCancleImage;

    private LinearSearchFilterView linearFilterView;

    private TextView ditch_amount_title;
    private Button popSureBtn;

    private EditText et_amount;
    private Button btn_decrease;
    private Button btn_increase;

    private GoodsPopOB popOB;

    /**
     * Latest attribute selection from the filter view, keyed by attribute; a null value means that
     * attribute has not been chosen yet. It stays null until the first onChangecateListener call,
     * and until then the minus, plus and confirm buttons do nothing.
     */
    private Map<String, GoodAttrListOB> selectObject = null;
    /**
     * Spec data for the current selection, whose num is the stock used as the upper bound;
     * replaced on every selection change and may be null when the filter view finds no matching
     * spec.
     */
    private GoodValueOB valueOB = null;

    private SearchOtherAdapter searchOtherAdapter;

    /**
     * Adapter row arguments recorded by setAdapterGetView and passed back to getView after a
     * successful save so that row is redrawn; they keep their defaults (0 and null) if it is never
     * called.
     */
    private int position;
    private ViewGroup parent;
    private View finalView;

    /**
     * Only stores the arguments and looks up shared services; no view exists until builder() runs.
     */
    public AlertSearchDialog(Context context, DitchSaleOB ditchSaleOB, GoodsPopOB goodsPopOB) {
		super();
		this.context = context;

        this.popOB = goodsPopOB;
        this.ditchSaleOB = ditchSaleOB;

        // The cast requires the application object to be an App, whose imageLoader loads the
        // product photos.
        app = (App) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
	}

	/**
	 * Builds every view and the Dialog in one pass and returns this for chaining; any exception is
	 * only logged, which can leave dialog null so that show() later does nothing.
	 */
	public AlertSearchDialog builder() {
        try {
            popView = inflater.inflate(
                    R.layout.layout_search_cate_buy_dialog, null);

            type_pop = (TextView) popView.findViewById(R.id.type_pop);
            // Placeholder label; onChangecateListener overwrites it with the chosen attribute
            // names on each selection change.
            type_pop.setText("已选择:");

            pop_goods_image = (ImageView) popView.findViewById(R.id.pop_goods_image);
            app.imageLoader.displayImage(popOB.photo, pop_goods_image);

            // 标题
            pop_goods_title = (TextView) popView.findViewById(R.id.pop_goods_title);
            pop_goods_title.setText(popOB.goods_name);

            pop_price = (TextView) popView.findViewById(R.id.pop_price);
            pop_price.setText("¥"+popOB.price);

            pop_store = (TextView) popView.findViewById(R.id.pop_store);
            pop_store.setText("库存" + popOB.num + "件");

            popCancleRel = (RelativeLayout) popView.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) popView.findViewById(R.id.delete_pop_btn_image);

            linearFilterView = (LinearSearchFilterView)popView.findViewById(R.id.line_filter_content);
            // The filter view builds its attribute choices from the same GoodsPopOB and sends
            // selection and image changes back to this object.
            linearFilterView.setFlowLayout(popOB);
            linearFilterView.setFilterListener(this);

            ditch_amount_title = (TextView) popView.findViewById(R.id.ditch_amount_title);

            popSureBtn = (Button) popView.findViewById(R.id.sure_btn);

            et_amount = (EditText) popView.findViewById(R.id.et_amount);
            // Keeps ditch_amount_title equal to whatever is in et_amount, including text set from
            // code, because every quantity check reads the title rather than the edit field.
            et_amount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String result = s.toString();
                    if (!TextUtils.isEmpty(result)) {
                        // Moves the cursor to the end so further typing appends; skipped on empty
                        // text.
                        et_amount.setSelection(result.length());
                    }
                    ditch_amount_title.setText("" + result);
                }
            });

            // Starting quantity is small_num; setting et_amount also fires the watcher above,
            // which writes the same value to the title.
            et_amount.setText("" + ditchSaleOB.small_num);
            ditch_amount_title.setText("" + ditchSaleOB.small_num);

            btn_decrease = (Button) popView.findViewById(R.id.btn_decrease);
            // Minus button: refuses until every attribute in the selection is chosen and spec data
            // exists, then lowers the quantity by one down to a floor that depends on the number
            // of attributes.
            btn_decrease.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // With no selection reported yet, or a selection of any size other than one or
                    // two, the click is ignored without a message.
                    if(selectObject != null) {
                        if (selectObject.size() == 2) {
                            String key = null;
                            boolean isEmpty = true;
                            // isEmpty stays true only while every entry has a value; the first
                            // null entry sets it false and keeps its key for the prompt.
                            for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB value = entry.getValue();
                                if (value != null) {
                                } else {
                                    isEmpty = false;
                                    key = entry.getKey();
                                    break;
                                }
                            }

                            if (!isEmpty) {
                                // 提示
                                Toast.makeText(context, "请选择:" + key, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (valueOB == null) {
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // An empty quantity field leaves the value unchanged without a
                            // message.
                            String storeNum = ditch_amount_title.getText().toString();
                            String numStr = valueOB.num;
                            int maxNum = Integer.parseInt(numStr);

                            if (!TextUtils.isEmpty(storeNum)) {
                                int storeInt = Integer.parseInt(storeNum);
                                // Floor of 1 here: a quantity of 2 becomes 1, while a quantity of
                                // 1 shows the toast and stays.
                                if (storeInt <= 1) {
                                    Toast.makeText(context, "不能小于1件", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                storeInt = storeInt - 1;
                                et_amount.setText("" + storeInt);
                                ditch_amount_title.setText("" + storeInt);
                                et_amount.setSelection(("" + storeInt).length());
                            }
                        } else if (selectObject.size() == 1) {
                            L.e(TAG, "长度为1");
                            boolean isEmpty = true;
                            String key = null;
                            for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB value = entry.getValue();
                                if (value != null) {
                                } else {
                                    isEmpty = false;
                                    key = entry.getKey();
                                    break;
                                }
                            }

                            if (!isEmpty) {
                                // 提示
                                Toast.makeText(context, "请选择:" + key, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (valueOB != null) {
                                String storeNum = ditch_amount_title.getText().toString();
                                String numStr = valueOB.num;
                                int maxNum = Integer.parseInt(numStr);

                                if (!TextUtils.isEmpty(storeNum)) {
                                    int storeInt = Integer.parseInt(storeNum);
                                    // Example: with small_num 5, a quantity of 6 becomes 5 and a
                                    // quantity of 5 is refused; with small_num 0 the floor is 1.
                                    if (storeInt <= Math.max(1, ditchSaleOB.small_num)) {
                                        Toast.makeText(context, "不能小于最小起购数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    storeInt = storeInt - 1;
                                    et_amount.setText("" + storeInt);
                                    ditch_amount_title.setText("" + storeInt);
                                    et_amount.setSelection(("" + storeInt).length());
                                }
                            } else {
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            });

            btn_increase = (Button) popView.findViewById(R.id.btn_increase);
            // Plus button: same selection and spec checks as the minus button, then raises the
            // quantity by one up to the spec's stock.
            btn_increase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if(selectObject != null) {
                        if (selectObject.size() == 2) {
                            String key = null;
                            boolean isEmpty = true;
                            for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB value = entry.getValue();
                                if (value != null) {
                                } else {
                                    isEmpty = false;
                                    key = entry.getKey();
                                    break;
                                }
                            }
                            if (!isEmpty) {
                                // 提示
                                Toast.makeText(context, "请选择:" + key, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (valueOB == null) {
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String storeNum = ditch_amount_title.getText().toString();
                            String numStr = valueOB.num;
                            // 库存数量
                            int maxNum = Integer.parseInt(numStr);

                            if (!TextUtils.isEmpty(storeNum)) {
                                int storeInt = Integer.parseInt(storeNum);
                                // Ceiling is the spec stock: with valueOB.num "10", a quantity of
                                // 9 becomes 10 and 10 is refused.
                                if (storeInt >= maxNum) {
                                    Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                storeInt = storeInt + 1;
                                et_amount.setText("" + storeInt);
                                ditch_amount_title.setText("" + storeInt);
                                et_amount.setSelection(("" + storeInt).length());
                            }

                        } else if (selectObject.size() == 1) {
                            L.e(TAG, "长度为1");
                            boolean isEmpty = true;
                            String key = null;
                            for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB value = entry.getValue();
                                if (value != null) {
                                } else {
                                    isEmpty = false;
                                    key = entry.getKey();
                                    break;
                                }
                            }
                            if (!isEmpty) {
                                // 提示
                                Toast.makeText(context, "请选择:" + key, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (valueOB == null) {
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String storeNum = ditch_amount_title.getText().toString();
                            String numStr = valueOB.num;
                            // 库存数量
                            int maxNum = Integer.parseInt(numStr);

                            if (!TextUtils.isEmpty(storeNum)) {
                                int storeInt = Integer.parseInt(storeNum);
                                if (storeInt >= maxNum) {
                                    Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                storeInt = storeInt + 1;
                                et_amount.setText("" + storeInt);
                                ditch_amount_title.setText("" + storeInt);
                                et_amount.setSelection(("" + storeInt).length());
                            }
                        } else {
                            // Any other selection size, including an empty map, asks the user to
                            // pick a spec.
                            Toast.makeText(context, "请选择规格参数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            });

            // Close button cancels and clears the dialog, so a later show() does nothing until
            // builder() is called again.
            popCancleRel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(dialog != null)
                        dialog.cancel();
                    dialog = null;
                }
            });

            // Confirm button: builds the attribute key from the selection, checks the quantity
            // against the floor and the stock, saves the record and then refreshes the calling
            // row.
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 添加进货商品
                    if(linearFilterView != null) {

                        if(selectObject != null) {
                            // 商品属性
                            if(selectObject.size() == 2) {
                                // Ids and names are joined with ":" in the map's iteration order;
                                // for example ids 3 and 7 with names Red and XL give "3:7" and
                                // "Red:XL". onChangecateListener builds its lookup key the same
                                // way from the same map, so the two keys match.
                                String attrIds = "";
                                String attrStr = "";
                                int i = 0;
                                for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()){
                                    GoodAttrListOB value = entry.getValue();
                                    if(value != null) {
                                        if(i == 0) {
                                            i++;
                                            // 选择id
                                            attrIds = attrIds + value.parent_attr_id;
                                            // 属性value
                                            attrStr = attrStr + value.name;
                                        } else if(i == 1) {
                                            // 选择id
                                            attrIds = attrIds + ":" + value.parent_attr_id;
                                            attrStr = attrStr + ":" + value.name;
                                        }
                                    } else {
                                        // The first attribute without a value stops the save and
                                        // names that attribute.
                                        Toast.makeText(context, "请选择"+entry.getKey(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                // Without spec data nothing is saved and no message is shown.
                                if (valueOB == null) {
                                    return;
                                }
                                String buyNum = ditch_amount_title.getText().toString();
                                if (TextUtils.isEmpty(buyNum)) {
                                    Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                String storeNum = valueOB.num;
                                int enterNum = Integer.parseInt(buyNum);
                                int storeNumInt = Integer.parseInt(storeNum);

                                // 最小起购数
                                if (enterNum < Math.max(1, ditchSaleOB.small_num)) {
                                    Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Upper bound is the spec stock parsed from valueOB.num.
                                if (enterNum > storeNumInt) {
                                    Toast.makeText(context, "不能大于库存", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // 添加购物车
                                CartBuyOB cOB = new CartBuyOB();
                                cOB.goods_id = ditchSaleOB.goods_id;
                                cOB.attr_ids = attrIds;
                                cOB.attr_value = attrStr;
                                cOB.num = "" + enterNum;

                                long id;
                                CartBuyUpdateUtils cartUpUtils = CartBuyUpdateUtils.getInstance(context);
                                // A return value of -1 is treated as a failed save, and then the
                                // dialog stays open without a message.
                                id = cartUpUtils.updateVartBuyData(cOB);
                                if (id != -1) {
                                    // Refreshes cart_num on the shared DitchSaleOB before the row
                                    // is redrawn, so the redraw reads the new count.
                                    filterData(ditchSaleOB);
                                    if (searchOtherAdapter != null) {
                                        // Redraws the row recorded by setAdapterGetView and then
                                        // notifies the adapter's listener.
                                        searchOtherAdapter.getView(position, finalView, parent);
                                        searchOtherAdapter.listener.onLoginListener();
                                    }
                                    Toast.makeText(context, "添加进货单成功", Toast.LENGTH_SHORT).show();
                                    if(dialog != null)
                                        dialog.cancel();
                                    dialog = null;
                                } else {
                                    return;
                                }
                            } else if(selectObject.size() == 1) {
                                // Single-attribute case: null values are skipped here instead of
                                // prompting, so the key holds only the chosen attribute's id and
                                // name.
                                String attrIds = "";
                                String attrStr = "";
                                for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                    GoodAttrListOB value = entry.getValue();
                                    if (value != null) {
                                        attrIds = attrIds + value.parent_attr_id;
                                        attrStr = attrStr + value.name;
                                    }
                                }
                                if (valueOB == null) {
                                    return;
                                }
                                String buyNum = ditch_amount_title.getText().toString();
                                if (TextUtils.isEmpty(buyNum)) {
                                    Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String storeNum = valueOB.num;
                                int enterNum = Integer.parseInt(buyNum);
                                int storeNumInt = Integer.parseInt(storeNum);

                                // 最小起购数
                                if (enterNum < ditchSaleOB.small_num) {
                                    Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (enterNum > storeNumInt) {
                                    Toast.makeText(context, "不能大于库存", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                long id;
                                CartBuyOB cOB = new CartBuyOB();
                                cOB.goods_id = ditchSaleOB.goods_id;
                                cOB.attr_ids = attrIds;
                                cOB.attr_value = attrStr;
                                cOB.num = "" + enterNum;

                                CartBuyUpdateUtils cartUpUtils = CartBuyUpdateUtils.getInstance(context);
                                id = cartUpUtils.updateVartBuyData(cOB);
                                if (id != -1) {
                                    Toast.makeText(context, "添加进货单成功", Toast.LENGTH_SHORT).show();
                                    filterData(ditchSaleOB);
                                    if (searchOtherAdapter != null) {
                                        searchOtherAdapter.getView(position, finalView, parent);
                                        searchOtherAdapter.listener.onLoginListener();
                                    }
                                    if(dialog != null)
                                        dialog.cancel();
                                    dialog = null;
                                } else {
                                    return;
                                }
                            } else {
                                // A selection of any other size asks the user to pick a spec, and
                                // nothing is saved.
                                Toast.makeText(context, "请选择规格参数", Toast.LENGTH_SHORT).show();
                            }
				        }
				    }
                }
            });

            // The dialog is created only after all listeners are set, so it exists only when the
            // whole build succeeded.
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(popView);

            // 调整dialog背景大小
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    display.getWidth() / 6 * 5, FrameLayout.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(params);
        } catch (Exception ex) {
            // Build errors are logged and not rethrown, so callers still get this back.
            L.e(TAG, "loadPopWindowData Error:" + ex.getMessage());
        }

        return this;
	}

    /**
     * Looks up the record for this goods id with empty attribute fields and copies its count into
     * ditchSaleOB.cart_num; a null argument or no matching record leaves cart_num unchanged.
     */
    private void filterData(DitchSaleOB ditchSaleOB) {
        if (ditchSaleOB != null) {
            CartBuyOB cartBuyOB = new CartBuyOB();
            cartBuyOB.goods_id = ditchSaleOB.goods_id;
            cartBuyOB.attr_ids = "";
            cartBuyOB.attr_value = "";

            CartBuyOB cartOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgsToGoodId(cartBuyOB);
            if (cartOB != null) {
                String numStr = cartOB.num;
                if (TextUtils.isEmpty(numStr)) {
                    // An empty count is read as 0 so parseInt does not fail on it.
                    numStr = "0";
                }
                int num = Integer.parseInt(numStr);
                ditchSaleOB.cart_num = num;
            }
        }
    }

	/**
	 * Null-checked, so it is a no-op if builder() failed or the dialog was closed.
	 */
	public AlertSearchDialog setCancelable(boolean canCancle) {
        if(dialog != null)
            dialog.setCancelable(canCancle);
		return this;
	}

	/**
	 * Unlike setCancelable, this calls the dialog directly, so it needs a successful builder() and
	 * must come before anything that clears the field.
	 */
	public AlertSearchDialog setCancleAble(boolean isCancle) {
		dialog.setCancelable(isCancle);
		return this;
	}

	/**
	 * Does nothing before builder() or after the close and confirm buttons have cleared the field.
	 */
	public void show() {
        if(dialog != null)
		    dialog.show();
	}

	/**
	 * Cancels but keeps the field, so show() can bring the same dialog back.
	 */
	public void dismiss() {
        if(dialog != null)
		    dialog.cancel();
	}

    /**
     * Switches the product image to the path the filter view reports for the current choice;
     * guarded because the view exists only after builder().
     */
    @Override
    public void onChangeImageListener(String imagePath) {
        if (app !=null && pop_goods_image != null) {
            app.imageLoader.displayImage(imagePath, pop_goods_image);
        }
    }

    /**
     * Called by the filter view on every selection change, and it replaces the stored selection
     * and spec data. With two attributes, the stock label and quantity are only updated once both
     * are chosen and spec data exists. The quantity comes from the saved row when one exists,
     * otherwise from small_num, and likewise with one attribute. An empty selection restores the
     * product-level photo and stock.
     */
    @Override
    public void onChangecateListener(Map<String, GoodAttrListOB> select, GoodValueOB goodValue) {
        selectObject = select;
        valueOB = goodValue;

        // 已选规格文字
        StringBuilder cateStr = new StringBuilder();
        if (selectObject != null) {
            if (selectObject.size() == 2) {
                L.e(TAG, "长度为2");
                boolean isEmpty = true;
                String categoryStr = "";
                String attrIds = "";
                String attrStr = "";
                int i = 0;
                // Same join as the confirm button: ids and names with ":" in map order, so the
                // lookup key matches the one later saved. isEmpty turns false if any attribute is
                // still unchosen.
                for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()){
                    GoodAttrListOB value = entry.getValue();
                    if(value != null) {
                        if(i == 0) {
                            categoryStr = categoryStr + value.name;
                            i++;
                            // 选择id
                            attrIds = attrIds + value.parent_attr_id;
                            // 属性value
                            attrStr = attrStr + value.name;
                        } else if(i == 1) {
                            categoryStr = categoryStr + ":" + value.name;
                            // 选择id
                            attrIds = attrIds + ":" + value.parent_attr_id;
                            attrStr = attrStr + ":" + value.name;
                        }
                        L.e(TAG, "key:"+entry.getKey() + " - value:" + value.toString());
                    } else {
                        isEmpty = false;
                        L.e(TAG, "key:"+entry.getKey());
                    }
                }
                // With one attribute unchosen the label shows only the chosen name.
                cateStr.append(categoryStr);

                // Stock label and quantity change only when both attributes are chosen and spec
                // data exists; otherwise they keep their previous values.
                if(isEmpty && valueOB != null) {
                    L.e(TAG, "" + valueOB.toString());
                    // 数量
                    pop_store.setText("库存" + valueOB.num + "件");

                    // 查询购物车中该规格的数量
                    CartBuyOB cOB = new CartBuyOB();
                    cOB.goods_id = ditchSaleOB.goods_id;
                    cOB.attr_ids = attrIds;
                    cOB.attr_value = attrStr;

                    // Looks up any saved record for this exact spec so the quantity starts from
                    // it.
                    CartBuyOB cartOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(cOB);
                    if (cartOB != null) {
                        String cartNumStr = cartOB.num;
                        if (!TextUtils.isEmpty(cartNumStr)) {
                            int cartNumInt = Integer.parseInt(cartNumStr);
                            String valueNumStr = valueOB.num;
                            if (!TextUtils.isEmpty(valueNumStr)) {
                                int valueNumInt = Integer.parseInt(valueNumStr);
                                // A saved count above the current stock only shows a warning; the
                                // saved count is still loaded into the field, where the plus and
                                // confirm checks bound it.
                                if (cartNumInt > valueNumInt) {
                                    Toast.makeText(context, "库存不足,请重新选购数量", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        et_amount.setText("" + cartOB.num);
                        ditch_amount_title.setText("" + cartOB.num);
                    } else {
                        // No saved record: start from small_num.
                        et_amount.setText("" + ditchSaleOB.small_num);
                        ditch_amount_title.setText("" + ditchSaleOB.small_num);
                    }
                }
            } else if(selectObject.size() == 1) {
                L.e(TAG, "长度为1");
                String cateStr2 = "";
                String attrIds = "";
                String attrStr = "";
                // Null values are skipped, so an unchosen single attribute gives empty id, name
                // and label.
                for(Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()){
                    GoodAttrListOB value = entry.getValue();
                    if(value != null) {
                        cateStr2 = cateStr2 + value.name;
                        // 选择id
                        attrIds = attrIds + value.parent_attr_id;
                        // 属性value
                        attrStr = attrStr + value.name;
                        L.e(TAG, "key:"+entry.getKey() + " - value:" + value.toString());
                    }
                }
                cateStr.append(cateStr2);
                if (valueOB != null) {
                    L.e(TAG, "" + valueOB.toString());
                    // 数量
                    pop_store.setText("库存" + valueOB.num + "件");

                    // 查询购物车中该规格的数量
                    CartBuyOB cOB = new CartBuyOB();
                    cOB.goods_id = ditchSaleOB.goods_id;
                    cOB.attr_ids = attrIds;
                    cOB.attr_value = attrStr;

                    CartBuyOB cartOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(cOB);
                    if (cartOB != null) {
                        String cartNumStr = cartOB.num;
                        if (!TextUtils.isEmpty(cartNumStr)) {
                            int cartNumInt = Integer.parseInt(cartNumStr);
                            String valueNumStr = valueOB.num;
                            if (!TextUtils.isEmpty(valueNumStr)) {
                                int valueNumInt = Integer.parseInt(valueNumStr);
                                if (cartNumInt > valueNumInt) {
                                    Toast.makeText(context, "库存不足,请重新选购数量", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        et_amount.setText("" + cartOB.num);
                        ditch_amount_title.setText("" + cartOB.num);
                    } else {
                        et_amount.setText("" + ditchSaleOB.small_num);
                        ditch_amount_title.setText("" + ditchSaleOB.small_num);
                    }
                }
            } else {
                L.e(TAG, "长度为0");
                // 图片
                app.imageLoader.displayImage(popOB.photo, pop_goods_image);
                pop_store.setText("库存" + popOB.num + "件");
            }
        }
        // Replaces the label on every call; an empty or null selection leaves it blank.
        type_pop.setText("" + cateStr.toString());
    }

    /**
     * Must be called before the user confirms for the row to be redrawn after a save; it only
     * stores the arguments.
     */
    public void setAdapterGetView(int position, View convertView, ViewGroup parent,
            SearchOtherAdapter searchOtherAdapter) {
        this.position = position;
        this.parent = parent;
        this.finalView = convertView;
        this.searchOtherAdapter = searchOtherAdapter;
    }
}
