/*
 * Reads and writes one untyped value on a packet buffer.
 */
package galrotix;

import net.minecraft.class_2540;

public interface Serializer
{
	public Object readObject( class_2540 in );

	public void writeObject( class_2540 out, Object value );
}
