/*
 * Fills a square letter grid with crossing words drawn from a word list. Callers run the
 * five-argument initialize, set length quotas with setWordSizes, then call addWord. addWord checks
 * 3 x 3 neighbourhood patterns so words only touch where they cross, and matches the filled cells
 * against the list with a regular expression. insertWord then writes the letters and calls the
 * letterAdded and wordAdded hooks.
 */
package com.brabetix.wordgame.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordGameBuilder {

	protected Random random;

	protected int gridSize = 11;
	protected int minWordLength = 3;
	protected int maxWordLength = 8; // maxWordLength, gridSize, and wordList.length need
										// to match up
	protected Set<Letter> letters;
	protected WordListInterface wordList; // Space separated lists of words to choose
										// from for a word game

	protected List<Word> words; // Words that are successfully added to the letter
								// grid
	private Letter[][] grid;

	private Set<String> usedWordSet = null; // A list of words that were already
											// successfully added and
											// shouldn't be again.
	private int[] wordSizesLeft;

	// Patterns for the 3 x 3 neighbourhood around a grid location
	private static final Pattern PATTERN_WORD_DOWN_BEGINING = Pattern
			.compile(".#.###...|.#..L....");
	/**
	 * Each pattern is matched against getLocationPattern's nine characters, read row by row with
	 * the centre at index 4, L for filled and # for blank. A blank cell may take a letter only if
	 * its neighbours across the word are blank; a filled cell is always accepted. Begin and end
	 * patterns also require a blank before or after the word.
	 */
	private static final Pattern PATTERN_WORD_DOWN_LETTER = Pattern
			.compile("...###...|....L....");
	private static final Pattern PATTERN_WORD_DOWN_ENDING = Pattern
			.compile("...###.#.|....L..#.");

	private static final Pattern PATTERN_WORD_ACROSS_BEGINING = Pattern
			.compile(".#.##..#.|...#L....");
	private static final Pattern PATTERN_WORD_ACROSS_LETTER = Pattern
			.compile(".#..#..#.|....L....");
	private static final Pattern PATTERN_WORD_ACROSS_ENDING = Pattern
			.compile(".#..##.#.|....L#...");

	public enum Direction {
		ACROSS, DOWN
	};

	/**
	 * Must run first; it seeds random and rebuilds all grid state, leaving every quota at zero.
	 */
	protected void initialize(long seed, int gridSize, int minWordLength,
			int maxWordLength, WordListInterface wordList) {
		this.gridSize = gridSize;
		this.minWordLength = minWordLength;
		this.maxWordLength = maxWordLength;
		this.random = new Random(seed);
		this.wordList = wordList;
		initialize();
	}

	private void initialize() {
		// Initialize the grid
		grid = new Letter[gridSize][gridSize];
		// The grid is indexed grid[x][y], and both loops use grid.length because it is square.
		for (int y = 0; y < grid.length; y++) {
			for (int x = 0; x < grid.length; x++) {
				grid[x][y] = new Letter(x, y);
			}
		}
		words = new ArrayList<Word>();
		letters = new HashSet<Letter>();
		usedWordSet = new HashSet<String>();
		wordSizesLeft = new int[12];
		setWordSizes(0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	/**
	 * Passes max + 1 to the inclusive form, so getRandomInt(3) calls nextInt(5) and yields 0 to 4.
	 */
	protected int getRandomInt(int max) {
		return (getRandomInt(0, max + 1));
	}

	protected int getRandomInt(int min, int max) {
		return ((random.nextInt(max + 1 - min)) + min);
	}

	private boolean comparePatternToLocation(int xLoc, int yLoc,
			Pattern pattern, Direction accross) {

		// A nine-character pattern can only match this nine-character string from index 0, so
		// find() acts as a whole-string match.
		Matcher m = pattern.matcher(getLocationPattern(xLoc, yLoc, accross));
		return (m.find());
	}

	private String getLocationPattern(int xLoc, int yLoc, Direction accross) {

		StringBuilder locationPattern = new StringBuilder();

		final int startX = xLoc - 1; // A 3 x 3 grid with xLoc and yLoc in the center
		final int startY = yLoc - 1;

		for (int y = startY; y < startY + 3; y++) {
			for (int x = startX; x < startX + 3; x++) {

				// Off-grid cells count as blank, so the grid edge works as an empty border.
				if (x >= 0 && x < gridSize && y >= 0 && y < gridSize
						&& !grid[x][y].isBlank()) {
					locationPattern.append("L");
				} else {
					locationPattern.append("#");
				}
			}
		}

		return locationPattern.toString();
	}

	/**
	 * 
	 * @param x
	 *            Column of the first letter.
	 * @param y
	 *            Row of the first letter.
	 * @param length
	 *            Number of letters
	 * @param direction
	 *            Direction of the word
	 * @return A regular expression matching a word with the letters already
	 *         on the grid.
	 */
	private String getWordPattern(int x, int y, int length, Direction direction) {

		// For a 4-cell slot whose second cell holds a, this builds \b\wa\w\w\b, so only a whole
		// word of exactly that length fits.
		StringBuilder pattern = new StringBuilder();
		Letter square = null;

		pattern.append("\\b");

		for (int i = 0; i < length; i++) {

			square = null;
			if (direction.equals(Direction.ACROSS)) {
				square = grid[x + i][y];
			} else if (direction.equals(Direction.DOWN)) {
				square = grid[x][y + i];
			}

			if (square.isBlank()) {
				pattern.append("\\w");
			} else {
				pattern.append(square.getValue());
			}
		}

		pattern.append("\\b");

		return (pattern.toString());
	}

	private String findWordPattern(String wordPattern, int length) {

		int offset;

		Pattern pattern;

		pattern = Pattern.compile(wordPattern, Pattern.MULTILINE);

		// Index length holds the candidates of that length; a random start from 0 to its length
		// varies the pick, and a miss wraps round to the start.
		offset = getRandomInt(wordList.getWords().get(length).length() - 1);

		Matcher matcher = pattern.matcher(wordList.getWords().get(length));

		boolean foundWord = matcher.find(offset);
		
		// try again from the starting location
		if (!foundWord) {
			foundWord = matcher.find(0);
		}
			String word = null;

			if (foundWord) {
				word = matcher.group();
			}

		return word;

	}

	private void insertWord(int x, int y, String wordText, Direction orientation) {

		try {

			Letter newLetter = null;
			Word word = new Word();
			words.add(word);

			for (int i = 0; i < wordText.length(); i++) {

				if (orientation.equals(Direction.ACROSS)) {
					newLetter = grid[x + i][y];
				} else if (orientation.equals(Direction.DOWN)) {
					newLetter = grid[x][y + i];
				}

				String letter = wordText.substring(i, i + 1);
				newLetter.setValue(letter);

				word.addLetter(newLetter);

				// letters.add is true only for a new cell, so letterAdded fires once per cell.
				if (letters.add(newLetter)) {
					letterAdded(newLetter);
				}

			}
			wordAdded(word);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void letterAdded(Letter square) {
	}

	public void print() {
		for (int y = 0; y < grid.length; y++) {
			for (int x = 0; x < grid.length; x++) {
				if (!grid[x][y].isBlank()) {
					System.out.print(grid[x][y].getValue());
				} else {
					System.out.print("#");
				}
			}
			System.out.println();
		}
	}

	private boolean canWordStart(int x, int y, Direction orientation) {
		Pattern pattern = null;
		if (orientation == Direction.ACROSS) {
			pattern = PATTERN_WORD_ACROSS_BEGINING;
		} else if (orientation == Direction.DOWN) {
			pattern = PATTERN_WORD_DOWN_BEGINING;
		}
		return comparePatternToLocation(x, y, pattern, orientation);
	}

	private boolean canWordContinue(int x, int y, Direction orientation) {
		Pattern pattern = null;
		if (orientation == Direction.ACROSS) {
			pattern = PATTERN_WORD_ACROSS_LETTER;
		} else if (orientation == Direction.DOWN) {
			pattern = PATTERN_WORD_DOWN_LETTER;
		}
		return comparePatternToLocation(x, y, pattern, orientation);
	}

	private boolean canWordEnd(int x, int y, Direction orientation) {
		Pattern pattern = null;
		if (orientation == Direction.ACROSS) {
			pattern = PATTERN_WORD_ACROSS_ENDING;
		} else if (orientation == Direction.DOWN) {
			pattern = PATTERN_WORD_DOWN_ENDING;
		}
		return comparePatternToLocation(x, y, pattern, orientation);
	}

	/**
	 * The parameter order differs from the overload below. The length passed on is the room to the
	 * grid edge, and is replaced by the capped maximum only when that room exceeds the field's
	 * limit. With grid side 7, limit 7 and ACROSS at x = 2, it passes 5.
	 */
	protected boolean addWord(int x, int y, Direction orientation,
			int minWordLength, int maxWordLength) {
		int length = 0;

		if (maxWordLength > this.maxWordLength) {
			maxWordLength = this.maxWordLength;
		}
		if (orientation == Direction.ACROSS) {
			length = gridSize - x;
		} else if (orientation == Direction.DOWN) {
			length = gridSize - y;
		}

		if (this.maxWordLength < length) {
			length = maxWordLength;
		}

		return (addWord(x, y, minWordLength, length, orientation));
	}

	/**
	 * Walks out from the start cell, pushing each length that can end there, meets minWordLength
	 * and has quota, and stops at the first cell that cannot continue. Lengths pop longest first;
	 * one below the field minimum ends the search, and a word already used falls through to the
	 * next shorter length.
	 */
	protected boolean addWord(int x, int y, int minWordLength,
			int maxWordLength, Direction orientation) {

		boolean wordAdded = false; // Flag if the word was added to the grid

		// Stack so the last word size will be the first to be checked.
		Stack<Integer> possibleWordLength = new Stack<Integer>();

		int length;

		if (canWordStart(x, y, orientation)) {

			for (int i = 1; i < maxWordLength; i++) {

				int across = 0;
				int down = 0;

				if (orientation == Direction.ACROSS) {
					across = i;
				} else if (orientation == Direction.DOWN) {
					down = i;
				}

				length = (i + 1);

				if (length >= minWordLength && isWordSizeAvailable(length)
						&& canWordEnd(x + across, y + down, orientation)) {
					possibleWordLength.push(length);
				}
				if (!canWordContinue(x + across, y + down, orientation)) {
					break;
				}

			}

			while (possibleWordLength.size() > 0) {

				length = possibleWordLength.pop();

				if (length >= this.minWordLength) {

					String wordPattern;
					wordPattern = getWordPattern(x, y, length, orientation);

					String word = findWordPattern(wordPattern, length);

					if (word != null) {
						if (usedWordSet.add(word)) {
							insertWord(x, y, word, orientation);
							wordAdded = true;
							break;
						}
					}

				} else {
					// short circuit
					break;
				}
			}
		}

		return wordAdded;
	}

	protected void wordAdded(Word word) {

		int wordSize = word.length();
		wordSizesLeft[wordSize] = wordSizesLeft[wordSize] - 1;

	}

	/**
	 * Sets how many more words of each length from 3 to 11 may still be inserted.
	 */
	protected void setWordSizes(int three, int four, int five, int six,
			int seven, int eight, int nine, int ten, int eleven) {

		wordSizesLeft[3] = three;
		wordSizesLeft[4] = four;
		wordSizesLeft[5] = five;
		wordSizesLeft[6] = six;
		wordSizesLeft[7] = seven;
		wordSizesLeft[8] = eight;
		wordSizesLeft[9] = nine;
		wordSizesLeft[10] = ten;
		wordSizesLeft[11] = eleven;

	}

	protected boolean isWordSizeAvailable(int wordSize) {

		return (wordSizesLeft[wordSize] > 0);

	}

}
