package net.minecraft;

/** Stand-in for Minecraft's BlockEventS2CPacket (intermediary class_2623): a block event told to a client. */
public class class_2623 {
	private final class_2338 pos;
	private final class_2248 block;
	private final int type, data;

	/**
	 * Has no read, write or getters, unlike Minecraft's packet.
	 */
	public class_2623(class_2338 pos, class_2248 block, int type, int data) {
		this.pos = pos;
		this.block = block;
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		return "BlockEvent[" + block + " at " + pos + " type " + type + " data " + data + "]";
	}
}
