/*
 * Static helpers used by the command and listener classes: colour and placeholder substitution
 * driven by the config, a permission check that reports denial itself, a help listing and a
 * broadcast to online players.
 */
package me.syrevex.chatpro.utils;

import me.syrevex.chatpro.ChatPro;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Utils {

    public static String replace(String s) {
        // Colour codes in s are translated first, so the & in the Prefix value is swapped to § by
        // hand, while BroadcastPrefix is inserted as it is, untranslated.
        s = ChatColor.translateAlternateColorCodes('&', s).replaceAll("%prefix%", ChatPro.getInstance().getConfig().getString("Prefix").replace("&", "§"))
                .replaceAll("%bc_prefix%", ChatPro.getInstance().getConfig().getString("BroadcastPrefix"));
        return s;
    }

    public static Boolean hasPerms(String perms, Player player) {
        // Operators and the wildcard permission pass. On failure the denial message is sent here,
        // so callers only need to stop.
        if (player.isOp() || player.hasPermission("chatpro." + perms) || player.hasPermission("chatpro.*")) {
            return true;
        } else {
            player.sendMessage(replace(ChatPro.getInstance().getConfig().getString("Message.NoPerms")));
            return false;
        }
    }

        public static void sendHelp(CommandSender player) {
        player.sendMessage("");
        player.sendMessage("");
        // The version is read from the plugin description, that is, plugin.yml.
        player.sendMessage("§r   §3» §3§lChatPro §7- §av" + ChatPro.getInstance().getDescription().getVersion());
        player.sendMessage("");
        player.sendMessage("§3» §f/chatpro help §3- §7Show help message!");
        player.sendMessage("§3» §f/chatpro reload §3- §7Reload plugin!");
        player.sendMessage("§3» §f/chatpro lock/unlock §3- §7Lock/Unlock the chat!");
        player.sendMessage("§3» §f/clearchat §3- §7Clear your own chat !");
        player.sendMessage("§3» §f/clearchat [player] §3- §7Clear other player chat !");
        player.sendMessage("§3» §f/clearchat all §3- §7Clear all chat !");
        player.sendMessage("§3» §f/msg §3- §7Send private message!");
        player.sendMessage("§3» §f/reply §3- §7Reply recent player!");
        player.sendMessage("");
    }
    public static void sendMessagePlayerOnline(String s){
        for (Player player : Bukkit.getOnlinePlayers()){
            // Each player gets the text through replace, so placeholders and colour codes are
            // expanded again for every send.
            player.sendMessage(Utils.replace(s));
    }
    }
}
