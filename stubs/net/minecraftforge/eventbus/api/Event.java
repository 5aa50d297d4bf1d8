// Stand-in for Forge's Event, written for this mod's calls; not Forge's code.
package net.minecraftforge.eventbus.api;

/**
 * No cancelling or result here, unlike Forge's.
 */
public class Event {
}
