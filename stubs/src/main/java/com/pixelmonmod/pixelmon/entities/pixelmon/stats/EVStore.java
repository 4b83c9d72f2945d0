// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.entities.pixelmon.stats.EVStore): the same six values as the IVs.
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

public class EVStore extends IVStore {
}
