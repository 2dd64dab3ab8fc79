/*
 * Checks membership status and fans the answer out to listeners grouped by a caller key. checkVip
 * stores the listener under a fresh token and issues getMembership through ServiceLocator. The
 * reply handler updates vipStatus, and lastCheckTime on success, before notifying the listener
 * found under that key and token. clearListeners drops a whole key group, so pending replies for
 * it notify nobody.
 */
package h.l.a.client;

import android.text.TextUtils;

import app.im.bootstrap.ProfileCallback;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.ServiceLocator;
import app.model.info.StatusInfo;

import java.util.HashMap;

public abstract class VipStatusBase {
    /**
     * Key to per-call token to listener; each checkVip adds one entry, and nothing here removes
     * single entries.
     */
    public HashMap<String, HashMap<Object, VipListener>> listeners = new HashMap<>();
    /**
     * 1 when the last reply was usable, 0 when it was not.
     */
    public int vipStatus = -1;
    /**
     * Epoch milliseconds of the last successful check; stays 0 until one succeeds.
     */
    public long lastCheckTime;

    public void clearListeners(String key) {
        if (!TextUtils.isEmpty(key)) {
            HashMap<Object, VipListener> map = listeners.get(key);
            if (map == null) {
                map = new HashMap<>();
            }
            map.clear();
            listeners.remove(key);
        }
    }

    public void checkVip(final String key, final String tag, final VipListener vipListener) {
        final Object listenerKey = new Object();
        HashMap<Object, VipListener> map;
        if (listeners.get(key) == null) {
            map = new HashMap<>();
            listeners.put(key, map);
        } else {
            map = listeners.get(key);
        }
        map.put(listenerKey, vipListener);
        Result provider = ItemRepository.InstanceHolder.INSTANCE.service;
        h.l.a.client.Callback<StatusInfo> callback = new h.l.a.client.Callback<StatusInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                // -1 表示状态未知
                vipStatus = -1;
                if (listeners != null &&
                        listeners.get(key) != null) {
                    VipListener listener = listeners.get(key).get(listenerKey);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
                ItemRepository.reportError(tag,"isVip",3001,code + ":" + errorMessage);
            }

            @Override
            public void onSuccess(StatusInfo info) {
                // info is dereferenced directly, so the reply must carry a StatusInfo; usable true
                // stores 1, false stores 0.
                vipStatus = info.usable ? 1 : 0;
                if (listeners != null &&
                        listeners.get(key) != null) {
                    VipListener listener = listeners.get(key).get(listenerKey);
                    if (listener != null) {
                        listener.onFailed(vipStatus);
                    }
                }
                lastCheckTime = System.currentTimeMillis();
            }
        };

        // Unchecked cast: a service that is not a RequestManager throws ClassCastException here.
        RequestManager manager = (RequestManager) provider;
        ServiceLocator.instance.api.getMembership().subscribe(new ProfileCallback(manager, key, callback));
    }
}
