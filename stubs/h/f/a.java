// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the access token; d_3 is the token,
// h_3 the user id. b() is the current token, d() whether one is current.
package h.f;

public class a {
    static a current;

    public final String d_3;
    public final String h_3;

    public a(String token, String userId) {
        this.d_3 = token;
        this.h_3 = userId;
    }

    public static a b() {
        return current;
    }

    public static boolean d() {
        return current != null;
    }

    public static void setCurrent(a token) {
        current = token;
    }
}
