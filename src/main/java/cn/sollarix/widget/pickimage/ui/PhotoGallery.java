/*
 * Shows images full screen in a Dialog that holds a top bar and a ViewPager, and lets the user
 * toggle which images are picked. show works on copies of the image and selection lists. Page
 * changes and the check box update the picked copy and the bar through one update runnable.
 * Dismissing the dialog hands the picked list to onComplete.
 */
package cn.sollarix.widget.pickimage.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏浏览图片：左右滑动，勾选/取消当前图片，关闭时把选中的图片交给 OnCompleteListener
 */
public class PhotoGallery {
    private final Context context;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(ArrayList<String> paths);

        /** 已选 size 张时是否已到上限 */
        boolean isMax(int size);
    }

    /**
     * @param anchor 取其 Context 显示画廊
     */
    public PhotoGallery(View anchor, OnCompleteListener listener) {
        this.context = anchor.getContext();
        this.listener = listener;
    }

    /**
     * @param list     浏览的图片
     * @param selected 已选的图片（不会被修改）
     * @param position 首先显示的图片
     */
    public void show(ArrayList<String> list, ArrayList<String> selected, int position) {
        // Copies are used, so paging and picking never alter the caller's lists.
        final ArrayList<String> images = new ArrayList<>(list);
        final ArrayList<String> picked = new ArrayList<>(selected);
        // With an empty list no dialog is shown and onComplete is not called.
        if (images.isEmpty()) return;

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final TextView index = new TextView(context);
        index.setTextColor(Color.WHITE);
        bar.addView(index, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final CheckBox check = new CheckBox(context);
        check.setText("选择");
        check.setTextColor(Color.WHITE);
        bar.addView(check);
        TextView done = new TextView(context);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setPadding(30, 20, 30, 20);
        bar.addView(done);
        root.addView(bar);

        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView iv = new ImageView(context);
                ImageLoader.getInstance().displayImage("file://" + images.get(pos), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        // A height of 0 with weight 1 makes the pager take all the height below the bar.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Syncs the bar with the current page: a counter such as 3/10 for the third of ten images,
        // and the box's state taken from picked.
        final Runnable update = () -> {
            String path = images.get(pager.getCurrentItem());
            index.setText((pager.getCurrentItem() + 1) + "/" + images.size());
            check.setChecked(picked.contains(path));
        };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                update.run();
            }
        });
        // The CheckBox toggles itself before this listener runs; update then resets it from
        // picked, so a refused add at the limit shows as unchecked again.
        check.setOnClickListener(v -> {
            String path = images.get(pager.getCurrentItem());
            if (picked.contains(path)) {
                picked.remove(path);
            } else if (!listener.isMax(picked.size())) {
                picked.add(path);
            }
            update.run();
        });
        done.setOnClickListener(v -> dialog.dismiss());
        // Runs on every dismiss, including the back key, not only the done button.
        dialog.setOnDismissListener(d -> listener.onComplete(picked));

        // A position past the end shows the last image.
        pager.setCurrentItem(Math.min(position, images.size() - 1));
        // Called directly because staying on page 0 fires no page change, so the bar would
        // otherwise stay empty.
        update.run();
        dialog.setContentView(root);
        dialog.show();
    }
}
