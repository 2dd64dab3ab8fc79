/*
 * Holds the process-wide billing client and listener slots as static fields and wraps the client's
 * asynchronous calls. ensureConnected starts a connection when billingClient.b() is false. On a
 * zero result it notifies stateListener, runs a PurchaseRunnable over purchasedSkus, then reads
 * in-app purchases through queryPurchases and passes them to queryListener. Purchase updates reach
 * the UpdateCallback captured in a PurchasesUpdateListener, while connection and query results
 * read the static listeners at the moment they fire.
 */
package vip.billing2;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import h.a.a.a.c;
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

import com.raltavik.tinkme.R;

public class GoogleBilling {
    public static final GoogleBilling instance = new GoogleBilling();

    public static c.a clientBuilder;

    public static c billingClient;

    public static UpdateCallback updateCallback;

    public static QueryListener queryListener;

    public static StateListener stateListener;

    /**
     * Passed by reference to each PurchaseRunnable created on connection, so later additions show
     * up in the next run.
     */
    public ArrayList<String> purchasedSkus = new ArrayList<>();

    public class PurchasesUpdateListener implements n_2 {
        public final UpdateCallback updateCallback;

        public final String type;

        public PurchasesUpdateListener(UpdateCallback updateCallback,
                                       String type) {
            this.updateCallback = updateCallback;
            this.type = type;
        }

        /**
         * The callback is the one given at construction, so replacing the static updateCallback
         * afterwards does not redirect this listener.
         */
        @Override
        public void a(g_2 responseCode, List<l_2> purchases) {
            if (updateCallback == null) {
                return;
            }

            final int code = responseCode.a;
            // Zero in field a counts as success; a nonzero code or a null list both go to
            // purchasesUpdateFailed.
            if (code == 0 && purchases != null) {
                updateCallback.updatePurchases(type, purchases);
            } else {
                updateCallback.purchasesUpdateFailed();
            }
        }
    }

    public static class EmptyConsumeListener implements i_2 {
        @Override
        public void a(g_2 responseCode, String purchaseToken) {
        }
    }

    public class QueryPurchasesListener implements k_2 {
        @Override
        public void a(g_2 responseCode, List<j_2> purchasesList) {
            if (queryListener == null) {
                return;
            }
            // On a nonzero code or a null list the user sees a toast and queryListener is not
            // told.
            if (responseCode.a == 0 && purchasesList != null) {
                queryListener.queryFinished(purchasesList);
            } else {
                ToastUtils.showToast(R.string.google_inapp_failed);
            }
        }
    }

    /**
     * Returns null in three cases: when there is no client, when billingClient.b() is false (a
     * connection attempt is started instead), or when the result's code is nonzero. Callers must
     * handle null.
     */
    public List<j_2> queryPurchases() {
        List<j_2> purchases = null;
        if (billingClient != null) {
            if (!billingClient.b()) {
                ensureConnected();
            } else {
                j_2.a p = billingClient.e("inapp");
                if (p != null && p.b.a == 0) {
                    purchases = p.a;
                }
            }
        }
        return purchases;
    }


    public static boolean isPlayServicesAvailable(
            Context context) {
        // Any status other than ConnectionResult.SUCCESS, such as missing or outdated Play
        // services, yields false.
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        return (instance != null && instance.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
    }


    // Returns true when the client is ready; otherwise starts connecting and returns false.
    public boolean ensureConnected() {
        if (billingClient == null) {
            return false;
        }
        if (!billingClient.b()) {
            billingClient.g(new e_2() {
                @Override
                public void a(g_2 billingResult) {
                    if (billingResult.a == 0) {
                        if (stateListener != null) {
                            stateListener.onReady();
                        }
                        PurchaseRunnable purchaseRunnable = new PurchaseRunnable(GoogleBilling.this, purchasedSkus, "inapp");
                        // PurchaseRunnable only runs if the client now passes the check in
                        // ensureConnected; otherwise that call begins another connection attempt.
                        if (ensureConnected()) {
                            purchaseRunnable.run();
                        }
                        List<j_2> purchases = queryPurchases();
                        if (queryListener != null && purchases != null) {
                            queryListener.queryFinished(purchases);
                        }
                    } else {
                        if (stateListener != null) {
                            stateListener.onError(billingResult.a);
                        }
                    }
                }

                @Override
                public void b() {
                    if (stateListener != null) {
                        stateListener.onClosed();
                    }
                }
            });
            // Returns false right after starting the attempt; success is reported later through
            // stateListener.
            return false;
        }
        return true;
    }

    public interface UpdateCallback {

        void updatePurchases(String type,
                             List<l_2> purchases);


        void purchasesUpdateFailed();
    }

    public interface QueryListener {
        void queryFinished(List<j_2> purchases);
    }

    public interface StateListener {
        void onReady();

        void onClosed();

        void onError(int code);
    }

}
