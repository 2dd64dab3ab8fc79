/*
 * Installs one screen's billing hooks in BillingManager's static holders. The constructor clears
 * the previous listener, stubs and helper.c, then puts its own listener and new stubs in place, so
 * the latest session receives every later callback.
 */
package app.vip.billing;

import android.app.Activity;

import h.a.a.a.l_2;

import java.util.List;

public class BillingSession {
  public BillingManager manager;
  public BillingManager.PurchaseListener listener;
  public List<l_2> purchases;
  public final Activity activity;

  public BillingSession(Activity activity, BillingManager.PurchaseListener purchaseListener) {
    this.activity = activity;
    this.listener = purchaseListener;
    BillingManager.purchaseListener = null;
    BillingManager.callbackHolder = null;
    BillingManager.productListenerHolder = null;
    h.a.a.a.c.a helper = BillingManager.clientHelper;
    if (helper != null) {
      helper.c = null;
    }

    BillingManager.purchaseListener = this.listener;
    BillingManager.callbackHolder = new BillingCallbackStub();
    BillingManager.productListenerHolder = new ProductCallbackStub();
    this.manager = BillingManager.INSTANCE;
  }

  public class BillingCallbackStub implements BillingManager.PurchaseCallback {
    // stores the queried in-app product list on the owning session
    public void setPurchases(List<l_2> list) {
      // Written by PurchasesResponseListener for "inapp" queries; stays null until one succeeds.
      purchases = list;
    }
  }

  public class ProductCallbackStub implements BillingManager.ProductCallback {
  }
}
