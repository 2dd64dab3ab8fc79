/*
 * Holds the shared in-app billing state in static fields: the client, its builder and the three
 * callbacks that the latest BillingSession installs. ensureConnected starts a connection when the
 * client's b() reports false, and once a result code of 0 arrives it runs a QueryRunnable for
 * productIds and forwards the current "inapp" purchases to purchaseCallback. The nested listeners
 * deliver the asynchronous results: query results are stored on the owning session, and purchase
 * lists go to purchaseCallback. The stored callbacks are cast to concrete types, so they must
 * really be of those types.
 */
package vip.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltavik.tinkme.R;

import h.a.a.a.g_2;
import h.a.a.a.i_2;
import h.a.a.a.j_2;
import h.a.a.a.k_2;
import h.a.a.a.l_2;
import h.a.a.a.n_2;
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    /**
     * 判断google play 服务是否可用
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // True only when the reported status is ConnectionResult.SUCCESS; every other status
        // counts as unavailable.
        return googleApiAvailability != null && googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static final BillingManager instance = new BillingManager();

    public static h.a.a.a.c.a billingClientBuilder;
    public static h.a.a.a.c billingClient;

    // 购买结果的回调 -- 在BillingSession中初始化
    public static ResultCallback purchaseCallback;
    // 商品查询的回调 -- 在BillingSession中初始化
    public static QueryCallback errorCallback;
    // 连接状态的回调 -- 在BillingSession中初始化
    public static ErrorCallback restoreCallback;

    /**
     * Product ids queried after a successful connection; the same list object is handed to
     * QueryRunnable.
     */
    public ArrayList<String> productIds;

    public BillingManager() {
        productIds = new ArrayList<>();
    }

    // 连接内购服务端
    public boolean ensureConnected() {
        // Returns true only when a client exists and b() reports true; otherwise the caller gets
        // false at once, and any further work waits for the listener below.
        if (billingClient == null) {
            return false;
        } else if (!billingClient.b()) {
            billingClient.g(new h.a.a.a.e_2() {
                @Override
                public void a(g_2 billingResult) {
                    // A code of 0 is treated as success; the nested ensureConnected call runs the
                    // query only if b() now returns true, and registers another listener if it
                    // does not.
                    if (billingResult.a == 0) {
                        // 连接成功
                        if (restoreCallback != null) {
                            BillingSession.RestoreCallbackImpl restoreCallbackImpl = (BillingSession.RestoreCallbackImpl) restoreCallback;
                        }

                        //在连接成功之后，执行查询操作，查询是否有商品信息
                        QueryRunnable queryRunnable = new QueryRunnable(BillingManager.this, productIds, "inapp");
                        if (ensureConnected()) {
                            queryRunnable.run();
                        }

                        // purchaseCallback must be a BillingView.PurchasesHandler here or the cast
                        // throws; a null list from queryInAppPurchases is skipped.
                        List<j_2> purchases = queryInAppPurchases();
                        if (purchaseCallback != null && purchases != null) {
                            ((BillingView.PurchasesHandler) purchaseCallback).onPurchases(purchases);
                        }

                    } else {
                        if (restoreCallback != null) {
                            // 连接失败
                            BillingSession.RestoreCallbackImpl restoreCallbackImpl = (BillingSession.RestoreCallbackImpl) restoreCallback;
                        }
                    }
                }

                @Override
                public void b() {
                    if (restoreCallback != null) {
                        // 连接断开
                        BillingSession.RestoreCallbackImpl restoreCallbackImpl = (BillingSession.RestoreCallbackImpl) restoreCallback;
                    }
                }
            });
            return false;
        }
        return true;
    }

    // 查询内购的订单
    public List<j_2> queryInAppPurchases() {
        // Null is returned except for a ready client with a non-null result whose code is 0; when
        // the client is not ready a connection is started, but this call still returns null.
        if (billingClient != null) {
            if (!billingClient.b()) {
                ensureConnected();
            } else {
                j_2.a purchasesResult = billingClient.e("inapp");
                if (purchasesResult != null && purchasesResult.b.a == 0) {
                    return purchasesResult.a;
                }
            }
        }
        return null;
    }

    public interface ResultCallback {
    }

    public interface QueryCallback {
    }

    public interface ErrorCallback {
    }

    // 强消耗回调监听
    public static class EmptyConsumeListener implements i_2 {
        @Override
        public void a(g_2 result, String data) {
        }
    }

    /**
     * An inner class, so instances have to be made through a manager, as QueryRunnable does with
     * manager.new.
     */
    public class PurchaseHistoryListener implements n_2 {
        public final QueryCallback callback;
        public final String queryType;

        public PurchaseHistoryListener(QueryCallback callback, String queryType) {
            this.callback = callback;
            this.queryType = queryType;
        }

        @Override
        public void a(g_2 result, List<l_2> purchases) {
            if (callback == null) {
                return;
            }

            // A result is stored only for code 0, a non-null list and the "inapp" query type;
            // anything else is dropped without notice. The callback must be a
            // BillingSession.QueryCallbackImpl, whose session gets the list.
            if (result.a == 0 && purchases != null) {
                BillingSession.QueryCallbackImpl queryCallbackImpl = (BillingSession.QueryCallbackImpl) callback;
                if ("inapp".equals(queryType)) {
                    queryCallbackImpl.session.purchases = purchases;
                }
            }
        }
    }

    public class PurchaseQueryListener implements k_2 {
        @Override
        public void a(g_2 billingResult, List<j_2> purchaseRecords) {
            // With no purchaseCallback the result is dropped without the failure toast.
            if (purchaseCallback == null) {
                return;
            }

            if (billingResult.a == 0 && purchaseRecords != null) {
                ((BillingView.PurchasesHandler) purchaseCallback).onPurchases(purchaseRecords);
            } else {
                ToastUtils.showToast(R.string.google_inapp_failed);
            }
        }
    }

}
