// Stand-in for the Bukkit API 1.12.2 (org.bukkit.entity.EntityType), with CatServer's name for a Pixelmon entity.
package org.bukkit.entity;

public enum EntityType {
    PIXELMON_PIXELMON
}
