/*
 * Gives configurable card items by command and applies them when a player uses one. onCommand
 * checks the target and card type, then hands over a stack that getCardItem builds from the
 * cards.<type> section of the argument config. Right-clicking with an ivs or evs card opens
 * SelectPokemonGui. Right-clicking one of the player's own sent-out party Pokémon with another
 * recognized card opens a confirm GUI, which applies the effect and uses up one card. Cards are
 * recognized only by display name, compared against the configured names. A shared delays list of
 * player names blocks repeated use for 60 ticks after each handled click.
 */
package com.elretec.pixelextras.command.args;

import com.elretec.blank038api.util.common.CommonUtil;
import com.elretec.blank038api.util.inventory.GuiModel;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.api.enums.CardActionEnum;
import com.elretec.pixelextras.api.enums.CardTyep;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.data.ConfigData;
import com.elretec.pixelextras.gui.SelectPokemonGui;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.config.PixelmonConfig;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PokeCardCommand extends BaseCommand implements TabExecutor, Listener {

    /**
     * Names of players on cooldown. addDelay adds an entry and a scheduled task removes it 60
     * ticks later; both interaction handlers ignore a player whose name is listed.
     */
    private final List<String> delays = new ArrayList<>();

    /**
     * The default argument file is written only when none exists, so an edited file is kept. It is
     * loaded before this object registers as a listener, so the handlers can read the card names.
     */
    public PokeCardCommand() {
        super("pcard");
        if (!this.getArgFile().exists()) {
            this.saveArgFile();
        }
        this.loadArgConfig();
        Bukkit.getPluginManager().registerEvents(this, Main.getInstance());
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (this.hasPermission(commandSender)) {
            // The player name and the card type are both required; the amount in args[2] is
            // optional.
            if (args.length == 0) {
                commandSender.sendMessage(Main.getString("message.wrong_parameter.player", true));
                return true;
            } else if (args.length == 1) {
                commandSender.sendMessage(Main.getString("message.wrong_parameter.card", true));
                return true;
            }
            Player target = Bukkit.getPlayer(args[0]);
            // A name with no online player stops here with the offline message.
            if (target == null || !target.isOnline()) {
                commandSender.sendMessage(Main.getString("message.player_offline", true));
                return true;
            }
            // The type is lowercased so it matches the cards.<type> config path, and it must be
            // one of the six keys that tab completion also offers.
            String type = args[1].toLowerCase();
            if (!"evs".equalsIgnoreCase(type) && !"ivs".equalsIgnoreCase(type) && !"shiny".equalsIgnoreCase(type)
                    && !"clean_evs".equalsIgnoreCase(type) && !"clean_level".equalsIgnoreCase(type) && !"level".equalsIgnoreCase(type)) {
                commandSender.sendMessage(Main.getString("message.wrong_card", true));
                return false;
            }
            // Amount defaults to 1. A non-numeric third argument only prints the stack trace and
            // keeps 1, so /pcard <player> shiny x gives one shiny card.
            int amount = 1;
            if (args.length > 2) {
                try {
                    amount = Integer.parseInt(args[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ItemStack item = this.getCardItem(type, amount);
            if (item == null) {
                return true;
            }
            // The announcement fills in %amount% and the card's coloured display name.
            target.getInventory().addItem(item);
            target.sendMessage(Main.getString("message.gotten_card", true).replace("%amount%", String.valueOf(amount))
                    .replace("%card%", item.getItemMeta().getDisplayName()));
        } else {
            commandSender.sendMessage(Main.getString("message.no_perms", true));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        // Only the second argument is completed, and only for senders with permission. Returning
        // null elsewhere leaves Bukkit's default completion, which offers online player names.
        if (args.length == 2 && this.hasPermission(commandSender)) {
            return CommonUtil.matchStart(Arrays.asList("ivs", "evs", "shiny", "clean_evs", "clean_level", "level"), args[1]);
        }
        return null;
    }

    /**
     * Builds the card from cards.<type>.type (a numeric item id), .name and .lore. & colour codes
     * become § codes in the name and in each lore line.
     */
    public ItemStack getCardItem(String type, int amount) {
        ItemStack itemStack = new ItemStack(this.getArgConfig().getInt("cards." + type + ".type"), amount);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(this.getArgConfig().getString("cards." + type + ".name").replace("&", "§"));
        List<String> lores = new ArrayList<>();
        for (String lore : this.getArgConfig().getStringList("cards." + type + ".lore")) {
            lores.add(lore.replace("&", "§"));
        }
        itemMeta.setLore(lores);
        itemStack.setItemMeta(itemMeta);
        return itemStack.clone();
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Cancelled events are skipped unless they are right-click-air. Players still on cooldown
        // are skipped before any item check.
        if ((e.isCancelled() && e.getAction() != Action.RIGHT_CLICK_AIR) || this.delays.contains(e.getPlayer().getName())) {
            return;
        }
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            ItemStack item = e.getPlayer().getInventory().getItemInMainHand();
            // Only held items with a display name can be cards, because recognition goes by name
            // alone.
            if (item == null || item.getType().equals(Material.AIR) || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
                return;
            }
            // The cooldown starts for any named item, before it is known whether the item is a
            // card.
            this.addDelay(e.getPlayer());
            String in = item.getItemMeta().getDisplayName();
            // The configured names get the same & to § translation as in getCardItem, so they
            // equal the names on issued cards. Only ivs and evs cards are handled here, and the
            // GUI action depends on which name matched.
            String ivs = this.getArgConfig().getString("cards.ivs.name").replace("&", "§");
            String evs = this.getArgConfig().getString("cards.evs.name").replace("&", "§");
            if (in.equals(evs) || in.equals(ivs)) {
                SelectPokemonGui.open(e.getPlayer(), in.equals(ivs) ? CardActionEnum.IVS : CardActionEnum.EVS);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        // 只处理右键宝可梦实体
        if ("PIXELMON_PIXELMON".equals(event.getRightClicked().getType().name())) {
            Player player = event.getPlayer();
            ItemStack itemStack = player.getInventory().getItemInMainHand();
            // getCardType returns AIR for anything that is not a recognized card, which ends
            // handling before the cooldown starts.
            CardTyep cardTyep = this.getCardType(itemStack);
            if (this.delays.contains(player.getName()) || cardTyep == CardTyep.AIR) {
                return;
            }
            this.addDelay(player);
            // The clicked entity's UUID is compared with the Pokémon in each of the six party
            // slots. Only the player's own sent-out party Pokémon opens the GUI; eggs are skipped,
            // and the matching index (0 to 5) is passed on.
            String uuid = event.getRightClicked().getUniqueId().toString();
            PlayerPartyStorage storage = Pixelmon.storageManager.getParty(player.getUniqueId());
            for (int i = 0; i < 6; ++i) {
                Pokemon pokemon = storage.get(i);
                if (pokemon == null || pokemon.isEgg()) {
                    continue;
                }
                if (pokemon.getUUID().toString().equals(uuid)) {
                    // A clone is passed so the GUI's display copy can be set to amount 1 without
                    // changing the stack in hand.
                    this.openCardGui(player, cardTyep, i, itemStack.clone());
                    return;
                }
            }
        }
    }

    /**
     * Lays out a 27-slot GUI with confirm at 11, the card at 13 and cancel at 15. Every click in
     * it is cancelled, so no item can be taken out.
     */
    public void openCardGui(Player player, CardTyep cardTyep, int slot, ItemStack itemStack) {
        itemStack.setAmount(1);
        HashMap<Integer, ItemStack> itemMap = new HashMap<>(3);
        GuiModel guiModel = new GuiModel(this.getArgConfig().getString("title"), 27);
        guiModel.registerListener(Main.getInstance());
        guiModel.setCloseRemove(true);
        ItemStack confirmItem = new ItemStack(Material.WOOL, 1, (short) 5);
        ItemMeta confirmMeta = confirmItem.getItemMeta();
        confirmMeta.setDisplayName("§a确定");
        confirmItem.setItemMeta(confirmMeta);
        ItemStack cancelItem = new ItemStack(Material.WOOL, 1, (short) 14);
        ItemMeta cancelMeta = cancelItem.getItemMeta();
        cancelMeta.setDisplayName("§c取消");
        cancelItem.setItemMeta(cancelMeta);
        itemMap.put(11, confirmItem);
        itemMap.put(13, itemStack);
        itemMap.put(15, cancelItem);
        guiModel.setItem(itemMap);
        guiModel.execute(e -> {
            e.setCancelled(true);
            if (e.getClickedInventory() == e.getInventory()) {
                switch (e.getSlot()) {
                    case 11:
                        // The hand is read again at click time because the player may have
                        // switched items since the GUI opened. If the card type no longer equals
                        // the one the GUI was opened for, the wrong-card message is sent and
                        // nothing changes.
                        ItemStack hand = player.getInventory().getItemInMainHand();
                        CardTyep handType = this.getCardType(hand);
                        if (handType == CardTyep.AIR || cardTyep != handType) {
                            player.sendMessage(ConfigData.prefix + this.getArgConfig().getString("message.wrong-card").replace("&", "§"));
                            break;
                        }
                        // The party slot is read again, so a Pokémon that was moved or replaced by
                        // an egg since opening gets the wrong-pokemon message.
                        PlayerPartyStorage storage = Pixelmon.storageManager.getParty(player.getUniqueId());
                        Pokemon pokemon = storage.get(slot);
                        if (pokemon != null && !pokemon.isEgg()) {
                            switch (cardTyep) {
                                case SHINY:
                                    pokemon.setShiny(true);
                                    break;
                                case CLEAN_EVS:
                                    for (StatsType statsType : StatsType.getStatValues()) {
                                        pokemon.getEVs().set(statsType, 0);
                                    }
                                    break;
                                case CLEAN_LEVEL:
                                    pokemon.setLevel(1);
                                    break;
                                case LEVEL:
                                    // LEVEL uses PixelmonConfig.maxLevel, so the result follows
                                    // the server's Pixelmon setting rather than a fixed number.
                                    pokemon.setLevel(PixelmonConfig.maxLevel);
                                    break;
                            }
                            // One card is used up: a stack of 1 becomes 0 and a stack of 5 becomes
                            // 4. The changed stack is then written back to the main hand.
                            hand.setAmount(hand.getAmount() <= 1 ? 0 : hand.getAmount() - 1);
                            player.getInventory().setItemInMainHand(hand);
                            player.closeInventory();
                            player.sendMessage(ConfigData.prefix + this.getArgConfig().getString("message.success").replace("&", "§"));
                        } else {
                            player.sendMessage(ConfigData.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                        }
                        break;
                    case 15:
                        player.closeInventory();
                        break;
                }
            }
        });
        guiModel.openInventory(player);
    }

    /**
     * Translates § back to & and returns the first CardTyep whose cards.<lowercased name>.name
     * entry equals the display name. Null, air or unnamed items, and names that match nothing, all
     * give AIR.
     */
    public CardTyep getCardType(ItemStack itemStack) {
        if (itemStack == null || itemStack.getType() == Material.AIR || !itemStack.hasItemMeta() ||
                !itemStack.getItemMeta().hasDisplayName()) {
            return CardTyep.AIR;
        }
        String displayName = itemStack.getItemMeta().getDisplayName().replace("§", "&");
        for (CardTyep ct : CardTyep.values()) {
            if (displayName.equals(this.getArgConfig().getString("cards." + ct.toString().toLowerCase() + ".name"))) {
                return ct;
            }
        }
        return CardTyep.AIR;
    }

    /**
     * The name is removed after 60 ticks, about three seconds at the normal 20 ticks per second.
     */
    private void addDelay(Player player) {
        this.delays.add(player.getName());
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () ->
                this.delays.remove(player.getName()), 60L);
    }
}
