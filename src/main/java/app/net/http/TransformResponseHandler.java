/*
 * Turns an OkHttp reply into a StringCallback outcome. For a successful HTTP status, the body is
 * read fully and parsed as a JSON array, and the first string of each entry in its first element
 * is joined into one result for onSuccess. A parse error, a non-success status or a transport
 * IOException becomes onFailure with the prefix "failed:". Every callback use checks for null, so
 * a request without a callback ends silently.
 */
package app.net.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;

public class TransformResponseHandler implements Callback {

    public final TransformRequest request;

    public TransformResponseHandler(TransformRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful covers status codes 200 to 299.
        if (response.isSuccessful()) {
            try {
                InputStream in = response.body().source().inputStream();
                String body = null;
                try{
                    // Copies the stream into memory in 1024-byte chunks until read returns -1.
                    ByteArrayOutputStream baos=new ByteArrayOutputStream();
                    byte[] buffer=new byte[1024];
                    int len;
                    while((len=in.read(buffer))!=-1){
                        baos.write(buffer,0,len);
                    }
                    baos.close();
                    in.close();
                    byte[] result = baos.toByteArray();
                    // Decodes with the platform default charset. If reading throws, body stays
                    // null, the parse below throws into the outer catch, and onFailure fires.
                    body = new String(result);
                } catch (Exception ignored) {
                }

                // 拼接第一个数组中每一项的首个字符串
                JSONArray jb_result = new JSONArray(body).getJSONArray(0);
                // Example: the body [[["Hel","a"],["lo","b"]],null] gives two entries and the
                // result "Hello".
                String trans_result = "";
                for (int i = 0; i < jb_result.length(); i++) {
                    // An entry that is not an array, or that has no string at index 0, throws into
                    // the catch below.
                    trans_result += jb_result.getJSONArray(i).getString(0);
                }
                if (request.callback != null) {
                    request.callback.onSuccess(trans_result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (request.callback != null) {
                    // A null or empty exception message is reported as "failed:exception".
                    request.callback.onFailure("failed:" + (TextUtils.isEmpty(e.getMessage()) ? "exception" : e.getMessage()));
                }
            }
        } else {
            if (request.callback != null) {
                // Non-success statuses report the HTTP reason phrase after the prefix.
                request.callback.onFailure("failed:" + response.message());
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (request.callback != null) {
            request.callback.onFailure("failed:" + (TextUtils.isEmpty(e.getMessage()) ? "exception" : e.getMessage()));
        }
    }
}
