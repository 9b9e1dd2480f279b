package net.fabricmc.api;

/** Stand-in for Fabric loader's ClientModInitializer: the "client" entrypoint, run once at start on the client. */
public interface ClientModInitializer {
	void onInitializeClient();
}
