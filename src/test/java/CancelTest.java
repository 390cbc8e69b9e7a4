/*
 * The отменить soft key on the splash screen ends the MIDlet.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CancelTest {

	@Test
	public void cancelOnTheSplashQuits() {
		Phone.start();
		Phone.soft("отменить");
		assertTrue(Phone.ended());
	}
}
