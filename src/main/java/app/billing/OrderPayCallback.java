/*
 * Handles the server's reply for a purchase order. When the result's first field is 1, it calls
 * billingClient.a with params built from the stored purchase's b(), clears MemberManager.myInfo,
 * passes a new Ticket to p.a.a.c.c().f and shows a success toast. Any other value of first does
 * nothing. A failed request only shows an error toast.
 */
package app.billing;

import com.raltavik.tinkme.R;

import h.a.a.a.h_2;
import h.a.a.a.j_2;
import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.network.api.ApiSubscriber;
import app.user.manager.MemberManager;

public class OrderPayCallback extends ApiSubscriber {

    public final BillingHelper listener;
    public final j_2 order;

    public OrderPayCallback(
            BillingHelper listener,
            j_2 order) {
        super();
        this.listener = listener;
        this.order = order;
    }

    @Override
    public void onSuccess5(Object o) {
        // Both casts expect this subscriber's call to return a ResponseBean whose result is a
        // QuadIntBean.
        ResponseBean data = (ResponseBean) o;

        QuadIntBean bean = (QuadIntBean) data.result;

        if (bean.first == 1) {
            // 支付成功
            if (BillingManager.billingClient != null) {
                h_2.a builder = h_2.a();
                builder.a = order.b();
                h_2 consumeParams = builder.a();
                BillingManager.billingClient.a(consumeParams, new BillingManager.EmptyConsumeListener());
            }

            MemberManager.getInstance();
            MemberManager.myInfo = null;

            p.a.a.c.c().f(new Ticket());

            ToastUtils.show(R.string.google_inapp_success);
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        ToastUtils.show(R.string.update_order_failed);
    }

}
