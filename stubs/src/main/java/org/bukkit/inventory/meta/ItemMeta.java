// Stand-in for the Bukkit API 1.12.2 (org.bukkit.inventory.meta.ItemMeta): display name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore = new ArrayList<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public boolean hasDisplayName() {
        return this.displayName != null && !this.displayName.isEmpty();
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        // An empty list when no lore is set; Bukkit returns null then.
        return new ArrayList<>(this.lore);
    }

    public void setLore(List<String> lore) {
        this.lore = new ArrayList<>(lore);
    }

    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta meta = (ItemMeta) super.clone();
            meta.lore = new ArrayList<>(this.lore);
            meta.flags = EnumSet.copyOf(this.flags);
            return meta;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
