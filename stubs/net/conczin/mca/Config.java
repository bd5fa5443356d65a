// Stand-in for MCA's Config.
package net.conczin.mca;

public class Config {
    private static final Config INSTANCE = new Config();

    /** How long an adventurer stays, in ticks (a Minecraft day). */
    public int adventurerStayTime = 24000;

    public static Config getInstance() { return INSTANCE; }
}
