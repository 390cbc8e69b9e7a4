/*
 * Drives GameCanvas through the emulated phone: each test starts a game at a chosen difficulty,
 * presses keys and soft keys, calls tick by hand and reads private fields to check walking,
 * scoring, the police, find, the menu round trip, a host pause and the painted view. The MIDlet is
 * started once for the whole class. Cells are (x, y) in GameCanvas's maze, and directions 0 to 3
 * are north, east, south and west.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

	/**
	 * Shared by every test in the class, since Phone starts the MIDlet once per JVM.
	 */
	private static CopMan3D midlet;

	@BeforeClass
	public static void startAtMenu() {
		midlet = Phone.startAtMenu();
	}

	/**
	 * The test steps the game's frames itself.
	 */
	@Before
	public void pauseFrames() {
		// The frame thread keeps looping but skips tick and repaint while paused, so the game
		// advances only on the tests' own tick calls.
		GameState.pause();
	}

	/**
	 * settle lets the game screen become current before it is cast to GameCanvas.
	 */
	private static GameCanvas play(int level) {
		midlet.startGame(level);
		Phone.settle();
		return (GameCanvas) CopMan3D.display.getCurrent();
	}

	private static int get(GameCanvas game, String name) {
		return Phone.getInt(game, name);
	}

	/**
	 * Packs officer's cell into one int, x * 100 + y, so a move along either axis changes it;
	 * officer 0 starts at (7, 5), giving 705.
	 */
	private static int police(GameCanvas game, int officer) {
		return ((int[]) Phone.get(game, "policeX"))[officer] * 100 + ((int[]) Phone.get(game, "policeY"))[officer];
	}

	/**
	 * Each UP press steps once through keyPressed, and the release sets walk back to 0, so no tick
	 * is needed; a wall ahead leaves CopMan where he is.
	 */
	private static void walk(int steps) {
		for (int i = 0; i < steps; i++) {
			Phone.key(Canvas.UP);
		}
	}

	@Test
	public void newGameFromTheMenuAtEachDifficulty() {
		// layMaze sets the game's tick count to 0, and the police move when it is a multiple of 8
		// - 2 * level, so officer 0 first moves after 8, 6 and then 4 ticks.
		int policeTicks = Integer.MAX_VALUE;
		for (int level = 0; level < 3; level++) {
			midlet.showMenu();
			Phone.settle();
			// The first FIRE, then level DOWN presses and a second FIRE, are expected to start a
			// game at that difficulty, as the asserts below check.
			Phone.key(Canvas.FIRE);
			for (int i = 0; i < level; i++) {
				Phone.key(Canvas.DOWN);
			}
			Phone.key(Canvas.FIRE);
			GameCanvas game = (GameCanvas) CopMan3D.display.getCurrent();
			assertEquals(GameState.GAME, GameState.getState());
			assertEquals(level, get(game, "level"));
			assertEquals(0, get(game, "score"));
			assertNotNull(Phone.command("искать"));
			assertNotNull(Phone.command("Выход"));
			// the police step sooner at each harder difficulty
			int start = police(game, 0);
			int ticks = 0;
			// Counts ticks until officer 0 leaves its start cell.
			while (police(game, 0) == start) {
				game.tick();
				ticks++;
			}
			assertTrue(ticks < policeTicks);
			policeTicks = ticks;
		}
	}

	@Test
	public void turningAndWalkingCollectBricksAndWallsBlock() {
		GameCanvas game = play(0);
		// CopMan starts facing west along a row of bricks
		Phone.key(Canvas.UP);
		assertEquals(6, get(game, "copX"));
		assertEquals(10, get(game, "score"));
		// The press steps at once to x 5; the third tick takes walkDelay from 3 to 0 and steps to
		// x 4, so three bricks make 30.
		Phone.hold(Canvas.UP);
		game.tick();
		game.tick();
		game.tick();
		Phone.release(Canvas.UP);
		// After the release walk is 0, so these ticks move CopMan no further.
		for (int i = 0; i < 6; i++) {
			game.tick();
		}
		assertEquals(4, get(game, "copX"));
		assertEquals(30, get(game, "score"));
		// DOWN walks backwards over cleared cells from x 4 to 6, which adds nothing to the score.
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		assertEquals(6, get(game, "copX"));
		assertEquals(30, get(game, "score"));
		// walls north and south of (6, 9)
		Phone.key(Canvas.RIGHT);
		walk(1);
		assertEquals(9, get(game, "copY"));
		Phone.key(Canvas.LEFT);
		Phone.key(Canvas.LEFT);
		assertEquals(2, get(game, "copDir"));
		walk(1);
		assertEquals(9, get(game, "copY"));
		assertEquals(6, get(game, "copX"));
	}

	@Test
	public void theLastBrickStartsTheNextDifficultyUpToTrudno() {
		GameCanvas game = play(1);
		int bricks = get(game, "bricksLeft");
		// score is not reset by layMaze, so after round r it holds at least r full sets of bricks
		// at 10 each; level goes from 1 to 2 and then stays at 2 through Math.min.
		for (int round = 1; round <= 2; round++) {
			// first a power-up, which lasts while the frames stand still, for the police in the way
			walk(6);
			Phone.key(Canvas.LEFT);
			walk(2);
			Phone.soft("искать");
			// find hides its soft key, and only the next layMaze shows it again.
			assertNull(Phone.command("искать"));
			// then find's shortest way, a step at a time, to every brick left
			for (int i = 0; i < 1000 && get(game, "bricksLeft") < bricks; i++) {
				game.find();
				walk(1);
			}
			assertTrue(get(game, "score") >= round * bricks * 10);
			assertEquals(2, get(game, "level"));
			assertEquals(bricks, get(game, "bricksLeft"));
			assertEquals(7, get(game, "copX"));
			assertEquals(9, get(game, "copY"));
			assertNotNull(Phone.command("искать"));
		}
	}

	@Test
	public void findFacesTheFirstStepOfTheShortestWayOncePerLevel() {
		GameCanvas game = play(0);
		// into the dead end south of the start: the bricks beside it are behind walls
		Phone.key(Canvas.LEFT);
		walk(2);
		assertEquals(11, get(game, "copY"));
		// The nearest bricks are (6, 9) and (8, 9), three steps away; find keeps (6, 9), the lower
		// cell index, and from its distances the north neighbour (7, 10) is the only non-wall one,
		// so copDir becomes 0.
		Phone.soft("искать");
		assertEquals(0, get(game, "copDir"));
		assertNull(Phone.command("искать"));
	}

	@Test
	public void aPowerUpLetsCopManEatAnOfficer() {
		GameCanvas game = play(2);
		walk(6);
		Phone.key(Canvas.LEFT);
		walk(2);
		// Six bricks on row 9 and one at (1, 10) make 70; the power-up at (1, 11) scores nothing.
		assertEquals(70, get(game, "score"));
		int start = police(game, 0);
		// At difficulty 2 the police step every 8 - 4 = 4 ticks toward CopMan, well within the 80
		// ticks of power; eating one adds 50, making 120, and officer 0 is expected back on its
		// start cell.
		for (int i = 0; i < 200 && get(game, "score") == 70; i++) {
			game.tick();
		}
		assertEquals(120, get(game, "score"));
		assertEquals(start, police(game, 0));
		assertEquals(GameState.GAME, GameState.getState());
	}

	@Test
	public void caughtWithoutPowerTheGameEndsWithTheScoreInRecords() {
		GameCanvas game = play(0);
		walk(1);
		// CopMan stands at (6, 9) with score 10 and no power-up, so the first officer to reach him
		// sets over and passes 10 to recordScore.
		for (int i = 0; i < 200 && GameState.getState() == GameState.GAME; i++) {
			game.tick();
		}
		Phone.settle();
		assertSame(CopMan3D.menuScreen, CopMan3D.display.getCurrent());
		// The game's 10 is expected first in the high scores, and the menu's hasResume flag false.
		assertEquals(10, Storage.getHighScores()[0]);
		assertFalse(((Boolean) Phone.get(CopMan3D.menuScreen, "hasResume")).booleanValue());
	}

	@Test
	public void menuThenResumeGoesOnWithTheSameGameAndNoHeldKey() {
		GameCanvas game = play(0);
		walk(1);
		// The press steps at once to (5, 9), score 20, and leaves walk at 1, since UP is never
		// released.
		Phone.hold(Canvas.UP);
		Phone.soft("Меню");
		assertSame(CopMan3D.menuScreen, CopMan3D.display.getCurrent());
		// the first entry is now вернутся в игру
		Phone.key(Canvas.FIRE);
		assertSame(game, CopMan3D.display.getCurrent());
		assertEquals(GameState.GAME, GameState.getState());
		// Were walk still 1, the third of these ticks would step to x 4, so x 5 and score 20 show
		// the held key no longer walks.
		for (int i = 0; i < 10; i++) {
			game.tick();
		}
		assertEquals(5, get(game, "copX"));
		assertEquals(20, get(game, "score"));
	}

	@Test
	public void aPauseByTheHostInGameLeavesResumeInTheMenu() throws Exception {
		GameCanvas game = play(0);
		// Here the frames run on their own, unlike in the other tests, so only the host pause can
		// stop them.
		GameState.resume();
		MIDletBridge.getMIDletAccess().pauseApp();
		int police = police(game, 0);
		// A second is ten 100 ms frames, and any eight consecutive ticks include one where officer
		// 0 moves at difficulty 0, so an unchanged position shows the frames stopped.
		Phone.sleep(1000);
		assertEquals(police, police(game, 0));
		MIDletBridge.getMIDletAccess().startApp();
		Phone.settle();
		assertSame(CopMan3D.menuScreen, CopMan3D.display.getCurrent());
		Phone.key(Canvas.FIRE);
		assertSame(game, CopMan3D.display.getCurrent());
		// the frames go on
		for (int i = 0; i < 40 && police(game, 0) == police; i++) {
			Phone.sleep(50);
		}
		assertNotEquals(police, police(game, 0));
	}

	/**
	 * True when any pixel of the screen holds exactly that 0xRRGGBB colour.
	 */
	private static boolean shows(int[] view, int colour) {
		for (int i = 0; i < view.length; i++) {
			if (view[i] == colour) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void rabotaAndRadarChangeTheView() {
		GameCanvas game = play(0);
		int w = game.getWidth();
		int h = game.getHeight();
		// работа низко draws the walls in columns 4 pixels wide, высоко in columns of 1: seen
		// between the radar and the horizon, where only walls and the ceiling are
		for (int work = 0; work <= 1; work++) {
			Storage.setDifficulty(work);
			int[] view = Phone.screen();
			boolean wide = true;
			for (int x = 0; x < w; x++) {
				for (int y = h / 4; y < h / 2; y++) {
					// Compares each pixel with the one at the left edge of its 4-pixel group; only
					// 4-pixel columns are expected to make every pair match.
					wide &= view[y * w + x] == view[y * w + x / 4 * 4];
				}
			}
			assertEquals(work == 0, wide);
		}
		// the radar's top left wall, and the brick at (2, 1), at 3 pixels a cell
		int wall = 3 * w + w - 15 * 3 - 1;
		int brick = 6 * w + w - 15 * 3 + 5;
		int[] radar = { 0, 1, 2 };
		// Radar 0 draws nothing, 1 draws walls and bricks, and 2 draws walls but paints brick
		// cells 0.
		for (int i = 0; i < radar.length; i++) {
			Storage.setSpeed(radar[i]);
			int[] view = Phone.screen();
			assertEquals(radar[i] != 0, view[wall] == 0x606090);
			assertEquals(radar[i] == 1, view[brick] == 0xc85028);
		}
		// With the radar off, only bricks in the 3D view can show the brick colour.
		Storage.setSpeed(0);
		// bricks ahead along the corridor; nothing but the wall when facing it
		assertTrue(shows(Phone.screen(), 0xc85028));
		// Facing north, the wall at (7, 8) gives wallDist 0.5 in every column, and drawThing draws
		// only where ahead, at least 1, is less than that, so no brick or officer is drawn.
		Phone.key(Canvas.RIGHT);
		int[] wallAhead = Phone.screen();
		assertFalse(shows(wallAhead, 0xc85028));
		assertFalse(shows(wallAhead, 0x1428a0));
	}
}
