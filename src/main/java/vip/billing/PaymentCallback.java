/*
 * Handles the server's reply to an order update: on success it consumes the purchase through the
 * billing client, clears the cached member and posts a Ticket event.
 */
package vip.billing;

import com.raltavik.tinkme.R;

import h.a.a.a.h_2;
import h.a.a.a.j_2;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.user.manager.MemberManager;
import app.model2.Ticket;
import org.greenrobot.eventbus.EventBus;

public class PaymentCallback extends ApiSubscriber {

    public final BillingView callback; // 支付结果回显的界面
    public final j_2 purchaseInfo;  // 购买商品的信息

    public PaymentCallback(BillingView callback, j_2 purchaseInfo) {
        super();
        this.callback = callback;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public void onFailure(int resultCode, String resultMsg) {
        ToastUtils.showToast(R.string.update_order_failed); // 下单成功，更新订单信息失败。
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a ResponseBean holding a QuadIntBean or the casts throw; only first == 1
        // counts as success, and any other value returns without a toast.
        QuadIntBean quadIntBean = (QuadIntBean) ((ResponseBean) data).data;
        if (quadIntBean.first == 1) {
            // 下单加订单状态修改成功

            //消耗单次交易
            if (BillingManager.billingClient != null) {
                h_2.a builder = h_2.a();
                // The consume parameters take purchaseInfo.b(); the outcome goes to
                // EmptyConsumeListener, which ignores it.
                builder.a = purchaseInfo.b();
                h_2 params = builder.a();

                BillingManager.billingClient.a(params, new BillingManager.EmptyConsumeListener());
            }

            // 修改vip状态
            MemberManager.getInstance().cachedMember = null;
            // 刷新数据
            EventBus.getDefault().post(new Ticket());

            ToastUtils.showToast(R.string.google_inapp_success);
        }
    }
}
