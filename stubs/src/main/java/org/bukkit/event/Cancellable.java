// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.Cancellable).
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
