/*
 * Four constants, each holding one packed int colour for entries; ReplayContext.createSequence
 * picks a sequence's constant from the hash of its id.
 */
package galrotix;

/**
 * The colours a sequence's entries are drawn in. Sequences take them in turn.
 */
public enum Palette {
	BLUE(0xFF3A7BD5), GREEN(0xFF4CAF50), ORANGE(0xFFFF9800), PURPLE(0xFF9C27B0);

	private final int entryColor;

	Palette(int entryColor) {
		this.entryColor = entryColor;
	}

	public int getEntryColor() {
		return entryColor;
	}
}
