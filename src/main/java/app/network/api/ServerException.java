/*
 * Unchecked error whose code and message ApiSubscriber forwards to onFailure unchanged.
 */
package app.network.api;

public class ServerException extends RuntimeException {
    public int code;
    public String message;
}
