// Facebook sign-in stand-in (see com.facebook.FacebookSdk): a sign-in's result; a is the token.
package h.f.j0;

public class w {
    public final h.f.a a;

    public w(h.f.a token) {
        this.a = token;
    }
}
