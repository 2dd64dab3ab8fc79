/*
 * Binds one payment screen to the shared BillingManager by swapping the manager's static listeners
 * for this session's own, and keeps the last in-app purchase list handed back to it.
 */
package app.pay.google;

import android.app.Activity;

import h.a.a.a.l_2;

import java.util.List;

public class BillingSession {
    public final Activity activity;
    public BillingManager.GoodsCallback listener;
    public BillingManager manager;
    public List<l_2> purchases;
    public BillingSession(Activity activity, BillingManager.GoodsCallback listener) {
        this.activity = activity;
        this.listener = listener;
        // Every static listener, and billingListener's c field, is cleared before the new ones are
        // set, so callbacks meant for an earlier session no longer reach it.
        BillingManager.goodsListener =null;
        BillingManager.billingCallback = null;
        BillingManager.stateListener = null;
        if (BillingManager.billingListener != null)
            BillingManager.billingListener.c = null;
        BillingManager.goodsListener = this.listener;
        BillingManager.billingCallback = new SessionCallback();
        BillingManager.stateListener = new SessionHolder();
        this.manager = BillingManager.instance;
    }
    public class SessionCallback implements BillingManager.BillingCallback {

        /**
         * Only the "inapp" product type is stored; results for any other type are dropped.
         */
        void onSuccess(String productType, List<l_2> result) {
            if ("inapp".equals(productType)) {
                purchases = result;
            }
        }
    }


    public class SessionHolder implements BillingManager.StateListener {

        public SessionHolder() {
        }
    }

}
