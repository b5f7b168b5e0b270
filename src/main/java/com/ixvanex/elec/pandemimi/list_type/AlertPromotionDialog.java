/*
 * Runs a purchase dialog for one promotion item: the shopper picks attribute values in a
 * LinearSearchFilterView, sets a quantity, and confirms to write an entry into the purchase list
 * kept by CartBuyUpdateUtils. builder() must run first, because it inflates the layout, fills it
 * from the GoodsPopOB, wires the buttons and creates the Dialog; only then can show() display
 * anything. The filter view reports each selection back through onChangecateListener, which stores
 * the selection map and spec value that the plus, minus and confirm handlers all read. The
 * quantity is typed or set in et_amount and mirrored into ditch_amount_title, and the handlers
 * parse the mirrored text. On a successful save the promotion model's count is refreshed and, if
 * setAdapterGetView was called, the list row is rebound.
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
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.PromotionAdapter;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

/**
 * Registers itself with the filter view as its listener, so selection and image changes arrive on
 * this instance; each instance serves the single PromotionListModel passed to the constructor.
 */
public class AlertPromotionDialog implements LinearSearchFilterView.FilterListener{
    private static final String TAG ="AlertCateDialog.class" ;
    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout dialogLayout;
    private LayoutInflater inflater;
    /**
     * Cast from the application context; its imageLoader loads every product photo shown in the
     * dialog.
     */
    private App app;
    /**
     * Only stores its inputs and looks up helpers; no view exists until builder() runs. The
     * application context must be the App subclass, since it is cast directly.
     */
    public AlertPromotionDialog(Context context,PromotionListModel listModel,GoodsPopOB popOB) {
        this.context=context;
        this.popOB=popOB;
        this.listModel=listModel;
        app = (App) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is kept only to size the dialog width in builder().
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Supplies goods_id for every purchase-list read and write, and small_num, the starting and
     * minimum quantity; filterData writes its num back after a save.
     */
    private PromotionListModel listModel;
    private View popView;
    private TextView type_pop;
    private ImageView pop_goods_image;
    private TextView pop_goods_title;
    private RelativeLayout popCancleRel;
    private ImageView popCancleImage;
    private LinearSearchFilterView linearFilterView;

    private TextView pop_price;
    private TextView pop_store;
    /**
     * Default product data, shown before any attribute is chosen and restored when the selection
     * map is empty.
     */
    private GoodsPopOB popOB;
    /**
     * Latest selection from the filter view, keyed by the attribute group label that the prompts
     * show; a null value means that group has no choice yet. It stays null until the first
     * callback, so the plus, minus and confirm buttons do nothing before then.
     */
    private Map<String, GoodAttrListOB> selectObject=null;
    /**
     * Spec value for the current combination; its num string is the stock limit used by the
     * increase and confirm checks.
     */
    private GoodValueOB valueOB=null;
    /**
     * Mirror of the quantity field; every handler reads the quantity from here rather than from
     * et_amount.
     */
    private TextView ditch_amount_title;
    private Button popSureBtn;
    /**
     * Must be called before show(): it inflates the view, fills it, wires every handler and
     * creates the Dialog. Any exception is logged and swallowed and this is still returned, in
     * which case dialog may stay null and show() does nothing.
     */
    @SuppressWarnings("deprecation")
    public AlertPromotionDialog builder() {
        try{
            // 获取Dialog布局
            popView = inflater.inflate(R.layout.layout_search_cate_buy_dialog, null);

            type_pop = (TextView) popView.findViewById(R.id.type_pop);
            type_pop.setText("已选择:");
            pop_goods_image  = (ImageView) popView.findViewById(R.id.pop_goods_image);
            // Shows the default product photo; onChangeImageListener replaces it as values are
            // picked.
            app.imageLoader.displayImage(popOB.photo, pop_goods_image);
            pop_goods_title  = (TextView) popView.findViewById(R.id.pop_goods_title);
            pop_goods_title.setText(popOB.goods_name);
            pop_price= (TextView) popView.findViewById(R.id.pop_price);
            pop_price.setText("¥"+popOB.price);
            pop_store= (TextView) popView.findViewById(R.id.pop_store);
            pop_store.setText("库存"+popOB.num+"件");
            popCancleRel = (RelativeLayout) popView.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) popView.findViewById(R.id.delete_pop_btn_image);
            linearFilterView=(LinearSearchFilterView)popView.findViewById(R.id.line_filter_content);
            linearFilterView.setFlowLayout(popOB);
            // From here on, selections come back through onChangecateListener and
            // onChangeImageListener.
            linearFilterView.setFilterListener(this);
            ditch_amount_title=(TextView)popView.findViewById(R.id.ditch_amount_title);


            popSureBtn=(Button)popView.findViewById(R.id.sure_btn);

            et_amount=(EditText)popView.findViewById(R.id.et_amount);
            // Keeps ditch_amount_title in step with the field, whether the text was typed or set
            // by code, so the setText calls below also pass through this watcher.
            et_amount.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //当EditView内容发生变化调用这个方法
                    String notesLenght=s.toString();
                    // The cursor is moved only when there is text, and after setText replaces the
                    // content it lands after the last digit.
                    if(!TextUtils.isEmpty(notesLenght)){
                        //光标移动到EditView文本框的最后面
                        et_amount.setSelection(notesLenght.length());
                    }
                    // An empty string is mirrored too, which later makes the confirm handler
                    // reject with the minimum-quantity message.
                    ditch_amount_title.setText(""+notesLenght);

                }
            });

            // Starts at the promotion's minimum; the watcher copies it to the title as well.
            et_amount.setText(""+listModel.small_num);
            ditch_amount_title.setText(""+listModel.small_num );
            btn_decrease=(Button)popView.findViewById(R.id.btn_decrease);
            // Decrease is gated by the selection: with two groups every value must be chosen, with
            // one group any null entry is also rejected, and with zero or more than two groups the
            // click does nothing.
            btn_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No effect until the filter view has reported a selection.
                    if(selectObject!=null){

                        if(selectObject.size()==2){
                            for (Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB ob =entry.getValue();

                                if(ob==null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            if(valueOB!=null){
                                // The quantity comes from the mirrored title; an empty value makes
                                // the click do nothing.
                                String currentNum = ditch_amount_title.getText().toString();
                                String stockNum = valueOB.num;

                                int stockN =Integer.parseInt(stockNum);
                                if(!TextUtils.isEmpty(currentNum)){
                                    int currentN =Integer.parseInt(currentNum);

                                    // The decrease floor here is 1, so the field can go below
                                    // small_num. Only confirm rejects that.
                                    if(currentN>1){

                                        currentN--;
                                        // Setting et_amount fires the watcher, which also updates
                                        // the title and cursor; the next two lines set the same
                                        // values directly.
                                        et_amount.setText(""+currentN);
                                        ditch_amount_title.setText(""+currentN );
                                        et_amount.setSelection((""+ currentN ).length());
                                    }
                                    else
                                        Toast.makeText(context,"不能小于1件",Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                // Shown when every group is chosen but the filter view supplied no
                                // spec value for the combination.
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();

                            }
                        }
                        else if(selectObject.size()==1){
                            L.e(TAG,"长度为1");
                            for (Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB ob =entry.getValue();

                                if(ob==null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                            if(valueOB!=null){
                                String currentNum = ditch_amount_title.getText().toString();
                                String stockNum = valueOB.num;

                                int stockN =Integer.parseInt(stockNum);
                                if(!TextUtils.isEmpty(currentNum)){
                                    int currentN =Integer.parseInt(currentNum);

                                    // The floor is the larger of 1 and small_num: with small_num
                                    // 5, a field of 5 shows the toast and a field of 6 drops to 5;
                                    // with small_num 0 the floor is 1.
                                    if(currentN>Math.max(1, listModel.small_num)){

                                        currentN--;
                                        et_amount.setText(""+currentN);
                                        ditch_amount_title.setText(""+currentN );
                                        et_amount.setSelection((""+ currentN ).length());
                                    }
                                    else
                                        Toast.makeText(context,"不能小于最小起购数",Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();

                            }
                        }

                    }
                }
            });

            btn_increase=(Button)popView.findViewById(R.id.btn_increase);
            // Increase uses the same gating as decrease, except that with zero or more than two
            // groups it prompts the shopper to choose the spec.
            btn_increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectObject!=null){


                        if(selectObject.size()==2){
                            for (Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB ob =entry.getValue();

                                if(ob==null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            if(valueOB!=null){
                                String currentNum = ditch_amount_title.getText().toString();
                                String stockNum = valueOB.num;

                                int stockN =Integer.parseInt(stockNum);
                                if(!TextUtils.isEmpty(currentNum)){
                                    int currentN =Integer.parseInt(currentNum);

                                    // The upper bound is the selected spec's stock: with stock 10,
                                    // a field of 9 becomes 10 and a field of 10 shows the stock
                                    // toast.
                                    if(currentN<stockN){
                                        currentN++;
                                        et_amount.setText(""+currentN);
                                        ditch_amount_title.setText(""+currentN );
                                        et_amount.setSelection((""+ currentN ).length());
                                    }
                                    else
                                        Toast.makeText(context,"不能大于库存数量",Toast.LENGTH_SHORT).show();
                                }

                            }else
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();


                        }else if(selectObject.size()==1){
                            L.e(TAG,"长度为1");
                            for (Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                                GoodAttrListOB ob =entry.getValue();

                                if(ob==null){
                                    Toast.makeText(context,"请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                            if(valueOB!=null){
                                String currentNum = ditch_amount_title.getText().toString();
                                String stockNum = valueOB.num;

                                int stockN =Integer.parseInt(stockNum);
                                if(!TextUtils.isEmpty(currentNum)){
                                    int currentN =Integer.parseInt(currentNum);

                                    if(currentN<stockN){
                                        currentN++;
                                        et_amount.setText(""+currentN);
                                        ditch_amount_title.setText(""+currentN );
                                        et_amount.setSelection((""+ currentN ).length());
                                    }
                                    else
                                        Toast.makeText(context,"不能大于库存数量",Toast.LENGTH_SHORT).show();
                                }

                            }else
                                Toast.makeText(context,"无此产品的规格参数",Toast.LENGTH_SHORT).show();

                        }
                        else{
                            Toast.makeText(context,"请选择规格参数",Toast.LENGTH_SHORT).show();

                        }

                    }

                }
            });


            // Closing through this button nulls dialog, so show() on this instance does nothing
            // afterwards until builder() runs again; dismiss() keeps the reference instead.
            popCancleRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null)
                        dialog.cancel();
                    dialog=null;
                }
            });

            // Confirm checks the selection and quantity, saves one purchase-list entry, refreshes
            // the model and the row, then closes.
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(linearFilterView!=null&&selectObject!=null){
                        if(selectObject.size()==2){
                            // Chosen values are joined in map iteration order, ids into attr_ids
                            // and names into attr_value, separated by ':'; parent ids 3 and 7 with
                            // names Red and XL give "3:7" and "Red:XL". onChangecateListener joins
                            // the same way, so its lookup finds the entry written here.
                            String attr_ids="";
                            String attr_value="";
                            boolean isO=true;
                            int positionFor=0;
                            for (Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {

                                GoodAttrListOB ob =entry.getValue();

                                if(ob!=null){

                                    // positionFor only moves from 0 to 1, so the first value gets
                                    // no separator and the next one gets ':'.
                                    if(positionFor==0){
                                        attr_ids+=ob.parent_attr_id;
                                        attr_value+=ob.name;
                                        positionFor++;
                                    }
                                    else if(positionFor==1){
                                        attr_ids+=":"+ob.parent_attr_id;
                                        attr_value+=":"+ob.name;
                                    }
                                }else{
                                    // Any group without a value aborts the whole save after naming
                                    // that group.
                                    Toast.makeText(context,"请选择"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                    isO=false;
                                    break;
                                }

                            }
                            if(!isO)
                                return;

                            // Without a spec value for the combination the click ends with no
                            // message.
                            if(valueOB!=null){

                                String currentNum = ditch_amount_title.getText().toString();
                                String stockNum = valueOB.num;

                                // An empty field counts as below the minimum.
                                if(TextUtils.isEmpty(currentNum)){
                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int currentN=Integer.parseInt(currentNum);
                                int stockN=Integer.parseInt(stockNum);
                                // The lower bound is the promotion's small_num, as in the
                                // single-attribute path below.
                                if(currentN<Math.max(1, listModel.small_num)){

                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Stock bound: with stock 10, a quantity of 10 is accepted and 11
                                // rejected.
                                if(currentN>stockN){
                                    Toast.makeText(context,"不能大于库存",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                CartBuyOB buyOB =new CartBuyOB();
                                buyOB.goods_id =listModel.goods_id;
                                buyOB.attr_ids=attr_ids;
                                buyOB.attr_value=attr_value;
                                buyOB.num=""+currentN;
                                // Any result other than -1 is treated as success; on -1 the
                                // handler ends with the dialog still open and no message.
                                int res =CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buyOB);
                                if(res!=-1){ //更新成功
                                    // listModel.num is refreshed from the purchase list before the
                                    // adapter is asked to rebind the stored row.
                                    filterData( listModel );
                                    if(promotionAdapter!=null){
                                        // Rebinds the row captured by setAdapterGetView into its
                                        // existing view, then notifies the adapter's listener;
                                        // both are skipped when setAdapterGetView was never
                                        // called.
                                        promotionAdapter.getView(position, finalView ,parent);
                                        promotionAdapter.listener.onLoginListener();
                                    }
                                    Toast.makeText(context,"添加进货单成功",Toast.LENGTH_SHORT).show();
                                    if(dialog!=null)
                                        dialog.cancel();
                                    dialog=null;
                                }

                            }

                        }
                        else if(selectObject.size()==1){

                            // A single group needs no separator. Here a null entry adds nothing
                            // instead of aborting, so attr_ids and attr_value can end up empty.
                            String attr_ids="";
                            String attr_value="";
                            for (Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {

                                GoodAttrListOB ob =entry.getValue();

                                if(ob!=null){

                                    attr_ids+=ob.parent_attr_id;
                                    attr_value+=ob.name;
                                }
                            }

                            if(valueOB!=null){

                                String currentNum = ditch_amount_title.getText().toString();
                                String stockNum = valueOB.num;

                                if(TextUtils.isEmpty(currentNum)){
                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int currentN=Integer.parseInt(currentNum);
                                int stockN=Integer.parseInt(stockNum);
                                // The lower bound here is the promotion's small_num.
                                if(currentN<listModel.small_num){
                                    Toast.makeText(context,"不能低于最小起购数",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if(currentN>stockN){
                                    Toast.makeText(context,"不能大于库存",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                CartBuyOB buyOB =new CartBuyOB();
                                buyOB.goods_id =listModel.goods_id;
                                buyOB.attr_ids=attr_ids;
                                buyOB.attr_value=attr_value;
                                buyOB.num=""+currentN;
                                int res =CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buyOB);
                                if(res!=-1){ //更新成功
                                    Toast.makeText(context,"添加进货单成功",Toast.LENGTH_SHORT).show();
                                    filterData( listModel );
                                    if(promotionAdapter!=null){
                                        promotionAdapter.getView(position, finalView ,parent);
                                        promotionAdapter.listener.onLoginListener();
                                    }

                                    if(dialog!=null)
                                        dialog.cancel();
                                    dialog=null;
                                }

                            }

                        }
                        else{
                            Toast.makeText(context,"请选择规格参数",Toast.LENGTH_SHORT).show();
                        }

                    }



                }
            });

            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(popView);
            // Width is five sixths of the screen, divided before multiplying: a 1080-pixel display
            // gives 1080/6 = 180, times 5 = 900, and a 1085-pixel display also gives 900.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    display.getWidth() / 6 * 5,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(params);
        }
        catch (Exception ex){
            L.e(TAG,"loadPopWindowData Error:"+ ex.getMessage());
        }

        return this;
    }
    /**
     * Editable quantity field; its text is mirrored into ditch_amount_title by the watcher set in
     * builder().
     */
    private EditText et_amount;
    private Button btn_decrease;
    private Button btn_increase;

    /**
     * 过滤列表数据 -- 主要是加载进货单数据
     */
    private void filterData( PromotionListModel listModel ){


        // Looks up the purchase-list entry by goods id through getCartBuyByArgsToGoodId, with the
        // attribute fields blank, and copies its count into listModel.num. An empty count becomes
        // 0, and when no entry is found listModel.num keeps its old value.
        if(listModel!=null){
            CartBuyOB buyOB = new CartBuyOB(  );
            buyOB.goods_id = listModel.goods_id;
            buyOB.attr_ids = "";
            buyOB.attr_value = "";
            CartBuyOB cartBuyOB=CartBuyUpdateUtils.getInstance(context).getCartBuyByArgsToGoodId( buyOB );
            if(cartBuyOB!=null){
                String num =cartBuyOB.num;
                listModel.num = Integer.parseInt(TextUtils.isEmpty(num)?"0":num);
            }
        }

    }

    /**
     * 是否允许用户取消响应事件
     * @param isCancle
     * @return
     */
    public AlertPromotionDialog setCancelable(boolean isCancle){
        // Does nothing when builder() has not created the dialog or a close button has nulled it.
        if(dialog!=null){
            dialog.setCancelable(isCancle);
        }
        return this;
    }

    /**
     * 是否允许点击取消响应事件
     * @param isCancle
     * @return
     */
    public AlertPromotionDialog setCancleAble(boolean isCancle){

        // Unlike setCancelable there is no null check, so this must follow a successful builder()
        // and come before any close that nulls dialog.
        dialog.setCancelable(isCancle);
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Does nothing if dialog is null, either before builder() or after a close button has
        // cleared it.
        if(dialog!=null)
            dialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Cancels but keeps the Dialog reference, so a later show() reopens the same view with its
        // current state.
        if(dialog!=null)
            dialog.cancel();
    }


    @Override
    public void onChangeImageListener(String id_url) {
        // Guards against a callback that arrives before builder() has found the image view.
        if(app != null && pop_goods_image != null){
            app.imageLoader.displayImage(id_url,pop_goods_image);
        }
    }

    @Override
    public void onChangecateListener(Map<String, GoodAttrListOB> map,GoodValueOB goodValueOB) {

        // The map and the spec value are stored before any check, so the button handlers always
        // see the latest callback, even a partial selection.
        selectObject=map;
        String textNames="";
        valueOB=goodValueOB;
        if(selectObject!=null){

            // Two groups: stock and quantity are refreshed only when every group has a value; a
            // partial selection only updates the label.
            if(selectObject.size()==2){

                L.e(TAG,"长度为2");
                boolean allSelected=true;//判断是否参数都选择了
                String pidId="";
                String order_goodsIDs="";
                int posit=0;
                for (Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {

                    GoodAttrListOB ob =entry.getValue();

                    if(ob==null){

                        L.e(TAG,"key:"+entry.getKey());
                        allSelected=false;
                    }
                    else{
                        // posit advances on the first non-null value, so when the first group is
                        // empty and the second is XL, textNames is "XL" with no leading separator.
                        if(posit==0){
                            pidId+=ob.parent_attr_id;
                            textNames+=ob.name;
                            order_goodsIDs+=ob.name;
                            posit++;
                        }
                        else if(posit==1){
                            pidId+=":"+ob.parent_attr_id;
                            textNames+=":"+ob.name;
                            order_goodsIDs+=":"+ob.name;
                        }
                        L.e(TAG,"key:"+entry.getKey()+" - value:"+ ob.toString());
                    }
                }

                if(allSelected&&goodValueOB!=null){
                    //加载数据
                    L.e(TAG,""+goodValueOB.toString());
                    // The stock label switches from the product total to this combination's stock.
                    pop_store.setText("库存"+goodValueOB.num+"件");

                    //获取进货单数据 判断是否存在
                    CartBuyOB buyOBl=new CartBuyOB();
                    buyOBl.goods_id=listModel.goods_id;
                    buyOBl.attr_ids=pidId;
                    buyOBl.attr_value=order_goodsIDs;
                    // Looks for an existing purchase-list entry for this exact combination, using
                    // the same ':'-joined keys that the confirm handler writes.
                    CartBuyOB cartBuyOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs( buyOBl );

                    if(cartBuyOB!=null){
                        String value=cartBuyOB.num;
                        if(!TextUtils.isEmpty(value)){
                            int buyNum = Integer.parseInt( value );
                            String store =goodValueOB.num;
                            if(!TextUtils.isEmpty(store)){
                                int storeNum =Integer.parseInt(store);
                                // A saved count above stock only triggers a warning; that count is
                                // still loaded into the field, and confirm will then reject it.
                                if(buyNum>storeNum) {
                                    Toast.makeText(context,"库存不足,请重新选购数量",Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        // The field is prefilled with the saved count when one exists, otherwise
                        // with the promotion minimum.
                        et_amount.setText(""+cartBuyOB.num);
                        ditch_amount_title.setText(""+cartBuyOB.num);
                    }else{
                        et_amount.setText(""+listModel.small_num);
                        ditch_amount_title.setText(""+listModel.small_num);
                    }

                }

            }else if(selectObject.size()==1){
                L.e(TAG,"长度为1");
                String pid="";
                String order_goodsIDs="";
                // Unlike the two-group branch, no completeness check gates the refresh below; only
                // a non-null goodValueOB matters.
                for (Map.Entry<String, GoodAttrListOB> entry : selectObject.entrySet()) {
                    GoodAttrListOB ob =entry.getValue();
                    if(ob!=null){
                        textNames+=ob.name;
                        pid+=ob.parent_attr_id;
                        order_goodsIDs+=ob.name;


                        L.e(TAG,"key:"+entry.getKey()+" - value:"+ ob.toString());
                    }

                }

                if(goodValueOB!=null){
                    //加载另外的数据
                    L.e(TAG,""+goodValueOB.toString());
                    pop_store.setText("库存"+goodValueOB.num+"件");

                    //获取进货单数据 判断是否存在
                    CartBuyOB buyOBl=new CartBuyOB();
                    buyOBl.goods_id=listModel.goods_id;
                    buyOBl.attr_ids= pid;
                    buyOBl.attr_value= order_goodsIDs;
                    CartBuyOB cartBuyOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs( buyOBl );

                    if(cartBuyOB!=null){
                        String value=cartBuyOB.num;
                        if(!TextUtils.isEmpty(value)){
                            int buyNum = Integer.parseInt( value );
                            String store =goodValueOB.num;
                            if(!TextUtils.isEmpty(store)){
                                int storeNum =Integer.parseInt(store);
                                if(buyNum>storeNum) {
                                    Toast.makeText(context,"库存不足,请重新选购数量",Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        et_amount.setText(""+cartBuyOB.num);
                        ditch_amount_title.setText(""+cartBuyOB.num);
                    }else{
                        et_amount.setText(""+listModel.small_num);
                        ditch_amount_title.setText(""+listModel.small_num);
                    }

                }
            }else{
                // Reached for an empty map and for any size above two: the default photo and stock
                // from popOB are shown again.
                L.e(TAG,"长度为0");
                app.imageLoader.displayImage(popOB.photo, pop_goods_image);
                pop_store.setText("库存"+popOB.num+"件");
            }

        }

        // Replaces the label with the joined names, which clears it when nothing is selected or
        // the map is null.
        type_pop.setText("" + textNames );

    }

    private PromotionAdapter promotionAdapter;
    private int position;
    private ViewGroup parent;
    private View finalView;

    /**
     * Captures the list row that opened this dialog, so a successful confirm can call getView
     * again with the same position, view and parent.
     */
    public void setAdapterGetView(int pos, View view, ViewGroup group, PromotionAdapter promotionAdapter_) {

        position=pos;
        parent=group;
        finalView=view;
        promotionAdapter=promotionAdapter_;
    }
}
