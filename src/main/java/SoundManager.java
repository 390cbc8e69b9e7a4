import javax.microedition.media.Manager;

// звуки игры
public class SoundManager implements Runnable {

	/**
	 * Storage.setSoundEnabled keeps this in step with the sound setting.
	 */
	public static boolean enabled;

	/**
	 * The title tune: MIDI notes, each played for NOTE_TIME milliseconds.
	 */
	private static final int[] TITLE_NOTES = { 60, 64, 67, 72 };
	private static final int NOTE_TIME = 150;

	public static void init() {
		enabled = Storage.getSoundEnabled() != 0;
	}

	/**
	 * The tune plays on a thread of its own, so the splash paint that asks for it goes on at once.
	 */
	public static void playTitleSound() {
		if (enabled) {
			new Thread(new SoundManager()).start();
		}
	}

	public void run() {
		try {
			for (int i = 0; i < TITLE_NOTES.length; i++) {
				Manager.playTone(TITLE_NOTES[i], NOTE_TIME, 100);
				Thread.sleep(NOTE_TIME);
			}
		} catch (Exception e) {
			// A phone with no audio line stays silent.
		}
	}
}
