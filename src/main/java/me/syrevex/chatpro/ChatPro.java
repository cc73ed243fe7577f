/*
 * Plugin entry point for a chat management plugin. On enable it stores itself in a static field,
 * registers the ChatLock listener, fills and saves configuration defaults, binds five command
 * executors and prints a banner to the console. Two static fields hold state shared with the
 * command classes: chat mirrors the Chat config key and is rewritten by the lock commands, and
 * lastMsgPlayer is filled by the private message command. Other classes reach the configuration
 * through getInstance, so instance must be set before any of them run.
 */
package me.syrevex.chatpro;

import java.util.HashMap;

import me.syrevex.chatpro.cmds.CommandBroadcast;
import me.syrevex.chatpro.cmds.CommandChatPro;
import me.syrevex.chatpro.cmds.CommandClearChat;
import me.syrevex.chatpro.cmds.CommandMsg;
import me.syrevex.chatpro.cmds.CommandReply;
import me.syrevex.chatpro.listeners.ChatLock;
import me.syrevex.chatpro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChatPro extends JavaPlugin {
	/**
	 * Set in onEnable and never cleared; getInstance returns null until the plugin has been
	 * enabled.
	 */
	private static ChatPro instance;
	/**
	 * Mirror of the Chat config key, refreshed by every loadConfig call; the lock and unlock
	 * subcommands also set it directly.
	 */
	public static boolean chat;
	/**
	 * Maps a recipient's name to the name of whoever last sent them a private message; one entry
	 * per recipient, overwritten on each new message and never removed here.
	 */
	public static HashMap<String, String> lastMsgPlayer = new HashMap<>();
	@Override
	public void onEnable() {
		// Assigned first because loadConfig, the executors and the banner below all reach the
		// plugin through getInstance.
		instance = this;
		// Register Listeners
		Bukkit.getServer().getPluginManager().registerEvents(new ChatLock(), this);
		// Runs before the executors are bound, so the message keys the commands read already have
		// defaults.
		loadConfig();
		setupCommands();
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("&a================================================"));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("%prefix%&fPlugins: &3" + ChatPro.getInstance().getDescription().getName()));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("%prefix%&fAuthor: &6ExampleAuthor"));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("%prefix%&fVersion: &a" + ChatPro.getInstance().getDescription().getVersion()));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace(""));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("&aPlugin has been loaded!"));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("&a================================================"));
	}

	@Override
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("&a================================================"));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("%prefix%&fPlugins: &3" + ChatPro.getInstance().getDescription().getName()));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("%prefix%&fAuthor: &6ExampleAuthor"));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("%prefix%&fVersion: &a" + ChatPro.getInstance().getDescription().getVersion()));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace(""));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("&aPlugin has been unloaded!"));
		Bukkit.getServer().getConsoleSender().sendMessage(Utils.replace("&a================================================"));
	}

	/**
	 * Also called again after reloadConfig, which replaces the in-memory configuration; re-adding
	 * the defaults here keeps every message key resolvable afterward.
	 */
	public void loadConfig(){
		// With copyDefaults on, keys missing from the file take the values given below and are
		// written out by saveConfig, while values already in the file are kept.
		getConfig().options().copyDefaults(true);
		//Chat
		getConfig().addDefault("Chat", true);

		//Prefix
		getConfig().addDefault("Prefix", "&3&lChatPro &7\u00bb ");
		getConfig().addDefault("BroadcastPrefix", "&3&lChatPro &7\u00bb ");

		getConfig().addDefault("BroadcastConsole", true);
		getConfig().addDefault("ConsoleDisplayname", "MyServer");

		getConfig().addDefault("MsgSentFormat", "&7You -> &f%receiver_displayname%&7: %msg%");
		getConfig().addDefault("MsgReceivedFormat", "%sender_displayname%&7 - > You: %msg%");

		//Broadcast
		getConfig().addDefault("Broadcast.ChatLock", "%bc_prefix%&cChat has been locked by %player%");
		getConfig().addDefault("Broadcast.ChatUnLock", "%bc_prefix%&aChat has been unlocked by %player%");

		//Messages
		getConfig().addDefault("Message.NoPerms", "%prefix%&cYou not have permission to do this!");
		getConfig().addDefault("Message.OfflinePlayer", "%prefix%&cPlayer is offline!");
		getConfig().addDefault("Message.NoConsole", "%prefix%&cThis command is not used in the console!");
		getConfig().addDefault("Message.Reload", "%prefix%Plugin has been reloaded!");
		getConfig().addDefault("Message.ChatLock", "%prefix%&c&lLOCKED &7chat successfully!");
		getConfig().addDefault("Message.ChatUnLock", "%prefix%&a&lUNLOCKED &7chat successfully!!");
		getConfig().addDefault("Message.ChatLocked", "%prefix%&cChat has been locked!");
		getConfig().addDefault("Message.NoMsgWasSent", "%prefix%&cSorry, No private message was sent!");
		//ClearChat
		getConfig().addDefault("Message.ClearChat.YourSelf", "%prefix%Chat has been cleaned.");
		getConfig().addDefault("Message.ClearChat.All", "%prefix%All chat has been cleaned.");
		getConfig().addDefault("Message.ClearChat.Player", "%prefix%Your chat has been cleaned by &c%player%&7.");
		getConfig().addDefault("Message.ClearChat.Other", "%prefix%You just cleaned your chat &c%target_player%");
		//Usages
		getConfig().addDefault("Message.Usages.Msg", "%prefix%&cUsage: &7/msg <player> <message>");
		getConfig().addDefault("Message.Usages.Reply", "%prefix%&cUsage: &7/r <message>");
		// Read after the defaults are registered, so a file without a Chat key yields true.
		chat = getConfig().getBoolean("Chat");

		saveConfig();
	}

	private void setupCommands(){
		// Each name must be declared in plugin.yml; otherwise getCommand returns null and
		// setExecutor throws a NullPointerException during enable.
		this.getCommand("chatpro").setExecutor(new CommandChatPro());
		this.getCommand("clearchat").setExecutor(new CommandClearChat());
		this.getCommand("bc").setExecutor(new CommandBroadcast());
		this.getCommand("msg").setExecutor(new CommandMsg());
		this.getCommand("reply").setExecutor(new CommandReply());
	}

	public static ChatPro getInstance(){
		return instance;
	}
}
