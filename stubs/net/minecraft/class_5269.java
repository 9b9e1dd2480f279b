package net.minecraft;

/** Stand-in for Minecraft's MutableWorldProperties (intermediary class_5269): world properties, only passed along. */
public class class_5269 {
}
