// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.eventhandler.Event).
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Forge throws for events not marked cancelable; this stub never checks.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
