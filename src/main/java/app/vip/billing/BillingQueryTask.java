/*
 * Runs one query on the shared billing client for the given skus and product type, sending the
 * response to a PurchasesResponseListener bound to the manager.
 */
package app.vip.billing;

import h.a.a.a.m_2;

import java.util.ArrayList;

public class BillingQueryTask implements Runnable {
        public final BillingManager manager;
        public final ArrayList skus;
        public final String productType;

        public BillingQueryTask(BillingManager manager, ArrayList skus, String productType) {
            this.manager = manager;
            this.skus = skus;
            this.productType = productType;
        }

        @Override
        public void run() {
            // The client and callbackHolder are read when run is called, not at construction, so a
            // session created in between is the one that receives the result.
            h.a.a.a.c billingClient = BillingManager.billingClient;
            if (billingClient == null) {
                return;
            }
            m_2.a builder = m_2.a();
            builder.b(this.skus);
            builder.a = this.productType;
            billingClient.f(builder.a(), this.manager.new PurchasesResponseListener(BillingManager.callbackHolder, this.productType));
        }
    }
