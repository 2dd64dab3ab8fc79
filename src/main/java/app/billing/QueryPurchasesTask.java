/*
 * Runnable that sends one query to billingClient.f, built from skuList and skuType. Its answer
 * goes to a PurchasesResponseListener bound to whatever BillingManager.listener is at run time.
 * With no client it reports onPurchasesUpdateFailed right away, if a listener is set.
 */
package app.billing;

import h.a.a.a.m_2;

import java.util.ArrayList;

public class QueryPurchasesTask implements Runnable {
    public final ArrayList skuList;
    public final String skuType;
    public final BillingManager manager;

    public QueryPurchasesTask(BillingManager manager, ArrayList skuList, String skuType) {
        this.manager = manager;
        this.skuList = skuList;
        this.skuType = skuType;
    }

    @Override
    public void run() {
        if (BillingManager.billingClient == null) {
            if (BillingManager.listener != null) {
                BillingManager.listener.onPurchasesUpdateFailed();
            }
            return;
        }

        m_2.a builder = m_2.a();
        builder.b(skuList);
        builder.a = skuType;
        BillingManager.billingClient.f(
                builder.a(),
                manager.new PurchasesResponseListener(BillingManager.listener, skuType));
    }
}
