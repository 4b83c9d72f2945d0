// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.Pixelmon): the party storage and the pokemon factory.
package com.pixelmonmod.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class Pixelmon {
    public static final StorageManager storageManager = new StorageManager();
    public static final PokemonFactory pokemonFactory = new PokemonFactory();

    public static class StorageManager {
        private final Map<UUID, PlayerPartyStorage> parties = new HashMap<>();

        public PlayerPartyStorage getParty(UUID uuid) {
            return this.parties.computeIfAbsent(uuid, id -> new PlayerPartyStorage());
        }
    }

    public static class PokemonFactory {

        public Pokemon create(EnumSpecies species) {
            return new Pokemon(species);
        }

        public Pokemon create(NBTTagCompound nbt) {
            // Returns the object that writeToNBT stored, not a Pokemon rebuilt from NBT data as in
            // Pixelmon.
            return (Pokemon) nbt.get("Pokemon");
        }
    }
}
