/**
 * Projects a rope of a given length at an angle in degrees (0..180), from GameCanvas2's
 * 1024-scaled sine and cosine tables of 0..90 degrees.
 */
final class MathUtil {
	private static short[] sin;
	private static short[] cos;

	// The tables are built by GameCanvas2 before it calls this.
	static void init() {
		sin = GameCanvas2.sinTable;
		cos = GameCanvas2.cosTable;
	}

	// Past 90 degrees the cosine turns negative and the sine falls back: cos(a) = -cos(180 - a).
	static int projectX(int angle, int length) {
		return length * (angle <= 90 ? cos[angle] : -cos[180 - angle]) / 1024;
	}

	static int projectY(int angle, int length) {
		return length * (angle <= 90 ? sin[angle] : sin[180 - angle]) / 1024;
	}
}
