import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SplashTest {

	@Test
	public void splashShowsTitleThenAKeyLeadsThroughTheLogoToTheMenu() {
		Phone.start();
		SplashCanvas splash = CopMan3D.splashCanvas;
		assertEquals(GameState.SPLASH, GameState.getState());
		int w = splash.getWidth();
		int h = splash.getHeight();
		// the splash image in the middle, the title under it after 2 seconds
		assertNotEquals(0xffd800, Phone.screen()[h / 2 * w + w / 2]);
		int titleY = h - splash.font.getHeight() - 16;
		assertEquals(0xffd800, Phone.screen()[titleY * w + w / 2]);
		Phone.sleep(2200);
		assertNotEquals(0xffd800, Phone.screen()[titleY * w + w / 2]);

		// the frames stand still while the logo is looked at
		GameState.pause();
		Phone.key(Canvas.FIRE);
		assertSame(splash, CopMan3D.display.getCurrent());
		assertEquals(0xffffff, Phone.screen()[w + 1]);
		GameState.resume();
		Phone.waitFor(CopMan3D.menuScreen);
		assertEquals(GameState.MENU, GameState.getState());
	}
}
