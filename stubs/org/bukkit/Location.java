// Stand-in for the Bukkit API: a place in a world, which the console does not model.
package org.bukkit;

public class Location {
}
