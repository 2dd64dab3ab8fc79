// Facebook sign-in stand-in (see com.facebook.FacebookSdk): argument checks.
package h.f.i0;

public final class w {
    private w() {
    }

    public static void c(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
