/*
 * Handles /reply by looking up the player's last conversation partner and passing the joined
 * arguments to MessageService.deliver, which also refreshes both partner links. A non-player
 * sender, missing text, no recorded partner and an offline partner each get a notice and stop
 * early.
 */
package de.valbera.clicktoreply;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand implements CommandExecutor {

    private final MessageService messageService;
    private final ConversationManager conversations;

    public ReplyCommand(MessageService messageService, ConversationManager conversations) {
        this.messageService = messageService;
        this.conversations = conversations;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Dieser Befehl kann nur von Spielern verwendet werden.");
            // Every branch returns true, so Bukkit never prints the command's usage text itself.
            return true;
        }
        if (args.length < 1) {
            messageService.sendUsageReply(player);
            return true;
        }
        UUID partnerId = conversations.getPartner(player.getUniqueId());
        if (partnerId == null) {
            messageService.sendNoReplyTarget(player);
            return true;
        }
        Player target = Bukkit.getPlayer(partnerId);
        if (target == null || !target.isOnline()) {
            messageService.sendReplyTargetOffline(player, "Spieler");
            return true;
        }
        // Arguments are joined with single spaces, so "/reply hi   there" sends "hi there".
        String text = String.join(" ", args);
        messageService.deliver(player, target, text);
        return true;
    }
}
