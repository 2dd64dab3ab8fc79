// Facebook sign-in stand-in (see com.facebook.FacebookSdk): a Facebook error.
package h.f;

public class i_2 extends RuntimeException {
    public i_2(String message) {
        super(message);
    }
}
