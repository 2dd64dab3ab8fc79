/*
 * Wraps one shared OkHttpClient in a process-wide instance, so every translation reuses the same
 * client. Each send reads the base URL anew, builds a TransformRequest and hands the reply to
 * TransformResponseHandler, which calls the StringCallback. The property can therefore be set or
 * changed at any time before a send.
 */
package app.chat.main.helper.sender;

import app.net.http.StringCallback;
import app.net.http.TransformRequest;
import app.net.http.TransformResponseHandler;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Translates an outgoing chat text into the peer's language through the translation service
 * before the message is sent: a GET of the service's /translate with the target language (tl) and
 * the text (q), answered as TransformResponseHandler reads it. The service's base URL is the system
 * property "tinkme.translate.url" (README); without it the callback's onFailure is called and the
 * chat sends the text untranslated. Callbacks arrive on OkHttp's thread.
 */
public class MessageSender {
    public static final String URL_PROPERTY = "tinkme.translate.url";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final MessageSender INSTANCE = new MessageSender();

    public final OkHttpClient client = new OkHttpClient();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public void send(String targetLanguage, String text, StringCallback callback) {
        String base = System.getProperty(URL_PROPERTY);
        // HttpUrl.parse returns null for a base that is not a valid http or https URL, so a bad
        // value fails the same way as a missing one.
        HttpUrl url = base == null ? null : HttpUrl.parse(base + "/translate");
        if (url == null) {
            // This failure is reported at once on the calling thread, unlike replies, which come
            // later on OkHttp's thread.
            callback.onFailure("failed:no translation service");
            return;
        }
        TransformRequest request = new TransformRequest(url.toString(), text,
                targetLanguage == null ? "" : targetLanguage, callback);
        // addQueryParameter encodes the values, so text with spaces, & or non-ASCII characters
        // reaches the service intact.
        HttpUrl get = url.newBuilder()
                .addQueryParameter("tl", request.key)
                .addQueryParameter("q", request.content)
                .build();
        client.newCall(new Request.Builder().url(get).build()).enqueue(new TransformResponseHandler(request));
    }
}
