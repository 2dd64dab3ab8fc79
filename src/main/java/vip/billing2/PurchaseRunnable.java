/*
 * Sends the stored skus and purchase type to the billing client's f call. Results are routed to
 * the static updateCallback through a new PurchasesUpdateListener.
 */
package vip.billing2;

import h.a.a.a.m_2;

import java.util.ArrayList;

public class PurchaseRunnable implements Runnable {
    public final GoogleBilling billing;
    public final ArrayList<String> skus;
    public final String type;

    public PurchaseRunnable(GoogleBilling billing, ArrayList<String> skus, String type) {
        this.billing = billing;
        this.skus = skus;
        this.type = type;
    }

    @Override
    public void run() {
        // With no client, failure is reported at once so the callback still hears back.
        if (GoogleBilling.billingClient == null) {
            if (GoogleBilling.updateCallback != null) {
                GoogleBilling.updateCallback.purchasesUpdateFailed();
            }
            return;
        }
        m_2.a params = m_2.a();
        params.b(skus);
        params.a = type;
        GoogleBilling.billingClient.f(params.a(),
                billing.new PurchasesUpdateListener(GoogleBilling.updateCallback, type));
    }
}
