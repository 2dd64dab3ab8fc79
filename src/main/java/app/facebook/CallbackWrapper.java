/*
 * Holds one LoginCallback so registerCallback can hand it to r.
 */
package app.facebook;

public class CallbackWrapper {
    public LoginCallback callback;
    public CallbackWrapper(LoginCallback callback){
        this.callback = callback;
    }
}
