package core;

/** Stand-in for core's ServerController: the server's settings; pistonRange (in chunks of 16 blocks) is 4 by default. */
public final class ServerController {
	private static final ServerController INSTANCE = new ServerController();
	private final Settings settings = new Settings();

	public static ServerController getInstance() {
		return INSTANCE;
	}

	public Settings getSettings() {
		return settings;
	}

	public static final class Settings {
		public final IntSetting pistonRange = new IntSetting(4);
	}

	public static final class IntSetting {
		private int value;

		IntSetting(int value) {
			this.value = value;
		}

		public Integer getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}
}
