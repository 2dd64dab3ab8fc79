/*
 * Builds m_2 params from the given string list and type and passes them to billingClient.f with a
 * QueryResponseHandler bound to the BillingHelper.queryCallback current at run time; does nothing
 * while billingClient is null.
 */
package app.pay.billing;

import h.a.a.a.m_2;

import java.util.ArrayList;

public class QueryPurchasesTask implements Runnable {

    public final ArrayList skuList;
    public final String type;
    public final BillingHelper helper;

    public QueryPurchasesTask(BillingHelper helper , ArrayList skuList, String type) {
        this.helper = helper;
        this.skuList = skuList;
        this.type = type;
    }

    @Override
    public void run() {
        if (BillingHelper.billingClient == null) {
            return;
        }
        m_2.a params = m_2.a();
        params.b(this.skuList);
        params.a = this.type;
        BillingHelper.billingClient.f(params.a(), helper.new QueryResponseHandler(BillingHelper.queryCallback, this.type));
    }
}
