/*
 * Callback for a request that produces text: either a result string or an error message.
 */
package app.net.http;

public interface StringCallback
{
    void onSuccess(String result);
    void onFailure(String error);
}
