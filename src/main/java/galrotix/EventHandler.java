/*
 * Runs a scheduled event against a block's current state through a BlockWriter.
 */
package galrotix;

import net.minecraft.class_2680;

public interface EventHandler
{
	public void apply(class_2680 currentState, ScheduledEvent event, BlockWriter writer);
}
