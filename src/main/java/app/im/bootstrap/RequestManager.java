/*
 * Starts API requests and delivers their results to Callbacks, using the shared ApiService from
 * ServiceLocator. fetchItems hands results straight to the callback it was given. sendRequest
 * instead stores the callback in listenersByTagAndKey under a fresh key and looks it up again when
 * the result comes back. In both, onStart runs before the request is subscribed. In both, the
 * anonymous TaggedCallback registers itself in the singleton instance's callbacksByTag, which is
 * not necessarily this instance.
 */
package app.im.bootstrap;

import app.model.UserDetail;
import app.model.request.RoomInfo;
import app.model.request.TagListRequest;
import app.model.request.TimeRequest;
import app.model.remote.ResponseBean;
import h.l.a.client.Callback;
import h.l.a.client.Result;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.List;

/**
 * callbacksByTag gains an entry each time a TaggedCallback is constructed, and loses it when that
 * request ends. listenersByTagAndKey holds the callbacks that sendRequest results are routed to.
 */
public class RequestManager implements Result {
    /**
     * This is a holder class: instance is created when SingletonHolder is first initialized, and
     * the JVM runs that initialization only once.
     */
    public static class SingletonHolder {
        public static final RequestManager instance = new RequestManager();
    }
    public final HashMap<String, HashMap<Object, TaggedCallback>> callbacksByTag = new HashMap<>();
    public HashMap<String, HashMap<Object, Callback>> listenersByTagAndKey = new HashMap<>();
    public RequestManager() {}


    /**
     * The tag only names the TaggedCallback registration. The result is not routed through
     * listenersByTagAndKey, so the callback receives it whatever the maps hold.
     */
    public void fetchItems(String tag, List<String> idList, final Callback<List<UserDetail>> callback) {
        TagListRequest request = new TagListRequest(idList);
        callback.onStart();

        ServiceLocator.instance.api.getItems(request).subscribe(new TaggedCallback(tag) {
            @Override
            public void onSuccess(Object o) {
                ResponseBean<List<UserDetail>> response = (ResponseBean<List<UserDetail>>) o;
                callback.onSuccess(response.data);
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    public void sendRequest(String listenerTag, TimeRequest request, Callback<RoomInfo> callback) {
        // A new Object equals only itself, so each call gets its own slot. For example, two
        // sendRequest calls with tag "room" leave two entries under "room", and each result
        // reaches its own callback.
        Object listenerKey = new Object();
        HashMap<Object, Callback> listeners = listenersByTagAndKey.get(listenerTag);
        if (listeners == null) {
            listeners = new HashMap<>();
            listenersByTagAndKey.put(listenerTag,listeners);
        }
        listeners.put(listenerKey, callback);
        callback.onStart();

        ServiceLocator.instance.api.getCatalog(request).subscribe(new TaggedCallback(listenerTag) {
            @Override
            public void onSuccess(Object o) {
                ResponseBean<RoomInfo> response = (ResponseBean<RoomInfo>) o;
                RequestManager manager = RequestManager.this;
                // If the listener has been removed from the map before the result arrives, the
                // result is dropped without a call.
                if (manager.listenersByTagAndKey != null
                        && manager.listenersByTagAndKey.get(listenerTag) != null
                            && manager.listenersByTagAndKey.get(listenerTag).get(listenerKey) != null) {
                    manager.listenersByTagAndKey.get(listenerTag).get(listenerKey).onSuccess(response.data);
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                RequestManager manager = RequestManager.this;
                if (manager.listenersByTagAndKey != null
                        && manager.listenersByTagAndKey.get(listenerTag) != null
                            && manager.listenersByTagAndKey.get(listenerTag).get(listenerKey) != null) {
                    manager.listenersByTagAndKey.get(listenerTag).get(listenerKey).onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /** Where the call screens' requests run, and where per-user counters are sent. */
    public final ExecutorService callExecutor = Executors.newSingleThreadExecutor();
    /**
     * This is a separate single-thread executor: its tasks run one at a time in submission order
     * and never wait behind callExecutor's queue.
     */
    public final ExecutorService userExecutor = Executors.newSingleThreadExecutor();

    public ExecutorService callExecutor() {
        return callExecutor;
    }

    public ExecutorService userExecutor() {
        return userExecutor;
    }
}
