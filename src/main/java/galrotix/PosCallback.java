package galrotix;

import net.minecraft.class_2338;

/**
 * A position check plus a receiver for an int index.
 */
public interface PosCallback
{
	public boolean isValidPos(class_2338 pos);
	public void acceptIndex(int index);
}
