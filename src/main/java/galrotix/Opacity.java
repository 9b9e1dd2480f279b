/*
 * Each level carries an alpha factor and a label key built from its name.
 */
package galrotix;

/**
 * Opacity levels an OpacityPanel can be painted at, from fully opaque down.
 */
public enum Opacity {
	FULLY_OPAQUE(1.0f), MOSTLY_OPAQUE(0.75f), HALF_TRANSPARENT(0.5f), MOSTLY_TRANSPARENT(0.25f);

	/**
	 * One array is reused, so callers don't allocate through values() each time.
	 */
	public static final Opacity[] VALUES = values();

	private final float alpha;

	Opacity(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * @return translation key of the menu label, e.g. panel.opacity.halftransparent
	 */
	public String getLabelKey() {
		// Lowercases the constant's name and drops underscores, so MOSTLY_OPAQUE gives
		// "panel.opacity.mostlyopaque".
		return "panel.opacity." + name().toLowerCase().replace("_", "");
	}

	/**
	 * @return factor from 0 to 1 applied to the alpha of everything the panel paints
	 */
	public float getAlpha() {
		return alpha;
	}
}
