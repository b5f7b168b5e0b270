/*
 * Binds a list of models to a list view through a shared ViewHolder. getView asks
 * ViewHolder.getView for a holder built on layoutId, reusing convertView where one is given. It
 * stores the resulting row and its parent in public fields, then hands the holder, item and
 * position to the subclass's convert. The data list is shared with the caller until
 * resetDataAndNotifyDataSetChanged swaps in a private copy.
 */
package com.base.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> datas;
    private int layoutId;  //布局的id（给holder复用的）

    /**
     * @param datas    模型的集合
     * @param layoutId 模型view的layout id
     */
    public CommonAdapter ( Context context, List<T> datas, int layoutId) {
        mContext = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount () {
        if (datas == null) return 0;
        return datas.size();
    }

    @Override
    public T getItem (int position) {
        // Positions past the end return null, so convert can receive a null item.
        if (datas.size() > position) return datas.get(position);
        return null;
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    /**
     * Unlike clearData and resetDataAndNotifyDataSetChanged, add and addIndex do not refresh the
     * view, so the caller must call notifyDataSetChanged. Null or empty lists are ignored.
     */
    public void add ( List<T> datas1) {
        if (datas1 != null && datas1.size() > 0) {
            datas.addAll(datas1);
        }
    }

    public void addIndex ( int index, List<T> datas1) {
        if (datas1 != null && datas1.size() > 0) {
            datas.addAll(index, datas1);
        }
    }

    /***
     * 清空数据
     */
    public void clearData () {
        datas.clear();
        this.notifyDataSetChanged();
    }

    /***
     * 重新设置数据并刷新界面
     */
    public void resetDataAndNotifyDataSetChanged ( List<T> datas1) {
        if (datas1 != null) {
            // A fresh ArrayList means later changes to datas1 do not reach the adapter; null input
            // leaves both the data and the view unchanged.
            datas = new ArrayList<>();
            datas.addAll(datas1);
            this.notifyDataSetChanged();
        }
    }

    /***
     * 获取所有数据
     * @return
     */
    public List<T> getData () {
        return datas;
    }

    /**
     * Overwritten on every getView call, so these fields describe only the most recently bound
     * row.
     */
    public View convertView;
    public ViewGroup parent;

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getConvertView(position, convertView, parent, mContext);
        //可以对holder的commonViewHolder进行修改。
        this.convertView = holder.getConvertView();
        this.parent = parent;
        convert(holder, getItem(position), position);
        return holder.getConvertView();//返回convertView
    }


    private ViewHolder getConvertView (int position, View convertView, ViewGroup parent, Context context) {
        return ViewHolder.getView(position, convertView, parent, context, layoutId);
    }

    public abstract void convert ( ViewHolder holder, T t, int position);

}
