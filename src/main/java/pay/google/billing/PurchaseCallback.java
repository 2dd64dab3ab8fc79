/*
 * Handles the server's answer to a Play purchase. A failure shows update_order_failed, and a
 * success is acted on only when the response's QuadIntBean first field is 1.
 */
package pay.google.billing;

import com.raltavik.tinkme.R;

import h.a.a.a.ConsumeParams;
import h.a.a.a.Purchase;
import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.network.api.ApiSubscriber;
import app.user.manager.MemberManager;
import p.a.a.EventBus;

public class PurchaseCallback extends ApiSubscriber {

    public final GooglePayHelper callback;
    public final Purchase purchaseParams;

    public PurchaseCallback(GooglePayHelper callback, Purchase purchases) {
        super();
        this.callback = callback;
        this.purchaseParams = purchases;
    }


    @Override
    public void onFailure(int errCode, String msg) {
        ToastUtils.show(R.string.update_order_failed);
    }

    @Override
    public void onPurchaseSuccess(Object data) {

        // Any other value of first does nothing. When it is 1, the member cache is cleared, a
        // Ticket event is posted and the success toast is shown, even without a billing client to
        // consume the purchase.
        if (((QuadIntBean) ((ResponseBean) data).data).first == 1) {
            // consume the purchase so it can be bought again
            if (BillingManager.billingClient != null) {
                ConsumeParams.a consumeParams = ConsumeParams.a();
                // The consume request is built from purchaseParams.b() of the purchase this
                // callback was created with.
                consumeParams.a = purchaseParams.b();
                ConsumeParams params = consumeParams.a();
                BillingManager.billingClient.a(params, new BillingManager.ConsumeFinishedListener());
            }
            MemberManager.getInstance();
            MemberManager.cache = null;
            EventBus.c().f(new Ticket());
            ToastUtils.show(R.string.google_inapp_success);
        }
    }
}
