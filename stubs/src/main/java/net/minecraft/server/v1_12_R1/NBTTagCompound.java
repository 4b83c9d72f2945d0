// Stand-in for NMS v1_12_R1 (net.minecraft.server.v1_12_R1.NBTTagCompound): the same tag as Forge's.
package net.minecraft.server.v1_12_R1;

public class NBTTagCompound extends net.minecraft.nbt.NBTTagCompound {
}
