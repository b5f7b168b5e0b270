/*
 * Turns a list of data into item views for a marquee and keeps those views in a list that
 * SimpleMarqueeView reads. A subclass only creates one view per item. setData wraps each view with
 * its data and index in a ViewHolder and attaches a click handler that forwards that holder.
 */
package cn.sollarix.widget.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯的条目工厂：子类由每条数据生成一个条目 View；条目点击回调 OnItemClickListener
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** 为一条数据生成条目 View */
    protected abstract T generateMarqueeItemView(E data);

    /** 重新生成全部条目；datas 为 null 时没有条目 */
    public void setData(List<E> datas) {
        // Views from an earlier call leave this list but are not removed from any parent they were
        // added to.
        mViews.clear();
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            final ViewHolder<T, E> holder = new ViewHolder<>(generateMarqueeItemView(datas.get(i)), datas.get(i), i);
            // The listener is looked up at click time, so it may be set before or after setData.
            holder.mView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(holder);
                }
            });
            mViews.add(holder.mView);
        }
    }

    public List<T> getMarqueeViews() {
        // Returns the live internal list, which the next setData clears and refills.
        return mViews;
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<V extends View, D> {
        void onItemClickListener(ViewHolder<V, D> holder);
    }

    public static class ViewHolder<V extends View, D> {
        public V mView;
        public D data;
        public int position;

        public ViewHolder(V view, D data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }
}
