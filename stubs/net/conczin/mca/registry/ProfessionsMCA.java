// Stand-in for MCA's professions.
package net.conczin.mca.registry;

import net.minecraft.world.entity.npc.VillagerProfession;

public final class ProfessionsMCA {
    public static final VillagerProfession ADVENTURER = new VillagerProfession("adventurer");
}
