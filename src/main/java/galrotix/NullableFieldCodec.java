/*
 * Wraps a FieldDecoder and FieldEncoder so a field may be null. Each value is prefixed by a
 * boolean, and a null is just that false boolean with no decoder or encoder call.
 */
package galrotix;

import core.FieldDecoder;
import core.FieldEncoder;

import java.io.IOException;

import lombok.SneakyThrows;
import net.minecraft.class_2540;

public class NullableFieldCodec implements Serializer {

	private final FieldDecoder decoder;
	private final FieldEncoder encoder;

	public NullableFieldCodec(FieldDecoder decoder, FieldEncoder encoder) {
		this.decoder = decoder;
		this.encoder = encoder;
	}

	@Override
	@SneakyThrows
	public Object readObject(class_2540 packet) {
		if(packet.readBoolean()) {
			try {
				return this.decoder.decode(packet);
			}catch(Exception error) {
				// Any decoder failure becomes an IOException that keeps the cause, thrown
				// undeclared via @SneakyThrows; encoding does the same.
				throw new IOException("Unable to decode field", error);
			}
		}

		return null;
	}

	@Override
	@SneakyThrows
	public void writeObject(class_2540 packet, Object value) {
		packet.writeBoolean(value != null);
		if(value != null) {
			try {
				this.encoder.encode(packet, value);
			}catch(Exception error) {
				throw new IOException("Unable to encode field", error);
			}
		}
	}

}
