/*
 * Ties one activity to the shared billing state. The constructor first clears the static listeners
 * on BillingHelper and clientBuilder.c, then installs the given InAppListener plus a new
 * SessionCallback and ConnectionCallbackImpl. Because those fields are static, the newest session
 * replaces the callbacks of any earlier one.
 */
package app.pay.billing;

import android.app.Activity;

import h.a.a.a.l_2;

import java.util.List;

public class BillingSession {
    public final Activity activity;
    public BillingHelper.InAppListener listener;
    public BillingHelper manager;
    /**
     * Set by SessionCallback; stays null until a successful "inapp" query delivers a list.
     */
    public List<l_2> purchases;

    public BillingSession(Activity activity, BillingHelper.InAppListener inAppListener) {
        this.activity = activity;
        this.listener = inAppListener;

        BillingHelper.inAppListener = null;
        BillingHelper.queryCallback = null;
        BillingHelper.connectionCallback = null;

        if (BillingHelper.clientBuilder != null) {
            BillingHelper.clientBuilder.c = null;
        }

        BillingHelper.inAppListener = this.listener;
        BillingHelper.queryCallback = new SessionCallback();
        BillingHelper.connectionCallback = new ConnectionCallbackImpl();

        this.manager = BillingHelper.instance;
    }



    /*===Interface=========================================================================*/
    public class SessionCallback implements BillingHelper.QueryCallback {
        public void onSkuDetails(String type, List<l_2> list) {
            if ("inapp".equals(type)) {
                purchases = list;
            }
        }
    }

    public class ConnectionCallbackImpl implements BillingHelper.ConnectionCallback {}
}
