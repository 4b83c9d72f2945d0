// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.Event); holds the cancel state for the events that are Cancellable.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * unlike Bukkit, whose Event holds no cancel state, every event here can be cancelled,
     * Cancellable or not.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
