// Facebook sign-in stand-in (see com.facebook.FacebookSdk): who sees what the app posts.
package h.f.j0;

public enum b {
    FRIENDS
}
