// Facebook sign-in stand-in (see com.facebook.FacebookSdk): an authorization error.
package h.f;

public class g_2 extends i_2 {
    public g_2(String message) {
        super(message);
    }
}
