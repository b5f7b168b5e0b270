/*
 * Fills a layout with one inflated item per academy icon, each showing the icon's image and name
 * and opening the training screen when tapped, then pads the row with blank items up to four
 * slots. setData is the only entry point: it replaces the stored copy of the list, discards all
 * existing children, rebuilds them, and returns the view so calls can be chained. The context
 * given to the two-argument constructor is used for inflating, launching activities and analytics.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AcademyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class IcpIconLinearView extends LinearLayout{

    /**
     * Minimum number of slots in the row: with 2 icons, 2 blank items are appended so 4 slots
     * show, while 5 icons get no padding.
     */
    private int count =4;//要显示几个
    private Context mContext;
    private LayoutInflater inflater;


    /**
     * Private copy of the last data given to setData; created on the first call and cleared on
     * every call.
     */
    private List<AcademyOB.BodyBean.IconBean> iconList =null;

    public IcpIconLinearView(Context context) {
        super(context);
        
    }

    /**
     * Only this constructor stores the context and inflater that setData relies on.
     */
    public IcpIconLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public IcpIconLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IcpIconLinearView setData(List<AcademyOB.BodyBean.IconBean> data){
        if(iconList==null){
            iconList = new LinkedList<>();

        }
        iconList.clear();
        if(data!=null){ iconList.addAll(data); }
        // Old items are removed before rebuilding, so repeated calls don't stack rows; null or
        // empty data leaves the view with no children at all, not even padding.
        this.removeAllViews();
        if(data!=null && data.size()>0){
            int size = data.size();
            for (int i=0;i<size;i++){
                View iconView = inflater.inflate(R.layout.item_recycler_academy_icon,null);
                addView(iconView,i);

                // iconList now holds a copy of the caller's list. A null entry still adds an item, but that
                // item stays blank and has no click handler.
                final AcademyOB.BodyBean.IconBean iconBean =iconList.get(i);
                if(iconBean!=null){
                    LinearLayout iconLinear = (LinearLayout) iconView.findViewById(R.id.item_academy_icon);
                    ImageView iconImg = (ImageView) iconView.findViewById(R.id.image_academy_icon);
                    TextView iconName = (TextView) iconView.findViewById(R.id.name_academy_icon);

                    iconLinear.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The analytics event is sent only when a user is logged in, and it
                            // carries that user's id and name.
                            App app = (App) mContext.getApplicationContext();
                            if(app.getmLoginUser()!=null){
                                MobclickAgent.onEvent(mContext,"click_business_college",""+app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_商学院门店培训");
                            }
                            Intent intent = new Intent(mContext,ICPTrainActivity.class);
                            intent.putExtra("icon_name",iconBean.getIcon_name());
                            // The id is passed as a String, so the receiving screen must read it
                            // with getStringExtra.
                            intent.putExtra("icon_id",""+iconBean.getIcon_id());
                            // After starting the activity the context is cast to BaseActivity for
                            // its enter animation, so this view must live in a BaseActivity or the
                            // cast throws on tap.
                            mContext.startActivity(intent);
                            ((BaseActivity)mContext).onEnterAnima();
                        }
                    });
                    // Every item, real or blank, gets weight 1, so all slots share the row
                    // equally.
                    iconLinear.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
                    Glide.with(getContext().getApplicationContext()).load(iconBean.getIcon_img())
                            .apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image))
                            .into(iconImg);
                    iconName.setText(""+iconBean.getIcon_name());
                }

            }
            // Blank fillers are inflated from the same layout but get no data or listener; they
            // only keep the spacing of a full row.
            if(size < count){
                for(int j = size ;j<count;j++){
                    View view = inflater.inflate(R.layout.item_recycler_academy_icon,null);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_academy_icon);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
                    addView(view,j);
                }
            }
        }

        return this;
    }

}
