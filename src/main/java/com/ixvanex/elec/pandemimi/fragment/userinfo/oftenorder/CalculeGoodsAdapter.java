/*
 * Lists the goods in the calculation dialog, one row per item with its name, specs, activity price
 * and an editable count. Minus and plus taps move the count by the item's minimum purchase step,
 * with the plus side capped by stock or by the maximum limit. Tapping the count opens an editor
 * dialog whose confirm button normalizes the count through GetRightCountUtil. Each change is
 * written to the shared item object and pushed to the RefrshDialogCalculeGoodsDataListener, which
 * in CalculeGoodBotmDialog recomputes totals and drops items at zero; the list is then refreshed.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.RefrshDialogCalculeGoodsDataListener;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;
import com.ixvanex.elec.pandemimi.search.CalculeAlertEditorCartDialog;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;

import java.util.List;

public class CalculeGoodsAdapter extends BaseAdapter {
    /**
     * Held by reference, so removals made by the listener show up here after
     * notifyDataSetChanged(). A null list yields zero rows.
     */
    private List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives each changed item. It may be null; addGoodsCount() then still changes the count but
     * skips its list refresh.
     */
    private RefrshDialogCalculeGoodsDataListener listener;

    public CalculeGoodsAdapter(Context context, List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> data, RefrshDialogCalculeGoodsDataListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context =context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an item is removed from the list.
        return position;
    }

    /**
     * Reuses the row's ViewHold from the view tag when a recycled view comes in. Any exception
     * during binding is logged and the view is returned as it stands.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold hold;
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.calcule_sheetdialog_item_layout, parent,false);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            if (data!= null) {
                // Positions past the end of the list are not bound, so such a row keeps whatever
                // it showed before.
                if (data.size() > 0 && data.size() > position) {
                    CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo goods = data.get(position);
                    setData(goods,  hold);
                }
            }


        } catch (Exception e) {
            Log.e("CalculeGoodsAdapter", e.getMessage());
        }
        return convertView;
    }



    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHold {
        private final TextView tv_goods_name;
        private final TextView tv_specs;
        private final TextView tv_calcule_price;
        private final LinearLayout ll_decrease;
        private final EditText ed_input_count;
        private final LinearLayout ll_add;
        private final ImageView iv_minus_btn;
        private final TextView iv_add_btn;

        public ViewHold(View convertView) {
            tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            tv_specs = convertView.findViewById(R.id.tv_specs);
            tv_calcule_price = convertView.findViewById(R.id.tv_calcule_price);
            ll_decrease = convertView.findViewById(R.id.ll_decrease);
            ll_add = convertView.findViewById(R.id.ll_add);
            iv_minus_btn = convertView.findViewById(R.id.iv_minus_btn);
            iv_add_btn = convertView.findViewById(R.id.iv_add_btn);
            ed_input_count = convertView.findViewById(R.id.ed_input_count);
        }
    }

    /**
     * 填充数据
     * @param calculeProgramDetailsGoodsInfo
     * @param viewHold
     */
    private void setData(final CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo,final ViewHold viewHold) {
        if (calculeProgramDetailsGoodsInfo != null) {
            if (!TextUtils.isEmpty(calculeProgramDetailsGoodsInfo.getGoods_name())) {
                viewHold.tv_goods_name.setText(calculeProgramDetailsGoodsInfo.getGoods_name());
            } else {
                viewHold.tv_goods_name.setText("");
            }
            if (!TextUtils.isEmpty(calculeProgramDetailsGoodsInfo.getAttr_show())) {
                viewHold.tv_specs.setText(calculeProgramDetailsGoodsInfo.getAttr_show());
                viewHold.tv_specs.setText(calculeProgramDetailsGoodsInfo.getAttr_show());
            } else {
                viewHold.tv_specs.setText("");
            }

            viewHold.tv_calcule_price.setText("¥ "+calculeProgramDetailsGoodsInfo.getActivity_price());
            viewHold.ed_input_count.setText(""+calculeProgramDetailsGoodsInfo.getDefaultCount());

            // The minus container and the plus icon take their enabled state from the item's
            // flags, which addGoodsCount() and reduceGoodsCount() set before refreshing.
            viewHold.ll_decrease.setEnabled(calculeProgramDetailsGoodsInfo.isDecrease());
            viewHold.iv_add_btn.setEnabled(calculeProgramDetailsGoodsInfo.isIncrease());

            //--------设置加减监听
            viewHold.ll_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reduceGoodsCount(calculeProgramDetailsGoodsInfo,viewHold);
                }
            });

            viewHold.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addGoodsCount(calculeProgramDetailsGoodsInfo,viewHold);
                }
            });

            //屏蔽编辑框的键盘
            viewHold.ed_input_count.setInputType(InputType.TYPE_NULL);
            viewHold.ed_input_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CalculeAlertEditorCartDialog dialog = new CalculeAlertEditorCartDialog(context,calculeProgramDetailsGoodsInfo).builder();
                    dialog.setCancelable(true)
                            .setTitle(calculeProgramDetailsGoodsInfo.getGoods_name())
                            .setInfo("最低起购数"+calculeProgramDetailsGoodsInfo.getMin_limit_num(),true)
                            .setMsg("库存:"+calculeProgramDetailsGoodsInfo.getGoods_stock())
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(dialog!=null & dialog.isShow()){
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .setPosBtnColor("#E93421")
                            .setPoBtn("确定", new View.OnClickListener() {
                                // Reads the item's count at confirm time and normalizes it through
                                // GetRightCountUtil, with min_limit_num passed as both limit
                                // arguments. It then stores and shows the result and notifies the
                                // listener before refreshing the list.
                                @Override
                                public void onClick(View v) {
                                    int userInputCount = calculeProgramDetailsGoodsInfo.getDefaultCount();
                                    int rightUserInputCount = GetRightCountUtil.getInstance().getGoodsRightCount(userInputCount,calculeProgramDetailsGoodsInfo.getMin_limit_num(),calculeProgramDetailsGoodsInfo.getMin_limit_num());
                                    calculeProgramDetailsGoodsInfo.setDefaultCount(rightUserInputCount);
                                    viewHold.ed_input_count.setText(""+rightUserInputCount);
                                    //--------通知外部刷新UI
                                    if(listener!=null){
                                        listener.refrshDialogCalculeGoodsData(calculeProgramDetailsGoodsInfo);
                                    }
                                    //--------刷新
                                    notifyDataSetChanged();
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * 添加数量
     */
    private void addGoodsCount(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo, ViewHold viewHold) {
        int count = calculeProgramDetailsGoodsInfo.getDefaultCount()+calculeProgramDetailsGoodsInfo.getMin_limit_num();
        if (calculeProgramDetailsGoodsInfo != null) {
            if(calculeProgramDetailsGoodsInfo.getMax_limit_num()==0){//不限制购买数量
                if(count>calculeProgramDetailsGoodsInfo.getGoods_stock()){
                    ToastUtil.show("购买数不得大于库存"+calculeProgramDetailsGoodsInfo.getGoods_stock());
                    calculeProgramDetailsGoodsInfo.setIncrease(false);
                    notifyDataSetChanged();
                    return ;
                }
                viewHold.ed_input_count.setText(""+count);
                calculeProgramDetailsGoodsInfo.setIncrease(true);
                calculeProgramDetailsGoodsInfo.setDefaultCount(count);
                //-------通知更新界面
                if(listener!=null){
                    listener.refrshDialogCalculeGoodsData(calculeProgramDetailsGoodsInfo);
                    notifyDataSetChanged();
                }
            }
            else  {
                // Whichever of stock and max is lower becomes the cap. When they are equal the max
                // branch runs, which gives the same limit.
                if(calculeProgramDetailsGoodsInfo.getGoods_stock()<calculeProgramDetailsGoodsInfo.getMax_limit_num()) {
                    if (count > calculeProgramDetailsGoodsInfo.getGoods_stock()) {
                        ToastUtil.show("购买数不得大于库存" + calculeProgramDetailsGoodsInfo.getGoods_stock());
                        calculeProgramDetailsGoodsInfo.setIncrease(false);
                        notifyDataSetChanged();
                        return;
                    }
                    viewHold.ed_input_count.setText("" + count);
                    calculeProgramDetailsGoodsInfo.setIncrease(true);
                    calculeProgramDetailsGoodsInfo.setDefaultCount(count);
                    //-------通知更新界面
                    if(listener!=null){
                        listener.refrshDialogCalculeGoodsData(calculeProgramDetailsGoodsInfo);
                        notifyDataSetChanged();
                    }
                }
                else  {
                    //判断数量是否在最大限购范围内
                    if(count>calculeProgramDetailsGoodsInfo.getMax_limit_num() ){
                        ToastUtil.show("购买数不得大于最大限购数"+calculeProgramDetailsGoodsInfo.getMax_limit_num());
                        calculeProgramDetailsGoodsInfo.setIncrease(false);
                        notifyDataSetChanged();
                        return ;
                    }
                    viewHold.ed_input_count.setText(""+count);
                    calculeProgramDetailsGoodsInfo.setIncrease(true);
                    calculeProgramDetailsGoodsInfo.setDefaultCount(count);
                    //-------通知更新界面
                    if(listener!=null){
                        listener.refrshDialogCalculeGoodsData(calculeProgramDetailsGoodsInfo);
                        notifyDataSetChanged();
                    }
                }
            }
        }else{
            ToastUtil.show("商品信息有误");
        }
    }
    /**
     * 减数量
     */
    private void reduceGoodsCount(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo, ViewHold viewHold) {
        //当默认展示数等于最小购买数时，点击-，计数为0
        int userInputCount = calculeProgramDetailsGoodsInfo.getDefaultCount();
        int minLimitNum = calculeProgramDetailsGoodsInfo.getMin_limit_num();
        int count = userInputCount==minLimitNum?0:userInputCount - minLimitNum;
        if (calculeProgramDetailsGoodsInfo != null) {
            if(count<0){
                viewHold.ed_input_count.setText("0");
            }else{
                viewHold.ed_input_count.setText(""+count);
            }
            calculeProgramDetailsGoodsInfo.setDefaultCount(count);
            // isDecrease turns false only at exactly 0. isIncrease comes back whenever the new
            // count is below stock, lifting a cap set by addGoodsCount().
            if(count!=0){
                calculeProgramDetailsGoodsInfo.setDecrease(true);
            }
            else{
                calculeProgramDetailsGoodsInfo.setDecrease(false);
            }
            if(count<calculeProgramDetailsGoodsInfo.getGoods_stock()){
                calculeProgramDetailsGoodsInfo.setIncrease(true);
            }else{
                //不能在增加
                calculeProgramDetailsGoodsInfo.setIncrease(false);
            }
            // Here the list refreshes before the listener runs. At a count of 0 the
            // CalculeGoodBotmDialog callback then removes the item and refreshes again.
            notifyDataSetChanged();
            //-------通知更新界面
            if(listener!=null){
                listener.refrshDialogCalculeGoodsData(calculeProgramDetailsGoodsInfo);
            }
        }else{
            ToastUtil.show("商品信息有误");
        }

    }

}
