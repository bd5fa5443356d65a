// Stand-in for MCA's ProfessionsMCA.
package net.conczin.mca.registry;

import net.minecraft.world.entity.npc.VillagerProfession;

public final class ProfessionsMCA {
    public static final VillagerProfession ADVENTURER = new VillagerProfession("adventurer");
}
