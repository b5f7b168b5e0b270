package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.callback.CheckImageCallBack;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PlayVideoActivity;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.BrandJoinInfoBean;
import com.ixvanex.elec.pandemimi.ob.GoodsSourceMaterialInfo;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.PriceDownBean;
import com.ixvanex.elec.pandemimi.view.CollapsibleTextView;
import com.ixvanex.elec.pandemimi.view.MultTypeImageLayout;

import java.util.ArrayList;
import java.util.List;
import net.zalvovan.util.FontUtils;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance of this screen. The poster click handler
     * uses it as the starting image index.
     */
    public static int position;

    @ViewInject(id = R.id.ll_calcule_program, click = "calculeProgram")
    LinearLayout ll_calcule_program;
    @ViewInject(id = R.id.ll_goodsdetail_buynow_or_addcart)
    LinearLayout ll_goodsdetail_buynow_or_addcart;
    @ViewInject(id = R.id.tv_goods_name)
    private TextView tv_goods_name;
    @ViewInject(id = R.id.ll_check_more, click = "showMoreSourceMaterials")
    private LinearLayout ll_check_more;
    @ViewInject(id = R.id.tv_collapsibletextview)
    private CollapsibleTextView tv_collapsibletextview;
    @ViewInject(id = R.id.ll_goods_detail_source)
    private LinearLayout ll_goods_detail_source;

    @ViewInject(id = R.id.mult_pic_mylist)
    private MultTypeImageLayout mult_pic_mylist;
    @ViewInject(id = R.id.rl_poster_pic)
    private RelativeLayout rl_poster_pic;
    @ViewInject(id = R.id.iv_poster_pic)
    private RoundedImageView iv_poster_pic;
    @ViewInject(id = R.id.rl_video_pic)
    private RelativeLayout rl_video_pic;
    @ViewInject(id = R.id.iv_video_pic)
    private RoundedImageView iv_video_pic;

    @ViewInject(id = R.id.goods_price)
    private TextView goods_price;
    @ViewInject(id = R.id.goods_ori_price)
    private TextView goods_ori_price;
    @ViewInject(id = R.id.join_the_receipt, click = "onCommercial")
    private TextView join_the_receipt;
    @ViewInject(id = R.id.purchase_now, click = "onPurchaseNow")
    private TextView purchase_now;
    @ViewInject(id = R.id.tv_apply_agent_main, click = "applyAgent")
    private TextView tv_apply_agent_main;

    @ViewInject(id = R.id.tv_agent_num)
    private TextView tv_agent_num;
    private GoodsTaidelOB taidelOB;
    @ViewInject(id = R.id.rl_goods_info)
    private RelativeLayout rl_goods_info;
    //销售促进
    @ViewInject(id = R.id.ll_promote_sales, click = "showFullReductionInfo")
    private LinearLayout ll_promote_sales;
    @ViewInject(id = R.id.ll_full_reduction)
    private LinearLayout ll_full_reduction;
    @ViewInject(id = R.id.tv_full_reduction_text)
    private TextView tv_full_reduction_text;
    @ViewInject(id = R.id.ll_rebate_outer)
    private LinearLayout ll_rebate_outer;
    @ViewInject(id = R.id.tv_rebate_content)
    private TextView tv_rebate_content;

    private List<String> reductionTxtArrList = new ArrayList<>();
    private List<String> rebateTxtArrList = new ArrayList<>();
    //降价
    @ViewInject(id = R.id.iv_went_down_type_pic)
    private RoundedImageView iv_went_down_type_pic;


    /**
     * taidelOB must not be null. When calculeProgranShow is null the row's visibility is left
     * unchanged. A zero activity count hides it.
     */
    private void isCalculeProgram(GoodsTaidelOB taidelOB) {
        if (taidelOB.calculeProgranShow !=null) {
            if (taidelOB.calculeProgranShow.activity_num == 0) {
                ll_calcule_program.setVisibility(View.GONE);
            }else{
                ll_calcule_program.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * priceDown must not be null. An empty theme URL leaves whatever image the view already had.
     */
    private void setPriceDownPic(PriceDownBean priceDown) {
        String activity_theme = priceDown.activity_theme;
        if (!TextUtils.isEmpty(activity_theme)) {
            Glide.with(this).load(activity_theme).into(iv_went_down_type_pic);//加载降价活动海报
        }
    }
    //货源资料显示
    private void initSourceMaterial(GoodsTaidelOB taidelOB) {
        // rl_goods_info is hidden on every call, even when taidelOB is null.
        rl_goods_info.setVisibility(View.GONE);
        if (taidelOB != null) {
            if (taidelOB.goodsSourceMaterialInfo != null) {
                ll_goods_detail_source.setVisibility(View.VISIBLE);
                final GoodsSourceMaterialInfo infoBean = taidelOB.goodsSourceMaterialInfo;

                if (infoBean.getMaterial_num() > 1) {
                    ll_check_more.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its space when there is at most
                    // one material.
                    ll_check_more.setVisibility(View.INVISIBLE);
                }

                //货源资料内容
                if (!TextUtils.isEmpty(infoBean.getMaterial_content())) {
                    String material_content = infoBean.getMaterial_content();
                    tv_collapsibletextview.setDesc(material_content, tv_collapsibletextview, TextView.BufferType.NORMAL);
                }
                //货源标题
                if (!TextUtils.isEmpty(infoBean.getMaterial_title())) {
                    tv_goods_name.setText(infoBean.getMaterial_title());
                }

                if (infoBean.getContent_type() == 1) {//显示多张货源资料组
                    mult_pic_mylist.setVisibility(View.VISIBLE);
                    rl_video_pic.setVisibility(View.GONE);
                    if (infoBean.getUrl()!=null) {
                        final List<String> urlList = infoBean.getUrl();
                        mult_pic_mylist.setImageUrls(GoodsDetailActivity.this, urlList,infoBean.getContent_type(),new CheckImageCallBack() {
                            @Override
                            public void imageCallBack(List<String> imageUrls, int position, int type) {
                                if (infoBean.getContent_type() == 1) {
                                    rl_video_pic.setVisibility(View.GONE);
                                    rl_poster_pic.setVisibility(View.GONE);
                                    mult_pic_mylist.setVisibility(View.VISIBLE);
                                    Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                    // putStringArrayListExtra needs an ArrayList, so the list
                                    // passed back must be one for this cast to succeed.
                                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imageUrls);
                                    intent.putExtra("image_index", position);
                                    GoodsDetailActivity.this.startActivity(intent);
                                } else if (infoBean.getContent_type() == 3) {
                                    mult_pic_mylist.setVisibility(View.GONE);
                                    rl_poster_pic.setVisibility(View.GONE);
                                    rl_video_pic.setVisibility(View.VISIBLE);
                                    rl_video_pic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (imageUrls != null) {
                                                if (imageUrls.size() > 0) {
                                                    String videoPicUrl = imageUrls.get(0);
                                                    Intent intent = new Intent(GoodsDetailActivity.this, PlayVideoActivity.class);
                                                    intent.putExtra(PlayVideoActivity.VIDEO_URL, videoPicUrl);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtil.show("无视频内容");
                                                }

                                            } else {
                                                ToastUtil.show("无视频内容");
                                            }
                                        }
                                    });
                                }

                            }
                        });
                    } else {
                        // No URL list means the grid is hidden, leaving no media at all for type
                        // 1.
                        mult_pic_mylist.setVisibility(View.GONE);
                    }

                } else if (infoBean.getContent_type() == 2) {
                    rl_video_pic.setVisibility(View.GONE);
                    rl_poster_pic.setVisibility(View.VISIBLE);
                    mult_pic_mylist.setVisibility(View.GONE);
                    if (infoBean.getUrl() != null && infoBean.getUrl().size()>0) {
                        final List<String> urlList = infoBean.getUrl();
                        if (urlList != null && urlList.size()>0) {
                            final String imageUrl = urlList.get(0);
                            Glide.with(this).load(imageUrl).into(iv_poster_pic);
                            rl_poster_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urlList);
                                    // Here position is the class's static field, not a tapped
                                    // index, so the viewer opens at whatever index it currently
                                    // holds. Only the first URL is shown as the poster, but the
                                    // whole list is passed.
                                    intent.putExtra("image_index", position);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else if (infoBean.getContent_type() == 3) {
                    mult_pic_mylist.setVisibility(View.GONE);
                    rl_poster_pic.setVisibility(View.GONE);
                    rl_video_pic.setVisibility(View.VISIBLE);
                    // With no URLs the video frame is still shown but gets no click listener from
                    // here.
                    if (infoBean.getUrl() != null && infoBean.getUrl().size() > 0) {
                        // The first URL is the video file itself. The thumbnail comes from the
                        // separate cover field and is loaded only when that is non-empty.
                        final String videoPic = infoBean.getUrl().get(0);//视频文件地址
                        if (!TextUtils.isEmpty(infoBean.getCover())) {
                            Glide.with(this).load(infoBean.getCover()).into(iv_video_pic);//加载视频内容缩放图
                        }

                        rl_video_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(videoPic)) {
                                    Intent intent = new Intent(GoodsDetailActivity.this,PlayVideoActivity.class);
                                    intent.putExtra(PlayVideoActivity.VIDEO_URL,videoPic);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.show("无视频内容");
                                }
                            }
                        });
                    }
                }

            } else {
                // Without material info the whole source section is hidden.
                ll_goods_detail_source.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the bottom bar from the button status. Every status except add_order hides the cart
     * and buy buttons, shows the single agent button and masks both prices as "****". An empty or
     * unrecognised status changes nothing, so the previous state stays. bmButton must not be null.
     */
    private void setBottonStatusAndText(BMButtonBean bmButton, BrandJoinInfoBean brandJoinInfo) {
        if (!TextUtils.isEmpty(bmButton.button)) {
            String status = bmButton.button;//设置按钮和显示信息
            if ("apply".equals(status)) {//申请代理
                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setText("申请代理");
                // The status string is stored as the view's tag so it can be read back from the
                // button later.
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);

                // The agent count line is set only when both the brand name and the count are
                // non-empty. Otherwise tv_agent_num keeps its earlier text.
                if (brandJoinInfo != null) {
                    String brandName = brandJoinInfo.brand_name;//品牌名称
                    String agentNum = brandJoinInfo.agent_num;//代理数
                    if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(agentNum)) {
                        setTextFont(brandName, agentNum);
                    }
                }
            } else if ("invalid".equals(status)) {
                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setText("申请代理");
                tv_apply_agent_main.setTag(status);

                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);

                if (brandJoinInfo != null) {
                    String brandName = brandJoinInfo.brand_name;//品牌名称

                    String agentNum = brandJoinInfo.agent_num;//代理数

                    if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(agentNum)) {
                        setTextFont(brandName, agentNum);
                    }
                }
            } else if ("wait".equals(status)) {//审核中

                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                // While the application is under review, the agent button stays visible but is
                // disabled.
                tv_apply_agent_main.setEnabled(false);
                tv_apply_agent_main.setText("审核中…");
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);

            } else if ("refuse".equals(status)) {//审核拒绝

                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setText("审核未通过");
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.GONE);
                purchase_now.setVisibility(View.GONE);
                tv_apply_agent_main.setVisibility(View.VISIBLE);//申请代理

                goods_price.setText("****");//商品价格
                goods_ori_price.setText("****");//商品原价
                TextViewUtils.addCenterLine(goods_ori_price);
            } else if ("add_order".equals(status)) {//立即下单

                tv_apply_agent_main.setTextColor(getResources().getColor(R.color.white));
                tv_apply_agent_main.setBackgroundResource(R.drawable.goods_detail_sure_selector);
                tv_apply_agent_main.setEnabled(true);
                tv_apply_agent_main.setText("立即下单");
                tv_apply_agent_main.setTag(status);
                ll_goodsdetail_buynow_or_addcart.setVisibility(View.VISIBLE);
                join_the_receipt.setVisibility(View.VISIBLE);
                purchase_now.setVisibility(View.VISIBLE);
                tv_apply_agent_main.setVisibility(View.GONE);//申请代理

                // Only this branch shows real prices, and it reads the taidelOB field, so that
                // field must be assigned before this status arrives.
                goods_price.setText(taidelOB.price + "");//商品价格
                goods_price.setTypeface(FontUtils.getInstance().getDinMediue(this));
                TextViewUtils.addCenterLine(goods_ori_price);
                goods_ori_price.setText("¥" + taidelOB.original_price);//商品原价
            }
        }
    }

    /**
     * Callers pass only non-empty brandName and agentNum, so both span ranges stay inside the
     * text.
     */
    private void setTextFont(String brandName, String agentNum) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("全国已有" + agentNum + "家店申请加盟" + brandName);
        SpannableString spannableString = new SpannableString(stringBuffer.toString());
        // The highlight offsets assume the fixed prefix "全国已有" is 4 characters, so the agent count
        // runs from index 4 to 4 + agentNum.length(), and the brand name is the tail of the text.
        // For example, agentNum "128" and brandName "ABC" give "全国已有128家店申请加盟ABC" (16 chars), with
        // spans 4..7 and 13..16. Changing the wording means changing these offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")),
                4, String.valueOf(agentNum).length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")),
                stringBuffer.length() - brandName.length(), stringBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agent_num.setText(spannableString);
    }

    //初始化满减和返点
    private void initFullReductionInfo(GoodsTaidelOB goodsTaidelOB) {
        if (goodsTaidelOB != null) {
            boolean isHaveFull = false;
            boolean isHaveRebate = false;
            int is_full_reduction = goodsTaidelOB.is_full_reduction;
            int is_rebates = goodsTaidelOB.is_rebates;
            if (is_full_reduction == 1) {
                // This early VISIBLE is provisional. The check at the end decides the section's
                // final state.
                ll_promote_sales.setVisibility(View.VISIBLE);
                if (goodsTaidelOB.reductionTxtArrList != null) {
                    List<String> reductionTxtArrList = goodsTaidelOB.reductionTxtArrList;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < reductionTxtArrList.size(); j++) {
                        String str = reductionTxtArrList.get(j);
                        if (j == (reductionTxtArrList.size() - 1) || reductionTxtArrList.size() == 1) {
                            stringBuffer.append(str);
                        } else {
                            stringBuffer.append(str + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        isHaveFull = true;
                        ll_full_reduction.setVisibility(View.VISIBLE);
                        tv_full_reduction_text.setText(stringBuffer.toString());//显示满减内容
                    }
                }
            } else {
                ll_full_reduction.setVisibility(View.GONE);
            }
            // The rebate row follows the same rules as the full-reduction row above.
            if (is_rebates == 1) {
                if (goodsTaidelOB.rebateTxtArrList != null) {
                    List<String> rebateTxtArrList = goodsTaidelOB.rebateTxtArrList;
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < rebateTxtArrList.size(); j++) {
                        String str = rebateTxtArrList.get(j);
                        if (j == (rebateTxtArrList.size() - 1) || rebateTxtArrList.size() == 1) {
                            stringBuffer.append(str);
                        } else {
                            stringBuffer.append(str + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        isHaveRebate = true;
                        ll_rebate_outer.setVisibility(View.VISIBLE);
                        tv_rebate_content.setText(stringBuffer.toString());
                    }
                }
            } else {
                ll_rebate_outer.setVisibility(View.GONE);
            }
            // The promotion section stays visible only if at least one of the two lists produced
            // non-empty text.
            if (isHaveFull || isHaveRebate) {
                ll_promote_sales.setVisibility(View.VISIBLE);
            } else {
                ll_promote_sales.setVisibility(View.GONE);
            }
        }
    }
}
