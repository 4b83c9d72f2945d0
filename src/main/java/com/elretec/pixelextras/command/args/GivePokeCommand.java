/*
 * Gives configured Pokémon to online players through the givepoke command and enforces
 * restrictions on the ones marked time-limited or bound. Construction loads the time limits from
 * limitpokemons.yml into the times map and the bound UIDs from binds.yml. It then starts a
 * repeating task that pulls expired time-limited Pokémon out of online parties, writes them to
 * Data/<uid>.pk and records them in the player's data. The command, the event handlers and the
 * hasPokemon, isTimeLimit and isBindLimit checks all share the times map and the bind
 * configuration, keyed by PokemonUtil's UID. save writes both back to disk, while getPokemon and
 * removePokemon read or delete the stored .pk files.
 */
package com.elretec.pixelextras.command.args;

import catserver.api.bukkit.event.ForgeEvent;

import com.elretec.blank038api.util.common.CommonUtil;
import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.data.CommonData;
import com.elretec.pixelextras.data.LimitPokemon;
import com.elretec.pixelextras.data.PlayerData;
import com.elretec.pokemonapi.api.event.CustomEvent;
import com.elretec.pokemonapi.api.pokemon.PokemonUtil;
import com.elretec.pokemonapi.api.storage.PlayerStorageUtil;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.BreedEvent;
import com.pixelmonmod.pixelmon.api.events.PixelmonTradeEvent;
import com.pixelmonmod.pixelmon.api.events.pokemon.KyuremFuseEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.util.PixelmonPlayerUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class GivePokeCommand extends BaseCommand implements CommandExecutor, Listener, TabExecutor {
    /**
     * Loaded bind configuration whose top-level keys are the UIDs of bound Pokémon; onCommand
     * changes it in memory and only save writes it back to binds.yml.
     */
    private final FileConfiguration bind;
    /**
     * Time-limited Pokémon keyed by UID. It is filled from limitpokemons.yml at construction,
     * added to by onCommand, pruned by removePokemon and persisted by save.
     */
    public HashMap<String, LimitPokemon> times = new HashMap<>();

    public GivePokeCommand() {
        super("givepoke");
        // Both YAML files are created empty when absent, so the loads below read an empty
        // configuration instead of a missing file; a failed create is only printed.
        File limitFile = new File(Main.getInstance().getDataFolder(), "limitpokemons.yml");
        if(!limitFile.exists()) {
            try {
                limitFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File bindFile = new File(Main.getInstance().getDataFolder(), "binds.yml");
        if(!bindFile.exists()) {
            try {
                bindFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileConfiguration timeData = YamlConfiguration.loadConfiguration(limitFile);
        // Each top-level section holds uid, time, points and type. The map is keyed by the stored
        // uid value rather than by the section name, and a missing type falls back to Deny.
        for(String key : timeData.getKeys(false)) {
            String payType = timeData.getString(key+".type");
            times.put(timeData.getString(key+".uid"), new LimitPokemon(timeData.getString(key+".uid"), timeData.getLong(key+".time"), timeData.getInt(key + ".points"), payType == null ? "Deny" : payType));
        }
        this.bind = YamlConfiguration.loadConfiguration(bindFile);
        // savePokemon writes expired Pokémon into this folder, so it must exist before the timer
        // first fires.
        File dataFolder = new File(Main.getInstance().getDataFolder(), "Data");
        if(!dataFolder.exists()) {
            dataFolder.mkdir();
        }
        // Runs every 40 ticks after a 40-tick delay on the server thread, checking all six party
        // slots of each online player.
        Bukkit.getScheduler().runTaskTimer(Main.getInstance(), () -> {
            for(Player player : Bukkit.getOnlinePlayers()) {
                EntityPlayerMP entityPlayerMP = PixelmonPlayerUtils.getUniquePlayerStartingWith(player.getName());
                // Players in a battle that has not ended are skipped, so a Pokémon is not removed
                // mid-battle; it is taken on a later run once the battle is over.
                if(BattleRegistry.getBattle(entityPlayerMP) != null && !BattleRegistry.getBattle(entityPlayerMP).battleEnded) continue;
                PlayerPartyStorage storage = Pixelmon.storageManager.getParty(player.getUniqueId());
                for(int i = 0; i < 6; i++) {
                    Pokemon pokemon = storage.get(i);
                    if(pokemon != null && !pokemon.isEgg()) {
                        String uid = PokemonUtil.getPokemonUID(pokemon);
                        if(times.containsKey(uid)) {
                            // endTime is an absolute epoch-millisecond value, so expiry is a
                            // direct comparison with the current clock.
                            if(System.currentTimeMillis() >= times.get(uid).getEndTime()) {
                                // The order matters. The party's sent-out Pokémon are recalled,
                                // the Pokémon is written to disk before its slot is cleared, and
                                // the UID is then added to the player's entry in
                                // PlayerData.USER_DATA. The UID stays in times here.
                                storage.retrieveAll();
                                savePokemon(uid, pokemon);
                                storage.set(i, null);
                                PlayerData.USER_DATA.get(player.getName()).addLimitPokemon(uid);
                                player.sendMessage(Main.getString("message.expires", true).replace("%pokemon%", PokemonUtil.getPokemonName(pokemon.getSpecies())));
                            }
                        }
                    }
                }
            }
        }, 40L, 40L);
        // Registers this instance for the custom, Forge and entity-interact handlers below.
        Bukkit.getPluginManager().registerEvents(this, Main.getInstance());
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(this.hasPermission(commandSender)) {
            if(args.length > 1) {
                Player target = Bukkit.getPlayer(args[0]);
                if(target != null && target.isOnline()) {
                    EnumSpecies species;
                    try{
                        // valueOf is case-sensitive; any failure reports pokemon_not_exists and
                        // stops before a Pokémon is created.
                        species = EnumSpecies.valueOf(args[1]);
                    }catch (Exception e){
                        commandSender.sendMessage(Main.getString("message.pokemon_not_exists", true));
                        return true;
                    }
                    Pokemon pokemon = Pixelmon.pokemonFactory.create(species);
                    boolean bind = false;
                    long time = 0;
                    int points = 0;
                    String payType = null;
                    // Because tokens apply in order, a 随机星级 token creates a fresh Pokémon and
                    // drops attributes set by earlier tokens, so attribute tokens must follow it
                    // to take effect. The name and species tokens reach formatPokemon and come
                    // back unchanged because they have no colon.
                    for(String arg : args) {
                        if(arg.startsWith("限时:")) {
                            String[] parts = arg.split(":");
                            // The minutes value is parsed as an int; 限时:30 gives time 30.
                            time = Integer.parseInt(parts[1]);
                        }else if(arg.startsWith("绑定")) {
                            bind = true;
                        }else if(arg.startsWith("续费:")){
                            String[] parts = arg.split(":");
                            // 续费:X//50 splits into payType X and points 50, while 续费:50 gives
                            // points 50 with payType Vault.
                            if(parts[1].contains("//")){
                                String[] split = parts[1].split("//");
                                points = Integer.parseInt(split[1]);
                                payType = split[0];
                            } else{
                                points = Integer.parseInt(parts[1]);
                                payType = "Vault";
                            }
                        }else if(arg.startsWith("随机星级:")) {
                            String[] parts = arg.split(":");
                            int star = Integer.parseInt(parts[1]);
                            List<String> randomList = com.elretec.pokestar.Main.getPokeStarAPI().getStarPokemon(star);
                            // Picks a uniformly random species name from the star's list and
                            // rewrites Ho-Oh as Hooh before the enum lookup.
                            pokemon = Pixelmon.pokemonFactory.create(EnumSpecies.valueOf(randomList.get((int) (Math.random() * randomList.size())).replace("Ho-Oh", "Hooh")));
                        }else {
                            pokemon = formatPokemon(pokemon, arg);
                        }
                    }
                    // The UID is taken after all tokens are applied, so it identifies the final
                    // Pokémon that is bound, time-limited and given.
                    String uid = PokemonUtil.getPokemonUID(pokemon);
                    if(bind) {
                        // Only the in-memory bind configuration changes here; binds.yml is updated
                        // when save runs.
                        this.bind.set(uid, true);
                    }
                    if(time > 0) {
                        // Converts minutes to milliseconds: 限时:30 gives 60000 * 30 = 1,800,000 ms,
                        // so endTime falls thirty minutes from now. The product is a long because
                        // time is a long.
                        long del = 60000 * time;
                        long endTime = System.currentTimeMillis() + del;
                        LimitPokemon limitPokemon = new LimitPokemon(uid, endTime, points,payType);
                        times.put(uid, limitPokemon);
                        // Time-limited Pokémon go straight into the party through party.add, while
                        // the rest use PlayerStorageUtil.givePlayerPokemon.
                        PlayerPartyStorage party = Pixelmon.storageManager.getParty(target.getUniqueId());
                        party.add(pokemon);
                    }else {
                        PlayerStorageUtil.givePlayerPokemon(target, pokemon);
                    }
                    target.sendMessage(Main.getString("message.gotten_pokemon", true).replace("%pokemon%", PokemonUtil.getPokemonName(pokemon.getSpecies())));
                }else {
                    commandSender.sendMessage(Main.getString("message.player_offline", true));
                }
            }else {
                commandSender.sendMessage(Main.getString("message.wrong_parameter.player_and_pokemon", true));
            }
        }else {
            commandSender.sendMessage(this.prefix + nhp);
        }
        // false is returned on every path except the two early returns above.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        // Only the species argument is completed, from the CommonData.SPECIES_LIST entries that
        // start with the typed text; a null return leaves Bukkit's default completion in place.
        if(args.length == 2 && this.hasPermission(commandSender)) {
            return CommonUtil.matchStart(CommonData.SPECIES_LIST, args[1]);
        }
        return null;
    }

    /**
     * Applies one key:value token to the Pokémon in place and returns the same instance; a token
     * without a colon, or with an unknown key, leaves it unchanged. Numeric values go through
     * Integer.parseInt, and only the 特性, 特殊材质 and 自定义材质 cases swallow exceptions.
     */
    public Pokemon formatPokemon(Pokemon pokemon, String args) {
        if(!args.contains(":")) {
            return pokemon;
        }
        String[] parts = args.split(":");
        // The text before the first colon selects the case, and parts[1] is the text between the
        // first and second colon.
        switch (parts[0].toLowerCase()){
            case "等级":
                int level = Integer.parseInt(parts[1]);
                pokemon.setLevel(level);
                break;
            case "昵称":
                // & becomes the § colour-code marker, so &c in a nickname turns into §c.
                pokemon.setNickname(parts[1].replace("&", "§"));
                break;
            case "个体": {
                // Every stat first gets a random IV from 1 to 29, since (int) (1 + Math.random() *
                // 29) never reaches 30.
                for (StatsType st : StatsType.values()) {
                    pokemon.getIVs().set(st, (int) (1 + Math.random() * 29));
                }
                int amount = Integer.parseInt(parts[1]);
                StatsType[] sts = {StatsType.HP, StatsType.Attack, StatsType.Defence, StatsType.SpecialAttack, StatsType.SpecialDefence, StatsType.Speed};
                // Raises min(amount, 6) distinct stats to 31, and a random pick that is already 31
                // decrements i and retries. For 个体:3, three different stats end at 31 and the
                // other three keep their 1 to 29 values. An amount of 6 or more maxes all six, and
                // zero or less maxes none.
                for (int i = 0; i < Math.min(amount, sts.length); i++) {
                    StatsType st = sts[(int) (Math.random() * sts.length)];
                    if (pokemon.getIVs().get(st) >= 31) {
                        i--;
                    } else {
                        pokemon.getIVs().set(st, 31);
                    }
                }
                break;
            }
            case "个体生命":
                pokemon.getIVs().set(StatsType.HP, Integer.parseInt(parts[1]));
                break;
            case "个体攻击":
                pokemon.getIVs().set(StatsType.Attack, Integer.parseInt(parts[1]));
                break;
            case "个体特攻":
                pokemon.getIVs().set(StatsType.SpecialAttack, Integer.parseInt(parts[1]));
                break;
            case "个体特防":
                pokemon.getIVs().set(StatsType.SpecialDefence, Integer.parseInt(parts[1]));
                break;
            case "个体防御":
                pokemon.getIVs().set(StatsType.Defence, Integer.parseInt(parts[1]));
                break;
            case "个体速度":
                pokemon.getIVs().set(StatsType.Speed, Integer.parseInt(parts[1]));
                break;
            case "努力值生命":
                pokemon.getEVs().set(StatsType.HP, Integer.parseInt(parts[1]));
                break;
            case "努力值攻击":
                pokemon.getEVs().set(StatsType.Attack, Integer.parseInt(parts[1]));
                break;
            case "努力值特攻":
                pokemon.getEVs().set(StatsType.SpecialAttack, Integer.parseInt(parts[1]));
                break;
            case "努力值特防":
                pokemon.getEVs().set(StatsType.SpecialDefence, Integer.parseInt(parts[1]));
                break;
            case "努力值防御":
                pokemon.getEVs().set(StatsType.Defence, Integer.parseInt(parts[1]));
                break;
            case "努力值速度":
                pokemon.getEVs().set(StatsType.Speed, Integer.parseInt(parts[1]));
                break;
            case "闪光":
                pokemon.setShiny(true);
                break;

            case "性格":
                // Unknown nature names are ignored without a message.
                if(CommonData.NATURE_MAP.containsKey(parts[1])) {
                    pokemon.setNature(CommonData.NATURE_MAP.get(parts[1]));
                }
                break;
            case "特性":
                // Bad numbers or values rejected by the setter are ignored silently, here and in
                // the two cases below.
                try{
                    pokemon.setAbilitySlot(Integer.parseInt(parts[1]));
                }catch (Exception ignored) {}
                break;
            case "特殊材质":
                try{
                    pokemon.setForm(Integer.parseInt(parts[1]));
                }catch (Exception ignored) {}
                break;
            case "自定义材质":
                try{
                    pokemon.setCustomTexture(parts[1]);
                }catch (Exception ignored) {}
                break;
            default:
                break;
        }

        return pokemon;
    }

    @EventHandler
    public void onCustomEvent(CustomEvent e) {
        if("PokeCompoundEvent".equals(e.getCustomEventName())) {
            Pokemon pokemon = (Pokemon) e.getArgs();
            String uid = PokemonUtil.getPokemonUID(pokemon);
            if(this.times.containsKey(uid)) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(Main.getString("message.limit.time", true));
            }else {
                if(this.bind.getKeys(false).contains(uid)) {
                    e.setCancelled(true);
                    e.getPlayer().sendMessage(Main.getString("message.limit.bind", true));
                }
            }
        }
    }

    @EventHandler
    public void onForge(ForgeEvent e) {
        if(e.getForgeEvent() instanceof PixelmonTradeEvent) {
            PixelmonTradeEvent event = (PixelmonTradeEvent) e.getForgeEvent();
            String uid = PokemonUtil.getPokemonUID(event.pokemon1);
            String uid1 = PokemonUtil.getPokemonUID(event.pokemon2);
            if(this.hasPokemon(uid) || this.hasPokemon(uid1)) {
                event.setCanceled(true);
                event.player1.func_145747_a(new TextComponentString(Main.getString("message.trade_deny")));
                event.player2.func_145747_a(new TextComponentString(Main.getString("message.trade_deny")));
            }
        }else if(e.getForgeEvent() instanceof KyuremFuseEvent) {
            KyuremFuseEvent event = (KyuremFuseEvent) e.getForgeEvent();
            // The fusing Kyurem is an entity, so its Pokémon data is read before the UID is taken.
            String uid = PokemonUtil.getPokemonUID(event.pokemon.getPokemonData());
            String uid1 = PokemonUtil.getPokemonUID(event.fusing);
            if(this.hasPokemon(uid) || this.hasPokemon(uid1)) {
                event.setCanceled(true);
                event.player.func_145747_a(new TextComponentString(Main.getString("message.fuse_deny")));
            }
        }else if(e.getForgeEvent() instanceof BreedEvent.AddPokemon) {
            BreedEvent.AddPokemon event = (BreedEvent.AddPokemon) e.getForgeEvent();
            String uid = PokemonUtil.getPokemonUID(event.pokemon);
            if(this.hasPokemon(uid)) {
                event.setCanceled(true);
                event.player.func_145747_a(new TextComponentString(Main.getString("message.breed_deny")));
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent e) {
        if("PIXELMON_PIXELMON".equals(e.getRightClicked().getType().name())) {
            Player player = e.getPlayer();
            ItemStack item = player.getInventory().getItemInMainHand();
            if(item != null && "PIXELMON_N_SOLARIZER".equals(item.getType().name())) {
                PlayerPartyStorage storage = Pixelmon.storageManager.getParty(player.getUniqueId());
                boolean can = false;
                for(int i = 0; i < 6; i++) {
                    Pokemon pokemon1 = storage.get(i);
                    if(pokemon1 != null && !pokemon1.isEgg()) {
                        String uid = PokemonUtil.getPokemonUID(pokemon1);
                        if(this.hasPokemon(uid)) {
                            can = true;break;
                        }
                    }
                }
                if(can) {
                    e.setCancelled(true);
                    player.sendMessage(Main.getString("message.interact_deny"));
                }
            }
        }
    }

    /**
     * A Pokémon counts as restricted when its UID is in times or is a key of the bind
     * configuration; the trade, fuse, breed and interact checks all rely on this.
     */
    private boolean hasPokemon(String uid) {
        return this.times.containsKey(uid) || this.bind.getKeys(false).contains(uid);
    }

    /**
     * Public checks for other callers; each one recomputes the UID and reads the shared state
     * directly.
     */
    public boolean isTimeLimit(Pokemon pokemon) {
        return this.times.containsKey(PokemonUtil.getPokemonUID(pokemon));
    }

    public boolean isBindLimit(Pokemon pokemon) {
        return this.bind.getKeys(false).contains(PokemonUtil.getPokemonUID(pokemon));
    }

    /**
     * Rebuilds limitpokemons.yml from the times map, so entries removed from the map disappear
     * from the file, and writes the bind configuration to binds.yml. Changes made since the last
     * call exist only in memory until this runs.
     */
    public void save() {
        File limitFile = new File(Main.getInstance().getDataFolder(), "limitpokemons.yml");
        if(!limitFile.exists()) {
            try {
                limitFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File bindFile = new File(Main.getInstance().getDataFolder(), "binds.yml");
        if(!bindFile.exists()) {
            try {
                bindFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileConfiguration config = new YamlConfiguration();
            // Each entry is written under its UID as the section name, with the same four fields
            // the constructor reads back.
            for(Map.Entry<String, LimitPokemon> entry : this.times.entrySet()) {
                config.set(entry.getKey()+".uid", entry.getValue().getUID());
                config.set(entry.getKey()+".time", entry.getValue().getEndTime());
                config.set(entry.getKey()+".points", entry.getValue().getPoints());
                config.set(entry.getKey()+".type", entry.getValue().getPayType());
            }
            config.save(limitFile);
            this.bind.save(bindFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void savePokemon(String uid, Pokemon pokemon) {
        // Serializes the Pokémon to NBT and writes it to Data/<uid>.pk through
        // CompressedStreamTools; getPokemon reads the same path back.
        File file = new File(Main.getInstance().getDataFolder() + "/Data/", uid + ".pk");
        try{
            file.createNewFile();
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            pokemon.writeToNBT(nbtTagCompound);
            CompressedStreamTools.func_74795_b(nbtTagCompound, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void removePokemon(String uid) {
        // Clears the time limit and deletes the stored file but leaves the bind configuration
        // alone; limitpokemons.yml changes only on the next save.
        this.times.remove(uid);
        File file = new File(Main.getInstance().getDataFolder() + "/Data/", uid + ".pk");
        if(file.exists()) {
            file.delete();
        }
    }

    public Pokemon getPokemon(String uid) {
        // Returns null when no file exists for the UID or reading fails; otherwise a new Pokémon
        // is rebuilt from the stored NBT.
        File file = new File(Main.getInstance().getDataFolder() + "/Data/", uid + ".pk");
        Pokemon pokemon = null;
        if(file.exists()) {
            try {
                NBTTagCompound nbtTagCompound = CompressedStreamTools.func_74797_a(file);
                if(nbtTagCompound != null) {
                    pokemon = Pixelmon.pokemonFactory.create(nbtTagCompound);
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pokemon;
    }
}
