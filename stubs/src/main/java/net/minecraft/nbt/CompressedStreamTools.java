// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.CompressedStreamTools, MCP names): writes a tag to a file and reads it back.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

public final class CompressedStreamTools {

    public static void func_74795_b(NBTTagCompound tag, File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
            // Uses Java serialization, not the NBT binary format Minecraft writes, so these files
            // don't match real ones.
            out.writeObject(tag);
        }
    }

    public static NBTTagCompound func_74797_a(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
            return (NBTTagCompound) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
