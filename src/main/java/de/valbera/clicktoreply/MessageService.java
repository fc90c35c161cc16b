/*
 * Formats and sends private messages and command feedback using text from the plugin config.
 * Config text has its & codes translated, and placeholders are filled by plain string replacement.
 * deliver builds the receiver's line, which can be clickable to prefill a reply, and sends the
 * sender an echo. It then records both players as each other's partner and may play a sound. The
 * config is read from plugin.getConfig() on each call rather than cached in fields.
 */
package de.valbera.clicktoreply;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MessageService {

    private final ClickToReplyPlugin plugin;
    private final ConversationManager conversations;
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();

    public MessageService(ClickToReplyPlugin plugin, ConversationManager conversations) {
        this.plugin = plugin;
        this.conversations = conversations;
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    private String prefix() {
        // A missing prefix falls back to an empty string, so {prefix} placeholders just vanish.
        return color(plugin.getConfig().getString("prefix", ""));
    }

    private String message(String key) {
        // A missing messages.<key> entry falls back to the key itself, so a missing
        // messages.usage-msg shows the text usage-msg.
        return color(plugin.getConfig().getString("messages." + key, key));
    }

    public void sendUsageMsg(Player p) {
        p.sendMessage(message("usage-msg"));
    }

    public void sendUsageReply(Player p) {
        p.sendMessage(message("usage-reply"));
    }

    public void sendPlayerNotFound(Player p, String name) {
        // {player} is replaced after color translation, so the inserted name is taken as it is.
        p.sendMessage(message("player-not-found").replace("{player}", name));
    }

    public void sendCannotMessageSelf(Player p) {
        p.sendMessage(message("cannot-message-self"));
    }

    public void sendNoReplyTarget(Player p) {
        p.sendMessage(message("no-reply-target"));
    }

    public void sendReplyTargetOffline(Player p, String name) {
        p.sendMessage(message("reply-target-offline").replace("{player}", name));
    }

    /**
     * Every placeholder except {sender} is filled first, because in name mode the position of
     * {sender} splits the template into a before part, a clickable name and an after part.
     */
    private Component buildReceiverComponent(FileConfiguration cfg, Player sender, Player receiver, String rawMessage, String prefix) {
        String template = color(cfg.getString("format-receiver"))
                .replace("{prefix}", prefix)
                .replace("{receiver}", receiver.getName())
                .replace("{message}", rawMessage);
        // Click-reply defaults to enabled; when it is turned off, the line carries no click or
        // hover event.
        if (!cfg.getBoolean("click-reply.enabled", true)) {
            return LEGACY.deserialize(template.replace("{sender}", sender.getName()));
        }
        String hoverText = color(cfg.getString("click-reply.hover", "&7Klicke, um zu antworten"));
        Component hover = LEGACY.deserialize(hoverText);
        // The click suggests rather than runs "/msg <sender> " with a trailing space, leaving the
        // receiver to type the reply text.
        ClickEvent clickEvent = ClickEvent.suggestCommand("/msg " + sender.getName() + " ");
        String mode = cfg.getString("click-reply.mode", "text");
        // Name mode needs a {sender} placeholder; any other mode, or a template without one, falls
        // to the branch that appends a separate click text.
        if ("name".equalsIgnoreCase(mode) && template.contains("{sender}")) {
            // Only the first {sender} becomes clickable; for the template "From {sender}: hi",
            // before is "From " and after is ": hi".
            int idx = template.indexOf("{sender}");
            String before = template.substring(0, idx);
            String after = template.substring(idx + "{sender}".length());
            // The clickable name gets its own color prefix, which defaults to &e.
            String nameColor = color(cfg.getString("click-reply.name-color", "&e"));
            Component nameComponent = LEGACY.deserialize(nameColor + sender.getName())
                    .clickEvent(clickEvent)
                    .hoverEvent(HoverEvent.showText(hover));
            return LEGACY.deserialize(before).append(nameComponent).append(LEGACY.deserialize(after));
        } else {
            Component base = LEGACY.deserialize(template.replace("{sender}", sender.getName()));
            String clickText = color(cfg.getString("click-reply.text", " &7[Klicke zum Antworten]"));
            Component clickPart = LEGACY.deserialize(clickText)
                    .clickEvent(clickEvent)
                    .hoverEvent(HoverEvent.showText(hover));
            return base.append(clickPart);
        }
    }

    /**
     * Sends to the receiver first, then sends the sender's echo, and only then links the pair both
     * ways.
     */
    public void deliver(Player sender, Player receiver, String rawMessage) {
        FileConfiguration cfg = plugin.getConfig();
        String prefix = prefix();
        String toSender = color(cfg.getString("format-sender"))
                .replace("{prefix}", prefix)
                .replace("{sender}", sender.getName())
                .replace("{receiver}", receiver.getName())
                .replace("{message}", rawMessage);
        receiver.sendMessage(buildReceiverComponent(cfg, sender, receiver, rawMessage, prefix));
        sender.sendMessage(LEGACY.deserialize(toSender));
        // Storing both directions means that after A messages B, B's /reply goes to A and A's goes
        // to B; any earlier partner is overwritten.
        conversations.setPartner(sender.getUniqueId(), receiver.getUniqueId());
        conversations.setPartner(receiver.getUniqueId(), sender.getUniqueId());
        // Sound is off unless sound.enabled is true; only the receiver hears it, at the receiver's
        // own location.
        if (cfg.getBoolean("sound.enabled", false)) {
            try {
                Sound sound = Sound.valueOf(cfg.getString("sound.name", "ENTITY_EXPERIENCE_ORB_PICKUP"));
                float volume = (float) cfg.getDouble("sound.volume", 1.0);
                float pitch = (float) cfg.getDouble("sound.pitch", 1.0);
                receiver.playSound(receiver.getLocation(), sound, volume, pitch);
            } catch (IllegalArgumentException ignored) {}
        }
    }
}
