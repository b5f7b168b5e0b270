/*
 * Lays out a list of items as a grid of single-select text tags. builder adds a horizontal row for
 * every column items, labels each tag with a String field read from its item by reflection, and
 * gives every slot equal width; null items become invisible spacers. updateBuilder clears the old
 * rows and pads the list with nulls to a full last row before calling builder. A tag click flips
 * that tag, resets the others through viewBooleanMap, and reports the new state to the listener.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ICPLinearTagView<T>  extends LinearLayout {
    private Context context;
    private List<T> datas = null;
    /**
     * Selection state of each clickable tag, refilled by every builder call; null placeholders
     * never enter it.
     */
    private Map<TextView, Boolean> viewBooleanMap;
    private int COMPLEX_UNIT_SP = 12;
    /**
     * Color of unselected tags; the next field colors the selected one. Both go through
     * Color.parseColor when applied.
     */
    private String COMPLEX_UNIT_COLOR = "#666666";
    private String COMPLEX_UNIT_COLOR_ = "#ff0000";
    /**
     * Tag margins, passed straight to LayoutParams.setMargins and so in pixels.
     */
    private int left = 15;
    private int top = 25;
    private int right = 15;
    private int bottom = 25;

    private int column = 4;
    private String TAG = getClass().getSimpleName();
    private String filedTypeName;//实体类中获取类型名称的字段名称变量
    private ICPOnClickListener listener;

    public ICPLinearTagView setColumn(int column)
    {
        // Non-positive counts are ignored, which keeps the i % column in builder from dividing by
        // zero.
        if(column>0){
            this.column = column;
        }
        return this;
    }

    public ICPLinearTagView setTextSize(int sp){
        if (sp>0){
            this.COMPLEX_UNIT_SP = sp;
        }
        return this;
    }

    public ICPLinearTagView setTextColor(String color){
        // An empty string keeps the old color; a string that Color.parseColor cannot read makes
        // the next builder call fail and only log.
        if(!TextUtils.isEmpty(color)){
            this.COMPLEX_UNIT_COLOR = color;
        }
        return this;
    }

    public ICPLinearTagView setMargins(int left,int top,int right,int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        return this;
    }

    /**
     * Rows are appended after existing children; only updateBuilder removes them first. With a
     * null list the loop still reads the argument, so the call ends in the logged exception with
     * no tags added.
     */
    public ICPLinearTagView builder(List<T> datas){
        try {
            if(datas!=null){
                this.datas=datas;
            }
            if(viewBooleanMap==null){
                viewBooleanMap = new HashMap<TextView, Boolean>();
            }else{
                viewBooleanMap.clear();
            }
            LinearLayout rootLinear = null;
            // With column 4 and six items, rows start at i = 0 and i = 4: four tags, then two.
            for (int i=0;i<datas.size();i++){
                if(i%this.column==0)
                {
                    rootLinear = new LinearLayout(context);
                    rootLinear.setOrientation(LinearLayout.HORIZONTAL);
                    rootLinear.setGravity(Gravity.CENTER_HORIZONTAL);
                    addView(rootLinear);
                }
                final TextView tagView = new TextView(context);
                T t = datas.get(i);
                // A null item keeps its weighted slot so columns line up, but gets no text, no map
                // entry and no listener.
                if (t==null){
                    tagView.setVisibility(INVISIBLE);
                }else{
                    tagView.setTag(t);
                    tagView.setText(""+reflectValue(t));
                    tagView.setVisibility(VISIBLE);
                    viewBooleanMap.put(tagView,false);
                    // Selection changes only while a listener is set, since changeStatus runs
                    // inside that check.
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null){
                                listener.onIcpClick(v,changeStatus((TextView)v));
                            }
                        }
                    });
                }
                // Zero width with weight 1 gives each slot in a row the same width.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams.setMargins(left, top, right, bottom);
                tagView.setLayoutParams(layoutParams);
                tagView.setGravity(Gravity.CENTER_HORIZONTAL);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,COMPLEX_UNIT_SP);
                tagView.setBackgroundResource(R.drawable.drawable_icp_train_tag_unfocu);
                tagView.setTextColor(Color.parseColor(COMPLEX_UNIT_COLOR));
                // The view id is the item's list index, and the view tag holds the item itself.
                tagView.setId(i);
                rootLinear.addView(tagView);
            }

        }catch (Exception ex){
            L.e(TAG,""+ex.getMessage());
        }
        return this;
    }

    /**
     * Reads the field named filedTypeName, declared on the item's own runtime class, since
     * getDeclaredField skips superclasses. A missing name or field, or a value that is not a
     * String, yields null, and builder then shows the text null.
     */
    private String reflectValue(T t) {
        try {
            if (t==null || TextUtils.isEmpty(filedTypeName))
                return null;
            Field declaredField = t.getClass().getDeclaredField(filedTypeName);
            if(declaredField!=null){
                declaredField.setAccessible(true);
                return (String)declaredField.get(t);
            }
        } catch (Exception e) {
           e.printStackTrace();
           L.e(TAG,""+e.getMessage());
        }
        return null;
    }


    public void setFiledTypeName(String name){
        filedTypeName = name;
    }

    public void setICPOnClickListener(ICPOnClickListener listener){
        this.listener = listener;
    }

    /**
     * Example with column 4: six items get diff = 4 * 2 - 6 = 2 nulls, making eight; eight items
     * get none; three get 4 - 3 = 1. The nulls are added to the caller's list itself.
     */
    public ICPLinearTagView updateBuilder(List<T> datas){
        try {
            if(datas!=null && datas.size()>0){
                L.e(TAG,"之前数量:"+datas.size());
                removeAllViews();
                int length = datas.size();
                int diff = 0;
                if(length>=column){
                    if(length%column>0){
                        int  m = length/column;
                        diff = column*(m+1) - length;
                    }
                }else{
                    diff = column - length;
                }
                while (diff>0){
                    diff--;
                    datas.add(null);
                }
                L.e(TAG,"之后数量:"+datas.size());
                builder(datas);
            }else {
                // An empty or null list only reaches this logged exception, leaving the existing
                // tags untouched.
                throw new NullPointerException("标签数据不能为空");
            }
        }catch (Exception ex){
            L.e(TAG,"updateBuilder ====  "+ex.getMessage());
        }
        return this;
    }

    public ICPLinearTagView(Context context) {
        super(context);
        this.context = context;
    }

    public ICPLinearTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ICPLinearTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Flips the clicked tag and resets all the others, so at most one tag is selected, then
     * returns the clicked tag's new state. With A selected, clicking B unselects A and returns
     * true; clicking B again returns false.
     */
    private boolean changeStatus(TextView view) {
        if(viewBooleanMap!=null && viewBooleanMap.size()>0){
            if(view!=null){
              Set<Map.Entry<TextView, Boolean>> entrySet = viewBooleanMap.entrySet();
                Iterator<Map.Entry<TextView, Boolean>> iterator = entrySet.iterator();
                if(iterator!=null){
                    boolean isFocu = false;
                    while (iterator.hasNext()){
                        Map.Entry<TextView, Boolean> next = iterator.next();
                       if(next!=null){
                            TextView key = next.getKey();
                            Boolean value = next.getValue();
                           if(key == view){
                               if(value== false){
                                   //当前焦点获取
                                   view.setBackgroundResource(R.drawable.drawable_icp_train_tag_focu);
                                   view.setTextColor(Color.parseColor(COMPLEX_UNIT_COLOR_));
                               }else{
                                   //当前焦点失去
                                   view.setBackgroundResource(R.drawable.drawable_icp_train_tag_unfocu);
                                   view.setTextColor(Color.parseColor(COMPLEX_UNIT_COLOR));
                               }
                               isFocu = !value;
                               // Putting an existing key while iterating does not change the
                               // HashMap's structure, so the iterator does not throw.
                               viewBooleanMap.put(view,isFocu);
                           }else{
                               key.setBackgroundResource(R.drawable.drawable_icp_train_tag_unfocu);
                               key.setTextColor(Color.parseColor(COMPLEX_UNIT_COLOR));
                               viewBooleanMap.put(key,false);
                           }
                           continue;
                       }
                    }
                    return isFocu;
                }
            }
        }
        return false;
    }

    public interface ICPOnClickListener{
        void onIcpClick(View view,boolean isFocu);
    }
}
