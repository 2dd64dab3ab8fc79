/*
 * Keeps the shared Google Play billing state. The client, its builder and the three callbacks are
 * static, so the values BillingSession writes through instance reach every user of the class.
 * ensureConnected starts a connection when the client's b() check fails. Once connected, the
 * listener runs an InventoryQueryTask for pendingSkus and passes queryPurchases results to
 * productsCallback. The nested listeners receive billing results and forward them to the
 * GooglePayHelper and BillingSession callbacks.
 */
package pay.google.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltavik.tinkme.R;

import h.a.a.a.BillingClient;
import h.a.a.a.BillingClientStateListener;
import h.a.a.a.BillingResult;
import pay.google.billing.ConsumeResponseListener;
import h.a.a.a.Purchase;
import h.a.a.a.SkuDetails;
import h.a.a.a.SkuDetailsResponseListener;
import h.a.a.a.k_2;
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    /**
     * The single shared instance; BillingSession reaches the static callbacks through it.
     */
    public static final BillingManager instance = new BillingManager();
    public static BillingClient.a billingClientBuilder;
    public static BillingClient billingClient;
    public static ProductsCallback productsCallback;
    public static QueryCallback queryCallback;
    public static ConnectionCallback connectionCallback;
    /**
     * SKU ids that are queried as "inapp" items after each successful connection.
     */
    public ArrayList<String> pendingSkus = new ArrayList<>();

    public interface ProductsCallback {
    }

    public interface QueryCallback {
    }

    public interface ConnectionCallback {
    }

    /**
     * Returns true only when GoogleApiAvailability reports ConnectionResult.SUCCESS for the
     * context; a null instance counts as unavailable.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        boolean availability = false;
        if (apiAvailability != null) {
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
            if (resultCode == ConnectionResult.SUCCESS) {
                availability = true;
            }
        }
        return availability;
    }


    /**
     * Returns true only if a client exists and b() already holds. Otherwise it starts a connection
     * and returns false at once, so callers can't expect the client to be ready on return.
     * Example: the first call on a fresh client returns false, and the work happens later in the
     * listener.
     */
    public boolean ensureConnected() {
        if (billingClient == null) return false;
        if (!billingClient.b()) {
            billingClient.g(new BillingClientStateListener() {
                @Override
                public void a(BillingResult billingResult) {
                    // When billingResult.a is 0, the SKU query runs and existing purchases are
                    // delivered; productsCallback must be a GooglePayHelper.PurchaseHandler or the
                    // cast throws.
                    if (billingResult.a == 0) {
                        if (connectionCallback != null) {
                            BillingSession.BillingConnectionCallback callback = (BillingSession.BillingConnectionCallback) connectionCallback;
                        }
                        InventoryQueryTask task = new InventoryQueryTask(BillingManager.this, pendingSkus, "inapp");
                        // The task runs only if the client now passes ensureConnected; otherwise
                        // that call starts another connection attempt.
                        if (ensureConnected()) {
                            task.run();
                        }
                        List<Purchase> purchaseResults = queryPurchases();
                        if (productsCallback != null && purchaseResults != null) {
                            ((GooglePayHelper.PurchaseHandler) productsCallback).onProductsResponse(purchaseResults);
                        }
                    } else {
                        if (connectionCallback != null) {
                            BillingSession.BillingConnectionCallback callback = (BillingSession.BillingConnectionCallback) connectionCallback;
                        }
                    }
                }

                @Override
                public void b() {
                    if (connectionCallback != null) {
                        BillingSession.BillingConnectionCallback callback = (BillingSession.BillingConnectionCallback) connectionCallback;
                    }
                }
            });
            return false;
        }
        return true;
    }


    public class PurchaseQueryListener implements k_2 {

        @Override
        public void a(BillingResult billingResult, List<Purchase> list) {
            // Without a productsCallback the result is dropped, failures included, so no toast is
            // shown.
            if (productsCallback == null) return;
            if (billingResult.a == 0 && list != null) {
                ((GooglePayHelper.PurchaseHandler) productsCallback).onProductsResponse(list);
            } else {
                ToastUtils.show(R.string.google_inapp_failed);
            }
        }
    }


    /**
     * Static so that PurchaseCallback can create it without a BillingManager; the consume result
     * is ignored.
     */
    public static class ConsumeFinishedListener implements ConsumeResponseListener {

        @Override
        public void a(BillingResult billingResult, String s) {

        }
    }


    /**
     * Returns the in-app purchases, or null when the billing client is missing or not ready yet.
     */
    public List<Purchase> queryPurchases() {
        // Stays null when there is no client, when a connection is only being started, or when the
        // response is null or its b.a is not 0.
        List<Purchase> result = null;
        if (billingClient != null) {
            if (!billingClient.b()) {
                // The connection listener later calls queryPurchases again and hands the purchases
                // to productsCallback, so this call's caller gets null.
                ensureConnected();
            } else {
                Purchase.a response = null;
                response = billingClient.e("inapp");
                if (response != null && response.b.a == 0) {
                    result = response.a;
                }
            }
        }
        return result;
    }


    /**
     * Listener that notifies when an inventory query operation completes.
     */
    public class SkuDetailsListener implements SkuDetailsResponseListener {
        private final String skuType;
        private final QueryCallback callback;

        public SkuDetailsListener(QueryCallback queryCallback, String skuItemType) {
            callback = queryCallback;
            skuType = skuItemType;
        }


        @Override
        public void a(BillingResult billingResult, List<SkuDetails> skuDetails) {
            if (callback == null) {
                return;
            }

            // Only a code of 0 with a non-null list for the "inapp" type is stored in the session;
            // other types and failures are dropped silently. callback must be a
            // BillingSession.BillingQueryCallback.
            if (billingResult.a == 0 && skuDetails != null) {
                BillingSession.BillingQueryCallback queryCallback = (BillingSession.BillingQueryCallback) callback;
                if ("inapp".equals(skuType)) {
                    queryCallback.setPurchases(skuDetails);
                }
            }

        }


    }



}
