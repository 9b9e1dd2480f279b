/*
 * A reversible change to a target, serialized through a buffer.
 */
package galrotix;

import net.minecraft.class_2540;

public interface Delta {
	void apply(Object target) throws DeltaException;
	void undo(Object target) throws DeltaException;
	void readFrom(class_2540 buf);
	void writeTo(class_2540 buf);
}
