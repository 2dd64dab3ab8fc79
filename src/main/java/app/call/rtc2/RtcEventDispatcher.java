/*
 * Sends every RTC and signalling event to each RtcEventHandler in a list, and since it is an
 * RtcEventHandler itself, it can stand wherever one handler is expected. Handlers are held through
 * weak references in a copy-on-write list. Iteration runs over a snapshot, so handlers can be
 * added or removed during a dispatch, and the change applies from the next event. A handler that
 * has been collected is skipped, not removed.
 */
package app.call.rtc2;

import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/** 事件分发控制 */
public class RtcEventDispatcher extends RtcEventHandler {

    /**
     * A handler stays reachable only while something else holds it strongly, so a handler with no
     * other reference can stop receiving events once it is collected.
     */
    public CopyOnWriteArrayList<WeakReference<RtcEventHandler>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onUserJoined(String account) {
        // Handlers are called one after another on the caller's thread, in list order. An
        // exception from one handler stops delivery to the handlers after it.
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onUserJoined(account);
            }
        }
    }

    @Override
    public void onUserLeft(String account) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onUserLeft(account);
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg, boolean ignore) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onError(errCode, errMsg, ignore);
            }
        }
    }

    @Override
    public void onInvited(InvitedEvent event) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onInvited(event);
            }
        }
    }

    @Override
    public void onJoinSuccess(String channelId, int uid, int elapsed) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onJoinSuccess(channelId, uid, elapsed);
            }
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onRtcStats(stats);
            }
        }
    }

    @Override
    public void onUserAccepted(String account) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onUserAccepted(account);
            }
        }
    }

    @Override
    public void onUserRejected(String account) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onUserRejected(account);
            }
        }
    }

    @Override
    public void onCallEnded(int event) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onCallEnded(event);
            }
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onNetworkQuality(uid, txQuality);
            }
        }
    }

    @Override
    public void onAudioVolume(int vol) {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onAudioVolume(vol);
            }
        }
    }

    @Override
    public void onHangup() {
        for (WeakReference<RtcEventHandler> eh : listeners) {
            RtcEventHandler listener = eh.get();
            if (listener != null) {
                listener.onHangup();
            }
        }
    }

}
