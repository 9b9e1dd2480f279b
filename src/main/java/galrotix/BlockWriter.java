/*
 * Interface through which event handlers change the world: fire a block event, run a neighbour
 * update, or set a block state with an int of flags.
 */
package galrotix;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public interface BlockWriter
{
	/**
	 * Each constant is a distinct single bit, so several can be combined with bitwise OR into one
	 * flags value for setBlockState.
	 */
	public static final int BIT_1 = 1;
	public static final int BIT_2 = 2;
	public static final int BIT_4 = 4;
	public static final int BIT_8 = 8;
	public static final int BIT_16 = 16;
	public static final int BIT_32 = 32;
	public static final int BIT_64 = 64;
	
	public boolean playBlockEvent(class_2338 pos, class_2248 block, int type, int data);
	public void updateNeighbor(class_2338 pos, class_2248 sourceBlock, class_2350 direction);
	public boolean setBlockState(class_2338 pos, class_2680 state, int flags);
}
