/*
 * Drives in-app purchases for one Activity. The constructor installs its callbacks into the static
 * slots of GooglePayUtils; loadSkuDetails builds the shared client if needed and queries products
 * and owned purchases; purchaseSku starts a purchase for one product. Product details arrive later
 * through InventoryCallbackImpl into skuDetails, so purchaseSku shows a failure toast until that
 * query has returned. Creation of the shared client uses double-checked locking on
 * GooglePayUtils.instance.
 */
package app.pay.google2;

import android.app.Activity;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.a.a.a.f_2;
import h.a.a.a.j_2;
import h.a.a.a.l_2;

import java.util.ArrayList;
import java.util.List;
import common.util.StringUtils;

public class PurchaseFlow {

    public final Activity activity;
    public GooglePayUtils.PurchaseCallback callback;
    /**
     * Null until a product query reports billingResult.a of 0 for "inapp"; it then holds that
     * list.
     */
    public List<l_2> skuDetails;
    public GooglePayUtils utils;

    /**
     * Clears the static callbacks and the builder's listener before installing this flow's, so an
     * earlier flow stops receiving results; loadSkuDetails sets a new listener.
     */
    public PurchaseFlow(Activity activity, GooglePayUtils.PurchaseCallback callback) {
        this.activity = activity;
        this.callback = callback;
        GooglePayUtils.purchaseCallback = null;
        GooglePayUtils.inventoryCallback = null;
        GooglePayUtils.errorCallback = null;
        if (GooglePayUtils.builder != null)
            GooglePayUtils.builder.c = null;

        GooglePayUtils.purchaseCallback = this.callback;
        GooglePayUtils.inventoryCallback = new InventoryCallbackImpl();
        GooglePayUtils.errorCallback = new ErrorCallbackImpl();
        utils = GooglePayUtils.instance;
    }

    public void loadSkuDetails(ArrayList<String> pendingSkus) {
        // Stored on the shared instance so that a connection finishing later queries these same
        // ids.
        utils.pendingSkus = pendingSkus;
        GooglePayUtils instance = GooglePayUtils.instance;
        if (GooglePayUtils.billingClient == null) {
            synchronized (GooglePayUtils.instance) {
                // Checked again inside the lock so two callers cannot both build a client; without
                // Play services no client is made, and later calls still see null.
                if (GooglePayUtils.billingClient == null) {
                    if (GooglePayUtils.isGooglePlayAvailable(activity)) {
                        h.a.a.a.c.a builder = h.a.a.a.c.d(activity);
                        GooglePayUtils.builder = builder;
                        // builder.c is overwritten on later calls, so each flow attaches a fresh
                        // InAppQueryListener bound to the shared instance.
                        builder.c = instance.new InAppQueryListener();
                        builder.a = true;
                        GooglePayUtils.billingClient = builder.a();
                    }
                } else {
                    GooglePayUtils.builder.c = instance.new InAppQueryListener();
                }
            }
        } else {
            GooglePayUtils.builder.c = instance.new InAppQueryListener();
        }
        synchronized (GooglePayUtils.instance) {
            // When already connected, both queries run now; otherwise ensureConnected has started
            // a connection whose listener runs them.
            if (instance.ensureConnected()) {
                QueryInAppTask task = new QueryInAppTask(instance, instance.pendingSkus, "inapp");
                if (instance.ensureConnected()) {
                    task.run();
                }
                List<j_2> purchases = instance.queryInAppPurchases();
                if (GooglePayUtils.purchaseCallback != null && purchases != null) {
                    ((PurchaseManager.PurchaseCallbackImpl) GooglePayUtils.purchaseCallback).handlePurchases(purchases);
                }
            }
        }
    }

    /**
     * Checks run in order: Play services, loaded details, a matching product, then the client.
     * Each failure shows a toast or reports billing unavailable, and returns without starting a
     * purchase.
     */
    public void purchaseSku(String ticketOrderId, String currentSku) {
        if (!GooglePayUtils.isGooglePlayAvailable(activity)) {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
            return;
        }

        if (skuDetails == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }

        l_2 skuDetail = null;
        // Linear search comparing currentSku with det.a(); the first match wins, so a duplicate id
        // resolves to the earliest entry.
        for (int i = 0; i < skuDetails.size(); i++) {
            final l_2 det = skuDetails.get(i);
            if (currentSku.equals(det.a())) {
                skuDetail = det;
                break;
            }
        }
        if (skuDetail == null) {
            ToastUtils.showToast(R.string.google_inapp_failed);
            return;
        }
        if (GooglePayUtils.billingClient == null) {
            if (GooglePayUtils.purchaseCallback != null) {
                ((PurchaseManager.PurchaseCallbackImpl) GooglePayUtils.purchaseCallback).onBillingUnavailable();
            }
        } else if (utils.ensureConnected()) {
            // ticketOrderId goes into the params builder's a field together with the chosen
            // details, and the result is passed to billingClient.c with the Activity.
            f_2.a paramsBuilder = f_2.a();
            paramsBuilder.b(skuDetail);
            paramsBuilder.a = ticketOrderId;
            f_2 flowParams = paramsBuilder.a();
            // Logs the order id under code 6002 before the purchase starts.
            StringUtils.logFailure("orderId:", ticketOrderId, "GooglePayUtils", "onPurchase", 6002);
            GooglePayUtils.billingClient.c(activity, flowParams);
        } else {
            // A disconnected client counts as unavailable even though ensureConnected has just
            // begun connecting, so the user must try again.
            if (GooglePayUtils.purchaseCallback != null) {
                ((PurchaseManager.PurchaseCallbackImpl) GooglePayUtils.purchaseCallback).onBillingUnavailable();
            }
        }
    }

    /**
     * PurchaseQueryListener casts the stored inventory callback to this class and calls
     * onSkuDetailsLoaded on it.
     */
    public class InventoryCallbackImpl implements GooglePayUtils.InventoryCallback {

        void onSkuDetailsLoaded(List<l_2> list) {
            skuDetails = list;
        }
    }

    public class ErrorCallbackImpl implements GooglePayUtils.ErrorCallback {

    }
}
