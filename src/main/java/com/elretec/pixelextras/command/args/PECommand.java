/*
 * Hands out star-tier eggs and turns them into random Pokémon. The pe command builds an item of
 * the material named by pokemon_egg.type, labels it with the star's show name from the PokeStar
 * API and the configured lore, and gives the stack to an online player. The interact handler
 * recognises a MONSTER_EGG whose display name equals one of the show names for stars 1 to 9. It
 * uses up one egg and gives a level 1 Pokémon picked at random from that star's list, so the two
 * halves meet only when pokemon_egg.type is MONSTER_EGG.
 */
package com.elretec.pixelextras.command.args;

import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pokemonapi.api.pokemon.PokemonUtil;
import com.elretec.pokemonapi.api.storage.PlayerStorageUtil;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PECommand extends BaseCommand implements CommandExecutor, Listener {

    public PECommand() {
        super("pe");
        Bukkit.getPluginManager().registerEvents(this, Main.getInstance());
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(this.hasPermission(commandSender)) {
            if(args.length == 0) {
                commandSender.sendMessage(Main.getString("message.wrong_parameter.player", true));
            }else {
                if(args.length == 1) {
                    commandSender.sendMessage(Main.getString("message.wrong_parameter.star", true));
                }else {
                    Player target = Bukkit.getPlayer(args[0]);
                    if(target != null && target.isOnline()) {
                        int star;
                        try{
                            star = Integer.parseInt(args[1]);
                        }catch (Exception e){
                            commandSender.sendMessage(Main.getString("message.wrong_parameter.number", true));
                            return true;
                        }
                        int amount = 1;
                        if(args.length > 2) {
                            try{
                                amount = Integer.parseInt(args[2]);
                            }catch (Exception ignored) {}
                        }
                        List<String> list = com.elretec.pokestar.Main.getPokeStarAPI().getStarPokemon(star);
                        if(!list.isEmpty()) {
                            // Material.valueOf needs the exact enum name stored under
                            // pokemon_egg.type in the config.
                            ItemStack item = new ItemStack(Material.valueOf(Main.getInstance().getConfig().getString("pokemon_egg.type")), amount);
                            ItemMeta meta = item.getItemMeta();
                            // The display name is the only mark of the egg's star, and onInteract
                            // matches on it exactly.
                            meta.setDisplayName(com.elretec.pokestar.Main.getPokeStarAPI().getPokeShowName(star));
                            List<String> lores = new ArrayList<>();
                            for(String line : Main.getInstance().getConfig().getStringList("pokemon_egg.lore")) {
                                // & becomes § so that lore lines in the config can carry colour
                                // codes.
                                lores.add(line.replace("&", "§"));
                            }
                            meta.setLore(lores);
                            item.setItemMeta(meta);
                            target.getInventory().addItem(item);
                            target.sendMessage(Main.getString("message.gotten_egg", true).replace("%star%", com.elretec.pokestar.Main.getPokeStarAPI().getPokeShowName(star)));
                        }else {
                            commandSender.sendMessage(Main.getString("message.empty_star", true));
                        }
                    }else {
                        commandSender.sendMessage(Main.getString("message.player_offline", true));
                    }
                }
            }
        }else {
            commandSender.sendMessage(this.prefix + nhp);
        }

        return false;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Cancelled events are ignored except for air right-clicks, so an air click is still
        // handled even when it arrives cancelled.
        if(e.isCancelled() && e.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            ItemStack item = e.getPlayer().getInventory().getItemInMainHand();
            if(item != null && item.getType().equals(Material.MONSTER_EGG)) {
                if(item.hasItemMeta()) {
                    if(item.getItemMeta().hasDisplayName()) {
                        // Index i-1 holds the show name of star i, so a name found at index 2
                        // means star 3.
                        String[] pokeNames = {"", "", "", "", "", "", "", "", ""};
                        for(int i = 1; i < 10; i++) {
                            pokeNames[i-1] = com.elretec.pokestar.Main.getPokeStarAPI().getPokeShowName(i);
                        }
                        List<String> indexList = Arrays.asList(pokeNames);
                        String name = item.getItemMeta().getDisplayName();
                        if(indexList.contains(name)) {
                            // Cancelling stops the item's normal right-click use. One item is then
                            // taken from the held stack, and a last single item is replaced with
                            // AIR.
                            e.setCancelled(true);
                            if(item.getAmount() == 1) {
                                item = new ItemStack(Material.AIR);
                            }else {
                                item.setAmount(item.getAmount() - 1);
                            }
                            e.getPlayer().getInventory().setItemInMainHand(item);
                            int star = indexList.indexOf(name) + 1;
                            List<String> starList = com.elretec.pokestar.Main.getPokeStarAPI().getStarPokemon(star);
                            // Uniform random pick from the star's species names, with Ho-Oh
                            // rewritten as Hooh for the enum lookup.
                            String pokeName = starList.get((int) (Math.random() * starList.size())).replace("Ho-Oh", "Hooh");
                            Pokemon pokemon = Pixelmon.pokemonFactory.create(EnumSpecies.valueOf(pokeName));
                            // Pokémon from these eggs always start at level 1.
                            pokemon.setLevel(1);
                            PlayerStorageUtil.givePlayerPokemon(e.getPlayer(), pokemon);
                            e.getPlayer().sendMessage(Main.getString("message.gotten_pokemon", true).replace("%pokemon%", PokemonUtil.getPokemonName(pokemon)));
                            // Logs the player's name and the egg name with its colour codes
                            // stripped.
                            Main.getInstance().getLog().info("玩家 " + e.getPlayer().getName() + " 使用了 " + ChatColor.stripColor(name));
                        }
                    }
                }
            }
        }
    }
}
