// Stand-in for Minecraft's Direction, written for this mod's calls; not the game's code.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
