/*
 * Shows a player the time-limited Pokémon recorded for them and lets them pay to claim expired
 * ones. For players with an entry in PlayerData.USER_DATA, onCommand schedules open as a task.
 * open keeps only the player's limit keys that still exist in GivePokeCommand.times, builds one
 * sprite item per entry for the requested page and tags each item with its key in NBT. A click
 * reads that tag back and checks the entry again. If the entry's points are positive and its end
 * time has passed, the click charges the price, adds the Pokémon to the party and removes the
 * entry.
 */
package com.elretec.pixelextras.command.args;

import com.elretec.blank038api.Blank038API;
import com.elretec.blank038api.util.inventory.GuiModel;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.api.hook.MoneyAPI;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.data.ConfigData;
import com.elretec.pixelextras.data.LimitPokemon;
import com.elretec.pixelextras.data.PlayerData;
import com.elretec.pokemonapi.api.pokemon.PokemonUtil;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class XuFeiCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Senders that are not players, and players without stored data, get no reply.
        if (commandSender instanceof Player && PlayerData.USER_DATA.containsKey(commandSender.getName())) {
            Player player = (Player) commandSender;
            player.sendMessage(ConfigData.prefix + "§f正在获取信息, 请稍等.");
            Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                this.open(player, 1);
            });
        }
        return true;
    }

    private void open(Player player, int page) {
        GivePokeCommand command = BaseCommand.get(GivePokeCommand.class);
        FileConfiguration data = ConfigData.guiConfiguration;
        HashMap<String, LimitPokemon> maps = new HashMap<>();
        // Keys missing from command.times are left out. Items appear in HashMap iteration order,
        // not the stored order.
        for (String key : PlayerData.USER_DATA.get(player.getName()).getLimitPokemons()) {
            if (command.times.containsKey(key)) {
                maps.put(key, command.times.get(key));
            }
        }
        String[] keys = maps.keySet().toArray(new String[0]);
        List<Integer> slots = data.getIntegerList("slots");
        // max is the page count rounded up: 10 entries over 7 slots gives 1 + 1 = 2 pages. With no
        // entries max is 0, so page 1 returns without opening a GUI.
        int max = maps.size() / slots.size() + (maps.size() % slots.size() > 0 ? 1 : 0);
        if (page > max) {
            return;
        }
        // start is the first entry index of the page. On page 2 with 7 slots it starts at 7; with
        // 10 entries, entries 7 to 9 fill slots.get(0) to slots.get(2).
        int start = slots.size() * page - slots.size();
        HashMap<Integer, ItemStack> items = new HashMap<>();
        // i and start both advance on every pass, including skipped ones, so an entry whose
        // Pokémon cannot be loaded leaves its GUI slot empty.
        for (int i = 0; start < slots.size() * page && start < maps.size(); ++i) {
            Pokemon pokemon = command.getPokemon(keys[start]);
            if (pokemon == null) {
                ++start;
                continue;
            }
            LimitPokemon limitPokemon = maps.get(keys[start]);
            long time = limitPokemon.getEndTime();
            SimpleDateFormat sdf = new SimpleDateFormat(data.getString("lang.time"));
            Date date = new Date(time);
            int price = limitPokemon.getPoints();
            // A null pay type shows a fixed not-renewable label; any other type is mapped by
            // getPayFormat. A price of 0 fills %price% with an empty string.
            String payType = limitPokemon.getPayType() == null ? "不可续费" : this.getPayFormat(limitPokemon.getPayType(), data).replace("&", "§");
            ItemStack sprite = Blank038API.getPokemonAPI().getSpriteHelper().getSpriteItem(pokemon);
            ItemMeta itemMeta = sprite.getItemMeta();
            itemMeta.setDisplayName(data.getString("info.name").replace("&", "§").replace("%pokemon%", PokemonUtil.getPokemonName(pokemon.getSpecies())));
            List<String> loreList = new ArrayList<>();
            for (String lore : Blank038API.getPokemonAPI().getStatsHelper().format(pokemon, data.getStringList("info.lore"))) {
                loreList.add(lore.replace("%time%", sdf.format(date)).replace("%price%", String.valueOf(price == 0 ? "" : price))
                        .replace("%vault%", payType));
            }
            itemMeta.setLore(loreList);
            sprite.setItemMeta(itemMeta);
            // 写入限定标记, 点击时据此找回条目
            net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(sprite);
            // The tag is set on an NMS copy, which is then converted back to a Bukkit stack, so
            // LimitKey stays in the item and can be read from the clicked copy in the handler.
            NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
            assert nbtTagCompound != null;
            nbtTagCompound.setString("LimitKey", keys[start]);
            nmsItem.setTag(nbtTagCompound);
            sprite = CraftItemStack.asBukkitCopy(nmsItem);
            items.put(slots.get(i), sprite);
            ++start;
        }
        GuiModel guiModel = new GuiModel(data.getString("title"), data.getInt("size"));
        guiModel.registerListener(Main.getInstance());
        guiModel.setCloseRemove(true);
        guiModel.setItem(items);
        guiModel.execute(e -> {
            // Every click is cancelled. Only clicks in the GUI's own inventory on an item with a
            // LimitKey tag go further.
            e.setCancelled(true);
            if (e.getClickedInventory() == e.getInventory()) {
                ItemStack itemStack = e.getCurrentItem();
                if (itemStack == null) {
                    return;
                }
                net.minecraft.server.v1_12_R1.ItemStack clickedNms = CraftItemStack.asNMSCopy(itemStack);
                NBTTagCompound clickedTag = clickedNms.hasTag() ? clickedNms.getTag() : new NBTTagCompound();
                if (clickedTag == null || !clickedTag.hasKey("LimitKey")) {
                    return;
                }
                Player clicker = (Player) e.getWhoClicked();
                String limitKey = clickedTag.getString("LimitKey");
                // The entry is looked up again at click time because it may have been claimed or
                // removed since the GUI was built.
                if (!command.times.containsKey(limitKey)) {
                    clicker.sendMessage(ConfigData.prefix + ConfigData.guiConfiguration.getString("lang.not-exist").replace("&", "§"));
                    return;
                }
                LimitPokemon limit = command.times.get(limitKey);
                // Only positive points allow renewal; zero or less sends lang.cant. Claiming is
                // refused while the current time is still before the end time.
                if (limit.getPoints() > 0) {
                    if (System.currentTimeMillis() < limit.getEndTime()) {
                        clicker.sendMessage(ConfigData.prefix + ConfigData.guiConfiguration.getString("lang.not-limit").replace("&", "§"));
                        return;
                    }
                    // The balance is checked before the price is taken. The Pokémon loaded by the
                    // entry's UID is added to the party, and the entry is removed so a later click
                    // finds nothing.
                    if (MoneyAPI.balance(clicker, limit.getPayType(), limit.getPoints())) {
                        MoneyAPI.take(clicker, limit.getPayType(), limit.getPoints());
                        PlayerPartyStorage storage = Pixelmon.storageManager.getParty(clicker.getUniqueId());
                        storage.add(command.getPokemon(limit.getUID()));
                        command.removePokemon(limitKey);
                        clicker.sendMessage(ConfigData.prefix + ConfigData.guiConfiguration.getString("lang.success")
                                .replace("%price%", String.valueOf(limit.getPoints())).replace("%format_type%", this.getPayFormat(limit.getPayType(), ConfigData.guiConfiguration)).replace("&", "§"));
                        clicker.closeInventory();
                    } else {
                        clicker.sendMessage(ConfigData.prefix + ConfigData.guiConfiguration.getString("lang.lack").replace("%format_type%", this.getPayFormat(limit.getPayType(), ConfigData.guiConfiguration)).replace("&", "§"));
                    }
                } else {
                    clicker.sendMessage(ConfigData.prefix + ConfigData.guiConfiguration.getString("lang.cant").replace("&", "§"));
                }
            }
        });
        guiModel.openInventory(player);
    }

    /**
     * Maps the pay types Vault, PlayerPoints and Deny to their display labels under lang.economy.
     * Any other type is returned unchanged.
     */
    private String getPayFormat(String payType, FileConfiguration data) {
        switch (payType) {
            case "Vault":
                return data.getString("lang.economy.Vault");
            case "PlayerPoints":
                return data.getString("lang.economy.PlayerPoints");
            case "Deny":
                return data.getString("lang.economy.Deny");
            default:
                break;
        }
        return payType;
    }
}
