// Stand-in for Minecraft's Component, written for this mod's calls; not the game's code.
package net.minecraft.network.chat;

/**
 * A class here; the game's Component is an interface.
 */
public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
