// Stand-in for Bukkit's JavaPlugin: a plug-in loaded from the plugin.yml on the classpath, with its commands
// and its config in plugins/NAME/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public static JavaPlugin load() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.description = description;
        for (String name : description.getCommands().keySet()) {
            plugin.commands.put(name, new PluginCommand(name));
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Unlike Bukkit, no defaults come from the config.yml bundled in the jar; only addDefault
     * calls supply them.
     */
    public void reloadConfig() {
        config = new FileConfiguration(new File("plugins/" + description.getName(), "config.yml"));
    }

    public void saveConfig() {
        getConfig().save();
    }
}
