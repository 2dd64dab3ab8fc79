package app.chat.main.helper.sender;

import org.json.JSONObject;

import java.io.IOException;

import app.net.http.StringCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Translates an outgoing chat text into the peer's language through the translation service
 * before the message is sent. The service's base URL is the system property
 * "tinkme.translate.url" (README); without it, or on any error, the callback's onFailure is called
 * and the chat sends the text untranslated. Callbacks arrive on OkHttp's thread.
 */
public class MessageSender {
    public static final String URL_PROPERTY = "tinkme.translate.url";

    private static final MessageSender INSTANCE = new MessageSender();

    public final OkHttpClient client = new OkHttpClient();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public void send(String targetLanguage, String text, final StringCallback callback) {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            callback.onFailure("no translation service set");
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("q", text)
                .add("target", targetLanguage == null ? "" : targetLanguage)
                .build();
        Request request = new Request.Builder().url(base + "/translate").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        callback.onFailure("translation failed: " + response.code());
                        return;
                    }
                    callback.onSuccess(new JSONObject(json).getString("translatedText"));
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
