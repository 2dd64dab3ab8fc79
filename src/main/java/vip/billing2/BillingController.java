/*
 * Hooks one screen into the shared GoogleBilling singleton by replacing its static query, update
 * and state listeners with its own, so the most recently built controller receives every callback.
 * Update callbacks of type "inapp" are kept in purchases, while state callbacks and update
 * failures are ignored.
 */
package vip.billing2;

import android.app.Activity;

import h.a.a.a.l_2;

import java.util.List;

public class BillingController {
    /**
     * Latest in-app purchase list from a successful update; null until one arrives.
     */
    public List<l_2> purchases;

    public final Activity activity;

    public GoogleBilling billing;

    public GoogleBilling.QueryListener listener;

    public BillingController(Activity activity, GoogleBilling.QueryListener listener) {
        this.activity = activity;
        this.listener = listener;

        GoogleBilling.queryListener = null;
        GoogleBilling.updateCallback = null;
        GoogleBilling.stateListener = null;


        // The null check lets construction run before any client builder exists.
        if (GoogleBilling.clientBuilder != null) {
            GoogleBilling.clientBuilder.c = null;
        }
        // Install this controller's listeners on the shared billing instance.
        GoogleBilling.queryListener = this.listener;
        GoogleBilling.updateCallback = new UpdateCallbackImpl();
        GoogleBilling.stateListener = new StateListenerImpl();

        this.billing = GoogleBilling.instance;
    }

    public class UpdateCallbackImpl implements GoogleBilling.UpdateCallback {


        @Override
        public void updatePurchases(String type, List<l_2> purchases) {
            // Updates of any other type are dropped, leaving purchases unchanged.
            if ("inapp".equals(type)) {
                BillingController.this.purchases = purchases;
            }

        }

        @Override
        public void purchasesUpdateFailed() {
        }
    }

    public class StateListenerImpl implements GoogleBilling.StateListener {

        @Override
        public void onReady() {
        }

        @Override
        public void onClosed() {
        }

        @Override
        public void onError(int code) {
        }
    }

}
