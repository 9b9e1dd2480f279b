package core;

import net.minecraft.class_2540;

/** Stand-in for core's FieldEncoder: writes one field value into a buffer. */
@FunctionalInterface
public interface FieldEncoder {
	void encode(class_2540 buf, Object value) throws Exception;
}
