// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

/**
 * An immutable record here with no uses counter, unlike Minecraft's offer.
 */
public record MerchantOffer(ItemCost itemCostA, Optional<ItemCost> itemCostB, ItemStack result, int maxUses, int xp,
                            float priceMultiplier) {
    @Override
    public String toString() {
        return itemCostA + itemCostB.map(b -> " + " + b).orElse("") + " -> " + result.getCount() + " " + result.getItem()
                + " (" + maxUses + " uses, " + xp + " xp, price x" + priceMultiplier + ")";
    }
}
