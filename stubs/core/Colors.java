package core;

/** Stand-in for the core GUI library: colour helpers on ARGB ints. */
public final class Colors {
	private Colors() {}

	/** The colour with its red, green and blue scaled to 70%, alpha kept. */
	public static int dim(int argb) {
		int r = (argb >> 16 & 0xFF) * 7 / 10, g = (argb >> 8 & 0xFF) * 7 / 10, b = (argb & 0xFF) * 7 / 10;
		return argb & 0xFF000000 | r << 16 | g << 8 | b;
	}
}
