/*
 * Maps each player's UUID to the UUID of their latest conversation partner; a new set overwrites
 * the old entry, and an unknown player yields null.
 */
package de.valbera.clicktoreply;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationManager {
    private final Map<UUID, UUID> lastPartner = new ConcurrentHashMap<>();

    public void setPartner(UUID player, UUID partner) {
        lastPartner.put(player, partner);
    }

    public UUID getPartner(UUID player) {
        return lastPartner.get(player);
    }
}
