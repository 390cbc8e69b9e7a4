/*
 * Draws and drives a full-screen menu for the game on a MIDP canvas: a main list, difficulty and
 * settings lists, a high-score table and two scrolling text pages. screenState picks the screen (1
 * main, 3 difficulty, 4 settings, 5 scores, 6 credits, 7 instructions), and setMenu is the only
 * code that changes it, resets the selection and swaps the soft-key commands. Keys, commands and
 * the repeating tick all go through moveUp, moveDown and activate. These read and write settings
 * through Storage and call the midlet to start, resume or quit a game. paint lays out positions
 * once on its first call, then redraws the current screen from this shared state on every call.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameMenu extends Canvas
implements CommandListener {
	/**
	 * Canvas width in pixels, read once in the constructor; paint and wrapText use it and never
	 * re-read the size.
	 */
	private int width;
	
	private Font font;
	private int height;
	
	/**
	 * Room for text between the two margins; wrapText breaks any line wider than this.
	 */
	private int textWidth;
	
	private int margin = 2;
	
	private CopMan3D game;
	
	/**
	 * True until the first paint, which then fills lineHeight, visibleLines and menuTop from the
	 * font.
	 */
	private boolean needsLayout = true;
	
	/**
	 * Y of the first menu row, centred for the main list's length at first layout; every list is
	 * drawn from this same top.
	 */
	private int menuTop;
	
	private Command selectCommand;
	
	private Command changeCommand;
	
	private Command backCommand;
	
	private MenuItem resumeItem;
	
	private MenuItem newGameItem;
	
	private MenuItem settingsItem;
	
	private MenuItem recordsItem;
	
	private MenuItem exitItem;
	
	private MenuItem creditsItem;
	
	private MenuItem instructionsItem;
	
	private MenuItem[] mainItems;
	
	private MenuItem[] recordsItems;
	
	private MenuItem[] instructionsItems;
	
	private MenuItem[] creditsItems;
	
	private MenuItem[] settingsItems;
	
	private MenuItem[] difficultyItems;
	
	private MenuItem soundItem;
	
	private MenuItem workItem;
	
	private MenuItem radarItem;
	
	private MenuItem easyItem;
	
	private MenuItem mediumItem;
	
	private MenuItem hardItem;
	
	/**
	 * The list that paint draws and that moveUp, moveDown and activate index into; the scores,
	 * credits and instructions screens use empty arrays, so no rows are drawn over their content.
	 */
	private MenuItem[] currentItems;
	
	private MenuItem backItem;
	
	/**
	 * Row under the cursor in currentItems; moveUp and moveDown wrap it around both ends, and
	 * setMenu resets it to 0.
	 */
	private int selectedIndex;
	
	/**
	 * Ticks left before a held direction starts repeating; keyPressed sets it and tick counts it
	 * down.
	 */
	private int repeatDelay;
	
	/**
	 * Set while UP is held, from keyPressed to keyReleased; tick keeps repeating the move while it
	 * stays true.
	 */
	private boolean upHeld;
	
	private boolean downHeld;
	
	private int screenState;
	
	/**
	 * True while mainItems starts with resumeItem; activate then shifts every main choice down by
	 * one row.
	 */
	private boolean hasResume;
	
	private TextLines instructionsText;
	
	private TextLines creditsText;
	
	/**
	 * Lines of scrolled text that fit on screen, set at first layout and used as the scroll limit.
	 */
	private int visibleLines;
	
	/**
	 * Font height in pixels; 0 until the first paint runs the layout.
	 */
	public int lineHeight = 0;
	
	public GameMenu(CopMan3D midlet) {
		// Priority 99 ranks the back command below the others at 1.
		this.backCommand = new Command("\u0432\u043e\u0437\u0432\u0440\u0430\u0442\u0438\u0442\u044c\u0441\u044f", Command.CANCEL, 99);
		this.changeCommand = new Command("\u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435", Command.OK, 1);
		this.selectCommand = new Command("\u0412\u044b\u0431\u043e\u0440", Command.OK, 1);
		
		this.game = midlet;
		this.width = getWidth();
		this.height = getHeight();
		// Both margins come off the width: on a 176-pixel screen the text may use 172 pixels.
		this.textWidth = this.width - 2 * this.margin;
		if (this.height > 160) {
			// Heights above 128 end up with the medium size, others with the small one.
			this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		}
		if (this.height > 128) {
			this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}
		else {
			this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		this.resumeItem = new MenuItem();
		this.resumeItem.label = "\u0432\u0435\u0440\u043d\u0443\u0442\u0441\u044f \u0432 \u0438\u0433\u0440\u0443";
		this.newGameItem = new MenuItem();
		this.newGameItem.label = "\u041d\u043e\u0432\u0430\u044f \u0438\u0433\u0440";
		this.settingsItem = new MenuItem();
		this.settingsItem.label = "\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
		this.recordsItem = new MenuItem();
		this.recordsItem.label = "\u0420\u0435\u043a\u043e\u0440\u0434\u044b.";
		this.instructionsItem = new MenuItem();
		this.instructionsItem.label = "\u0438\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";
		this.creditsItem = new MenuItem();
		this.creditsItem.label = "\u043a\u0440\u0435\u0434\u0438\u0442\u044b";
		this.exitItem = new MenuItem();
		this.exitItem.label = "\u0412\u044b\u0445\u043e\u0434";
		this.selectedIndex = 0;
		// Main list without a resume entry; its order matches the index checks in activate, and
		// setHasResume rebuilds it.
		this.mainItems = new MenuItem[] { this.newGameItem, this.settingsItem, this.recordsItem, this.instructionsItem, this.creditsItem, this.exitItem };
		
		// Starts on the main screen, which also puts the select command on the canvas.
		setMenu(this.mainItems, 1);
		this.backItem = new MenuItem();
		this.backItem.label = "<< \u0432\u0435\u0440\u043d\u0443\u0442\u044c";
		// These screens have no rows; paint draws their content directly.
		this.recordsItems = new MenuItem[0];
		this.creditsItems = new MenuItem[0];
		this.instructionsItems = new MenuItem[0];
		this.soundItem = new MenuItem();
		this.soundItem.label = "\u0437\u0432\u0443\u043a";
		this.workItem = new MenuItem();
		this.workItem.label = "\u0440\u0430\u0431\u043e\u0442\u0430";
		int speed = Storage.getSpeed();
		if (speed == 0) {
			this.radarItem = new MenuItem();
			this.radarItem.label = "\u0440\u0430\u0434\u0430\u0440";
		}
		else if (speed == 1) {
			this.radarItem = new MenuItem();
			this.radarItem.label = "\u0440\u0430\u0434\u0430\u0440";
		}
		else {
			this.radarItem = new MenuItem();
			this.radarItem.label = "\u0440\u0430\u0434\u0430\u0440";
		}
		// backItem is the last row of both the settings and the difficulty list, so index 3 means
		// back in each.
		this.settingsItems = new MenuItem[] { this.soundItem, this.workItem, this.radarItem, this.backItem };
		this.easyItem = new MenuItem();
		this.easyItem.label = "\u043b\u0451\u0433\u043a\u0438\u0439.";
		this.mediumItem = new MenuItem();
		this.mediumItem.label = "\u0441\u0440\u0435\u0434\u0430";
		this.hardItem = new MenuItem();
		this.hardItem.label = "\u0442\u0440\u0443\u0434\u043d\u043e.";
		this.difficultyItems = new MenuItem[] { this.easyItem, this.mediumItem, this.hardItem, this.backItem };
		
		this.creditsText = new TextLines();
		this.instructionsText = new TextLines();
		// Both text pages are wrapped once here with the chosen font and textWidth, so this must
		// run after the font is set.
		wrapText("Game Engine\nAlex Morgan\n\nEngine Enhancements\nSam Porter\n\nGame Graphics\nJordan Hale\n(C)2010 \u043f\u0435\u0440\u0435\u0432\u0451\u043b \u0438\u0433\u0440\u0443 marlo \u0434\u043b\u044f PlayPortal.example.\n\n\n"

		.toCharArray(), this.creditsText);
		wrapText("\u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u044b\u0439/\u043a\u0440\u0430\u0441\u043d\u044b\u0439/\u0434\u043e/\u0440\u0435\u0433\u0443\u043b\u0438\u0440\u0443\u044e\u0442 CopMan.\n\u0441\u043e\u0431\u0435\u0440\u0438\u0442\u0435 \u0432\u0441\u0435 \u043a\u0438\u0440\u043f\u0438\u0447\u0438,\u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u0432\u0438\u043d\u0443\u0442\u0441\u044f \u043a \u0441\u043b\u0435\u0434\u0443\u0449\u0435\u0439 \u0442\u0440\u0443\u0434\u043d\u043e\u0441\u0442\u0438.\n\u043d\u0435 \u0443\u043f\u0443\u0441\u0442\u0438\u0442\u0435 \u043f\u043e\u043b\u0438\u0446\u0438\u044e,\u0438\u043b\u0438 \u043f\u043e\u0434\u043d\u0438\u043c\u0438\u0442\u0435 powerups,\u0447\u0442\u043e\u0431\u044b \u0441\u044a\u0435\u0441\u0442\u044c \u0438\u0445 ! \u0441 \u0443\u0432\u0430\u0436\u0435\u043d\u0438\u0435\u043c marlo.\n"

		.toCharArray(), this.instructionsText);
		
		// Soft-key commands come back to commandAction.
		setCommandListener(this);
		this.needsLayout = true;
	}
	
	/**
	 * Counts repeatDelay down while a direction is held, then moves once per call; UP wins if both
	 * are held. Pressing UP moves once and sets the delay to 3; the next three calls count it to
	 * 0, and from the fourth call on every call moves again until the key is released.
	 */
	public void tick() {
		if (this.repeatDelay <= 0) {
			if (this.upHeld) {
				moveUp();
			}
			else if (this.downHeld) {
				moveDown();
			}
		}
		else {
			this.repeatDelay -= 1;
		}
		
	}
	
	/**
	 * On the text pages this scrolls instead of moving a cursor, stopping once the last line is on
	 * screen: 12 lines with 8 visible stop at offset 4. On lists the cursor wraps from the last
	 * row to row 0.
	 */
	public void moveDown() {
		if (this.screenState == 6) {
			if (this.creditsText.scrollOffset + this.visibleLines < this.creditsText.size()) {
				this.creditsText.scrollOffset += 1;
			}
		}
		else if (this.screenState == 7) {
			if (this.instructionsText.scrollOffset + this.visibleLines < this.instructionsText.size()) {
				this.instructionsText.scrollOffset += 1;
			}
		}
		else {
			this.selectedIndex += 1;
			if (this.selectedIndex > this.currentItems.length - 1) {
				this.selectedIndex = 0;
			}
		}
	}
	
	/**
	 * Mirror of moveDown: scrolling stops at offset 0, and on lists the cursor wraps from row 0 to
	 * the last row.
	 */
	public void moveUp() {
		if (this.screenState == 6) {
			if (this.creditsText.scrollOffset > 0) {
				this.creditsText.scrollOffset -= 1;
			}
		}
		else if (this.screenState == 7) {
			if (this.instructionsText.scrollOffset > 0) {
				this.instructionsText.scrollOffset -= 1;
			}
		}
		else {
			this.selectedIndex -= 1;
			if (this.selectedIndex < 0)
				this.selectedIndex = this.currentItems.length - 1;
		}
	}
	
	
	/**
	 * Key codes are mapped to game actions, so any key the device maps to UP, DOWN or FIRE is
	 * handled. UP and DOWN move once right away and arm the repeat that tick continues.
	 */
	public void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		// On records, credits and instructions any other key also leaves the screen.
		if (action == UP) {
			this.upHeld = true;
			moveUp();
			this.repeatDelay = 3;
		}
		else if (action == DOWN) {
			this.downHeld = true;
			moveDown();
			this.repeatDelay = 3;
		}
		else if (action == FIRE) {
			activate();
		}
		else if (this.screenState == 5) {
			activate();
		}
		else if (this.screenState == 6) {
			activate();
		}
		else if (this.screenState == 7) {
			activate();
		}
	}
	
	/**
	 * Clearing the flag stops tick from repeating the move.
	 */
	public void keyReleased(int keyCode) {
		int action = getGameAction(keyCode);
		if (action == UP) {
			this.upHeld = false;
		}
		else if (action == DOWN) {
			this.downHeld = false;
		}
	}
	
	/**
	 * Select and change both act like FIRE on the current row. Back returns to the main list from
	 * states 3 to 7; setMenu does not show back on the main list.
	 */
	public void commandAction(Command c, Displayable d) {
		if ((c == this.selectCommand) || (c == this.changeCommand)) {
			activate();
		}
		else if (c == this.backCommand) {
			if (this.screenState == 5) {
				setMenu(this.mainItems, 1);
			}
			else if (this.screenState == 6) {
				setMenu(this.mainItems, 1);
			}
			else if (this.screenState == 7) {
				setMenu(this.mainItems, 1);
			}
			else if (this.screenState == 3) {
				setMenu(this.mainItems, 1);
			}
			else if (this.screenState == 4) {
				setMenu(this.mainItems, 1);
			}
		}
	}
	
	/**
	 * Carries out the current row's action for the current screen; screens change only through the
	 * setMenu calls made here.
	 */
	private void activate() {
		if (this.screenState == 1) {
			// a resume entry at the top shifts the other entries down by one
			int offset = 0;
			if (this.hasResume) {
				offset = 1;
				if (this.selectedIndex == 0) {
					// setHasResume resets selectedIndex to 0 while offset stays 1, so none of the
					// branches below match after resuming.
					setHasResume(false);
					this.game.resumeGame();
				}
			}
			// The first row after any resume entry is newGameItem, which opens the difficulty list
			// rather than starting a game.
			if (this.selectedIndex == 0 + offset) {
				setMenu(this.difficultyItems, 3);
				this.selectedIndex = 0;
			}
			else if (this.selectedIndex == 1 + offset) {
				// Settings values are read from Storage each time the screen opens, so they show
				// what is saved.
				this.soundItem.value = (Storage.getSoundEnabled() == 1 ? "\u0434\u0430" : "\u043d\u0435\u0442");
				this.workItem.value = (Storage.getDifficulty() == 0 ? "\u043d\u0438\u0437\u043a\u043e" : "\u0432\u044b\u0441\u043e\u043a\u043e");
				int speed = Storage.getSpeed();
				if (speed == 0) {
					this.radarItem.value = "\u043d\u0435\u0442";
				}
				else if (speed == 1) {
					this.radarItem.value = "\u0432\u0441\u0435";
				}
				else {
					this.radarItem.value = "\u043e\u0441\u043d\u043e\u0432\u043d\u043e\u0439";
				}
				setMenu(this.settingsItems, 4);
			}
			else if (this.selectedIndex == 2 + offset) {
				setMenu(this.recordsItems, 5);
			}
			else if (this.selectedIndex == 3 + offset) {
				// Text pages always open scrolled to the top.
				this.instructionsText.scrollOffset = 0;
				setMenu(this.instructionsItems, 7);
			}
			else if (this.selectedIndex == 4 + offset) {
				this.creditsText.scrollOffset = 0;
				setMenu(this.creditsItems, 6);
			}
			else if (this.selectedIndex == 5 + offset) {
				this.game.quit();
			}
		}
		else if (this.screenState == 3) {
			// Row 3 is backItem; rows 0 to 2 are passed to startGame as that index, and the menu
			// then returns to the main list.
			if (this.selectedIndex == 3) {
				setMenu(this.mainItems, 1);
			}
			else {
				this.game.startGame(this.selectedIndex);
				setMenu(this.mainItems, 1);
			}
		}
		else if (this.screenState == 5) {
			setMenu(this.mainItems, 1);
		}
		else if (this.screenState == 4) {
			// Rows 0 and 1 flip a stored 0/1 setting and re-read it from Storage for the shown
			// value; row 2 cycles speed, and row 3 goes back.
			if (this.selectedIndex == 0) {
				if (Storage.getSoundEnabled() == 0) {
					Storage.setSoundEnabled(1);
				}
				else {
					Storage.setSoundEnabled(0);
				}
				this.soundItem.value = (Storage.getSoundEnabled() == 1 ? "\u0434\u0430" : "\u043d\u0435\u0442");
			}
			else if (this.selectedIndex == 1) {
				if (Storage.getDifficulty() == 0) {
					Storage.setDifficulty(1);
				}
				else {
					Storage.setDifficulty(0);
				}
				this.workItem.value = (Storage.getDifficulty() == 0 ? "\u043d\u0438\u0437\u043a\u043e" : "\u0432\u044b\u0441\u043e\u043a\u043e");
			}
			else if (this.selectedIndex == 2) {
				// Speed cycles 0 to 2 to 1 to 0, one step per press.
				int speed = Storage.getSpeed();
				if (speed == 0) {
					speed = 2;
				}
				else if (speed == 1) {
					speed = 0;
				}
				else {
					speed = 1;
				}
				Storage.setSpeed(speed);
				if (speed == 0) {
					this.radarItem.value = "\u043d\u0435\u0442";
				}
				else if (speed == 1) {
					this.radarItem.value = "\u0432\u0441\u0435";
				}
				else {
					this.radarItem.value = "\u043e\u0441\u043d\u043e\u0432\u043d\u043e\u0439";
				}
			}
			else {
				setMenu(this.mainItems, 1);
			}
		}
		else if (this.screenState == 6) {
			setMenu(this.mainItems, 1);
		}
		else if (this.screenState == 7) {
			setMenu(this.mainItems, 1);
		}
	}
	
	/**
	 * Selection, state and soft keys change together here. The main list shows select only,
	 * settings shows back and change, difficulty shows back and select, and every other list shows
	 * back only. MIDP ignores adding a command that is already present, so the adds may repeat.
	 */
	private void setMenu(MenuItem[] items, int state) {
		this.currentItems = items;
		this.selectedIndex = 0;
		this.screenState = state;
		if (items == this.mainItems) {
			addCommand(this.selectCommand);
			removeCommand(this.changeCommand);
			removeCommand(this.backCommand);
		}
		else if (items == this.settingsItems) {
			addCommand(this.backCommand);
			addCommand(this.changeCommand);
			removeCommand(this.selectCommand);
		}
		else if (items == this.difficultyItems) {
			addCommand(this.backCommand);
			removeCommand(this.changeCommand);
			addCommand(this.selectCommand);
		}
		else {
			addCommand(this.backCommand);
			removeCommand(this.changeCommand);
			removeCommand(this.selectCommand);
		}
	}
	
	public void paint(Graphics g) {
		if (this.needsLayout == true) {
			this.lineHeight = this.font.getHeight();
			// Layout waits for the first paint, when the font height is read, and runs only once.
			// Scrolled text starts 15 pixels down and skips the last 10, so only the lines between count.
			this.visibleLines = ((this.height - 25) / this.lineHeight);
			// With a 160-pixel screen and a 16-pixel font, visibleLines is 135 / 16 = 8; the 6
			// main rows take 96 pixels, so menuTop is 80 - 48 = 32.
			int listHeight = this.mainItems.length * this.lineHeight;
			this.menuTop = (this.height / 2 - listHeight / 2);
			this.needsLayout = false;
		}
		g.setFont(this.font);
		
		// Each paint clears the whole screen to the background colour before drawing.
		g.setColor(254, 215, 0);
		g.fillRect(0, 0, this.width, this.height);
		if (this.screenState == 5)
		{
			g.setColor(50, 50, 200);
			// The scores screen lists five stored scores from y 10, one per line, numbered from 1.
			int[] scores = Storage.getHighScores();
			for (int j = 0; j < 5; j++) {
				g.drawString((j + 1) +": "+scores[j], this.margin, 10 + j * this.lineHeight, 0);
			}
		} else if (this.screenState == 6) {
			g.setColor(50, 50, 200);
			drawScrollText(g, this.creditsText);
		}
		else if (this.screenState == 7) {
			g.setColor(50, 50, 200);
			drawScrollText(g, this.instructionsText);
		}
		// Rows of the current list; the selected row is drawn in red, the rest in blue.
		for (int j = 0; j < this.currentItems.length; j++) {
			MenuItem item = this.currentItems[j];
			int y = this.menuTop + this.lineHeight * j;
			if (this.selectedIndex == j) {
				g.setColor(255, 20, 20);
			}
			else {
				g.setColor(50, 50, 200);
			}
			g.drawString(item.label, this.margin, y, 0);
			if (item.value != null) {
				// Values end at the right margin. Anchor 0 on labels is treated as TOP | LEFT.
				g.drawString(item.value, this.width - this.margin, y, Graphics.TOP | Graphics.RIGHT);
			}
		}
	}
	
	// Splits the text into lines that fit the screen, breaking at the last space where possible.
	private void wrapText(char[] chars, TextLines text) {
		int lineLength = 0;
		String line = "";
		int breakAt = 0;
		for (int k = 0; k < chars.length; k++) {
			// A newline ends the line even when it is empty, so a blank line in the text becomes
			// an empty line.
			if (chars[k] == '\n') {
				text.addLine(line);
				line = "";
				lineLength = 0;
				breakAt = 0;
			}
			else if ((chars[k] != '\r') && ((chars[k] != ' ') || (line != ""))) {
				line = line + chars[k];
				lineLength++;
				if (chars[k] == ' ') {
					// breakAt is the line's length just after its last space, the point where a
					// soft break can cut.
					breakAt = lineLength;
				}
				if (this.font.stringWidth(line) > this.textWidth)
					if (breakAt == 0) {
						text.addLine(line);
						line = "";
						breakAt = 0;
						lineLength = 0;
					}
					else {
						// Steps k back over the characters typed after the last space, so the
						// loop's k++ reads them again into the next line. With "ab cd" overflowing
						// at 'd', lineLength is 5 and breakAt is 3: the line keeps "ab " and k moves
						// back 2, so reading resumes at 'c'.
						k -= lineLength - breakAt;
						text.addLine(line.substring(0, breakAt));
						line = "";
						breakAt = 0;
						lineLength = 0;
					}
			}
		}
		// Text after the last newline is kept as a final line.
		if (!line.equals(""))
			text.addLine(line);
	}
	
	/**
	 * Draws at most visibleLines lines from scrollOffset, starting 15 pixels down, one lineHeight
	 * apart.
	 */
	public void drawScrollText(Graphics g, TextLines text) {
		int y = 15;
		for (int j = text.scrollOffset; (j < text.size()) && (j < text.scrollOffset + this.visibleLines); j++) {
			String line = text.lineAt(j);
			// Lines are drawn only between 10 pixels from the top and 10 from the bottom.
			if ((y > 10) && (y < this.height - 10)) {
				g.drawString(line, this.margin, y, 0);
			}
			y += this.lineHeight;
		}
	}
	
	/**
	 * Rebuilds mainItems with or without resumeItem in front and passes it to setMenu with the
	 * current screenState, so currentItems becomes the new main list and the selection returns to
	 * 0.
	 */
	public void setHasResume(boolean hasResume) {
		if (hasResume) {
			this.mainItems = new MenuItem[] { this.resumeItem, this.newGameItem, this.settingsItem, this.recordsItem, this.instructionsItem, this.creditsItem, this.exitItem };
		}
		else {
			this.mainItems = new MenuItem[] { this.newGameItem, this.settingsItem, this.recordsItem, this.instructionsItem, this.creditsItem, this.exitItem };
		}
		this.hasResume = hasResume;
		setMenu(this.mainItems, this.screenState);
	}
	
	/**
	 * Growable list of wrapped lines, plus the scroll position of the page that shows them.
	 */
	private static class TextLines {
		private String[] lines;
		
		private int count = 0;
		
		private int capacity = 20;
		
		public int scrollOffset = 0;
		
		TextLines() {
			this.lines = new String[this.capacity];
		}
		
		public String lineAt(int index) {
			return this.lines[index];
		}
		
		public int size() {
			return this.count;
		}
		
		public void addLine(String line) {
			// When the array is full, capacity doubles and the lines are copied over: the 21st
			// line grows 20 slots to 40.
			if (this.count == this.capacity) {
				this.capacity *= 2;
				String[] newLines = new String[this.capacity];
				for (int i = 0; i < this.count; i++) {
					newLines[i] = this.lines[i];
				}
				this.lines = newLines;
			}
			this.lines[this.count] = line;
			this.count += 1;
		}
	}
	
	/**
	 * One row: label is drawn at the left margin and, when value is not null, value is drawn
	 * right-aligned on the same row; only the settings rows get values.
	 */
	private static class MenuItem {
		public String label = "";
		
		public String value = null;
	}
}
