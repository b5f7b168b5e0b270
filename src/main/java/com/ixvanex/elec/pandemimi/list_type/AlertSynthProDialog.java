/*
 * Shows a product's option picker as a dialog sized to five sixths of the screen width, lets the
 * user choose attribute values and a quantity, and saves the choice as a purchase-list row through
 * CartBuyUpdateUtils. The constructor only stores inputs; builder inflates the layout, fills the
 * header from the GoodsPopOB, wires the listeners and creates the Dialog, and it must run before
 * show. LinearSearchFilterView reports each selection change through onChangecateListener, which
 * stores the selection map and the matched GoodValueOB in fields that the quantity buttons and the
 * confirm button read later. The quantity is held in two views kept in step, and the title view is
 * the one every check reads. After a successful save the dialog refreshes the sale item's cart
 * count and, if setAdapterGetView was called, redraws the adapter row.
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
import com.ixvanex.elec.pandemimi.adapter.SynthProAdapter;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.LinearSearchFilterView;

import java.util.Map;

public class AlertSynthProDialog implements LinearSearchFilterView.FilterListener{
    private static final String TAG = "AlertCateDialog.class";
    private Context context;
    /**
     * Created in builder. The close button and a successful confirm cancel it and set it to null,
     * after which show, dismiss and setCancelable do nothing.
     */
    private Dialog dialog;
    /**
     * Only its width is used, to size the dialog in builder.
     */
    private Display display;
    private LayoutInflater inflater;
    /**
     * Application object whose imageLoader loads product photos into pop_goods_image.
     */
    private App app;

    //联动view
    private ImageView pop_goods_image;  //产品图片
    private TextView pop_goods_title;   //产品标题
    private RelativeLayout popCancleRel;  //取消按钮
    private ImageView popCancleImage;   //取消按钮
    private TextView pop_price; //当前商品的价格
    private TextView pop_store; //当前商品的库存
    private TextView type_pop;  //当前选择的商品/规格
    /**
     * Read as the current quantity by both quantity buttons and by the confirm button. The text
     * watcher on et_amount copies every edit into it.
     */
    private TextView ditch_amount_title;    //当前的数量标题
    private LinearLayout dialogLayout;  //各种数量规格的线性布局
    private LinearSearchFilterView linearFilterView;

    private Button btn_decrease;    //减少数量的按钮
    private Button btn_increase;    //增加数量的按钮
    private Button popSureBtn;  //底部的按钮
    private EditText et_amount; //显示的数量
    /**
     * position, parent and finalView are the arguments passed again to synthProAdapter.getView
     * after a successful save. Only setAdapterGetView sets these three and the adapter.
     */
    private int position;
    private ViewGroup parent;
    private View finalView;
    private SynthProAdapter synthProAdapter;

    /**
     * Product data shown in the header: photo, name, price and stock. It is also the fallback when
     * the selection becomes empty.
     */
    private GoodsPopOB popOB;
    private View popView;

    /**
     * Maps each attribute group key to the chosen option, with a null value for a group not chosen
     * yet. It is replaced on every onChangecateListener call, and while it is null the quantity
     * and confirm buttons do nothing.
     */
    private Map<String, GoodAttrListOB> selectObject = null;    //选择的内容
    /**
     * The spec matched to the current selection. Its num string is the stock limit, which the
     * buttons parse with Integer.parseInt.
     */
    private GoodValueOB valueOB = null; //确定规格参数

    /**
     * Sale item that supplies goods_id for saved rows, the minimum order quantity small_num, and
     * the cart_num that filterData updates.
     */
    private DitchSaleOB ditchSaleOB;

    /**
     * Stores the inputs and looks up the default display. No views or dialog exist until builder
     * runs.
     */
    public AlertSynthProDialog(Context context, DitchSaleOB ditchSaleOB, GoodsPopOB obj) {
        this.context = context;
        this.popOB = obj;
        this.ditchSaleOB = ditchSaleOB;
        this.app = (App) context.getApplicationContext();
        inflater = LayoutInflater.from(context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout and wires every view. The header uses popOB, while the starting quantity
     * comes from ditchSaleOB.small_num. Returns this even when an exception stops the build, so a
     * chained show() does nothing if the Dialog was never created.
     */
    public AlertSynthProDialog builder() {

        try {
            // 获取Dialog布局
            popView = inflater.inflate(R.layout.layout_search_cate_buy_dialog, null);
            type_pop = (TextView) popView.findViewById(R.id.type_pop);
            // onChangecateListener later replaces this prefix with only the joined option names.
            type_pop.setText("已选择:");
            //产品图片
            pop_goods_image = (ImageView) popView.findViewById(R.id.pop_goods_image);
            app.imageLoader.displayImage(popOB.photo, pop_goods_image);

            //产品标题
            pop_goods_title = (TextView) popView.findViewById(R.id.pop_goods_title);
            pop_goods_title.setText(popOB.goods_name);

            //产品价格
            pop_price = (TextView) popView.findViewById(R.id.pop_price);
            pop_price.setText("¥" + popOB.price);

            //产品库存
            pop_store = (TextView) popView.findViewById(R.id.pop_store);
            // The stock label starts from the product and is replaced by the matched spec's num
            // once the filter view reports one.
            pop_store.setText("库存" + popOB.num + "件");

            //取消按钮
            popCancleRel = (RelativeLayout) popView.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) popView.findViewById(R.id.delete_pop_btn_image);

            //产品规格
            linearFilterView = (LinearSearchFilterView) popView.findViewById(R.id.line_filter_content);
            linearFilterView.setFlowLayout(popOB);
            // Registering this object makes the filter view call onChangecateListener and
            // onChangeImageListener as the user picks options.
            linearFilterView.setFilterListener(this);

            //产品数量
            ditch_amount_title = (TextView) popView.findViewById(R.id.ditch_amount_title);

            //确定
            popSureBtn = (Button) popView.findViewById(R.id.sure_btn);

            //选择数量
            et_amount = (EditText) popView.findViewById(R.id.et_amount);
            et_amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String amountTxt = s.toString();
                    if(!TextUtils.isEmpty(amountTxt)) {
                        // Moves the cursor to the end so typing continues after the last digit.
                        // This also happens after the setText calls made by the buttons.
                        et_amount.setSelection(amountTxt.length());
                    }
                    // Mirrors every change, including empty text, into the title view that all
                    // checks read. The setText calls made in code also pass through here.
                    ditch_amount_title.setText(amountTxt + "");
                }
            });
            // Starts at the minimum order quantity: small_num 3 shows 3 in both views.
            et_amount.setText("" + ditchSaleOB.small_num);
            ditch_amount_title.setText("" + ditchSaleOB.small_num);  //当前商品的数量
            btn_decrease = (Button) popView.findViewById(R.id.btn_decrease);
            // Does nothing when no selection has been reported, or when the map has neither one
            // nor two entries.
            btn_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(selectObject != null) {
                        if(selectObject.size() == 2) {
                            // Stops at the first group still unchosen and names its key in the
                            // toast.
                            for(Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {
                                GoodAttrListOB ob = entry.getValue();
                                if(ob == null) {
                                    Toast.makeText(context, "请选择:" + entry.getKey(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB == null) {
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The quantity is read from the title view, not from the edit text. An
                            // empty title leaves the count unchanged.
                            String amountTxt = ditch_amount_title.getText().toString();
                            String stock = valueOB.num;
                            int stockCount = Integer.parseInt(stock);
                            if (!TextUtils.isEmpty(amountTxt)) {
                                int countSy = Integer.parseInt(amountTxt);
                                // In the two-group case the floor is 1 whatever small_num is: 2
                                // becomes 1, and 1 is refused.
                                if (countSy <= 1) {
                                    Toast.makeText(context, "不能小于1件", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                countSy--;
                                et_amount.setText(countSy + "");
                                ditch_amount_title.setText(countSy + "");
                                et_amount.setSelection((countSy + "").length());
                            }
                        } else if (selectObject.size() == 1) {
                            L.e(TAG, "长度为1");
                            for(Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {
                                GoodAttrListOB ob = entry.getValue();
                                if(ob == null) {
                                    Toast.makeText(context, "请选择:" + entry.getKey(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(valueOB == null) {
                                Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String amountTxt = ditch_amount_title.getText().toString();
                            String stock = valueOB.num;
                            int stockCount = Integer.parseInt(stock);
                            if (!TextUtils.isEmpty(amountTxt)) {
                                int countSy = Integer.parseInt(amountTxt);
                                // In the one-group case the floor is the larger of 1 and
                                // small_num. With small_num 3, a count of 3 is refused and 4
                                // becomes 3.
                                if(countSy <= Math.max(1, ditchSaleOB.small_num)) {
                                    Toast.makeText(context, "不能小于最小起购数", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                countSy--;
                                et_amount.setText(countSy + "");
                                ditch_amount_title.setText(countSy + "");
                                et_amount.setSelection((countSy + "").length());
                            }
                        }
                    }
                }
            });

            btn_increase = (Button) popView.findViewById(R.id.btn_increase);
            // Unlike decrease, a map whose size is neither 1 nor 2 shows a toast asking the user
            // to choose a spec.
            btn_increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectObject == null) {
                        return;
                    }
                    if (selectObject.size() == 2) {
                        for(Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {
                            GoodAttrListOB ob = entry.getValue();
                            if(ob == null) {
                                Toast.makeText(context, "请选择:" + entry.getKey(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if(valueOB == null) {
                            Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String amountTxt = ditch_amount_title.getText().toString();
                        String stock = valueOB.num;
                        int stockCount = Integer.parseInt(stock);
                        if (!TextUtils.isEmpty(amountTxt)) {
                            int countSy = Integer.parseInt(amountTxt);
                            // The ceiling is the matched spec's stock: with stock 5, 4 becomes 5
                            // and 5 is refused.
                            if (countSy >= stockCount) {
                                Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            countSy++;
                            et_amount.setText(countSy + "");
                            ditch_amount_title.setText(countSy + "");
                            et_amount.setSelection((countSy + "").length());
                        }
                    } else if(selectObject.size() == 1) {
                        L.e(TAG, "长度为1");
                        for(Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {
                            GoodAttrListOB ob = entry.getValue();
                            if(ob == null) {
                                Toast.makeText(context, "请选择:" + entry.getKey(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if(valueOB == null) {
                            Toast.makeText(context, "无此产品的规格参数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String amountTxt = ditch_amount_title.getText().toString();
                        String stock = valueOB.num;
                        int stockCount = Integer.parseInt(stock);
                        if (!TextUtils.isEmpty(amountTxt)) {
                            int countSy = Integer.parseInt(amountTxt);
                            // Applies the same stock ceiling as the two-group branch.
                            if (countSy >= stockCount) {
                                Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            countSy++;
                            et_amount.setText(countSy + "");
                            ditch_amount_title.setText(countSy + "");
                            et_amount.setSelection((countSy + "").length());
                        }
                    } else {
                        Toast.makeText(context, "请选择规格参数", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //退出
            popCancleRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels and drops the dialog, so later show calls do nothing until builder
                    // runs again.
                    if(dialog != null) {
                        dialog.cancel();
                    }
                    dialog = null;
                }
            });
            //确定
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm needs both the filter view and a reported selection; without either,
                    // the click is ignored.
                    if(linearFilterView == null || selectObject == null) {
                        return;
                    }
                    if(selectObject.size() == 2) {
                        String parent_attr_id = "";
                        String attr_value = "";
                        int index = 0;
                        // Joins the two chosen options in map iteration order: ids 12 and 7 with
                        // names Red and L give attr_ids 12:7 and attr_value Red:L. A null option
                        // stops the save with a toast.
                        for(Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {
                            GoodAttrListOB ob = entry.getValue();
                            if(ob == null) {
                                Toast.makeText(context, "请选择" + entry.getKey(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(index == 0) {
                                parent_attr_id += ob.parent_attr_id;
                                attr_value += ob.name;
                                index ++;
                            } else if(index == 1) {
                                parent_attr_id += ":" + ob.parent_attr_id;
                                attr_value += ":" + ob.name;
                            }
                        }
                        // Without a matched spec the click is ignored with no toast, unlike the
                        // quantity buttons.
                        if(valueOB == null) {
                            return;
                        }
                        String amountTxt = ditch_amount_title.getText().toString();
                        if(TextUtils.isEmpty(amountTxt)) {
                            Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String stock = valueOB.num;
                        int countSy = Integer.parseInt(amountTxt);
                        int stockCount = Integer.parseInt(stock);
                        // The quantity must lie between max(1, small_num) and the stock, both
                        // inclusive. With small_num 2 and stock 10, 1 and 11 are refused, while 2
                        // and 10 pass.
                        if(countSy < Math.max(1, ditchSaleOB.small_num)) {
                            Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(countSy > stockCount) {
                            Toast.makeText(context, "不能大于库存", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        CartBuyOB cartBuyOB = new CartBuyOB();
                        cartBuyOB.goods_id = ditchSaleOB.goods_id;
                        cartBuyOB.attr_ids = parent_attr_id;
                        cartBuyOB.attr_value = attr_value;
                        cartBuyOB.num = countSy + "";
                        // A returned id of -1 counts as failure: no toast, no refresh, and the
                        // dialog stays open.
                        long cartId = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                        if (cartId != -1) {
                            // filterData runs before the row is redrawn, so ditchSaleOB.cart_num
                            // already holds the looked-up count when getView is called again with
                            // the stored arguments.
                            filterData(ditchSaleOB);
                            if (synthProAdapter != null) {
                                synthProAdapter.getView(position, finalView, parent);
                                // Runs only when setAdapterGetView supplied an adapter.
                                synthProAdapter.listener.onLoginListener();
                            }
                            Toast.makeText(context, "添加进货单成功", Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            dialog = null;
                        }
                    } else if(selectObject.size() == 1) {
                        String parent_attr_id = "";
                        String attr_value = "";
                        // Null options are skipped rather than refused. With one group the ids and
                        // names are that option's alone, and an unchosen group leaves both strings
                        // empty.
                        for(Map.Entry<String, GoodAttrListOB> entry: selectObject.entrySet()) {
                            GoodAttrListOB ob = entry.getValue();
                            if(ob == null) {
                                continue;
                            }
                            parent_attr_id += ob.parent_attr_id;
                            attr_value += ob.name;
                        }
                        if(valueOB == null) {
                            return;
                        }
                        String amountTxt = ditch_amount_title.getText().toString();
                        if(TextUtils.isEmpty(amountTxt)) {
                            Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String stock = valueOB.num;
                        // Unlike the two-group branch, the floor here is small_num itself, with no
                        // Math.max(1, ...).
                        int countSy = Integer.parseInt(amountTxt);
                        int stockCount = Integer.parseInt(stock);
                        // The floor is the minimum order quantity small_num, as in the
                        // two-attribute branch above.
                        if(countSy < ditchSaleOB.small_num) {
                            Toast.makeText(context, "不能低于最小起购数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(countSy > stockCount) {
                            Toast.makeText(context, "不能大于库存", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CartBuyOB cartBuyOB = new CartBuyOB();
                        cartBuyOB.goods_id = ditchSaleOB.goods_id;
                        cartBuyOB.attr_ids = parent_attr_id;
                        cartBuyOB.attr_value = attr_value;
                        cartBuyOB.num = countSy + "";
                        long cartId = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                        if (cartId != -1) {
                            // Follows the same success steps as the two-group branch, but shows
                            // the toast first.
                            Toast.makeText(context, "添加进货单成功", Toast.LENGTH_SHORT).show();
                            filterData(ditchSaleOB);
                            if (synthProAdapter != null) {
                                synthProAdapter.getView(position, finalView, parent);
                                synthProAdapter.listener.onLoginListener();
                            }
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            dialog = null;
                        }
                    } else {
                        Toast.makeText(context, "请选择规格参数", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The Dialog is created only after all listeners are wired, so an exception above
            // leaves it unset on a first build.
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(popView);

            // The width is five sixths of the display, computed in integer steps: 1080 / 6 * 5 =
            // 900, and 1085 also gives 180 * 5 = 900.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(display.getWidth()
                    / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            popView.setLayoutParams(layoutParams);

        } catch (Exception e) {
            // Only exceptions thrown while building are caught here. The click handlers run later,
            // outside this try.
            L.e(TAG, "loadPopWindowData Error:" + e.getMessage());
        }
        return this;
    }

    /**
     * Refreshes the sale item's cart_num from the purchase-list row found by goods_id with empty
     * attribute ids and values. An empty stored num counts as 0, and if no row is found cart_num
     * keeps its value.
     */
    private void filterData(DitchSaleOB ditchSaleOB) {
        if(ditchSaleOB != null) {
            CartBuyOB cartBuyOB = new CartBuyOB();
            cartBuyOB.goods_id = ditchSaleOB.goods_id;
            cartBuyOB.attr_ids = "";
            cartBuyOB.attr_value = "";
            CartBuyOB cartBuy = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgsToGoodId(cartBuyOB);
            if(cartBuy != null) {
                String num = cartBuy.num;
                ditchSaleOB.cart_num = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num);
            }
        }
    }

    /**
     * Before builder runs, or after the dialog has been closed and cleared, this does nothing.
     */
    public AlertSynthProDialog setCancelable(boolean cancelable) {
        if(dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Calls the dialog directly, so it must follow a builder that created the dialog and come
     * before any close that clears it.
     */
    public AlertSynthProDialog setCancleAble(boolean isCancleable) {
        dialog.setCancelable(isCancleable);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Cancels but keeps the reference, unlike the close button, so show can display the same
     * dialog again.
     */
    public void dismiss() {
        if(dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onChangeImageListener(String photo) {
        if(app != null && pop_goods_image != null) {
            app.imageLoader.displayImage(photo, pop_goods_image);
        }
    }

    @Override
    public void onChangecateListener(Map<String, GoodAttrListOB> select, GoodValueOB valueOB) {
       selectObject = select;
       this.valueOB = valueOB;
       String type = "";
       if(select != null) {
           if(select.size() == 2) {
               L.e(TAG, "长度为2");
               String parent_attr_id = "";
               String attr_value = "";
               int index = 0;
               // Set when any group is unchosen. The label still shows the chosen names, but stock
               // and quantity stay unchanged.
               boolean hasEmpty = false;
               for(Map.Entry<String, GoodAttrListOB> entry: select.entrySet()) {
                   GoodAttrListOB ob = entry.getValue();
                   if(ob != null) {
                       // index advances only on a non-null option, so if the first entry is
                       // unchosen the second is joined without a leading colon.
                       if(index == 0) {
                           type += ob.name;
                           index ++;
                           parent_attr_id += ob.parent_attr_id;
                           attr_value += ob.name;
                       } else if(index == 1) {
                           type += ":" + ob.name;
                           parent_attr_id += ":" + ob.parent_attr_id;
                           attr_value += ":" + ob.name;
                       }
                       L.e(TAG, "key:" + entry.getKey() + " - value:" + ob.toString());
                   } else {
                       L.e(TAG, "key:"+entry.getKey());
                       hasEmpty = true;
                   }
               }
               if(!hasEmpty) {
                   if (valueOB != null) {
                       L.e(TAG, "" + valueOB.toString());
                       //显示当前库存
                       pop_store.setText("库存" + valueOB.num + "件");
                       //判断之前是否添加过此数据
                       CartBuyOB cartBuyOB = new CartBuyOB();
                       cartBuyOB.goods_id = ditchSaleOB.goods_id;
                       cartBuyOB.attr_ids = parent_attr_id;
                       cartBuyOB.attr_value = attr_value;
                       // Looks for a row saved earlier with the same goods id and the same joined
                       // attribute ids and values, in the form the confirm button writes them.
                       CartBuyOB cartBuy = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(cartBuyOB);
                       if (cartBuy != null) {
                           String num = cartBuy.num;
                           if (!TextUtils.isEmpty(num)) {
                               int cartNum = Integer.parseInt(num);
                               String stock = valueOB.num;
                               if (!TextUtils.isEmpty(stock)) {
                                   int stockNum = Integer.parseInt(stock);
                                   // A saved count above the stock only triggers a warning. The
                                   // saved count is still shown, and the confirm button will
                                   // refuse it.
                                   if (cartNum > stockNum) {
                                       Toast.makeText(context, "库存不足,请重新选购数量", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                           et_amount.setText("" + cartBuy.num);
                           ditch_amount_title.setText("" + cartBuy.num);
                       } else {
                           // With no saved row, the quantity resets to small_num, in both
                           // branches.
                           et_amount.setText("" + ditchSaleOB.small_num);
                           ditch_amount_title.setText("" + ditchSaleOB.small_num);  //当前商品的数量
                       }
                   }
               }
           } else if (select.size() == 1) {
               L.e(TAG, "长度为1");
               String parent_attr_id = "";
               String attr_value = "";
               for(Map.Entry<String, GoodAttrListOB> entry: select.entrySet()) {
                   GoodAttrListOB ob = entry.getValue();
                   if(ob != null) {
                       type += ob.name;
                       parent_attr_id += ob.parent_attr_id;
                       attr_value += ob.name;
                       L.e(TAG, "key:" + entry.getKey() + " - value:" + ob.toString());
                   }
               }
               // The one-group case needs only a matched spec, with no check that its option was
               // chosen.
               if(valueOB != null) {
                   L.e(TAG, "" + valueOB.toString());
                   //显示当前库存
                   pop_store.setText("库存" + valueOB.num + "件");
                   //判断之前是否添加过此数据
                   CartBuyOB cartBuyOB = new CartBuyOB();
                   cartBuyOB.goods_id = ditchSaleOB.goods_id;
                   cartBuyOB.attr_ids = parent_attr_id;
                   cartBuyOB.attr_value = attr_value;
                   CartBuyOB cartBuy = CartBuyUpdateUtils.getInstance(context).getCartBuyByArgs(cartBuyOB);
                   if (cartBuy != null) {
                       String num = cartBuy.num;
                       if (!TextUtils.isEmpty(num)) {
                           int cartNum = Integer.parseInt(num);
                           String stock = valueOB.num;
                           if (!TextUtils.isEmpty(stock)) {
                               int stockNum = Integer.parseInt(stock);
                               if (cartNum > stockNum) {
                                   Toast.makeText(context, "库存不足,请重新选购数量", Toast.LENGTH_SHORT).show();
                               }
                           }
                       }
                       et_amount.setText("" + cartBuy.num);
                       ditch_amount_title.setText("" + cartBuy.num);
                   } else {
                       et_amount.setText("" + ditchSaleOB.small_num);
                       ditch_amount_title.setText("" + ditchSaleOB.small_num);
                   }
               }
           } else {
               // An empty map restores the product-level photo and stock from popOB and leaves the
               // quantity as it is.
               L.e(TAG,"长度为0");
               app.imageLoader.displayImage(popOB.photo, pop_goods_image);
               pop_store.setText("库存" + popOB.num + "件");
           }
       }
       // Runs for every branch. With a null or empty map, or with no chosen option, the label
       // becomes empty.
       type_pop.setText("" + type);
    }

    /**
     * Gives the dialog the row to redraw after a successful save. Without this call the adapter
     * refresh is skipped.
     */
    public void setAdapterGetView(int position, View finalView, ViewGroup parent, SynthProAdapter synthProAdapter) {
        this.position = position;
        this.parent = parent;
        this.finalView = finalView;
        this.synthProAdapter = synthProAdapter;
    }
}
