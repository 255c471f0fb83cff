/*
 * Builds a crossword-style puzzle on top of the grid builder and tracks whether it is solved.
 * newGame picks the grid size, word list and word-length quotas from the difficulty. It then tries
 * to place a first full-length word, grows the grid from cells already placed, and reveals some
 * letters as hints. During placement the letterAdded hook feeds every new cell into the used and
 * unsolved lists, and solveLetter later removes revealed cells from the unsolved list.
 */
package com.brabetix.wordgame.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClassicWordGame extends WordGameBuilder {

	private List<Letter> m_unsolvedLetters; // Letters that have not been
											// solved yet
	private List<Letter> m_usedLetters;
	private boolean m_solved = false;
	/**
	 * Stays false while newGame builds the grid, so solved() never checks a half-built puzzle.
	 */
	private boolean m_gameIsReady = false;
	private WordListInterface kidsWordList;
	private WordListInterface commonWordList;

	public enum Difficulty {
		EASY, MEDIUM, HARD
	};

	public Difficulty mDifficulty;

	public ClassicWordGame(WordListInterface kidsWordList,
			WordListInterface commonWordList) {
		this.kidsWordList = kidsWordList;
		this.commonWordList = commonWordList;
	}

	public void newGame(int seed, Difficulty difficulty, boolean runInThread) {
		mDifficulty = difficulty;

		// Set up the initial game values based on the difficulty.
		switch (difficulty) {
		case EASY:
			// setWordSizes must come after initialize, because initialize resets every length
			// quota to zero.
			super.initialize(seed, 5, 3, 5, this.kidsWordList);
			// Quotas are for lengths 3 to 11 in order, so EASY allows up to five 3-letter, four
			// 4-letter and three 5-letter words; nothing longer fits its 5-wide grid.
			setWordSizes(5, 4, 3, 3, 3, 1, 2, 1, 1);
			break;
		case MEDIUM:
			super.initialize(seed, 7, 3, 7, this.commonWordList);
			setWordSizes(5, 4, 3, 3, 3, 2, 2, 1, 1);
			break;
		case HARD:
			super.initialize(seed, 9, 3, 9, this.commonWordList);

			setWordSizes(5, 4, 3, 3, 2, 2, 2, 1, 1);
			break;
		}

		m_solved = false;
		m_gameIsReady = false;

		// Since both of these are maintained and updated in letterAdded, lets
		// declare it fresh each time
		m_usedLetters = new ArrayList<Letter>();
		// Both lists must exist before setUpGame, since the first inserted word already calls
		// letterAdded on them.
		m_unsolvedLetters = new ArrayList<Letter>();

		setUpGame();

		createHints();

		m_gameIsReady = true;

	}

	// Randomly place the first long word.
	// Add subsequent words that connect to the first word.

	private void setUpGame() {

		// getRandomInt(0, 1) yields 0 or 1, so the first word is across or down with even odds.
		boolean across;
		if (getRandomInt(0, 1) < 1)
			across = true;

		else
			across = false;

		int x = getRandomInt(3);
		int y = getRandomInt(3);

		// The first word starts at the grid edge and asks for exactly maxWordLength letters, which
		// equals the grid side in every difficulty.
		if (across)
			addWord(0, y, Direction.ACROSS, maxWordLength, maxWordLength);
		else
			addWord(x, 0, Direction.DOWN, maxWordLength, maxWordLength);

		boolean success, doneSearch = false;

		// Each pass consumes one placed cell, and letterAdded appends the cells of new words, so
		// this runs until every cell has been tried or ten words exist.
		while (m_usedLetters.size() > 0 && words.size() < 10) {
			success = false;
			doneSearch = false;

			int index = random.nextInt(m_usedLetters.size());
			Letter usedLetter = m_usedLetters.remove(index);

			x = usedLetter.getX();
			y = usedLetter.getY();

			across = !(across);

			int xOffSet = 0, yOffSet = 0;

			// Try to find an available letter, and a word that crosses that letter
			while ((success == false) && (doneSearch == false)) {
				addWord(xOffSet, y, Direction.ACROSS, x - xOffSet,
						maxWordLength);
				xOffSet++;
				success = addWord(x, yOffSet, Direction.DOWN, y - yOffSet,
						maxWordLength);
				yOffSet++;
				// The search stops once either offset passes its coordinate minus one: for a cell
				// at x = 3, y = 1, both offsets are 1 after the first pass, 1 <= 0 fails, and only
				// one pair of attempts is made.
				if (!((xOffSet <= (x - 1)) && (yOffSet <= (y - 1))))
					doneSearch = true;
			}

		}
	}

	private void testingHints() {

		Letter lastLetter = null;

		for (Word word : words) {

			for (Letter l : word.getLetters()) {
				l.setSolved(true);
				lastLetter = l;
			}
		}

		lastLetter.setSolved(false);

	}

	/**
	 * Reveals random letters per word by length: one for 3, two for 4 or 5, three for 6 or 7, four
	 * for 8 or 9. Letters shared with crossing words count toward a word's total, and drawing an
	 * already revealed letter just repeats the loop.
	 */
	private void createHints() {

		for (Word word : words) {

			switch (word.getLetters().size()) {

			case 3:

				word.getLetters()
						.get(random.nextInt(word.getLetters().size()))
						.setSolved(true);

				break;

			case 4:
			case 5:

				while (word.lettersSolvedCount() < 2) {

					word.getLetters()
							.get(random.nextInt(word.getLetters().size()))
							.setSolved(true);
				}

				break;

			case 6:
			case 7:

				while (word.lettersSolvedCount() < 3) {

					word.getLetters()
							.get(random.nextInt(word.getLetters().size()))
							.setSolved(true);
				}

				break;
			case 8:
			case 9:

				while (word.lettersSolvedCount() < 4) {

					word.getLetters()
							.get(random.nextInt(word.getLetters().size()))
							.setSolved(true);
				}

			}

		}

		// a redundant loop for the sake of ease.
		for (Letter letter : letters) {

			// setSolved above leaves m_unsolvedLetters untouched, so every revealed cell goes
			// through solveLetter here to leave that list.
			if (letter.isSolved())
				solveLetter(letter);

		}

	}

	public Set<Letter> getLetters() {
		return letters;
	}

	public List<Letter> getUnsolvedLetters() {
		return m_unsolvedLetters;
	}

	public List<Word> getWords() {
		return words;
	}

	public void solveLetter(Letter letter) {
		letter.setSolved(true);
		m_unsolvedLetters.remove(letter);
	}

	/**
	 * The result is cached: once every word is solved it stays true until newGame, and before the
	 * game is ready the stored flag is returned unchecked.
	 */
	public boolean solved() {
		if (!m_solved && m_gameIsReady) {
			m_solved = true;
			for (Word word : words) {
				if (word.isSolved() == false) {
					m_solved = false;
					break;
				}
			}
		}
		return m_solved;
	}

	public boolean gameIsReady() {
		return m_gameIsReady;
	}

	/**
	 * The builder calls this only the first time a cell joins the grid, so a crossing cell is
	 * listed once.
	 */
	@Override
	protected void letterAdded(Letter square) {
		m_usedLetters.add(square);
		m_unsolvedLetters.add(square);
	}

}
