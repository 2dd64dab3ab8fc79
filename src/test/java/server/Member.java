/*
 * Drives the app's own API singletons against the test server and blocks on each answer through
 * answer, which subscribes once and waits with Await.until. buy sends its calls with whatever
 * login saveLoginData last stored, so a test that wants a fresh member calls signUp first.
 */
package server;

import app.auth.api.AuthApiHolder;
import app.model.remote.NamedPairBean;
import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import app.network.api.ApiSubscriber;
import app.user.UserPrefs;
import h.q.a.api.ApiManager;
import h.q.a.r.a.request.DetailRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.TimedTextRequest;

import io.reactivex.Flowable;

/** A new member of the server stand-in, signed in through the app's Google sign-in call, for a test that changes a member's state. */
public final class Member {
    private Member() {
    }

    /** Signs a new member in (stored as the app stores a sign-in) and returns the login answer. */
    public static SettingBean signUp() throws InterruptedException {
        // The nanoTime suffix gives each call a different sign-in text.
        SettingBean me = answer(AuthApiHolder.instance.api.googleLogin(new TimedTextRequest("member-" + System.nanoTime())));
        UserPrefs.getInstance().saveLoginData(me);
        return me;
    }

    /** Buys the product: an order, bought in the store stand-in (the test's own call) and reported as the pay flow reports it. */
    public static void buy(String product) throws InterruptedException {
        NamedPairBean order = answer(ApiManager.instance.createOrder(new OrderRequest(product, "1", null)));
        DetailRequest paid = new DetailRequest();
        paid.primaryText = product;
        paid.reference = order.key;
        // The order key from createOrder is passed both to the purchase and, as reference, to the
        // status report, which ties the two to one order.
        paid.secondaryText = h.a.a.a.c.purchase(product, order.key).b();
        answer(ApiManager.instance.checkStatus(paid));
    }

    /** The answer's data (an empty text for none) of an app call, once it comes. */
    @SuppressWarnings("unchecked")
    public static <T> T answer(Flowable<ResponseBean<T>> call) throws InterruptedException {
        Object[] data = new Object[1];
        call.subscribe(new ApiSubscriber<ResponseBean<T>>() {
            @Override
            public void onSuccess(ResponseBean<T> bean) {
                // A success with no data stores an empty text, so the wait still ends; a caller
                // that expects some other T gets a cast failure where it uses the result.
                data[0] = bean.data == null ? "" : bean.data;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure never fills data, so unless this throw reaches the test, the wait
                // below ends in a timeout.
                throw new IllegalStateException(msg);
            }
        });
        Await.until(() -> data[0] != null);
        return (T) data[0];
    }
}
