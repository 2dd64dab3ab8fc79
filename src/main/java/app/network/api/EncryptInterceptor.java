/*
 * Interceptor that encrypts request bodies. It writes the outgoing body to a buffer and, unless
 * its content type contains multipart/form-data, AES-encrypts it with the same ECB/PKCS5 key
 * source as DecryptInterceptor. The encrypted bytes are sent as an application/json body.
 * Multipart requests go out unchanged. The plaintext is logged in both cases before the request
 * continues down the chain.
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
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

public class EncryptInterceptor implements z {

    public EncryptInterceptor(NetworkConfig networkConfig) {
    }

    @Override
    public j0 a(z.a chain) throws IOException {
        e0 request = chain.b();

        boolean isFormData = false;
        // Every request passing through must carry a body in e, since contentType and writeTo are
        // called on it directly.
        MediaType type = request.e.contentType();
        if (type != null && type.toString().contains("multipart/form-data")) {
            isFormData = true;
        }

        RequestBody body = request.e;
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The body is read as UTF-8 text and re-encoded with the platform default charset. For
        // multipart requests these bytes are used only for the log below.
        byte[] bytes = buffer.readUtf8().getBytes();

        if (!isFormData) {
            String key = ToastUtils.getAesKey();
            byte[] encryptBytes;
            try {
                SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                encryptBytes = cipher.doFinal(bytes);
            } catch (Exception e) {
                Log.e("MiloSecretUtil", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "exception");
                encryptBytes = null;
            }
            RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), encryptBytes);

            HttpUrl url = request.b.newBuilder().build();
            e0.a builder = new e0.a(request);
            // The method string is always "POST" here, whatever the original request used. The URL
            // is copied from the original unchanged.
            builder.d("POST", requestBody);
            builder.f(url);
            request = builder.b();
        }

        // Logs the plaintext bytes, not the encrypted ones, alongside request.b taken after any
        // rebuild.
        h.l.a.q.d.a("okHTTP", new StringBuilder().append("{\"params\":\"").append(request.b.toString()).append("\",\"request\":").append(new String(bytes)).append("}").toString());

        return chain.a(request);
    }
}
