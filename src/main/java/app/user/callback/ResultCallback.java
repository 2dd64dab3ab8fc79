/*
 * Generic callback for one outcome: a typed result, or an error code and message.
 */
package app.user.callback;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onError(int code, String msg);
}
