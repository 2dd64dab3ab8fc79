/*
 * Shared holder of a single Provider reference, which is null until a caller sets the public
 * field.
 */
package app.core;

public class ProviderRegistry {
    public Provider provider;

    public static class InstanceHolder {
        public static ProviderRegistry instance = new ProviderRegistry();
    }

    public static ProviderRegistry getInstance() {
        // The holder class is initialized on first access, so the JVM creates exactly one registry
        // without explicit locking.
        return InstanceHolder.instance;
    }

    public Provider getProvider() {
        return this.provider;
    }
}
