/*
 * Runs on client start. It registers the same four packet classes under ids 0 to 3 as the server,
 * and the factory for the client's session handler. The id and class pairs must match
 * GalroTixMod's, or the two sides would decode each other's packets as the wrong type.
 */
package galrotix;

import core.ClientContext;
import net.fabricmc.api.ClientModInitializer;

/**
 * The mod's start on the client: the session packets, under the ids the server uses, and the
 * client's session handler.
 */
public class GalroTixClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		ClientContext.registerPacket(0, SessionRequestPacket.class, SessionRequestPacket::new);
		ClientContext.registerPacket(1, SessionTypePacket.class, SessionTypePacket::new);
		ClientContext.registerPacket(2, SessionDataPacket.class, SessionDataPacket::new);
		ClientContext.registerPacket(3, SessionActionsPacket.class, SessionActionsPacket::new);
		ClientContext.registerHandler(ClientSessionHandler.class, ClientSessionHandler::new);
	}

}
