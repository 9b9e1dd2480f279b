package galrotix;

import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class RisingEdgeAirSetter implements EventHandler
{
	@Override
	public void apply(class_2680 state, ScheduledEvent event, BlockWriter writer)
	{
		// Other edges run no neighbour update, unlike AirSetter, which runs one on every event.
		if (event.getEdge() == EdgeType.RISING_EDGE)
		{
			writer.updateNeighbor(event.getPos(), class_2246.field_10124, class_2350.field_11036);
		}
	}
}
