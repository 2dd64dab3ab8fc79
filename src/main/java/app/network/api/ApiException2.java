/*
 * Checked exception that pairs a cause with the code and message ApiSubscriber reports.
 */
package app.network.api;

public class ApiException2 extends Exception {

    public int code;
    public String message;

    public ApiException2(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
