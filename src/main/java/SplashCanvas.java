/*
 * Draws the startup splash, then a short logo screen, and then hands over to the menu. While the
 * splash is active, paint times itself from its first frame: the title image and its sound appear
 * after two seconds, and a blinking start prompt after five. A key press or the find command calls
 * dismissSplash, which removes the splash commands and switches paint to the logo. onTick then
 * counts four ticks before asking the MIDlet to show the menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas {

	private long splashStartTime;
	private boolean titleDrawn = false;
	private int tickCount = 0;
	public static int screenWidth;
	public static int screenHeight;
	private boolean splashActive;
	private Image titleImage;
	public static Image logoImage;
	public static Image splashImage = null;
	private CopMan3D game;
	private boolean firstPaint = true;
	public int blinkCounter = 0; // переменная для мигания активации
	public Font  font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public SplashCanvas(CopMan3D midlet) {
		screenWidth = getWidth();
		screenHeight = getHeight();
		game = midlet;
		try {
			splashImage = Image.createImage("/splash_n.png");
			logoImage = Image.createImage("/logo.png");
			titleImage = Image.createImage("/title.png");

		} catch (IOException e) {
			e.printStackTrace();
		}
		splashActive = true;
	}

	/**
	 * tickCount is reset on dismissal, so the logo stays up for four ticks; ticks before dismissal
	 * are counted but ignored.
	 */
	public void onTick() {
		tickCount++;

		if (!splashActive && tickCount >= 4) {
			game.showMenu();
		}
	}

	public void paint(Graphics g) {
		g.setFont(font); // устанавливаем заданный шрифт
		
		int fontHeight = font.getHeight(); // высота шрифта
		int textWidth;
		int X; // текст надпись
		// Any ticks that arrive before the first frame is painted are discarded.
		if (firstPaint) {
			firstPaint = false;
			tickCount = 0;
		}
		if (splashActive) {
			g.setColor(255, 216, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(189, 193, 205);
			g.drawImage(splashImage, getWidth() / 2 - splashImage.getWidth() / 2, getHeight() / 2 - splashImage.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);

			// Timing starts at the first splash frame, not at construction.
			if (splashStartTime <= 0) {
				splashStartTime = System.currentTimeMillis();
			}

			if (splashStartTime + 2000 < System.currentTimeMillis()) {
				g.drawImage(titleImage, getWidth() / 2 - titleImage.getWidth() / 2, getHeight() - titleImage.getHeight() - (fontHeight + 4),
						Graphics.TOP | Graphics.LEFT);
				// titleDrawn makes the sound play once, although the image is redrawn on every
				// frame.
				if (!titleDrawn) {
					SoundManager.playTitleSound();
					titleDrawn = true;
				}
			}
			if (splashStartTime + 5000 < System.currentTimeMillis()) {
				String hit = "нажмите огонь,чтобы начать";// текст активации
				textWidth = font.stringWidth(hit); //ширина текста
				X = SplashCanvas.screenWidth / 2 - textWidth / 2; //позиция Х
				blinkCounter++; // счетчик

				// The counter reaches 1 on one paint and the prompt is drawn, then reaches 2 on
				// the next paint and is reset without drawing, so the prompt shows on alternate
				// repaints.
				if (blinkCounter < 2) { // надпись рисуется через кадр, отсюда мигание
					g.setColor(231, 115, 1);//оранжевая подложка
					g.fillRect(0, getHeight() - (3 + fontHeight), screenWidth, fontHeight + 2);

					g.setColor(255, 216, 0);// желтый текст
					g.drawString(hit, X, getHeight() - (2 + fontHeight), Graphics.TOP | Graphics.LEFT);
				} else if (blinkCounter >= 2) {
					blinkCounter = 0;
				}

				
			}

		} else {
			// This clears the static reference to the splash image once the logo screen is drawn;
			// the splash branch is not reached again because splashActive never becomes true
			// again.
			splashImage = null;

			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(logoImage, getWidth() / 2 - logoImage.getWidth() / 2, getHeight() / 2 - logoImage.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);

		}

	}

	public void keyPressed(int keyCode) {
		dismissSplash();
	}

	public void dismissSplash() {
		if (splashActive) {
			game.hideSplashCommands();
			splashActive = false;
			tickCount = 0;
		}
	}
}
