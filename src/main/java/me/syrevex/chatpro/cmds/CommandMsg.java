/*
 * Sends a private message with /msg <player> <message>: the words after the name are joined with
 * single spaces and inserted into MsgSentFormat for the sender and MsgReceivedFormat for the
 * recipient, along with sender and receiver names and display names. After delivery the sender's
 * name is stored in ChatPro.lastMsgPlayer under the recipient's name. Players need the msg
 * permission, and a separate colour permission decides whether their text passes through
 * Utils.replace; console messages always do.
 */
package me.syrevex.chatpro.cmds;

import java.util.regex.Matcher;

import me.syrevex.chatpro.ChatPro;
import me.syrevex.chatpro.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandMsg implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("msg")){
            if(sender instanceof Player){
                Player player = (Player) sender;
                if(Utils.hasPerms("msg", player)){
                    // With fewer than two arguments only the usage line is sent; the next block is
                    // skipped and the method returns true.
                    if(args.length == 0 || args.length == 1){
                        player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.Usages.Msg")));
                    }
                    if(args.length >= 2){
                        Player targetPlayer = player.getServer().getPlayer(args[0]);
                        if(targetPlayer == null){
                            player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.OfflinePlayer")));
                            // Returning false also makes Bukkit print the usage text from
                            // plugin.yml.
                            return false;
                        }
                        // Joins every argument after the name; for args target, hi, there the
                        // message becomes hi there, with no trailing space.
                        StringBuilder msg = new StringBuilder();
                        for(int i = 1; i < args.length; i++) {
                            msg.append(args[i]);
                            if(i < args.length - 1) {
                                msg.append(" ");
                            }
                        }
                        // In this branch %msg% is substituted before Utils.replace runs, so the
                        // typed text is processed together with the format string.
                        if(player.hasPermission("chatpro.msg.color") || player.hasPermission("chatpro.*")){
                            String rmsg = String.valueOf(msg);
                            // Each display name and the message go through
                            // Matcher.quoteReplacement, so a typed $1 or backslash stays literal
                            // instead of being read as a group reference by replaceAll.
                            player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("MsgSentFormat").replaceAll("%receiver_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())).replaceAll("%receiver%", targetPlayer.getName()).replaceAll("%sender%", player.getName()).replaceAll("%sender_displayname%", Matcher.quoteReplacement(player.getDisplayName())).replaceAll("%msg%", Matcher.quoteReplacement(rmsg))));
                            targetPlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("MsgReceivedFormat").replaceAll("%receiver_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())).replaceAll("%receiver%", targetPlayer.getName()).replaceAll("%sender%", player.getName()).replaceAll("%sender_displayname%", Matcher.quoteReplacement(player.getDisplayName())).replaceAll("%msg%", Matcher.quoteReplacement(rmsg))));
                        }else{
                            // Here Utils.replace is applied to the format first and %msg% is
                            // filled in afterwards, so the typed text skips that processing; every
                            // § in it is turned into &, so §c arrives as the literal text &c.
                            player.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("MsgSentFormat").replaceAll("%receiver_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())).replaceAll("%receiver%", targetPlayer.getName()).replaceAll("%sender%", player.getName()).replaceAll("%sender_displayname%", Matcher.quoteReplacement(player.getDisplayName()))).replaceAll("%msg%", Matcher.quoteReplacement(String.valueOf(msg).replaceAll("§","&"))));
                            targetPlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("MsgReceivedFormat").replaceAll("%receiver_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())).replaceAll("%receiver%", targetPlayer.getName()).replaceAll("%sender%", player.getName()).replaceAll("%sender_displayname%", Matcher.quoteReplacement(player.getDisplayName()))).replaceAll("%msg%", Matcher.quoteReplacement(String.valueOf(msg).replaceAll("§","&"))));
                        }
                        // Overwrites any earlier entry for this recipient, so only the most recent
                        // sender is kept; entries are keyed by name, not by player object.
                        ChatPro.lastMsgPlayer.put(targetPlayer.getName(), sender.getName());
                    }
                }
            }
            // The console branch has no permission check and always inserts the message before
            // Utils.replace, like the colour branch above.
            if(sender instanceof ConsoleCommandSender){
                if(args.length == 0 || args.length == 1){
                    sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.Usages.Msg")));
                }
                if(args.length >= 2){
                    Player targetPlayer = sender.getServer().getPlayer(args[0]);
                    if(targetPlayer == null){
                        sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("Message.OfflinePlayer")));
                        return false;
                    }
                    StringBuilder msg = new StringBuilder();
                    for(int i = 1; i < args.length; i++) {
                        msg.append(args[i]);
                        if(i < args.length - 1) {
                            msg.append(" ");
                        }
                    }
                    String rmsg = String.valueOf(msg);
                    // ConsoleDisplayname fills %sender_displayname%, since the console has no
                    // display name.
                    sender.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("MsgSentFormat").replaceAll("%receiver_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())).replaceAll("%receiver%", targetPlayer.getName()).replaceAll("%sender%", sender.getName()).replaceAll("%sender_displayname%", ChatPro.getInstance().getConfig().getString("ConsoleDisplayname")).replaceAll("%msg%", Matcher.quoteReplacement(rmsg))));
                    targetPlayer.sendMessage(Utils.replace(ChatPro.getInstance().getConfig().getString("MsgReceivedFormat").replaceAll("%receiver_displayname%", Matcher.quoteReplacement(targetPlayer.getDisplayName())).replaceAll("%receiver%", targetPlayer.getName()).replaceAll("%sender%", sender.getName()).replaceAll("%sender_displayname%", ChatPro.getInstance().getConfig().getString("ConsoleDisplayname")).replaceAll("%msg%", Matcher.quoteReplacement(rmsg))));
                    // Stores the console's own name as the last sender for this recipient.
                    ChatPro.lastMsgPlayer.put(targetPlayer.getName(), sender.getName());
                }
            }
        }
        return true;
    }
}
