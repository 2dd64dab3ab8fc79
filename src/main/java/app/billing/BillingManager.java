/*
 * Holds one shared billing client, the static listeners that billing results are delivered to, and
 * a single eagerly built instance. isReady returns true only when billingClient.b() is true.
 * Otherwise it hands a callback to billingClient.g and returns false. On a code of 0 that callback
 * notifies stateListener, runs a QueryPurchasesTask for skuList with type "inapp", and passes
 * getPurchases() to productsListener. The nested classes turn the client's callback interfaces
 * into calls on the three listener interfaces at the end.
 */
package app.billing;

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
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    /**
     * Static and assigned outside this class; each use in these files checks it for null first and
     * then returns false, returns null, reports failure or skips the call.
     */
    public static h.a.a.a.c billingClient;
    /**
     * BillingSetup sets its field c to null before registering new listeners.
     */
    public static h.a.a.a.c.a clientListener;

    /**
     * Starts empty and is stored by the task built in isReady's callback, so entries added before
     * that callback fires are part of the query.
     */
    public ArrayList<String> skuList = new ArrayList<>();
    public static ProductsListener productsListener;
    public static ProductStateListener stateListener;
    public static BillingStateListener listener;

    /**
     * The inner listener classes need an enclosing instance, and this one serves for them.
     */
    public static final BillingManager INSTANCE = new BillingManager();

    /**
     * A false result is not final: in the reconnect case the outcome arrives later through
     * stateListener and productsListener.
     */
    public boolean isReady() {
        if (billingClient == null) {
            return false;
        }

        // 检查连接google
        if (!billingClient.b()) {
            billingClient.g(new e_2() {
                @Override
                public void a(g_2 billingResult) {
                    if (billingResult.a == 0) {
                        // 连接成功
                        if (stateListener != null) {
                            stateListener.onProductSuccess();
                        }
                        // Built with this instance so the task can create a
                        // PurchasesResponseListener. It runs only if isReady now sees b() true;
                        // otherwise that call starts another g attempt instead.
                        QueryPurchasesTask task = new QueryPurchasesTask(BillingManager.this, skuList, "inapp");
                        if (isReady()) {
                            task.run();
                        }

                        // Gets null when e's result is missing or carries a non-zero code, and
                        // productsListener is then not called.
                        List<j_2> purchaseList = getPurchases();
                        if (productsListener != null && purchaseList != null) {
                            productsListener.onPurchasesLoaded(purchaseList);
                        }
                    } else {
                        // 连接失败
                        if (stateListener != null) {
                            stateListener.onProductFailed();
                        }
                    }
                }

                @Override
                public void b() {
                    // 断开连接
                    if (stateListener != null) {
                        stateListener.onProductFailed();
                    }
                }
            }); // 检查连接 Google上是否断开
            return false;
        }

        return true;
    }

    /**
     * A null GoogleApiAvailability counts as unavailable, as does any status other than
     * ConnectionResult.SUCCESS, such as SERVICE_MISSING.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        return availability != null
                && availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns field a of e("inapp")'s result only when that result exists and its b.a is 0,
     * otherwise null. When b() is false it calls isReady and returns null without waiting.
     */
    public List<j_2> getPurchases() {
        List<j_2> purchaseList = null;
        if (billingClient != null) {// 检查连接谷歌
            if (!billingClient.b()) {
                isReady();
            } else {
                j_2.a purchaseResult =
                        billingClient.e("inapp");
                if (purchaseResult != null && purchaseResult.b.a == 0) {
                    purchaseList = purchaseResult.a;
                }
            }
        }
        return purchaseList;
    }

    public static class EmptyConsumeListener implements i_2 {
        @Override
        public void a(g_2 result, String purchaseToken) {
        }
    }


    /**
     * With no productsListener it returns before the toast, so failures then pass silently.
     */
    public class ProductDetailsListener implements k_2 {
        @Override
        public void a(g_2 billingResult, List<j_2> purchases) {
            if (productsListener == null) {
                return;
            }
            if (billingResult.a == 0 && purchases != null) {
                // 成功
                productsListener.onPurchasesLoaded(purchases);
            } else {
                // 失败
                if (productsListener != null) {
                    productsListener.onProductFailed();
                }
                ToastUtils.show(R.string.google_inapp_failed);
            }
        }
    }

    /**
     * Keeps the listener and sku type given at construction, so replacing BillingManager.listener
     * later does not redirect this callback.
     */
    public class PurchasesResponseListener implements n_2 {
        public final String skuType;
        public final BillingStateListener listener;

        public PurchasesResponseListener(BillingStateListener listener, String skuType) {
            this.listener = listener;
            this.skuType = skuType;
        }

        @Override
        public void a(
                g_2 billingResult,
                List<l_2> purchases) {
            if (listener == null) {
                return;
            }
            int responseCode = billingResult.a;
            // Code 0 with a null list still counts as a failure.
            if (responseCode == 0 && purchases != null) {
                listener.onBillingSuccess(this.skuType, purchases);
            } else {
                listener.onPurchasesUpdateFailed();
            }
        }
    }

    public interface ProductsListener {
        void onPurchasesLoaded(List<j_2> purchases);

        void onProductFailed();
    }

    public interface ProductStateListener {
        void onProductSuccess();

        void onProductFailed();
    }

    public interface BillingStateListener {
        void onBillingSuccess(String skuType, List<l_2> purchases);

        void onPurchasesUpdateFailed();
    }
}
