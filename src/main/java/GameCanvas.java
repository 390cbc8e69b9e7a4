import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The game: CopMan walks the maze collecting bricks, seen in first person, while the police chase him.
public class GameCanvas extends Canvas {

	/**
	 * '#' wall, '.' brick, 'o' power-up, 'P' a police start, 'C' CopMan's start.
	 */
	private static final String[] MAZE = {
		"###############",
		"#o.....#.....o#",
		"#.###.###.###.#",
		"#.............#",
		"#.#.#######.#.#",
		"#.#....P....#.#",
		"#.###.#P#.###.#",
		"#.....#P#.....#",
		"#.###.###.###.#",
		"#......C......#",
		"#.###.#.#.###.#",
		"#o....#.#....o#",
		"###############" };
	private static final int MAZE_WIDTH = 15;

	/**
	 * Directions 0 to 3 are north, east, south and west. A right turn adds 1.
	 */
	private static final int[] DX = { 0, 1, 0, -1 };
	private static final int[] DY = { -1, 0, 1, 0 };

	private static final int BRICK_SCORE = 10;
	private static final int POLICE_SCORE = 50;
	/**
	 * In ticks: a held key walks a cell every WALK_TICKS, the police step every POLICE_TICKS less
	 * 2 a difficulty, a power-up lasts POWER_TICKS.
	 */
	private static final int WALK_TICKS = 3;
	private static final int POLICE_TICKS = 8;
	private static final int POWER_TICKS = 80;
	/**
	 * Half the view's width, at one cell ahead.
	 */
	private static final double PLANE = 0.66;
	private static final int RADAR_CELL = 3;

	private CopMan3D game;
	private char[][] cells;
	private int level;
	private int score;
	private int bricksLeft;
	private int copX;
	private int copY;
	private int copDir;
	/**
	 * The maze has three police starts.
	 */
	private int[] policeX = new int[3];
	private int[] policeY = new int[3];
	private int[] policeStartX = new int[3];
	private int[] policeStartY = new int[3];
	private int powerTicks;
	private int ticks;
	/**
	 * 1 while forward is held, -1 while back is held, else 0.
	 */
	private int walk;
	private int walkDelay;
	private boolean over;

	public GameCanvas(CopMan3D midlet) {
		game = midlet;
	}

	public synchronized void startLevel(int newLevel) {
		score = 0;
		over = false;
		layMaze(newLevel);
	}

	private void layMaze(int newLevel) {
		level = newLevel;
		cells = new char[MAZE.length][];
		bricksLeft = 0;
		int officer = 0;
		for (int y = 0; y < MAZE.length; y++) {
			cells[y] = MAZE[y].toCharArray();
			for (int x = 0; x < MAZE_WIDTH; x++) {
				if (cells[y][x] == '.') {
					bricksLeft++;
				} else if (cells[y][x] == 'C') {
					copX = x;
					copY = y;
					cells[y][x] = ' ';
				} else if (cells[y][x] == 'P') {
					policeStartX[officer] = policeX[officer] = x;
					policeStartY[officer] = policeY[officer] = y;
					officer++;
					cells[y][x] = ' ';
				}
			}
		}
		// facing west, along the row of bricks
		copDir = 3;
		powerTicks = 0;
		ticks = 0;
		walk = 0;
		game.showFindCommand();
	}

	public synchronized void resume() {
		walk = 0;
	}

	public synchronized void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (action == LEFT) {
			copDir = (copDir + 3) % 4;
		} else if (action == RIGHT) {
			copDir = (copDir + 1) % 4;
		} else if (action == UP || action == DOWN) {
			walk = (action == UP ? 1 : -1);
			walkDelay = WALK_TICKS;
			step();
		}
	}

	public synchronized void keyReleased(int keyCode) {
		int action = getGameAction(keyCode);
		if (action == UP || action == DOWN) {
			walk = 0;
		}
	}

	public synchronized void tick() {
		ticks++;
		if (walk != 0 && --walkDelay <= 0) {
			walkDelay = WALK_TICKS;
			step();
		}
		if (powerTicks > 0) {
			powerTicks--;
		}
		if (ticks % (POLICE_TICKS - 2 * level) == 0) {
			int[] dist = distances(copX, copY);
			for (int i = 0; i < policeX.length; i++) {
				int d = nearestStep(policeX[i], policeY[i], dist);
				policeX[i] += DX[d];
				policeY[i] += DY[d];
			}
			meet();
		}
	}

	/**
	 * One cell in the walking direction, unless a wall is there.
	 */
	private void step() {
		int x = copX + walk * DX[copDir];
		int y = copY + walk * DY[copDir];
		if (cells[y][x] == '#') {
			return;
		}
		copX = x;
		copY = y;
		if (cells[y][x] == 'o') {
			powerTicks = POWER_TICKS;
		} else if (cells[y][x] == '.') {
			score += BRICK_SCORE;
			bricksLeft--;
		}
		cells[y][x] = ' ';
		if (bricksLeft == 0) {
			layMaze(Math.min(level + 1, 2));
		} else {
			meet();
		}
	}

	/**
	 * An officer on CopMan's cell is eaten while a power-up lasts, and otherwise ends the game.
	 */
	private void meet() {
		for (int i = 0; i < policeX.length && !over; i++) {
			if (policeX[i] == copX && policeY[i] == copY) {
				if (powerTicks > 0) {
					score += POLICE_SCORE;
					policeX[i] = policeStartX[i];
					policeY[i] = policeStartY[i];
				} else {
					over = true;
					game.recordScore(score);
				}
			}
		}
	}

	/**
	 * Turns CopMan to the first step of the shortest way to the nearest brick.
	 */
	public synchronized void find() {
		int[] dist = distances(copX, copY);
		int brick = -1;
		for (int i = 0; i < dist.length; i++) {
			if (cells[i / MAZE_WIDTH][i % MAZE_WIDTH] == '.' && (brick < 0 || dist[i] < dist[brick])) {
				brick = i;
			}
		}
		copDir = nearestStep(copX, copY, distances(brick % MAZE_WIDTH, brick / MAZE_WIDTH));
		game.hideFindCommand();
	}

	/**
	 * Steps through the maze from (x, y) to every cell, by cell index y * MAZE_WIDTH + x. Walls
	 * keep Integer.MAX_VALUE.
	 */
	private int[] distances(int x, int y) {
		int[] dist = new int[MAZE.length * MAZE_WIDTH];
		int[] queue = new int[dist.length];
		for (int i = 0; i < dist.length; i++) {
			dist[i] = Integer.MAX_VALUE;
		}
		int head = 0;
		int tail = 0;
		dist[y * MAZE_WIDTH + x] = 0;
		queue[tail++] = y * MAZE_WIDTH + x;
		while (head < tail) {
			int cell = queue[head++];
			for (int d = 0; d < 4; d++) {
				int next = cell + DY[d] * MAZE_WIDTH + DX[d];
				if (cells[next / MAZE_WIDTH][next % MAZE_WIDTH] != '#' && dist[next] == Integer.MAX_VALUE) {
					dist[next] = dist[cell] + 1;
					queue[tail++] = next;
				}
			}
		}
		return dist;
	}

	/**
	 * The direction of the neighbour of (x, y) with the smallest distance.
	 */
	private int nearestStep(int x, int y, int[] dist) {
		int best = 0;
		for (int d = 1; d < 4; d++) {
			if (dist[(y + DY[d]) * MAZE_WIDTH + x + DX[d]] < dist[(y + DY[best]) * MAZE_WIDTH + x + DX[best]]) {
				best = d;
			}
		}
		return best;
	}

	public synchronized void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(40, 40, 70);
		g.fillRect(0, 0, w, h / 2);
		g.setColor(90, 90, 90);
		g.fillRect(0, h / 2, w, h - h / 2);

		// работа низко casts fewer rays, each drawn as a wider column
		int column = (Storage.getDifficulty() == 0 ? 4 : 1);
		double[] wallDist = new double[(w + column - 1) / column];
		int dirX = DX[copDir];
		int dirY = DY[copDir];
		for (int c = 0; c < wallDist.length; c++) {
			double camera = PLANE * (2.0 * (c * column + column / 2) / w - 1);
			double rayX = dirX - dirY * camera;
			double rayY = dirY + dirX * camera;
			double deltaX = Math.abs(1 / rayX);
			double deltaY = Math.abs(1 / rayY);
			// CopMan stands in the middle of his cell, half a cell from its sides.
			double sideX = deltaX / 2;
			double sideY = deltaY / 2;
			int mapX = copX;
			int mapY = copY;
			boolean ySide;
			do {
				ySide = sideY < sideX;
				if (ySide) {
					mapY += (rayY < 0 ? -1 : 1);
					sideY += deltaY;
				} else {
					mapX += (rayX < 0 ? -1 : 1);
					sideX += deltaX;
				}
			} while (cells[mapY][mapX] != '#');
			wallDist[c] = (ySide ? sideY - deltaY : sideX - deltaX);
			int wall = (int) (h / wallDist[c]);
			g.setColor(ySide ? 0x3c3ca0 : 0x5a5adc);
			g.fillRect(c * column, (h - wall) / 2, column, wall);
		}

		// bricks, power-ups and police ahead, farthest first, the police over what lies in their cell
		for (int ahead = MAZE_WIDTH; ahead > 0; ahead--) {
			for (int y = 0; y < MAZE.length; y++) {
				for (int x = 0; x < MAZE_WIDTH; x++) {
					if ((cells[y][x] == '.' || cells[y][x] == 'o') && (x - copX) * dirX + (y - copY) * dirY == ahead) {
						drawThing(g, cells[y][x], x, y, ahead, wallDist, column);
					}
				}
			}
			for (int i = 0; i < policeX.length; i++) {
				if ((policeX[i] - copX) * dirX + (policeY[i] - copY) * dirY == ahead) {
					drawThing(g, 'P', policeX[i], policeY[i], ahead, wallDist, column);
				}
			}
		}

		g.setColor(255, 255, 255);
		g.drawString(String.valueOf(score), 2, 2, Graphics.TOP | Graphics.LEFT);

		// радар: 0 нет, 1 все, 2 основной (CopMan and the police only)
		int radar = Storage.getSpeed();
		if (radar != 0) {
			int left = w - MAZE_WIDTH * RADAR_CELL - 2;
			for (int y = 0; y < cells.length; y++) {
				for (int x = 0; x < MAZE_WIDTH; x++) {
					char cell = cells[y][x];
					g.setColor(cell == '#' ? 0x606090 : cell == '.' && radar == 1 ? 0xc85028 : cell == 'o' && radar == 1 ? 0xffff78 : 0);
					g.fillRect(left + x * RADAR_CELL, 2 + y * RADAR_CELL, RADAR_CELL, RADAR_CELL);
				}
			}
			g.setColor(40, 80, 255);
			for (int i = 0; i < policeX.length; i++) {
				g.fillRect(left + policeX[i] * RADAR_CELL, 2 + policeY[i] * RADAR_CELL, RADAR_CELL, RADAR_CELL);
			}
			g.setColor(255, 255, 255);
			g.fillRect(left + copX * RADAR_CELL, 2 + copY * RADAR_CELL, RADAR_CELL, RADAR_CELL);
		}
	}

	/**
	 * Draws a brick, power-up or officer ahead cells away, sized by that distance, in the columns
	 * where it is nearer than the wall.
	 */
	private void drawThing(Graphics g, char kind, int x, int y, int ahead, double[] wallDist, int column) {
		int w = getWidth();
		int h = getHeight();
		double side = (x - copX) * -DY[copDir] + (y - copY) * DX[copDir];
		int centre = (int) (w / 2 * (1 + side / (ahead * PLANE)));
		int size = h / ahead;
		int floor = (h + size) / 2;
		for (int c = Math.max(0, (centre - size / 4) / column); c < wallDist.length && c * column <= centre + size / 4; c++) {
			if (ahead < wallDist[c]) {
				g.setClip(c * column, 0, column, h);
				if (kind == 'P') {
					g.setColor(powerTicks > 0 ? 0x9696ff : 0x1428a0);
					g.fillRect(centre - size / 6, floor - size * 3 / 4, size / 3, size * 3 / 4);
					g.setColor(240, 190, 150);
					g.fillArc(centre - size / 8, floor - size, size / 4, size / 4, 0, 360);
				} else if (kind == '.') {
					g.setColor(200, 80, 40);
					g.fillRect(centre - size / 6, floor - size / 6, size / 3, size / 6);
				} else {
					g.setColor(255, 255, 120);
					g.fillArc(centre - size / 8, floor - size / 4, size / 4, size / 4, 0, 360);
				}
			}
		}
		g.setClip(0, 0, w, h);
	}
}
