// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.FMLCommonHandler).
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;

public final class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final MinecraftServer server = new MinecraftServer();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /**
     * always a server here, unlike Forge, which gives null while no server is running.
     */
    public MinecraftServer getMinecraftServerInstance() {
        return this.server;
    }
}
