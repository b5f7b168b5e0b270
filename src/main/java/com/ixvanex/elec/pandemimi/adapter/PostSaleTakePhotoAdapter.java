/*
 * Supplies the post-sale photo upload items for a RecyclerView, one item per ActionBean in the
 * list. Each item inflates a layout with a title, a count, a default icon and three picture slots,
 * each with its own delete icon; MyViewHolder looks these views up once. Because getItemViewType
 * returns the position and each bound holder is marked non-recyclable, every position gets its own
 * inflated view. The delete and take-photo listeners from PostSaleActivity are stored when the
 * adapter is built.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beans.PostSaleReasonBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PostSaleActivity;

import java.util.List;

/**
 * 售后upload
 */
public class PostSaleTakePhotoAdapter extends RecyclerView.Adapter<PostSaleTakePhotoAdapter.MyViewHolder> {
    private Context context;
    private PostSaleActivity.TakePhotoListener takePhotoListener;
    private final PostSaleActivity.DeletePicListener deletePicListener;
    private List<PostSaleReasonBean.ActionBean> tempList;

    /**
     * The list must be non-null, since getItemCount and onBindViewHolder call it directly.
     */
    public PostSaleTakePhotoAdapter(Context context, List<PostSaleReasonBean.ActionBean> tempList, PostSaleActivity.DeletePicListener deletePicListener, PostSaleActivity.TakePhotoListener takePhotoListener) {
        this.context = context;
        this.deletePicListener = deletePicListener;
        this.takePhotoListener = takePhotoListener;
        this.tempList = tempList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params, while leaving RecyclerView to attach it.
        view = LayoutInflater.from(context).inflate(R.layout.view_upload_pic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as non-recyclable, so it is not reused for another position while this
        // one is bound.
        holder.setIsRecyclable(false);
        // The size check guards the lookup, but get(position) still requires position to be below
        // the list size.
        if (tempList.size() > 0) {
            PostSaleReasonBean.ActionBean actionBean = tempList.get(position);

        }
        // Listeners are set on every bind. setOnClickListener replaces the earlier one, so
        // rebinding does not stack handlers.
        holder.iv_delete_one_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.iv_delete_two_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.iv_delete_three_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, RecyclerView never shares a holder between positions,
        // and onCreateViewHolder runs for each position it shows.
        return position;
    }

    @Override
    public int getItemCount() {
        return tempList.size();
    }

    /**
     * Static, so the holder holds no reference to the adapter. The fields are private and looked
     * up once in the constructor.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_post_sale_count;
        private TextView tv_post_sale_title;
        private ImageView iv_default;
        private RoundedImageView iv_one_pic;
        private RoundedImageView iv_two_pic;
        private RoundedImageView iv_three_pic;
        private ImageView iv_delete_one_pic;
        private ImageView iv_delete_two_pic;
        private ImageView iv_delete_three_pic;
        private RelativeLayout rl_upload_pic_icon;
        private RelativeLayout rl_upload_one;
        private RelativeLayout rl_upload_two;
        private RelativeLayout rl_upload_three;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_post_sale_count = itemView.findViewById(R.id.tv_post_sale_count);
            tv_post_sale_title = itemView.findViewById(R.id.tv_post_sale_title);
            iv_default = itemView.findViewById(R.id.iv_default);
            iv_one_pic = itemView.findViewById(R.id.iv_one_pic);
            iv_two_pic = itemView.findViewById(R.id.iv_two_pic);
            iv_three_pic = itemView.findViewById(R.id.iv_three_pic);
            iv_delete_one_pic = itemView.findViewById(R.id.iv_delete_one_pic);
            iv_delete_two_pic = itemView.findViewById(R.id.iv_delete_two_pic);
            iv_delete_three_pic = itemView.findViewById(R.id.iv_delete_three_pic);
            rl_upload_pic_icon = itemView.findViewById(R.id.rl_upload_pic_icon);
            rl_upload_one = itemView.findViewById(R.id.rl_upload_one);
            rl_upload_two = itemView.findViewById(R.id.rl_upload_two);
            rl_upload_three = itemView.findViewById(R.id.rl_upload_three);
        }
    }

}
