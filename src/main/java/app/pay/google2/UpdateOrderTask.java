/*
 * Handles the server reply to an order update for one purchase. On failure it shows a toast. On
 * success with data.first equal to 1, it builds params from order.b() and passes them to
 * billingClient.a with a listener that ignores the result. It then posts a Ticket event, shows a
 * success toast and notifies the handler of the PurchaseManager.
 */
package app.pay.google2;

import android.os.Message;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.network.api.ApiSubscriber;
import h.a.a.a.h_2;
import h.a.a.a.j_2;
import org.greenrobot.eventbus.EventBus;

public class UpdateOrderTask extends ApiSubscriber {

    public final j_2 order;
    public final PurchaseManager flow;

    public UpdateOrderTask(PurchaseManager flow, j_2 order) {
        this.flow = flow;
        this.order = order;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(R.string.update_order_failed);
    }

    @Override
    public void onSuccess(Object obj) {
        ResponseBean resp = (ResponseBean) obj;
        // resp.data must be a QuadIntBean. Any other value of first leaves the purchase as it is
        // and shows no message.
        if (((QuadIntBean) resp.data).first == 1) {
            // Without a client this step is skipped, but the event and success toast still follow.
            if (GooglePayUtils.billingClient != null) {
                h_2.a consumeBuilder = h_2.a();
                consumeBuilder.a = order.b();
                h_2 consumeParams = consumeBuilder.a();
                GooglePayUtils.billingClient.a(consumeParams, new GooglePayUtils.NoOpConsumeListener());
            }
            EventBus.getDefault().post(new Ticket());
            ToastUtils.showToast(R.string.google_inapp_success);
            // Message 1001 carries resp.data and is sent 200 ms later. Removing it first keeps one
            // pending. Nothing is sent when flow.successEvents is null.
            if (flow.successEvents != null) {
                flow.handler.removeMessages(1001);
                final Message message = Message.obtain();
                message.what = 1001;
                message.obj = resp.data;
                flow.handler.sendMessageDelayed(message, 200);
            }
        }
    }
}
