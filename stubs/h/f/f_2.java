// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the callback manager.
package h.f;

public interface f_2 {
}
