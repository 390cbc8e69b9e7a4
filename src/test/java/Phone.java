import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// Runs CopMan3D in headless MicroEmulator, one start a test JVM, and presses its keys and soft keys
// through the phone as a player would.
public class Phone {

	public static CopMan3D start() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "CopMan3D" });
		waitFor(CopMan3D.splashCanvas);
		return (CopMan3D) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * Starts the MIDlet and leaves the splash by a key, then waits for the menu.
	 */
	public static CopMan3D startAtMenu() {
		CopMan3D midlet = start();
		key(Canvas.FIRE);
		waitFor(CopMan3D.menuScreen);
		return midlet;
	}

	private static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Waits until the phone has handled every event queued so far, or has ended the MIDlet.
	 */
	public static void settle() {
		final CountDownLatch done = new CountDownLatch(1);
		CopMan3D.display.callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		for (int i = 0; i < 100 && done.getCount() > 0 && MIDletBridge.getCurrentMIDlet() instanceof CopMan3D; i++) {
			try {
				done.await(50, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				fail();
			}
		}
	}

	public static void waitFor(Displayable screen) {
		for (int i = 0; i < 100 && CopMan3D.display.getCurrent() != screen; i++) {
			sleep(50);
		}
		assertSame(screen, CopMan3D.display.getCurrent());
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			fail();
		}
	}

	public static void hold(int action) {
		access().keyPressed(((Canvas) CopMan3D.display.getCurrent()).getKeyCode(action));
		settle();
	}

	public static void release(int action) {
		access().keyReleased(((Canvas) CopMan3D.display.getCurrent()).getKeyCode(action));
		settle();
	}

	public static void key(int action) {
		hold(action);
		release(action);
	}

	/**
	 * The soft key of that label on the current screen, or null.
	 */
	public static Command command(String label) {
		Vector commands = access().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		return null;
	}

	public static void soft(String label) {
		Command command = command(label);
		if (command == null) {
			fail("no soft key " + label);
		}
		access().commandAction(command, CopMan3D.display.getCurrent());
		settle();
	}

	/**
	 * The current screen as the phone paints it, row by row, a pixel an int 0xRRGGBB.
	 */
	public static int[] screen() {
		Displayable current = CopMan3D.display.getCurrent();
		int w = current.getWidth();
		Image image = Image.createImage(w, current.getHeight());
		access().paint(image.getGraphics());
		int[] rgb = new int[w * current.getHeight()];
		image.getRGB(rgb, 0, w, 0, 0, w, current.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	/**
	 * True once the MIDlet has ended and the phone is back at its launcher.
	 */
	public static boolean ended() {
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof CopMan3D; i++) {
			sleep(50);
		}
		return !(MIDletBridge.getCurrentMIDlet() instanceof CopMan3D);
	}

	/**
	 * A private field of the game's own classes, read to see what the screen stands for.
	 */
	public static Object get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static int getInt(Object owner, String name) {
		return ((Integer) get(owner, name)).intValue();
	}
}
