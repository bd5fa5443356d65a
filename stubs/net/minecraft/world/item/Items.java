// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");

    static {
        // Registers only these few ids, none with fields, unlike Minecraft.
        for (String id : ("compass spyglass saddle lead cooked_beef arrow shield ender_pearl name_tag golden_carrot"
                + " rotten_flesh string gunpowder spider_eye sea_pickle slime_ball glowstone nautilus_shell fern kelp"
                + " packed_ice blue_ice").split(" ")) { register(id); }
    }

    private static Item register(String id) { return BuiltInRegistries.ITEM.register(id, new Item()); }
}
