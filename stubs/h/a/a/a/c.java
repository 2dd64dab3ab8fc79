// Stand-in for the Play billing client (billing-client 3.x shape under its short names): no store is
// reached. It connects at once, knows every SKU it is asked about, holds no purchases, and a launched
// purchase flow answers "user cancelled": every account is unpaid. Only a test's own call,
// c.completePurchase, hands a purchase to the listener (c.purchase makes one without telling the app).
package h.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class c {
    /** The client built last; a test's completePurchase answers through its listener. */
    public static c current;
    /** The purchase flow launched last (its order id and SKU), which a test may complete. */
    public static f_2 launched;

    public final k_2 listener;
    public boolean ready;

    c(k_2 listener) {
        this.listener = listener;
        current = this;
    }

    /** newBuilder */
    public static a d(Context context) {
        return new a();
    }

    public static class a {
        /** the purchases-updated listener */
        public k_2 c;
        /** pending purchases enabled */
        public boolean a;

        public c a() {
            if (c == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new c(c);
        }
    }

    /** isReady */
    public boolean b() {
        return ready;
    }

    /** startConnection */
    public void g(e_2 stateListener) {
        // Connects synchronously and always reports OK, where the real client binds to the Play
        // service and answers later.
        ready = true;
        stateListener.a(new g_2(0));
    }

    /** queryPurchases: the stand-in store holds no purchases. */
    public j_2.a e(String skuType) {
        // Always an empty list when ready, where the real client returns the purchases Play has
        // cached.
        return new j_2.a(new g_2(ready ? 0 : -1), ready ? new ArrayList<>() : null);
    }

    /** querySkuDetailsAsync: one entry per requested SKU. */
    public void f(m_2 params, n_2 responseListener) {
        List<l_2> details = new ArrayList<>();
        for (String sku : params.b) {
            details.add(new l_2(sku, params.a));
        }
        responseListener.a(new g_2(0), details);
    }

    /** launchBillingFlow: nobody pays here, so the flow ends as cancelled by the user. */
    public g_2 c(Activity activity, f_2 params) {
        launched = params;
        // Answers 1, the user-cancelled code, and calls the listener before returning, where the
        // real client opens the Play purchase screen.
        g_2 result = new g_2(ready ? 1 : -1);
        listener.a(result, null);
        return result;
    }

    /** consumeAsync */
    public void a(h_2 params, i_2 consumeListener) {
        consumeListener.a(new g_2(0), params.a);
    }

    /** The purchase tokens that the store issued; the server stand-in credits a reported purchase only with one. */
    public static final Set<String> tokens = new HashSet<>();

    /** For tests only: the store completes a purchase of sku for the given order, without telling the app. */
    public static j_2 purchase(String sku, String orderId) {
        j_2 purchase = new j_2(sku, "token-" + sku + "-" + orderId, orderId);
        tokens.add(purchase.b());
        return purchase;
    }

    /** For tests only: the store reports a completed purchase of sku for the given order. */
    public static j_2 completePurchase(String sku, String orderId) {
        j_2 purchase = purchase(sku, orderId);
        current.listener.a(new g_2(0), Collections.singletonList(purchase));
        return purchase;
    }
}
