/*
 * Wraps each remote call of HttpManager in an RxJava subscription and reports the outcome to a
 * caller-supplied listener, with one listener type per request. Each request method passes its
 * String argument unchanged to the matching HttpManager method, subscribes on the io scheduler,
 * observes on the Android main thread, and reacts through an anonymous ApiSubscriber. On success a
 * handler does one of three things: it forwards the raw result, it forwards a result that already
 * arrives as a typed bean, or it round-trips the result through GsonUtil.GsonString and
 * GsonUtil.GsonToBean into a bean class. Failure handlers turn the Throwable into a message
 * string, and some of them substitute a fixed text when the Throwable or its message is missing.
 * The only shared state is the lazily created singleton; no request keeps state between calls, and
 * none stores its Disposable.
 */
package net.zalvovan.util;

import android.text.TextUtils;
import android.util.Log;

import com.base.support.utils.L;
import com.beans.BrandListBean;
import com.beans.RefundDetailsBean;
import com.beans.TypeModeLFirstBean;
import com.beans.TypeModeLSecondAndThirdBean;
import com.ixvanex.elec.pandemimi.ob.ApplyAgentBean;
import com.ixvanex.elec.pandemimi.ob.ApplyAgentSuccessBean;
import com.ixvanex.elec.pandemimi.ob.BrandIntroductionBean;
import com.ixvanex.elec.pandemimi.ob.BrandJoinBean;
import com.ixvanex.elec.pandemimi.ob.BrandJoinGoodsBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramCateBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;
import com.ixvanex.elec.pandemimi.ob.CustomerCenterPhoneBean;
import com.ixvanex.elec.pandemimi.ob.ForYouCommandBean;
import com.ixvanex.elec.pandemimi.ob.FullReductionBean;
import com.ixvanex.elec.pandemimi.ob.GoodValueGoodsBean;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.SeckillGoodsBean;
import com.mivifen.HttpManager;
import com.mivifen.listener.ApiSubscriber;
import com.mivifen.listener.ApplyAgentListener;
import com.mivifen.listener.BrandIntroductionListener;
import com.mivifen.listener.BrandJoinGoodsListener;
import com.mivifen.listener.BrandJoinListener;
import com.mivifen.listener.CalculeProgramAddShoppingListener;
import com.mivifen.listener.CalculeProgramCateListener;
import com.mivifen.listener.CalculeProgramDetailsListener;
import com.mivifen.listener.CalculeProgramListener;
import com.mivifen.listener.CancleRefundListener;
import com.mivifen.listener.CommitApplyAgentListener;
import com.mivifen.listener.CommitPostSaleListener;
import com.mivifen.listener.DeleteCartListener;
import com.mivifen.listener.EditCartListener;
import com.mivifen.listener.EditDeliveryAddressListener;
import com.mivifen.listener.FillLogisticsListener;
import com.mivifen.listener.ForYouCommanLiatener;
import com.mivifen.listener.FullReductionListener;
import com.mivifen.listener.GetBaseGoodsInfoListener;
import com.mivifen.listener.GetBrandListInfoListener;
import com.mivifen.listener.GetBrandListener;
import com.mivifen.listener.GetCustomerServerListener;
import com.mivifen.listener.GetCustomerServiceOrderListerListener;
import com.mivifen.listener.GetFirstTypeInfoOnSuccess;
import com.mivifen.listener.GetRefundDetailsListener;
import com.mivifen.listener.GetRigsterShopInfoListeren;
import com.mivifen.listener.GetSeckillGoodsListener;
import com.mivifen.listener.GetSecondAndThirdTypeInfoOnSuccess;
import com.mivifen.listener.GetSendOrderInfoListener;
import com.mivifen.listener.GoodValueGoodsListener;
import com.mivifen.listener.HotSaleOrNowDayMilkGoodsListListener;
import com.mivifen.listener.InviterListenre;
import com.mivifen.listener.IsHaveOrderListener;
import com.mivifen.listener.LoginHuanxinListener;
import com.mivifen.listener.PostSaleReasonListener;
import com.mivifen.listener.ReGisterShopInfoListeren;
import com.mivifen.listener.RebateProgramLiastener;
import com.mivifen.listener.RequestGoodsSaleInDistriListener;
import com.mivifen.listener.SelectCartListener;
import com.mivifen.listener.SelectMultipleCartListener;
import com.mivifen.listener.ShareSourceMaterialLoadListener;
import com.mivifen.listener.SourceMaterialCateListener;
import com.mivifen.listener.SourceMaterialsListListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * All request methods are instance methods reached through getInstance(). Each one builds its own
 * independent subscription, so different requests can run at the same time and finish in any
 * order, and their listeners are called in the order the responses arrive.
 */
public class RetrofitRequestManager {

    /**
     * The one shared instance. It starts null, is set by the first getInstance() call, and is
     * never cleared or replaced, because no other code in the class writes it.
     */
    private static RetrofitRequestManager retrofitRequestManager;

    /**
     * Private, so getInstance() is the only place that creates an instance. The constructor does
     * no setup because every request fetches HttpManager through its own getInstance() at call
     * time.
     */
    private RetrofitRequestManager() {

    }

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call, because the field is assigned only while it is still null.
     */
    public static RetrofitRequestManager getInstance() {
        if (retrofitRequestManager == null) {
            retrofitRequestManager = new RetrofitRequestManager();
        }
        return retrofitRequestManager;
    }

    /**
     * 首页猜你想要
     */
    public void getRecommendGoods(String requrUtils, final ForYouCommanLiatener forYouCommanLiatener) {
        // Passes requrUtils unchanged to HttpManager.getForYouComman. subscribeOn(Schedulers.io())
        // runs the request off the main thread, and observeOn(AndroidSchedulers.mainThread())
        // delivers its outcome back on the Android main thread; every request below uses this same
        // threading.
        HttpManager.getInstance().getForYouComman(requrUtils)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    // Empty for every request in this class, so nothing is prepared or shown when
                    // a subscription starts.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The result is not null-checked here, unlike getSeckillGoods below.
                        // Whenever a listener exists, GsonUtil.GsonString turns the result into a
                        // string and GsonUtil.GsonToBean parses that string into
                        // ForYouCommandBean. Whatever comes back is passed to
                        // getCommanDataSuccess. With no listener, no conversion is done at all.
                        if (forYouCommanLiatener != null) {
                            ForYouCommandBean forYouCommandBean = GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(result), ForYouCommandBean.class);
                            forYouCommanLiatener.getCommanDataSuccess(forYouCommandBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (forYouCommanLiatener != null) {
                            // A failure whose Throwable has a null or empty message is reported
                            // with the fixed text "请求失败" instead.
                            if (!TextUtils.isEmpty(t.getMessage())) {
                                forYouCommanLiatener.requestOnFailed(t.getMessage());
                            } else {
                                forYouCommanLiatener.requestOnFailed("请求失败");
                            }
                        }
                    }

                    // The Disposable is dropped here and in every other method of this class. A
                    // request therefore cannot be cancelled through this class, and its listener
                    // is still called when the response arrives, however long that takes.
                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 获取限时商品
     */
    public void getSeckillGoods(String headerPramsMap, final GetSeckillGoodsListener getSeckillGoodsListener) {
        // Sends headerPramsMap unchanged to HttpManager.getSeckillGoods and reports through
        // GetSeckillGoodsListener.
        HttpManager.getInstance().getSeckillGoods(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result ends the call with no callback at all. For a non-null
                        // result, the conversion to SeckillGoodsBean runs before the listener
                        // check, so the parse is done even when no listener was given, and its
                        // output is then discarded.
                        if (result != null) {
                            SeckillGoodsBean seckillGoodsBean = GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(result), SeckillGoodsBean.class);
                            if (getSeckillGoodsListener != null) {
                                getSeckillGoodsListener.getSeckillGoodsDataSuccess(seckillGoodsBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Follows the same empty-message rule as getRecommendGoods: a null or ""
                        // message is replaced by "请求失败", and any other message is forwarded
                        // verbatim.
                        if (getSeckillGoodsListener != null) {
                            if (!TextUtils.isEmpty(t.getMessage())) {
                                getSeckillGoodsListener.requestOnFailed(t.getMessage());
                            } else {
                                getSeckillGoodsListener.requestOnFailed("请求失败");
                            }
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 客服电话
     */
    public void getCustomerServer(String headerPramsMap, final GetCustomerServerListener getCustomerServerListener) {
        // Calls HttpManager.getCustomerService with headerPramsMap and reports through
        // GetCustomerServerListener.
        HttpManager.getInstance().getCustomerService(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Null results are dropped without a callback. Otherwise the result is
                        // round-tripped through GsonUtil into CustomerCenterPhoneBean and handed
                        // to GetRresultOnSuccess, provided a listener was passed.
                        if (result != null) {
                            CustomerCenterPhoneBean bean = GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(result), CustomerCenterPhoneBean.class);
                            if (getCustomerServerListener != null) {
                                getCustomerServerListener.GetRresultOnSuccess(bean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The Throwable's message is forwarded with no fallback text, so
                        // GetOnFailed can receive null when the error carries no message.
                        if (getCustomerServerListener != null) {
                            getCustomerServerListener.GetOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 一级分类
     */
    public void getFirstTypeInfo(String headerPramsMap, final GetFirstTypeInfoOnSuccess getFirstTypeInfoOnSuccess) {
        // Loads the first-level categories through HttpManager.getFirstTypeInfo. Results go to
        // getFirstTypeOnSuccess and errors to getFirstTypeOnFailed on the same listener.
        HttpManager.getInstance().getFirstTypeInfo(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // No null check comes before the conversion. Any result, null included,
                        // goes through GsonUtil.GsonString and GsonUtil.GsonToBean into
                        // TypeModeLFirstBean, and the conversion runs even when no listener is
                        // set.
                        TypeModeLFirstBean firstBean = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(result), TypeModeLFirstBean.class);
                        if (getFirstTypeInfoOnSuccess != null) {
                            getFirstTypeInfoOnSuccess.getFirstTypeOnSuccess(firstBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The message is forwarded as is, so a Throwable without a message reaches
                        // getFirstTypeOnFailed as null.
                        if (getFirstTypeInfoOnSuccess != null) {
                            getFirstTypeInfoOnSuccess.getFirstTypeOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 二级或者三级分类
     */
    public void getSecondAndThirdTYpeInfo(String headerPramsMap,
                                          final GetSecondAndThirdTypeInfoOnSuccess getSecondAndThirdTypeInfoOnSuccess) {

        // This method does not pick a category level itself. headerPramsMap goes unchanged to
        // HttpManager.getSecondAndThirdTypeInfo, and the response is parsed into the single bean
        // type TypeModeLSecondAndThirdBean whichever level it holds.
        HttpManager.getInstance().getSecondAndThirdTypeInfo(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result returns early, so in that case the listener receives
                        // neither getSecondAndThirdTypeOnSuccess nor
                        // getSecondAndThirdTypeOnFailed.
                        if (result == null) {
                            return;
                        }
                        TypeModeLSecondAndThirdBean typeModeLSecondAndThirdBean = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(result), TypeModeLSecondAndThirdBean.class);
                        if (getSecondAndThirdTypeInfoOnSuccess != null) {
                            getSecondAndThirdTypeInfoOnSuccess.getSecondAndThirdTypeOnSuccess(typeModeLSecondAndThirdBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // No fallback text is applied, so the message passed on may be null.
                        if (getSecondAndThirdTypeInfoOnSuccess != null) {
                            getSecondAndThirdTypeInfoOnSuccess.getSecondAndThirdTypeOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 品牌搜索
     */
    public void getBrandData(String requrUtils, final GetBrandListener getBrandListener) {
        // Runs a brand search by passing requrUtils to HttpManager.getBrandSearchData. It delivers
        // only the list of items from the parsed bean, not the whole bean.
        HttpManager.getInstance().getBrandSearchData(requrUtils)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result stops here silently; only a non-null result is converted
                        // to BrandListBean.
                        if (result == null) {
                            return;
                        }
                        BrandListBean brandListBean = GsonUtil.GsonToBean(GsonUtil.
                                GsonString(result), BrandListBean.class);
                        // When parsing yields no bean, the listener still gets a success call,
                        // with null. Callers must therefore handle a null list on the success path
                        // rather than expect a failure callback.
                        if (brandListBean == null) {
                            if (getBrandListener != null) {
                                getBrandListener.getBrandOnSuccess(null);
                            }
                            return;
                        }
                        // Only getBody() is passed on, so the listener sees a List of
                        // ModelFragmentItemOB, and no other part of BrandListBean reaches it.
                        List<ModelFragmentItemOB> dataList = brandListBean.getBody();
                        if (getBrandListener != null) {
                            getBrandListener.getBrandOnSuccess(dataList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (getBrandListener != null) {
                            // A null Throwable gives "数据请求失败". Otherwise the message is
                            // concatenated with "", so a null message arrives as the text "null"
                            // rather than a null reference. The listener therefore always receives
                            // a non-null String here.
                            if (t == null) {
                                getBrandListener.getBrandOnFailed("数据请求失败");
                            } else {
                                getBrandListener.getBrandOnFailed(t.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * Sends the inviter request by passing header unchanged to HttpManager.inviter. The success
     * path hands the untouched result Object to the listener without any bean conversion, leaving
     * interpretation to the caller.
     */
    public void inviter(String header, final InviterListenre inviterListenre) {
        HttpManager.getInstance().inviter(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result == null) {
                            if (inviterListenre != null) {
                                inviterListenre.getInviterOnFailed("数据异常");
                            }
                        }
                        if (inviterListenre != null) {
                            inviterListenre.getInviterOnsuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null Throwable is reported as "请求出错". A non-null one passes its
                        // message, which may itself be null.
                        if (inviterListenre != null) {
                            inviterListenre.getInviterOnFailed(t == null ? "请求出错" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 获取满减详情
     */
    public void getFullReductionData(String headerPramsMap,
                                     final FullReductionListener fullReductionListener) {
        // Requests the full-reduction details through HttpManager.getFullReductionData and parses
        // them into FullReductionBean.
        HttpManager.getInstance().getFullReductionData(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result returns without any callback.
                        if (result == null) {
                            return;
                        }
                        // Parsing and the success callback share this try block. An exception
                        // thrown while converting to FullReductionBean, or one thrown inside the
                        // listener's own getOnSuccessData, is caught and reported as a failure
                        // with the fixed text "数据异常".
                        try {
                            FullReductionBean fullReductionBean = GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(result), FullReductionBean.class);
                            if (fullReductionListener != null) {
                                fullReductionListener.getOnSuccessData(fullReductionBean);
                            }
                        }catch (Exception e){
                            fullReductionListener.getOnFailedResult("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // For request errors, "请求失败" is used only when t is null; otherwise the
                        // raw message is forwarded, and it may be null.
                        if (fullReductionListener != null) {
                            fullReductionListener.getOnFailedResult(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 获取超值商品
     */
    public void getGoodValueGoods(String parameter
            , final GoodValueGoodsListener goodValueGoodsListener) {
        // Passes parameter unchanged to HttpManager.getGoodValueGoods and parses the response into
        // GoodValueGoodsBean.
        HttpManager.getInstance().getGoodValueGoods(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Null results are dropped silently. A non-null result is parsed into
                        // GoodValueGoodsBean before the listener is checked, so the parse runs
                        // even without a listener.
                        if (result == null) {
                            return;
                        }
                        GoodValueGoodsBean goodValueGoodsBean = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(result), GoodValueGoodsBean.class);
                        if (goodValueGoodsListener != null) {
                            goodValueGoodsListener.getGoodValueGoodsOnSuccess(goodValueGoodsBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message goes through unchanged.
                        if (goodValueGoodsListener != null) {
                            goodValueGoodsListener.getGoodValueGoodsOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                });
    }

    /**
     * 提交申请
     */
    public void commitApplyAgentRequest(String parameter, final CommitApplyAgentListener commitApplyAgentListener) {
        // Submits the application by passing parameter to HttpManager.commitApplyAgent, then
        // parses the response into ApplyAgentSuccessBean.
        HttpManager.getInstance().commitApplyAgent(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null response returns here, so neither commitApplyAgentOnSuccess nor
                        // commitApplyAgentOnFailed fires for it.
                        if (result == null) {
                            return;
                        }
                        ApplyAgentSuccessBean applyAgentSuccessBean = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(result), ApplyAgentSuccessBean.class);
                        if (commitApplyAgentListener != null) {
                            commitApplyAgentListener.commitApplyAgentOnSuccess(applyAgentSuccessBean);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Forwards t.getMessage() without a fallback, so the listener may get
                        // null.
                        if (commitApplyAgentListener != null) {
                            commitApplyAgentListener.commitApplyAgentOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 申请代理商
     */
    public void applyAgent(String parameter, final ApplyAgentListener applyAgentListener) {
        // Runs HttpManager.applyAgent with parameter and parses the response into ApplyAgentBean
        // for applyAgentOnsuccess.
        HttpManager.getInstance().applyAgent(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Returns without a callback on a null response. The bean conversion below
                        // runs whether or not a listener is set.
                        if (result == null) {
                            return;
                        }
                        ApplyAgentBean applyAgentBean = GsonUtil.GsonToBean(GsonUtil.GsonString(result),
                                ApplyAgentBean.class);
                        if (applyAgentListener != null) {
                            applyAgentListener.applyAgentOnsuccess(applyAgentBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The message is forwarded as is and may be null.
                        if (applyAgentListener != null) {
                            applyAgentListener.applyAgentOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 加入品牌
     */
    public void HttpRequestBrandJoin(String parameter,
                                     final BrandJoinListener brandJoinListener) {
        // Passes parameter to HttpManager.getBrandJoin; the response is parsed into BrandJoinBean
        // inside a try block.
        HttpManager.getInstance().getBrandJoin(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result == null) {
                            return;
                        }
                        // As in getFullReductionData, one try block covers both the parse and
                        // brandJoinOnSuccess, so an exception from either lands in the catch. Its
                        // message is passed to L.d with the tag "TAG" and also to
                        // brandJoinONFailed, and that message can be null.
                        try {
                            BrandJoinBean brandJoinBean = GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(result), BrandJoinBean.class);
                            if (brandJoinListener != null) {
                                brandJoinListener.brandJoinOnSuccess(brandJoinBean);
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                            brandJoinListener.brandJoinONFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // This fallback tests the message rather than t. A null message becomes
                        // "请求失败", but an empty message is forwarded as "", unlike the
                        // TextUtils.isEmpty rule used in getRecommendGoods.
                        if (brandJoinListener != null) {
                            brandJoinListener.brandJoinONFailed(t.getMessage() == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 品牌列表信息
     */
    public void HttpRequestGetBrandListInfo(String parameter,
                                            final GetBrandListInfoListener brandIntroductionListener) {
        // Loads brand list information via HttpManager.getBrandListInfo. Unlike
        // HttpRequestBrandIntroduction below, it forwards the raw result without a bean
        // conversion.
        HttpManager.getInstance().getBrandListInfo(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result ends without a callback; any non-null result goes to
                        // getBrandListInfoOnSuccess unchanged.
                        if (result == null) {
                            return;
                        }
                        if (brandIntroductionListener != null) {
                            brandIntroductionListener.getBrandListInfoOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t is reported as "请求失败"; otherwise its message is passed on, and
                        // it may be null.
                        if (brandIntroductionListener != null) {
                            brandIntroductionListener.getBrandListInfoOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 品牌介绍
     */
    public void HttpRequestBrandIntroduction(String parameter,
                                             final BrandIntroductionListener brandIntroductionListener) {
        // Fetches the brand introduction via HttpManager.getBrandIntroduction and parses it into
        // BrandIntroductionBean.
        HttpManager.getInstance().getBrandIntroduction(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Null results are ignored. For other results, the conversion runs before
                        // the listener check.
                        if (result == null) {
                            return;
                        }
                        BrandIntroductionBean brandIntroductionBean = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(result), BrandIntroductionBean.class);
                        if (brandIntroductionListener != null) {
                            brandIntroductionListener.brandIntroductionOnSuccess(brandIntroductionBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // No fallback text is applied, so a null message is passed on as null.
                        if (brandIntroductionListener != null) {
                            brandIntroductionListener.brandIntroductionOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取品牌商品列表
     */
    public void getBrandJoinGoodsRequest(String parameter,
                                         final BrandJoinGoodsListener brandJoinGoodsListener) {
        // Passes parameter to HttpManager.getJoinBrandGoods and parses the response into
        // BrandJoinGoodsBean for brandJoinGoodsOnSuccess.
        HttpManager.getInstance().getJoinBrandGoods(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null response returns without notifying the listener.
                        if (result == null) {
                            return;
                        }
                        BrandJoinGoodsBean brandJoinGoodsBean = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(result), BrandJoinGoodsBean.class);
                        if (brandJoinGoodsListener != null) {
                            brandJoinGoodsListener.brandJoinGoodsOnSuccess(brandJoinGoodsBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures go to brandJoinGoodsOnOnFailed with the raw message, which may
                        // be null.
                        if (brandJoinGoodsListener != null) {
                            brandJoinGoodsListener.brandJoinGoodsOnOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 编辑购物车
     */
    public void editCart(final String headerPramsMap, final EditCartListener editCartListener) {
        // Edits the cart via HttpManager.editCart and forwards the raw result, so the caller
        // interprets the response itself.
        HttpManager.getInstance().editCart(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Both the result and the listener must be non-null for onSuccessResult to
                        // fire; a null result is dropped with no callback.
                        if (result != null && editCartListener != null) {
                            editCartListener.onSuccessResult(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The cart methods fall back to "请求异常" when t is null, where several other
                        // methods in this class use "请求失败". A non-null t passes its message
                        // unchanged.
                        if (editCartListener != null) {
                            editCartListener.OnFailedResult(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 删除购物车
     */
    public void deleteCart(final String headerPramsMap, final DeleteCartListener deleteCartListener) {
        // Deletes cart items via HttpManager.deleteCart with the same rules as editCart: success
        // fires only for a non-null result, and a null Throwable becomes "请求异常".
        HttpManager.getInstance().deleteCart(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && deleteCartListener != null) {
                            deleteCartListener.deleteCartOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (deleteCartListener != null) {
                            deleteCartListener.deleteCartOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 清空购物车
     */
    public void clearCart(final String headerPramsMap) {
        // Clears the cart via HttpManager.clearCart and takes no listener. Every callback is
        // empty, so the caller learns neither success nor failure, and any error ends in the empty
        // onFailure below.
        HttpManager.getInstance().clearCart(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 勾选一个商品
     */
    public void selectSingleCart(final String headerPramsMap, final SelectCartListener selectCartListener) {
        // Selects one cart item through HttpManager.selectSingleCart. Success requires a non-null
        // result and a listener, and a null Throwable becomes "请求异常".
        HttpManager.getInstance().selectSingleCart(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && selectCartListener != null) {
                            selectCartListener.selectCartOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (selectCartListener != null) {
                            selectCartListener.selectCartOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 勾选多个商品
     */
    public void selectMultipleCart(final String headerPramsMap, final SelectMultipleCartListener selectMultipleCartListener) {
        // Selects several items through HttpManager.selectCart, not selectSingleCart. The callback
        // rules match selectSingleCart above.
        HttpManager.getInstance().selectCart(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && selectMultipleCartListener != null) {
                            selectMultipleCartListener.selectMultipleCartOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (selectMultipleCartListener != null) {
                            selectMultipleCartListener.selectMultipleCartOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取商品详情页
     */
    public void getBaseGoodsInfo(String parameterMap, final GetBaseGoodsInfoListener getBaseGoodsInfoListener) {
        // Loads the goods detail data via HttpManager.getBaseGoodsInfo and forwards the raw
        // result, leaving parsing to the listener.
        HttpManager.getInstance().getBaseGoodsInfo(parameterMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Null results produce no callback; otherwise getBaseGoodsInfoOnSuccess
                        // receives the object as delivered.
                        if (result != null) {
                            if (getBaseGoodsInfoListener != null) {
                                getBaseGoodsInfoListener.getBaseGoodsInfoOnSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求异常"; a non-null one passes its message, which may be
                        // null.
                        if (getBaseGoodsInfoListener != null) {
                            getBaseGoodsInfoListener.getBaseGoodsInfoOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取注册商户信息
     */
    public void getRigisterShopInfo(String parameterMap, final GetRigsterShopInfoListeren getRigsterShopInfoListeren) {
        // Fetches registered shop information through HttpManager.getGisterShopData. The raw
        // result is passed on only when it is non-null.
        HttpManager.getInstance().getGisterShopData(parameterMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            if (getRigsterShopInfoListeren != null) {
                                getRigsterShopInfoListeren.getRigsterShopInfoOnSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null Throwable becomes "请求异常"; otherwise its message is forwarded.
                        if (getRigsterShopInfoListeren != null) {
                            getRigsterShopInfoListeren.getRigsterShopInfoOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 重新申请商户信息
     */
    public void reGisterShopInfo(String parameterStr, final ReGisterShopInfoListeren reGisterShopInfoListeren) {
        // Resubmits shop information by passing parameterStr to HttpManager.reGisterShopInfo. The
        // callback rules are the same as in getRigisterShopInfo above.
        HttpManager.getInstance().reGisterShopInfo(parameterStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            if (reGisterShopInfoListeren != null) {
                                reGisterShopInfoListeren.reGisterShopInfoOnSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (reGisterShopInfoListeren != null) {
                            reGisterShopInfoListeren.reGisterShopInfoOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 素材列表
     */
    public void getSourceMaterialsList(String headerPramsMap, final SourceMaterialsListListener sourceMaterialsListListener) {
        // Loads the material list via HttpManager.getSourceMaterialList and forwards the raw
        // result.
        HttpManager.getInstance().getSourceMaterialList(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result returns early without any callback.
                        if (result == null) {
                            return;
                        }
                        if (sourceMaterialsListListener != null) {
                            sourceMaterialsListListener.getSourceMaterialsOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t gives "请求异常"; otherwise the message is forwarded, and it may be
                        // null.
                        if (sourceMaterialsListListener != null) {
                            sourceMaterialsListListener.getSourceMaterialsOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取素材分类
     */
    public void getSourceMaterialCate(String headerPramsMap, final SourceMaterialCateListener sourceMaterialCateListener) {
        // Loads material categories via HttpManager.getSourceMaterialsCate and forwards the raw
        // result.
        HttpManager.getInstance().getSourceMaterialsCate(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result == null) {
                            return;
                        }
                        if (sourceMaterialCateListener != null) {
                            sourceMaterialCateListener.getSourceMaterialOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null Throwable is reported here as an empty string, not a fixed text,
                        // so the listener cannot rely on getting a non-empty message.
                        if (sourceMaterialCateListener != null) {
                            sourceMaterialCateListener.getSourceMaterialOnFailed(t == null ? "" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 分享素材
     */
    public void shareSourceMaterial(String headerPramsMap, final ShareSourceMaterialLoadListener shareSourceMaterialLoadListener) {
        // Passes headerPramsMap to HttpManager.shareSourceMaterial. Success fires only for a
        // non-null result with a listener present.
        HttpManager.getInstance().shareSourceMaterial(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && shareSourceMaterialLoadListener != null) {
                            shareSourceMaterialLoadListener.shareSourceMaterialOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求异常"; otherwise the message is forwarded as is.
                        if (shareSourceMaterialLoadListener != null) {
                            shareSourceMaterialLoadListener.shareSourceMaterialOnFailed(t == null ? "请求异常" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取退换货的原因
     */
    public void getPostSaleReason(String headerPramsMap, final PostSaleReasonListener postSaleReasonListener) {
        // Passes headerPramsMap to HttpManager.getPostSaleReason and forwards the raw result when
        // both the result and the listener are non-null.
        HttpManager.getInstance().getPostSaleReason(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && postSaleReasonListener != null) {
                            postSaleReasonListener.getPOstSaleReasonOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The message goes through without any fallback and may be null.
                        if (postSaleReasonListener != null) {
                            postSaleReasonListener.getPOstSaleReasonOnFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 提交售后申请
     */
    public void commitPostSale(String headerPramsMap, final CommitPostSaleListener commitPostSaleListener) {
        // Passes headerPramsMap to HttpManager.commitPostSale. A non-null result reaches
        // commitPostSaleReasonOnSuccess as is.
        HttpManager.getInstance().commitPostSale(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && commitPostSaleListener != null) {
                            commitPostSaleListener.commitPostSaleReasonOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null Throwable is reported as "请求失败"; otherwise its message is
                        // forwarded.
                        if (commitPostSaleListener != null) {
                            commitPostSaleListener.commitPostSaleReasonOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取退换货详情
     */
    public void getRefundDetails(String headerPramsMap, final GetRefundDetailsListener getRefundDetailsListener) {
        // The subscriber here is typed RefundDetailsBean, so the response arrives already as that
        // bean. No GsonUtil round trip is needed, unlike the Object-typed requests above.
        HttpManager.getInstance().getRefundDetails(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RefundDetailsBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(RefundDetailsBean refundDetailsBean) {
                        L.d("TAG", "退款详情：" + refundDetailsBean.toString());

                        // The listener is called only when both the bean and the listener are
                        // non-null.
                        if (refundDetailsBean != null && getRefundDetailsListener != null) {
                            getRefundDetailsListener.GetRefundDetailsOnSuccess(refundDetailsBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message is forwarded, and it may
                        // be null.
                        if (getRefundDetailsListener != null) {
                            getRefundDetailsListener.GetRefundDetailsOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 取消申请退货退款
     */
    public void CancleRefund(String headerPramsMap, final CancleRefundListener cancleRefundListener) {
        // Passes headerPramsMap to HttpManager.getRefundDetailsCancle. Success forwards the raw
        // result when both it and the listener are non-null.
        HttpManager.getInstance().getRefundDetailsCancle(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && cancleRefundListener != null) {
                            cancleRefundListener.CancleRefundOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t is reported as "请求失败".
                        if (cancleRefundListener != null) {
                            cancleRefundListener.CancleRefundOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 填写物流信息
     */
    public void fillLogistics(String headerPramsMap, final FillLogisticsListener fillLogisticsListener) {
        // Passes headerPramsMap to HttpManager.fillLogistics and forwards a non-null raw result to
        // FillLogisticsOnSuccess.
        HttpManager.getInstance().fillLogistics(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && fillLogisticsListener != null) {
                            fillLogisticsListener.FillLogisticsOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message passes through.
                        if (fillLogisticsListener != null) {
                            fillLogisticsListener.FillLogisticsOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 前台登录环信
     */
    public void loginHuanxin(String headerPramsMap, final LoginHuanxinListener loginHuanxinListener) {
        // Sends the login request through HttpManager.loginHuanXin and forwards the raw result to
        // LoginHuanxinOnSuccess, leaving interpretation of the response to the listener.
        HttpManager.getInstance().loginHuanXin(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && loginHuanxinListener != null) {
                            loginHuanxinListener.LoginHuanxinOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message is forwarded.
                        if (loginHuanxinListener != null) {
                            loginHuanxinListener.LoginHuanxinOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 客服订单列表
     */
    public void getCustomerServiceOrderList(String headerPramsMap,
                                            final GetCustomerServiceOrderListerListener getCustomerServiceOrderListerListener) {
        // Loads the customer-service order list via HttpManager.getCustomerServiceOrderInfo. On
        // success, a non-null raw result reaches getCMSOrderListOnSuccess.
        HttpManager.getInstance().getCustomerServiceOrderInfo(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && getCustomerServiceOrderListerListener != null) {
                            getCustomerServiceOrderListerListener.getCMSOrderListOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The callback used on failure is getCMSOrderListOnSuccessOnFailed; a null
                        // t becomes "请求失败".
                        if (getCustomerServiceOrderListerListener != null) {
                            getCustomerServiceOrderListerListener.getCMSOrderListOnSuccessOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 查询是否有新订单
     */
    public void isHaveNewOrder(String headerPramsMap, final IsHaveOrderListener isHaveOrderListener) {
        // Passes headerPramsMap to HttpManager.isHaveNewOrder and forwards the answer raw, so the
        // caller decides how to read it.
        HttpManager.getInstance().isHaveNewOrder(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && isHaveOrderListener != null) {
                            isHaveOrderListener.IsHaveOrderOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message is forwarded.
                        if (isHaveOrderListener != null) {
                            isHaveOrderListener.IsHaveOrderOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 发货端数据
     */
    public void getSendOrderInfo(String headerPramsMap, final GetSendOrderInfoListener getSendOrderInfoListener) {
        // Passes headerPramsMap to HttpManager.getSendOrderINfo and forwards a non-null result to
        // getSendOrderOnSuccess.
        HttpManager.getInstance().getSendOrderINfo(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && getSendOrderInfoListener != null) {
                            getSendOrderInfoListener.getSendOrderOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败".
                        if (getSendOrderInfoListener != null) {
                            getSendOrderInfoListener.getSendOrderOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 商品是否勾选 加入配送
     */
    public void getGoodsIsSaleInDistri(String headerPramsMap, final RequestGoodsSaleInDistriListener listener) {
        // Passes headerPramsMap to HttpManager.getGoodsIsSaleInDistri. This listener's callbacks
        // are the generic onSuccess and onFalied.
        HttpManager.getInstance().getGoodsIsSaleInDistri(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message may still be null.
                        if (listener != null) {
                            listener.onFalied(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取返点计划 的协议
     */
    public void getRebateProgramTxt(String headerPramsMap, final RebateProgramLiastener rebateProgramLiastener) {
        // Passes headerPramsMap to HttpManager.getRebateProgramTxt and forwards the raw result.
        HttpManager.getInstance().getRebateProgramTxt(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Unlike the methods above that return silently, a null result here is
                        // turned into a failure callback with "请求失败". Each success emission
                        // therefore produces exactly one listener call when a listener is set.
                        if (result != null) {
                            if (rebateProgramLiastener != null) {
                                rebateProgramLiastener.getRebateProgramTxtOnSuccess(result);
                            }
                        } else {
                            if (rebateProgramLiastener != null) {
                                rebateProgramLiastener.getRebateProgramTxtOnFailed("请求失败");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message is forwarded.
                        if (rebateProgramLiastener != null) {
                            rebateProgramLiastener.getRebateProgramTxtOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 获取热销商品 或 当日奶商品
     */
    public void getHotSaleOrNowDayMilkGoodsList(String headerPramsMap,
                                                final HotSaleOrNowDayMilkGoodsListListener hotSaleOrNowDayMilkGoodsListListener) {
        // This method does not choose between the two kinds of goods itself; headerPramsMap goes
        // unchanged to HttpManager.getHotSaleOrNowDayMilkGoodsList.
        HttpManager.getInstance().getHotSaleOrNowDayMilkGoodsList(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A null result is dropped; otherwise the raw result goes to the success
                        // callback.
                        if (result != null) {
                            if (hotSaleOrNowDayMilkGoodsListListener != null) {
                                hotSaleOrNowDayMilkGoodsListListener.getHotSaleOrNowDayMilkGoodsListOnSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures are delivered through
                        // getHotSaleOrNowDayMilkGoodsListOnSuccessOnFailed; a null t becomes
                        // "请求失败".
                        if (hotSaleOrNowDayMilkGoodsListListener != null) {
                            hotSaleOrNowDayMilkGoodsListListener.getHotSaleOrNowDayMilkGoodsListOnSuccessOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 修改收货地址或者 发货地址
     */
    public void editDeliveryAddress(final String headerPramsMap, final EditDeliveryAddressListener listener) {
        // Passes headerPramsMap to HttpManager.editDeliveryAddress and forwards the raw outcome.
        HttpManager.getInstance().editDeliveryAddress(headerPramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // There is no null check on the result, so the success callback receives
                        // whatever arrives, null included, and must cope with null itself.
                        if (listener != null) {
                            listener.editDeliveryAddressOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // A null t becomes "请求失败"; otherwise the message is forwarded.
                            listener.editDeliveryAddressOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * 返点计划
     */
    public void calculeProgramList(final String headMap, final CalculeProgramListener calculeProgramListener) {
        // The subscriber is typed CalculeProgramBean, so the response comes in already as the
        // bean. It is forwarded to calculeProgramListOnSuccess without a null check.
        HttpManager.getInstance().calculeProgramList(headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CalculeProgramBean>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CalculeProgramBean result) {
                        if (calculeProgramListener != null) {
                            calculeProgramListener.calculeProgramListOnSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message may be null.
                        if (calculeProgramListener != null) {
                            calculeProgramListener.calculeProgramOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * Passes headMap to HttpManager.calculeProgramCateList. As in calculeProgramList, the
     * subscriber is typed CalculeProgramCateBean, so no GsonUtil conversion is done, and the bean
     * reaches the listener without a null check.
     */
    public void calculeProgramCateList(final String headMap, final CalculeProgramCateListener calculeProgramCateListener) {
        HttpManager.getInstance().calculeProgramCateList(headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CalculeProgramCateBean>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CalculeProgramCateBean calculeProgramCateBean) {
                        if (calculeProgramCateListener != null) {
                            calculeProgramCateListener.calculeProgramCateListOnSuccess(calculeProgramCateBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败".
                        if (calculeProgramCateListener != null) {
                            calculeProgramCateListener.calculeProgramCateOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * Passes headMap to HttpManager.calculeProgramDetailsList and parses the response into
     * CalculeProgramDetailsBean, with more checks before parsing than the other parsing methods.
     */
    public void calculeProgramDetailsList(final String headMap, final CalculeProgramDetailsListener calculeProgramDetailsListener) {
        HttpManager.getInstance().calculeProgramDetailsList(headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object o) {

                        // Three checks must pass before any callback: a listener is set, the
                        // result is non-null, and its GsonString form is neither null nor empty.
                        // When any check fails nothing is reported; for example, a result whose
                        // string form is "" stops here with neither success nor failure.
                        if (calculeProgramDetailsListener != null) {
                            if (o != null) {
                                String s = GsonUtil.GsonString(o);
                                if (!TextUtils.isEmpty(s)) {
                                    // Parses the string already produced for the emptiness check
                                    // rather than serializing the result a second time.
                                    CalculeProgramDetailsBean calculeProgramDetailsBean = GsonUtil.GsonToBean(s, CalculeProgramDetailsBean.class);
                                    calculeProgramDetailsListener.calculeProgramDetailsListOnSuccess(calculeProgramDetailsBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message is forwarded.
                        if (calculeProgramDetailsListener != null) {
                            calculeProgramDetailsListener.calculeProgramDetailsOnFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    /**
     * Passes headMap to HttpManager.calculeProgramAddShoppingCarList and forwards the raw result.
     */
    public void calculeProgramAddShoppingCarList(final String headMap, final CalculeProgramAddShoppingListener calculeProgramAddShoppingListener) {
        HttpManager.getInstance().calculeProgramAddShoppingCarList(headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object object) {
                        Log.i("asdf", "----" + object.toString());
                        // onAddShoppingSuccess fires only when both the listener and the object
                        // are non-null.
                        if (calculeProgramAddShoppingListener != null) {
                            if (object != null) {
                                calculeProgramAddShoppingListener.onAddShoppingSuccess(object);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A null t becomes "请求失败"; otherwise the message is forwarded, and it may
                        // be null.
                        if (calculeProgramAddShoppingListener != null) {
                            calculeProgramAddShoppingListener.onAddShoppingFailed(t == null ? "请求失败" : t.getMessage());
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }
}
