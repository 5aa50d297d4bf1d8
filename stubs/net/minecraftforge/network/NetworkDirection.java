// Stand-in for Forge's NetworkDirection, written for this mod's calls; not Forge's code.
package net.minecraftforge.network;

/**
 * Forge also has login directions.
 */
public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
