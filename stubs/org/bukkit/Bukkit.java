// Stand-in for the Bukkit API and the Minecraft server: the online players and a console that starts the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    private static final Map<String, Player> players = new LinkedHashMap<>();

    public static Player join(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
    }

    public static void quit(String name) {
        players.remove(name.toLowerCase());
    }

    public static Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public static Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /**
     * Returns the live values of the map, so the test's clear() empties the server; Bukkit's own
     * collection is an unmodifiable view.
     */
    public static Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) JavaPlugin.description().get("main")).getConstructor().newInstance();
        plugin.onEnable();
        CommandSender console = message -> System.out.println("[console] " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", -1);
            if (words[0].equals("join")) {
                join(words[1]);
            } else if (words[0].equals("quit")) {
                quit(words[1]);
            } else {
                CommandSender sender = words[0].equals("console") ? console : getPlayerExact(words[0]);
                boolean tab = words[1].equals("tab");
                String label = words[tab ? 2 : 1].substring(1);
                Command command = plugin.getCommand(label);
                String[] commandArgs = Arrays.copyOfRange(words, tab ? 3 : 2, words.length);
                if (tab) {
                    System.out.println(command.tabComplete(sender, label, commandArgs));
                } else {
                    command.execute(sender, label, commandArgs);
                }
            }
            for (Player player : players.values()) {
                player.received.forEach(message -> System.out.println("[" + player.getName() + "] " + message));
                player.received.clear();
            }
        }
        plugin.onDisable();
    }
}
