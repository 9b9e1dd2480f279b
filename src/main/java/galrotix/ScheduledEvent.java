package galrotix;

import net.minecraft.class_2338;

public final class ScheduledEvent implements Comparable
{
	private final ApplyMode mode;
	private final int blockEventId, order;
	private final EdgeType edge;
	private final class_2338 pos;
	private final boolean powered;

	public ScheduledEvent(ApplyMode mode, int blockEventId, int order, EdgeType edge, class_2338 pos, boolean powered)
	{
		this.mode = mode;
		// The block event id is kept only for BLOCK_EVENTS; other modes store -1, so the id never
		// splits them in ordering or equality.
		this.blockEventId = (mode == ApplyMode.BLOCK_EVENTS) ? blockEventId : -1;
		this.order = order;
		this.edge = edge;
		this.pos = pos;
		this.powered = powered;
	}

	public ApplyMode getMode()
	{
		return mode;
	}

	public int getBlockEventId()
	{
		return blockEventId;
	}

	public int getOrder()
	{
		return order;
	}

	public EdgeType getEdge()
	{
		return edge;
	}

	public class_2338 getPos()
	{
		return pos;
	}

	public boolean isPowered()
	{
		return powered;
	}

	/**
	 * Total order, field by field: mode order from ApplyMode.isBefore, then block event id, then
	 * order, then edge, then powered, then position. Later fields decide only when all earlier ones
	 * are equal.
	 */
	public int compareEvents(ScheduledEvent other)
	{
		if (this.mode != other.mode)
		{
			if (this.mode.isBefore(other.mode))
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
		else if (this.blockEventId != other.blockEventId)
		{
			if (this.blockEventId < other.blockEventId) { return -1; }
			return 1;
		}
		else if (this.order != other.order)
		{
			if (this.order < other.order) { return -1; }
			return 1;
		}
		else if (this.edge != other.edge)
		{
			// Rising edge goes first
			if (this.edge == EdgeType.RISING_EDGE)
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
		else if (this.powered != other.powered)
		{
			// If not powered goes first 
			if (!this.powered)
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
		else
		{
			// The position is the final tie-breaker; compareEvents and equals use the same six
			// fields.
			return this.pos.method_10265(other.pos);
		}
	}

	/**
	 * Uses the same six fields as equals, so equal events hash alike.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 0;
		result += prime * result + mode.hashCode();
		result += prime * result + Integer.hashCode(blockEventId);
		result += prime * result + Integer.hashCode(order);
		result += prime * result + edge.hashCode();
		result += prime * result + pos.hashCode();
		result += prime * result + Boolean.hashCode(powered);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ScheduledEvent)) { return false; }
		ScheduledEvent other = (ScheduledEvent) obj;
		if (this.mode != other.mode) { return false; }
		if (blockEventId != other.blockEventId) { return false; }
		if (order != other.order) { return false; }
		if (edge != other.edge) { return false; }
		if (!pos.equals(other.pos)) { return false; }
		if (powered != other.powered) { return false; }
		return true;
	}

	/**
	 * Casts without a check; comparing with anything but a ScheduledEvent throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object obj)
	{
		return compareEvents((ScheduledEvent) obj);
	}
}
