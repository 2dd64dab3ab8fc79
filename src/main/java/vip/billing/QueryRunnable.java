/*
 * Runs one product query on the shared billing client for the given ids and type, passing the
 * result to a PurchaseHistoryListener that stores it on the current session.
 */
package vip.billing;

import h.a.a.a.m_2;

import java.util.ArrayList;

/**
 * 查询商品信息的任务
 */
public class QueryRunnable implements Runnable {
    public final BillingManager manager;
    public final ArrayList productIds;
    public final String type;

    public QueryRunnable(BillingManager manager, ArrayList productIds, String type) {
        this.manager = manager;
        this.productIds = productIds;
        this.type = type;
    }

    @Override
    public void run() {
        // Without a client no query is made and no callback is invoked.
        if (BillingManager.billingClient == null) {
            if (BillingManager.errorCallback != null) {
                BillingSession.QueryCallbackImpl queryCallbackImpl = (BillingSession.QueryCallbackImpl) BillingManager.errorCallback;
            }
        } else {
            // 查询商品信息，type参数是商品的类型

            m_2.a builder = m_2.a();
            builder.b(productIds);
            builder.a = type;
            // errorCallback is read when run executes, not when the runnable is built, so a
            // session created in between receives the result.
            BillingManager.billingClient.f(builder.a(), manager.new PurchaseHistoryListener(BillingManager.errorCallback, type));
        }
    }
}
