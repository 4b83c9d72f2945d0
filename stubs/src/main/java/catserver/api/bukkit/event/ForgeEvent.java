// Stand-in for CatServer's API (catserver.api.bukkit.event.ForgeEvent): the Bukkit event that carries a Forge event.
package catserver.api.bukkit.event;

import org.bukkit.event.Event;

public class ForgeEvent extends Event {
    private final net.minecraftforge.fml.common.eventhandler.Event forgeEvent;

    public ForgeEvent(net.minecraftforge.fml.common.eventhandler.Event forgeEvent) {
        this.forgeEvent = forgeEvent;
    }

    public net.minecraftforge.fml.common.eventhandler.Event getForgeEvent() {
        return this.forgeEvent;
    }
}
