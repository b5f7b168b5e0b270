/*
 * Shows a popup where the user picks a product's spec attributes and a quantity, then writes that
 * quantity into the local purchase list through CartBuyUpdateUtils. The constructor captures the
 * context, App, inflater and display, and builder() inflates the layout, fills the header from
 * popOB, wires every listener and creates the Dialog, so builder() must run before show().
 * LinearSearchFilterView reports each spec choice through onChangecateListener, which stores the
 * attribute map and matching value object in selectObject and valueOB. The minus, plus and submit
 * handlers all read that shared state and the quantity mirrored in ditch_amount_title. After a
 * successful submit, the adapter row passed to setAdapterGetView is redrawn and the adapter's
 * listener is notified.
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
import com.ixvanex.elec.pandemimi.adapter.DitchAdapter;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

/**
 * Acts as the filter view's listener, so spec clicks and image changes inside the popup arrive
 * here rather than at the caller.
 */
public class AlertDitchDialog implements LinearSearchFilterView.FilterListener {

    /**
     * Created at the end of builder(); the cancel button and a successful submit set it back to
     * null, after which show, dismiss and setCancelable do nothing.
     */
    private Dialog dialog;
    private Context context;
    private App app;
    private View popView;
    private RelativeLayout popCancleRel;
    private LinearSearchFilterView linearFilterView;
    private Display display;
    private LinearLayout dialogLayout;
    private Button btn_decrease;
    private Button btn_increase;
    private EditText et_amount;
    private TextView ditch_amount_title;
    private Button popSureBtn;
    private ImageView popCancleImage;
    private TextView type_pop;
    private ImageView pop_goods_image;
    private TextView pop_price;
    private TextView pop_goods_title;
    private TextView pop_store;
    /**
     * Stays null until the filter view first calls onChangecateListener; until then the minus,
     * plus and submit handlers return without doing anything.
     */
    private Map<String, GoodAttrListOB> selectObject=null;
    /**
     * The spec value matching the current selection; its num field is the stock that bounds the
     * quantity.
     */
    private GoodValueOB valueOB=null;
    private static final String TAG="AlertCateDialog.class";
    private LayoutInflater inflater;
    private GoodsPopOB popOB;
    private DitchSaleOB ditchSaleOB;
    /**
     * The four fields below are the adapter row handed over by setAdapterGetView; after a
     * successful submit they are used to redraw that one row.
     */
    private int position;
    private DitchAdapter ditchAdapter;
    private View finalView;
    private ViewGroup parent;

    public AlertDitchDialog(Context context, DitchSaleOB ditchSaleOB, GoodsPopOB popOB){
        this.context=context;
        this.popOB=popOB;
        this.ditchSaleOB=ditchSaleOB;
        // Casting the application context requires the app's Application class to be App,
        // otherwise this throws ClassCastException before any view is built.
        app = ((App) context.getApplicationContext());
        inflater = LayoutInflater.from(context);
        //获取当前窗口的宽度
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept only so that builder() can size the popup relative to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Everything inside the try is logged and swallowed on failure, and this is still returned; a
     * failed build leaves dialog null, so a later show() is silently a no-op.
     */
    public AlertDitchDialog builder() {
        try {
            // 获取Dialog布局
            popView = inflater.inflate(R.layout.layout_search_cate_buy_dialog, null);
            //标题，已选择:
            type_pop=(TextView)popView.findViewById(R.id.type_pop);
            // Placeholder label; onChangecateListener replaces it with the selected attribute
            // names.
            type_pop.setText("已选择:");
            //图片
            pop_goods_image=(ImageView)popView.findViewById(R.id.pop_goods_image);
            app.imageLoader.displayImage(popOB.photo,pop_goods_image);
            //商品标题
            pop_goods_title=(TextView)popView.findViewById(R.id.pop_goods_title);
            pop_goods_title.setText(popOB.goods_name);
            //商品价格
            pop_price=(TextView)popView.findViewById(R.id.pop_price);
            pop_price.setText("¥"+popOB.price);
            //商品库存
            pop_store=(TextView)popView.findViewById(R.id.pop_store);
            // Whole-product stock from popOB; onChangecateListener overwrites it with the stock of
            // the chosen spec once a complete selection exists.
            pop_store.setText("库存"+popOB.num+"件");
            //取消按钮
            popCancleRel=(RelativeLayout) popView.findViewById(R.id.delete_pop_btn);
            //取消的图标
            popCancleImage=(ImageView) popView.findViewById(R.id.delete_pop_btn_image);
            //筛选内容
            linearFilterView=(LinearSearchFilterView)popView.findViewById(R.id.line_filter_content);
            linearFilterView.setFlowLayout(popOB);
            linearFilterView.setFilterListener(this);
            //数量标题
            ditch_amount_title=(TextView) popView.findViewById(R.id.ditch_amount_title);

            //加入进货单
            popSureBtn=(Button)popView.findViewById(R.id.sure_btn);
            //购买数量
            et_amount=(EditText) popView.findViewById(R.id.et_amount);
            // Copies every edit of the amount box into ditch_amount_title, which is the text the
            // minus, plus and submit handlers actually parse. Clearing the box clears the title
            // too, and those handlers then skip their count logic.
            et_amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String et_temp = editable.toString();
                    if (!TextUtils.isEmpty(et_temp)) {
                        // Keeps the cursor at the end after each edit; skipped for empty text
                        // because there is nothing to place it after.
                        et_amount.setSelection(et_temp.length());
                    }
                    ditch_amount_title.setText("" + et_temp);
                }
            });
            // The starting quantity is the minimum order count. Because this runs after the
            // watcher is attached, the watcher already copies it into the title; for example,
            // small_num 5 puts "5" in both views.
            et_amount.setText(ditchSaleOB.small_num+"");
            ditch_amount_title.setText(""+ditchSaleOB.small_num);
            //减少数量
            btn_decrease=(Button)popView.findViewById(R.id.btn_decrease);
            // Decrements the quantity by one, but only when every attribute in the current
            // selection is chosen and a spec value exists; otherwise it shows a toast and stops.
            btn_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selectObject==null) return;
                    // With two attributes, any entry whose value is still null means that
                    // attribute is unpicked; the toast names its key and nothing changes.
                    if(selectObject.size()==2){
                        for(Map.Entry<String,GoodAttrListOB> entry :selectObject.entrySet()){
                            GoodAttrListOB attrListOB=entry.getValue();
                            if(attrListOB!=null){
                            }else{
                                Toast.makeText(context, "请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if(valueOB==null){
                            Toast.makeText(context, "无此产品的规格参数",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String amount = ditch_amount_title.getText().toString();
                        int store = Integer.parseInt(valueOB.num);
                        if (!TextUtils.isEmpty(amount)) {
                            // parseInt needs the title to hold plain integer digits; the watcher
                            // guarantees it mirrors the box, so whatever the box accepts reaches
                            // here.
                            int atcount = Integer.parseInt(amount);
                            //数量减一
                            if (atcount <= 1) {
                                Toast.makeText(context, "不能小于1件", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            atcount--;
                            // Writing the box also fires the watcher, which updates the title; the
                            // selection call then puts the cursor after the new digits.
                            et_amount.setText(atcount + "");
                            ditch_amount_title.setText(atcount + "");
                            et_amount.setSelection((atcount + "").length());
                        }
                    }else if(selectObject.size()==1){
                        L.e(TAG,"长度为1");
                        for(Map.Entry<String,GoodAttrListOB> entry :selectObject.entrySet()){
                            GoodAttrListOB attrListOB=entry.getValue();
                            if(attrListOB!=null){
                            }else{
                                Toast.makeText(context, "请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if(valueOB!=null){
                            String amount = ditch_amount_title.getText().toString();
                            int store = Integer.parseInt(valueOB.num);
                            if (!TextUtils.isEmpty(amount)) {
                                int atcount = Integer.parseInt(amount);
                                //数量减一
                                if (atcount <= Math.max(1, ditchSaleOB.small_num)) {
                                    Toast.makeText(context, "不能小于最小起购数", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                atcount--;
                                et_amount.setText(atcount + "");
                                ditch_amount_title.setText(atcount + "");
                                et_amount.setSelection((atcount + "").length());
                            }
                        }else{
                            Toast.makeText(context, "无此产品的规格参数",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            //增加数量
               btn_increase=(Button)popView.findViewById(R.id.btn_increase);
              // Increments the quantity, capped by the selected spec's stock parsed from
              // valueOB.num; this requires that string to be an integer, or parseInt throws inside
              // the click.
              btn_increase.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if(selectObject==null) return;
                      if(selectObject.size()==2){
                          for(Map.Entry<String,GoodAttrListOB> entry :selectObject.entrySet()){
                              GoodAttrListOB attrListOB=entry.getValue();
                              if(attrListOB!=null){
                              }else{
                                  Toast.makeText(context, "请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                  return;
                              }
                          }
                          if(valueOB==null){
                              Toast.makeText(context, "无此产品的规格参数",Toast.LENGTH_SHORT).show();
                              return;
                          }
                          String amount = ditch_amount_title.getText().toString();
                          int store = Integer.parseInt(valueOB.num);
                          if (!TextUtils.isEmpty(amount)) {
                              int atcount = Integer.parseInt(amount);
                              //数量加一
                              if (atcount >= store) {
                                  Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                  return;
                              }
                              atcount++;
                              et_amount.setText(atcount + "");
                              ditch_amount_title.setText(atcount + "");
                              et_amount.setSelection((atcount + "").length());
                          }
                      }else if(selectObject.size()==1){
                          L.e(TAG,"长度为1");
                          for(Map.Entry<String,GoodAttrListOB> entry :selectObject.entrySet()){
                              GoodAttrListOB attrListOB=entry.getValue();
                              if(attrListOB!=null){
                              }else{
                                  Toast.makeText(context, "请选择:"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                  return;
                              }
                          }
                          if(valueOB==null){
                              Toast.makeText(context, "无此产品的规格参数",Toast.LENGTH_SHORT).show();
                              return;
                          }
                          String amount = ditch_amount_title.getText().toString();
                          int store = Integer.parseInt(valueOB.num);
                          if (!TextUtils.isEmpty(amount)) {
                              int atcount = Integer.parseInt(amount);
                              //数量加一
                              if (atcount >= store) {
                                  Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                  return;
                              }
                              atcount++;
                              et_amount.setText(atcount + "");
                              ditch_amount_title.setText(atcount + "");
                              et_amount.setSelection((atcount + "").length());
                          }
                      }else{
                         // Reached when the selection map is empty or holds more than two
                         // attributes.
                         Toast.makeText(context, "请选择规格参数",Toast.LENGTH_SHORT).show();
                      }
                  }
              });
            //取消
            popCancleRel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Nulling the field after cancelling makes later show() and dismiss() calls on
                    // this object do nothing.
                    if(dialog!=null)dialog.cancel();
                    dialog=null;
                }
            });
            //提交
            popSureBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Returns silently when the filter view was never found or no selection has
                    // arrived yet.
                    if(linearFilterView==null)return;//没有数据
                    if(selectObject==null){
                        return;
                    }
                    // Builds colon-joined attribute ids and names in the map's iteration order;
                    // for example, picks with ids 3 and 7 named "Red" and "L" give "3:7" and
                    // "Red:L". Any null entry aborts with a toast naming its key.
                    if(selectObject.size()==2){
                        int i=0;
                        String goodsValues="";
                        String goodsValue="";
                        for(Map.Entry<String,GoodAttrListOB> entry :selectObject.entrySet()){
                            GoodAttrListOB attrListOB=entry.getValue();
                            if(attrListOB!=null){
                                if (i == 0) {
                                    i++;
                                    goodsValues = goodsValues + attrListOB.parent_attr_id;
                                    goodsValue = goodsValue + attrListOB.name;
                                } else if (i == 1) {
                                    goodsValues = goodsValues + ":" + attrListOB.parent_attr_id;
                                    goodsValue = goodsValue + ":" + attrListOB.name;
                                }
                            }else{
                                Toast.makeText(context, "请选择"+entry.getKey(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // With no matching spec value the submit quietly does nothing and the
                        // dialog stays open.
                        if(valueOB==null) return;
                        String amount = ditch_amount_title.getText().toString();
                        String store=valueOB.num;
                        // Empty amount text is ignored here, since Integer.parseInt throws on
                        // empty text.
                        if(TextUtils.isEmpty(amount)) return;
                        int atcount = Integer.parseInt(amount);
                        int ac = Integer.parseInt(store);
                        // The lower bound is the minimum order quantity, as in the one-attribute
                        // branch below.
                        if(atcount<Math.max(1, ditchSaleOB.small_num)) {
                            Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(atcount>ac){
                            Toast.makeText(context, "不能大于库存", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //更新数据库
                        CartBuyOB ob=new CartBuyOB();
                        ob.goods_id=ditchSaleOB.goods_id;
                        ob.attr_ids=goodsValues;
                        ob.attr_value=goodsValue;
                        ob.num=""+atcount;
                        // The quantity is stored as a string on a fresh record keyed by goods id
                        // plus the attribute id and name strings; a result of -1 stops here with
                        // no toast and leaves the dialog open.
                        long updateNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(ob);
                        if(updateNum==-1)return;
                        // cart_num must be refreshed before the row is redrawn, so that getView
                        // renders the updated purchase-list count.
                        filterData(ditchSaleOB);
                        if(ditchAdapter!=null){
                            // Re-binding with the saved row arguments redraws that row in place;
                            // the adapter's listener field must be set, because it is called
                            // without a null check.
                            ditchAdapter.getView(position,finalView,parent);
                            ditchAdapter.listener.onLoginListener();
                        }
                        Toast.makeText(context, "添加进货单成功", Toast.LENGTH_SHORT).show();
                        if(dialog!=null)dialog.cancel();
                        dialog=null;
                        return;
                    }else if(selectObject.size()==1){
                        //规格参数只有一个
                        String goodsValues="";
                        String goodsValue="";
                        for(Map.Entry<String,GoodAttrListOB> entry :selectObject.entrySet()){
                            GoodAttrListOB attrListOB=entry.getValue();
                            if(attrListOB!=null){
                                goodsValues = goodsValues + attrListOB.parent_attr_id;
                                goodsValue = goodsValue + attrListOB.name;
                            }
                        }
                        if(valueOB!=null){
                            String amount = ditch_amount_title.getText().toString();
                            String store=valueOB.num;
                            if(TextUtils.isEmpty(amount)) return;
                            int atcount = Integer.parseInt(amount);
                            int ac = Integer.parseInt(store);
                            // This branch's lower bound is small_num itself, with no floor of 1;
                            // for example, small_num 3 refuses 2 and accepts 3.
                            if(atcount<ditchSaleOB.small_num) {
                                Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(atcount>ac){
                                Toast.makeText(context, "不能大于库存", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //更新数据库
                            CartBuyOB ob=new CartBuyOB();
                            ob.goods_id=ditchSaleOB.goods_id;
                            ob.attr_ids=goodsValues;
                            ob.attr_value=goodsValue;
                            ob.num=""+atcount;
                            // Same update and failure rule as the two-attribute path; after
                            // success the row refresh and the closing of the dialog follow in the
                            // same order.
                            long updateNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(ob);
                            if(updateNum==-1)return;
                            Toast.makeText(context, "添加进货单成功", Toast.LENGTH_SHORT).show();
                            filterData(ditchSaleOB);
                            if(ditchAdapter!=null){
                                ditchAdapter.getView(position,finalView,parent);
                                ditchAdapter.listener.onLoginListener();
                            }
                            if(dialog!=null)dialog.cancel();
                            dialog=null;
                        }
                    }else{
                        Toast.makeText(context, "请选择规格参数", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The Dialog is created last, after all views and listeners are wired; the cancel and
            // submit handlers read the field when they run, not when they are attached.
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(popView);
            // 调整dialog背景大小
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    display.getWidth() / 6 * 5,ViewGroup.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(params);
        } catch (Exception e) {
           L.e(TAG,"loadPopWindowData Error:"+e.getMessage());
        }
        return this;
    }

    /**
     * 从进货单中读取该商品已加入的数量
     * @param ditchSaleOB
     */
    private void filterData( DitchSaleOB ditchSaleOB){
        // Looks up the product by goods id alone, with empty attribute strings, and writes the
        // stored count into the passed object's cart_num; an empty stored num counts as 0, and a
        // missing record leaves cart_num unchanged.
        if(ditchSaleOB!=null){
            CartBuyOB ob=new CartBuyOB();
            ob.goods_id=ditchSaleOB.goods_id;
            ob.attr_ids="";
            ob.attr_value="";
            CartBuyOB buyOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgsToGoodId(ob);
            if(buyOB!=null){
                String num=buyOB.num;
                ditchSaleOB.cart_num=Integer.parseInt(TextUtils.isEmpty(num)?"0":num);
            }
        }
    }


    /**
     * Null-safe, so it may be called before builder() or after the dialog was closed.
     */
    public AlertDitchDialog setCancelable(boolean cancel) {
        if(dialog!=null)dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Dereferences dialog directly, so it may only be called after builder() succeeded and before
     * the dialog is closed.
     */
    public AlertDitchDialog setCancleAble(boolean cancle) {
        dialog.setCancelable(cancle);
        return this;
    }


    /*
     * 显示对话框
     */
    public void show() {
        if(dialog!=null)dialog.show();
    }

    /**
     * 取消对话框
     */
    public void dismiss(){
        // Cancels without clearing the field, so show() can display the same dialog again
        // afterwards.
        if(dialog!=null)dialog.cancel();
    }

    /**
     * 图片的监听事件
     * @param imageUrl
     */
    @Override
    public void onChangeImageListener(String imageUrl) {
        // Ignores image changes that arrive before the header image view has been found.
        if(app==null||pop_goods_image==null) return;
        app.imageLoader.displayImage(imageUrl,pop_goods_image);
    }

    /**
     * 规格参数的点击事件
     * @param map
     * @param goodValueOB
     */
    @Override
    public void onChangecateListener(Map<String, GoodAttrListOB> map, GoodValueOB goodValueOB) {
        // Stores the map and value object before any checks, so the click handlers always see the
        // latest selection, even an incomplete one. goodsValues collects names for the header
        // label, goodsName collects attribute ids, and goodsValue collects names for the database
        // lookup.
        String goodsValues="";
        String goodsName="";
        String goodsValue="";
        selectObject=map;
        valueOB=goodValueOB;
        if(map!=null){
            if(map.size()==2){
                L.e(TAG,"长度为2");
                // isSelect turns true when any attribute is still null; in that case the stock
                // text and the quantity are left untouched.
                boolean isSelect=false;
                int j=0;
                for(Map.Entry<String,GoodAttrListOB> entry :map.entrySet()){
                    GoodAttrListOB attrListOB=entry.getValue();
                    if(attrListOB!=null){
                        if (j == 0) {
                            // For picks named "Red" and "L" with ids 3 and 7, the label becomes
                            // "Red:L", the id key "3:7" and the name key "Red:L".
                            goodsValues = goodsValues + attrListOB.name;
                            j++;
                            goodsName = goodsName + attrListOB.parent_attr_id;
                            goodsValue = goodsValue + attrListOB.name;
                        } else if (j == 1) {
                            goodsValues = goodsValues + ":" + attrListOB.name;
                            goodsName = goodsName + ":" + attrListOB.parent_attr_id;
                            goodsValue = goodsValue + ":" + attrListOB.name;
                        }
                        L.e(TAG,"key:"+entry.getKey()+" - value:"+attrListOB.toString());
                    }else{
                        L.e(TAG,"key:"+entry.getKey());
                        isSelect=true;
                    }
                }
                if(!isSelect){
                    if(goodValueOB!=null){
                        L.e(TAG,""+goodValueOB.toString());
                        pop_store.setText("库存"+goodValueOB.num+"件");
                        //查询出购物车此件商品已经加入的数量
                        CartBuyOB ob=new CartBuyOB();
                        ob.goods_id=ditchSaleOB.goods_id;
                        ob.attr_ids=goodsName;
                        ob.attr_value=goodsValue;
                        // When the purchase list already has this exact spec, the quantity box
                        // shows the stored count; otherwise it resets to the minimum order count.
                        CartBuyOB buyOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(ob);
                        if(buyOB!=null){
                            String num1 = buyOB.num;
                            if(!TextUtils.isEmpty(num1)){
                                int num = Integer.parseInt(num1);
                                String store_num=goodValueOB.num;
                                //当前库存不足时提示
                                if(!TextUtils.isEmpty(store_num)){
                                    int store=Integer.parseInt(store_num);
                                    // The warning does not cap the quantity; for example, a stored
                                    // 12 against a stock of 10 shows the toast and still fills the
                                    // box with 12.
                                    if(num>store){
                                        Toast.makeText(context, "库存不足,请重新选购数量", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            et_amount.setText(buyOB.num+"");
                            ditch_amount_title.setText(buyOB.num+"");
                        }else{
                            et_amount.setText(ditchSaleOB.small_num+"");
                            ditch_amount_title.setText(ditchSaleOB.small_num+"");
                        }

                    }
                }
            }else if(map.size()==1){
                L.e(TAG,"长度为1");
                // With one attribute, a null entry is not flagged; the strings stay empty and the
                // lookup still runs whenever a spec value is present.
                for(Map.Entry<String,GoodAttrListOB> entry :map.entrySet()){
                    GoodAttrListOB attrListOB=entry.getValue();
                    if(attrListOB!=null){
                        goodsValues = goodsValues + attrListOB.name;
                        goodsName = goodsName + attrListOB.parent_attr_id;
                        goodsValue = goodsValue + attrListOB.name;
                        L.e(TAG,"key:"+entry.getKey()+" - value:"+attrListOB.toString());
                    }
                }
                if(goodValueOB!=null){
                    L.e(TAG,""+goodValueOB.toString());
                    pop_store.setText("库存"+goodValueOB.num+"件");
                    //查询出购物车此件商品已经加入的数量
                    CartBuyOB ob=new CartBuyOB();
                    ob.goods_id=ditchSaleOB.goods_id;
                    ob.attr_ids=goodsName;
                    ob.attr_value=goodsValue;
                    CartBuyOB buyOB = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(ob);
                    if(buyOB!=null){
                        String num1 = buyOB.num;
                        if(!TextUtils.isEmpty(num1)){
                            int num = Integer.parseInt(num1);
                            String store_num=goodValueOB.num;
                            //当前库存不足时提示
                            if(!TextUtils.isEmpty(store_num)){
                                int store=Integer.parseInt(store_num);
                                if(num>store){
                                    Toast.makeText(context, "库存不足,请重新选购数量", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        et_amount.setText(buyOB.num+"");
                        ditch_amount_title.setText(buyOB.num+"");
                    }else{
                        et_amount.setText(ditchSaleOB.small_num+"");
                        ditch_amount_title.setText(ditchSaleOB.small_num+"");
                    }
                }
            }else{
                // Covers an empty map or one with more than two entries: the header falls back to
                // the whole product's image and stock.
                L.e(TAG,"长度为0");
                app.imageLoader.displayImage(popOB.photo,pop_goods_image);
                pop_store.setText("库存"+popOB.num+"件");
            }

        }

        // Runs even when the map is null, which sets the header label to an empty string.
        type_pop.setText(""+goodsValues);
    }

    /**
     * Must be called before a submit for the row refresh to happen; without it ditchAdapter stays
     * null and the submit skips the redraw and the listener call.
     */
    public void setAdapterGetView(int position, View convertView, ViewGroup parent, DitchAdapter ditchAdapter) {
        this.position=position;
        this.parent=parent;
        this.finalView=convertView;
        this.ditchAdapter=ditchAdapter;
    }
}
