// Billing stand-in (see c): the result of a billing call; a is the response code (0 = OK).
package h.a.a.a;

public class g_2 {
    public final int a;

    public g_2(int responseCode) {
        this.a = responseCode;
    }
}
