// The MIDlet's state and its frame loop: one thread ticks and repaints the screen of the current state.
public class GameState implements Runnable {

	public static final int SPLASH = 0;
	public static final int MENU = 1;
	public static final int GAME = 2;

	/**
	 * Milliseconds from one frame to the next.
	 */
	private static final int FRAME_TIME = 100;

	private static volatile int state = SPLASH;
	private static volatile boolean paused;
	/**
	 * The frame thread runs while it is the one held here, so destroy ends it by clearing it.
	 */
	private static volatile Thread thread;
	private static SplashCanvas splashCanvas;
	private static GameCanvas gameCanvas;
	private static GameMenu menuScreen;

	public static void init(CopMan3D midlet, SplashCanvas splash, GameCanvas game, GameMenu menu) {
		splashCanvas = splash;
		gameCanvas = game;
		menuScreen = menu;
	}

	public static void start() {
		paused = false;
		thread = new Thread(new GameState());
		thread.start();
	}

	public void run() {
		while (thread == Thread.currentThread()) {
			if (!paused) {
				if (state == SPLASH) {
					splashCanvas.onTick();
					splashCanvas.repaint();
				} else if (state == MENU) {
					menuScreen.tick();
					menuScreen.repaint();
				} else if (state == GAME) {
					gameCanvas.tick();
					gameCanvas.repaint();
				}
			}
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
			}
		}
	}

	public static void setState(int newState) {
		state = newState;
	}

	public static int getState() {
		return state;
	}

	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}

	public static void destroy() {
		thread = null;
	}
}
