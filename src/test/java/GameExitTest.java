/*
 * Выход on the game screen, once it shows, ends the MIDlet.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameExitTest {

	@Test
	public void exitFromTheGameQuits() {
		Phone.startAtMenu().startGame(0);
		Phone.settle();
		Phone.soft("Выход");
		assertTrue(Phone.ended());
	}
}
