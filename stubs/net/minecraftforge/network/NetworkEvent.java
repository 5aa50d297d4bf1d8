// Stand-in for Forge's NetworkEvent, written for this mod's calls; not Forge's code.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** sender: the player a message to the server came from; null on the client */
        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /** Runs on the receiving side's main thread, at its next tick. */
        public void enqueueWork(Runnable work) {
            if (sender != null) {
                sender.f_8924_.execute(work);
            } else {
                Minecraft.m_91087_().execute(work);
            }
        }

        /**
         * The flag is only stored; this stub never reads it.
         */
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
