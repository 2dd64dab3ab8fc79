/*
 * Handles the server reply for one purchase: failure shows an order-update error. When the reply's
 * data.first is 1 it consumes orderInfo on the shared client, clears MemberManager.memberInfo,
 * passes a new Ticket to p.a.a.c.c().f and shows a success toast.
 */
package app.vip.billing;

import com.raltavik.tinkme.R;

import h.a.a.a.h_2;
import h.a.a.a.j_2;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model2.Ticket;
import app.core.AppUtils;
import app.network.api.ApiSubscriber;
import app.user.manager.MemberManager;

public class PaymentCallback extends ApiSubscriber {
  public final GooglePayHelper listener;
  public final j_2 orderInfo;

  public PaymentCallback(GooglePayHelper listener, j_2 orderInfo) {
    this.listener = listener;
    this.orderInfo = orderInfo;
  }


  @Override
  public void onFailure(int errorCode, String errorMsg) {
    AppUtils.showToast(R.string.update_order_failed);
  }

  @Override
  public void onSuccess(Object o) {
    //旗牌状态 判断是否为1，表示更新漆牌状态成功
    if (((QuadIntBean) ((ResponseBean) o).data).first == 1) {
      j_2 purchaseRecord = this.orderInfo;
      h.a.a.a.c client = BillingManager.billingClient;
      // Without a client the purchase is not consumed, but member info is still cleared and
      // success is still shown.
      if (client != null) {
        h_2.a b = h_2.a();
        b.a = purchaseRecord.b();
        h_2 consumeParams = b.a();
        client.a(consumeParams, new BillingManager.EmptyConsumeListener());
      }
      MemberManager.getInstance();
      MemberManager.memberInfo = null;
      p.a.a.c.c().f(new Ticket());
      AppUtils.showToast(R.string.google_inapp_success);
    }
  }
}
