/*
 * Sends three kinds of user API request and one form post, and routes each reply to the callback
 * its caller registered. Callbacks sit in two-level maps keyed first by a caller id and then by a
 * new Object created per request, so one caller can have several requests in flight. Reply
 * handlers look the callback up again instead of holding it, so after removeCallbacks for that
 * caller id, late replies find nothing and are dropped. Entries stay in the maps until
 * removeCallbacks runs for their caller id.
 */
package app.user.manager;

import android.text.TextUtils;

import h.q.a.n.api.UserApiHolder;
import app.model.remote.FlagsBean;
import app.model.remote.ResponseBean;
import app.model.remote.StatusFlagBean;
import h.q.a.r.a.request.StringPairRequest;
import h.q.a.r.a.request.TokenRequest;
import app.network.api.ApiSubscriber;
import app.video.api5.ApiProvider;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    public static CallbackManager instance;

    /**
     * Lazy singleton; the method lock makes concurrent first calls share one instance.
     */
    public static synchronized CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    /**
     * Outer key is the caller id; inner key is the per-request token whose identity ties a reply
     * to its own callback.
     */
    public final HashMap<String, HashMap<Object, StatusCallback>> statusCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<Object, StringCallback>> stringCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<Object, ItemCallback>> itemCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<Object, ToggleCallback>> toggleCallbacks = new HashMap<>();

    /**
     * Receives the outcome of requestStatus: a FlagsBean when the result is archived, a code when
     * it is disabled or invisible, or a request error.
     */
    public interface StatusCallback {

        void onSuccess(FlagsBean flagsBean);

        /**
         * 1: invisible
         * 2: disabled
         */
        void onCodeError(int code);

        void onError(int code, String msg);
    }

    public interface StringCallback {

        void onSuccess(String accessToken);

        void onError(int code, String msg);
    }

    public interface ItemCallback {

        void onSuccess4(StatusFlagBean statusFlagBean);

        void onError(int code, String msg);
    }

    /**
     * Gets no details: failures from requestToggle drop the code and message.
     */
    public interface ToggleCallback {

        void onSuccess();

        void onError();
    }

    /**
     * An empty token returns at once without calling the callback, so the caller gets no reply at
     * all.
     */
    public void requestString(final String CID, final String accessToken, final StringCallback callback) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        // A new Object compares by identity, so this request's entry cannot collide with another
        // from the same caller.
        Object K_CALLBACK = new Object();
        HashMap<Object, StringCallback> callbackItems = stringCallbacks.get(CID);
        if (callbackItems == null) {
            callbackItems = new HashMap<>();
            stringCallbacks.put(CID, callbackItems);
        }
        callbackItems.put(K_CALLBACK, callback);
        final Object K = K_CALLBACK;
        // On success the callback receives the token that was sent, not anything from the response
        // body.
        UserApiHolder.INSTANCE.api.validateToken(new TokenRequest(accessToken))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        final ResponseBean data = (ResponseBean) o;
                        final StringCallback item = getStringCallback(CallbackManager.this, CID, K);
                        if (item != null) {
                            item.onSuccess(accessToken);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        final StringCallback item = getStringCallback(CallbackManager.this, CID, K);
                        if (item != null) {
                            item.onError(code, message);
                        }
                    }
                });
    }

    /**
     * Returns without any callback when code is empty; otherwise code and birthDay are sent
     * together in one request.
     */
    public void requestStatus(final String k, final String code, final String birthDay, final StatusCallback callback) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Object K_CALLBACK = new Object();
        HashMap<Object, StatusCallback> callbackItems = statusCallbacks.get(k);
        if (callbackItems == null) {
            callbackItems = new HashMap<>();
            statusCallbacks.put(k, callbackItems);
        }
        callbackItems.put(K_CALLBACK, callback);
        final Object K = K_CALLBACK;
        UserApiHolder.INSTANCE.api.checkCode(new StringPairRequest(code, birthDay))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        final ResponseBean data = (ResponseBean) o;
                        final StatusCallback item = getStatusCallback(CallbackManager.this, k, K);
                        if (item != null) {
                            // Checks run in order archived, enabled, visible: archived wins
                            // regardless of the other flags, then disabled gives 2, then invisible
                            // gives 1. For example archived false, enabled true, visible false
                            // calls onCodeError(1); archived false with both other flags true
                            // matches no branch, so no callback method runs.
                            if (((FlagsBean) data.data).archived) {
                                item.onSuccess((FlagsBean) data.data);
                            } else if (!((FlagsBean) data.data).enabled) {
                                item.onCodeError(2);
                            } else if (!((FlagsBean) data.data).visible) {
                                item.onCodeError(1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        final StatusCallback item = getStatusCallback(CallbackManager.this, k, K);
                        if (item != null) {
                            item.onError(code, message);
                        }
                    }
                });
    }

    /**
     * Same pattern as requestString: an empty code returns silently, and the reply's data is cast
     * to StatusFlagBean for onSuccess4.
     */
    public void requestItem(final String CID, final String code, final ItemCallback callback) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Object K_CALLBACK = new Object();
        HashMap<Object, ItemCallback> callbackItems = itemCallbacks.get(CID);
        if (callbackItems == null) {
            callbackItems = new HashMap<>();
            itemCallbacks.put(CID, callbackItems);
        }
        callbackItems.put(K_CALLBACK, callback);
        final Object K = K_CALLBACK;
        UserApiHolder.INSTANCE.api.lookupCode(new TokenRequest(code)).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                final ResponseBean data = (ResponseBean) o;
                final ItemCallback item = getItemCallback(CallbackManager.this, CID, K);
                if (item != null) {
                    item.onSuccess4((StatusFlagBean) data.data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                final ItemCallback item = getItemCallback(CallbackManager.this, CID, K);
                if (item != null) {
                    item.onError(code, message);
                }
            }
        });
    }

    /**
     * Unlike the other requests there is no empty check; the multipart map goes to ApiProvider's
     * form endpoint rather than the user API.
     */
    public void requestToggle(final String CID, final Map<String, RequestBody> map, final ToggleCallback callback) {
        Object K_CALLBACK = new Object();
        HashMap<Object, ToggleCallback> callbackItems = toggleCallbacks.get(CID);
        if (callbackItems == null) {
            callbackItems = new HashMap<>();
            toggleCallbacks.put(CID, callbackItems);
        }
        callbackItems.put(K_CALLBACK, callback);
        final Object K = K_CALLBACK;
        ApiProvider.INSTANCE.api.postForm(map)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        final ResponseBean data = (ResponseBean) o;
                        final ToggleCallback item = getToggleCallback(CallbackManager.this, CID, K);
                        if (item != null) {
                            item.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        final ToggleCallback item = getToggleCallback(CallbackManager.this, CID, K);
                        if (item != null) {
                            item.onError();
                        }
                    }
                });
    }

    /**
     * Clears and removes this caller's inner map in all four registries; pending replies then get
     * null from the lookups below and skip their callback.
     */
    public void removeCallbacks(String CID) {
        if (statusCallbacks != null) {
            final HashMap<Object, StatusCallback> objectStatusCallbackHashMap = statusCallbacks.get(CID);
            if (objectStatusCallbackHashMap != null) {
                objectStatusCallbackHashMap.clear();
            }
            statusCallbacks.remove(CID);
        }
        if (stringCallbacks != null) {
            final HashMap<Object, StringCallback> objectStringCallbackHashMap = stringCallbacks.get(CID);
            if (objectStringCallbackHashMap != null) {
                objectStringCallbackHashMap.clear();
            }
            stringCallbacks.remove(CID);
        }
        if (toggleCallbacks != null) {
            final HashMap<Object, ToggleCallback> objectToggleCallbackHashMap = toggleCallbacks.get(CID);
            if (objectToggleCallbackHashMap != null) {
                objectToggleCallbackHashMap.clear();
            }
            toggleCallbacks.remove(CID);
        }
        if (itemCallbacks != null) {
            final HashMap<Object, ItemCallback> objectItemCallbackHashMap = itemCallbacks.get(CID);
            if (objectItemCallbackHashMap != null) {
                objectItemCallbackHashMap.clear();
            }
            itemCallbacks.remove(CID);
        }
    }

    /**
     * Returns null when the caller id or the token is unknown, which is how a reply detects that
     * its caller has unregistered; the other three lookups work the same way.
     */
    public static ItemCallback getItemCallback(CallbackManager manager, String CID, Object UID) {
        ItemCallback item = null;
        if (manager.itemCallbacks != null
                && manager.itemCallbacks.get(CID) != null
                && manager.itemCallbacks.get(CID).get(UID) != null) {
            item = manager.itemCallbacks.get(CID).get(UID);
        }
        return item;
    }

    public static ToggleCallback getToggleCallback(CallbackManager manager, String CID, Object UID) {
        ToggleCallback item = null;
        if (manager.toggleCallbacks != null
                && manager.toggleCallbacks.get(CID) != null
                && manager.toggleCallbacks.get(CID).get(UID) != null) {
            item = manager.toggleCallbacks.get(CID).get(UID);
        }
        return item;
    }

    public static StringCallback getStringCallback(CallbackManager manager, String CID, Object UID) {
        StringCallback item = null;
        if (manager.stringCallbacks != null
                && manager.stringCallbacks.get(CID) != null
                && manager.stringCallbacks.get(CID).get(UID) != null) {
            item = manager.stringCallbacks.get(CID).get(UID);
        }
        return item;
    }

    public static StatusCallback getStatusCallback(CallbackManager manager, String CID, Object UID) {
        StatusCallback item = null;
        if (manager.statusCallbacks != null
                && manager.statusCallbacks.get(CID) != null
                && manager.statusCallbacks.get(CID).get(UID) != null) {
            item = manager.statusCallbacks.get(CID).get(UID);
        }
        return item;
    }

}
