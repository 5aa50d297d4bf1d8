// Stand-in for Forge's IEventBus, written for this mod's calls; not Forge's code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    <T extends Event> void addListener(Consumer<T> listener);

    /** A Class: its static @SubscribeEvent methods; an object: its instance ones. */
    void register(Object target);

    /** To each handler whose parameter type the event is. */
    boolean post(Event event);
}
