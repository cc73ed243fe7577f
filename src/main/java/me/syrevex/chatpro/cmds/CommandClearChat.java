/*
 * Implements /clearchat by pushing 121 empty lines into a player's chat and then sending a
 * configured notice. Without arguments a player clears their own chat; the argument all clears
 * every online player; any other argument is taken as a player name whose chat is cleared. Players
 * need clearchat.yourself, clearchat.all or clearchat.other for the matching mode, while the
 * console has no self mode and no permission checks.
 */
package me.syrevex.chatpro.cmds;

import java.util.regex.Matcher;

import me.syrevex.chatpro.ChatPro;
import me.syrevex.chatpro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandClearChat implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("clearchat")) {
			if(sender instanceof Player){
				Player player = (Player) sender;
				// When the permission check fails with no arguments, neither this nor the next
				// branch matches, so the sender lands in the help branch.
				if(args.length == 0 && Utils.hasPerms("clearchat.yourself", player)){
					// Runs from 0 to 120 inclusive, which is 121 blank lines.
					for (int j = 0; j <= 120; j++) {
						player.sendMessage("");
					}
					player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.YourSelf")));
				}
				else if(args.length == 1) {
					// The argument all without clearchat.all matches neither this nor the next
					// branch, so this method sends no further reply.
					if(args[0].equalsIgnoreCase("all") && Utils.hasPerms("clearchat.all", player)) {
						for(Player onlinePlayer : Bukkit.getOnlinePlayers()){
							for (int j = 0; j <= 120; j++) {
								onlinePlayer.sendMessage("");
							}
							// %player% is replaced inside Utils.replace, but %player_displayname%
							// on its result; the display name is wrapped in
							// Matcher.quoteReplacement so a $ or backslash in it is taken
							// literally.
							onlinePlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.All").replaceAll("%player%", player.getName())).replaceAll("%player_displayname%", Matcher.quoteReplacement(player.getDisplayName())));
						}
						return true;
					}else if(!args[0].equalsIgnoreCase("all")) {
						Player targetPlayer = player.getServer().getPlayer(args[0]);
						if(Utils.hasPerms("clearchat.other", player)){
							if(targetPlayer == null) {
								player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.OfflinePlayer")));
								// Returning false makes Bukkit also print the command's usage text
								// from plugin.yml after the offline message.
								return false;
							}else{
								for(int j=0; j <= 120; j++){
									targetPlayer.sendMessage("");
								}
								// The target is told who cleared their chat, and the sender then
								// gets a confirmation naming the target.
								targetPlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.Player").replaceAll("%player%", player.getName())).replaceAll("%player_displayname%", Matcher.quoteReplacement(player.getDisplayName())));
								player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.Other").replaceAll("%target_player%", targetPlayer.getName())).replaceAll("%target_player_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())));
							}
						}
					}
				}
				else {
					Utils.sendHelp(player);
				}
			}
			if(sender instanceof ConsoleCommandSender){
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("all")) {
						for(Player onlinePlayer : Bukkit.getOnlinePlayers()){
							for (int j = 0; j <= 120; j++) {
								onlinePlayer.sendMessage("");
							}
							// The console's name and the ConsoleDisplayname value stand in for the
							// player placeholders.
							onlinePlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.All").replaceAll("%player%", sender.getName())).replaceAll("%player_displayname%", ChatPro.getInstance().getConfig().getString("ConsoleDisplayname")));
						}
						return true;
					}else {
						Player targetPlayer = sender.getServer().getPlayer(args[0]);
							if(targetPlayer == null){
								sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.OfflinePlayer")));
								return false;
							}else {
								for (int i = 0; i <= 120; i++) {
									targetPlayer.sendMessage("");
								}
								targetPlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.Player").replaceAll("%player%", sender.getName())).replaceAll("%player_displayname%", ChatPro.getInstance().getConfig().getString("ConsoleDisplayname")));
								sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.ClearChat.Other").replaceAll("%target_player%", targetPlayer.getName())).replaceAll("%target_player_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())));
							}
					}
				}
				else {
					Utils.sendHelp(sender);
				}
			}
		}
		return true;
	}
	
}
