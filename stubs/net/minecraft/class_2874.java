package net.minecraft;

/** Stand-in for Minecraft's DimensionType (intermediary class_2874): a dimension type, only passed along. */
public class class_2874 {
}
