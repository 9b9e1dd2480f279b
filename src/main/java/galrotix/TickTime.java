/*
 * An immutable point in time, made of a non-negative tick count and a non-negative index within
 * that tick. It is ordered by ticks first and index second. plus, the comparisons, equals and
 * hashCode all use both parts. read and write move them through a buffer as a long followed by an
 * int.
 */
package galrotix;

import java.io.IOException;

import net.minecraft.class_2540;

public final class TickTime {

	public static final TickTime ZERO = new TickTime(0, 0);
	public static final TickTime MAX = new TickTime(Long.MAX_VALUE, Integer.MAX_VALUE);

	private final long ticks;
	private final int index;

	public TickTime(long ticks, int index) {		
		// The check covers the index as well. Any plus result that goes negative or overflows past
		// the maximum throws here, so MAX.plus(1, 0), for example, fails.
		if(ticks < 0 || index < 0) {
			throw new IllegalArgumentException("Ticks must be non-negative!");
		}
		this.ticks = ticks;
		this.index = index;
	}

	public TickTime plus(long deltaTicks, int deltaIndex) {
		return new TickTime(this.ticks + deltaTicks, this.index + deltaIndex);
	}

	/**
	 * For example, (3, 1) is after (3, 0), but (2, 9) is not after (3, 0), because ticks decide
	 * before the index.
	 */
	public boolean isAfter(TickTime time) {
		if(this.ticks == time.ticks) {
			if(this.index > time.index) {
				return true;
			}
		} else if(this.ticks > time.ticks) {
			return true;
		}
		return false;
	}

	public boolean isBefore(TickTime time) {
		if(this.ticks == time.ticks) {
			if(this.index < time.index) {
				return true;
			}
		} else if(this.ticks < time.ticks) {
			return true;
		}
		return false;
	}

	public boolean sameAs(TickTime time) {
		if(this.ticks == time.ticks && this.index == time.index) {
			return true;
		}
		return false;
	}

	public long getTicks() {
		return ticks;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(ticks) + 31 * index;
	}

	@Override
	public boolean equals(Object other) {
		if(!(other instanceof TickTime)) {
			return false;
		}
		return sameAs((TickTime) other);
	}

	public static TickTime read(class_2540 buf) {
		try {
			long ticks = buf.readLong();
			int index = buf.readInt();
			// A negative value read from the buffer is reported as an IOException, rethrown
			// unchecked, rather than as the constructor's IllegalArgumentException.
			if(ticks < 0 || index < 0) {
				throw new IOException("Invalid time parameters!");
			} else {
				return new TickTime(ticks, index);
			}
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void write(class_2540 buf, TickTime time) {
		buf.writeLong(time.ticks);
		buf.writeInt(time.index);
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
