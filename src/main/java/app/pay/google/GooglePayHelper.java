package app.pay.google;

import android.text.TextUtils;

import app.callback.ServiceUtils;
import h.q.a.r.a.request.DetailRequest;
import app.vip.api6.VipRepository;
import h.a.a.a.j_2;

import java.util.List;

public class GooglePayHelper {
    /**
     * The holder class is initialised on first access, so INSTANCE is created lazily and only
     * once.
     */
    public static class HelperHolder {
        public static final GooglePayHelper INSTANCE = new GooglePayHelper();
    }

    public BillingSession session;
    public final PurchaseReceiver receiver = new PurchaseReceiver();

    public class PurchaseReceiver implements BillingManager.GoodsCallback {

        /**
         * Sends one updateOrder per purchase; an empty list sends nothing, and a null list throws.
         */
        public void onPurchases(List<j_2> purchases) {
            for (j_2 purchaseItem : purchases) {
                final DetailRequest req=new DetailRequest();
                req.purchaseToken = purchaseItem.b();
                req.goodsId = purchaseItem.c();
                req.aaId = ServiceUtils.getToken();
                // orderId is set only when present and non-empty; otherwise it keeps the request's
                // default.
                if(purchaseItem.a()!=null && !TextUtils.isEmpty(purchaseItem.a().a)){
                    req.orderId = purchaseItem.a().a;
                }
                h.a.b.a.a.h0(h.a.b.a.a.J("purchaseToken:").append(req.purchaseToken).append(",req.goodsId:").append(req.goodsId)
                        .append(",req.aaId:").append(req.aaId).append(",req.orderId:"), req.orderId, "GooglePayUtils",
                        "onPurchaseSuccess", 6001);
                VipRepository.updateOrder(req)
                        .subscribe(new OrderCallback(GooglePayHelper.this,purchaseItem));
            }
        }
    }

}
