/*
 * Cancels chat messages while ChatPro.chat is false, letting players with the bypass permission
 * through and telling everyone else the chat is locked.
 */
package me.syrevex.chatpro.listeners;

import me.syrevex.chatpro.ChatPro;
import me.syrevex.chatpro.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatLock implements Listener {
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!ChatPro.chat) {
            if (player.hasPermission("chatpro.chat.lock.bypass")) {
                // Setting false explicitly also clears a cancel made by a listener that ran
                // earlier.
                event.setCancelled(false);
            } else {
                event.setCancelled(true);
                player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ChatLocked")));
            }
        } else {
            event.setCancelled(false);
        }
    }
}
