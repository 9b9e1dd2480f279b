package com.rallanor.galrotix;

import galrotix.AirSetter;
import galrotix.HandlerRegistry;
import galrotix.ToggleHandler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2246;

/**
 * The mod's start on both sides. It must run before any world is built, since each server world
 * takes its handlers from here.
 */
public class GalroTixMod implements ModInitializer {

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
		handlerRegistry.register(class_2246.field_10560, toggleHandler);
		handlerRegistry.register(class_2246.field_10615, toggleHandler);
		handlerRegistry.register(class_2246.field_10091, new AirSetter());
	}

	public HandlerRegistry getHandlerRegistry() {
		return handlerRegistry;
	}
}
