package galrotix;

import net.minecraft.class_2338;

/**
 * A world that can force getEmittedRedstonePower to full power at some positions, for a number
 * of coming calls.
 */
public interface PosCallback
{
	public boolean shouldForcePower(class_2338 pos);
	public void addForcedPowerChecks(int count);
}
