/*
 * Performs one heartbeat beat for CallHeartbeat's scheduler. Each run stores a new
 * HeartbeatCallback in ApiManager's stoneCallbacks under the "CallHeartbeat" tag, then posts a
 * MemberRequest built from the room, account id and nim value. The reply goes to a StoneCallback
 * that carries the same tag and key, wrapped in a ForwardingCallback bound to the repository's
 * RequestManager.
 */
package app.call.rtc2;

import h.l.a.client.ApiManager;
import app.im.bootstrap.ForwardingCallback;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.ServiceLocator;
import h.l.a.client.ItemRepository;
import h.l.a.client.Result;
import h.l.a.client.StoneCallback;
import app.model.request.MemberRequest;

import java.util.HashMap;

public class HeartbeatTask implements Runnable {

    public final long accid;
    public final String nim;
    public final String room;
    public final CallHeartbeat.HeartbeatListener listener;

    public HeartbeatTask(CallHeartbeat cb, long accid, String nim, String room, CallHeartbeat.HeartbeatListener listener) {
        this.accid = accid;
        this.nim = nim;
        this.room = room;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiManager manager = ApiManager.InstanceHolder.INSTANCE;
        String tag = CallHeartbeat.class.getSimpleName();
        String requestTag = CallHeartbeat.class.getSimpleName();
        HeartbeatCallback callback = new HeartbeatCallback(this);
        // register the callback under the tag with a fresh key
        Object key = new Object();
        // The inner map for the tag is created on first use. Because every run makes a new key
        // object, each run adds its own entry instead of overwriting the previous run's entry.
        HashMap<Object, ApiManager.ActionListener> listeners = manager.stoneCallbacks.get(tag);
        if (listeners == null) {
            listeners = new HashMap<>();
            manager.stoneCallbacks.put(tag, listeners);
        }
        listeners.put(key, callback);
        MemberRequest request = new MemberRequest(room, accid, nim);
        Result service = ItemRepository.InstanceHolder.INSTANCE.service;
        // StoneCallback receives the same tag and key used above, which ties this request's reply
        // to the callback just stored.
        StoneCallback apiCallback = new StoneCallback(manager, tag, key, requestTag);
        // The repository's service must be a RequestManager, or the cast throws. Under a
        // fixed-rate schedule, a run that throws stops all later beats.
        RequestManager requestManager = (RequestManager) service;
        ServiceLocator.instance.api.postFeedback(request).subscribe(new ForwardingCallback(requestManager, apiCallback));
    }

}
