/*
 * Packet that carries a PanelContext and encodes and decodes it through PanelContext's own read
 * and write. It does nothing on the server. On the client it hands the data to the registered
 * ClientSessionHandler, and is dropped if no such handler exists.
 */
package galrotix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class SessionDataPacket implements core.Packet {
   private PanelContext data;

   public SessionDataPacket() {
   }

   public SessionDataPacket(PanelContext data) {
      this.data = data;
   }

   public void read(class_2540 buf) {
      this.data = PanelContext.read(buf);
   }

   public void write(class_2540 buf) {
      PanelContext.write(buf, this.data);
   }

   public void handleServer(core.ServerContext context, class_3222 player) {
   }

   @Environment(EnvType.CLIENT)
   public void handleClient(core.ClientContext context) {
      ClientSessionHandler clientHandler;
      if ((clientHandler = (ClientSessionHandler)context.getHandler(ClientSessionHandler.class)) != null) {
         clientHandler.handleData(this.data);
      }
   }
}
