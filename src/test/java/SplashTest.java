import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SplashTest {

	private static int pixel(SplashCanvas splash, int x, int y) {
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void splashShowsTitleThenAKeyLeadsThroughTheLogoToTheMenu() {
		Phone.start();
		SplashCanvas splash = CopMan3D.splashCanvas;
		assertEquals(GameState.SPLASH, GameState.getState());
		int w = splash.getWidth();
		int h = splash.getHeight();
		// the splash image in the middle, the title under it after 2 seconds
		assertNotEquals(0xffd800, pixel(splash, w / 2, h / 2));
		int titleY = h - splash.font.getHeight() - 16;
		assertEquals(0xffd800, pixel(splash, w / 2, titleY));
		Phone.sleep(2200);
		assertNotEquals(0xffd800, pixel(splash, w / 2, titleY));

		Phone.key(Canvas.FIRE);
		assertEquals(0xffffff, pixel(splash, 1, 1));
		assertSame(splash, CopMan3D.display.getCurrent());
		Phone.waitFor(CopMan3D.menuScreen);
		assertEquals(GameState.MENU, GameState.getState());
	}
}
