/*
 * Receives taps on a list row and on its top, delete and disturb controls, each with the row
 * position.
 */
package com.callback;

import android.view.View;

/**
 * RecyclerView 条目及其子控件的点击
 */
public interface IRecycleViewSubClickListener {

    void onItemClick(View view, int position);

    void onItemTopClick(View view, int position);

    void onItemDelClick(View view, int position);

    void onItemDisturbClick(View view, int position);
}
