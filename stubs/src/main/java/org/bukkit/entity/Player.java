// Stand-in for Bukkit's Player: what it receives prints as "[Name] text". It has the permissions given at join,
// and an op has every permission, as a server treats permissions that no plugin.yml declares.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final List<String> permissions;

    public Player(Server server, String name, boolean op, List<String> permissions) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }
}
