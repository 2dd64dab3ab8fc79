/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package app.core;

public interface Dispatcher {
}
