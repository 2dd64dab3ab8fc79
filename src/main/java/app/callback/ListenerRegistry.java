/*
 * Registry of success and error listeners, shared through one static instance that getInstance
 * creates on its first call.
 */
package app.callback;

public class ListenerRegistry extends MemoryCache<ListenerRegistry.Listener> {

    public static ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public interface Listener {
        void onSuccess();
        void onError(int errorCode, String errorMsg);
    }

}
