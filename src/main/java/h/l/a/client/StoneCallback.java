/*
 * Completion handler for a consumeStone request. It routes the outcome to the
 * ApiManager.ActionListener stored in manager.stoneCallbacks under key and token, looking it up
 * when the reply arrives. On failure it first resets the shared VipStatus to -1 and broadcasts
 * that change, then notifies the listener and reports the error.
 */
package h.l.a.client;

public class StoneCallback implements Callback<Object> {
    public final ApiManager manager;
    public final String key;
    public final Object token;
    public final String tag;

    public StoneCallback(ApiManager manager, String key, Object token, String tag) {
        this.manager = manager;
        this.key = key;
        this.token = token;
        this.tag = tag;
    }

    @Override
    public void onStart() {
    }


    @Override
    public void onFailed(int code, String errorMessage) {
        VipStatus vipStatus = VipStatus.InstanceHolder.INSTANCE;
        vipStatus.vipStatus = -1;
        vipStatus.postVipEvent();
        if (manager.stoneCallbacks != null &&
                manager.stoneCallbacks.get(key) != null &&
                manager.stoneCallbacks.get(key).get(token) != null) {
            ApiManager.ActionListener listener = manager.stoneCallbacks.get(key).get(token);
            if (listener != null) {
                listener.onFailed3(code);
            }
        }
        // Reports with the stored tag, so code 404 with message "gone" gives the text "404:gone".
        ItemRepository.reportError(tag, "consumeStone",3007,code + ":" + errorMessage);
    }

    @Override
    public void onSuccess(Object p) {
        if (manager.stoneCallbacks != null &&
                manager.stoneCallbacks.get(key) != null &&
                manager.stoneCallbacks.get(key).get(token) != null) {
            ApiManager.ActionListener listener = manager.stoneCallbacks.get(key).get(token);
            if (listener != null) {
                listener.onSuccess3();
            }
        }
    }

}
