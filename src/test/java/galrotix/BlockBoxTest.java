/*
 * Tests BlockBox containment, union, intersection and position order, each against boxes with
 * known corners.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class BlockBoxTest {

	/**
	 * The corners are given swapped; the union test shows this equals BlockBox(1, 0, -4, 5, 3, 2).
	 */
	private static final BlockBox BOX = new BlockBox(5, 0, 2, 1, 3, -4);

	@Test
	void containsIsInclusiveOnEveryAxis() {
		assertTrue(BOX.contains(new class_2338(1, 0, -4)) && BOX.contains(new class_2338(5, 3, 2)));
		// Each point sits one step outside a single face, which checks both bounds of every axis.
		for(int[] p : new int[][] {{0, 1, 0}, {6, 1, 0}, {3, -1, 0}, {3, 4, 0}, {3, 1, -5}, {3, 1, 3}})
			assertFalse(BOX.contains(new class_2338(p[0], p[1], p[2])), p[0] + " " + p[1] + " " + p[2]);
	}

	@Test
	void unionCoversBothAndChangesNeither() {
		BlockBox other = new BlockBox(-2, 5, 0, 0, 6, 9);
		assertEquals(new BlockBox(-2, 0, -4, 5, 6, 9), BOX.union(other));
		assertEquals(new BlockBox(-2, 0, -4, 5, 6, 9), other.union(BOX));
		assertEquals(new BlockBox(1, 0, -4, 5, 3, 2), BOX);
		assertEquals(new BlockBox(-2, 5, 0, 0, 6, 9), other);
	}

	@Test
	void touchingBoxesIntersectAndSeparatedOnesDoNot() {
		// These boxes share only the corner (5, 3, 2), and that already counts as intersecting.
		assertTrue(BOX.intersects(new BlockBox(5, 3, 2, 9, 9, 9)));
		assertTrue(new BlockBox(5, 3, 2, 9, 9, 9).intersects(BOX));
		for(BlockBox apart : List.of(new BlockBox(6, 0, 0, 9, 3, 0), new BlockBox(1, 4, 0, 5, 9, 0), new BlockBox(1, 0, -9, 5, 3, -5)))
			assertFalse(BOX.intersects(apart) || apart.intersects(BOX));
	}

	@Test
	void positionsRunXThenYThenZ() {
		// The expected list has z changing fastest and x slowest, and the corners below are again
		// given swapped.
		List<class_2338> expected = new ArrayList<>();
		for(int x = 0; x <= 1; x++)
			for(int y = 0; y <= 1; y++)
				for(int z = 0; z <= 1; z++)
					expected.add(new class_2338(x, y, z));
		List<class_2338> actual = new ArrayList<>();
		new BlockBox(new class_2338(1, 0, 1), new class_2338(0, 1, 0)).getPositions().forEach(actual::add);
		assertEquals(expected, actual);
	}
}
