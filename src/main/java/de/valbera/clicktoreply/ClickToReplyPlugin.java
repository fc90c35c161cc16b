/*
 * Sets up the plugin on enable: it saves the default config, then builds one ConversationManager
 * and one MessageService, which the msg and reply handlers share.
 */
package de.valbera.clicktoreply;

import org.bukkit.plugin.java.JavaPlugin;

public class ClickToReplyPlugin extends JavaPlugin {

    private ConversationManager conversationManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        conversationManager = new ConversationManager();
        MessageService messageService = new MessageService(this, conversationManager);
        MsgCommand msgCommand = new MsgCommand(messageService);
        // getCommand returns null for a command that the plugin descriptor does not declare, so
        // both msg and reply must be declared there.
        getCommand("msg").setExecutor(msgCommand);
        getCommand("msg").setTabCompleter(msgCommand);
        getCommand("reply").setExecutor(new ReplyCommand(messageService, conversationManager));
        getLogger().info("creMsg wurde aktiviert.");
    }

    @Override
    public void onDisable() {
        getLogger().info("creMsg wurde deaktiviert.");
    }
}
