/*
 * Runs once when the loader calls onInitialize. It stores the instance in a static field, fills
 * the block-to-handler map, and registers the four session packets and the server session handler
 * with ServerContext. Other code reaches the map through getInstance().getHandlerRegistry(), so
 * getInstance returns null until onInitialize has run. The packet ids here must match the ones
 * GalroTixClient registers.
 */
package com.rallanor.galrotix;

import core.ServerContext;
import galrotix.AirSetter;
import galrotix.HandlerRegistry;
import galrotix.ServerSessionHandler;
import galrotix.SessionActionsPacket;
import galrotix.SessionDataPacket;
import galrotix.SessionRequestPacket;
import galrotix.SessionTypePacket;
import galrotix.ToggleHandler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2246;

/**
 * The mod's start on both sides. It must run before any world is built, since each server world
 * takes its handlers from here.
 */
public class GalroTixMod implements ModInitializer {

	/**
	 * Set only inside onInitialize. Before that, every getInstance caller gets null.
	 */
	private static GalroTixMod instance;

	private final HandlerRegistry handlerRegistry = new HandlerRegistry();

	public static GalroTixMod getInstance() {
		return instance;
	}

	@Override
	public void onInitialize() {
		instance = this;

		// Pistons are toggled by their edges; a wire only needs an update at both edges to
		// re-read its power.
		ToggleHandler toggleHandler = new ToggleHandler();
		// Both blocks are mapped to the same ToggleHandler object, so any state that handler keeps
		// is shared by them.
		handlerRegistry.register(class_2246.field_10560, toggleHandler);
		handlerRegistry.register(class_2246.field_10615, toggleHandler);
		// A later register call for a block already in the map replaces its handler.
		handlerRegistry.register(class_2246.field_10091, new AirSetter());

		// The session packets, under the ids the client uses, and the server's session handler.
		ServerContext.registerPacket(0, SessionRequestPacket.class, SessionRequestPacket::new);
		// Ids 0 to 3 must pair with the same classes as in GalroTixClient, or a packet would be
		// decoded as the wrong type.
		ServerContext.registerPacket(1, SessionTypePacket.class, SessionTypePacket::new);
		ServerContext.registerPacket(2, SessionDataPacket.class, SessionDataPacket::new);
		ServerContext.registerPacket(3, SessionActionsPacket.class, SessionActionsPacket::new);
		// The factory builds the server's session handler, which the ServerContext takes over.
		ServerContext.registerHandler(ServerSessionHandler.class, ServerSessionHandler::new);
	}

	public HandlerRegistry getHandlerRegistry() {
		return handlerRegistry;
	}
}
