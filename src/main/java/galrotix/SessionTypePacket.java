/*
 * Packet carrying one session type as its int id. The server ignores it; on the client it goes to
 * the registered ClientSessionHandler, if one exists.
 */
package galrotix;

import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class SessionTypePacket implements core.Packet {
   private ContainerType sessionType;

   public SessionTypePacket() {
   }

   public SessionTypePacket(ContainerType sessionType) {
      this.sessionType = sessionType;
   }

   public void read(class_2540 buf) {
      try {
         // An id with no matching type becomes an IOException instead of a null field, so
         // handleClient only sees decoded types that exist.
         this.sessionType = ContainerType.fromId(buf.readInt());
         if (this.sessionType == null) {
            throw new IOException("Unknown session type");
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public void write(class_2540 buf) {
      // sessionType must be non-null here, since getId is called on it directly.
      buf.writeInt(this.sessionType.getId());
   }

   public void handleServer(core.ServerContext context, class_3222 player) {
   }

   @Environment(EnvType.CLIENT)
   public void handleClient(core.ClientContext context) {
      ClientSessionHandler clientHandler;
      if ((clientHandler = (ClientSessionHandler)context.getHandler(ClientSessionHandler.class)) != null) {
         clientHandler.handleSessionType(this.sessionType);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      throw (T) t;
   }
}
