/*
 * Checks TickTime's ordering, equality, offset arithmetic and twelve-byte buffer form. Ticks are
 * compared first and the index only breaks ties. plus takes signed offsets but must throw when a
 * part would go negative or past MAX. read must reject a negative part with an IOException.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;

class TickTimeTest {

	@Test
	void ticksDecideFirstAndIndexBreaksTies() {
		// b has a smaller index than a but a later tick, so it still sorts after a; a and c share
		// tick 5, so their indices 9 and 10 decide.
		TickTime a = new TickTime(5, 9), b = new TickTime(6, 0), c = new TickTime(5, 10);
		assertTrue(a.isBefore(b) && b.isAfter(a) && !a.isAfter(b) && !b.isBefore(a));
		assertTrue(a.isBefore(c) && c.isAfter(a) && !a.isAfter(c) && !c.isBefore(a));
		TickTime same = new TickTime(5, 9);
		assertFalse(a.isBefore(same) || a.isAfter(same));
		assertEquals(a, same);
		assertNotEquals(a, c);
	}

	@Test
	void plusAddsBothPartsAndRejectsNegativeOrOverflow() {
		// Offsets may be negative while the result stays non-negative: 5+2 gives 7 and 3-2 gives
		// 1, but 5-6 and 3-4 both give -1 and must throw.
		assertEquals(new TickTime(7, 1), new TickTime(5, 3).plus(2, -2));
		assertThrows(IllegalArgumentException.class, () -> new TickTime(5, 3).plus(-6, 0));
		assertThrows(IllegalArgumentException.class, () -> new TickTime(5, 3).plus(0, -4));
		assertThrows(IllegalArgumentException.class, () -> TickTime.MAX.plus(1, 0));
	}

	@Test
	void writeThenReadGivesSameTime() {
		class_2540 buf = new class_2540();
		TickTime.write(buf, new TickTime(1L << 40, 7));
		// Twelve bytes is an 8-byte long for the ticks plus a 4-byte int for the index. 1L << 40
		// is beyond int range, so the round trip shows the ticks keep all 64 bits.
		assertEquals(12, buf.readableBytes());
		assertEquals(new TickTime(1L << 40, 7), TickTime.read(buf));
	}

	@Test
	void readRejectsNegatives() {
		// Each buffer is laid out as read expects, a long then an int, with just one part
		// negative.
		class_2540 ticks = new class_2540().writeLong(-1).writeInt(0);
		assertThrows(IOException.class, () -> TickTime.read(ticks));
		class_2540 index = new class_2540().writeLong(0).writeInt(-1);
		assertThrows(IOException.class, () -> TickTime.read(index));
	}
}
