/*
 * Walks GameMenu's screens with key presses on the one MIDlet start the class shares, reading its
 * private fields through Phone. screenState 1 is the main menu; entry 1 opens screen 4 with sound,
 * work and radar, entry 2 opens the records at 5, and entries 3 and 4 open scrolling texts.
 * Storage's high scores and settings are also checked directly through its static methods.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	private static GameMenu menu;

	@BeforeClass
	public static void startAtMenu() {
		Phone.startAtMenu();
		menu = CopMan3D.menuScreen;
		// the first paint lays the menu out
		for (int i = 0; i < 100 && menu.lineHeight == 0; i++) {
			Phone.sleep(50);
		}
	}

	private static int menuState() {
		return Phone.getInt(menu, "screenState");
	}

	private static int selected() {
		return Phone.getInt(menu, "selectedIndex");
	}

	/**
	 * From the main menu, down to that entry and fire.
	 */
	private static void open(int entry) {
		for (int i = 0; i < entry; i++) {
			Phone.key(Canvas.DOWN);
		}
		Phone.key(Canvas.FIRE);
	}

	@Test
	public void upAndDownMoveAndWrapAndFireSelects() {
		assertEquals(1, menuState());
		Phone.key(Canvas.UP);
		// UP from entry 0 wraps to entry 5, the last.
		assertEquals(5, selected());
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		// Two DOWNs from 5 wrap through 0 to 1.
		assertEquals(1, selected());
		Phone.key(Canvas.FIRE);
		assertEquals(4, menuState());
		// This soft key returns to the main menu with entry 0 selected.
		Phone.soft("\u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0438\u0442\u044c\u0441\u044f");
		assertEquals(1, menuState());
		assertEquals(0, selected());
	}

	@Test
	public void aHeldKeyRepeatsWithTheFrames() {
		// The press moves the selection once at once; the loop waits up to two seconds for a frame
		// tick to repeat it.
		Phone.hold(Canvas.DOWN);
		assertEquals(1, selected());
		for (int i = 0; i < 40 && selected() == 1; i++) {
			Phone.sleep(50);
		}
		Phone.release(Canvas.DOWN);
		assertNotEquals(1, selected());
		// Back to entry 0, since open counts DOWN presses from there.
		while (selected() != 0) {
			Phone.key(Canvas.UP);
		}
	}

	@Test
	public void settingsToggleSoundWorkAndRadar() {
		open(1);
		// Each FIRE toggles sound in Storage, and SoundManager.enabled follows it.
		Phone.key(Canvas.FIRE);
		assertEquals(1, Storage.getSoundEnabled());
		assertTrue(SoundManager.enabled);
		Phone.key(Canvas.FIRE);
		assertFalse(SoundManager.enabled);

		Phone.key(Canvas.DOWN);
		int work = Storage.getDifficulty();
		// work flips Storage's difficulty between 0 and 1, the value paint uses to choose 4- or
		// 1-pixel columns.
		Phone.key(Canvas.FIRE);
		assertEquals(1 - work, Storage.getDifficulty());
		Phone.key(Canvas.FIRE);
		assertEquals(work, Storage.getDifficulty());

		// радар goes все (1), нет (0), основной (2)
		Phone.key(Canvas.DOWN);
		for (int i = 0; i < 3; i++) {
			int radar = Storage.getSpeed();
			Phone.key(Canvas.FIRE);
			// (radar + 2) % 3 takes 1 to 0, 0 to 2 and 2 to 1.
			assertEquals((radar + 2) % 3, Storage.getSpeed());
		}
		Phone.key(Canvas.DOWN);
		// FIRE on the entry below radar returns to the main menu.
		Phone.key(Canvas.FIRE);
		assertEquals(1, menuState());
	}

	@Test
	public void recordsShowAndAnyKeyGoesBack() {
		open(2);
		assertEquals(5, menuState());
		// LEFT leaves the records.
		Phone.key(Canvas.LEFT);
		assertEquals(1, menuState());
	}

	@Test
	public void instructionsAndCreditsScrollWithinTheirTextAndGoBack() {
		// The text's scrollOffset runs from 0 to count - visibleLines.
		for (int entry = 3; entry <= 4; entry++) {
			open(entry);
			Object text = Phone.get(menu, entry == 3 ? "instructionsText" : "creditsText");
			int visible = Phone.getInt(menu, "visibleLines");
			int last = Phone.getInt(text, "count") - visible;
			// UP at the top keeps the offset at 0.
			Phone.key(Canvas.UP);
			assertEquals(0, Phone.getInt(text, "scrollOffset"));
			// Three presses past the end show the offset stops at last, or at 0 when the text fits
			// on screen.
			for (int i = 0; i < last + 3; i++) {
				Phone.key(Canvas.DOWN);
			}
			assertEquals(Math.max(last, 0), Phone.getInt(text, "scrollOffset"));
			if (entry == 3) {
				// the last line of the instructions is drawn, 15 pixels down and a line apart
				int[] screen = Phone.screen();
				boolean drawn = false;
				// Scans from the top of the last visible line, y = 15 + (visible - 1) *
				// lineHeight, to the end of the screen for any pixel other than 0xfed700.
				for (int i = (15 + (visible - 1) * menu.lineHeight) * menu.getWidth(); i < screen.length; i++) {
					drawn |= screen[i] != 0xfed700;
				}
				assertTrue(drawn);
			}
			Phone.key(Canvas.FIRE);
			assertEquals(1, menuState());
		}
	}

	@Test
	public void highScoresKeepTheFiveHighestFirst() {
		// Of seven scores the five highest are kept in falling order, duplicates included, so 100
		// and 50 drop out.
		int[] scores = { 300, 500, 100, 300, 700, 50, 200 };
		for (int i = 0; i < scores.length; i++) {
			Storage.addHighScore(scores[i]);
		}
		assertArrayEquals(new int[] { 700, 500, 300, 300, 200 }, Storage.getHighScores());
		// Reloading from the record store gives the same five.
		Storage.loadHighScores();
		assertArrayEquals(new int[] { 700, 500, 300, 300, 200 }, Storage.getHighScores());
	}

	@Test
	public void settingsComeBackFromTheRecordStore() {
		// Each value loaded differs from the one set just before, so each assert shows a loaded
		// value.
		Storage.setSoundEnabled(1);
		Storage.setDifficulty(1);
		Storage.setSpeed(2);
		Storage.saveSettings();
		Storage.setSoundEnabled(0);
		Storage.setDifficulty(0);
		Storage.setSpeed(1);
		Storage.loadSettings();
		assertEquals(1, Storage.getSoundEnabled());
		assertTrue(SoundManager.enabled);
		assertEquals(1, Storage.getDifficulty());
		assertEquals(2, Storage.getSpeed());
		// Sound goes back to 0 in memory for the tests that follow.
		Storage.setSoundEnabled(0);
	}
}
