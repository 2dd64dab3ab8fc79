/*
 * Handles a server reply tied to one purchase. A failure shows a toast. A success whose data has
 * first equal to 1 consumes the purchase, clears cached member info, posts a Ticket event on the
 * default EventBus and shows a success toast.
 */
package vip.billing2;

import com.raltavik.tinkme.R;

import h.a.a.a.h_2;
import h.a.a.a.j_2;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.im.bootstrap.ToastUtils;
import app.network.api.ApiSubscriber;
import app.user.manager.MemberManager;

import org.greenrobot.eventbus.EventBus;

public class PayCallback extends ApiSubscriber {
    public final PurchaseQueryListener listener;
    public final j_2 purchase;

    public PayCallback(PurchaseQueryListener listener, j_2 purchase) {
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public void onFailure(int code, String err) {
        ToastUtils.showToast(R.string.update_order_failed);
    }

    @Override
    public void onSuccess5(Object object) {
        ResponseBean result = (ResponseBean) object;
        // result.data must be a QuadIntBean or the cast throws; any first value other than 1
        // leaves everything unchanged.
        if (((QuadIntBean) result.data).first == 1) {
            // Consume the purchase so it can be bought again.
            if (GoogleBilling.billingClient != null) {
                h_2.a params = h_2.a();
                params.a = purchase.b();
                h_2 consumeParams = params.a();
                // Without a client the purchase is not consumed, but the event and toast still
                // follow.
                GoogleBilling.billingClient.a(consumeParams, new GoogleBilling.EmptyConsumeListener());
            }
            MemberManager.getInstance();
            MemberManager.memberInfo = null;
            EventBus.getDefault().post(new Ticket());
            ToastUtils.showToast(R.string.google_inapp_success);
        }
    }

}
