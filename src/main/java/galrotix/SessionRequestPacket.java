/*
 * Packet that carries a session type, a request type and a session id, encoded as two int ids
 * followed by a UUID. On the server it forwards all three, with the sending player, to the
 * registered ServerSessionHandler if there is one. On the client it does nothing.
 */
package galrotix;

import java.io.IOException;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class SessionRequestPacket implements core.Packet {
   private ContainerType sessionType;
   private RequestType requestType;
   private UUID sessionId;

   public SessionRequestPacket() {
   }

   public SessionRequestPacket(ContainerType sessionType, RequestType requestType, UUID sessionId) {
      this.sessionType = sessionType;
      this.requestType = requestType;
      this.sessionId = sessionId;
   }

   public void read(class_2540 buf) {
      try {
         // Unknown ids are rejected here rather than left as null fields, so a decoded packet
         // never hands handleRequest a null type.
         this.sessionType = ContainerType.fromId(buf.readInt());
         if (this.sessionType == null) {
            throw new IOException("Unknown session type");
         }

         this.requestType = RequestType.fromId(buf.readInt());
         if (this.requestType == null) {
            throw new IOException("Unknown request type");
         }

         this.sessionId = buf.method_10790();
      } catch (Throwable e) {
         // sneakyThrow lets the IOException escape read, which declares no checked exceptions,
         // without wrapping it.
         throw sneakyThrow(e);
      }
   }

   public void write(class_2540 buf) {
      buf.writeInt(this.sessionType.getId());
      buf.writeInt(this.requestType.getId());
      buf.method_10797(this.sessionId);
   }

   public void handleServer(core.ServerContext context, class_3222 player) {
      ServerSessionHandler serverHandler;
      if ((serverHandler = (ServerSessionHandler)context.getHandler(ServerSessionHandler.class)) != null) {
         serverHandler.handleRequest(player, this.sessionType, this.requestType, this.sessionId);
      }
   }

   @Environment(EnvType.CLIENT)
   public void handleClient(core.ClientContext context) {
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      throw (T) t;
   }
}
