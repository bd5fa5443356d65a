// Stand-in for Minecraft's VillagerTrades.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    /**
     * Only a few listings per tier, each selling one item, unlike Minecraft's much longer
     * wandering trader tables.
     */
    public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>(Map.of(
            1, new ItemListing[] {sell("sea_pickle", 2, 5), sell("slime_ball", 4, 5), sell("glowstone", 2, 5),
                    sell("nautilus_shell", 5, 5), sell("fern", 1, 12), sell("kelp", 3, 12)},
            2, new ItemListing[] {sell("packed_ice", 3, 6), sell("blue_ice", 6, 6)}));

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    private static ItemListing sell(String item, int emeralds, int maxUses) {
        return (trader, random) -> new MerchantOffer(new ItemCost(Items.EMERALD, emeralds), Optional.empty(),
                new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)), 1), maxUses, 1, 0.05F);
    }
}
