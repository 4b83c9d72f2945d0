// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.battles.controller.BattleControllerBase): a battle, running or ended.
package com.pixelmonmod.pixelmon.battles.controller;

public class BattleControllerBase {
    public boolean battleEnded;
}
