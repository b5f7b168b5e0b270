/*
 * Shows a pop-up where the user picks a goods variant by one or two attributes and a quantity,
 * then saves that choice as a purchase-list record through CartBuyUpdateUtils. The constructor
 * only stores the goods data, builder() inflates the layout, wires the listeners and creates the
 * Dialog, and show() then displays it. LinearSearchFilterView reports each attribute choice
 * through onChangecateListener, which stores the selection map and the matching variant in shared
 * fields. The increase, decrease and confirm buttons read those fields and the quantity text.
 * After a save, the owning adapter row passed in through setAdapterGetView is redrawn and the
 * dialog is closed.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.BusinessRecordAdapter;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

/**
 *
 *     * ---------------------------------------------------------------<br>
 *     * 主要功能:参数选择
 *     * 包括 数量的增减,标题的变动
 *     * CartBuyUpdateUtils  appDb的更新与插入
 *     * ---------------------------------------------------------------
 *
 */
public class AlertBusinessRecordDialog implements LinearSearchFilterView.FilterListener{

    /**
     * Log tag passed to every L.e call in this class.
     */
    private static final String TAG = "AlertCateDialog.class";

    private Context context;

    /**
     * Root of the inflated layout; it becomes the dialog content and gets its width from
     * builder().
     */
    private View popView;
    /**
     * Shows the chosen attribute names joined by ":" and is rewritten after every selection
     * callback.
     */
    private TextView type_pop;
    private ImageView pop_goods_image;
    private TextView pop_goods_title;
    private TextView pop_price;
    /**
     * Stock text, taken from popOB at first and from the selected variant once one is reported.
     */
    private TextView pop_store;
    private RelativeLayout popCancleRel;
    private ImageView popCancleImage;
    /**
     * Source of attribute selections; builder() registers this dialog as its FilterListener.
     */
    private LinearSearchFilterView linearFilterView;

    /**
     * Editable quantity; its TextWatcher copies every change into ditch_amount_title.
     */
    private EditText et_amount;
    /**
     * Mirror of the quantity; the buttons and the confirm handler parse this view, not et_amount.
     */
    private TextView ditch_amount_title;
    private Button btn_decrease;
    private Button btn_increase;

    private Button popSureBtn;

    /**
     * Supplies the image loader; the cast in the constructor requires the application object to be
     * an App.
     */
    private App app;
    /**
     * Goods data for the header (photo, name, price) and the default stock shown before a variant
     * is chosen.
     */
    private GoodsPopOB popOB;
    /**
     * Sale record of the list row; small_num is the starting and minimum quantity, goods_id keys
     * the saved record, and filterData writes cart_num back into it.
     */
    private DitchSaleOB ditchSaleOB;
    /**
     * Variant matching the current selection, set by onChangecateListener; its num is the stock as
     * a string and is parsed with Integer.parseInt, and while it is null the buttons only show a
     * message.
     */
    private GoodValueOB valueOB = null;
    /**
     * Row index handed back to recordAdapter.getView after a successful save.
     */
    private int position;
    private BusinessRecordAdapter recordAdapter;

    /**
     * Attribute name mapped to the chosen option, where a null value means that attribute is still
     * unchosen; its size (1 or 2) picks the code path, and while it is null the buttons do
     * nothing.
     */
    private Map<String, GoodAttrListOB> selectObject = null;

    /**
     * Row parent and row view from setAdapterGetView, used only to redraw that row after a save.
     */
    private ViewGroup parent;
    private View finalView;

    private LayoutInflater inflater;
    private Display display;

    /**
     * Created at the end of builder() and set to null by the close button and by a successful
     * confirm, after which show() does nothing.
     */
    private Dialog dialog;
    private LinearLayout dialogLayout;

    /**
     * Stores the inputs and gets the inflater and default display only; builder() must run before
     * any view or the dialog exists.
     */
    public AlertBusinessRecordDialog(Context context , DitchSaleOB ditchsaleob , GoodsPopOB goodspopob){
        this.context = context;
        this.popOB = goodspopob;
        this.ditchSaleOB = ditchsaleob;
        this.app = (App) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Fills the header from popOB and wires every listener. The whole body sits in one try block,
     * so any failure is only logged and this is still returned, possibly with dialog null, which
     * turns show() into a no-op.
     */
    public AlertBusinessRecordDialog builder(){
        try {
            // Inflated with a null parent, so the root's XML layout size is not applied; explicit
            // params are set further down.
            popView = inflater.inflate(R.layout.layout_search_cate_buy_dialog, null);

            type_pop = (TextView)popView.findViewById(R.id.type_pop);
            type_pop.setText("已选择:");

            pop_goods_image = (ImageView) popView.findViewById(R.id.pop_goods_image);
            app.imageLoader.displayImage(popOB.photo, pop_goods_image);

            pop_goods_title = (TextView)popView.findViewById(R.id.pop_goods_title);
            pop_goods_title.setText(popOB.goods_name);

            pop_price = (TextView)popView.findViewById(R.id.pop_price);
            pop_price.setText("¥" + popOB.price);

            pop_store = (TextView)popView.findViewById(R.id.pop_store);
            pop_store.setText("库存" + popOB.num + "件");

            popCancleRel = (RelativeLayout)popView.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) popView.findViewById(R.id.delete_pop_btn_image);

            linearFilterView = (LinearSearchFilterView)popView.findViewById(R.id.line_filter_content);
            // The option views are laid out from popOB before this dialog is registered as their
            // listener.
            linearFilterView.setFlowLayout(popOB);
            linearFilterView.setFilterListener(this);

            ditch_amount_title = (TextView)popView.findViewById(R.id.ditch_amount_title);

            popSureBtn = (Button)popView.findViewById(R.id.sure_btn);

            et_amount = (EditText)popView.findViewById(R.id.et_amount);
            // Keeps ditch_amount_title equal to the typed text and keeps the cursor at the end
            // after each edit.
            et_amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str_value = s.toString();
                    if(!TextUtils.isEmpty(str_value)){
                        // Guarded because an empty text has no position to move to.
                        et_amount.setSelection(str_value.length());
                    }
                    // Copies even an empty text, so the buttons then find an empty quantity and
                    // skip their change.
                    ditch_amount_title.setText(""+str_value);
                }
            });
            // Sets the starting quantity to small_num after the watcher is added, so the watcher
            // also mirrors it; the next line sets the mirror again directly.
            et_amount.setText(""+ditchSaleOB.small_num);
            ditch_amount_title.setText(""+ditchSaleOB.small_num);

            btn_decrease = (Button)popView.findViewById(R.id.btn_decrease);
            // Lowers the quantity by one once every attribute is chosen and a variant matches; a
            // selection map of any size other than 1 or 2 falls through with no message.
            btn_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectObject != null){
                        // With two attributes, the first entry still null aborts with a toast
                        // naming its key.
                        if(selectObject.size() == 2){//长度为2
                            for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                                GoodAttrListOB goodAttrListOB = item.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context, "请选择:" + item.getKey(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // A null variant means the chosen options match no stocked item, so
                            // only a message is shown.
                            if(valueOB != null){
                                String ditch_str_num = ditch_amount_title.getText().toString();
                                String store_num = valueOB.num;
                                int store_int = Integer.parseInt(store_num);

                                if(!TextUtils.isEmpty(ditch_str_num)){
                                    int amount = Integer.parseInt(ditch_str_num);
                                    // With two attributes decrease stops at 1; with one it
                                    // stops at small_num.
                                    if(amount<=1){
                                        Toast.makeText(context,"不能小于1件",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Example: a quantity of 3 becomes 2; at 1 the check above
                                    // stops it.
                                    amount = amount - 1;

                                    et_amount.setText(""+amount);
                                    ditch_amount_title.setText(""+amount);
                                    // Setting the text moves the cursor to the start, so it is put
                                    // back at the end.
                                    et_amount.setSelection((""+amount).length());
                                }
                            }else{
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            }
                        }else if(selectObject.size() == 1){//长度为1
                            L.e(TAG,"长度为1");
                            for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                                GoodAttrListOB goodAttrListOB = item.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context, "请选择:" + item.getKey(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB != null){
                                String ditch_str_num = ditch_amount_title.getText().toString();
                                String store_num = valueOB.num;
                                int store_int = Integer.parseInt(store_num);

                                if(!TextUtils.isEmpty(ditch_str_num)){
                                    int amount = Integer.parseInt(ditch_str_num);
                                    // Example: with small_num 5, a quantity of 5 is refused and 6
                                    // becomes 5; with small_num 0 the floor is 1.
                                    if(amount<=Math.max(1, ditchSaleOB.small_num)){
                                        Toast.makeText(context,"不能小于最小起购数",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    amount = amount - 1;

                                    et_amount.setText(""+amount);
                                    ditch_amount_title.setText(""+amount);
                                    et_amount.setSelection((""+amount).length());
                                }
                            }else{
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            btn_increase = (Button)popView.findViewById(R.id.btn_increase);
            // Raises the quantity by one, capped by the chosen variant's stock, after the same
            // selection checks as decrease.
            btn_increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectObject != null){
                        if(selectObject.size() == 2){//长度为2
                            for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                                GoodAttrListOB goodAttrListOB = item.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context, "请选择:" + item.getKey(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB != null){
                                String ditch_str_num = ditch_amount_title.getText().toString();
                                String store_num = valueOB.num;
                                int store_int = Integer.parseInt(store_num);

                                if(!TextUtils.isEmpty(ditch_str_num)){
                                    int amount = Integer.parseInt(ditch_str_num);
                                    // Example: with stock 10, a quantity of 10 is refused and 9
                                    // becomes 10.
                                    if(amount>=store_int){
                                        Toast.makeText(context,"不能大于库存数量",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    amount = amount + 1;

                                    et_amount.setText(""+amount);
                                    ditch_amount_title.setText(""+amount);
                                    et_amount.setSelection((""+amount).length());
                                }
                            }else{
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            }
                        }else if(selectObject.size() == 1){//长度为1
                            L.e(TAG,"长度为1");
                            for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                                GoodAttrListOB goodAttrListOB = item.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context, "请选择:" + item.getKey(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB != null){
                                String ditch_str_num = ditch_amount_title.getText().toString();
                                String store_num = valueOB.num;
                                int store_int = Integer.parseInt(store_num);

                                if(!TextUtils.isEmpty(ditch_str_num)){
                                    int amount = Integer.parseInt(ditch_str_num);
                                    if(amount>=store_int){
                                        Toast.makeText(context,"不能大于库存数量",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    amount = amount + 1;

                                    et_amount.setText(""+amount);
                                    ditch_amount_title.setText(""+amount);
                                    et_amount.setSelection((""+amount).length());
                                }
                            }else{
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            }
                        }else{//长度为0
                            Toast.makeText(context, "请选择规格参数", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Close button: cancels the dialog and drops the reference, so later show() or
            // dismiss() calls do nothing until builder() runs again.
            popCancleRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null){
                        dialog.cancel();
                    }
                    dialog = null;
                }
            });

            // Confirm button: builds the attribute key, checks the quantity against minimum and
            // stock, saves the record, refreshes the row and closes.
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(linearFilterView != null){
                        if(selectObject != null){
                            // Both options must be chosen; the keys built here come from iterating
                            // the same map as onChangecateListener does, so they match the keys
                            // used there to look up an existing record.
                            if(selectObject.size() == 2){
                                String attr_id = "";
                                String attr_value = "";
                                // Counts entries so that only the second one gets the ":"
                                // separator; for example ids 12 and 34 give "12:34".
                                int mCurrentSelect = 0;
                                for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                                    GoodAttrListOB goodAttrListOB = item.getValue();
                                    if(goodAttrListOB != null){
                                        if(mCurrentSelect == 0){
                                            mCurrentSelect++;
                                            attr_id = attr_id +goodAttrListOB.parent_attr_id;
                                            attr_value = attr_value + goodAttrListOB.name;
                                        }else if(mCurrentSelect == 1){
                                            attr_id = attr_id + ":" + goodAttrListOB.parent_attr_id;
                                            attr_value = attr_value + ":" + goodAttrListOB.name;
                                        }
                                    }else{
                                        Toast.makeText(context, "请选择"+item.getKey(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                // Without a matching variant the tap is ignored silently.
                                if(valueOB == null){
                                    return;
                                }
                                String ditch_str_num = ditch_amount_title.getText().toString();
                                // An empty quantity is reported as being under the minimum
                                // purchase.
                                if(TextUtils.isEmpty(ditch_str_num)){
                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String store_num = valueOB.num;
                                //进行判断处理 - 最大库存 || 最小库存
                                int buy_amount = Integer.parseInt(ditch_str_num);
                                int store_amount = Integer.parseInt(store_num);
                                // The lower bound is ditchSaleOB.small_num, as in the
                                // single-attribute path below. The upper bound is the selected
                                // variant's stock in both paths.
                                if(buy_amount<Math.max(1, ditchSaleOB.small_num)){
                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if(buy_amount>store_amount){
                                    Toast.makeText(context,"不能大于库存",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The quantity is stored as a string; a result of -1 counts as
                                // failure and leaves the dialog open with no message.
                                CartBuyOB cartBuyOB = new CartBuyOB();
                                cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                cartBuyOB.attr_ids = attr_id;
                                cartBuyOB.attr_value = attr_value;
                                cartBuyOB.num = ""+buy_amount;
                                long result = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                if(result != -1){
                                    //数据库处理完毕
                                    filterData(ditchSaleOB);
                                    //开始对应数据更新处理

                                    if(recordAdapter != null){
                                        // Re-binds the row by calling getView with its current
                                        // view; the returned view is not used, so finalView must
                                        // still belong to that position.
                                        recordAdapter.getView(position,finalView,parent);
                                        // Notifies the adapter's listener; it must be non-null
                                        // whenever recordAdapter is set.
                                        recordAdapter.listener.onLoginListener();
                                    }
                                    Toast.makeText(context,"添加进货单成功",Toast.LENGTH_SHORT).show();
                                    if(dialog != null){
                                        dialog.cancel();
                                    }
                                    dialog = null;
                                }
                            }else if(selectObject.size() == 1){
                                String attr_id = "";
                                String attr_value = "";
                                for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                                    GoodAttrListOB goodAttrListOB = item.getValue();
                                    if(goodAttrListOB != null){
                                        attr_id = attr_id +goodAttrListOB.parent_attr_id;
                                        attr_value = attr_value + goodAttrListOB.name;
                                    }
                                }

                                if(valueOB != null){
                                    String ditch_str_num = ditch_amount_title.getText().toString();
                                    if(TextUtils.isEmpty(ditch_str_num)){
                                        Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    String store_num = valueOB.num;
                                    //进行判断处理 - 最大库存 || 最小库存
                                    int buy_amount = Integer.parseInt(ditch_str_num);
                                    int store_amount = Integer.parseInt(store_num);
                                    if(buy_amount<ditchSaleOB.small_num){
                                        Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                        return;
                                    }else if(buy_amount>store_amount){
                                        Toast.makeText(context,"不能大于库存",Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    CartBuyOB cartBuyOB = new CartBuyOB();
                                    cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                    cartBuyOB.attr_ids = attr_id;
                                    cartBuyOB.attr_value = attr_value;
                                    cartBuyOB.num = ""+buy_amount;
                                    long result = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                    if(result != -1){
                                        //数据库处理完毕
                                        Toast.makeText(context,"添加进货单成功",Toast.LENGTH_SHORT).show();
                                        filterData(ditchSaleOB);
                                        //开始对应数据更新处理
                                        if(recordAdapter != null){
                                            recordAdapter.getView(position,finalView,parent);
                                            recordAdapter.listener.onLoginListener();
                                        }
                                        if(dialog != null){
                                            dialog.cancel();
                                        }
                                        dialog = null;
                                    }
                                }
                            }else{
                                // Shown for an empty selection map or one with more than two
                                // entries.
                                Toast.makeText(context,"请选择规格参数",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // The dialog is created only after all views are wired, so any exception above leaves
            // it null.
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(popView);

            // Width is five sixths of the screen using integer division: 1080 / 6 = 180, times 5 =
            // 900 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() / 6 * 5, FrameLayout.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(params);

        } catch (Exception e) {
            // The failure is only logged; callers still get this and must cope with a null dialog.
            L.e(TAG,"loadPopWindowData Error:"+e.getMessage());
        }

        return this;
    }

    @Override
    public void onChangeImageListener(String priceValue) {
        if(app != null && pop_goods_image != null){
            app.imageLoader.displayImage(priceValue, pop_goods_image);
        }
    }

    @Override
    public void onChangecateListener(Map<String, GoodAttrListOB> selectObject, GoodValueOB valueOB) {
        // Stored before any checks, so the buttons always see the latest selection, even an
        // incomplete one.
        this.selectObject = selectObject;
        this.valueOB = valueOB;
        String title_cate = "";
        if(selectObject != null){
            if(selectObject.size() == 2){//长度为2
                L.e(TAG,"长度为2");
                String hold_attr_id = "";
                String hold_attr_value = "";
                int mCurrentSelect = 0;
                // Set when any attribute is unchosen; the title still lists the chosen names, but
                // the stock and quantity stay as they were.
                boolean isHasEmpty = false;
                for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                    GoodAttrListOB goodAttrListOB = item.getValue();
                    if(goodAttrListOB != null){
                        if(mCurrentSelect == 0){
                            mCurrentSelect = mCurrentSelect + 1;
                            title_cate = title_cate+ goodAttrListOB.name;
                            hold_attr_id = hold_attr_id + goodAttrListOB.parent_attr_id;
                            hold_attr_value = hold_attr_value + goodAttrListOB.name;
                        }else if(mCurrentSelect == 1){
                            title_cate = title_cate+ ":" + goodAttrListOB.name;
                            hold_attr_id = hold_attr_id + ":" + goodAttrListOB.parent_attr_id;
                            hold_attr_value = hold_attr_value + ":" + goodAttrListOB.name;
                        }
                        L.e(TAG,"key:"+item.getKey() + " - value:" + item.getValue().toString());
                    }else{
                        L.e(TAG,"key:"+item.getKey());
                        isHasEmpty = true;
                    }
                }
                if(!isHasEmpty){//双双参数都不为空
                    if(valueOB != null){
                        L.e(TAG,""+valueOB.toString());
                        pop_store.setText("库存" + valueOB.num + "件");


                        /**判断一下购物车中是否存在该数值**/
                        CartBuyOB cartBuyOB = new CartBuyOB();
                        cartBuyOB.goods_id = ditchSaleOB.goods_id;
                        cartBuyOB.attr_ids = hold_attr_id;
                        cartBuyOB.attr_value = hold_attr_value;
                        // Looks for a saved record with the same goods id, attribute ids and
                        // values that confirm would write.
                        CartBuyOB resultOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(cartBuyOB);
                        if(resultOB != null){
                            String num_str = resultOB.num;
                            if(!TextUtils.isEmpty(num_str)){
                                int carBuyNum = Integer.parseInt(num_str);
                                String tempNum_str = valueOB.num;
                                if(!TextUtils.isEmpty(tempNum_str)){
                                    int numInt = Integer.parseInt(tempNum_str);
                                    // Example: 12 saved against a stock of 10 shows a warning, yet
                                    // 12 is still put in the field, and confirm will later refuse
                                    // it.
                                    if(carBuyNum>numInt){
                                        Toast.makeText(context,"库存不足,请重新选购数量" ,Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            et_amount.setText(""+resultOB.num);
                            ditch_amount_title.setText(""+resultOB.num);
                        }else{
                            // No saved record for this variant, so the quantity restarts at the
                            // minimum purchase.
                            et_amount.setText(""+ditchSaleOB.small_num);
                            ditch_amount_title.setText(""+ditchSaleOB.small_num);
                        }

                    }
                }
            }else if(selectObject.size() == 1){//长度为1
                L.e(TAG,"长度为1");
                String attr_id = "";
                String attr_value = "";
                for (Map.Entry<String, GoodAttrListOB> item : selectObject.entrySet()) {
                    GoodAttrListOB goodAttrListOB = item.getValue();
                    if(goodAttrListOB != null){
                        title_cate = title_cate + goodAttrListOB.name;
                        attr_id += goodAttrListOB.parent_attr_id;
                        attr_value += goodAttrListOB.name;
                        L.e(TAG,"key:"+item.getKey() + " - value:" + item.getValue().toString());
                    }
                }

                if(valueOB != null){
                    L.e(TAG,""+valueOB.toString());
                    pop_store.setText("库存" + valueOB.num + "件");

                    /**判断一下购物车中是否存在该数值**/
                    CartBuyOB cartBuyOB = new CartBuyOB();
                    cartBuyOB.goods_id = ditchSaleOB.goods_id;
                    cartBuyOB.attr_ids = attr_id;
                    cartBuyOB.attr_value = attr_value;
                    CartBuyOB resultOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(cartBuyOB);
                    if(resultOB != null){
                        String num_str = resultOB.num;
                        if(!TextUtils.isEmpty(num_str)){
                            int carBuyNum = Integer.parseInt(num_str);
                            String tempNum_str = valueOB.num;
                            if(!TextUtils.isEmpty(tempNum_str)){
                                int numInt = Integer.parseInt(tempNum_str);
                                if(carBuyNum>numInt){
                                    Toast.makeText(context,"库存不足,请重新选购数量" ,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        et_amount.setText(""+resultOB.num);
                        ditch_amount_title.setText(""+resultOB.num);
                    }else{
                        et_amount.setText(""+ditchSaleOB.small_num);
                        ditch_amount_title.setText(""+ditchSaleOB.small_num);
                    }

                }
            }else{//长度为0
                // Nothing chosen: the header goes back to the goods photo and the overall stock
                // from popOB.
                L.e(TAG,"长度为0");
                app.imageLoader.displayImage(popOB.photo, pop_goods_image);
                pop_store.setText("库存" + popOB.num + "件");
            }
        }
        // Runs for every callback; a null map leaves the title empty.
        type_pop.setText(""+ title_cate);
    }

    /**
     * 数据筛选处理
     * @param changeGoodsOB
     */
    private void filterData(DitchSaleOB changeGoodsOB){
        // Looks up the goods by id with empty attribute fields and copies the found num into
        // cart_num, using 0 for an empty num; when no record is found, cart_num keeps its old
        // value.
        if(changeGoodsOB != null){
            CartBuyOB cartBuyOB = new CartBuyOB();
            cartBuyOB.goods_id = changeGoodsOB.goods_id;
            cartBuyOB.attr_ids = "";
            cartBuyOB.attr_value = "";
            CartBuyOB resultOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgsToGoodId(cartBuyOB);
            if(resultOB != null){
                String num_str = resultOB.num;
                changeGoodsOB.cart_num = Integer.parseInt(TextUtils.isEmpty(num_str) ? "0" : num_str);
            }
        }
    }

    /**
     * Safe to call before builder() or after closing because of the null check.
     */
    public AlertBusinessRecordDialog setCancelable(boolean cancel) {
        if(dialog != null){
            dialog.setCancelable(cancel);
        }
        return this;
    }

    /**
     * Calls dialog without a null check, so builder() must have created the dialog and it must not
     * have been closed yet.
     */
    public AlertBusinessRecordDialog setCancleAble(boolean isCancle) {
        dialog.setCancelable(isCancle);
        return this;
    }


    //********** 数据更新刷新
    public void setAdapterGetView(int position, View finalConvertView, ViewGroup parent, BusinessRecordAdapter recordAdapter) {
        this.position = position;
        this.parent = parent;
        this.finalView = finalConvertView;
        this.recordAdapter = recordAdapter;
    }


    /**
     * Does nothing when builder() failed or the dialog was already closed by the close button or a
     * save.
     */
    public void show() {
        if(dialog != null){
            dialog.show();
        }
    }

    /**
     * Cancels the dialog but keeps the reference, unlike the close button, so show() can open it
     * again.
     */
    public void dismiss() {
        if(dialog != null){
            dialog.cancel();
        }
    }

}
