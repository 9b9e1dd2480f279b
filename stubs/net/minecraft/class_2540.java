package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): the byte buffer that packets and
 * deltas are written into. It hands its bytes on to a Netty ByteBuf; only the members the mod calls
 * are here.
 */
public class class_2540 {
	/**
	 * Wraps a ByteBuf; Minecraft's class extends ByteBuf itself.
	 */
	private final ByteBuf parent;

	public class_2540(ByteBuf parent) {
		this.parent = parent;
	}

	public class_2540() {
		this(Unpooled.buffer());
	}

	/** readUuid */
	public UUID method_10790() {
		return new UUID(parent.readLong(), parent.readLong());
	}

	/** writeUuid */
	public class_2540 method_10797(UUID uuid) {
		parent.writeLong(uuid.getMostSignificantBits());
		parent.writeLong(uuid.getLeastSignificantBits());
		return this;
	}

	/** readString: a var-int byte length, then UTF-8; longer than maxLength characters fails. */
	public String method_10800(int maxLength) {
		int length = readVarInt();
		// Failures throw IllegalStateException here; Minecraft throws Netty's DecoderException.
		if(length < 0 || length > maxLength * 4 || length > parent.readableBytes())
			throw new IllegalStateException("String length " + length + " is out of bounds");
		String string = parent.readCharSequence(length, StandardCharsets.UTF_8).toString();
		if(string.length() > maxLength)
			throw new IllegalStateException("String is longer than " + maxLength);
		return string;
	}

	/** writeString */
	public class_2540 method_10814(String string) {
		// No length limit is checked here; Minecraft refuses strings over 32767 encoded bytes with
		// an EncoderException.
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		parent.writeBytes(bytes);
		return this;
	}

	private int readVarInt() {
		int value = 0;
		for(int shift = 0; shift < 35; shift += 7) {
			byte b = parent.readByte();
			value |= (b & 0x7F) << shift;
			if((b & 0x80) == 0)
				return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	private void writeVarInt(int value) {
		while((value & ~0x7F) != 0) {
			parent.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		parent.writeByte(value);
	}

	public boolean isReadable() { return parent.isReadable(); }
	public boolean isReadable(int size) { return parent.isReadable(size); }
	public int readableBytes() { return parent.readableBytes(); }
	public boolean readBoolean() { return parent.readBoolean(); }
	public class_2540 writeBoolean(boolean value) { parent.writeBoolean(value); return this; }
	public byte readByte() { return parent.readByte(); }
	public short readUnsignedByte() { return parent.readUnsignedByte(); }
	public class_2540 writeByte(int value) { parent.writeByte(value); return this; }
	public int readInt() { return parent.readInt(); }
	public class_2540 writeInt(int value) { parent.writeInt(value); return this; }
	public long readLong() { return parent.readLong(); }
	public class_2540 writeLong(long value) { parent.writeLong(value); return this; }
	public float readFloat() { return parent.readFloat(); }
	public class_2540 writeFloat(float value) { parent.writeFloat(value); return this; }
	public double readDouble() { return parent.readDouble(); }
	public class_2540 writeDouble(double value) { parent.writeDouble(value); return this; }
}
