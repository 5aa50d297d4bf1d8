// Stand-in for Forge's BuildCreativeModeTabContentsEvent, written for this mod's calls; not Forge's code.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no tab or entries here, unlike Forge's.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
}
