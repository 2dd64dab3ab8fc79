/*
 * Three-stage result contract: a start notice, then failure with code and message, or a success
 * value.
 */
package h.l.a.client;

public interface Callback<T> {
    void onStart();
    void onFailed(int code,String errorMessage);
    void onSuccess(T p);
}
