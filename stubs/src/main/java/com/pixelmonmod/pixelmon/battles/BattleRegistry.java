// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.battles.BattleRegistry): the battle of each player;
// registerBattle is the host's part, as when a battle starts.
package com.pixelmonmod.pixelmon.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleControllerBase;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

public class BattleRegistry {
    private static final Map<EntityPlayerMP, BattleControllerBase> BATTLES = new HashMap<>();

    public static BattleControllerBase registerBattle(EntityPlayerMP player) {
        BattleControllerBase battle = new BattleControllerBase();
        BATTLES.put(player, battle);
        return battle;
    }

    public static BattleControllerBase getBattle(EntityPlayerMP player) {
        return BATTLES.get(player);
    }
}
