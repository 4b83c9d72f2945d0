// Stand-in for the Bukkit API 1.12.2 (org.bukkit.entity.Entity): an entity in the world, by its type and id.
package org.bukkit.entity;

import java.util.UUID;

public class Entity {
    private final EntityType type;
    private final UUID uuid;

    public Entity(EntityType type, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    public EntityType getType() {
        return this.type;
    }

    public UUID getUniqueId() {
        return this.uuid;
    }
}
