// Facebook sign-in stand-in (see com.facebook.FacebookSdk): how the sign-in is shown.
package h.f.j0;

public enum n_2 {
    NATIVE_WITH_FALLBACK
}
