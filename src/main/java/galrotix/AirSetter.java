package galrotix;

import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class AirSetter implements EventHandler
{
	/**
	 * Ignores the current state and the edge; it always runs the same neighbour update at the event
	 * position.
	 */
	@Override
	public void apply(class_2680 state, ScheduledEvent event, BlockWriter writer)
	{
		writer.updateNeighbor(event.getPos(), class_2246.field_10124, class_2350.field_11036);
	}
}
