/*
 * Shows a list of image paths in which the last entry is the add-picture tile and every other
 * entry is a picture with a delete button. The adapter keeps the list it is given without copying
 * it. Deleting removes the path from that list and invalidates the view so that every row is
 * rebuilt.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.base.support.app.App;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;

import java.util.List;

public class FeedAdapter extends BaseAdapter {


    private Context context;
    /**
     * The list the caller passed in or set through setAdapterData, so removals here change the
     * caller's list too.
     */
    public List<String> datas;
    private LayoutInflater layoutInflater;
    private App app;
    private int layoutId = -1;

    public FeedAdapter(Context context, List<String> list) {
        this.context = context;
        this.datas = list;
        layoutInflater = LayoutInflater.from(context);
        app = (App) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return null == datas ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FeedAdapter.ViewHolder holder;

        // a fresh item view is inflated on every call
        convertView = layoutInflater.inflate(R.layout.upload_item_pic, parent, false);
        holder = new FeedAdapter.ViewHolder(convertView);
        convertView.setTag(holder);

        String path = datas.get(position);
        holder.imageView.setTag(position);

        // The last position is always the add tile. With three paths, positions 0 and 1 show their
        // images with a delete button, and position 2 shows the default icon without one.
        if (position == (datas.size() - 1)) {

            holder.delete.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.upload_pic_default_icon);

        } else {
            holder.delete.setVisibility(View.VISIBLE);
            app.imageLoader.displayImage(path,holder.imageView);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound. Invalidating rebuilds
                // every row, so later deletes use positions that are current again.
                datas.remove(position);
                notifyDataSetInvalidated();
            }
        });

        return convertView;
    }

    /**
     * Replaces the held list reference with the new list and redraws the rows.
     */
    public void setAdapterData(List<String> paths) {
        this.datas = paths;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private RoundedImageView imageView;
        private ImageView delete;

        public ViewHolder(View view) {
            imageView = (RoundedImageView) view.findViewById(R.id.feed_back_image);
            delete = (ImageView) view.findViewById(R.id.delete_image);
        }
    }
}
