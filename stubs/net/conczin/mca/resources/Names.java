// Stand-in for MCA's Names.
package net.conczin.mca.resources;

import net.conczin.mca.entity.ai.relationship.Gender;
import net.minecraft.util.RandomSource;

public final class Names {
    private static final RandomSource RANDOM = new RandomSource();
    /**
     * Just three names per gender, unlike MCA's lists.
     */
    private static final String[] MALE = {"Alden", "Bram", "Corwin"};
    private static final String[] FEMALE = {"Ada", "Brina", "Celia"};

    public static String pickCitizenName(Gender gender) {
        String[] names = gender == Gender.MALE ? MALE : FEMALE;
        return names[RANDOM.nextInt(names.length)];
    }
}
