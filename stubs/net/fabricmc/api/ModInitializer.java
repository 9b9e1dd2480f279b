package net.fabricmc.api;

/** Stand-in for Fabric loader's ModInitializer: the "main" entrypoint, run once at start on both sides. */
public interface ModInitializer {
	void onInitialize();
}
