// Stand-in for the Bukkit API: a player on the console server, who keeps what they are sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    /**
     * Every chat line, serialized component and sound is appended here as text, where Bukkit would
     * send it to the client.
     */
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final UUID id = UUID.randomUUID();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(id) == this;
    }

    public Location getLocation() {
        return new Location();
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
    }

    @Override
    public void sendMessage(Component message) {
        received.add(MiniMessage.miniMessage().serialize(message));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        received.add("Sound " + sound + " " + volume + " " + pitch);
    }
}
