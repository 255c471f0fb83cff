/*
 * Holds a placed word's Letter squares in the order they were added, and counts how many of those
 * shared squares are flagged solved.
 */
package com.brabetix.wordgame.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A placed word: its squares in reading order.
 */
public class Word {

	private List<Letter> letters = new ArrayList<Letter>();

	public void addLetter(Letter letter) {
		letters.add(letter);
	}

	public List<Letter> getLetters() {
		return letters;
	}

	public int length() {
		return letters.size();
	}

	public int lettersSolvedCount() {
		int count = 0;
		for (Letter letter : letters) {
			if (letter.isSolved())
				count++;
		}
		return count;
	}

	public boolean isSolved() {
		// A word with no letters counts as solved, since 0 equals 0.
		return lettersSolvedCount() == length();
	}

}
