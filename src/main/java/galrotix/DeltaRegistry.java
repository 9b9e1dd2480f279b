/*
 * Maps delta IDs to classes through a TypeRegistry, and frames each delta on a buffer as an int ID
 * followed by the delta's own fields.
 */
package galrotix;

import java.io.IOException;
import java.util.function.Supplier;

import core.TypeRegistry;
import net.minecraft.class_2540;

public class DeltaRegistry {
	private final TypeRegistry registry;

	DeltaRegistry() {
		this.registry = new TypeRegistry();
	}

	public void register(int id, Class type, Supplier factory) {
		registry.register(id, type, factory);
	}

	public Delta read(class_2540 buf) {
		try {
			int id = buf.readInt();
			Delta delta = (Delta) registry.create(id);
			// An ID with no registered factory ends the read before readFrom runs.
			if(delta == null) {
				throw new IOException("Invalid delta ID");
			}
			delta.readFrom(buf);
			return delta;
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public void write(class_2540 buf, Delta delta) {
		try {
			Integer id = registry.getId(delta);
			if(id == null) {
				throw new IOException("Unknown delta");
			}
			buf.writeInt(id);
			delta.writeTo(buf);
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The return type lets callers write throw sneakyThrow(...), so the compiler treats the
		// catch branch as ending there.
		throw (T) thrown;
	}
}
