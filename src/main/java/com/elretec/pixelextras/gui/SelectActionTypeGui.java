/*
 * Shows the second menu of card use and applies the chosen card to one party Pokémon. open reads
 * gui/select_action_type.yml and builds each configured item. An item with an action names a
 * StatsType; it gets %lang%, %now% and %used% filled with a preview and is tagged in NBT under
 * SelectActionType. The click handler reads that tag, reads the slot again, checks the species
 * blacklist and the stat caps, takes one item from the main hand, then sets the IV to 31 or raises
 * the EV through addEVS. The handler keeps the slot index, so it acts on whatever Pokémon is in
 * that slot at click time.
 */
package com.elretec.pixelextras.gui;

import com.elretec.blank038api.Blank038API;
import com.elretec.blank038api.util.common.CommonUtil;
import com.elretec.blank038api.util.inventory.GuiModel;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.api.enums.CardActionEnum;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.command.args.PokeCardCommand;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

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

public class SelectActionTypeGui {

    /**
     * 进行打开操作
     *
     * @param player 玩家
     * @param slot   队伍位置
     * @param type   操作种类
     */
    public static void open(Player player, int slot, CardActionEnum type) {
        PlayerPartyStorage storage = Pixelmon.storageManager.getParty(player.getUniqueId());
        Pokemon pokemon = storage.get(slot);
        // An empty party slot closes the open inventory instead of showing this menu.
        if (pokemon == null) {
            player.closeInventory();
            return;
        }
        // 计算此宝可梦的 EVS
        int allEVS = 0;
        assert pokemon != null;
        // Adds up every EV to find how much of the 510 total is left for the preview.
        for (int evs : pokemon.getEVs().getArray()) {
            allEVS += evs;
        }

        File file = new File(Main.getInstance().getDataFolder() + "/gui/", "select_action_type.yml");
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        GuiModel model = new GuiModel(data.getString("title"), data.getInt("size"));
        model.registerListener(Main.getInstance());
        model.setCloseRemove(true);
        if (data.contains("items")) {
            for (String key : data.getConfigurationSection("items").getKeys(false)) {
                ConfigurationSection section = data.getConfigurationSection("items." + key);
                ItemStack itemStack;
                if (section.contains("action")) {
                    String action = section.getString("action");
                    // action must be an exact StatsType constant name, or valueOf throws and the
                    // menu is not built.
                    StatsType st = StatsType.valueOf(action);
                    // 汉化的属性
                    String lang = Blank038API.getPokemonAPI().getLang().getString("enum.stat." + st.name().toLowerCase());
                    // 计算最多可增加的 EVS
                    int addEvs = Math.min((510 - allEVS), 252);
                    // 当前
                    int now = type == CardActionEnum.IVS ? pokemon.getIVs().get(st) : pokemon.getEVs().get(st);
                    // 要被增加至
                    int last = type == CardActionEnum.IVS ? Math.min(now + 31, 31) : Math.min(now + addEvs, 252);
                    // 开始替换条件
                    itemStack = new ItemStack(Material.valueOf(section.getString("type")), section.getInt("amount"), (short) section.getInt("data"));
                    ItemMeta meta = itemStack.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', section.getString("name").replace("%lang%", lang)));
                    List<String> lore = section.getStringList("lore");
                    // %now% is the current value and %used% the value after use. For EVs with 300
                    // in total and 40 in this stat, the gain is min(210, 252) = 210 and %used% is
                    // min(250, 252) = 250. For IVs %used% is 31 for any non-negative value, since
                    // min(now + 31, 31) = 31.
                    lore.replaceAll(l -> ChatColor.translateAlternateColorCodes('&', l.replace("%now%", String.valueOf(now)).replace("%used%", String.valueOf(last))));
                    meta.setLore(lore);
                    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                    itemStack.setItemMeta(meta);
                    // 写入 NBT 标记
                    net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);
                    // Adds the marker to the item's existing tag when there is one, so other NBT
                    // on the item is kept.
                    NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
                    assert nbtTagCompound != null;
                    nbtTagCompound.setString("SelectActionType", action);
                    nmsItem.setTag(nbtTagCompound);
                    // The tag was set on the NMS copy, so the Bukkit item is rebuilt from it to
                    // carry the marker.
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
                // The same item goes into every slot index that formatSlots returns for the slot
                // string.
                for (int i : CommonUtil.formatSlots(section.getString("slot"))) {
                    model.setItem(i, itemStack);
                }
            }
        }
        model.execute(e -> {
            // Every click is cancelled so nothing can be taken out of the menu. Only clicks on the
            // menu's own inventory are handled.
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
                if (nbtTagCompound.hasKey("SelectActionType")) {
                    Player clicker = (Player) e.getWhoClicked();
                    // The party is read again for the clicker because it may have changed since
                    // the menu was built.
                    PlayerPartyStorage pps = Pixelmon.storageManager.getParty(clicker.getUniqueId());
                    // 获取目标宝可梦
                    Pokemon tarPokemon = pps.get(slot);
                    if (tarPokemon == null) {
                        clicker.closeInventory();
                        return;
                    }
                    PokeCardCommand command = BaseCommand.get(PokeCardCommand.class);
                    // 检查黑名单
                    if (command.getArgConfig().getStringList("black-list").contains(tarPokemon.getSpecies().getPokemonName())) {
                        // The blacklist holds species names as returned by getPokemonName. A match
                        // stops before any card is taken.
                        clicker.sendMessage(command.getString("message.in-blacklist", true));
                        return;
                    }
                    ItemStack handItem = e.getWhoClicked().getInventory().getItemInMainHand();
                    // The card used up is the stack in the main hand. An empty hand ends the click
                    // with nothing changed.
                    if (handItem == null || handItem.getType() == Material.AIR) {
                        return;
                    }
                    StatsType st = StatsType.valueOf(nbtTagCompound.getString("SelectActionType"));
                    // 属性已达上限时不消耗卡片
                    int now = type == CardActionEnum.IVS ? tarPokemon.getIVs().get(st) : tarPokemon.getEVs().get(st);
                    // Refuses before charging when the stat is at its cap (31 for IVs, 252 for
                    // EVs) or, for EVs, the total already reaches 510. For example, EVs of 252,
                    // 252 and 6 total 510, so every EV stat is refused even if it is 0.
                    if (now >= (type == CardActionEnum.IVS ? 31 : 252) || type == CardActionEnum.EVS && IntStream.of(tarPokemon.getEVs().getArray()).sum() >= 510) {
                        clicker.sendMessage(command.getString("message.max", true));
                        return;
                    }
                    // 扣除物品
                    if (handItem.getAmount() == 1) {
                        // A stack of one is replaced with air instead of being set to amount zero.
                        handItem = new ItemStack(Material.AIR);
                    } else {
                        handItem.setAmount(handItem.getAmount() - 1);
                    }
                    e.getWhoClicked().getInventory().setItemInMainHand(handItem);
                    if (type == CardActionEnum.EVS) {
                        // addEVS reads the Pokémon from storage again and works out the gain from
                        // the current totals.
                        addEVS(pps, slot, st);
                    } else {
                        // IVs jump straight to 31; pps.set writes the changed Pokémon back into
                        // its slot.
                        tarPokemon.getIVs().set(st, 31);
                        pps.set(slot, tarPokemon);
                    }
                    clicker.closeInventory();
                    // The card's display name is read from cards.<type in lower case>.name, for
                    // example cards.evs.name when type is EVS.
                    String cardName = command.getString("cards." + type.name().toLowerCase() + ".name");
                    clicker.sendMessage(command.getString("message.used", true).replace("%card%", cardName));
                }
            }
        });
        model.openInventory(player);
    }

    /**
     * 添加 EVS
     *
     * @param pps 数据
     * @param slot 队伍位置
     * @param st 属性
     */
    private static void addEVS(PlayerPartyStorage pps, int slot, StatsType st) {
        Pokemon pokemon = pps.get(slot);
        // 计算此宝可梦的 EVS
        int allEVS = 0;
        assert pokemon != null;
        for (int evs : pokemon.getEVs().getArray()) {
            allEVS += evs;
        }
        // 计算最多可增加的 EVS
        int addEvs = Math.min((510 - allEVS), 252);
        // 当前
        int now = pokemon.getEVs().get(st);
        // 要被增加至
        int last = Math.min(now + addEvs, 252);
        // Adds as much as both limits allow. With 400 EVs in total and 100 in this stat, the gain
        // is min(110, 252) = 110, the stat becomes min(210, 252) = 210, and the total reaches 510.
        pokemon.getEVs().set(st, last);
        pps.set(slot, pokemon);
    }
}
