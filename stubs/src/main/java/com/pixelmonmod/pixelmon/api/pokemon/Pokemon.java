// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.api.pokemon.Pokemon): the fields PixelExtras reads and writes;
// writeToNBT puts the whole pokemon into the tag, which is written to a file as a copy.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.entities.pixelmon.stats.EVStore;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.IVStore;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType;
import com.pixelmonmod.pixelmon.enums.EnumGrowth;
import com.pixelmonmod.pixelmon.enums.EnumNature;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.enums.items.EnumPokeballs;

import java.io.Serializable;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class Pokemon implements Serializable {
    private final EnumSpecies species;
    private final UUID uuid = UUID.randomUUID();
    private final IVStore ivs = new IVStore();
    private final EVStore evs = new EVStore();
    private int level = 5;
    private int experience;
    private String nickname;
    private boolean shiny;
    private EnumNature nature;
    private EnumGrowth growth = EnumGrowth.Ordinary;
    private int abilitySlot;
    private int form;
    private String customTexture;
    private EnumPokeballs caughtBall = EnumPokeballs.PokeBall;
    private String originalTrainer;

    public Pokemon(EnumSpecies species) {
        Random random = new Random();
        this.species = species;
        for (StatsType type : StatsType.getStatValues()) {
            this.ivs.set(type, random.nextInt(32));
        }
        this.nature = EnumNature.values()[random.nextInt(EnumNature.values().length)];
    }

    public EnumSpecies getSpecies() {
        return this.species;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public boolean isEgg() {
        // Always false in this stub; in Pixelmon an egg answers true.
        return false;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public LevelContainer getLevelContainer() {
        return new LevelContainer();
    }

    public int getExperience() {
        return this.experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isShiny() {
        return this.shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public IVStore getIVs() {
        return this.ivs;
    }

    public EVStore getEVs() {
        return this.evs;
    }

    public EnumNature getNature() {
        return this.nature;
    }

    public void setNature(EnumNature nature) {
        this.nature = nature;
    }

    public EnumGrowth getGrowth() {
        return this.growth;
    }

    public void setGrowth(EnumGrowth growth) {
        this.growth = growth;
    }

    public void setAbilitySlot(int abilitySlot) {
        this.abilitySlot = abilitySlot;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public void setCustomTexture(String customTexture) {
        this.customTexture = customTexture;
    }

    public EnumPokeballs getCaughtBall() {
        return this.caughtBall;
    }

    public void setCaughtBall(EnumPokeballs caughtBall) {
        this.caughtBall = caughtBall;
    }

    public String getOriginalTrainer() {
        return this.originalTrainer;
    }

    public void setOriginalTrainer(EntityPlayerMP player) {
        this.originalTrainer = player.bukkit.getName();
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.put("Pokemon", this);
    }

    public class LevelContainer {

        public void setLevel(int level) {
            Pokemon.this.setLevel(level);
        }
    }
}
