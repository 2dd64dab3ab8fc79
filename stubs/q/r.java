package q;

/** Stand-in name for Retrofit's internal Utils (package-private in retrofit2): b checks for null. */
public class r {
    public static <T> T b(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
