/*
 * Turns an event into a block event for two specific blocks only. The edge becomes the type and an
 * int taken from the state's direction property becomes the data. A state of any other block gets
 * no block event.
 */
package galrotix;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

public class ToggleHandler implements EventHandler
{
	@Override
	public void apply(class_2680 currentState, ScheduledEvent event, BlockWriter writer)
	{
		class_2248 block = currentState.method_26204();
		if ((block == class_2246.field_10560 || block == class_2246.field_10615))
		{
			// A rising edge gives type 0; any other edge gives 1.
			int type = (event.getEdge() == EdgeType.RISING_EDGE) ? 0 : 1;
			int direction = ((class_2350) currentState.method_11654(class_2741.field_12525)).method_10146();
			writer.playBlockEvent(event.getPos(), block, type, direction);
		}
	}
}
