/*
 * Lists an order's delivery options as RecyclerView rows. Each row shows the courier name with its
 * fee and a check image, and the first row also shows a default tag. onBindViewHolder uses
 * can_choose to decide whether a row is active and has_choose to decide whether it is checked.
 * Taps go to the listener set through setOnItemClickListener, along with the row's position. The
 * adapter never changes has_choose itself, so a new check mark appears only after the beans change
 * and the rows are bound again.
 */
package com.base.support.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ConfirmOrderOB;

import java.util.List;

/**
 * Description: 快递配送
 */
public class ExpressTypeAdapter extends RecyclerView.Adapter<ExpressTypeAdapter.ViewHolder> {
    private final LayoutInflater inflater;

    private Context context;
    private List<ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean> listData;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ExpressTypeAdapter(Context context, List<ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean> data) {
        this.context = context;
        listData = data;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's root view are ignored, so the row
        // takes the layout manager's default size.
        View itemView = inflater.inflate(R.layout.item_express_type, null, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean expressTypeArr = listData.get(position);

        String expressFee = expressTypeArr.getExpress_fee();
        // A fee of "0" or "0.00" shows the name alone. Any other fee text is shown in brackets: a
        // fee of "8.00" gives "Name(¥8.00)", and "0.0" also gets the bracket.
        if (expressFee.equals("0") || expressFee.equals("0.00")) {
            holder.tvExpressName.setText(expressTypeArr.getExpress_name());
        } else {
            holder.tvExpressName.setText(expressTypeArr.getExpress_name() + "(¥" + expressFee + ")");
        }

        int canChoose = expressTypeArr.getCan_choose();
        // Only can_choose == 1 enables the row; has_choose is read only then, and disabled rows
        // show no check image, as a new row does.
        if (canChoose == 1) {
            int hasChoose = expressTypeArr.getHas_choose();
            if (hasChoose == 1) {
                holder.ivCheckboxOrder.setImageResource(R.drawable.selector_order);
            } else {
                holder.ivCheckboxOrder.setImageResource(R.drawable.un_seletor_order);
            }
            holder.rlExpressType.setEnabled(true);
            // Active rows use the cube_mints_333333 text colour and disabled rows use
            // cube_mints_999999.
            holder.tvExpressName.setTextColor(context.getResources().getColor(in.srain.cube.R.color.cube_mints_333333));
        } else {
            holder.ivCheckboxOrder.setImageDrawable(null);
            holder.rlExpressType.setEnabled(false);
            holder.tvExpressName.setTextColor(context.getResources().getColor(in.srain.cube.R.color.cube_mints_999999));
        }

        // The default tag depends only on the position, not on any field of the bean.
        if (position == 0) {
            holder.tvDefault.setVisibility(View.VISIBLE);
        } else {
            holder.tvDefault.setVisibility(View.GONE);
        }

        // The lambda captures the bound position, so a row moved without being rebound reports its
        // old position. onItemClickListener must be set before any row is tapped.
        holder.rlExpressType.setOnClickListener(view -> onItemClickListener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData == null ? 0 : listData.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlExpressType;
        private TextView tvDefault;
        private TextView tvExpressName;
        private LinearLayout llCheckbox;
        private ImageView ivCheckboxOrder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlExpressType = (RelativeLayout) itemView.findViewById(R.id.rl_express_type);
            tvDefault = (TextView) itemView.findViewById(R.id.tv_default);
            tvExpressName = (TextView) itemView.findViewById(R.id.tv_express_name);
            llCheckbox = (LinearLayout) itemView.findViewById(R.id.ll_checkbox);
            ivCheckboxOrder = (ImageView) itemView.findViewById(R.id.iv_checkbox_order);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
