package galrotix;

import java.io.IOException;
import java.util.UUID;

import lombok.SneakyThrows;
import net.minecraft.class_2540;

/**
 * Records an entry's type change from typeA (old) to typeB (new). The typed apply goes from A to
 * B, and revert from B to A.
 */
public class TypedPairEvent extends PairedTrackedEvent {

	private EntryType typeA;
	private EntryType typeB;

	public TypedPairEvent(UUID sequenceId, UUID entryId, EntryType a, EntryType b) {
		super(sequenceId, entryId);
		this.typeA = a;
		this.typeB = b;
	}

	public TypedPairEvent() {}

	public void apply(ReplayContext context) throws DeltaException {
		Entry entry = this.resolveEntry(context);
		this.expect(entry, this.typeA);
		entry.setType(this.typeB);
	}

	public void revert(ReplayContext context) throws DeltaException {
		Entry entry = this.resolveEntry(context);
		this.expect(entry, this.typeB);
		entry.setType(this.typeA);
	}

	@Override
	@SneakyThrows
	public void readFields(class_2540 in) {
		super.readFields(in);
		// Both ids are read before either is checked. An unknown id raises IOException through
		// SneakyThrows.
		this.typeA = EntryType.fromId(in.readInt());
		this.typeB = EntryType.fromId(in.readInt());
		if(this.typeA == null || this.typeB == null)
			throw new IOException("Invalid type index!");
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		out.writeInt(this.typeA.getId());
		out.writeInt(this.typeB.getId());
	}

	@Override
	public void undo(Object context) throws DeltaException {
		this.revert((ReplayContext) context);
	}

	@Override
	public void apply(Object context) throws DeltaException {
		this.apply((ReplayContext) context);
	}

}
