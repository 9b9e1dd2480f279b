package core;

/** Stand-in for core's MathUtil. */
public final class MathUtil {
	private MathUtil() {
	}

	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
}
