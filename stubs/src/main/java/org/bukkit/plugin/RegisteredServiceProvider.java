// Stand-in for the Bukkit API 1.12.2 (org.bukkit.plugin.RegisteredServiceProvider).
package org.bukkit.plugin;

/**
 * Holds no plugin or priority.
 */
public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return this.provider;
    }
}
