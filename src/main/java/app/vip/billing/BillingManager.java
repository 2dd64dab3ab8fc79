/*
 * Keeps the shared billing state in static fields plus a single INSTANCE, used by BillingSession,
 * BillingQueryTask and PaymentCallback. ensureConnected returns true only for a client whose b()
 * is true; otherwise it calls g() and, once the callback reports a of 0, runs a product query on
 * skuList and hands queryPurchases' result to the installed purchaseListener. The nested listeners
 * forward billing responses to the objects BillingSession installs, casting them to concrete
 * types, so those holders must be the stub and handler classes they expect.
 */
package app.vip.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltavik.tinkme.R;

import h.a.a.a.e_2;
import h.a.a.a.g_2;
import h.a.a.a.i_2;
import h.a.a.a.j_2;
import h.a.a.a.k_2;
import h.a.a.a.l_2;
import h.a.a.a.n_2;
import app.core.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {
  public static final BillingManager INSTANCE = new BillingManager();
  public static PurchaseCallback callbackHolder;
  public static ProductCallback productListenerHolder;
  /**
   * Static so BillingQueryTask and PaymentCallback reach it without a reference; when it is null,
   * ensureConnected, queryPurchases and BillingQueryTask.run stop early.
   */
  public static h.a.a.a.c billingClient;
  public static h.a.a.a.c.a clientHelper;
  public static PurchaseListener purchaseListener;
  /**
   * Product ids for the query built in ensureConnected's callback.
   */
  public ArrayList<String> skuList = new ArrayList<>();

  public static boolean isPlayServicesAvailable(Context context) {
    final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    // getInstance is null-checked before use; null yields false.
    boolean supportAvailable = googleApiAvailability != null;
    if (!supportAvailable) {
      return false;
    }
    // Only ConnectionResult.SUCCESS counts as available; any other status returns false.
    return ConnectionResult.SUCCESS == googleApiAvailability.isGooglePlayServicesAvailable(context);
  }

  public boolean ensureConnected() {
    h.a.a.a.c client = billingClient;
    if (client == null) {
      return false;
    }

    // When b() is false this starts g() and returns false at once; the caller learns of the
    // connection only through the callback.
    if (!client.b()) {
      billingClient.g(new e_2() {
        @Override
        public void a(g_2 billingResult) {
          // The callback acts only when the result's a is 0; any other result, and b(), do
          // nothing.
          if (billingResult.a == 0) {
            BillingManager manager = BillingManager.this;
            String SK_VIP = "inapp";

            // query product details once connected
            BillingQueryTask queryTask = new BillingQueryTask(manager, manager.skuList, SK_VIP);
            // The query runs only if ensureConnected now returns true; otherwise that call starts
            // g() again.
            if (manager.ensureConnected()) {
              queryTask.run();
            }
            List<j_2> purchases = queryPurchases();
            PurchaseListener listener = purchaseListener;
            // Purchases reach the listener only when both it and the list are non-null, and the
            // listener must be a GooglePayHelper.PurchaseHandler for the cast.
            if (listener != null && purchases != null) {
              ((GooglePayHelper.PurchaseHandler) listener).onPurchases(purchases);
            }
          }
        }

        @Override
        public void b() {
        }
      });
      return false;
    }
    return true;
  }

  /**
   * Returns null with no client, when b() is false (after starting a connection), or when the
   * result is null or its b.a is not 0; only otherwise does it return the result's a list.
   */
  public List<j_2> queryPurchases() {
    List<j_2> purchases = null;
    h.a.a.a.c client = billingClient;
    if (client != null) {
      if (!client.b()) {
        ensureConnected();
      } else {
        j_2.a purchasesResult = billingClient.e("inapp");
        if (purchasesResult != null && purchasesResult.b.a == 0) {
          purchases = purchasesResult.a;
        }
      }
    }
    return purchases;
  }

  /**
   * The three interfaces are empty markers; code here casts their values to concrete classes
   * before use.
   */
  public interface PurchaseListener {
  }

  public interface ProductCallback {
  }

  public interface PurchaseCallback {
  }

  public class ProductDetailsListener implements k_2 {
    @Override
    public void a(g_2 billingResult, List<j_2> skuDetailsList) {
      PurchaseListener listener = purchaseListener;
      if (listener == null) {
        return;
      }
      // A failed or empty response shows google_inapp_failed; with no listener installed nothing
      // happens at all.
      if (billingResult.a == 0 && skuDetailsList != null) {
        ((GooglePayHelper.PurchaseHandler) listener).onPurchases(skuDetailsList);
      } else {
        AppUtils.showToast(R.string.google_inapp_failed);
      }
    }
  }

  public static class EmptyConsumeListener implements i_2 {
    @Override
    public void a(g_2 billingResult, String outToken) {
    }
  }

  /**
   * Only "inapp" responses whose a is 0 and whose list is non-null reach
   * BillingCallbackStub.setPurchases; a null callback ignores every response.
   */
  public class PurchasesResponseListener implements n_2 {
    public final PurchaseCallback callback;
    public final String productType;

    @Override
    public void a(g_2 billingResult, List<l_2> purchasesList) {
      if (this.callback == null) {
        return;
      }
      if (billingResult.a == 0 && purchasesList != null) {
        String productType = this.productType;
        BillingSession.BillingCallbackStub callback = (BillingSession.BillingCallbackStub) this.callback;
        if ("inapp".equals(productType)) {
          callback.setPurchases(purchasesList);
        }
      }
    }

    public PurchasesResponseListener(PurchaseCallback callback, String productType) {
      this.callback = callback;
      this.productType = productType;
    }
  }
}
