// Stand-in for Minecraft's MobSpawnType: why an entity is spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    EVENT, COMMAND
}
