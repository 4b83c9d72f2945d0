// Stand-in for the Bukkit API 1.12.2 (org.bukkit.plugin.PluginManager): plug-ins by name and the @EventHandler methods of listeners;
// addPlugin and unregisterEvents are the host's part.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        this.plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return this.plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                this.handlers.add(new Object[]{listener, method});
            }
        }
    }

    public void unregisterEvents(Listener listener) {
        this.handlers.removeIf(handler -> handler[0] == listener);
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, ignoring EventPriority, which Bukkit sorts by.
        for (Object[] handler : new ArrayList<>(this.handlers)) {
            Method method = (Method) handler[1];
            boolean skip = method.getAnnotation(EventHandler.class).ignoreCancelled() && event.isCancelled();
            if (!skip && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A throwing handler stops the event here; Bukkit logs the error and goes on
                    // to the next handler.
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }
}
