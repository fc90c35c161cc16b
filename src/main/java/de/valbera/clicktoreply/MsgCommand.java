/*
 * Handles /msg: it rejects a non-player sender, fewer than two arguments, an offline recipient and
 * the sender as recipient, each through a MessageService method, then hands sender, recipient and
 * text to MessageService.deliver. Every path returns true, so Bukkit never adds the usage text
 * from plugin.yml. Tab completion lists online names for the first argument only.
 */
package de.valbera.clicktoreply;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MsgCommand implements CommandExecutor, TabCompleter {

    private final MessageService messageService;

    public MsgCommand(MessageService messageService) {
        this.messageService = messageService;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Dieser Befehl kann nur von Spielern verwendet werden.");
            return true;
        }
        if (args.length < 2) {
            messageService.sendUsageMsg(player);
            return true;
        }
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            messageService.sendPlayerNotFound(player, args[0]);
            return true;
        }
        if (target.equals(player)) {
            messageService.sendCannotMessageSelf(player);
            return true;
        }
        // The first argument is the recipient and the rest is rejoined with single spaces, so args
        // [Bob, Hallo, &cWelt] give the text "Hallo &cWelt".
        String text = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        messageService.deliver(player, target, text);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) {
            return List.of();
        }
        // Both sides are lower-cased, so "b" matches Bob, and an empty argument matches every
        // online name.
        String typed = args[0].toLowerCase();
        return Bukkit.getOnlinePlayers().stream()
                .map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(typed))
                .toList();
    }
}
