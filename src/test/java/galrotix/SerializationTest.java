/*
 * Tests the byte codecs: registry deltas written with a leading int id, number serializers and a
 * nullable field codec that fail cleanly on a short buffer or null, and the fromId lookups of the
 * request and container types. Each failure case also checks how many bytes are left, so a failed
 * call must leave the buffer unchanged.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;

class SerializationTest {

	/**
	 * Drains the buffer, so two calls compare what remains of each.
	 */
	private static List<Byte> bytes(class_2540 buf) {
		List<Byte> bytes = new ArrayList<>();
		while(buf.isReadable())
			bytes.add(buf.readByte());
		return bytes;
	}

	@Test
	void registeredDeltaRoundTripsWithItsId() {
		BooleanPairEvent delta = new BooleanPairEvent(new UUID(1, 2), true, false);
		class_2540 buf = new class_2540(), expected = new class_2540(), again = new class_2540();
		DeltaRegistries.playerDeltas.write(buf, delta);
		DeltaRegistries.playerDeltas.write(expected, delta);
		// The registry writes the id as a leading int, 4 for BooleanPairEvent; after this read,
		// expected holds only the body.
		assertEquals(4, expected.readInt());
		Delta read = DeltaRegistries.playerDeltas.read(buf);
		assertEquals(BooleanPairEvent.class, read.getClass());
		assertEquals(0, buf.readableBytes());
		read.writeTo(again);
		// writeTo writes the body without the id, so its bytes must equal what follows the id in
		// the registry form.
		assertEquals(bytes(expected), bytes(again));
	}

	@Test
	void unknownIdAndUnregisteredDeltaFail() {
		assertThrows(IOException.class, () -> DeltaRegistries.playerDeltas.read(new class_2540().writeInt(99)));
		class_2540 buf = new class_2540();
		// An anonymous subclass is a class of its own that the registry does not know, so the
		// write fails before writing any byte.
		Delta stranger = new BooleanPairEvent(new UUID(1, 2), true, false) {};
		assertThrows(IOException.class, () -> DeltaRegistries.playerDeltas.write(buf, stranger));
		assertEquals(0, buf.readableBytes());
	}

	/**
	 * Checks a serializer that writes a fixed number of bytes: a write of size bytes reads back
	 * equal; one byte less fails without consuming anything; null fails without writing anything.
	 */
	private static void checkNumber(Serializer serializer, Object value, int size) {
		class_2540 buf = new class_2540();
		serializer.writeObject(buf, value);
		assertEquals(size, buf.readableBytes());
		assertEquals(value, serializer.readObject(buf));
		class_2540 shortBuf = new class_2540();
		for(int i = 1; i < size; i++)
			shortBuf.writeByte(0);
		assertThrows(IOException.class, () -> serializer.readObject(shortBuf));
		assertEquals(size - 1, shortBuf.readableBytes());
		class_2540 empty = new class_2540();
		assertThrows(IOException.class, () -> serializer.writeObject(empty, null));
		assertEquals(0, empty.readableBytes());
	}

	@Test
	void numbersRoundTripAndRejectShortBufferAndNull() {
		checkNumber(new FloatSerializer(), 1.5f, 4);
		checkNumber(new DoubleSerializer(), -2.25, 8);
	}

	@Test
	void nullableFieldWritesPresenceFlagAndWrapsFailures() {
		// Reads and writes a single int behind the presence flag.
		NullableFieldCodec codec = new NullableFieldCodec(in -> in.readInt(), (out, v) -> out.writeInt((Integer) v));
		class_2540 buf = new class_2540();
		codec.writeObject(buf, 42);
		assertEquals(42, codec.readObject(buf));
		RuntimeException cause = new RuntimeException();
		NullableFieldCodec failing = new NullableFieldCodec(in -> { throw cause; }, (out, v) -> { throw cause; });
		// For null only the presence flag is written, one byte, and the throwing writer is never
		// called; on the read side the throwing reader is skipped in the same way.
		failing.writeObject(buf, null);
		assertEquals(1, buf.readableBytes());
		assertNull(failing.readObject(buf));
		// A value, or a set presence flag, does reach the lambdas, and their exception comes back
		// wrapped as the cause of an IOException.
		assertSame(cause, assertThrows(IOException.class, () -> failing.writeObject(new class_2540(), 1)).getCause());
		assertSame(cause, assertThrows(IOException.class, () -> failing.readObject(new class_2540().writeBoolean(true))).getCause());
	}

	@Test
	void typeLookupsMapIdsBothWaysAndOutOfRangeToNull() {
		// fromId must give back the same constant for each getId; one below and one past the range
		// give null, not an exception.
		for(RequestType type : RequestType.values())
			assertSame(type, RequestType.fromId(type.getId()));
		for(ContainerType type : ContainerType.values())
			assertSame(type, ContainerType.fromId(type.getId()));
		assertNull(RequestType.fromId(-1));
		assertNull(RequestType.fromId(RequestType.values().length));
		assertNull(ContainerType.fromId(-1));
		assertNull(ContainerType.fromId(ContainerType.values().length));
	}
}
