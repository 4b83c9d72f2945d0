/*
 * Keeps PlayerData.USER_DATA in step with who is online, keyed by player name: a join puts a new
 * PlayerData for that name, replacing any entry already there, and a quit takes the entry out and
 * saves it.
 */
package com.elretec.pixelextras.listener;

import com.elretec.pixelextras.data.PlayerData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        String name = e.getPlayer().getName();
        PlayerData.USER_DATA.put(name, new PlayerData(name));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        PlayerData data = PlayerData.USER_DATA.remove(e.getPlayer().getName());
        // A quit with no entry under that name saves nothing.
        if (data != null) {
            data.save();
        }
    }
}
