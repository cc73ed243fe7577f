/*
 * Runs the bc command: a player for whom Utils.hasPerms("broadcast") is false is stopped, no
 * arguments shows help, and otherwise BroadcastPrefix plus the space-joined words goes to online
 * players and, while BroadcastConsole is true, also to the console.
 */
package me.syrevex.chatpro.cmds;

import me.syrevex.chatpro.ChatPro;
import me.syrevex.chatpro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandBroadcast implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("bc")){
			if(sender instanceof Player && !Utils.hasPerms("broadcast", (Player) sender)){
				return true;
			}
			if(args.length == 0){
				Utils.sendHelp(sender);
				return true;
			}
			String msg = ChatPro.getInstance().getConfig().getString("BroadcastPrefix") + String.join(" ", args);
			Utils.sendMessagePlayerOnline(msg);
			if(ChatPro.getInstance().getConfig().getBoolean("BroadcastConsole")){
				Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace(msg));
			}
		}
		// Every path returns true, so the sender never gets the usage line that a false result
		// would bring.
		return true;
	}

}
