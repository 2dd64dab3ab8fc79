package q;

/** Stand-in name for Retrofit's Call: wraps a retrofit2.Call. */
public class b<T> {
    public final retrofit2.Call<T> real;

    b(retrofit2.Call<T> real) {
        this.real = real;
    }
}
