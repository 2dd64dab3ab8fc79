/*
 * Keeps the latest member data in the static cachedMember, shared with MemberCheckTask and
 * LogoutHelper, and fetches it on request. Each fetch registers its callback in the inherited
 * cache under the caller's tag and a new key, then looks it up again when the reply arrives, so a
 * callback no longer found there is not called. It also owns the polling timer fields that
 * cancelTimer stops.
 */
package app.user.manager;

import android.annotation.SuppressLint;

import app.callback.MemoryCache;
import app.model.remote.ResponseBean;
import app.model.remote.TimeBean;
import app.model2.Ticket;
import app.network.api.ApiRepository;
import app.network.api.ApiSubscriber;
import app.user.callback.ResultCallback;

import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

public class MemberManager extends MemoryCache<ResultCallback> {

    public static MemberManager instance;

    public static synchronized MemberManager getInstance() {
        if (instance == null) {
            instance = new MemberManager();
        }
        return instance;
    }

    public static TimeBean cachedMember;

    @SuppressLint("CheckResult")
    public void fetchMember(final String tag, final ResultCallback<TimeBean> callback) {
        final Object key = new Object();
        put(tag, key, callback);
        ApiRepository.instance.fetchData().subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                final ResponseBean item = (ResponseBean) o;
                // A missing body or data reports code -1 and leaves cachedMember unchanged.
                if (item == null || item.data == null) {
                    final ResultCallback<TimeBean> listener = get(tag, key);
                    if (listener != null) {
                        listener.onError(-1, "data == null || data.record == null");
                    }
                } else {
                    // The old cached value is checked before it is replaced, so a Ticket is posted
                    // only on a true-to-false change of visible.
                    if (cachedMember != null
                            && cachedMember.visible
                            && !((TimeBean) item.data).visible) {
                        EventBus.getDefault().post(new Ticket());
                    }
                    cachedMember = (TimeBean) item.data;
                    final ResultCallback<TimeBean> listener = get(tag, key);
                    if (listener != null) {
                        listener.onSuccess(cachedMember);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                final ResultCallback<TimeBean> listener = get(tag, key);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public Timer timer;
    public TimerTask timerTask;

    /**
     * Cancels the task, then purges and cancels the timer, nulling both so a second call does
     * nothing.
     */
    public void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }
}
