package q;

/** Stand-in name for Retrofit's HttpException (a non-2xx answer). */
public class h_2 extends retrofit2.HttpException {
    public h_2(retrofit2.Response<?> response) {
        super(response);
    }
}
