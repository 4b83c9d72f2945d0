// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagCompound, MCP names): a tag of named values.
package net.minecraft.nbt;

import java.util.HashMap;

/**
 * Minecraft's NBTTagCompound is no Map; this stub is a HashMap.
 */
public class NBTTagCompound extends HashMap<String, Object> {

    public void setString(String key, String value) {
        this.put(key, value);
    }

    public String getString(String key) {
        Object value = this.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setInt(String key, int value) {
        this.put(key, value);
    }

    public int getInt(String key) {
        Object value = this.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean hasKey(String key) {
        return this.containsKey(key);
    }
}
