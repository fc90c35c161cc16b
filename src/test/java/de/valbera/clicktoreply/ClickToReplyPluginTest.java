/*
 * Runs the plug-in end to end against the stub server. Before each test, the online players are
 * cleared, the plug-in is enabled and Alice and Bob join. Command lines then go through the
 * registered commands, and assertions compare what each stub Player collected in received. The
 * expected strings therefore spell out the exact colour codes, MiniMessage tags and click and
 * hover prefix. JUnit makes a fresh test instance for every method, so each test has its own
 * plug-in and its own in-memory configuration.
 */
package de.valbera.clicktoreply;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClickToReplyPluginTest {

    private static final String CLICK = "<click:suggest_command:'/msg Alice '><hover:show_text:'§7Klicke, um zu antworten'>";
    private final ClickToReplyPlugin plugin = new ClickToReplyPlugin();
    private Player alice;
    private Player bob;

    @BeforeEach
    void start() {
        // The stub keeps players in a static map and join reuses an existing Player object, so
        // without this clear, Alice and Bob would keep earlier tests' received lines.
        Bukkit.getOnlinePlayers().clear();
        plugin.onEnable();
        alice = Bukkit.join("Alice");
        bob = Bukkit.join("Bob");
    }

    private void run(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // The first word picks the command declared in plugin.yml and the rest become its
        // arguments, e.g. "msg Bob Hallo" gives msg with [Bob, Hallo].
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Test
    void msgAndReply() {
        run(alice, "msg Bob Hallo &cWelt");
        run(bob, "reply Danke");
        assertEquals(List.of("§8[§bPN§8] §eAlice §8» §7Dir§8: §fHallo <red>Welt</red>" + CLICK + " §7[Klicke zum Antworten]",
                "§8[§bPN§8] §7Du §8» §eAlice§8: §fDanke"), bob.received);
        assertEquals("§8[§bPN§8] §7Du §8» §eBob§8: §fHallo <red>Welt", alice.received.get(0));
        assertEquals("§8[§bPN§8] §eBob §8» §7Dir§8: §fDanke" + CLICK.replace("Alice", "Bob") + " §7[Klicke zum Antworten]",
                alice.received.get(1));
    }

    @Test
    void msgErrors() {
        List<String> console = new ArrayList<>();
        run(console::add, "msg Bob Hallo");
        run(alice, "msg Bob");
        run(alice, "msg Carl Hallo");
        // The stub's lookup ignores case, so "alice" finds Alice and this reaches the self-message
        // check, not the offline one.
        run(alice, "msg alice Hallo");
        assertEquals(List.of("Dieser Befehl kann nur von Spielern verwendet werden."), console);
        assertEquals(List.of("§cVerwendung: /msg <Spieler> <Nachricht>", "§cDer Spieler Carl ist nicht online.",
                "§cDu kannst dir nicht selbst schreiben."), alice.received);
        assertEquals(List.of(), bob.received);
    }

    @Test
    void replyErrors() {
        run(alice, "reply");
        run(alice, "reply Hallo");
        run(bob, "msg Alice Hallo");
        Bukkit.quit("Bob");
        run(alice, "reply Hallo");
        // Index 2 is Bob's message to Alice sent before he quit; removing it leaves only the three
        // reply errors.
        alice.received.remove(2);
        assertEquals(List.of("§cVerwendung: /reply <Nachricht>", "§cDu hast niemanden, dem du antworten kannst.",
                "§cDer Spieler, dem du antworten willst, ist nicht mehr online."), alice.received);
    }

    @Test
    void tabCompletesOnlineNames() {
        var msg = plugin.getCommand("msg");
        assertEquals(List.of("Bob"), msg.tabComplete(alice, "msg", new String[] {"b"}));
        // Names come back in join order because the stub's map keeps insertion order.
        assertEquals(List.of("Alice", "Bob"), msg.tabComplete(alice, "msg", new String[] {""}));
        assertEquals(List.of(), msg.tabComplete(alice, "msg", new String[] {"Bob", ""}));
    }

    @Test
    void clickModesAndSound() {
        // In name mode the click and hover wrap only the sender's name, and the enabled sound adds
        // its own line; the second message shows no click part and no sound line.
        plugin.getConfig().set("click-reply.mode", "name");
        plugin.getConfig().set("sound.enabled", true);
        run(alice, "msg Bob Hallo");
        plugin.getConfig().set("click-reply.enabled", false);
        plugin.getConfig().set("sound.name", "KEIN_SOUND");
        run(alice, "msg Bob Tschüss");
        assertEquals(List.of("§8[§bPN§8] §e" + CLICK + "§eAlice</hover></click> §8» §7Dir§8: §fHallo",
                "Sound ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0", "§8[§bPN§8] §eAlice §8» §7Dir§8: §fTschüss"), bob.received);
    }
}
