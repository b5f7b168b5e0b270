/*
 * Shows a list of academy icons in a RecyclerView, one row per IconBean, each with an image loaded
 * through the App's image loader, a name and a click handler. Rows are inflated in
 * onCreateViewHolder and their views are bound by ButterKnife in the ViewHolder. onBindViewHolder
 * fills each row, and a tap forwards the bean to the listener set through setItemClickListener.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AcademyOB;

import java.util.List;

public class AcademyRecyclerAdapter extends RecyclerView.Adapter<AcademyRecyclerAdapter.ViewHolder> {
  private final App app;
  private LayoutInflater inflater;
  private Context context;
  private List<AcademyOB.BodyBean.IconBean> list;
  private AcademyItemClickListener itemClickListener;

  public AcademyRecyclerAdapter(Context context, List<AcademyOB.BodyBean.IconBean> list) {
    this.context = context;
    this.list = list;
    this.inflater = LayoutInflater.from(context);
    // The application context must be an App, because its imageLoader is used for every row; any
    // other type makes this cast throw.
    app = (App) context.getApplicationContext();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_recycler_academy_icon, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    AcademyOB.BodyBean.IconBean bean = list.get(position);
    if (bean != null) {
      app.imageLoader.displayImage(bean.getIcon_img(), holder.imageAcademyIcon);
      holder.nameAcademyIcon.setText(bean.getIcon_name());
      // The tap calls itemClickListener without a check, so setItemClickListener must run before
      // any row can be tapped.
      holder.itemAcademyIcon.setOnClickListener(view -> itemClickListener.onItemClick(view, bean));
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty and gives zero rows.
    return list == null ? 0 : list.size();
  }

  public void setItemClickListener(AcademyItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface AcademyItemClickListener {
    void onItemClick(View view, Object obj);
  }


  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_academy_icon)
    ImageView imageAcademyIcon;
    @BindView(R.id.name_academy_icon)
    TextView nameAcademyIcon;
    @BindView(R.id.item_academy_icon)
    LinearLayout itemAcademyIcon;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
