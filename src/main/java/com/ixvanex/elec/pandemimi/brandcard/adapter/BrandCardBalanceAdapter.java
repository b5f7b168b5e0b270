/*
 * Binds each brand card balance row: card name, total balance with a yuan sign, and the brands it
 * can be used for. Recharge, transfer and bill-detail actions each open their own screen and pass
 * the card id as "card_id". The recharge and transfer actions are shown only when the item's flags
 * allow them.
 */
package com.ixvanex.elec.pandemimi.brandcard.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandcardBalance;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardBillDetailActivity;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardRechargeActivity;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardTransferActivity;

import java.util.List;

public class BrandCardBalanceAdapter extends BaseQuickAdapter<BrandcardBalance.BrandInfo, BaseViewHolder> {


    public BrandCardBalanceAdapter(@Nullable List<BrandcardBalance.BrandInfo> data) {
        super(R.layout.item_brandcard_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandcardBalance.BrandInfo item) {
        if(item == null){
            return;
        }
        helper.setText(R.id.tv_brand_name,item.getCard_name());
        helper.setText(R.id.tv_balance_amount,"￥"+item.getTotal_balance());
        helper.setText(R.id.tv_can_user_brand,item.getCan_use_brand());
        RelativeLayout rlRecharge = helper.getView(R.id.rl_recharge_balance);
        // Only the value 1 shows recharge; the screen is opened with "is_show_select" passed as
        // the boolean false.
        if(item.getCan_recharge() == 1){//是否可充值
            rlRecharge.setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_recharge_balance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BrandCardRechargeActivity.class);
                    intent.putExtra("card_id",item.getCard_id());
                    intent.putExtra("is_show_select",false);
                    mContext.startActivity(intent);
                }
            });

        }else{
            rlRecharge.setVisibility(View.GONE);
        }
        TextView viewCanTransfer = helper.getView(R.id.tv_can_transfer);//是否可转让
        // Transfer is hidden only for 0; any other value shows it.
        if(item.getCan_transfer() == 0){
            viewCanTransfer.setVisibility(View.GONE);
        }else{
            viewCanTransfer.setVisibility(View.VISIBLE);
            viewCanTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BrandCardTransferActivity.class);
                    intent.putExtra("card_id",item.getCard_id());
                    mContext.startActivity(intent);
                }
            });
        }
        // The bill-detail action has no flag and is wired for every row.
        helper.getView(R.id.tv_brand_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrandCardBillDetailActivity.class);
                intent.putExtra("card_id",item.getCard_id());
                mContext.startActivity(intent);
            }
        });
    }
}
