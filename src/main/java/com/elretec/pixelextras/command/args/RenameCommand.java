/*
 * Renames a party Pokémon for a price in the economy plugin, using a request followed by a
 * confirm. The first /rn <slot> <name> checks the name and balance in process, then stores the
 * 1-based slot and the raw name in the slots and nickName maps, keyed by player name. It also
 * schedules their removal after 200 ticks. /rn confirm calls process again with the stored values;
 * because an entry now exists, process withdraws the price, sets the nickname and clears both
 * maps.
 */
package com.elretec.pixelextras.command.args;

import com.elretec.nyeconomy.api.NyEconomyAPI;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.command.BaseCommand;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RenameCommand extends BaseCommand implements CommandExecutor {
    private final HashMap<String, Integer> slots = new HashMap<>();
    public HashMap<String, String> nickName = new HashMap<>();

    public RenameCommand() {
        super("rn");
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Senders that are not players get no reply.
        if (commandSender instanceof Player) {
            Player p = (Player) commandSender;
            if (this.hasPermission(p)) {
                // /rn confirm with no pending request falls through to the usage message, because
                // it has only one argument.
                if (args.length == 1 && "confirm".equalsIgnoreCase(args[0])) {
                    if (this.slots.containsKey(p.getName())) {
                        this.process(p, this.slots.get(p.getName()), this.nickName.get(p.getName()));
                        return true;
                    }
                }
                if (args.length <= 1) {
                    p.sendMessage(this.prefix + "§c请输入精灵槽位和要改的昵称！");
                    return true;
                }
                int slot;
                try {
                    slot = Integer.parseInt(args[0]);
                } catch (Exception e) {
                    p.sendMessage(this.prefix + "§c请输入一个正确的数字！");
                    return true;
                }
                // Slots are entered as 1 to 6 and turned into the 0-based party index inside
                // process.
                if (slot < 1 || slot > 6) {
                    p.sendMessage(this.prefix + "§c槽位必须1-6其中一个");
                    return true;
                }
                // 新的改名请求需重新确认
                this.slots.remove(p.getName());
                this.process(p, slot, args[1]);
            } else {
                p.sendMessage(this.prefix + this.nhp);
            }
        }
        return true;
    }

    public void process(Player p, int slot, String nickName) {
        PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
        slot -= 1;
        Pokemon pokemon = pps.get(slot);
        // Colour codes are translated, spaces and the §k code are removed, and the length is
        // counted without colours. For example, &aPika chu becomes §aPikachu and counts as 7
        // characters against nick_name.length.min and max.
        String nickname = nickName.replace("&", "§").replace(" ", "").replace("§k", "");
        int length = ChatColor.stripColor(nickname).length();
        if (length < Main.getInstance().getConfig().getInt("nick_name.length.min")) {
            p.sendMessage(this.prefix + "§c昵称长度过短, 请重新输入！");
            return;
        }
        if (length > Main.getInstance().getConfig().getInt("nick_name.length.max")) {
            p.sendMessage(this.prefix + "§c昵称长度过长, 请重新输入！");
            return;
        }
        if (pokemon != null && !pokemon.isEgg()) {
            NyEconomyAPI nea = com.elretec.nyeconomy.Main.getNyEconomyAPI();
            // Length and balance are checked on both the request and the confirm call, because
            // confirm runs process again with the stored raw name.
            if (nea.getBalance(Main.getInstance().getConfig().getString("nick_name.price.type"), p.getName()) >= Main.getInstance().getConfig().getInt("nick_name.price.amount")) {
                String name = p.getName();
                // 首次请求只记录改名并要求确认
                if (!this.slots.containsKey(name)) {
                    this.slots.put(name, slot + 1);
                    this.nickName.put(name, nickName);
                    // If the player never confirms, the request expires after 200 ticks, about ten
                    // seconds.
                    Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                        if (this.slots.containsKey(name)) {
                            this.slots.remove(name);
                            this.nickName.remove(name);
                        }
                    }, 200L);
                    p.sendMessage(this.prefix + "§e本次改名需要消耗 §f" + Main.getInstance().getConfig().getInt("nick_name.price.amount") + Main.getInstance().getConfig().getString("nick_name.price.type") + " §e, 输入 §f/rn confirm §e确定改名");
                    return;
                }
                // On confirm, nick_name.price.amount is withdrawn in the configured currency. The
                // cleaned nickname is then set and the Pokémon is written back to its party slot.
                nea.withdraw(Main.getInstance().getConfig().getString("nick_name.price.type"), p.getName(), Main.getInstance().getConfig().getInt("nick_name.price.amount"));
                pokemon.setNickname(nickname);
                pps.set(slot, pokemon);
                this.slots.remove(name);
                this.nickName.remove(name);
                p.sendMessage(this.prefix + "§e成功为宝可梦修改昵称！");
            } else {
                p.sendMessage(this.prefix + "§c你没有足够的" + Main.getInstance().getConfig().getString("nick_name.price.type") + "！");
            }
            return;
        }
        p.sendMessage(this.prefix + "§c当前槽位无精灵！");
    }
}
