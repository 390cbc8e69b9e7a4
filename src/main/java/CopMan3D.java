/*
 * Entry MIDlet that builds the splash, menu and game screens once, hands them to GameState, and
 * then moves between them as play goes from splash to menu to game and back. Each switch pairs a
 * display.setCurrent call with a GameState.setState call, so the visible screen and the recorded
 * state agree. One listener handles commands from both canvases, and the same find command object
 * is reused on each. Settings are loaded during construction and saved on quit through Storage.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class CopMan3D extends MIDlet implements CommandListener {

	public static Display display;
	public static GameMenu menuScreen;
	private GameCanvas gameCanvas;
	private Command exitCommand = new Command("Выход", Command.EXIT, 99);
	private Command menuCommand = new Command("Меню", Command.BACK, 2);// кнопка возврата в меню
	private Command cancelCommand = new Command("отменить", Command.CANCEL, 99);// отмена на заставке
	private Command findCommand = new Command("искать", Command.OK, 1);
	public static SplashCanvas splashCanvas;
	public boolean firstLaunch = true;

	/**
	 * The screens are created before GameState.init, which takes all three, and stored scores and
	 * settings load last, after SoundManager.init has run.
	 */
	public CopMan3D() {
		display = Display.getDisplay(this);
		splashCanvas = new SplashCanvas(this);

		display.setCurrent(splashCanvas);// при запуске показываем заставку

		menuScreen = new GameMenu(this);
		gameCanvas = new GameCanvas(this);

		gameCanvas.setCommandListener(this);

		gameCanvas.addCommand(menuCommand);// добавил команду на определенном экране
		gameCanvas.addCommand(exitCommand);

		splashCanvas.addCommand(findCommand);
		splashCanvas.addCommand(cancelCommand);// выход

		splashCanvas.setCommandListener(this);
		GameState.init(this, splashCanvas, gameCanvas, menuScreen);
		SoundManager.init();

		Storage.loadAll();

	}

	public void startApp() throws MIDletStateChangeException {
		// The first call starts GameState on the splash; later calls, after a pause, go to the
		// menu and resume instead of replaying the splash.
		if (firstLaunch) {
			GameState.start();
			GameState.setState(GameState.SPLASH);
			firstLaunch = false;
		} else {

			display.setCurrent(menuScreen);
			GameState.setState(GameState.MENU);
			GameState.resume();
		}

	}

	public void pauseApp() {
		// Pausing during a game lets the menu offer to continue the interrupted game.
		if (GameState.getState() == GameState.GAME) {
			menuScreen.setHasResume(true);
		}
		GameState.pause();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		GameState.destroy();

	}

	public void quit() {
		Storage.saveSettings();
		try {
			destroyApp(false);
			notifyDestroyed();
		} catch (MIDletStateChangeException ex) {
		}
	}

	public void commandAction(Command c, Displayable d) {
		// The find command is shared: while the splash state is active it dismisses the splash,
		// and on the game canvas it triggers a search.
		if (c == findCommand) {
			if (GameState.getState() == GameState.SPLASH) {
				splashCanvas.dismissSplash();
			} else if (display.getCurrent() == gameCanvas) {
				gameCanvas.find();
			}
		} else if (c == menuCommand) {
			menuScreen.setHasResume(true);
			display.setCurrent(menuScreen);
			GameState.setState(GameState.MENU);
		} else if (c == exitCommand) {
			quit();
		} else if (c == cancelCommand) {
			if (display.getCurrent() == splashCanvas) {
				quit();
			}
		}

	}

	public void startGame(int level) {// переходим на игровой холст
		gameCanvas.startLevel(level);
		display.setCurrent(gameCanvas);
		GameState.setState(GameState.GAME);
	}

	public void resumeGame() { // продолжить игру
		GameState.setState(GameState.GAME);
		display.setCurrent(gameCanvas);
		gameCanvas.resume();
	}

	public void recordScore(int score) {// сохраняет рекорд и возвращает в меню
		GameState.setState(GameState.MENU);
		display.setCurrent(menuScreen);
		// The resume flag is cleared so the menu no longer offers to continue the finished game.
		Storage.addHighScore(score);
		menuScreen.setHasResume(false);

	}

	public void showMenu() { // показываем меню
		display.setCurrent(menuScreen);
		GameState.setState(GameState.MENU);
	}

	public void hideSplashCommands() {
		splashCanvas.removeCommand(findCommand);
		splashCanvas.removeCommand(cancelCommand);
	}

	/**
	 * This is the same command object that hideSplashCommands removed from the splash, now placed
	 * on the game canvas.
	 */
	public void showFindCommand() {
		gameCanvas.addCommand(findCommand);
	}

	public void hideFindCommand() {
		gameCanvas.removeCommand(findCommand);
	}

}
