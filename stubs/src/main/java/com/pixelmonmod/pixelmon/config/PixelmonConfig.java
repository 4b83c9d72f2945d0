// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.config.PixelmonConfig).
package com.pixelmonmod.pixelmon.config;

public class PixelmonConfig {
    public static int maxLevel = 100;
}
