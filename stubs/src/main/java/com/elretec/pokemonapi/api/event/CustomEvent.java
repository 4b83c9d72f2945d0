// Stand-in, a small working replacement, for the maker's PokemonAPI plug-in (com.elretec.pokemonapi.api.event.CustomEvent): a named, cancellable Bukkit event
// that other plug-ins fire with their arguments.
package com.elretec.pokemonapi.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class CustomEvent extends PlayerEvent implements Cancellable {
    private final String name;
    private final Object args;

    public CustomEvent(Player player, String name, Object args) {
        super(player);
        this.name = name;
        this.args = args;
    }

    public String getCustomEventName() {
        return this.name;
    }

    public Object getArgs() {
        return this.args;
    }
}
