/*
 * Runs an admin command that edits a pokemon in an online player's party, chosen by the first
 * argument: IVs, EVs, growth, nature, shiny flag, level, zeroing IVs or EVs, caught ball, or
 * original trainer. Each handler follows the same path: check the argument count, find the online
 * player, fetch their party, map the 1-6 slot to an index, and refuse empty slots, eggs and
 * blacklisted species. It then applies the change, writes the pokemon back with pps.set in most
 * handlers, and tells the party owner. The arg config loaded by the constructor supplies the help
 * text, messages, blacklist and stat caps, and tab completion offers the same words the dispatcher
 * accepts.
 */
package com.elretec.pixelextras.command.args;

import com.google.common.collect.Lists;
import com.elretec.blank038api.util.common.CommonUtil;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.data.CommonData;
import com.elretec.pixelextras.util.ParseUtil;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.items.EnumPokeballs;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fml.common.FMLCommonHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * One instance acts as both executor and tab completer, so both paths go through the same
 * permission check and read from the same arg config.
 */
public class PokeEditCommand extends BaseCommand implements CommandExecutor, TabCompleter {

    public PokeEditCommand() {
        // The base class is set up first because getArgFile, saveArgFile and loadArgConfig below
        // belong to it.
        super("pedit");
        // The default arg file is written only when no file exists, so an edited file on disk is
        // kept; loading comes after, so there is always a file to read.
        if (!this.getArgFile().exists()) {
            this.saveArgFile();
        }
        this.loadArgConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        if (this.hasPermission(sender)) {
            // With no arguments, each line of message.help is sent on its own, with & turned into
            // the § colour prefix that Minecraft chat uses.
            if (args.length == 0) {
                for (String s : this.getArgConfig().getStringList("message.help")) {
                    sender.sendMessage(s.replace("&", "§"));
                }
            } else {
                // Subcommand matching is exact and case-sensitive, and an unrecognised first
                // argument falls through with no reply to the sender.
                switch (args[0]) {
                    case "ivs":
                        this.ivs(sender, args);
                        break;
                    case "evs":
                        this.evs(sender, args);
                        break;
                    case "g":
                        this.g(sender, args);
                        break;
                    case "n":
                        this.n(sender, args);
                        break;
                    case "s":
                        this.s(sender, args);
                        break;
                    case "l":
                        this.l(sender, args);
                        break;
                    // ci and ce share one handler, which reads args[0] again to decide whether IVs
                    // or EVs are zeroed.
                    case "ci":
                    case "ce":
                        this.clear(sender, args);
                        break;
                    case "pokeball":
                        this.changePokeBall(sender, args);
                        break;
                    case "trainer":
                        this.setTrainer(sender, args);
                        break;
                }
            }
        } else {
            // The permission-denied text comes from the base class fields prefix and nhp, and no
            // handler runs.
            sender.sendMessage(this.prefix + this.nhp);
        }
        // Every path returns false, whatever the handler did.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String arg, String[] args) {
        // Without permission nothing is suggested, matching the refusal in onCommand.
        if (!this.hasPermission(sender)) {
            return null;
        }
        // Only the first argument and, for pokeball, g and n, the fourth argument (args[3]) are
        // completed; player names and slots get null, which leaves completion to Bukkit's default.
        if (args.length > 1) {
            switch (args[0]) {
                case "pokeball":
                    // A length of 4 means the value after subcommand, player and slot is being
                    // typed, e.g. /pedit pokeball <player> 2 <ball>.
                    if (args.length == 4) {
                        return CommonUtil.matchStart(CommonData.POKE_BALL_NAMES, args[3]);
                    }
                    break;
                case "g":
                    if (args.length == 4) {
                        // The growth map's keys are copied into a list for matchStart; they are
                        // the same strings that g accepts, so suggestions always pass its
                        // containsKey check.
                        return CommonUtil.matchStart(Lists.newArrayList(CommonData.GROWTH_MAP.keySet()), args[3]);
                    }
                    break;
                case "n":
                    if (args.length == 4) {
                        return CommonUtil.matchStart(Lists.newArrayList(CommonData.NATURE_MAP.keySet()), args[3]);
                    }
                    break;
            }
        } else if (args.length == 1) {
            // This list has to hold the same words as the switch in onCommand; a subcommand added
            // there but not here won't be suggested.
            return CommonUtil.matchStart(Arrays.asList("ivs", "evs", "g", "n", "s", "l", "pokeball", "trainer", "ci", "ce"), args[0]);
        }
        return null;
    }

    /**
     * 精灵是否在黑名单中
     *
     * @param pokemon 精灵
     * @return 是否在黑名单中（在黑名单中则不可编辑）
     */
    public boolean isInBlackList(Pokemon pokemon) {
        // The species name is matched exactly against the black-list string list, which is read
        // from the config on each call.
        return this.getArgConfig().getStringList("black-list").contains(pokemon.getSpecies().getPokemonName());
    }

    /**
     * 清空精灵个体/努力
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void clear(CommandSender sender, String[] args) {
        // Expects /pedit ci|ce <player> <slot>; only lengths 1 and 2 are checked here instead of
        // through subCheck, because no fourth argument follows the slot.
        if (args.length == 1) {
            sender.sendMessage(this.prefix + "§c请输入玩家名！");
            return;
        } else if (args.length == 2) {
            sender.sendMessage(this.prefix + "§c请输入槽位！");
            return;
        }
        // Bukkit.getPlayer looks only among online players, so an unknown or offline name ends in
        // the not-online message at the bottom.
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot = ParseUtil.parseInt(args[2]);
            // The slot is entered as 1-6 and decremented to a party index 0-5; e.g. slot 3 becomes
            // index 2.
            if (slot > 0 && slot < 7) {
                slot--;
                Pokemon pokemon = pps.get(slot);
                // Empty slots and eggs are refused before the blacklist check, which dereferences
                // the pokemon.
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                // When reached from onCommand, args[0] is only ci or ce, so the else branch is the
                // ce case and zeroes all six EVs.
                if ("ci".equals(args[0])) {
                    pokemon.getIVs().hp = 0;
                    pokemon.getIVs().attack = 0;
                    pokemon.getIVs().defence = 0;
                    pokemon.getIVs().specialAttack = 0;
                    pokemon.getIVs().specialDefence = 0;
                    pokemon.getIVs().speed = 0;
                } else {
                    pokemon.getEVs().hp = 0;
                    pokemon.getEVs().attack = 0;
                    pokemon.getEVs().defence = 0;
                    pokemon.getEVs().specialAttack = 0;
                    pokemon.getEVs().specialDefence = 0;
                    pokemon.getEVs().speed = 0;
                }
                // Level and experience are written back with their own current values, so neither
                // number changes; this runs only after all six stats are zeroed, as in ivs and
                // evs.
                pokemon.getLevelContainer().setLevel(pokemon.getLevel());
                pokemon.setExperience(pokemon.getExperience());
                // The edited pokemon is put back into the same index it was read from.
                pps.set(slot, pokemon);
                // Confirmation goes to the party owner, not the sender, so an admin editing
                // another player's party gets no reply on success.
                p.sendMessage(this.prefix + "§a精灵操作成功！");
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 修改球种类
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void changePokeBall(CommandSender sender, String[] args) {
        // After subCheck at least four arguments exist, so args[3], the ball name, can be read
        // without another length check.
        if (this.subCheck(sender, args)) {
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            // Only a single digit 1-6 passes this regex, so input such as 01, 0 or 7 is refused
            // before ParseUtil is used.
            if (args[2].matches("[1-6]")) {
                int slot = ParseUtil.parseInt(args[2]) - 1;
                PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
                // The regex has already limited the index to 0-5, so no further range check is
                // needed.
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                EnumPokeballs enumPokeballs;
                try {
                    // valueOf needs the exact enum constant name, case included; an unknown name
                    // throws IllegalArgumentException, which is caught here and reported.
                    enumPokeballs = EnumPokeballs.valueOf(args[3]);
                } catch (Exception e) {
                    // The error and success texts in this method come from Main.getString, not
                    // from the arg config used by the other handlers.
                    sender.sendMessage(Main.getString("message.wrong_pokeballs", true));
                    return;
                }
                // The ball is set on the party's pokemon object, and no pps.set call follows here.
                pokemon.setCaughtBall(enumPokeballs);
                p.sendMessage(Main.getString("message.set", true));
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 设置精灵的捕获者数据
     *
     * @param sender  消息接收者
     * @param args    参数
     */
    private void setTrainer(CommandSender sender, String[] args) {
        // Expects /pedit trainer <player> <slot> <trainer>; subCheck ensures args[3] exists.
        if (this.subCheck(sender, args)) {
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            if (args[2].matches("[1-6]")) {
                int slot = ParseUtil.parseInt(args[2]) - 1;
                PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                // Bukkit.getPlayer finds only online players, so the new trainer must be online
                // for the change to happen.
                Player trainer = Bukkit.getPlayer(args[3]);
                if (trainer == null || !trainer.isOnline()) {
                    // An offline trainer and an offline party owner get the same player_offline
                    // message, so the reply does not say which name failed.
                    sender.sendMessage(Main.getString("message.player_offline", true));
                    return;
                }
                // The trainer's UUID goes through func_184103_al and func_177451_a on the server
                // instance, and the result is handed to setOriginalTrainer.
                pokemon.setOriginalTrainer(FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(trainer.getUniqueId()));
                p.sendMessage(Main.getString("message.set", true));
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(Main.getString("message.player_offline", true));
        }
    }

    /**
     * 修改个体值
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void ivs(CommandSender sender, String[] args) {
        // Expects /pedit ivs <player> <slot> <stat> <amount> [set|add|reduce] [limit]; subCheck
        // covers up to the stat name, and the check below covers a missing amount.
        if (this.subCheck(sender, args)) {
            return;
        }
        if (args.length == 4) {
            sender.sendMessage(this.prefix + "§c请输入数量！");
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot = ParseUtil.parseInt(args[2]);
            // A parsed slot outside 1-6 is refused; it is decremented to an index only after
            // passing.
            if (slot > 0 && slot < 7) {
                slot--;
                int amount;
                try {
                    // The amount is parsed before the slot is read, so a bad number is reported
                    // even when the slot is empty.
                    amount = Integer.parseInt(args[4]);
                } catch (Exception e) {
                    sender.sendMessage(this.prefix + "§c请输入正确的个体值！");
                    return;
                }
                // Zero and negative amounts are refused, so set never writes below 1 and reduce
                // always subtracts at least 1; a zero IV is still reachable through reduce or ci.
                if (amount < 1) {
                    sender.sendMessage(this.prefix + "§c个体值不能小于0！");
                    return;
                }
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                // type defaults to set, so a bare amount overwrites the stat; limit defaults to
                // false and is passed negated, so clamping to 0..max.ivs is on unless args[6]
                // parses as true.
                boolean set = false;
                String type = "set";
                boolean limit = false;
                if (args.length > 5) {
                    type = args[5];
                }
                if (args.length > 6) {
                    limit = ParseUtil.parseBoolean(args[6]);
                }
                // Stat names are matched as exact Chinese words; e.g. 速度 with amount 31 and no
                // type sets the speed IV to 31, capped at max.ivs. An unknown name leaves set
                // false.
                switch (args[3]) {
                    case "血量":
                        pokemon.getIVs().hp = this.formatAmount(pokemon.getIVs().hp, amount, type, !limit, this.getArgConfig().getInt("max.ivs"));
                        set = true;
                        break;
                    case "攻击":
                        pokemon.getIVs().attack = this.formatAmount(pokemon.getIVs().attack, amount, type, !limit, this.getArgConfig().getInt("max.ivs"));
                        set = true;
                        break;
                    case "防御":
                        pokemon.getIVs().defence = this.formatAmount(pokemon.getIVs().defence, amount, type, !limit, this.getArgConfig().getInt("max.ivs"));
                        set = true;
                        break;
                    case "特攻":
                        pokemon.getIVs().specialAttack = this.formatAmount(pokemon.getIVs().specialAttack, amount, type, !limit, this.getArgConfig().getInt("max.ivs"));
                        set = true;
                        break;
                    case "特防":
                        pokemon.getIVs().specialDefence = this.formatAmount(pokemon.getIVs().specialDefence, amount, type, !limit, this.getArgConfig().getInt("max.ivs"));
                        set = true;
                        break;
                    case "速度":
                        pokemon.getIVs().speed = this.formatAmount(pokemon.getIVs().speed, amount, type, !limit, this.getArgConfig().getInt("max.ivs"));
                        set = true;
                        break;
                    default:
                        sender.sendMessage(this.prefix + "§c请输入正确的个体类型！");
                        break;
                }
                // Only a recognised stat leads to the level and experience write-back, the store
                // and the confirmation; a bad stat name changes nothing.
                if (set) {
                    pokemon.getLevelContainer().setLevel(pokemon.getLevel());
                    pokemon.setExperience(pokemon.getExperience());
                    pps.set(slot, pokemon);
                    p.sendMessage(this.prefix + "§a精灵操作成功！");
                }
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 修改努力值
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void evs(CommandSender sender, String[] args) {
        // Same argument layout and flow as ivs, with the cap read from max.evs instead of max.ivs.
        if (this.subCheck(sender, args)) {
            return;
        }
        if (args.length == 4) {
            sender.sendMessage(this.prefix + "§c请输入数量！");
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot;
            try {
                // Unlike ivs, the slot goes through Integer.parseInt, so non-numeric input gets
                // its own error message before the range check.
                slot = Integer.parseInt(args[2]);
            } catch (Exception e) {
                sender.sendMessage(this.prefix + "§c请输入正确的数字！");
                return;
            }
            if (slot > 0 && slot < 7) {
                slot--;
                int amount;
                try {
                    amount = Integer.parseInt(args[4]);
                } catch (Exception e) {
                    sender.sendMessage(this.prefix + "§c请输入正确的努力值！");
                    return;
                }
                if (amount < 1) {
                    sender.sendMessage(this.prefix + "§c个体值不能小于0！");
                    return;
                }
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                boolean set = false;
                String type = "set";
                boolean limit = false;
                if (args.length > 5) {
                    type = args[5];
                }
                if (args.length > 6) {
                    limit = ParseUtil.parseBoolean(args[6]);
                }
                // e.g. with max.evs at 252, an existing attack EV of 250, amount 10 and type add
                // give 260, which formatAmount clamps to 252; with args[6] true the 260 is stored
                // as is.
                switch (args[3]) {
                    case "血量":
                        pokemon.getEVs().hp = this.formatAmount(pokemon.getEVs().hp, amount, type, !limit, this.getArgConfig().getInt("max.evs"));
                        set = true;
                        break;
                    case "攻击":
                        pokemon.getEVs().attack = this.formatAmount(pokemon.getEVs().attack, amount, type, !limit, this.getArgConfig().getInt("max.evs"));
                        set = true;
                        break;
                    case "防御":
                        pokemon.getEVs().defence = this.formatAmount(pokemon.getEVs().defence, amount, type, !limit, this.getArgConfig().getInt("max.evs"));
                        set = true;
                        break;
                    case "特攻":
                        pokemon.getEVs().specialAttack = this.formatAmount(pokemon.getEVs().specialAttack, amount, type, !limit, this.getArgConfig().getInt("max.evs"));
                        set = true;
                        break;
                    case "特防":
                        pokemon.getEVs().specialDefence = this.formatAmount(pokemon.getEVs().specialDefence, amount, type, !limit, this.getArgConfig().getInt("max.evs"));
                        set = true;
                        break;
                    case "速度":
                        pokemon.getEVs().speed = this.formatAmount(pokemon.getEVs().speed, amount, type, !limit, this.getArgConfig().getInt("max.evs"));
                        set = true;
                        break;
                    default:
                        sender.sendMessage(this.prefix + "§c请输入正确的努力类型！");
                        break;
                }
                if (set) {
                    pokemon.getLevelContainer().setLevel(pokemon.getLevel());
                    pokemon.setExperience(pokemon.getExperience());
                    pps.set(slot, pokemon);
                    p.sendMessage(this.prefix + "§a精灵操作成功！");
                }
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 修改精灵体型
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void g(CommandSender sender, String[] args) {
        // Expects /pedit g <player> <slot> <growth>; the growth name must be a key of GROWTH_MAP,
        // the same map that supplies tab suggestions.
        if (this.subCheck(sender, args)) {
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot;
            try {
                slot = Integer.parseInt(args[2]);
            } catch (Exception e) {
                sender.sendMessage(this.prefix + "§c请输入正确的数字！");
                return;
            }
            if (slot > 0 && slot < 7) {
                slot--;
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                // Unlike ivs and evs, no level or experience write-back follows; only the growth
                // value is replaced before the store.
                if (CommonData.GROWTH_MAP.containsKey(args[3])) {
                    pokemon.setGrowth(CommonData.GROWTH_MAP.get(args[3]));
                    pps.set(slot, pokemon);
                    p.sendMessage(this.prefix + "§a精灵操作成功！");
                } else {
                    sender.sendMessage(this.prefix + "§c请输入正确的体型类型！");
                }
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 修改精灵性格
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void n(CommandSender sender, String[] args) {
        // Expects /pedit n <player> <slot> <nature>, validated against NATURE_MAP keys in the same
        // way that g uses GROWTH_MAP.
        if (this.subCheck(sender, args)) {
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot;
            try {
                slot = Integer.parseInt(args[2]);
            } catch (Exception e) {
                sender.sendMessage(this.prefix + "§c请输入正确的数字！");
                return;
            }
            if (slot > 0 && slot < 7) {
                slot--;
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                // An unknown nature name leaves the pokemon untouched and sends the error to the
                // sender only.
                if (CommonData.NATURE_MAP.containsKey(args[3])) {
                    pokemon.setNature(CommonData.NATURE_MAP.get(args[3]));
                    pps.set(slot, pokemon);
                    p.sendMessage(this.prefix + "§a精灵操作成功！");
                } else {
                    sender.sendMessage(this.prefix + "§c请输入正确的性格类型！");
                }
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 设置精灵是否为闪光
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void s(CommandSender sender, String[] args) {
        // Expects /pedit s <player> <slot> <value>; subCheck already ensures args[3] exists.
        if (this.subCheck(sender, args)) {
            return;
        }
        if (args.length == 3) {
            sender.sendMessage(this.prefix + "§c请输入是否设置为闪光！");
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot;
            try {
                slot = Integer.parseInt(args[2]);
            } catch (Exception e) {
                sender.sendMessage(this.prefix + "§c请输入正确的数字！");
                return;
            }
            if (slot > 0 && slot < 7) {
                slot--;
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                // Only the exact word 是 turns shiny on; any other text, e.g. 否 or true, turns it
                // off.
                pokemon.setShiny("是".equals(args[3]));
                pps.set(slot, pokemon);
                p.sendMessage(this.prefix + "§a精灵操作成功！");
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * 修改精灵等级
     *
     * @param sender 消息接收者
     * @param args   参数
     */
    public void l(CommandSender sender, String[] args) {
        // Expects /pedit l <player> <slot> <level>; here args[3] is the level itself, not a stat
        // name.
        if (this.subCheck(sender, args)) {
            return;
        }
        if (args.length == 3) {
            sender.sendMessage(this.prefix + "§c请输入数量！");
            return;
        }
        Player p = Bukkit.getPlayer(args[1]);
        if (p != null && p.isOnline()) {
            PlayerPartyStorage pps = Pixelmon.storageManager.getParty(p.getUniqueId());
            int slot = ParseUtil.parseInt(args[2]);
            if (slot > 0 && slot < 7) {
                slot--;
                int amount;
                try {
                    // The level is parsed after the slot passes its range check, so a bad slot is
                    // reported first.
                    amount = Integer.parseInt(args[3]);
                } catch (Exception e) {
                    sender.sendMessage(this.prefix + "§c请输入正确的等级！");
                    return;
                }
                // Levels below 1 are refused; no upper bound is checked here, and the value goes
                // to setLevel as given.
                if (amount < 1) {
                    sender.sendMessage(this.prefix + "§c等级不能小于1！");
                    return;
                }
                Pokemon pokemon = pps.get(slot);
                if (pokemon == null || pokemon.isEgg()) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.wrong-pokemon").replace("&", "§"));
                    return;
                }
                if (this.isInBlackList(pokemon)) {
                    sender.sendMessage(this.prefix + this.getArgConfig().getString("message.in-blacklist").replace("&", "§"));
                    return;
                }
                pokemon.setLevel(amount);
                pps.set(slot, pokemon);
                p.sendMessage(this.prefix + "§a精灵操作成功！");
            } else {
                sender.sendMessage(this.prefix + "§c槽位只能是 1-6 格");
            }
        } else {
            sender.sendMessage(this.prefix + "§c玩家不在线！");
        }
    }

    /**
     * Returns true after telling the sender what is missing whenever one to three arguments were
     * given; callers return at once on true, so afterwards args[1] to args[3] are present. Zero
     * arguments never get here, because onCommand shows the help for that case.
     */
    public boolean subCheck(CommandSender sender, String[] args) {
        if (args.length == 1) {
            sender.sendMessage(this.prefix + "§c请输入玩家名！");
            return true;
        } else if (args.length == 2) {
            sender.sendMessage(this.prefix + "§c请输入槽位！");
            return true;
        } else if (args.length == 3) {
            sender.sendMessage(this.prefix + "§c请输入类型！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works out the new stat value from old, amount and type, then optionally clamps it to the
     * range 0..max; callers pass the negated user flag as limit.
     */
    public int formatAmount(int old, int amount, String type, boolean limit, int max) {
        int result = amount;
        // type is matched case-insensitively, so ADD works too; anything other than add or reduce,
        // including the default set, leaves result equal to amount.
        switch (type.toLowerCase()) {
            case "add":
                result = old + amount;
                break;
            case "reduce":
                result = old - amount;
                break;
        }
        // With limit true the result is capped at max and floored at 0; e.g. old 20 + 15 with max
        // 31 gives 31, and old 5 - 10 gives 0. With limit false the raw sum or difference is
        // returned.
        if (limit) {
            if (result > max) {
                result = max;
            } else {
                result = Math.max(result, 0);
            }
        }
        return result;
    }
}
