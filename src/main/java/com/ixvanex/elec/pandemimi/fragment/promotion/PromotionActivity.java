/*
 * Hosts three tab fragments in one content frame, switched by a radio group, and sets the top bar
 * title. onCreate binds the views and lets initView register the group listener and fetch the
 * fragment manager. It then reads the "position" extra to check the matching radio and calls
 * setChioceItem for that index. Later radio changes go through onCheckedChanged into
 * setChioceItem, which hides every fragment created so far and adds or shows the chosen one in a
 * single transaction.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

public class PromotionActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.promotion_listing_radio)
    RadioButton promotionRadio;
    @BindView(R.id.promotion_purchase_radio)
    RadioButton purchaseRadio;
    @BindView(R.id.promotion_procedure_radio)
    RadioButton procedureRadio;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    private String TAG = "PromotionActivity.class";

    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is created on the first visit to its tab and kept here, so returning to a
     * tab shows the same instance with its state; null means that tab has never been shown.
     */
    private GoodslistingFragment goodslistingFragment;
    private PurchaselistingFragment purchaselistingFragment;
    private ProcedureFragment procedureFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_promotion);
        // Must run before initView, which uses the bound radio buttons, group and title view;
        // until then those fields are null.
        ButterKnife.bind(this);
        initView();
        // position stays 0 with no intent or no "position" extra; 0 to 2 check the listing,
        // purchase or procedure radio, while any other value leaves the radios as initView set
        // them and setChioceItem then adds or shows nothing.
        int position = 0;
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position" , 0);
            if (position == 0) {
                promotionRadio.setChecked(true);
                purchaseRadio.setChecked(false);
                procedureRadio.setChecked(false);
            } else if (position == 1) {
                promotionRadio.setChecked(false);
                purchaseRadio.setChecked(true);
                procedureRadio.setChecked(false);
            } else if (position == 2) {
                promotionRadio.setChecked(false);
                purchaseRadio.setChecked(false);
                procedureRadio.setChecked(true);
            }
        }
        // If checking a radio above already changed the group and went through onCheckedChanged,
        // this second call finds the fragment existing and only shows it, so nothing is added
        // twice.
        setChioceItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to the MobclickAgent analytics, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        titleTopbar.setText("预付款专区");
        // Registered before promotionRadio is checked, so if that check changes the group's
        // selection it already reaches onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        // Needed before any setChioceItem call, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        promotionRadio.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.promotion_listing_radio:
                setChioceItem(0);
                break;
            case R.id.promotion_purchase_radio:
                setChioceItem(1);
                break;
            case R.id.promotion_procedure_radio:
                setChioceItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * 根据选择的Tab显示指定的fragment
     */
    public void setChioceItem(int index) {
        // Hiding every existing fragment and then adding or showing one in the same transaction
        // keeps at most one tab visible; example: with purchase never opened, index 1 hides
        // goodslistingFragment and adds a new purchaselistingFragment, and a later index 0 hides
        // it again and shows the kept listing instance.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                if(goodslistingFragment == null){
                    goodslistingFragment = new GoodslistingFragment();
                    fragmentTransaction.add(R.id.content , goodslistingFragment);
                }else{
                    fragmentTransaction.show(goodslistingFragment);
                }
                break;
            case 1:
                if(purchaselistingFragment == null){
                    purchaselistingFragment = new PurchaselistingFragment();
                    fragmentTransaction.add(R.id.content , purchaselistingFragment);
                }else{
                    fragmentTransaction.show(purchaselistingFragment);
                }
                break;
            case 2:
                if(procedureFragment == null){
                    procedureFragment = new ProcedureFragment();
                    fragmentTransaction.add(R.id.content , procedureFragment);
                }else{
                    fragmentTransaction.show(procedureFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // The null checks skip tabs never created, so every call hides all fragments that exist.
        if(goodslistingFragment != null){
            fragmentTransaction.hide(goodslistingFragment);
        }
        if(purchaselistingFragment != null){
            fragmentTransaction.hide(purchaselistingFragment);
        }
        if(procedureFragment != null){
            fragmentTransaction.hide(procedureFragment);
        }

    }

    @OnClick(R.id.back_topbar)
    public void back(){
        finish();
    }
}
