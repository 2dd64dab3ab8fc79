/*
 * Empty configuration type; the interceptors accept it in their constructors, and HttpClientHolder
 * passes null.
 */
package app.network.api;

public class NetworkConfig {
}
