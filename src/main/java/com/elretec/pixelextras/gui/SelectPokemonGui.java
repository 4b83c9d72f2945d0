/*
 * Shows the first menu of card use, a view of the player's party built from
 * gui/select_pokemon.yml. Each item with an action stands for one party slot. An empty slot shows
 * the pokemon_status.air item. A filled slot shows the Pokémon's sprite, named from
 * pokemon_status.info with its species name and star rank. Either item is tagged in NBT with
 * SelectPokemon set to the slot number. Items without an action are plain decoration. Clicking a
 * tagged item opens SelectActionTypeGui for that slot with the same card type, and that menu
 * checks the slot again.
 */
package com.elretec.pixelextras.gui;

import com.elretec.blank038api.Blank038API;
import com.elretec.blank038api.util.common.CommonUtil;
import com.elretec.blank038api.util.inventory.GuiModel;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.api.enums.CardActionEnum;
import com.elretec.pokemonapi.api.pokemon.PokemonUtil;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.io.File;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SelectPokemonGui {

    public static void open(Player player, CardActionEnum type) {
        File file = new File(Main.getInstance().getDataFolder() + "/gui/", "select_pokemon.yml");
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        GuiModel model = new GuiModel(data.getString("title"), data.getInt("size"));
        model.registerListener(Main.getInstance());
        model.setCloseRemove(true);
        if (data.contains("items")) {
            // The party is read once, only when items are configured, so the menu shows the party
            // as it was when it opened.
            PlayerPartyStorage storage = Pixelmon.storageManager.getParty(player.getUniqueId());
            for (String key : data.getConfigurationSection("items").getKeys(false)) {
                ConfigurationSection section = data.getConfigurationSection("items." + key);
                ItemStack itemStack;
                if (section.contains("action")) {
                    // Here action is a party slot index, not a stat; a non-numeric value gives 0,
                    // the first slot.
                    int slot = section.getInt("action");
                    Pokemon pokemon = storage.get(slot);
                    if (pokemon == null) {
                        // Empty slots are tagged too, so clicking one opens the next menu, which
                        // closes again because the slot holds no Pokémon.
                        itemStack = new ItemStack(Material.valueOf(data.getString("pokemon_status.air.type")), data.getInt("pokemon_status.air.amount"), (short) data.getInt("pokemon_status.air.data"));
                        ItemMeta meta = itemStack.getItemMeta();
                        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', data.getString("pokemon_status.air.name")));
                        List<String> lore = data.getStringList("pokemon_status.air.lore");
                        lore.replaceAll(l -> ChatColor.translateAlternateColorCodes('&', l));
                        meta.setLore(lore);
                        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                        itemStack.setItemMeta(meta);
                    } else {
                        // The star rank is looked up by species constant name, and %star% gets
                        // that rank's display name.
                        int star = Main.getInstance().getPokeStarApi().getPokemonStar(pokemon.getSpecies().name());
                        itemStack = Blank038API.getPokemonAPI().getSpriteHelper().getSpriteItem(pokemon);
                        ItemMeta meta = itemStack.getItemMeta();
                        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', data.getString("pokemon_status.info.name").replace("%pokemon%", PokemonUtil.getPokemonName(pokemon.getSpecies())).replace("%star%", Main.getInstance().getPokeStarApi().getPokeShowName(star))));
                        List<String> lore = data.getStringList("pokemon_status.info.lore");
                        // Info lore only has colour codes translated; no placeholders are filled
                        // in it.
                        lore.replaceAll(l -> ChatColor.translateAlternateColorCodes('&', l));
                        meta.setLore(lore);
                        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                        itemStack.setItemMeta(meta);
                    }
                    // 写入 NBT 标记
                    net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
                    assert nbtTagCompound != null;
                    // The tag is written after either branch has built the item, so both the empty
                    // item and the info item carry the slot number.
                    nbtTagCompound.setInt("SelectPokemon", slot);
                    nmsItem.setTag(nbtTagCompound);
                    itemStack = CraftItemStack.asBukkitCopy(nmsItem);
                } else {
                    itemStack = new ItemStack(Material.valueOf(section.getString("type")), section.getInt("amount"), (short) section.getInt("data"));
                    ItemMeta meta = itemStack.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', section.getString("name")));
                    List<String> lore = section.getStringList("lore");
                    lore.replaceAll(l -> ChatColor.translateAlternateColorCodes('&', l));
                    meta.setLore(lore);
                    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                    itemStack.setItemMeta(meta);
                }
                for (int i : CommonUtil.formatSlots(section.getString("slot"))) {
                    model.setItem(i, itemStack);
                }
            }
        }
        model.execute(e -> {
            // Every click is cancelled so no sprite or decoration can be taken; only clicks on the
            // menu's own inventory count.
            e.setCancelled(true);
            if (e.getClickedInventory() == e.getInventory()) {
                ItemStack itemStack = e.getCurrentItem();
                if (itemStack == null || itemStack.getType() == Material.AIR) {
                    return;
                }
                net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);
                NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
                if (nbtTagCompound == null) {
                    return;
                }
                if (nbtTagCompound.hasKey("SelectPokemon")) {
                    // The slot number is passed on only through the item's NBT, together with the
                    // card type this menu was opened with.
                    SelectActionTypeGui.open((Player) e.getWhoClicked(), nbtTagCompound.getInt("SelectPokemon"), type);
                }
            }
        });
        model.openInventory(player);
    }
}
