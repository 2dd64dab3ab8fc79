/*
 * Interceptor that decrypts response bodies. When the response's d_3 value is 200, it reads the
 * whole body and AES-decrypts it in ECB mode with PKCS5 padding, using the key text from
 * ToastUtils.getAesKey. It then logs the URL with the plaintext and returns a copy of the response
 * carrying the decrypted bytes. Every other d_3 value passes through unchanged. All throwables,
 * checked ones included, leave through rethrow unchanged, because the overridden method declares
 * no checked exceptions.
 */
package app.network.api;

import android.text.TextUtils;
import android.util.Log;

import app.im.bootstrap.ToastUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import n.e0;
import n.j0;
import n.z;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;
import okio.Buffer;
import okio.BufferedSource;

public class DecryptInterceptor implements z {

    public DecryptInterceptor(NetworkConfig networkConfig) {
    }

    @Override
    public j0 a(z.a chain) {
        try {
            e0 request = chain.b();
            j0 response = chain.a(request);

            // Only exactly 200 is decrypted; other values, including other 2xx codes, fall through
            // to the unchanged return at the end.
            if (response.d_3 == 200) {
                MediaType contentType = response.g.contentType();
                ResponseBody body = response.g;
                long contentLength = body.contentLength();
                // readByteArray buffers the whole body into one array, so a declared length above
                // Integer.MAX_VALUE is refused before reading. A length of -1 (unknown) passes
                // this check.
                if (contentLength > Integer.MAX_VALUE) {
                    throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                }
                BufferedSource source = body.source();
                byte[] bytes;
                try {
                    bytes = source.readByteArray();
                } catch (Throwable t) {
                    ToastUtils.closeFinally(source, t);
                    throw t;
                }
                byte[] plainText = null;
                // Closes the source after a successful read, with no pending failure.
                ToastUtils.closeFinally(source, null);
                int len = bytes.length;
                // A known length that differs from the bytes read fails here instead of decrypting
                // a truncated body. For example, a length of 64 with 60 bytes read throws. A
                // length of -1 skips the comparison.
                if ((contentLength != -1) && (contentLength != len)) {
                    throw new IOException("Content-Length (" + contentLength + ") and stream length (" + len + ") disagree");
                }

                String key = ToastUtils.getAesKey();
                try {
                    // The key text is encoded as US-ASCII. Cipher.init rejects it unless it yields
                    // 16, 24 or 32 bytes. doFinal rejects a body whose length is not a multiple of
                    // 16 (a 60-byte body, for example) or whose padding is invalid. All of these
                    // failures land in the catch below.
                    SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES");
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, spec);
                    plainText = cipher.doFinal(bytes);
                } catch (Exception e) {
                    Log.e("MiloSecretUtil", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "exception");
                    // Cipher failures are logged and wrapped in an IOException, so a body that
                    // cannot be decrypted fails the call instead of passing the encrypted bytes
                    // on.
                    throw new IOException("Cannot decrypt response body", e);
                }
                // Logs one JSON-shaped line holding request.b and the plaintext, decoded with the
                // platform default charset.
                h.l.a.q.d.a("okHTTP", new StringBuilder().append("{\"url\":\"").append(request.b.toString()).append("\",\"response\":").append(new String(plainText)).append("}").toString());

                // rebuild the response around the decrypted body
                e0 originalRequest = response.a_4;
                Protocol protocol = response.b;
                int code = response.d_3;
                String message = response.c;
                Handshake handshake = response.e;
                Headers.Builder headers = response.f.newBuilder();
                j0 networkResponse = response.h_3;
                j0 cacheResponse = response.i;
                j0 priorResponse = response.j;
                long sentAtMillis = response.k;
                long receivedAtMillis = response.l_4;
                Exchange exchange = response.m;
                // The new body holds exactly the plaintext, so its length is plainText.length, not
                // the encrypted length. The content type is carried over from the encrypted body.
                Buffer buffer = new Buffer();
                buffer.write(plainText);
                ResponseBody newBody = ResponseBody.create(contentType, plainText.length, buffer);
                // Rejects a negative code or a missing originalRequest, protocol or message before
                // constructing the copy.
                if (code < 0) {
                    throw new IllegalStateException("code < 0: " + code);
                }
                if (originalRequest == null) {
                    throw new IllegalStateException("request == null");
                }
                if (protocol == null) {
                    throw new IllegalStateException("protocol == null");
                }
                if (message == null) {
                    throw new IllegalStateException("message == null");
                }
                Headers builtHeaders = headers.build();
                // Every value except the body is passed through from the original response:
                // headers, handshake, linked responses, timestamps and exchange.
                return new j0(originalRequest, protocol, message, code, handshake, builtHeaders, newBody,
                        networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
            }
            return response;
        } catch (Throwable thrown) {
            // Routing through rethrow lets a checked IOException escape this method with its
            // original type intact rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them, as the interface method does not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original object unchanged. The
        // RuntimeException return type exists only so callers can write "throw rethrow(...)".
        throw (T) thrown;
    }
}
