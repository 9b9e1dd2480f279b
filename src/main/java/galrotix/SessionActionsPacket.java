/*
 * Serializes a session id and an array of deltas through the sessionDeltas registry. On receipt it
 * hands them to the server or client session handler, whichever is installed.
 */
package galrotix;

import java.io.IOException;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

/**
 * Carries the deltas a session queued to the other side: from a client to the server, and from
 * the server to the session's players.
 */
public class SessionActionsPacket implements core.Packet {
   private UUID sessionId;
   private Delta[] actions;

   /**
    * Used before read fills the fields.
    */
   public SessionActionsPacket() {
   }

   public SessionActionsPacket(UUID sessionId, Delta[] actions) {
      this.sessionId = sessionId;
      this.actions = actions;
   }

   /**
    * Reads the session id, a count and that many sessionDeltas. A count larger than the bytes left
    * raises an IOException, rethrown unchecked.
    */
   public void read(class_2540 buf) {
      try {
         this.sessionId = buf.method_10790();
         int count = buf.readInt();
         // Checks the count against the bytes left before allocating the array, so a bogus count
         // can't request a huge one.
         if (count < 0 || count > buf.readableBytes()) {
            throw new IOException("Action count invalid");
         }

         this.actions = new Delta[count];
         for (int i = 0; i < count; i++) {
            // Same registry as write, so both sides agree on each delta's encoding.
            this.actions[i] = DeltaRegistries.sessionDeltas.read(buf);
         }
      } catch (Throwable e) {
         // Any failure, checked or not, leaves read as the original throwable rather than wrapped.
         throw sneakyThrow(e);
      }
   }

   public void write(class_2540 buf) {
      buf.method_10797(this.sessionId);
      buf.writeInt(this.actions.length);
      for (Delta action : this.actions) {
         DeltaRegistries.sessionDeltas.write(buf, action);
      }
   }

   public void handleServer(core.ServerContext context, class_3222 player) {
      ServerSessionHandler serverHandler;
      // Without a ServerSessionHandler installed, the packet is dropped.
      if ((serverHandler = (ServerSessionHandler)context.getHandler(ServerSessionHandler.class)) != null) {
         serverHandler.handleActions(player, this.sessionId, this.actions);
      }
   }

   @Environment(EnvType.CLIENT)
   public void handleClient(core.ClientContext context) {
      ClientSessionHandler clientHandler;
      if ((clientHandler = (ClientSessionHandler)context.getHandler(ClientSessionHandler.class)) != null) {
         clientHandler.handleActions(this.sessionId, this.actions);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // T is erased, so the cast is unchecked and the original throwable is thrown as is; the
      // RuntimeException return type only lets callers write throw.
      throw (T) t;
   }
}
