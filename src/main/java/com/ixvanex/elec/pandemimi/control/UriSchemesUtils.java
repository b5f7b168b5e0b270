/*
 * Routes an incoming Intent to a screen of the app. onNewIntent first reads extras: exit and login
 * flags that finish the activity, and an integer "order" code that switches a MainActivity tab and
 * may then open an order, brand card or assets screen. It then passes the unchanged original
 * intent to uriTop. uriTop reads the "page" query parameter of the intent's data uri and starts
 * the matching activity, copying other query parameters into extras. Both methods catch any
 * exception and print its stack trace, so a malformed value stops the routing at that point
 * instead of propagating. One lazily created instance is shared through getInstance.
 */
package com.ixvanex.elec.pandemimi.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.brandcard.ui.MyBrandCardActivity;
import com.ixvanex.elec.pandemimi.broadcast.MobclickAgentReceiver;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.BannerActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.HomeZoneActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.ICPCollegeCourseActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.ICPSubjectIntroActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.IcpColleCourAudioDetalActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.IcpColleCourVideoDetalActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketReceiveActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyAssetsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

public class UriSchemesUtils {

    /**
     * Holds the single instance; it stays null until the first getInstance call.
     */
    public static  UriSchemesUtils schemesUtils;

    /**
     * Log tag, resolved at runtime to the simple class name, here UriSchemesUtils.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Private, so instances come only from getInstance.
     */
    private UriSchemesUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static UriSchemesUtils getInstance() {
        if (schemesUtils == null) {

            schemesUtils = new UriSchemesUtils();
        }
        return schemesUtils;
    }

    /* Handles exit/login flags and the "order" extra, then routes the intent's uri */
    public void onNewIntent(Intent intent, Activity activity) {
        try {
            // Keeps a reference to the incoming intent, because the branches below reassign the
            // intent variable to new screen intents, and uriTop needs the original data uri.
            Intent sourceIntent = intent;

            if (intent != null) {
                // With App_Exit set, App_Login picks between opening LoginActivity and sending the
                // MobclickAgentReceiver broadcast. The activity is finished in both cases, yet the
                // method goes on to read the order extras and the uri.
                boolean App_Exit = intent.getBooleanExtra("App_Exit", false);
                boolean App_Login = intent.getBooleanExtra("App_Login", false);
                if (App_Exit) {
                    if (App_Login) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();

                    } else {
                        activity.sendBroadcast(new Intent(MobclickAgentReceiver.action));
                        activity.finish();
                    }
                }
                // 获取type
                int type = intent.getIntExtra("order", -1);
                // "order" defaults to -1 when absent; no branch matches it, so only uriTop runs.
                String order_type = intent.getStringExtra("order_type");
                L.e(TAG, "type:" + type + " - order_type:" + order_type);
                // Each branch casts the activity to MainActivity. If it is another class, the cast
                // throws, the catch below takes it, and uriTop is never reached. Code 1 selects
                // the main tab, 3 the order tab, 4, 5 and 6 the user tab followed by a detail
                // screen, and 7 the course tab.
                if (type == 3) { // 订单
                    ((MainActivity) activity).onOrderMenuClick(null);
                } else if (type == 4) {
                    ((MainActivity) activity).onUserMenuClick(null);
                    // From here on, intent refers to the new MyOrderActivity intent, not the one
                    // that was received.
                    intent = new Intent(activity, MyOrderActivity.class);
                    // Chooses the starting page of the order screen. A null or empty order_type
                    // gives 2, "2" gives 5, the SUBJECT_PAY_CODE value as text gives 6, and any
                    // other value gives 2 again.
                    if (TextUtils.isEmpty(order_type)) {
                        intent.putExtra("viewPagerTypePosition", 2);

                    } else if ("2".equals(order_type)) {
                        intent.putExtra("viewPagerTypePosition", 5);

                    } else if ((Settings.SUBJECT_PAY_CODE + "").equals(order_type)) {
                        // Concatenating with "" turns the constant into a string so that equals
                        // can compare it with the order_type extra.
                        intent.putExtra("viewPagerTypePosition", 6);

                    } else {
                        intent.putExtra("viewPagerTypePosition", 2);

                    }
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if (type == 5) {
                    ((MainActivity) activity).onUserMenuClick(null);
                    // MyBrandCardActivity opens only for "toMyBrandCard"; for any other order_type
                    // the user tab is the only change.
                    if (!TextUtils.isEmpty(order_type) && "toMyBrandCard".equals(order_type)) {
                        intent = new Intent(activity, MyBrandCardActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                } else if (type == 6) {
                    ((MainActivity) activity).onUserMenuClick(null);
                    intent = new Intent(activity, MyAssetsActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                } else if (type == 1) {
                    ((MainActivity) activity).onMainMenuClick(null);
                } else if (type == 7) {// 课程
                    ((MainActivity) activity).onProffesionMenuClick(null);
                }

            }

            // Runs after the order handling, with the saved original intent.
            uriTop(sourceIntent, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Opens the page named by the "page" query parameter of the intent's uri */
    public void uriTop(Intent intent, Activity activity) {
        try {
            // If the intent is null, getData throws here, and the catch below absorbs it.
            Uri data = intent.getData();

            if (data != null) {
                // For example, a uri ending in ?page=coupon yields "coupon". Unknown page values
                // match no branch, so nothing opens.
                String page = data.getQueryParameter("page");
                if (!TextUtils.isEmpty(page)) {
                    if ("coupon".equals(page)) {
                        activity.startActivity(new Intent(activity, RedPacketReceiveActivity.class));
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else if ("goods_info".equals(page)) {
                        String goods_id = data.getQueryParameter("goods_id");
                        // Each branch starts its activity only when the parameters it checks are
                        // non-empty.
                        if (!TextUtil.isEmpty(goods_id)) {
                            // The goods id reaches GoodsDetailActivity through its static modelOB
                            // field rather than an extra, so the field must be set before
                            // startActivity.
                            TypeModelOB modelOB = new TypeModelOB();
                            modelOB.goods_id = goods_id;
                            modelOB.title = "";
                            GoodsDetailActivity.modelOB = modelOB;
                            activity.startActivity(new Intent(activity, GoodsDetailActivity.class));
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    } else if ("business_info".equals(page)) {
                        String shop_id = data.getQueryParameter("shop_id");
                        if (!TextUtil.isEmpty(shop_id)) {
                            Intent intent2 = new Intent(activity, BusinessInfoActivity.class);
                            intent2.putExtra("shop_id", shop_id);
                            activity.startActivity(intent2);
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    } else if ("goods_list".equals(page)) {
                        String banner_id = data.getQueryParameter("banner_id");
                        String title = data.getQueryParameter("title");
                        String pic = data.getQueryParameter("pic");

                        // All three parameters are required; if any one is missing, no banner
                        // screen opens.
                        if (!TextUtil.isEmpty(banner_id) && !TextUtil.isEmpty(title) && !TextUtil.isEmpty(pic)) {
                            Intent intent2 = new Intent(activity, BannerActivity.class);
                            intent2.putExtra("title", title);
                            intent2.putExtra("pic", pic);
                            intent2.putExtra("banner_id", banner_id);
                            activity.startActivity(intent2);
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }

                    } else if ("h5".equals(page)) {
                        // "h5" opens WebsViewActivity with the address under "url", whereas
                        // "actionH5" below opens HomeZoneActivity with it under "link" and an
                        // empty title.
                        String url = data.getQueryParameter("url");
                        if (!TextUtil.isEmpty(url)) {
                            Intent intentWeb = new Intent(activity, WebsViewActivity.class);
                            intentWeb.putExtra("url", url);
                            L.i(TAG, url);
                            activity.startActivity(intentWeb);
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }

                    } else if ("actionH5".equals(page)) {

                        String url = data.getQueryParameter("url");

                        if (!TextUtil.isEmpty(url)) {

                            Intent intentZone = new Intent(activity, HomeZoneActivity.class);
                            L.i(TAG, "actionH5------" + url);
                            intentZone.putExtra("link", url);
                            intentZone.putExtra("title", "");
                            activity.startActivity(intentZone);
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                        }
                    } else if ("subject_intro".equals(page)) {
                        String course_id = data.getQueryParameter("course_id");
                        Intent intent2 = new Intent(activity, ICPSubjectIntroActivity.class);
                        // Integer.parseInt throws NumberFormatException on a missing or
                        // non-numeric course_id; the catch takes it, and no screen opens.
                        intent2.putExtra("course_id", Integer.parseInt(course_id));
                        activity.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else if ("subject_info_list".equals(page)) {
                        String subject_id = data.getQueryParameter("subject_id");
                        Intent intent2 = new Intent(activity, ICPCollegeCourseActivity.class);
                        // A non-numeric or missing subject_id is handled the same way, and the
                        // screen is not started.
                        intent2.putExtra("subject_id", Integer.parseInt(subject_id));
                        activity.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else if ("course_info".equals(page)) {
                        String course_type = data.getQueryParameter("course_type");
                        String course_id = data.getQueryParameter("course_id");
                        Intent intent2;
                        // Picks the detail screen by course_type. A value equal to SUBJECT_VIDEO
                        // opens the video screen, and any other number, SUBJECT_AUDIO included,
                        // opens the audio screen.
                        if (Integer.parseInt(course_type) == Settings.SUBJECT_AUDIO) {
                            intent2 = new Intent(activity, IcpColleCourAudioDetalActivity.class);
                        } else if (Integer.parseInt(course_type) == Settings.SUBJECT_VIDEO) {
                            intent2 = new Intent(activity, IcpColleCourVideoDetalActivity.class);
                        } else {
                            intent2 = new Intent(activity, IcpColleCourAudioDetalActivity.class);
                        }
                        // Both course_type and course_id must parse as integers before this screen
                        // starts.
                        intent2.putExtra("course_id", Integer.parseInt(course_id));
                        activity.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            }
        } catch (Exception e) {
            // Printing the stack trace is the only handling; the calling activity remains as it
            // was after any steps already done.
            e.printStackTrace();
        }

    }


}
