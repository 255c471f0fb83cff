/*
 * Keeps the five best scores for each difficulty in a single shared instance, stored in an
 * app-private file with Java serialization. A slot holding 0 is empty and lower scores rank
 * higher; each placed score and each clear rewrites the file.
 */
package com.brabetix.wordgame.core;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HighScores implements Serializable{

	private static final long serialVersionUID = 1L;
	private static final transient String FILENAME = "HighScores";
	private static transient HighScores highScores;
	
	/**
	 * Not serialized, so getInstance sets it again after reading, as save and clear need it.
	 */
	private transient Context gContext;
	private List<Integer> easyScores;
	private List<Integer> medScores;
	private List<Integer> hardScores;
	
	private HighScores(Context ctx) {
		this.gContext = ctx;
		Initialize();
	}
	
	private void Initialize() {
		easyScores = new ArrayList<Integer>();
		medScores = new ArrayList<Integer>();
		hardScores = new ArrayList<Integer>();
		for (int i = 0; i < 5; i++) {
			easyScores.add(0);
			medScores.add(0);
			hardScores.add(0);
		}
	}
	
	public void clear() {
		
		Initialize();
		gContext.deleteFile(FILENAME);
		save();
	}
	
	/**
	 * 
	 * @param score
	 * @return Location in the score list the user placed.  -1 is highscore not given
	 */
	public int addEasy(int score) { 
		return addScore(this.easyScores, score);
	}
	public int addMedium(int score) { 
		return addScore(this.medScores, score);
	}
	public int addHard(int score) {
		return addScore(this.hardScores,score);
	}
	
	/**
	 * Inserts before the first slot that is empty or larger, drops the sixth entry and saves;
	 * returns -1, with nothing saved, if all five are better. Example: [10, 20, 0, 0, 0] plus 15
	 * gives [10, 15, 20, 0, 0] and returns 1.
	 */
	private int addScore(List<Integer> scores, Integer score) { 
		int highScoreIndex = -1;
		for (int i = 0; i < 5; i++) {
			if ((scores.get(i) == 0) || (score < scores.get(i))) {
				scores.add(i, score);
				highScoreIndex = i;
				if (scores.size() > 5) {
					scores.remove(5);
				}
				save();
				break;
			}
		}

		while (scores.size() > 5) {
			scores.remove(scores.size() - 1);
		}
		return highScoreIndex;
	}
	
	private void save() {
		// Write failures are ignored and the in-memory scores stay as they are.
		try (FileOutputStream fos = gContext.openFileOutput(FILENAME, Context.MODE_PRIVATE)) {
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(this);
			os.close();
		} catch (Exception e) {

		}
		
	}
	
	public static HighScores getInstance(Context ctx) {
		
		if (highScores == null) {
			try (FileInputStream fis = ctx.openFileInput(FILENAME)) {
				ObjectInputStream is = new ObjectInputStream(fis);
				highScores = (HighScores) is.readObject();
				highScores.gContext = ctx;
				is.close();
			} catch (Exception e) {
				// A missing or unreadable file yields all-zero lists; later calls return this
				// instance and ignore ctx.
				highScores = new HighScores(ctx);
			}
		}
		return highScores;
	}
	
	public List<Integer> getEasyScores() {
		return this.easyScores;
	}
	public List<Integer> getMedScores() {
		return this.medScores;
	}
	public List<Integer> getHardScores() {
		return this.hardScores;
	}

	
	
}
