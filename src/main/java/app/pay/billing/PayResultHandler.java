/*
 * Handles the server reply after a purchase is reported. A failure shows the update_order_failed
 * toast. On success, only a result.status of 1 triggers the follow-up: purchaseInfo.b() goes into
 * h_2 params passed to billingClient.a with a NoOpAckListener, the member cache is cleared, a
 * Ticket event is posted and a success toast is shown.
 */
package app.pay.billing;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.network.api.ApiSubscriber;
import app.user.manager.MemberManager;
import h.a.a.a.h_2;
import h.a.a.a.j_2;

import org.greenrobot.eventbus.EventBus;

public class PayResultHandler extends ApiSubscriber{
    public final BillingPayOrderListener listener;
    public final j_2 purchaseInfo;
    
    public PayResultHandler(BillingPayOrderListener listener, j_2 purchaseInfo) {
        this.listener = listener;
        this.purchaseInfo = purchaseInfo;
    }


    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.showToast(R.string.update_order_failed);
    }

    @Override
    public void onSuccess5(Object userInfo) {
        // Any status other than 1 does nothing and shows no toast.
        if (((QuadIntBean) ((ResponseBean) userInfo).result).status == 1) {
            j_2 purchase = purchaseInfo;

            // A null client skips only this call; the cache reset, event and toast still happen.
            if (BillingHelper.billingClient != null) {
                h_2.a ackParams = h_2.a();
                ackParams.a = purchase.b();

                h_2 args = ackParams.a();
                BillingHelper.billingClient.a(args, new BillingHelper.NoOpAckListener());
            }
            MemberManager.getInstance().cache = null;
            EventBus.getDefault().post(new Ticket());
            ToastUtils.showToast(R.string.google_inapp_success);
        }
    }

}
