/*
 * Runnable that sends one product query for the stored ids and sku type to the shared client,
 * paired with a PurchaseQueryListener. Without a client it does nothing.
 */
package app.pay.google2;

import h.a.a.a.m_2;

import java.util.ArrayList;

public class QueryInAppTask implements Runnable {

    public final GooglePayUtils utils;
    public final ArrayList pendingSkus;
    public final String skuType;

    public QueryInAppTask(GooglePayUtils utils, ArrayList pendingSkus, String skuType) {
        this.utils = utils;
        this.pendingSkus = pendingSkus;
        this.skuType = skuType;
    }

    @Override
    public void run() {
        if (GooglePayUtils.billingClient == null) {
            return;
        }

        m_2.a build = m_2.a();
        build.b(pendingSkus);
        build.a = skuType;
        // The inventory callback is read when run() executes, so the flow installed most recently
        // receives the details.
        GooglePayUtils.billingClient.f(build.a(),
                utils.new PurchaseQueryListener(GooglePayUtils.inventoryCallback, skuType));
    }
}
