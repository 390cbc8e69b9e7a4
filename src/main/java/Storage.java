/*
 * Keeps a five-entry high score table and four game settings in two RMS record stores, with each
 * value written as one int per record using DataOutputStream.writeInt. High scores use records 1
 * to 5 in rank order and are cached in highScores. Settings use records 1 to 4 for volume, sound
 * flag, difficulty and speed. Writes try setRecord first and fall back to addRecord when the
 * record does not exist yet. Changing the sound flag also switches SoundManager.enabled.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// хранилище для хранения данных в RecordStore
public class Storage {

	/**
	 * Cached table, highest first, and null until the first load.
	 */
	private static int[] highScores;

	private static int volume;

	private static int soundEnabled;
	private static int difficulty;

	/**
	 * This default is kept when no stored speed record can be read.
	 */
	private static int speed = 1;

	public static int[] getHighScores() {

		if (highScores == null) {
			loadHighScores();
		}
		return highScores;
	}

	public static void addHighScore(int score) {// вносит новый рекорд

		int[] highs = getHighScores();
		int[] highs2 = new int[5];
		boolean doSave = false;

		int i = 0;
		// Finds the first rank the score strictly beats, so a tie goes below the existing entry.
		// For {500,300,200,100,50} and a score of 250, i stops at 2, giving {500,300,250,200,100}
		// and dropping 50. If the score beats nothing, i is 5 and nothing is written.
		while (i < 5 && score <= highs[i]) {
			i++;
		}
		if (i < 5) {
			for (int j = 0; j < i; j++) {
				highs2[j] = highs[j];
			}
			highs2[i] = score;
			for (int j = i; j + 1 < 5; j++) {
				highs2[j + 1] = highs[j];
			}
			doSave = true;
		}

		RecordStore rs = null;

		try {
			rs = RecordStore.openRecordStore("множество", true);
			if (doSave) {
				for (int j = 0; j < 5; j++) {
				
					ByteArrayOutputStream record = new ByteArrayOutputStream();
					DataOutputStream recordData = new DataOutputStream(record);
					recordData.writeInt(highs2[j]);
					byte[] ba = record.toByteArray();
					try {
						// A missing id throws InvalidRecordIDException, and addRecord then
						// appends. Because a new store numbers its records from 1 upward, writing
						// them in order puts rank j at id j+1.
						rs.setRecord(j + 1, ba, 0, ba.length);
					} catch (InvalidRecordIDException invalidEx) {
						rs.addRecord(ba, 0, ba.length);
					}
				}

			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A failed write closes the store too.
			try {
				if (rs != null) rs.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
		// Reloading refreshes the cache from what was actually stored.
		loadHighScores();
	}

	public static void loadHighScores() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("множество", true);
			try {
				// The table starts as zeros. A read failure ends the loop, so any ranks not yet
				// read stay 0.
				highScores = new int[5];
				for (int i = 1; i <= 5; i++) {
					byte[] record = rs.getRecord(i);
					if (record != null) {
						DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
						int score = dis.readInt();
						highScores[i-1] = score;
					}
				}
			} catch (RecordStoreException e) {
			} catch (IOException e) {
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public static void loadSettings() { // копируем из РМS данные в переменные
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("настройки.", true);
			try {
				// Record i+1 maps to volume, sound flag, difficulty and speed in that order,
				// matching saveSettings. A missing record ends the loop and leaves the rest at
				// their current values.
				for (int i = 0; i < 4; i++) {
					byte[] record = rs.getRecord(i + 1);
					if (record != null) {
						DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
						int sett = dis.readInt();

						if (i == 0) {

							setVolume(sett);
						} else if (i == 1) {
							setSoundEnabled(sett);
						}

						else if (i == 2) { // наша переменная дифицульты
							setDifficulty(sett);
						} else if (i == 3) { // наша переменная скорости
							setSpeed(sett);
						}
					}
				}
			} catch (RecordStoreException e) {
			} catch (IOException e) {

			}
			rs.closeRecordStore();
		}

		catch (RecordStoreException e) {
			// first time we get here it's ok
		}
	}

	public static int getSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * Zero turns sound off; any other value turns it on.
	 */
	public static void setSoundEnabled(int soundE) {
		soundEnabled = soundE;

		if (soundEnabled == 0) { // отключаем звук
			SoundManager.enabled = false;
		}

		else { // включаем звук
			SoundManager.enabled = true;
		}

	}

	public static int getVolume() {
		return volume;
	}

	public static void setVolume(int vol) {
		volume = vol;
	}

	public static void saveSettings() { // записываем настройки в RMS

		byte[] ba = null;
		RecordStore nastroys = null;

		try {
			nastroys = RecordStore.openRecordStore("настройки.", true);
			for (int i = 0; i < 4; i++) {

				ByteArrayOutputStream rec = new ByteArrayOutputStream();
				DataOutputStream recData = new DataOutputStream(rec);
				ba = null;
				try {

					if (i == 0) {
						recData.writeInt(getVolume()); // громкость
					} else if (i == 1) {
						recData.writeInt(getSoundEnabled()); // звук
					} else if (i == 2) {
						recData.writeInt(getDifficulty()); // сложность
					} else if (i == 3) {
						recData.writeInt(getSpeed()); // скорость
					}

					// ba is assigned before setRecord so the addRecord fallback below can write
					// the same bytes.
					ba = rec.toByteArray();
					nastroys.setRecord(i + 1, ba, 0, ba.length);
				} catch (java.io.IOException ex) {

				} catch (InvalidRecordIDException invalidEx) {

					nastroys.addRecord(ba, 0, ba.length);
				}

			}
		} catch (RecordStoreException e) {
		} finally {
			try {
				if (nastroys != null) nastroys.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
		return;
	}

	public static void setSpeed(int speedInt) {
		speed = speedInt;
	}

	public static int getSpeed() {
		return speed;
	}

	public static void setDifficulty(int diff) {
		difficulty = diff;
	}

	public static int getDifficulty() {
		return difficulty;
	}

	public static void loadAll() {
		loadHighScores();
		loadSettings();
	}
}
