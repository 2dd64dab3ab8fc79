package app.core;

/**
 * Empty interface; it declares no methods, so it serves only as a type.
 */
public interface Provider {
}
