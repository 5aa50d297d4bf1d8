// Stand-in for Forge's RegisterKeyMappingsEvent, written for this mod's calls; not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    public void register(KeyMapping mapping) { KeyMapping.ALL.add(mapping); }
}
