// Stand-in for MCA's VillagerEntityMCA.
package net.conczin.mca.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class VillagerEntityMCA extends Mob {
    private final MerchantOffers offers = new MerchantOffers();
    private VillagerProfession profession = VillagerProfession.NONE;
    private int despawnDelay;

    public VillagerEntityMCA(EntityType<?> type, Level level) { super(type, level); }
    public VillagerProfession getProfession() { return profession; }
    public void setProfession(VillagerProfession profession) { this.profession = profession; }
    public MerchantOffers getOffers() { return offers; }
    public int getDespawnDelay() { return despawnDelay; }
    public void setDespawnDelay(int despawnDelay) { this.despawnDelay = despawnDelay; }

    @Override
    public void tick() {
        if (despawnDelay > 0 && --despawnDelay == 0) {
            discard();
        }
    }
}
