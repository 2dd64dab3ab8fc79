/*
 * Answers the app's POST paths in-process. The constructor collects each path from the @POST
 * annotations of the API interfaces, and Routes fills the handler map. serve then decrypts a
 * request body, wraps it in a Call along with the caller that the Authorization token picks, and
 * runs the handler while holding the store's monitor. It sends the answer back as encrypted JSON.
 * GET requests under /files/ and /pay/ are served apart from this path. start builds one instance
 * per JVM.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Stand-in for the app's server (not the real service): an HTTP server on 127.0.0.1 that answers every path the
 * app's API interfaces declare, matched as the exact strings written there. It speaks the app's wire format:
 * request bodies AES-encrypted with ToastUtils.getAesKey() (multipart uploads in the clear), every 200 answer a
 * ResponseBean serialised with Gson under the beans' own @SerializedName keys, then AES-encrypted. The answers
 * come from the state in {@link Store}, seeded from seed.json; the routes are in {@link Routes}.
 */
public class Server {
    private static String url;
    static final Gson GSON = new Gson();
    final Store store;
    final Map<String, Method> declared = new LinkedHashMap<>();
    final Map<String, Routes.Handler> routes = new HashMap<>();

    Server(Store store) {
        this.store = store;
        for (Class<?> api : Routes.APIS) {
            for (Method m : api.getMethods()) {
                POST post = m.getAnnotation(POST.class);
                if (post != null) {
                    declared.putIfAbsent(post.value(), m);
                }
            }
        }
        new Routes(this).register();
        for (String path : declared.keySet()) {
            if (!routes.containsKey(path)) {
                System.err.println("server stand-in: no route yet for " + declared.get(path));
            }
        }
    }

    /**
     * Starts the stand-in once on 127.0.0.1 and returns its base URL (ending in /): on the port that tinkme.baseUrl
     * names when it points at 127.0.0.1 (the tests' listener reserves one), else on a free port.
     */
    public static synchronized String start() {
        if (url == null) {
            String set = System.getProperty("tinkme.baseUrl", "");
            int port = set.startsWith("http://127.0.0.1:") ? Integer.parseInt(set.replaceAll("^http://127\\.0\\.0\\.1:(\\d+).*$", "$1")) : 0;
            try {
                Server server = new Server(Store.seeded());
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                http.createContext("/", server::serve);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "server-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            } catch (java.net.BindException e) {
                url = set;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /** Registers the handler under the path that the interface method declares. */
    void route(Class<?> api, String method, Routes.Handler handler) {
        for (Method m : api.getMethods()) {
            if (m.getName().equals(method) && m.getAnnotation(POST.class) != null) {
                routes.put(m.getAnnotation(POST.class).value(), handler);
                return;
            }
        }
        System.err.println("server stand-in: " + api.getSimpleName() + "." + method + " declares no path");
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] raw = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] file = store.file(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/pay/")) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, payPage(path.substring("/pay/".length())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Routes.Handler handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = type != null && type.contains("multipart/form-data");
            Call call = new Call(this, declared.get(path), multipart ? raw : crypt(Cipher.DECRYPT_MODE, raw), multipart ? type : null,
                    store.byToken(ex.getRequestHeaders().getFirst("Authorization")));
            ResponseBean<Object> answer = new ResponseBean<>();
            synchronized (store) {
                try {
                    answer.data = handler.handle(call);
                    answer.message = "success";
                } catch (Fail f) {
                    answer.count = f.code;
                    answer.message = f.getMessage();
                }
            }
            send(ex, 200, crypt(Cipher.ENCRYPT_MODE, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The web payment page that an order's payment URL opens: a plain stand-in for the payment provider, which shows
     * the order and takes no payment, so the order stays as it is (unpaid).
     */
    String payPage(String orderNo) {
        synchronized (store) {
            for (Store.Order o : store.orders) {
                if (o.no.equals(orderNo)) {
                    for (Store.Product p : store.seed.products) {
                        if (p.id.equals(o.product)) {
                            return "<html><body><h3>Order " + o.no + "</h3><p>" + p.title + ": $" + p.price + "</p><p>Status: "
                                    + o.state + "</p><p>Payment provider stand-in: no payment is taken here.</p></body></html>";
                        }
                    }
                }
            }
        }
        return "<html><body><p>No such order</p></body></html>";
    }

    static byte[] crypt(int mode, byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(ToastUtils.getAesKey().getBytes(StandardCharsets.US_ASCII), "AES"));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An answer with a code other than 0 (1: not signed in). */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its body read as the declared type (or another request class), its caller, its multipart parts. */
    static class Call {
        final Server server;
        final Method method;
        final byte[] body;
        final String multipartType;
        final Store.User me;

        Call(Server server, Method method, byte[] body, String multipartType, Store.User me) {
            this.server = server;
            this.method = method;
            this.body = body;
            this.multipartType = multipartType;
            this.me = me;
        }

        /** The body as the @Body type that the first interface declaring the path names. */
        @SuppressWarnings("unchecked")
        <T> T body() {
            Annotation[][] annotations = method.getParameterAnnotations();
            Type[] types = method.getGenericParameterTypes();
            for (int i = 0; i < types.length; i++) {
                for (Annotation a : annotations[i]) {
                    if (a instanceof Body) {
                        return (T) as(types[i]);
                    }
                }
            }
            return null;
        }

        /** The body read as the given request class. */
        <T> T as(Type type) {
            return GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        /** The signed-in caller, or code 1. */
        Store.User user() {
            if (me == null) {
                throw new Fail(1, "not signed in");
            }
            return me;
        }

        /** The parts of a multipart/form-data body: name to bytes. */
        Map<String, byte[]> parts() {
            return parts(body, "--" + multipartType.substring(multipartType.indexOf("boundary=") + 9));
        }

        /** The parts of a multipart body whose boundary line is given: name to bytes. */
        static Map<String, byte[]> parts(byte[] body, String boundary) {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }
}
