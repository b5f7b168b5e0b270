package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.adapter.CarouselAdapter;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AddressListAdapter;
import com.ixvanex.elec.pandemimi.fragment.order.EditorShipAddressActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail screen: a photo carousel with a page counter and save-image sheet, plus
 * bottom-sheet address pickers that push the chosen address into the page or into the open
 * purchase dialog.
 */
@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{
    
    @ViewInject(id = R.id.mian_goods_details_viewpager)
    private ViewPager mViewPager;
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;
    private List<View> pagerDatas = new ArrayList<>();
    private List<String> detail_photo = new ArrayList<>();
    private CarouselAdapter<View> carouselAdapter = null;
    @ViewInject(id = R.id.banner_count)
    private TextView bannerTextCount;
    
    private LayoutInflater inflater;
    private  GoodsTaidelOB taidelOB;
    private AddressOB addressOB;
    private App app;
    private CommonDialog commonDialog;
    private CommonDialog commonDialog1;
    private   AddressListAdapter addressListAdapter;
    public List<AddressOB> addressOBs = null;
    @ViewInject(id = R.id.view_2)
    View   view2;
    public static int position;
    private EditText etAmount;
    private LinearLayout llAttrSelected;
    private LinearLayout llAttrSelected2;
    private TextView tvDeliveryAddress1;
    private LinearLayout ll_sale_distri;
    private RadioGroup rbExpressType;
    @ViewInject(id = R.id.tv_delivery_address)
    private TextView tvDeliveryAddress;
    private String   goodsId ="";
    private GoodsPopBean.BodyBean bodyBean;
    private AlertCustomerDialog dialog;
    /**
     * 初始化轮播图数据
     */
    private void initCarous() {
        // With no photos nothing is built and the counter text is left as it was.
        if (detail_photo != null && detail_photo.size() > 0) {
            pagerDatas.clear();
            // Pages are built in a separate list first, so pagerDatas is cleared and refilled in
            // place rather than replaced.
            List<View> pagerList = new ArrayList<>();
            for (int i=0 ; i<detail_photo.size() ; i ++) {
                String adPic = detail_photo.get(i);
                    View viewPagerImg = inflater.inflate(R.layout.layout_goodsdetail_viewpager, null);
                    // The tag carries the image URL to instantiateItemOver, which reads it back to
                    // load the picture.
                    viewPagerImg.setTag(adPic);
                    pagerList.add(viewPagerImg);
            }
            pagerDatas.addAll(pagerList);
            // The adapter and the page listener are created only once; later calls refill
            // pagerDatas and notify the existing adapter, so listeners are never stacked.
            if (carouselAdapter == null) {
                carouselAdapter = new CarouselAdapter<View>(this, pagerDatas, mViewPager) {

                    @Override
                    public void instantiateItemOver(ViewGroup container, final int position, View itemViewLayout) {
                        String sUrl = (String) itemViewLayout.getTag();
                        ImageView ivImg = (ImageView) itemViewLayout.findViewById(R.id.view_pager_image);
                        ivImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //轮播图预览
                                buryPoint("点击"+String.valueOf(taidelOB)==null?"":taidelOB.goods_name+"_主图");
                                Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                // The cast holds while detail_photo is the ArrayList created for
                                // this field.
                                ArrayList<String> data = (ArrayList<String>)detail_photo;
                                intent.putStringArrayListExtra("image_urls", data);
                                intent.putExtra("image_index", position);
                                
                                startActivity(intent);
                                onEnterAnima();
                            }

                        });
                        ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // position is the page index captured when the page was built; the
                                // size check keeps get() in range if the photo list has since
                                // shrunk.
                                if (detail_photo != null && detail_photo.size() > position) {
                    
                                    String mImageUrl = detail_photo.get(position);
                                    //保存对话框
                                    View downloadView = inflater.inflate(R.layout.download_img, null);
                                    CommonDialog.Builder builder =
                                            new CommonDialog.Builder(GoodsDetailActivity.this, R.style.save_img_dialog)
                                                    .setHeight((int) ((DisplayUtil.getScreenRealHeight(GoodsDetailActivity.this)) * 1f / 5f))
                                                    .fullWidth().fromBottom().setCancelable(true).setView(downloadView);
                                    commonDialog = builder.create();
                                    commonDialog.show();
                                    commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
                                    commonDialog.setOnCancelListener(dialog -> commonDialog.hide());
                                    TextView save_img = (TextView) commonDialog.findViewById(R.id.tv_save_img);
                                    TextView cancel = (TextView) commonDialog.findViewById(R.id.tv_cancle);
                                    RelativeLayout rlSaveImg = (RelativeLayout) commonDialog.findViewById(R.id.rl_save_img);
                                    rlSaveImg.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            hirdDialog();
                                            return false;
                                        }
                                    });
                                    save_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hirdDialog();
                                            if (!TextUtils.isEmpty(mImageUrl)) {
                                                GetPicIdUtils.getInstance().onDownImage(GoodsDetailActivity.this, mImageUrl, mHandler);
                                            }
                                        }
                                    });
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hirdDialog();
                                        }
                                    });
                                }
                                return false;
                            }
                        });
                        app.imageLoader.displayImage(sUrl, ivImg);
                    }
                };
                mViewPager.setAdapter(carouselAdapter);
                mViewPager.setCurrentItem(0);
                // The counter is 1-based over the adapter's count, e.g. "1/3" at start.
                bannerTextCount.setText("1/" + carouselAdapter.getCount());
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }
                    @Override
                    public void onPageSelected(int i) {
                        // Page indexes are zero-based, so page index 1 of 5 shows "2/5".
                        bannerTextCount.setText(i + 1 + "/" + carouselAdapter.getCount());
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            } else {
                carouselAdapter.notifyDataSetChanged();
            }
        }
    }
    
    
    /**
     * Address picker for single-spec goods. Without a logged-in user it only runs the login check
     * and shows nothing.
     */
    public void onSelectAddress(View view) {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        View v = inflater.inflate(R.layout.layout_select_address_pop, null);
        // The sheet is three quarters of the real screen height, e.g. 2400 px gives 1800 px.
        commonDialog1 = new CommonDialog.Builder(this).setHeight((int) ((DisplayUtil.getScreenRealHeight(this)) * 3f / 4f))
                .fullWidth().fromBottom().setCancelable(true).setView(v).create();
        commonDialog1.show();
        ImageView tv_close = (ImageView) v.findViewById(R.id.iv_address_close);
        RecyclerView address_list = (RecyclerView) v.findViewById(R.id.rv_data_list);
        TextView tvAddAddress = (TextView) v.findViewById(R.id.tv_add_address);
        address_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressListAdapter= new AddressListAdapter();
        address_list.setAdapter(addressListAdapter);
        addressListAdapter.replaceData(addressOBs);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                
                buryPoint(taidelOB==null?"":taidelOB.goods_name+"_选择地址");
                commonDialog1.dismiss();
                addressOB=addressOBs.get(pos);
                // num stays 0 when commonDialog exists but is not showing; in that case no address
                // text is updated either.
                int num = 0;
                if(commonDialog!=null){
                    if(commonDialog.isShowing()){
                        tvDeliveryAddress1.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                        rbExpressType.setVisibility(View.VISIBLE);
                        getExpressType();
                         // The amount comes from the purchase dialog's field here, and from the
                         // page's field in the other branch.
                         num = Integer.parseInt(etAmount.getText().toString());
                    }
                }else{
                    getExpressType();
                    num = Integer.parseInt(et_amount.getText().toString());
                    tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                    tvDeliveryAddress.setTextColor(Color.parseColor("#333333"));
                    // Sale distribution is looked up only for a numeric goods id above 0; goodsId
                    // starts as "".
                    if(!TextUtils.isEmpty(goodsId) &&Integer.parseInt(goodsId)>0){
                        setSaleDistr(addressOB,goodsId);
                    }
                }

                // Runs for both branches whenever a goods id is set, so a hidden purchase dialog
                // sends an amount of "0".
                if(!TextUtils.isEmpty(goodsId)){
                    changeExpressType(String.valueOf(num),goodsId);
                }
            }
        });
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                buryPoint(taidelOB==null?"":taidelOB.goods_name+"_增加地址");
                Intent noticeIntent = new Intent(GoodsDetailActivity.this, EditorShipAddressActivity.class);
                noticeIntent.putExtra("editorType", 1);
                startActivity(noticeIntent);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buryPoint(taidelOB==null?"":""+taidelOB.goods_name+"_关闭地址列表弹框");
                commonDialog1.dismiss();
            }
        });
    }
    
    /**
     * Address picker for multi-spec goods. popviewtype is handed back to showpopWindowBuyCar when
     * the purchase popup is rebuilt. taidelOB must be set before this is called, as its
     * is_brand_join is read without a null check.
     */
    public void onDialogSelectAddress(View view,String goods_id,final int popviewtype) {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        View v = inflater.inflate(R.layout.layout_select_address_pop, null);
        commonDialog1 = new CommonDialog.Builder(this).setHeight((int) ((DisplayUtil.getScreenRealHeight(this)) * 3f / 4f))
                .fullWidth().fromBottom().setCancelable(true).setView(v).create();
        commonDialog1.show();
        TextView tv_address_title = (TextView) v.findViewById(R.id.tv_address_title);
        ImageView tv_close = (ImageView) v.findViewById(R.id.iv_address_close);
        RecyclerView address_list = (RecyclerView) v.findViewById(R.id.rv_data_list);
        TextView tvAddAddress = (TextView) v.findViewById(R.id.tv_add_address);
        RelativeLayout rl_button=(RelativeLayout)v.findViewById(R.id.rl_button);
        // For brand-join goods the list is titled as control-area addresses, and the add button
        // shows only when there is no address at all.
        if(taidelOB.is_brand_join==1){
            tv_address_title.setText("选择控区地址");
            if(addressOBs==null|| addressOBs.size()==0){
                tvAddAddress.setText("新增控区地址");
                rl_button.setVisibility(View.VISIBLE);
            }else{
                rl_button.setVisibility(View.GONE);
            }
        }else{
            tv_address_title.setText("选择地址");
        }
        address_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressListAdapter= new AddressListAdapter();
        address_list.setAdapter(addressListAdapter);
        addressListAdapter.replaceData(addressOBs);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Any exception in the handler is caught and only logged, so a failed step, such
                // as a non-numeric amount, skips everything after it.
                try {
                    
                    buryPoint(taidelOB==null?"":""+taidelOB.goods_name+"_多规格商品选择地址");
                    commonDialog1.dismiss();
                    addressOB=addressOBs.get(pos);
                    // The default address is filled only when empty, as "province city district"
                    // joined by single spaces.
                    if(TextUtils.isEmpty(bodyBean.base_info.default_address.address)){
                      bodyBean.base_info.default_address.address=addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name;
                    }
                    if(commonDialog!=null){
                        if(commonDialog.isShowing()){
                            tvDeliveryAddress1.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                            tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                            rbExpressType.setVisibility(View.VISIBLE);
                            int num = Integer.parseInt(etAmount.getText().toString());
                            // The purchase popup is rebuilt with the new address, then the
                            // attribute selection and sale distribution views are cleared and the
                            // dialog state reset.
                            showpopWindowBuyCar(null,popviewtype,true);
                            if(llAttrSelected!=null){
                                llAttrSelected.setVisibility(View.GONE);
                            }
                            if(llAttrSelected2!=null){
                                llAttrSelected2.removeAllViews();
                            }
                            if(ll_sale_distri!=null){
                                ll_sale_distri.setVisibility(View.GONE);
                            }
                            resumeDialogStatus();
                         
                        }
                    }else{
                        int num = Integer.parseInt(et_amount.getText().toString());
                        tvDeliveryAddress.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                        tvDeliveryAddress.setTextColor(Color.parseColor("#333333"));
                    }
                } catch (Exception e) {
                    L.e("GoodsDetailActivity.class",e.getMessage());
                }
                
              
            }
        });
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                buryPoint(taidelOB==null?"":""+taidelOB.goods_name+"_多规格商品增加地址");
                // isAddAddress becomes true if any saved address is a brand-join address.
                boolean isAddAddress=false;
                if(addressOBs!=null&&addressOBs.size()>0){
                    for(int i=0;i<addressOBs.size();i++){
                            if(addressOBs.get(i).is_brand_join==1){
                                isAddAddress=true;
                            }
                    }
                }
                // Brand-join goods may not add another address while a brand-join address already
                // exists; the user is told to pick that one instead.
                if(taidelOB.is_brand_join==1 && isAddAddress){
                    ToastUtil.show("有控区地址，请选择控区地址");
                    return;
                }
                Intent noticeIntent = new Intent(GoodsDetailActivity.this, EditorShipAddressActivity.class);
                // The editor opens in mode 3 for brand-join goods and mode 1 otherwise.
                noticeIntent.putExtra("editorType",taidelOB.is_brand_join==1?3:1);
                startActivity(noticeIntent);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             
                // Closing picks the last brand-join address in the list; with none, addressOB
                // keeps its previous value.
                if(addressOBs!=null&& addressOBs.size()>0){
                    for(int i=0;i<addressOBs.size();i++){
                        if(addressOBs.get(i).is_brand_join==1){
                            addressOB=addressOBs.get(i);
                            
                        }
                    }
            
                }
                // The purchase dialog is refreshed on close only for brand-join goods, with an
                // address chosen and the dialog showing.
                if(taidelOB.is_brand_join==1&&addressOB!=null&&commonDialog!=null){
                    if(commonDialog.isShowing()){
                        tvDeliveryAddress1.setText(addressOB.province_name + " " + addressOB.city_name + " " + addressOB.district_name);
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                        rbExpressType.setVisibility(View.VISIBLE);
                        showpopWindowBuyCar(null,popviewtype,true);
                        if(llAttrSelected!=null){
                            llAttrSelected.setVisibility(View.GONE);
                        }
                        if(llAttrSelected2!=null){
                            llAttrSelected2.removeAllViews();
                        }
                        if(ll_sale_distri!=null){
                            ll_sale_distri.setVisibility(View.GONE);
                        }
                        resumeDialogStatus();
                    }
                }
                buryPoint(taidelOB==null?"":taidelOB.goods_name+"_点击多规格商品关闭地址列表弹框");
                commonDialog1.dismiss();
            }
        });
    }
    
}
