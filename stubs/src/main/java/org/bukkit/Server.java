// Stand-in for a Minecraft server running Bukkit: loads the plug-in whose plugin.yml is on the classpath,
// enables it, joins the players named in its arguments (Alice, Alice:op, Bob:chatpro.msg,chatpro.reply),
// then runs each line of standard input: "/cmd args" as the console, "Name: /cmd args" as that player,
// "Name: text" as that player's chat. At end of input it disables the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;

    public Server(String... joins) throws ReflectiveOperationException {
        // Bukkit's setServer refuses a second server; here each new Server replaces the last,
        // which tests that build several servers need.
        Bukkit.setServer(this);
        plugin = JavaPlugin.load();
        plugin.onEnable();
        for (String join : joins) {
            String[] nameAndPermissions = join.split(":", 2);
            List<String> permissions = nameAndPermissions.length == 2 ? List.of(nameAndPermissions[1].split(",")) : List.of();
            players.put(nameAndPermissions[0].toLowerCase(), new Player(this, nameAndPermissions[0], permissions.contains("op"), permissions));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Exact name match ignoring case; Bukkit's getPlayer(String) also matches a name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public void run(String line) throws ReflectiveOperationException {
        int colon = line.indexOf(": ");
        Player player = colon > 0 ? getPlayer(line.substring(0, colon)) : null;
        if (player == null) {
            dispatch(console, line.replaceFirst("^/", ""));
        } else if (line.startsWith("/", colon + 2)) {
            dispatch(player, line.substring(colon + 3));
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.substring(colon + 2));
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                for (Player receiver : players.values()) {
                    receiver.sendMessage("<" + player.getDisplayName() + "> " + event.getMessage());
                }
            }
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        for (Map.Entry<String, List<String>> command : plugin.getDescription().getCommands().entrySet()) {
            if (command.getKey().equals(label) || command.getValue().contains(label)) {
                plugin.getCommand(command.getKey()).execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
        server.stop();
    }
}
