/*
 * Represents one purchase flow tied to an Activity; building it installs its callbacks as
 * BillingManager's static ones, so the most recent session receives all later billing results.
 */
package vip.billing;

import android.app.Activity;

import h.a.a.a.l_2;

import java.util.List;

/**
 * 内购的交易信息
 */
public class BillingSession {
    /**
     * Set by BillingManager.PurchaseHistoryListener after a successful "inapp" query.
     */
    public List<l_2> purchases;  // 购买的商品信息
    public BillingManager manager;
    public BillingManager.ResultCallback callback; // 这个是获取到订单信息要进行处理的回调
    public final Activity activity;  //这个是内购所需对应的Activity


    /**
     * 初始化了里内部的一些内容
     * @param activity
     * @param callback
     */
    public BillingSession(Activity activity, BillingManager.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback; // 这个是监听获得订单内容的回调

        // 这个是清除数据和接口的准备，也就是内购的一些准备
        BillingManager.purchaseCallback = null;
        BillingManager.errorCallback = null;
        BillingManager.restoreCallback = null;
        if (BillingManager.billingClientBuilder != null) {
            // 清理上一次的监听
            BillingManager.billingClientBuilder.c = null;
        }

        // These fields are static, so the nulls set above are replaced at once; writing through
        // instance names the same fields.
        BillingManager.instance.purchaseCallback = this.callback; // 监听用户购买
        BillingManager.instance.errorCallback = new BillingSession.QueryCallbackImpl(); // 对查询的回调
        BillingManager.instance.restoreCallback = new BillingSession.RestoreCallbackImpl(); // 连接状态的监听
        manager = BillingManager.instance; // 单例的内购管理类
    }


    /**
     *  连接状态回调的实现
     */
    public class RestoreCallbackImpl implements BillingManager.ErrorCallback {
    }

    /**
     *  商品查询回调的实现
     */
    public class QueryCallbackImpl implements BillingManager.QueryCallback {
        /**
         * Lets PurchaseHistoryListener reach the session that created this callback.
         */
        final BillingSession session;

        public QueryCallbackImpl() {
            this.session = BillingSession.this;
        }
    }
}
