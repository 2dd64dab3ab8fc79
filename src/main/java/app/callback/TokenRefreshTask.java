/*
 * TimerTask that, on each run, posts a report request built from IndexValueRequest(60) when the
 * user has an access token, and does nothing otherwise. The response goes to SilentCallback, so
 * both results and errors are ignored.
 */
package app.callback;

import android.text.TextUtils;

import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexValueRequest;
import h.q.a.n.api.UserApiHolder;
import app.user.UserPrefs;
import io.reactivex.Flowable;

import java.util.TimerTask;

public class TokenRefreshTask extends TimerTask {
    public final TimerHolder holder;

    public TokenRefreshTask(TimerHolder timerHolder) {
        this.holder = timerHolder;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(UserPrefs.getInstance().getAccessToken())) return;
        Flowable<ResponseBean> call = UserApiHolder.INSTANCE.api.report(new IndexValueRequest(60));
        call.subscribe(new SilentCallback(holder));
    }
}
