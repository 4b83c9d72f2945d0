// Stand-in for the Bukkit API 1.12.2 (org.bukkit.ChatColor): colour codes only.
package org.bukkit;

/**
 * Bukkit's ChatColor is an enum of colours; this stub has none.
 */
public final class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) > -1) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
    }
}
