/*
 * Builds a sale-attribute picker with one row of chips per attribute. Each chip carries a numeric
 * key, and each purchasable combination carries a number in resultData; a chip is offered while
 * some combination number is divisible by its key times the keys chosen in the other rows. setData
 * resets state, then showContent loads keys and combination numbers through changeData, builds the
 * rows into content and runs a first enabling pass. A chip tap goes to changeSkuClickSelected,
 * which records the row's choice in checkedProduct, re-tests every row via refreshSKU and
 * checkSKU, looks up the exact combination with getAttrValueInfo and reports it to the
 * ChangeGoodPicListener.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sollarix.widget.pickimage.util.ScreenUtils;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * setOnChangeGoodPicListener must be called before the user taps a chip, because both branches of
 * the click handler call the listener without a null check.
 */
public class FloatPopGoodView extends LinearLayout {
    private static final String TAG = "FloatPopGoodView.class";
    private int firstAttrId;
    private Context context;
    private LayoutInflater layoutInflater;
    private Map<Integer, List<String>> noSelect = null;
    private Map<Integer, String> categoryFlagMap;
    private Map<String, String> categoryMap1;

    /**
     * Combinations that getAttrValueInfo searches by their comma-joined attr_value string.
     */
    private List<GoodsPopBean.BodyBean.SaleAttrValueBean> goodValueOBs;
    private List<GoodsPopBean.BodyBean.SaleAttrShowBean> attrShowBeans;
    private Map<Integer, String> selectDatas = null;
    public Map<Integer, String> selectTypeName = null;
    /**
     * Combination matching the current choices; null when the joined choices match no attr_value,
     * and after any deselection.
     */
    private GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = null; //选中的商品
    /**
     * After a selection this equals goodValueOB; after a deselection it keeps the match that
     * existed before the chip was cleared.
     */
    private GoodsPopBean.BodyBean.SaleAttrValueBean tempGoodValueOB = null; //选中的商品
    /**
     * attr_id to that row's chips, in row order.
     */
    private Map<Integer, List<View>> goodsMap;
    private List<View> topViews;
    private Map<Integer, View> tagMap;
    private List<String> list = new ArrayList<>();
    /**
     * Attribute names in row order; getAttrValueInfo joins choices in this order, so it has to
     * match the order used in the combination strings.
     */
    private List<String> attrNameList;
    private List<String> unSelectList;
    private int pos;
    //类别属性Id
    private final List<Integer> attrIdList;
    /**
     * Every chip key in creation order, holding -1 for values that had no relation entry.
     */
    private List<Long> catgoryList;
    private String text1 = "";
    private String text2 = "";
    private Long defaultCheck;
    private boolean isDefaultCheck = false;
    /**
     * "attrId:value" of the chosen delivery-method attribute, or empty; passed to the listener.
     */
    private String expressType = "";
    private List<Long> allcCatgoryCanSelectList;
    /**
     * Per row, the TextView currently marked selected, so a tap on another chip in the same row
     * can unselect it first.
     */
    private Map<FlowLayout, TextView> defaultCheckTv = new HashMap<>();
    /**
     * Per row, the key of its chosen chip; the product of these values drives checkSKU.
     */
    private Map<FlowLayout, Long> checkedProduct = new HashMap<>();
    /**
     * One number per combination, filled from getMul in changeData.
     */
    private ArrayList<Long> resultData = new ArrayList<>();
    /**
     * Rows that received at least one chip; every later enabling pass walks only these.
     */
    private ArrayList<View> cacheView = new ArrayList<>();
    /**
     * Relation key to its "attrId:value" string, filled by changeData and searched by
     * getTargetKey.
     */
    private Map<Integer, String> corresponMap = new HashMap<>();
    // select sku name
    private Map<Integer, String> slectViewString = new HashMap<>();

    /**
     * Attribute name to the "attrId:value" of its chosen chip.
     */
    Map<String, String> categoryMap = new HashMap<>();

    private int height;
    /**
     * Vertical container for all rows; emptied and re-attached on each setData.
     */
    private LinearLayout content;

    public Map<Integer, String> getGoodAttrListOB() {
        return selectDatas;
    }

    public GoodsPopBean.BodyBean.SaleAttrValueBean getTempGoodValueOB() {
        return tempGoodValueOB;
    }

    public void setTempGoodValueOB(GoodsPopBean.BodyBean.SaleAttrValueBean tempGoodValueOB) {
        this.tempGoodValueOB = tempGoodValueOB;
    }

    public GoodsPopBean.BodyBean.SaleAttrValueBean getGoodValueOB() {
        return goodValueOB;
    }

    public Map<Integer, String> getSlectViewString() {
        return slectViewString;
    }

    public void setSlectViewString(Map slectViewString) {
        this.slectViewString = slectViewString;
    }

    public FloatPopGoodView(Context context) {
        this(context, null);
    }

    public FloatPopGoodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatPopGoodView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // The context must be an Activity or this cast throws ClassCastException; ScreenUtils is
        // initialised here before the dp2px calls below and in showContent.
        ScreenUtils.initScreen((Activity) context);
        height = ScreenUtils.dp2px(24f);

        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        topViews = new ArrayList<>();
        goodsMap = new LinkedHashMap<>();//有序的
        tagMap = new LinkedHashMap<>();

        categoryMap1 = new HashMap<>();

        categoryFlagMap = new HashMap<>();

        selectDatas = new LinkedHashMap<>();
        attrNameList = new ArrayList<>();
        unSelectList = new ArrayList<>();
        attrIdList = new ArrayList<>();
        selectTypeName = new LinkedHashMap<>(); //默认选中属性

        noSelect = new LinkedHashMap<>();
        catgoryList = new ArrayList<>();
        defaultCheckTv = new HashMap<>();

        checkedProduct = new HashMap<>();

        content  = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * flag 1 selects the regular lists in changeData, any other value the discount lists. Any
     * exception while rebuilding is logged and swallowed, and then content is not re-added, so the
     * view stays empty.
     */
    public void setData(List<GoodsPopBean.BodyBean.SaleAttrShowBean> attrShowBeans, List<GoodsPopBean.BodyBean.SaleAttrValueBean> goodValueOBs, GoodsPopBean.BodyBean bean, int flag) {
        try {

            this.attrShowBeans = attrShowBeans;
            this.goodValueOBs = goodValueOBs;
            // State from a previous call is cleared so old keys, rows and combination numbers
            // cannot mix with the new data; changeData appends to resultData and corresponMap, so
            // they must be empty first.
            if (goodsMap != null) {
                goodsMap.clear();
            }
            if (tagMap != null) {
                tagMap.clear();
            }
            if (topViews != null) {
                topViews.clear();
            }
            if (content!=null) {
                content.removeAllViews();
            }
            if (checkedProduct!=null){
                checkedProduct.clear();
            }
            if (cacheView!=null){
                cacheView.clear();
            }
            if (corresponMap!=null){
                //映射
                corresponMap.clear();
            }
            if (resultData!=null){
                resultData.clear();
            }

            if (catgoryList != null) {
                catgoryList.clear();
            }
            if (attrNameList != null) {
                attrNameList.clear();
            }
            if (categoryMap != null) {
                categoryMap.clear();
            }
            if (selectTypeName != null) {
                selectTypeName.clear();
            }
            if (slectViewString != null) {
                slectViewString.clear();
            }
            expressType = "";
            // content is detached here because adding a view that still has a parent throws
            // IllegalStateException.
            removeAllViews();
            showContent(attrShowBeans, goodValueOBs, bean, flag);

            addView(content);
        } catch (Exception e) {
            L.e(TAG, "setData Error:" + e.getMessage());
        }

    }

    private void showContent(List<GoodsPopBean.BodyBean.SaleAttrShowBean> attrShowBeans, List<GoodsPopBean.BodyBean.SaleAttrValueBean> goodValueOBs, GoodsPopBean.BodyBean bean, int flag) {
        int dp4dot5 = ScreenUtils.dp2px(4.5f);
        int dp10 = ScreenUtils.dp2px(10f);
        int dp68 = ScreenUtils.dp2px(68f);
        int dp28 = ScreenUtils.dp2px(28f);
        // Must run before the rows are built: getTargetKey reads corresponMap and the enabling
        // pass reads resultData.
        changeData(bean, flag);
        for (int i = 0; i < attrShowBeans.size(); i++) {

            ArrayList<View> allChildrenView = new ArrayList<>();

            View inflate = layoutInflater.inflate(R.layout.layout_float_goods_detail, FloatPopGoodView.this, false);
            TextView mFloat_name = inflate.findViewById(R.id.float_name);
            //得到第一个属性的名字 颜色 尺寸 等等...
            mFloat_name.setText(attrShowBeans.get(i).attr_name);

            //得到该属性下对应的属性值
            List<String> attr_value = attrShowBeans.get(i).attr_value;
            //得到该属性的id
            int attr_id = attrShowBeans.get(i).attr_id;
            //存储属性名字
            String attr_name = attrShowBeans.get(i).attr_name;

            attrNameList.add(attr_name);

            FlowLayout mFlowLayout = inflate.findViewById(R.id.flow_contents_pop);
            mFlowLayout.removeAllViews();
            // The row index is the row's tag.
            mFlowLayout.setTag(i);
            for (int j = 0; j < attr_value.size(); j++) {
                //需要拼接的字符串

                StringBuffer sb = new StringBuffer().append(attr_id).append(":").append(attr_value.get(j));
                // Same form as the relation strings, e.g. attribute 9 with value 115 gives
                // "9:115".
                String sb1 = sb.toString();
                //先去查找他对应的int

                int data = getTargetKey(sb1);

                // The key becomes a long so the chip tag can later be cast to Long in checkSKU and
                // setDefaultSKU.
                long longValue = Long.parseLong(data + "");
                //得到所有类别的数据
                catgoryList.add(Long.parseLong(data + ""));

                //商品规格名字
                TextView childTextview = new TextView(context);
                LinearLayout.LayoutParams existLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp28);
                existLP.setMargins(0, 12, dp10, 12);

                childTextview.setLayoutParams(existLP);
                //设置内边距
                childTextview.setPadding(20, dp4dot5, 20, dp4dot5);
                childTextview.setGravity(Gravity.CENTER);
                //设置tag
                childTextview.setTag(longValue);
                childTextview.setMinWidth(dp68);
                childTextview.setTextColor(Color.parseColor("#333333"));
                //设置FLAG
                childTextview.setSelected(false);
                childTextview.setText(attr_value.get(j));
                childTextview.setBackgroundResource(R.drawable.goods_sku_type_selector);
                childTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // The lambda captures this row's attr_id, FlowLayout and attribute name; the text
                // passed on is the chip's own label.
                childTextview.setOnClickListener(v -> {
                    changeSkuClickSelected(attr_id, mFlowLayout, v, childTextview.getText().toString(), goodValueOBs, attr_name);
                });
                allChildrenView.add(childTextview);
                mFlowLayout.addView(childTextview);
            }
            // Rows without values are still shown, but later enabling passes skip them.
            if (mFlowLayout.getChildCount() > 0) {
                //保存所有有子属性值得属性行
                cacheView.add(mFlowLayout);
            }
            //所有属性行的各个属性下得子属性
            goodsMap.put(attr_id, allChildrenView);
            content.addView(inflate);
        }

        // First pass: each chip starts disabled and is enabled if its key divides at least one
        // combination number. Example: keys 5 and 11 with resultData [10, 21] give 10 % 5 == 0, so
        // 5 is enabled, while neither number divides by 11. A key of -1 leaves every remainder
        // zero; a key of 0 throws ArithmeticException, which setData catches.
        for (int i = 0; i < cacheView.size(); i++) {
            FlowLayout flowLayout = (FlowLayout) cacheView.get(i);
            for (int j = 0; j < flowLayout.getChildCount(); j++) {
                TextView childAt = (TextView) flowLayout.getChildAt(j);
                childAt.setEnabled(false);
                childAt.setClickable(false);
                //设置默认未选中
                childAt.setSelected(false);
                Long tag = (Long) childAt.getTag();

                for (Long data : resultData) {

                    if (data % tag == 0) {
                        childAt.setEnabled(true);
                        childAt.setClickable(true);

                    }
                    //进行操作默认属性
                    if (isDefaultCheck) {
                        if (defaultCheck != null && data.equals(defaultCheck)) {
                            defaultCheckTv.put(flowLayout, childAt);
                            childAt.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param key 9:115
     */
    private int getTargetKey(String key) {
        // Linear scan for the entry whose value equals key; if several entries share a value, the
        // key returned depends on HashMap iteration order.
        if (corresponMap != null) {
            Set<Map.Entry<Integer, String>> entries = corresponMap.entrySet();
            Iterator<Map.Entry<Integer, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> next = iterator.next();
                int valueKey = next.getKey();
                String value = next.getValue();
                //判断对应的key字符
                if (value.toString().equals(key)) {
                    return valueKey;
                }
            }
        }
        return -1;
    }


    /**
     * Tapping an unselected chip selects it and re-tests the other rows; tapping a selected one
     * clears the row's choice and re-tests all rows. The listener is notified in both cases.
     */
    private void changeSkuClickSelected(int attr_id, FlowLayout mFlowLayout, View v, String text, List<GoodsPopBean.BodyBean.SaleAttrValueBean> goodValueOBs, String attr_name) {
        if (!v.isSelected()) {
            //选中
            TextView remove = defaultCheckTv.get(mFlowLayout);
            if (remove != null) {
                remove.setSelected(false);
            }
            TextView v1 = (TextView) v;
            defaultCheckTv.put(mFlowLayout, v1);
            v1.setSelected(true);

            v1.setTextColor(Color.parseColor("#ED893D"));

            //判断数据
            checkedProduct.put(mFlowLayout, (Long) v.getTag());
            if (selectTypeName.containsKey(attr_id)) {
                selectTypeName.remove(attr_id);
            }
            if (slectViewString.containsKey(attr_id)) {
                slectViewString.remove(attr_id);
            }
            //得到要展示的名字
            slectViewString.put(attr_id, text);
            setSlectViewString(slectViewString);
            selectTypeName.put(attr_id, text);
            // Stored in the same "attrId:value" form that getAttrValueInfo joins and compares with
            // each combination's attr_value.
            categoryMap.put(attr_name, attr_id + ":" + text);
            //点击之后刷新数据
            refreshSKU(attr_id, true, (Long) v.getTag(), mFlowLayout);
            // Stays null until the joined choices equal one combination's attr_value exactly.
            goodValueOB = getAttrValueInfo(goodValueOBs);
            setTempGoodValueOB(goodValueOB);

            changeGoodPicListener.onChangeStandardListener(selectTypeName, goodValueOB, expressType);
        } else {
            //取消
            checkedProduct.remove(mFlowLayout);
            if (selectTypeName.containsKey(attr_id)) {
                selectTypeName.remove(attr_id);
            }

            if (slectViewString.containsKey(attr_id)) {
                slectViewString.remove(attr_id);
            }
            setSlectViewString(slectViewString);
            if (categoryMap != null & categoryMap.size() > 0) {
                if (categoryMap.containsKey(attr_name)) {
                    categoryMap.remove(attr_name);
                }
            }
            // That literal is the delivery-method attribute name, so clearing it also clears
            // expressType.
            if ("配送方式".equals(attr_name)) {
                expressType = "";
            }

            TextView childTextView = (TextView) v;
            childTextView.setSelected(true);

            childTextView.setTextColor(Color.parseColor("#333333"));
            //点击之后刷新数据
            refreshSKU(attr_id, false, (Long) v.getTag(), mFlowLayout);
            // The previous match is kept in tempGoodValueOB before goodValueOB is cleared, so the
            // listener receives null.
            setTempGoodValueOB(goodValueOB);
            goodValueOB = null;
            changeGoodPicListener.onChangeStandardListener(selectTypeName, goodValueOB, expressType);

        }
    }

    /**
     * Joins the chosen "attrId:value" strings in attrNameList order and skips rows without a
     * choice. Example: names [Color, Size] with categoryMap {Size: "10:L", Color: "9:Red"} give
     * "9:Red,10:L". The first combination whose attr_value equals that string is returned, or null
     * if none does. It also sets expressType when the delivery-method row is chosen.
     */
    private GoodsPopBean.BodyBean.SaleAttrValueBean getAttrValueInfo(List<GoodsPopBean.BodyBean.SaleAttrValueBean> datas) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < attrNameList.size(); i++) {
            String name = attrNameList.get(i);
            Set<String> strings = categoryMap.keySet();
            for ( String str : strings) {
                if (name.equals(str)){
                    String detailName = categoryMap.get(str);
                    //添加配送方式
                    if (str.equals("配送方式")){
                        expressType=detailName;
                    }
                    sb.append(detailName + ",");
                    break;
                }
            }
        }
        //参数最后一个值
        String sub = sb.toString();
        // Drops the trailing comma; if no name matched, sb is empty and substring throws
        // StringIndexOutOfBoundsException.
        sub = sub.substring(0, sub.length() - 1);
        for (int i = 0; i < datas.size(); i++) {
            GoodsPopBean.BodyBean.SaleAttrValueBean saleAttrValueBean = datas.get(i);
            String attr_value = saleAttrValueBean.attr_value;
            if (attr_value.equals(sub)) {
                return saleAttrValueBean;
            }
        }
        return null;
    }

    /**
     * Collects the chosen keys, one per row; their order does not matter because checkSKU only
     * multiplies them.
     */
    private void refreshSKU(int attr_id, boolean check, Long tag, FlowLayout mFlowLayout) {
        //刷新
        ArrayList<Long> mData = new ArrayList<>();

        Set<Map.Entry<FlowLayout, Long>> entries = checkedProduct.entrySet();

        Iterator<Map.Entry<FlowLayout, Long>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<FlowLayout, Long> next = iterator.next();
            Long id = next.getValue();
            mData.add(id);
        }
        //判断
        checkSKU(mData, attr_id, check, tag, mFlowLayout);
    }

    /**
     * Re-tests each row against the chosen keys. In a row, a chip is offered when some combination
     * number is divisible by the chip's key times the keys chosen in the other rows.
     */
    public void checkSKU(ArrayList<Long> datas, int attr_id, boolean check, Long tag, FlowLayout mFlowLayout) {
        // Product of all chosen keys; long multiplication wraps silently on overflow.
        Long product = 1l;
        for (Long temp : datas) {
            product *= temp;
        }
        //遍历集合获得FlowLayout
        for (int i = 0; i < cacheView.size(); i++) {
            FlowLayout flowLayout = (FlowLayout) cacheView.get(i);

            if (!check) {
                //取消操作
                Long begin = checkedProduct.get(flowLayout);
                if (begin != null && begin != 0) {
                    // Product of the keys chosen in the other rows, e.g. chosen 2 and 5 and this
                    // row's 5 give 10 / 5 = 2.
                    Long division = product / begin;
                    for (int j = 0; j < flowLayout.getChildCount(); j++) {

                        TextView childAt = (TextView) flowLayout.getChildAt(j);
                        Long v2 = (Long) childAt.getTag();

                        if (!childAt.isSelected()) {

                            for (Long data : resultData) {

                                // An unselected chip in a row that still has a choice is
                                // re-enabled when some number divides by its key times the other
                                // rows' keys; the selected chip only gets its highlight colour
                                // again.
                                if (data % (v2 * division) == 0) {
                                    childAt.setEnabled(true);
                                    childAt.setClickable(true);
                                    childAt.setSelected(false);
                                    childAt.setTextColor(Color.parseColor("#333333"));

                                    break;
                                }

                            }
                        } else {

                            childAt.setTextColor(Color.parseColor("#ED893D"));
                        }
                    }
                } else {

                    // A row without a choice is tested against the product of every chosen key.
                    for (int j = 0; j < flowLayout.getChildCount(); j++) {
                        //取消
                        TextView childAt = (TextView) flowLayout.getChildAt(j);
                        Long v2 = (Long) childAt.getTag();
                        for (Long data : resultData) {
                            if (data % (v2 * product) == 0) {
                                childAt.setEnabled(true);
                                childAt.setClickable(true);
                                childAt.setSelected(false);
                                childAt.setTextColor(Color.parseColor("#333333"));
                                break;
                            } else {

                                // Grey is applied for each non-matching number met before a match;
                                // a later match resets the colour and breaks, so the final colour
                                // shows whether any number matched.
                                childAt.setTextColor(Color.parseColor("#999999"));
                            }
                        }
                    }

                }

            } else {
                //选中操作
                for (int j = 0; j < flowLayout.getChildCount(); j++) {

                    TextView childAt = (TextView) flowLayout.getChildAt(j);
                    // Other rows are re-evaluated. Example: keys Red=2, Blue=3, S=5, L=7 and
                    // resultData [10, 21]; choosing Red gives product 2, the size row has no
                    // choice so division is 2; S passes since 10 % 10 == 0, and L fails since
                    // neither 10 nor 21 divides by 14, so L is disabled.
                    if (mFlowLayout != flowLayout) {

                        Long checked = checkedProduct.get(flowLayout);
                        // A row without a choice uses 1, so division equals the whole product.
                        if (checked == null || checked == 0) {
                            checked = 1l;
                        }
                        Long division = product / checked;
                        Long v2 = (Long) childAt.getTag();
                        for (Long data : resultData) {
                            if (data % (v2 * division) == 0) {
                                childAt.setEnabled(true);
                                childAt.setClickable(true);
                                childAt.setSelected(false);
                                childAt.setTextColor(Color.parseColor("#333333"));
                                // If the row's chosen chip still passes, it is marked selected
                                // again and recorded in defaultCheckTv.
                                if (checked.equals(v2)) {
                                    //设置默认被选中
                                    childAt.setSelected(true);
                                    childAt.setTextColor(Color.parseColor("#ED893D"));
                                    defaultCheckTv.put(flowLayout, childAt);
                                }
                                break;

                            } else {
                                //没找到val 将该view变灰色
                                childAt.setSelected(false);
                                childAt.setEnabled(false);
                                childAt.setClickable(false);
                                childAt.setTextColor(Color.parseColor("#999999"));
                            }
                        }


                    } else {

                        // In the tapped row only the colour of available unselected chips is
                        // reset; their enabled state is untouched, so the user can still switch
                        // the choice.
                        if (!childAt.isSelected() & childAt.isEnabled() & childAt.isClickable()) {

                            childAt.setTextColor(Color.parseColor("#333333"));
                        }

                    }

                }

            }
        }
    }

    /**
     * 更改数据，转移数据到本地
     *
     * @param bean
     */
    private void changeData(GoodsPopBean.BodyBean bean, int flag) {

        // flag 1 reads the regular lists, any other value the discount lists.
        List<GoodsPopBean.BodyBean.SaleAttrValueBean> sale_attr_value = null;
        if (flag == 1) {
            sale_attr_value = bean.sale_attr_value;
        } else {
            sale_attr_value = bean.sale_attr_value_discount;
        }
        if (sale_attr_value != null) {
            for (int i = 0; i < sale_attr_value.size(); i++) {
                // getMul is converted through its text form, so a value that is not integer text
                // throws NumberFormatException.
                resultData.add(Long.parseLong(sale_attr_value.get(i).getMul() + ""));
            }
        }
        List<GoodsPopBean.SaleAttrRelation> sale_attr_relation = new ArrayList<>();
        if (flag == 1) {
            sale_attr_relation = bean.getSale_attr_relation();
        } else {
            sale_attr_relation = bean.sale_attr_relation_discount;
        }
        // A repeated key overwrites the earlier value; a null relation list throws
        // NullPointerException, which setData catches.
        for (int i = 0; i < sale_attr_relation.size(); i++) {
            int key = sale_attr_relation.get(i).getKey();
            String value = sale_attr_relation.get(i).getValue();
            corresponMap.put(key, value);
        }

        Log.d("TAG", sale_attr_relation + "");
    }

    public List<String> getAttrNameList() {
        return attrNameList;
    }

    public void setAttrNameList(List attrNameList) {
        this.attrNameList = attrNameList;
    }

    private ChangeGoodPicListener changeGoodPicListener;
    public void setOnChangeGoodPicListener(ChangeGoodPicListener changeGoodPicListener) {
        this.changeGoodPicListener = changeGoodPicListener;
    }

    /**
     * Called on every chip tap with attr_id to chosen text, the matched combination or null, and
     * expressType.
     */
    public interface ChangeGoodPicListener {
        void onChangeStandardListener(Map<Integer, String> selectTypeName, GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB, String expressType);
    }

    //进行选中
    public void setDefaultSKU(Long defaultCheck) {

        // Needs setData first, since it walks cacheView; a null defaultCheck fails when unboxed.
        // Each chip whose key divides defaultCheck becomes selected and is recorded as its row's
        // choice. For example, 10 with keys 2, 3, 5 and 7 selects 2 and 5. selectTypeName and
        // categoryMap are not updated and the listener is not called.
        for (int i = 0; i < cacheView.size(); i++) {
            FlowLayout flowLayout = (FlowLayout) cacheView.get(i);
            for (int j = 0; j < flowLayout.getChildCount(); j++) {
                TextView childAt = (TextView) flowLayout.getChildAt(j);
                childAt.setSelected(false);
                childAt.setEnabled(false);
                childAt.setClickable(false);

                Long tag = (Long) childAt.getTag();
                Log.d("Value", tag.toString());
                // A key of 1 or -1 would divide any defaultCheck, so it would be selected as well.
                if (defaultCheck % tag == 0) {
                    childAt.setEnabled(true);
                    childAt.setClickable(true);
                    //设置默认被选中
                    childAt.setSelected(true);
                    defaultCheckTv.put(flowLayout, childAt);
                    checkedProduct.put(flowLayout, tag);
                }
            }
        }
    }
}
