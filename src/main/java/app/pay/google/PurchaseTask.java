/*
 * Builds one query for a fixed SKU list and product type, sends it to the shared billing client
 * and routes the reply to a PurchaseQueryListener of the given manager.
 */
package app.pay.google;

import java.util.ArrayList;

public class PurchaseTask implements Runnable {
    public final ArrayList skus;
    public final String productType;
    public final BillingManager manager;

    public PurchaseTask(BillingManager paramBillingUtils, ArrayList paramSkuList, String paramType) {
        this.skus = paramSkuList;
        this.productType = paramType;
        this.manager=paramBillingUtils;
    }
    @Override
    public void run() {

        // Without a client the task does nothing and no callback fires.
        if (null != BillingManager.billingClient) {
            h.a.a.a.m_2.a builder = h.a.a.a.m_2.a();
            builder.b(this.skus);
           builder.a = this.productType;
            BillingManager.billingClient.f(builder.a(), manager.new PurchaseQueryListener(BillingManager.billingCallback, this.productType));
        }

    }
}
