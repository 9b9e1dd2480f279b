package net.minecraft;

/** Stand-in for Minecraft's Text (intermediary class_2561): a piece of text shown in the GUI. */
public interface class_2561 {
	/** The text as a plain string. */
	String getString();
}
