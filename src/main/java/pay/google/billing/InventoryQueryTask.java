/*
 * A Runnable that asks the billing client for details of the given SKUs of one item type, with the
 * results going to a SkuDetailsListener bound to the manager. Without a client it returns without
 * querying.
 */
package pay.google.billing;

import h.a.a.a.SkuDetailsParams;

import java.util.ArrayList;

public class InventoryQueryTask implements Runnable {
    public final BillingManager manager;
    public final ArrayList skus;
    public final String skuType;


    public InventoryQueryTask(BillingManager manager, ArrayList skuList, String itemType) {
        this.manager = manager;
        skus = skuList;
        skuType = itemType;
    }

    @Override
    public void run() {

        if (BillingManager.billingClient == null) {
            if (BillingManager.queryCallback != null) {
                BillingSession.BillingQueryCallback callback = (BillingSession.BillingQueryCallback) BillingManager.queryCallback;
            }
            return;
        }

        SkuDetailsParams.a paramsBuilder = SkuDetailsParams.a();
        paramsBuilder.b(skus);
        paramsBuilder.a = skuType;
        // BillingManager.queryCallback is read at run time, so whichever session is current when
        // the task runs receives the details.
        BillingManager.billingClient.f(paramsBuilder.a(), manager.new SkuDetailsListener(BillingManager.queryCallback, skuType));

    }


}
