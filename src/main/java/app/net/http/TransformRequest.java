/*
 * Holds the URL, content, key and result callback for one transform request; all fields are public
 * and can be changed.
 */
package app.net.http;

public class TransformRequest
{
    public String url;
    public String content;
    public String key;
    public StringCallback callback;

    public TransformRequest(String url, String content, String key, StringCallback callback) {
        this.url = url;
        this.content = content;
        this.key = key;
        this.callback = callback;
    }
}
