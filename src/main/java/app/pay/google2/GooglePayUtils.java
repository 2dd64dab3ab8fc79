/*
 * Keeps process-wide billing state in static fields (the client, its builder and three callbacks)
 * and one shared instance whose pendingSkus list drives product queries. ensureConnected returns
 * true only when billingClient.b() is true. Otherwise it calls billingClient.g with a listener
 * that, when billingResult.a is 0, runs a QueryInAppTask for pendingSkus and passes
 * queryInAppPurchases results to the purchase callback. The listener classes cast the stored
 * callbacks to PurchaseFlow.InventoryCallbackImpl and PurchaseManager.PurchaseCallbackImpl, so the
 * stored callbacks must be of those types when results arrive.
 */
package app.pay.google2;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.a.a.a.e_2;
import h.a.a.a.g_2;
import h.a.a.a.i_2;
import h.a.a.a.j_2;
import h.a.a.a.k_2;
import h.a.a.a.l_2;
import h.a.a.a.n_2;

import java.util.ArrayList;
import java.util.List;

public class GooglePayUtils {

    /**
     * Shared instance: PurchaseFlow synchronizes on it, and the inner listener classes are created
     * from it.
     */
    public static final GooglePayUtils instance = new GooglePayUtils();
    /**
     * Product ids for the next query; PurchaseFlow.loadSkuDetails replaces the list, and the
     * connection listener reads it once billingResult.a is 0.
     */
    public ArrayList<String> pendingSkus = new ArrayList<>();

    /**
     * Null until PurchaseFlow.loadSkuDetails builds it, and it stays null if Play services are
     * unavailable then.
     */
    public static h.a.a.a.c billingClient;
    public static h.a.a.a.c.a builder;
    public static PurchaseCallback purchaseCallback;
    public static InventoryCallback inventoryCallback;
    public static ErrorCallback errorCallback;

    public interface PurchaseCallback {
    }

    public interface InventoryCallback {
    }

    public interface ErrorCallback {
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, or a null
     * GoogleApiAvailability instance, gives false.
     */
    public static boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability ai = GoogleApiAvailability.getInstance();
        return ai != null && ai.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns false when there is no client, and also on every call that starts a connection, so
     * callers act only when already connected; the connection listener below does the queries once
     * billingResult.a is 0.
     */
    public boolean ensureConnected() {
        if (billingClient == null) {
            return false;
        } else if (!billingClient.b()) {
            billingClient.g(new e_2() {
                @Override
                public void a(g_2 billingResult) {
                    if (billingResult.a == 0) {
                        QueryInAppTask task = new QueryInAppTask(GooglePayUtils.this, pendingSkus, "inapp");
                        // Checked again before running; if billingClient.b() is still false, this
                        // call starts another connection attempt instead of the query.
                        if (ensureConnected()) {
                            task.run();
                        }
                        // Null when not connected or when the status is non-zero, and in that case
                        // the callback is skipped.
                        List<j_2> purchases = queryInAppPurchases();
                        if (purchaseCallback != null && purchases != null) {
                            ((PurchaseManager.PurchaseCallbackImpl) purchaseCallback).handlePurchases(purchases);
                        }
                    }
                }

                @Override
                public void b() {
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used where a listener is required but the result is not needed; UpdateOrderTask passes it.
     */
    public static class NoOpConsumeListener implements i_2 {
        @Override
        public void a(g_2 billingResult, String outToken) {
        }
    }

    /**
     * Only details for skuType "inapp" reach the inventory callback; a non-zero billingResult.a, a
     * null list or any other type is dropped.
     */
    public class PurchaseQueryListener implements n_2 {

        public final InventoryCallback callback;
        public final String skuType;

        public PurchaseQueryListener(InventoryCallback callback, String skuType) {
            this.callback = callback;
            this.skuType = skuType;
        }

        @Override
        public void a(g_2 billingResult, List<l_2> skuDetailsList) {
            if (callback == null) {
                return;
            }
            if (billingResult.a == 0 && skuDetailsList != null) {
                PurchaseFlow.InventoryCallbackImpl impl = (PurchaseFlow.InventoryCallbackImpl) callback;
                if ("inapp".equals(skuType)) {
                    impl.onSkuDetailsLoaded(skuDetailsList);
                }
            }
        }
    }

    /**
     * Forwards purchases on success. On failure it shows a toast and queues message 1002 on the
     * owner's handler after 200 ms, removing any queued 1002 first so only one is pending.
     */
    public class InAppQueryListener implements k_2 {

        @Override
        public void a(g_2 billingResult, List<j_2> purchaseList) {
            if (purchaseCallback == null) {
                return;
            }
            if (billingResult.a == 0 && purchaseList != null) {
                ((PurchaseManager.PurchaseCallbackImpl) purchaseCallback).handlePurchases(purchaseList);
            } else {
                PurchaseManager.PurchaseCallbackImpl callback = (PurchaseManager.PurchaseCallbackImpl) purchaseCallback;
                ToastUtils.showToast(R.string.google_inapp_failed);
                callback.getOwner().handler.removeMessages(1002);
                callback.getOwner().handler.sendEmptyMessageDelayed(1002, 200L);
            }
        }
    }

    /**
     * Synchronous lookup through billingClient.e("inapp"). It returns purchasesResult.a only when
     * purchasesResult.b.a is 0, and null otherwise. When not connected, it starts a connection and
     * returns null.
     */
    public List<j_2> queryInAppPurchases() {
        if (billingClient == null) {
            return null;
        } else if (!billingClient.b()) {
            ensureConnected();
            return null;
        }
        j_2.a purchasesResult = billingClient.e("inapp");
        if (purchasesResult != null && purchasesResult.b.a == 0) {
            return purchasesResult.a;
        } else {
            return null;
        }
    }
}
