/*
 * Handles the server's reply to an order update for one purchase. On status 1, it hands that
 * purchase's b() value to the billing client with a ConsumeListener, clears
 * MemberManager.cachedInfo, posts a new Ticket through p.a.a.c.c() and shows the success toast.
 */
package app.pay.google;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.network.api.ApiSubscriber;
import app.user.manager.MemberManager;
import h.a.a.a.h_2;
import h.a.a.a.j_2;

public class OrderCallback extends ApiSubscriber {
    public final GooglePayHelper listener;
    public final j_2 purchaseItem;


    public OrderCallback(GooglePayHelper listener, j_2 purchaseItem) {
        this.listener = listener;
        this.purchaseItem = purchaseItem;

    }

    @Override
    public void onSuccess(Object result) {
        ResponseBean responseBean = (ResponseBean) result;
        // Any status other than 1 is silent: no consume, no toast, and the cached member info
        // stays.
        if (((QuadIntBean) responseBean.data).status == 1) {
            // hand the purchase token back to the billing client
            if (BillingManager.billingClient != null) {
                h_2.a builder = h_2.a();
                builder.a = purchaseItem.b();
                h_2 params = builder.a();
                BillingManager.billingClient.a(params, new BillingManager.ConsumeListener());
            }
            // Cleared even when billingClient is null, so the cached info is dropped whether or
            // not the consume call ran.
            MemberManager.cachedInfo = null;
            p.a.a.c.c().f(new Ticket());
            ToastUtils.showToast(R.string.google_inapp_success);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.showToast(R.string.update_order_failed);

    }
}
