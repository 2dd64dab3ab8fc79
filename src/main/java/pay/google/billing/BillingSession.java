/*
 * Binds an activity to the shared BillingManager. The constructor clears the static callbacks and
 * the builder's c field, then installs this session's products callback and new query and
 * connection callbacks, so the most recent session replaces any earlier one. SKU details from a
 * successful "inapp" query end up in purchases.
 */
package pay.google.billing;

import android.app.Activity;

import h.a.a.a.SkuDetails;

import java.util.List;

public class BillingSession {

    public final Activity activity;
    public BillingManager.ProductsCallback productsCallback;
    public BillingManager manager;
    /**
     * Null until an "inapp" query succeeds; it is written by the inner BillingQueryCallback, so
     * only the session that created the current callback gets updated.
     */
    public List<SkuDetails> purchases;

    public BillingSession(Activity activity, BillingManager.ProductsCallback productsCallback) {
        this.activity = activity;
        this.productsCallback = productsCallback;
        BillingManager.productsCallback = null;
        BillingManager.queryCallback = null;
        BillingManager.connectionCallback = null;
        if (BillingManager.billingClientBuilder != null)
            BillingManager.billingClientBuilder.c = null;
        BillingManager.instance.productsCallback = productsCallback;
        BillingManager.instance.queryCallback = new BillingQueryCallback();
        BillingManager.instance.connectionCallback = new BillingConnectionCallback();
        manager = BillingManager.instance;
    }




    public class BillingConnectionCallback implements BillingManager.ConnectionCallback {
    }

    public class BillingQueryCallback implements BillingManager.QueryCallback {

        void setPurchases(List<SkuDetails> skuDetails) {
            //Fetch google inventory success
            purchases = skuDetails;
        }
    }
}
