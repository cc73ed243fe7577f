// Stand-in for Bukkit's ChatColor: turns a chosen character before a colour or format code into §.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /**
     * The code letter keeps its case here; Bukkit lowercases it, so &A gives §a there.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORXa-fk-orx])", "\u00a7");
    }
}
