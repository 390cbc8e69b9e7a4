/*
 * Turns sound on from the menu, leaves the settings by the soft key with the escaped label, and
 * expects firing on the entry that UP reaches to end the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuExitTest {

	@Test
	public void exitSavesTheSettingsAndQuits() {
		Phone.startAtMenu();
		assertEquals(0, Storage.getSoundEnabled());
		assertFalse(SoundManager.enabled);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);
		Phone.key(Canvas.FIRE);
		Phone.soft("\u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0438\u0442\u044c\u0441\u044f");
		Phone.key(Canvas.UP);
		Phone.hold(Canvas.FIRE);
		assertTrue(Phone.ended());
		// what the next start loads
		Storage.setSoundEnabled(0);
		Storage.loadAll();
		assertEquals(1, Storage.getSoundEnabled());
	}
}
