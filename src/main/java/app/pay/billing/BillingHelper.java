/*
 * Keeps the billing client, its builder and the pay-flow listeners in static fields shared by
 * every caller, plus helpers that use them. ensureConnected returns true only when
 * billingClient.b() is true. Otherwise it calls billingClient.g with a listener that, when
 * billingResult.a is 0, runs a QueryPurchasesTask over skuList with type "inapp" and hands the
 * list from getInAppPurchases to inAppListener. The inner handlers pass query results on to
 * queryCallback and inAppListener, so results that arrive before BillingSession installs those
 * listeners are dropped.
 */
package app.pay.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.a.a.a.c;
import h.a.a.a.e_2;
import h.a.a.a.g_2;
import h.a.a.a.i_2;
import h.a.a.a.j_2;
import h.a.a.a.k_2;
import h.a.a.a.l_2;
import h.a.a.a.n_2;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    /**
     * Static, so one client is shared by all users of the class; every method here that reads it
     * returns early while it is null.
     */
    public static c billingClient;
    public static c.a clientBuilder;
    public static InAppListener inAppListener;
    public static QueryCallback queryCallback;
    public static ConnectionCallback connectionCallback;

    public static final BillingHelper instance;
    /**
     * Starts empty; this list is what the "inapp" query sends after a connection.
     */
    public ArrayList<String> skuList = new ArrayList<>();

    /**
     * True only when GoogleApiAvailability reports ConnectionResult.SUCCESS for this context; a
     * null instance also yields false.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        boolean isAvailable = apiAvailability != null && apiAvailability.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
        return isAvailable;
    }

    public boolean ensureConnected() {
        if (billingClient == null) {
            return false;
        }

        // When b() is false this starts g() and returns false at once, so the caller never waits;
        // only the listener below reacts later.
        if (!billingClient.b()) {

            billingClient.g(new e_2() {
                @Override
                public void a(g_2 billingResult) {
                    if (billingResult.a == 0) {
                        QueryPurchasesTask task = new QueryPurchasesTask(BillingHelper.this, skuList, "inapp");
                        // Checks the connection again before running the task, because the task
                        // itself only guards against a null client.
                        if (ensureConnected()) {
                            task.run();
                        }

                        // Check inApp on queue
                        List<j_2> list = BillingHelper.this.getInAppPurchases();
                        // getInAppPurchases gives null while not connected or when the query
                        // result is nonzero, so the listener only receives a real list.
                        if (inAppListener != null && list != null) {
                            ((BillingPayOrderListener.InAppCallback) inAppListener).onPurchasesLoaded(list);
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

    public List<j_2> getInAppPurchases() {
        if (billingClient == null) {
            return null;
        }

        if (!billingClient.b()) {
            // Starts a connection attempt but still returns null; any purchases then reach
            // inAppListener through the connection listener instead.
            ensureConnected();
            return null;
        }
        else {
            j_2.a result = billingClient.e("inapp");
            if (result == null || result.b.a != 0) {
                return null;
            }
            else {
                return result.a;
            }
        }
    }

    /*===Interface=========================================================================*/

    public interface QueryCallback{}

    /**
     * Forwards a query's list to the callback captured at construction, tagged with the query
     * type; QueryPurchasesTask creates one on each run from BillingHelper.queryCallback.
     */
    public class QueryResponseHandler implements n_2 {
        public final QueryCallback callback;
        public final String type;

        public QueryResponseHandler(QueryCallback callback, String type) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void a(g_2 billingResult, List<l_2> list) {
            if (callback == null) {
                return;
            }

            // Only a zero billingResult.a with a non-null list is forwarded; anything else is
            // dropped without notice.
            if ((billingResult.a == 0) && list != null) {
                ((BillingSession.SessionCallback)callback).onSkuDetails(type, list);
            }
        }
    }

    public class PurchaseQueryListener implements k_2 {
        @Override
        public void a(g_2 billingResult, List<j_2> list) {
            if (inAppListener == null) {
                return;
            }

            // Unlike QueryResponseHandler, a nonzero result or a null list here shows the
            // google_inapp_failed toast.
            if ((billingResult.a != 0) || (list == null)) {
                ToastUtils.showToast(R.string.google_inapp_failed);
            } else {
                ((BillingPayOrderListener.InAppCallback) inAppListener).onPurchasesLoaded(list);
            }
        }
    }

    public interface InAppListener {

    }

    public interface ConnectionCallback{

    }

    public static class NoOpAckListener implements i_2 {
        @Override
        public void a(g_2 billingResponseCode, String purchaseToken) {}
    }

    static {
        // Created once when the class loads; BillingSession takes it as its manager.
        instance = new BillingHelper();
    }
}
