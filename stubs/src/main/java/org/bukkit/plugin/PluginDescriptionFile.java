// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream pluginYml) {
        yaml = new Yaml().load(pluginYml);
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    /** Each command's name, with its aliases. */
    @SuppressWarnings("unchecked")
    public Map<String, List<String>> getCommands() {
        // Bukkit's getCommands maps each name to all of its plugin.yml properties; this one keeps
        // only the aliases list.
        Map<String, List<String>> commands = new LinkedHashMap<>();
        ((Map<String, Map<String, Object>>) yaml.get("commands")).forEach((name, command) ->
                commands.put(name, command == null ? List.of() : (List<String>) command.getOrDefault("aliases", List.of())));
        return commands;
    }
}
