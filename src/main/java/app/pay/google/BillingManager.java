/*
 * Holds one shared billing client and the listener objects that the payment screens plug into, and
 * turns client results into callbacks on them. ensureBillingReady and queryInAppPurchases call
 * each other. When billingClient.b() is false, ensureBillingReady passes a listener to
 * billingClient.g. Once that listener sees result code 0, it runs a PurchaseTask for inAppSkus and
 * reads in-app records through queryInAppPurchases. The inner listeners forward only code-0
 * results with non-null lists, casting goodsListener to GooglePayHelper.PurchaseReceiver and the
 * billing callback to BillingSession.SessionCallback, so those statics must hold those types.
 */
package app.pay.google;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltavik.tinkme.R;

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
     * Every method in this package that uses it checks it for null first and then does nothing or
     * returns false/null.
     */
    public static h.a.a.a.c billingClient;
    public static h.a.a.a.c.a billingListener;
    public static GoodsCallback goodsListener;
    public static BillingCallback billingCallback;
    public static StateListener stateListener;
    public static final BillingManager instance = new BillingManager();
    /**
     * True only when Google Play services report ConnectionResult.SUCCESS for ctx; every other
     * result gives false.
     */
    public static boolean isGooglePlayAvailable(Context ctx) {
        final GoogleApiAvailability check = GoogleApiAvailability.getInstance();
        return null != check && check.isGooglePlayServicesAvailable(ctx)
                == ConnectionResult.SUCCESS;
    }

    public ArrayList<String> inAppSkus=new ArrayList<String>();
    /**
     * Returns true only for a non-null client whose b() is true; otherwise it returns false at
     * once and, if a client exists, registers the listener below with g(), so callers never get
     * the in-app records on the same call.
     */
    public boolean ensureBillingReady() {
        if(billingClient==null){
            return false;
        }
        if (!billingClient.b()) {
            billingClient.g(new h.a.a.a.e_2() {
                @Override
                public void a(g_2 result) {
                    // Only result code 0 continues; any other code, and the b() callback, are
                    // ignored.
                    if (result.a == 0) {
                        PurchaseTask task = new PurchaseTask(BillingManager.this,inAppSkus, "inapp");
                        // Readiness is checked again before the SKU query; if b() is still false
                        // this starts another g() request instead of running the task.
                        if (ensureBillingReady()) {
                            task.run();
                        }
                        // May be null (no client, b() false, or a non-zero status), so the
                        // listener is only called with a real list.
                        List<j_2> itemList = queryInAppPurchases();
                        if (goodsListener != null && itemList != null)
                            ((GooglePayHelper.PurchaseReceiver) goodsListener).onPurchases(itemList);
                    }

                }
                @Override
                public void b() {
                }
            });
        } else {
            return true;
        }
        return false;
    }

    public interface GoodsCallback {

    }

    public interface BillingCallback {

    }

    public interface StateListener {

    }

    /**
     * Returns null, not an empty list, when there is no client, when b() is false (it then calls
     * ensureBillingReady) or when the result's status code is not 0.
     */
    public List<j_2> queryInAppPurchases() {
        List<j_2> records = null;
        if (BillingManager.billingClient != null) {
            if (!BillingManager.billingClient.b() ) {
                ensureBillingReady();
            }else{
                j_2.a result = BillingManager.billingClient.e("inapp");
                if (null != result && result.b.a == 0) {
                    records = result.a;
                }
            }


        }

        return records;
    }

    /**
     * Passed by OrderCallback as the completion listener; its a(...) body does nothing with the
     * result or token.
     */
    public static class ConsumeListener implements i_2 {
        public ConsumeListener() {
        }

        @Override
        public void a(g_2 result, String token) {
        }
    }

    public class InAppQueryListener implements k_2 {
        @Override
        public void a(g_2 result, List<j_2> records) {
            if (BillingManager.goodsListener != null) {
                // A non-zero code or a null list shows the in-app failure toast; while
                // goodsListener is null nothing happens at all.
                if (0 == result.a && records != null) {
                    ((GooglePayHelper.PurchaseReceiver) BillingManager.goodsListener).onPurchases(records);
                } else
                    ToastUtils.showToast(R.string.google_inapp_failed);
            }

        }
    }
    public class PurchaseQueryListener implements n_2 {
        /**
         * Captured from BillingManager.billingCallback when the task builds this listener, so a
         * session created afterwards does not reach it.
         */
        public final BillingCallback callback;
        public final String productType;

        public PurchaseQueryListener(BillingCallback paramListener, String paramType) {
            this.callback = paramListener;
            this.productType = paramType;
        }

        @Override
        public void a(g_2 result, List<l_2> purchases) {
            if (this.callback == null)
                return;

            // Results are forwarded only for code 0 with a non-null list; anything else is dropped
            // silently.
            if (0 == result.a && null != purchases)
                ((BillingSession.SessionCallback) this.callback).onSuccess(this.productType, purchases);
        }
    }
}
