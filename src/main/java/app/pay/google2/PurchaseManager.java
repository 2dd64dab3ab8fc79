/*
 * Glue between Google billing and the server for purchases. One PurchaseManager holds the flow for
 * the current screen and a callback. That callback sends each finished purchase to the server
 * through checkStatus with an UpdateOrderTask. Results reach the pay screen's LiveData through a
 * Handler on the main looper, and are dropped when the screen has set no LiveData.
 */
package app.pay.google2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.raltavik.tinkme.R;

import app.callback.ServiceUtils;
import app.im.bootstrap.ToastUtils;
import app.model.remote.QuadIntBean;
import h.q.a.api.ApiManager;
import h.q.a.r.a.request.DetailRequest;
import h.a.a.a.j_2;

import java.util.List;
import common.util.StringUtils;

/**
 * The single instance comes from Holder.INSTANCE, so its fields are shared by every screen that
 * pays.
 */
public class PurchaseManager {
    /**
     * The holder class is initialised on first access, so INSTANCE is created lazily and only
     * once.
     */
    public static class Holder {
        public static final PurchaseManager INSTANCE = new PurchaseManager();
    }

    /**
     * Replaced whenever a different activity asks, so it always belongs to the last screen that
     * called getPurchaseFlow.
     */
    public PurchaseFlow purchaseFlow;
    public final PurchaseCallbackImpl purchaseCallback = new PurchaseCallbackImpl();
    /** Set by the pay screen; 1001 hands the accepted order to it, 1002 a failed purchase. */
    public MutableLiveData<QuadIntBean> successEvents;
    /**
     * Receives the value 5 when message 1002 arrives.
     */
    public MutableLiveData<Integer> countdownEvents;
    /**
     * LiveData.setValue must be called on the main thread; posting to this main-looper Handler
     * lets billing or network callbacks deliver results from any thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001 && successEvents != null) {
                successEvents.setValue((QuadIntBean) msg.obj);
            } else if (msg.what == 1002 && countdownEvents != null) {
                countdownEvents.setValue(5);
            }
        }
    };

    /** The flow bound to the given screen; a screen sets purchaseFlow before it asks. */
    public PurchaseFlow getPurchaseFlow(Activity activity) {
        // The activity is compared by identity, so a recreated screen gets a new flow, while the
        // same one keeps its flow.
        if (purchaseFlow == null || purchaseFlow.activity != activity) {
            purchaseFlow = new PurchaseFlow(activity, purchaseCallback);
        }
        return purchaseFlow;
    }

    public class PurchaseCallbackImpl implements GooglePayUtils.PurchaseCallback {

        public PurchaseManager getOwner() {
            return PurchaseManager.this;
        }

        public void onBillingUnavailable() {
            ToastUtils.showToast(R.string.google_inapp_unavailable);
        }

        /**
         * Sends one updateOrder per purchase; an empty list sends nothing, and a null list throws.
         */
        public void handlePurchases(List<j_2> purchases) {
            // Each purchase gets its own request and its own UpdateOrderTask, which holds that
            // purchase.
            for (j_2 purchaseItem : purchases) {
                final DetailRequest req=new DetailRequest();
                req.secondaryText = purchaseItem.b();
                req.primaryText = purchaseItem.c();
                // The token is read again for each purchase at send time.
                req.identifier = ServiceUtils.getToken();
                // orderId is set only when present and non-empty; otherwise it keeps the request's
                // default.
                if(purchaseItem.a()!=null && !TextUtils.isEmpty(purchaseItem.a().a)){
                    req.reference = purchaseItem.a().a;
                }
                // The request fields are logged and reported under code 6001 before the request is
                // sent.
                StringUtils.appendAndReport(StringUtils.newStringBuilder("purchaseToken:").append(req.secondaryText).append(",req.primaryText:").append(req.primaryText)
                        .append(",req.identifier:").append(req.identifier).append(",req.reference:"), req.reference, "GooglePayUtils",
                        "onPurchaseSuccess", 6001);
                // The server's answer goes to UpdateOrderTask with this manager, so it can post
                // results through the handler.
                ApiManager.instance.checkStatus(req)
                        .subscribe(new UpdateOrderTask(PurchaseManager.this,purchaseItem));
            }
        }
    }

}
