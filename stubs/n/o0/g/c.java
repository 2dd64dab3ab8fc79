package n.o0.g;

/** Stand-in name for OkHttp's internal Exchange; okhttp3 keeps its own, so responses carry none here. */
public class c {
}
