/*
 * Provides a reusable two-part label row: inflating R.layout.define_textview into this
 * LinearLayout and keeping references to its title and content TextViews. All three constructors
 * funnel into init, so the views exist before any call to setContent, which fills them from a
 * refund detail entry.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.beans.RefundDetailsBean;
import com.ixvanex.elec.pandemimi.R;

public class DefineTextview extends LinearLayout {

    private App app;
    private TextView tv_title;
    private TextView tv_content;

    public DefineTextview(Context context) {
        this(context,null);
    }

    public DefineTextview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DefineTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        app = (App) context.getApplicationContext();
        // Passing this with attachToRoot true adds the layout's children directly into this
        // LinearLayout, so the returned root is this view and initView can search it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.define_textview,this,true);

        initView(rootView);

    }

    private void initView(View rootView) {
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
    }


    /**
     * A null content is ignored, and an empty left or right value leaves that TextView's current
     * text unchanged; a left value of "Amount" is shown as "Amount :".
     */
    public void setContent( RefundDetailsBean.RefundDetailsContent content){
        if(content!=null){
            if(!TextUtils.isEmpty(content.getLeft())){
                tv_title.setText(content.getLeft()+" :");
            }

            if(!TextUtils.isEmpty(content.getRight())){
                tv_content.setText(content.getRight());
            }
        }
    }
}
