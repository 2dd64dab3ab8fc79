/*
 * Singleton that asks the server whether a call is allowed and hands the answer to listeners
 * grouped by a function key. checkAllowCall stores the ResultListener in vipCallbacks under a
 * fresh token and builds a callback that looks that listener up again when the reply arrives. It
 * then registers that callback in RequestManager.listenersByTagAndKey under a second token, and
 * only then subscribes to getHistory. clearListeners drops a whole function group, after which
 * late replies for that group reach no listener.
 */
package h.l.a.client;

import android.text.TextUtils;

import app.im.bootstrap.KeyedCallbackA;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.ServiceLocator;
import app.model.info.PermissionInfo;
import app.model.request.PairRequest;

import java.util.HashMap;

public class ApiManager {

    public static class InstanceHolder {
        public static final ApiManager INSTANCE = new ApiManager();
    }
    /**
     * Key to token to ActionListener; StoneCallback reads it to deliver consume results.
     */
    public HashMap<String, HashMap<Object,ActionListener>> stoneCallbacks = new HashMap<>();



    public static ApiManager getInstance(){
        return InstanceHolder.INSTANCE;
    }
    public interface  ActionListener{
        void onSuccess3();
        void onFailed3(int code);
    }

    /**
     * Null or empty keys are ignored; otherwise the whole group is dropped, including listeners of
     * requests still in flight.
     */
    public void clearListeners(String key) {
        if (!TextUtils.isEmpty(key)) {
            HashMap<Object,ResultListener> map = vipCallbacks.get(key);
            if (map == null) {
                map = new HashMap<>();
            }
            map.clear();
            vipCallbacks.remove(key);
        }
    }

    public interface ResultListener {
        void onSuccess2(PermissionInfo result);
        void onFailed2(int code);
    }

    /**
     * Function name to per-call token to listener; entries leave only through clearListeners.
     */
    public HashMap<String, HashMap<Object, ResultListener>> vipCallbacks = new HashMap<>();

    public void checkAllowCall(String fun, String callType, String key, String value, ResultListener callback) {
        // A fresh Object is a unique identity key, so two calls with the same fun keep separate
        // listeners.
        Object ob = new Object();
        HashMap<Object, ResultListener> map;
        if (vipCallbacks.get(fun) == null) {
            map = new HashMap<>();
            vipCallbacks.put(fun, map);
        } else {
            map = vipCallbacks.get(fun);
        }
        map.put(ob, callback);
        PairRequest request = new PairRequest(key, value);

        Result provider = ItemRepository.InstanceHolder.INSTANCE.service;
        h.l.a.client.Callback<PermissionInfo> callback2 = new h.l.a.client.Callback<PermissionInfo>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                // The listener is looked up at reply time rather than captured, so clearing fun
                // before the reply suppresses delivery, but the error is still reported.
                if (vipCallbacks != null &&
                        vipCallbacks.get(fun) != null &&
                        vipCallbacks.get(fun).get(ob) != null) {
                    ResultListener listener = vipCallbacks.get(fun).get(ob);
                    if (listener != null) {
                        listener.onFailed2(code);
                    }
                }
                // The report text joins code and message, so 403 and "denied" give "403:denied".
                ItemRepository.reportError(callType,"isAllowCall",3011,code + ":" + errorMessage);
            }

            @Override
            public void onSuccess(PermissionInfo permissionInfo) {
                PermissionInfo info = permissionInfo;
                if (vipCallbacks != null &&
                        vipCallbacks.get(fun) != null &&
                        vipCallbacks.get(fun).get(ob) != null) {
                    ResultListener listener = vipCallbacks.get(fun).get(ob);
                    if (listener != null) {
                        listener.onSuccess2(info);
                    }
                }
            }

        };
        // ItemRepository's service must already hold a RequestManager; null makes the
        // listenersByTagAndKey access throw, and another type fails this cast.
        RequestManager manager = (RequestManager) provider;
        // 在 RequestManager 中登记回调，再发起请求
        Object requestToken = new Object();
        HashMap<Object, h.l.a.client.Callback> requestCallbacks = manager.listenersByTagAndKey.get(fun);
        if (requestCallbacks == null) {
            requestCallbacks = new HashMap<>();
            manager.listenersByTagAndKey.put(fun, requestCallbacks);
        }
        // The entry is in place before subscribing; KeyedCallbackA gets fun for both key arguments
        // plus requestToken to find it.
        requestCallbacks.put(requestToken, callback2);
        ServiceLocator.instance.api.getHistory(request).subscribe(new KeyedCallbackA(manager, fun, fun, requestToken));
    }

}
