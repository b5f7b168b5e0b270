/*
 * Builds a product spec picker: one titled row of tappable value labels per sale attribute. It
 * tracks which value is picked in each attribute and reports the SKU that matches the picks.
 * setFlowLayout rebuilds everything from a GoodsPopOB. Each tap goes through selectTag, which
 * toggles the label and greys out values of another attribute that have no SKU combined with the
 * pick. The selection map and the per-attribute label lists are shared state, filled on build and
 * read on every tap; each label's tag is its GoodAttrListOB, whose status is 1 for normal, 2 for
 * picked and 3 for unavailable.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodSaleAttrOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LinearSearchFilterView extends LinearLayout {
    private static final String TAG = "LinearFilterView.class";
    private FilterListener filterListener;
    private View view;
    private LayoutInflater layoutInflater;
    private TextView titleName;
    private LinearLayout linearContent,tagContaint;
    private FlowLayout mFlowLayout;
    private Context context;
    /**
     * Maps each sale attribute name to the value picked in it, or to null when none is picked. It
     * is a LinkedHashMap, so iteration follows the order the attributes were added, and
     * getGoodValueOB() joins names in that order. The listener receives this same instance.
     */
    private Map<String,GoodAttrListOB> selectObject=null;
    /**
     * Maps parent_attr_name to the labels of that attribute in display order; selectTag and the
     * check methods walk these lists to restyle labels.
     */
    private Map<String,List<TextView>> allAttrList=null;
    private List<View> selectView = new ArrayList<>();
    /**
     * SKU entries of the current GoodsPopOB; both lookups compare against each entry's name, and
     * checkStatus expects that name to be value names joined by ':'.
     */
    List<GoodValueOB> goodValueOBs=null;
    public GoodsPopOB goodsPopOB=null;

    public LinearSearchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor creates the inflater, the vertical container and both maps that
     * setFlowLayout and the tap handling rely on.
     */
    public LinearSearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        layoutInflater= LayoutInflater.from(context);
        tagContaint=new LinearLayout(context);
        tagContaint.setOrientation(LinearLayout.VERTICAL);
        selectObject=new LinkedHashMap();
        allAttrList=new LinkedHashMap<>();
        addView(tagContaint);
    }

    public LinearSearchFilterView(Context context) {
        super(context);
    }

    /**
     * @des 刷新视图
     */
    public void setFlowLayout(GoodsPopOB goodsPopOB){
        // Clearing first drops the selections and labels of a previous product, so calling this
        // again fully rebuilds. Any exception, such as a null goodsPopOB, is only logged and can
        // leave the view partly built.
        try{
            selectObject.clear();//清除规格参数
            allAttrList.clear();
            tagContaint.removeAllViews();
            this.goodsPopOB=goodsPopOB;
            List<GoodSaleAttrOB> goodSaleAttrOB=goodsPopOB.goodSaleAttrOBs;
            goodValueOBs=goodsPopOB.goodValueOBs;
            setGeneralListLayout(goodSaleAttrOB);
        }catch (Exception e){
            L.e(TAG,"setFlowLayout Error:"+e.getMessage());
        }
    }
    /**
     * @des 注册一个侦听器，规格参数发生改变时候调用
     */
    public void setFilterListener(FilterListener listener){
        this.filterListener = listener;
    }

    private void setGeneralListLayout(List<GoodSaleAttrOB>  saleAttrs){
        try {
            if(saleAttrs!=null&&saleAttrs.size()>0){
                for(int index=0;index<saleAttrs.size();index++){//左边的属性名字
                    final GoodSaleAttrOB goodSaleAttrOB=saleAttrs.get(index);
                    if(goodSaleAttrOB!=null){
                        // Each attribute gets its own inflated row holding a title and a
                        // FlowLayout in which the value labels wrap.
                        LinearLayout linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.layout_search_cate_flowlayout_view, null);
                        final FlowLayout flowLayout=(FlowLayout)linearLayout.findViewById(R.id.filter_flow_contents);
                        final TextView filterTagTitle=(TextView)linearLayout.findViewById(R.id.filter_tag_title);
                        List<GoodAttrListOB> attrListOBs=goodSaleAttrOB.attrListOBs;
                        if(attrListOBs!=null&&attrListOBs.size()>0){
                            filterTagTitle.setText(""+goodSaleAttrOB.attr_name);
                            for(final GoodAttrListOB goodAttrListOB:attrListOBs){//具体的属性值
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Margins are raw pixels (40 px) and are not scaled by screen
                                // density.
                                layoutParams.bottomMargin= 20*2;
                                layoutParams.topMargin= 20*2;
                                layoutParams.leftMargin= 20*2;
                                TextView tv=new TextView(context);
                                // The value object is stored as the tag so the click handler and
                                // the check methods can read and change its status from the view.
                                tv.setTag(goodAttrListOB);
                                tv.setLayoutParams(layoutParams);
                                tv.setText(goodAttrListOB.name);
                                tv.setGravity(Gravity.CENTER);
                                tv.setBackgroundResource(R.drawable.drawable_pop_normal_select);
                                tv.setTextColor(Color.parseColor("#333333"));
                                // getDimensionPixelSize already returns pixels, hence
                                // COMPLEX_UNIT_PX below, so the size is not scaled a second time.
                                int textSize=this.context.getResources().getDimensionPixelSize(R.dimen.text_size_pix_4);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                tv.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GoodAttrListOB tagObject=(GoodAttrListOB)v.getTag();
                                        if(tagObject!=null){
                                            if(tagObject.status==3){//不能被选中的状态
                                                Toast.makeText(context,"此规格产品暂未提供",Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            if("1".equals(tagObject.parent_is_image)){//选中此工具的时候，弹窗的主图也跟着改变
                                                if(filterListener!=null){
                                                    filterListener.onChangeImageListener(tagObject.image);
                                                }
                                            }
                                            // position is passed as resetFlag and decides which
                                            // side of ':' the picked value takes when checkStatus
                                            // builds combined names. The SKU sent just below stays
                                            // null until the picks join to a known SKU name.
                                            selectTag(tagObject.parent_attr_name,tagObject.name,tagObject.position);
                                            GoodValueOB goodValueOB=getGoodValueOB();//get已选标签
                                            if(filterListener!=null){
                                                filterListener.onChangecateListener(selectObject,goodValueOB);//拿到sku的信息
                                            }
                                        }
                                    }
                                });
                                flowLayout.addView(tv);
                                // Labels are grouped by the value's own parent_attr_name, while
                                // selectObject below is keyed by the attribute's attr_name; taps
                                // update the right slot only when the two are equal.
                                String attrName=""+goodAttrListOB.parent_attr_name;
                                if(allAttrList.containsKey(attrName)){
                                    allAttrList.get(attrName).add(tv);
                                }else{
                                    List<TextView> textViews=new LinkedList();
                                    allAttrList.put(attrName,textViews);
                                    textViews.add(tv);
                                }
                            }
                        }
                        // Every non-null attribute gets a null entry, even one with no values, so
                        // the map starts with one slot per attribute in display order.
                        selectObject.put(""+goodSaleAttrOB.attr_name,null);
                        L.e(TAG,"selectObject长度:"+selectObject.size());
                        tagContaint.addView(linearLayout);
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,"setGeneralListLayout Error:"+e.getMessage());
        }
    }
    //检查重置状态
    private void checkStatus(String parentName,String parentValueName,int resetFlag){
        try {
            if(allAttrList!=null&&allAttrList.size()>1){
                //规格名字
                List<TextView> resultList=null;
                for(String key: allAttrList.keySet()){
                    if(!key.equals(parentName)){
                        resultList=allAttrList.get(key);
                    }
                }
                if(resultList!=null&&resultList.size()>0){
                    for(TextView tagTextview:resultList){
                        GoodAttrListOB tagObject=(GoodAttrListOB)tagTextview.getTag();
                        if(tagObject!=null){
                            String finalName;
                            String currentName=tagObject.name;
                            int r=resetFlag;
                            if(r==0){
                                finalName=parentValueName+":"+currentName;
                            }else{
                                finalName=currentName+":"+parentValueName;
                            }
                            GoodValueOB goodValueOB=getGoodValueOB(finalName);//好的属性就获得，不好的属性为null
                            if(goodValueOB==null){
                                tagObject.status=3;//无权
                                tagTextview.setBackgroundResource(R.drawable.drawable_pop_unstatus_select);
                                tagTextview.setTextColor(Color.parseColor("#ABABAB"));
                                tagObject.isCheck=false;
                            }else{
                                if(tagObject.status!=2){//不是选中状态
                                    tagObject.status=1;//未选择
                                    tagObject.isCheck=false;
                                    tagTextview.setBackgroundResource(R.drawable.drawable_pop_normal_select);
                                    tagTextview.setTextColor(Color.parseColor("#333333"));
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,"checkStatus Error:"+e.getMessage());
        }
    }

    //检查重置状态
    private void checkUnStatus(String parentName,String parentValueName,int resetFlag){
        try {
            if(allAttrList!=null&&allAttrList.size()>1){
                //规格名字
                List<TextView> resultList=null;
                for(String key: allAttrList.keySet()){
                    if(!key.equals(parentName)){
                        resultList=allAttrList.get(key);
                    }
                }
                if(resultList!=null&&resultList.size()>0){
                    for(TextView tagTextview:resultList){
                        GoodAttrListOB tagObject=(GoodAttrListOB)tagTextview.getTag();
                        if(tagObject!=null){
                            if(tagObject.status!=2){//不是选中状态
                                tagObject.status=1;//未选择
                                tagObject.isCheck=false;
                                tagTextview.setBackgroundResource(R.drawable.drawable_pop_normal_select);
                                tagTextview.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,"checkStatus Error:"+e.getMessage());
        }
    }
    //获取点击后，获取有没有商品
    private GoodValueOB getGoodValueOB(String currentName){
        try {
            if(TextUtils.isEmpty(currentName)){
                return null;
            }
            if(goodValueOBs==null||!(goodValueOBs.size()>0)){
                return null;
            }
            for(GoodValueOB goodValueOB:goodValueOBs){
                if(goodValueOB!=null){
                    String name=""+goodValueOB.name;
                    if(!TextUtils.isEmpty(name)){
                        if(name.equals(currentName)){
                            return goodValueOB;
                        }
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,"getGoodValueOB Error:"+e.getMessage());
        }
        return null;
    }
    //获取已选的标签
    private GoodValueOB getGoodValueOB(){
        try {
            if(selectObject!=null){
                int size=selectObject.size();
                Iterator<Map.Entry<String,GoodAttrListOB>> iterator=selectObject.entrySet().iterator();
                String finalName="";
                while(iterator.hasNext()){
                    GoodAttrListOB tag=iterator.next().getValue();
                    if(tag!=null){
                        if(size==1){
                            finalName=finalName+tag.name;
                        }else if(size==selectObject.size()-1){
                            finalName=finalName+":"+tag.name;//变成"白":"日行车系列"
                        }else{
                            finalName=finalName+tag.name;
                        }
                    }
                }
                if(!TextUtils.isEmpty(finalName)&&goodValueOBs!=null&&goodValueOBs.size()>0){
                    for(GoodValueOB goodValueOB:goodValueOBs){
                        if(goodValueOB!=null){
                            String name=""+goodValueOB.name;//中);color2-白(色号):title33-日行车系列"
                            if(name.contains(":")){
                                name=name.replace(":","");
                            }
                            if(!TextUtils.isEmpty(name)){
                                if(name.equals(finalName)){
                                    return goodValueOB;
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,"getGoodValueOB Error:"+e.getMessage());
        }
        return null;
    }
    /**
     * Toggles the tapped value within its group. An unpicked value (status 1) becomes picked,
     * greys unmatched values of the other attribute and is stored in selectObject. A picked value
     * (status 2) restores the other attribute, returns to status 1 and its slot is set to null.
     * Every other value in the same group is reset to status 1, even one that was greyed, so at
     * most one label per group stays picked.
     */
    private void selectTag(String tagName,String valueName,int resetFlag){
        try {
            if(this.allAttrList==null||!(this.allAttrList.size()>0)){
                return;
            }
            List<TextView> tagTextviews=this.allAttrList.get(tagName);
            if(tagTextviews!=null&&tagTextviews.size()>0){
                for(int i=0,length=tagTextviews.size();i<length;i++){//规格参数被选择的状态
                    TextView tagTextview= tagTextviews.get(i);
                    if(tagTextview==null){
                        continue;
                    }
                    GoodAttrListOB tagObject=(GoodAttrListOB)tagTextview.getTag();
                    int currentState=tagObject.status;
                    if(tagObject.name.equals(valueName)){//点击按钮的name
                        if(currentState==1){//未选状态
                            tagObject.status=2;//选中
                            tagObject.isCheck=true;
                            tagTextview.setBackgroundResource(R.drawable.drawable_pop_checked_select);
                            tagTextview.setTextColor(Color.parseColor("#FFFFFF"));
                            checkStatus(tagName,valueName,resetFlag);//设置状态
                            selectObject.put(""+tagObject.parent_attr_name,tagObject);
                        }else if(currentState==2){//选中状态
                            checkUnStatus(tagName,valueName,resetFlag);//设置状态
                            tagObject.status=1;//未选
                            tagObject.isCheck=false;
                            tagTextview.setBackgroundResource(R.drawable.drawable_pop_normal_select);
                            tagTextview.setTextColor(Color.parseColor("#333333"));
                            selectObject.put(""+tagObject.parent_attr_name,null);
                        }
                    }else{//没有选中的其他规格参数，切换状态就是未选
                        tagObject.status=1;//未选
                        tagTextview.setBackgroundResource(R.drawable.drawable_pop_normal_select);
                        tagTextview.setTextColor(Color.parseColor("#333333"));
                        tagObject.isCheck=false;
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,""+e.getMessage());
        }
    }

    /**
     * Tap callbacks: onChangeImageListener gets the value's image when its attribute has
     * parent_is_image "1". onChangecateListener then gets the live selection map and the matching
     * SKU, or null when there is none.
     */
    public interface FilterListener{
        public void onChangeImageListener(String imageUrl);
        public void onChangecateListener(Map<String, GoodAttrListOB> selectObject, GoodValueOB goodValueOB);
    }

}
