// Stand-in for Bukkit's sounds: the ones that the shipped config.yml and the tests name.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
