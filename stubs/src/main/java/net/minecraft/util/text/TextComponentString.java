// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text.TextComponentString).
package net.minecraft.util.text;

public class TextComponentString {
    public final String text;

    public TextComponentString(String text) {
        this.text = text;
    }
}
