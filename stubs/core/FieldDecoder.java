package core;

import net.minecraft.class_2540;

/** Stand-in for core's FieldDecoder: reads one field value from a buffer. */
@FunctionalInterface
public interface FieldDecoder {
	Object decode(class_2540 buf) throws Exception;
}
