// Stand-in for the maker's licence client (com.elretec.blank038api.util.custom.AuthClient): it always refuses the key, says so on
// the console and never calls the callback. No network.
package com.elretec.blank038api.util.custom;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class AuthClient {
    private final Plugin plugin;

    public AuthClient(Plugin plugin, String host, int port, String key, String url, Consumer<String> callback) {
        this.plugin = plugin;
    }

    public void sendAuthPacket() {
        Bukkit.getConsoleSender().sendMessage("[" + this.plugin.getName() + "] 授权验证失败: 授权服务器拒绝了此密钥");
    }
}
