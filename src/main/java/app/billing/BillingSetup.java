/*
 * Points BillingManager's static listener fields at the given products listener and at two
 * callbacks of its own, replacing whatever was set before. It also keeps the latest "inapp"
 * purchase list reported back. The constructor first clears all three fields and clientListener.c,
 * so an earlier setup's callbacks stop reaching their old targets. Every setup shares
 * BillingManager.INSTANCE.
 */
package app.billing;

import android.app.Activity;

import h.a.a.a.l_2;

import java.util.List;

public class BillingSetup {
    public BillingManager manager;
    public final Activity activity;
    public BillingManager.ProductsListener listener;

    /**
     * Null until PurchaseStateCallback reports success for "inapp"; each such success overwrites
     * it, and other sku types are ignored.
     */
    public List<l_2> purchases;

    public BillingSetup(Activity activity,
                        BillingManager.ProductsListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;

        BillingManager.productsListener = null;
        BillingManager.listener = null;
        BillingManager.stateListener = null;

        if (BillingManager.clientListener != null) {
            BillingManager.clientListener.c = null;
        }

        BillingManager.productsListener = this.listener;
        BillingManager.listener = new PurchaseStateCallback();
        BillingManager.stateListener = new ProductCallbackStub();
        manager = BillingManager.INSTANCE;
    }

    public class PurchaseStateCallback implements BillingManager.BillingStateListener {
        @Override
        public void onBillingSuccess(String skuType, List<l_2> purchases) {
            if ("inapp".equals(skuType)) {
                BillingSetup.this.purchases = purchases;
            }
        }

        @Override
        public void onPurchasesUpdateFailed() {
        }
    }

    /**
     * Both methods are empty, so connection outcomes sent to stateListener have no effect here.
     */
    public class ProductCallbackStub implements BillingManager.ProductStateListener {
        @Override
        public void onProductSuccess() {
        }

        @Override
        public void onProductFailed() {
        }
    }


}
