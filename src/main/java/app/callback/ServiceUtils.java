/*
 * Holds a process-wide token string and a ServiceConnection that hands the bound service's IBinder
 * to a waiting thread through a one-slot queue.
 */
package app.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceUtils {
    public static String token = "";

    /**
     * Returns "" for a null token as well as an empty one, so callers never get null.
     */
    public static String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return "";
    }

    public static class BinderConnection implements ServiceConnection {
        public boolean connected = false;
        /**
         * Capacity 1: a second onServiceConnected blocks in put until the first binder is taken,
         * and an interrupt there drops the binder.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                binderQueue.put(iBinder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
