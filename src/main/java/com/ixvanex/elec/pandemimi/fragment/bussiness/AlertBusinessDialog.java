/*
 * Builds and drives a modal purchase dialog for one product. It shows the product's photo, name,
 * price and stock, lets the user pick attribute values through a LinearSearchFilterView, adjusts a
 * quantity, and writes a cart entry through CartBuyUpdateUtils. Callers construct it, call
 * builder() to inflate and wire the views, optionally set cancelability and the list adapter, then
 * call show(). The filter view reports each selection through onChangecateListener, which stores
 * the chosen attributes and the matching spec value in fields read by the minus, plus and confirm
 * handlers. Those handlers act only on selections with one or two attribute groups, and they read
 * the quantity from ditch_amount_title, which is kept in step with et_amount.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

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
import com.ixvanex.elec.pandemimi.adapter.BusinessAdapter;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

/**
 * Receives image and selection changes from the filter view, which builder() points at this
 * instance.
 */
public class AlertBusinessDialog implements LinearSearchFilterView.FilterListener{
    private static final String TAG = "AlertCateDialog.class";
    private Context context;
    private LayoutInflater inflater;
    private Display display;
    private Dialog dialog;
    private View popView;
    private LinearLayout dialogLayout;
    private TextView type_pop;
    private RelativeLayout popCancleRel;
    private ImageView popCancleImage;
    private ImageView pop_goods_image;
    private TextView pop_goods_title;
    private TextView pop_price;
    private TextView pop_store;
    private LinearSearchFilterView linearFilterView;
    private Button btn_decrease;
    private EditText et_amount;
    private Button btn_increase;
    private Button popSureBtn;
    private App app;
    private GoodsPopOB popOB;
    private DitchSaleOB ditchSaleOB;
    /**
     * Latest selection from the filter view, with one entry per attribute group and a null value
     * for a group not yet chosen. It is null until the first callback, and while it is null the
     * minus, plus and confirm buttons do nothing.
     */
    private Map<String,GoodAttrListOB> selectObject = null;
    /**
     * Spec value matching the current selection, whose num field supplies the per-spec stock. It
     * is null when the selection has no matching spec.
     */
    private GoodValueOB valueOB = null;
    private int position;
    private ViewGroup parent;
    private View finalView;
    private BusinessAdapter businessAdapter;
    private TextView ditch_amount_title;

    /**
     * Only stores the inputs and looks up services; no view exists until builder() runs. The cast
     * requires the context's application object to be an App, otherwise it throws
     * ClassCastException.
     */
    public AlertBusinessDialog(Context context, DitchSaleOB value, GoodsPopOB ob) {
        this.context = context;
        popOB = ob;
        this.ditchSaleOB = value;
        app = (App) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        display =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Inflates the layout, fills the header from popOB, wires every listener and creates the
     * Dialog. Any exception is caught and logged, and this is returned anyway, so after a failure
     * dialog may still be null and show() then does nothing.
     */
    public AlertBusinessDialog builder() {
        try {
            popView = inflater.inflate(R.layout.layout_search_cate_buy_dialog, null);
            type_pop = popView.findViewById(R.id.type_pop);
            type_pop.setText("已选择:");
            pop_goods_image = popView.findViewById(R.id.pop_goods_image);
            app.imageLoader.displayImage(popOB.photo,pop_goods_image);

            pop_goods_title = popView.findViewById(R.id.pop_goods_title);
            pop_goods_title.setText(popOB.goods_name);

            pop_price = popView.findViewById(R.id.pop_price);
            pop_price.setText("¥"+popOB.price);
            pop_store = popView.findViewById(R.id.pop_store);
            pop_store.setText("库存"+popOB.num+"件");

            popCancleRel = popView.findViewById(R.id.delete_pop_btn);
            popCancleImage = popView.findViewById(R.id.delete_pop_btn_image);

            //规格
            linearFilterView = popView.findViewById(R.id.line_filter_content);
            // The filter view is filled from popOB, and this dialog is then registered to receive
            // its image and selection callbacks.
            linearFilterView.setFlowLayout(popOB);
            linearFilterView.setFilterListener(this);

            //购买数量
            ditch_amount_title = popView.findViewById(R.id.ditch_amount_title);
            //确定按钮
            popSureBtn = popView.findViewById(R.id.sure_btn);

            et_amount = popView.findViewById(R.id.et_amount);
            // Copies every edit into ditch_amount_title, which is the value all three buttons
            // read, and keeps the cursor at the end of any non-empty text.
            et_amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if(!TextUtils.isEmpty(value))et_amount.setSelection(value.length());
                    ditch_amount_title.setText(""+value);
                }
            });
            // Starts at the product's minimum purchase quantity. setText also fires the watcher
            // above, so the title already matches before the next line sets it again.
            et_amount.setText(""+ditchSaleOB.small_num);
            ditch_amount_title.setText(""+ditchSaleOB.small_num);
            btn_decrease = popView.findViewById(R.id.btn_decrease);
            // Decreases the quantity by one after checking that every attribute group is chosen
            // and a spec value exists. With two groups the floor is 1, so 5 becomes 4 and 1 is
            // refused. With no selection, or any group count other than one or two, nothing
            // happens and no message appears.
            btn_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectObject!=null){
                        if(selectObject.size()==2){
                            for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                                GoodAttrListOB goodAttrListOB = entry.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB==null){
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String amount_value = ditch_amount_title.getText().toString();
                            int rowNum = Integer.parseInt(valueOB.num);
                            if(!TextUtils.isEmpty(amount_value)){
                                int value = Integer.parseInt(amount_value);
                                if(value<=1) {
                                    Toast.makeText(context, "不能小于1件",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                et_amount.setText(""+(value-1));
                                ditch_amount_title.setText(""+(value-1));
                                et_amount.setSelection((""+(value-1)).length());
                            }
                        }else if(selectObject.size()==1){
                            L.e(TAG,"长度为1");
                            for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                                GoodAttrListOB goodAttrListOB = entry.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB!=null){
                                String amount_value = ditch_amount_title.getText().toString();
                                int rowNum = Integer.parseInt(valueOB.num);
                                if(!TextUtils.isEmpty(amount_value)){
                                    int value = Integer.parseInt(amount_value);
                                    // Math.max keeps the floor at 1 even when small_num is 0 or
                                    // negative. With small_num 3, a value of 4 becomes 3 and a
                                    // value of 3 is refused.
                                    if(value<=Math.max(1, ditchSaleOB.small_num)) {
                                        Toast.makeText(context, "不能小于最小起购数",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    et_amount.setText(""+(value-1));
                                    ditch_amount_title.setText(""+(value-1));
                                    et_amount.setSelection((""+(value-1)).length());
                                }
                            }else{
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            btn_increase = popView.findViewById(R.id.btn_increase);
            // Increases the quantity by one, up to the spec's stock in valueOB.num, after the same
            // selection checks as the minus button. With stock 5, 4 becomes 5 and 5 is refused.
            // Unlike the minus button, a selection of neither one nor two groups shows a prompt to
            // choose a spec.
            btn_increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectObject!=null){
                        if(selectObject.size()==2){
                            for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                                GoodAttrListOB goodAttrListOB = entry.getValue();
                                if(goodAttrListOB == null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB==null){
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String amount_value = ditch_amount_title.getText().toString();
                            int rowNum = Integer.parseInt(valueOB.num);
                            // An empty quantity leaves both fields untouched, so pressing plus on
                            // a blank field does not start a count.
                            if(!TextUtils.isEmpty(amount_value)){
                                int value = Integer.parseInt(amount_value);
                                if(value>=rowNum) {
                                    Toast.makeText(context, "不能大于库存数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                et_amount.setText(""+(value+1));
                                ditch_amount_title.setText(""+(value+1));
                                et_amount.setSelection((""+(value+1)).length());
                            }
                        }else if(selectObject.size()==1){
                            L.e(TAG,"长度为1");
                             for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                                GoodAttrListOB goodAttrListOB = entry.getValue();
                                if(goodAttrListOB == null){
                                     Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB==null){
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String amount_value = ditch_amount_title.getText().toString();
                            int rowNum = Integer.parseInt(valueOB.num);
                            if(!TextUtils.isEmpty(amount_value)){
                                int value = Integer.parseInt(amount_value);
                                if(value>=rowNum) {
                                    Toast.makeText(context, "不能大于库存数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                et_amount.setText(""+(value+1));
                                ditch_amount_title.setText(""+(value+1));
                                et_amount.setSelection((""+(value+1)).length());
                            }
                        }else{
                            Toast.makeText(context,"请选择规格参数",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Closing also clears dialog, so a later show() does nothing until builder() is called
            // again.
            popCancleRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null)dialog.cancel();
                    dialog = null;
                }
            });

            //确定购物车
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(linearFilterView!=null && selectObject!=null){
                        if(selectObject.size()==2){
                            String strAttrIds = "";
                            String strAttrNames = "";
                            int num = 0;
                            // Joins the two choices in the map's iteration order: the first
                            // without a separator and the second after ":", so ids 12 and 34 give
                            // "12:34". Any unchosen group stops the add with a prompt naming that
                            // group.
                            for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                                GoodAttrListOB goodAttrListOB = entry.getValue();
                                if(goodAttrListOB != null){
                                    if(num==0){
                                        ++num;
                                        strAttrIds+= goodAttrListOB.parent_attr_id;
                                        strAttrNames+= goodAttrListOB.name;
                                    }else if(num==1){
                                        strAttrIds+=":"+goodAttrListOB.parent_attr_id;
                                        strAttrNames+=":"+goodAttrListOB.name;
                                    }
                                }else{
                                    Toast.makeText(context,"请选择"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // With no matching spec there is no stock to check against, so the
                            // handler returns without a message.
                            if(valueOB==null){
                                return;
                            }
                            String strNum = ditch_amount_title.getText().toString();
                            String inventory = valueOB.num;
                            if(TextUtils.isEmpty(strNum)){
                                Toast.makeText(context,"请输入购买数量",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int buyNum = Integer.parseInt(strNum);
                            // Stock comes from the selected spec, not from popOB.num, which only
                            // sets the initial stock label.
                            int Num = Integer.parseInt(inventory);
                            // Accepted range on this path is small_num to stock. With stock 3, a
                            // quantity of 4 is rejected.
                            if(buyNum<Math.max(1, ditchSaleOB.small_num)){
                                Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                return;
                            }else if(buyNum>Num) {
                                Toast.makeText(context,"不能大于库存",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            CartBuyOB ob = new CartBuyOB();
                            ob.goods_id=ditchSaleOB.goods_id;
                            ob.attr_ids=strAttrIds;
                            ob.attr_value=strAttrNames;
                            ob.num=buyNum+"";

                            // A result of -1 is treated as failure: the dialog stays open and no
                            // message appears. Any other result refreshes the product's cart
                            // count, redraws the list and closes the dialog.
                            if(CartBuyUpdateUtils.getInstance(context).updateVartBuyData(ob)!=-1){
                                //筛选单个数据
                                filterData(ditchSaleOB);
                                //刷新适配器
                                if(businessAdapter!=null){
                                    businessAdapter.notifyDataSetChanged();
                                    // Runs only when setAdapterGetView has supplied an adapter,
                                    // and requires that adapter's listener field to be set.
                                    businessAdapter.listener.onLoginListener();
                                }

                                Toast.makeText(context,"添加进货单成功",Toast.LENGTH_SHORT).show();
                                if(dialog!=null) dialog.cancel();
                                dialog = null;
                            }

                        }else if(selectObject.size()==1){
                            String strAttrIds = "";
                            String strAttrNames = "";
                            // With one group, a null entry is skipped and leaves the ids and names
                            // empty, rather than prompting as the two-group path does.
                            for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                                GoodAttrListOB goodAttrListOB = entry.getValue();
                                if(goodAttrListOB != null){
                                    strAttrIds+=goodAttrListOB.parent_attr_id;
                                    strAttrNames+=goodAttrListOB.name;
                                }
                            }
                            if(valueOB!=null){
                                String strNum = ditch_amount_title.getText().toString();
                                String inventory = valueOB.num;
                                if(TextUtils.isEmpty(strNum)){
                                    Toast.makeText(context,"请输入购买数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int buyNum = Integer.parseInt(strNum);
                                int Num = Integer.parseInt(inventory);
                                // On this path too the lower bound is small_num.
                                if(buyNum<ditchSaleOB.small_num){
                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if(buyNum>Num) {
                                    Toast.makeText(context,"不能大于库存",Toast.LENGTH_SHORT).show();
                                    return;
                                }


                                CartBuyOB ob = new CartBuyOB();
                                ob.goods_id=ditchSaleOB.goods_id;
                                ob.attr_ids=strAttrIds;
                                ob.attr_value=strAttrNames;
                                ob.num=buyNum+"";

                                // Uses the same success rule as the two-group path, but shows the
                                // message before refreshing the count.
                                if(CartBuyUpdateUtils.getInstance(context).updateVartBuyData(ob)!=-1){
                                    Toast.makeText(context,"添加进货单成功",Toast.LENGTH_SHORT).show();

                                    //筛选单个数据
                                    filterData(ditchSaleOB);

                                    //刷新适配器
                                    if(businessAdapter!=null){
                                        businessAdapter.notifyDataSetChanged();
                                        businessAdapter.listener.onLoginListener();
                                    }

                                    if(dialog!=null) dialog.cancel();
                                    dialog = null;
                                }
                            }
                        }else{
                            Toast.makeText(context,"请选择规格参数",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(popView);

            // The integer division runs first. On a 1080-pixel display the width is 1080/6*5 =
            // 900, and on a 1081-pixel display it is still 900.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    display.getWidth()/6*5, ViewGroup.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(params);
        }catch (Exception e){

            L.e(TAG, "loadPopWindowData Error:"+e.getMessage());
        }
        return this;
    }

    /**
     * Looks up the cart row for this goods id using empty attribute ids and names, and copies its
     * quantity into cart_num, using 0 when that quantity is empty. If no row comes back, cart_num
     * keeps its previous value.
     */
    private void filterData(DitchSaleOB ditchSaleOB) {
        if(ditchSaleOB!=null){
            //查找没有规格属性的商品数据,查询即可
            CartBuyOB ob =new CartBuyOB();
            ob.goods_id = ditchSaleOB.goods_id;
            ob.attr_ids = "";
            ob.attr_value = "";
            CartBuyOB cartBuyByArgsToGoodId = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgsToGoodId(ob);
            if(cartBuyByArgsToGoodId!=null){
                String num = cartBuyByArgsToGoodId.num;
                ditchSaleOB.cart_num=Integer.parseInt(TextUtils.isEmpty(num) ? "0":num);
            }
        }
    }


    /**
     * Does nothing when builder() failed before creating the dialog.
     */
    public AlertBusinessDialog setCancelable(boolean isCancelable){
        if(dialog!=null)dialog.setCancelable(isCancelable);
        return this;
    }

    /**
     * Has the same effect as setCancelable, but requires builder() to have created the dialog.
     */
    public AlertBusinessDialog setCancleAble(boolean isCancleable){
        dialog.setCancelable(isCancleable);
        return this;
    }

    public void show(){
        if(dialog!=null)dialog.show();
    }

    /**
     * Cancels the dialog but, unlike the close button, keeps the reference, so show() can display
     * it again.
     */
    public void dismiss(){
        if(dialog!=null)dialog.cancel();
    }

    /**
     * Swaps the header image when the filter view reports a spec-specific photo. The call is
     * ignored before builder() has found the image view.
     */
    @Override
    public void onChangeImageListener(String url) {
        if(app!=null && pop_goods_image!=null){
            app.imageLoader.displayImage(url, pop_goods_image);
        }
    }

    @Override
    public void onChangecateListener(Map<String, GoodAttrListOB> selectObject, GoodValueOB valueOB) {
        this.selectObject = selectObject;
        this.valueOB = valueOB;
        String contentText = "";
        if(selectObject!=null){
            if(selectObject.size()==2){
                L.e(TAG,"长度为2");
                int isHavNum = 0;
                int num = 0;
                String strAttrIds = "";
                String strAttrNames = "";
                // Uses the same join as the confirm button: choices named Red and then M give the
                // header text and names "Red:M".
                for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                    GoodAttrListOB goodAttrListOB = entry.getValue();
                    if(goodAttrListOB != null){
                        if(num==0){
                            ++num;
                            contentText+=goodAttrListOB.name;
                            strAttrIds+= goodAttrListOB.parent_attr_id;
                            strAttrNames+= goodAttrListOB.name;
                        }else if(num==1){
                            contentText+=":"+goodAttrListOB.name;
                            strAttrIds+=":"+goodAttrListOB.parent_attr_id;
                            strAttrNames+=":"+goodAttrListOB.name;
                        }
                        L.e(TAG, "key:"+entry.getKey() + " - value:"+ goodAttrListOB.toString());
                    }else{
                        L.e(TAG, "key:"+entry.getKey());
                        isHavNum=1;
                    }
                }
                if(isHavNum==0){
                    if(valueOB!=null){
                        L.e(TAG, valueOB.toString());
                        pop_store.setText("库存"+valueOB.num+"件");

                        CartBuyOB ob =new CartBuyOB();
                        ob.goods_id=ditchSaleOB.goods_id;
                        ob.attr_ids=strAttrIds;
                        ob.attr_value=strAttrNames;

                        // The lookup key includes the joined ids and names, so choosing another
                        // spec of the same goods finds a different row, or none.
                        CartBuyOB cartBuyByArgs = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(ob);
                        if(cartBuyByArgs!=null){
                            String inventory = cartBuyByArgs.num;
                            if(!TextUtils.isEmpty(inventory)){
                                int buyNum = Integer.parseInt(inventory);
                                String rowNum = valueOB.num;
                                if(!TextUtils.isEmpty(rowNum)){
                                    int Num = Integer.parseInt(rowNum);
                                    // A saved quantity above the current stock only triggers a
                                    // warning. The saved quantity is still loaded into the field
                                    // below.
                                    if(buyNum>Num){
                                        Toast.makeText(context,"库存不足,请重新选购数量",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            et_amount.setText(""+cartBuyByArgs.num);
                            ditch_amount_title.setText(""+cartBuyByArgs.num);
                        }else{
                            et_amount.setText(""+ditchSaleOB.small_num);
                            ditch_amount_title.setText(""+ditchSaleOB.small_num);
                        }
                    }
                }
            }else if(selectObject.size()==1){
                L.e(TAG,"长度为1");
                String strAttrIds = "";
                String strAttrNames = "";
                for(Map.Entry<String, GoodAttrListOB> entry:selectObject.entrySet()){
                    GoodAttrListOB goodAttrListOB = entry.getValue();
                    if(goodAttrListOB != null){
                        contentText+=goodAttrListOB.name;
                        strAttrIds+=goodAttrListOB.parent_attr_id;
                        strAttrNames+=goodAttrListOB.name;
                        L.e(TAG, "key:"+entry.getKey() + " - value:"+ goodAttrListOB.toString());
                    }
                }
                if(valueOB!=null){
                    L.e(TAG, valueOB.toString());
                    pop_store.setText("库存"+valueOB.num+"件");

                    CartBuyOB ob =new CartBuyOB();
                    ob.goods_id=ditchSaleOB.goods_id;
                    ob.attr_ids=strAttrIds;
                    ob.attr_value=strAttrNames;

                    CartBuyOB cartBuyByArgs = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(ob);
                    // As on the two-group path, the quantity resets to small_num when no cart
                    // row exists.
                    if(cartBuyByArgs!=null){
                        String inventory = cartBuyByArgs.num;
                        if(!TextUtils.isEmpty(inventory)){
                            int buyNum = Integer.parseInt(inventory);
                            String rowNum = valueOB.num;
                            if(!TextUtils.isEmpty(rowNum)){
                                int Num = Integer.parseInt(rowNum);
                                if(buyNum>Num){
                                    Toast.makeText(context,"库存不足,请重新选购数量",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        et_amount.setText(""+cartBuyByArgs.num);
                        ditch_amount_title.setText(""+cartBuyByArgs.num);
                    }else{
                        et_amount.setText(""+ditchSaleOB.small_num);
                        ditch_amount_title.setText(""+ditchSaleOB.small_num);
                    }
                }
            }else {
                L.e(TAG,"长度为0");
                app.imageLoader.displayImage(popOB.photo,pop_goods_image);
                pop_store.setText("库存"+popOB.num+"件");
            }
        }
        // Replaces the initial "已选择:" label with the chosen names. The label is blank when nothing
        // is chosen or the map is null.
        type_pop.setText(""+contentText);
    }

    /**
     * Stores the list context the dialog was opened from. Of these values, only the adapter is
     * read in this class, to refresh the list after a successful add.
     */
    public void setAdapterGetView(int position, View v, ViewGroup parent, BusinessAdapter adapter) {
        this.position=position;
        this.parent = parent;
        this.finalView = v;
        this.businessAdapter = adapter;
    }
}
