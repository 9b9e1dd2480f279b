package net.minecraft;

/** Stand-in for Minecraft's RegistryKey (intermediary class_5321): names a world; compared by identity. */
public class class_5321 {
	private final String name;

	public class_5321(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
