// Stand-in for Bukkit's PluginCommand: a command from plugin.yml, run by the executor the plug-in sets.
// When the executor returns false, the sender gets the usage: "/" and the name, as plugin.yml here gives no usage.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Unlike Bukkit, no permission or plug-in-enabled check runs before the executor.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            sender.sendMessage("/" + getName());
        }
        return success;
    }
}
