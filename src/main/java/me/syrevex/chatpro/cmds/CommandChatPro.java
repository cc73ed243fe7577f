/*
 * Handles /chatpro with exactly one argument: help, reload, lock or unlock. Players need a
 * permission for reload, lock and unlock, checked through Utils.hasPerms, while the console branch
 * runs them unchecked and shows ConsoleDisplayname in broadcasts. Lock and unlock write the new
 * state to ChatPro.chat and the Chat config key, then save, reload and reapply defaults before
 * notifying the sender and all online players.
 */
package me.syrevex.chatpro.cmds;

import me.syrevex.chatpro.ChatPro;
import me.syrevex.chatpro.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandChatPro implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("chatpro")){
			if(sender instanceof Player){
				Player player = (Player) sender;
				// Any other argument count shows help; a single unknown word matches none of the
				// checks below and gets no reply.
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){
						Utils.sendHelp(player);
					}
					if(args[0].equalsIgnoreCase("reload")){
						if(Utils.hasPerms("admin", player)){
							ChatPro.getInstance().reloadConfig();
							ChatPro.getInstance().loadConfig();
							player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.Reload")));
						}
					}
					if(args[0].equalsIgnoreCase("lock")){
						if(Utils.hasPerms("chat.lock", player)){
							// The flag is set and saved to disk before the reload, because
							// loadConfig re-reads Chat from the reloaded file into ChatPro.chat;
							// without the save the old value would come back and undo the lock.
							ChatPro.chat = false;
							ChatPro.getInstance().getConfig().set("Chat", false);
							ChatPro.getInstance().saveConfig();
							ChatPro.getInstance().reloadConfig();
							ChatPro.getInstance().loadConfig();
							player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ChatLock")));
							// Placeholders are filled in order: %bc_prefix% with BroadcastPrefix,
							// %player% with the account name, %player_displayname% with the
							// display name. %player% does not match inside %player_displayname%,
							// so the order does not clash; the default text uses only the first
							// two.
							Utils.sendMessagePlayerOnline(ChatPro.getInstance().getConfig().getString("Broadcast.ChatLock").replaceAll("%bc_prefix%", ChatPro.getInstance().getConfig().getString("BroadcastPrefix")).replaceAll("%player%", player.getName()).replaceAll("%player_displayname%", player.getDisplayName()));

						}
					}
					if(args[0].equalsIgnoreCase("unlock")){
						if(Utils.hasPerms("chat.unlock", player)){
							ChatPro.chat = true;
							ChatPro.getInstance().getConfig().set("Chat", true);
							ChatPro.getInstance().saveConfig();
							ChatPro.getInstance().reloadConfig();
							ChatPro.getInstance().loadConfig();
							player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ChatUnLock")));
							Utils.sendMessagePlayerOnline(ChatPro.getInstance().getConfig().getString("Broadcast.ChatUnLock").replaceAll("%bc_prefix%", ChatPro.getInstance().getConfig().getString("BroadcastPrefix")).replaceAll("%player%", player.getName()).replaceAll("%player_displayname%", player.getDisplayName()));

						}
					}
				}
				else{
					Utils.sendHelp(player);
				}
			}
			// Senders that are neither a player nor the console, such as command blocks, reach
			// neither branch and get no reply.
			if(sender instanceof ConsoleCommandSender){
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){
						Utils.sendHelp(sender);
					}
					if(args[0].equalsIgnoreCase("reload")){
							ChatPro.getInstance().reloadConfig();
							ChatPro.getInstance().loadConfig();
							sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.Reload")));
					}
					if(args[0].equalsIgnoreCase("lock")){
							ChatPro.chat = false;
							ChatPro.getInstance().getConfig().set("Chat", false);
							ChatPro.getInstance().saveConfig();
							ChatPro.getInstance().reloadConfig();
							ChatPro.getInstance().loadConfig();
							sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ChatLock")));
							// The console has no display name, so %player_displayname% takes the
							// ConsoleDisplayname config value.
							Utils.sendMessagePlayerOnline(ChatPro.getInstance().getConfig().getString("Broadcast.ChatLock").replaceAll("%bc_prefix%", ChatPro.getInstance().getConfig().getString("BroadcastPrefix")).replaceAll("%player%", sender.getName()).replaceAll("%player_displayname%", ChatPro.getInstance().getConfig().getString("ConsoleDisplayname")));
					}
					if(args[0].equalsIgnoreCase("unlock")){
							ChatPro.chat = true;
							ChatPro.getInstance().getConfig().set("Chat", true);
							ChatPro.getInstance().saveConfig();
							ChatPro.getInstance().reloadConfig();
							ChatPro.getInstance().loadConfig();
							sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ChatUnLock")));
							Utils.sendMessagePlayerOnline(ChatPro.getInstance().getConfig().getString("Broadcast.ChatUnLock").replaceAll("%bc_prefix%", ChatPro.getInstance().getConfig().getString("BroadcastPrefix")).replaceAll("%player%", sender.getName()).replaceAll("%player_displayname%", ChatPro.getInstance().getConfig().getString("ConsoleDisplayname")));
					}
				}
				else{
					Utils.sendHelp(sender);
				}
			}
		}
		// Always returning true means Bukkit never prints the plugin.yml usage text for this
		// command.
		return true;
	}
	
}
