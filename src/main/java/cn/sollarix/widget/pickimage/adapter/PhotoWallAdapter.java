/*
 * Adapts a list of image paths to a three-column grid: position 0 is a camera cell and position p
 * shows imagePathList[p - 1]. Each image cell loads a thumbnail through Universal Image Loader. It
 * also carries a check box bound to selectedPathList, which the adapter edits in place and reports
 * through OnDataSelectedChangedListener. Every cell is a square one third of the screen width.
 */
package cn.sollarix.widget.pickimage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.pickimage.util.ImageUtil;
import cn.sollarix.widget.pickimage.util.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 照片墙（3列）：第0格是拍照，之后每格一张图片，右上角勾选框选中或取消，最多 allowMax 张
 */
public class PhotoWallAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> imagePathList;
    /** 已选图片，与调用者传入的是同一个列表 */
    public ArrayList<String> selectedPathList;
    private final int allowMax;
    /**
     * Side of each square cell in pixels; a 1080 px wide screen gives 360.
     */
    private final int itemSize;
    private OnDataSelectedChangedListener onDataSelectedChangedListener;

    public interface OnDataSelectedChangedListener {
        void onChanged();
    }

    public PhotoWallAdapter(Context context, ArrayList<String> imagePathList, ArrayList<String> selectedPathList, int allowMax) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.selectedPathList = selectedPathList;
        this.allowMax = allowMax;
        itemSize = ScreenUtils.getScreenW() / 3;
        // Initializes the global loader only if needed, using the application context.
        if (!ImageLoader.getInstance().isInited()) {
            ImageUtil.initImageLoader(context.getApplicationContext(), ImageLoader.getInstance());
        }
    }

    public void setOnDataSelectedChangedListener(OnDataSelectedChangedListener listener) {
        this.onDataSelectedChangedListener = listener;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera, so an empty list still yields one cell.
        return imagePathList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : imagePathList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep ListView recycling from handing the camera TextView to an image
        // position or the other way round; the getTag cast in getView relies on this.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                TextView camera = new TextView(context);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                convertView = camera;
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(itemSize, itemSize));
            holder.check = new CheckBox(context);
            // A focusable child would stop the grid's item click on the cell, so the box is not
            // focusable.
            holder.check.setFocusable(false);
            cell.addView(holder.check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String path = imagePathList.get(position - 1);
        ImageLoader.getInstance().displayImage("file://" + path, holder.image, ImageUtil.initLocalThumbDisplayOptions(path));
        // Clearing the listener first keeps setChecked on a recycled cell from running the
        // listener bound to the previous path, which would add or remove that path.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selectedPathList.contains(path));
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // At the limit, for example allowMax 9 with 9 chosen, the box is unchecked again.
                // That re-enters this listener with false, which removes nothing but still calls
                // onChanged, and this call then returns without adding.
                if (selectedPathList.size() >= allowMax) {
                    buttonView.setChecked(false);
                    Toast.makeText(context, "最多选择" + allowMax + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedPathList.add(path);
            } else {
                // remove(Object) drops the first equal path and ignores a path that is not in the
                // list.
                selectedPathList.remove(path);
            }
            if (onDataSelectedChangedListener != null) {
                onDataSelectedChangedListener.onChanged();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        CheckBox check;
    }
}
