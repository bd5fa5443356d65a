// Stand-in for MCA's Gender.
package net.conczin.mca.entity.ai.relationship;

import net.conczin.mca.entity.VillagerEntityMCA;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

public enum Gender {
    MALE("mca:male_villager"), FEMALE("mca:female_villager");

    private static final RandomSource RANDOM = new RandomSource();
    private final EntityType<VillagerEntityMCA> villagerType;

    Gender(String typeId) { villagerType = EntityType.register(typeId, VillagerEntityMCA::new, true); }
    public static Gender getRandom() { return values()[RANDOM.nextInt(2)]; }
    public EntityType<VillagerEntityMCA> getVillagerType() { return villagerType; }
}
