package j.b.o.b;

import io.reactivex.internal.functions.ObjectHelper;

/** Stand-in name for RxJava's ObjectHelper: a checks for null, b for a positive value. */
public class b {
    public static <T> T a(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }

    public static int b(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }
}
