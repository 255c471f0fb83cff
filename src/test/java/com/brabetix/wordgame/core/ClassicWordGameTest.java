/*
 * Tests ClassicWordGame under Robolectric on the app's kids and common word lists, each shuffled
 * with seed 1000. One test builds a puzzle at seed 42 for each Difficulty and checks its words,
 * its printed grid and how solving letters ends it. The other tests rebuild puzzles for 100 seeds
 * per Difficulty through forEachPuzzle and check the layout rule, the word-length quotas and the
 * starting hints. The grid is rebuilt from each Letter's x and y by rows(), which the print and
 * layout checks share.
 */
package com.brabetix.wordgame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.brabetix.wordgame.core.ClassicWordGame.Difficulty;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralviRa.wordGame.R;
import ralviRa.wordGame.WordList;

/** Puzzles from the game's own word lists, as wordGame makes them. */
@RunWith(RobolectricTestRunner.class)
public class ClassicWordGameTest {

	/**
	 * Side of the square grid for each Difficulty, indexed by ordinal; the first word placed is
	 * expected to be exactly this long.
	 */
	private static final int[] GRID = { 5, 7, 9 };
	/** Words allowed of each length from 3 up, per difficulty. */
	private static final int[][] QUOTA = { { 5, 4, 3 }, { 5, 4, 3, 3, 3 }, { 5, 4, 3, 3, 2, 2, 2 } };

	private WordList kids;
	private WordList common;
	private ClassicWordGame game;

	@Before
	public void loadLists() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		kids = new WordList(resources.getXml(R.xml.kids_english), 1000L);
		common = new WordList(resources.getXml(R.xml.common_english), 1000L);
		// EASY puzzles are checked against the kids list and every other Difficulty against the
		// common list.
		game = new ClassicWordGame(kids, common);
	}

	private static String text(Word word) {
		StringBuilder text = new StringBuilder();
		for (Letter letter : word.getLetters()) {
			text.append(letter.getValue());
		}
		return text.toString();
	}

	/** The grid as rows, '#' for a blank square. */
	private String[] rows(int size) {
		char[][] rows = new char[size][size];
		for (char[] row : rows) {
			Arrays.fill(row, '#');
		}
		for (Letter letter : game.getLetters()) {
			// A second Letter at an already filled coordinate fails here, so crossing words must
			// share one Letter object rather than two equal ones.
			assertEquals('#', rows[letter.getY()][letter.getX()]);
			rows[letter.getY()][letter.getX()] = letter.getValue().charAt(0);
		}
		String[] lines = new String[size];
		for (int y = 0; y < size; y++) {
			lines[y] = new String(rows[y]);
		}
		return lines;
	}

	private void forEachPuzzle(BiConsumer<Difficulty, Integer> check) {
		for (Difficulty difficulty : Difficulty.values()) {
			for (int seed = 0; seed < 100; seed++) {
				game.newGame(seed, difficulty, false);
				check.accept(difficulty, GRID[difficulty.ordinal()]);
			}
		}
	}

	@Test
	public void newGameBuildsAPuzzleFromItsListThatIsSolvedOnceEveryLetterIs() {
		for (Difficulty difficulty : Difficulty.values()) {
			game.newGame(42, difficulty, false);
			int size = GRID[difficulty.ordinal()];
			WordList list = difficulty == Difficulty.EASY ? kids : common;
			Set<String> placed = new HashSet<String>();
			for (Word word : game.getWords()) {
				assertTrue(word.length() >= 3 && word.length() <= size);
				// The list keeps one space-separated string per word length, so this looks the
				// word up among the words of its own length.
				assertTrue(Arrays.asList(list.getWords().get(word.length()).split(" ")).contains(text(word)));
				// Set.add returns false on a repeat, so the same word may not be placed twice.
				assertTrue(placed.add(text(word)));
			}
			assertEquals(size, game.getWords().get(0).length());
			assertTrue(game.getWords().size() > 1);

			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			// print() is captured from System.out, and the finally restores the real stream even
			// when print throws.
			System.setOut(new PrintStream(printed, true));
			try {
				game.print();
			} finally {
				System.setOut(out);
			}
			// "\\R" matches any line break, so the output compares the same with \n or \r\n
			// endings.
			assertEquals(Arrays.asList(rows(size)), Arrays.asList(printed.toString().split("\\R")));

			List<Letter> unsolved = new ArrayList<Letter>(game.getUnsolvedLetters());
			assertFalse(unsolved.isEmpty());
			// Every unsolved letter but the first is solved, and the puzzle must still be
			// unsolved; only that last letter completes it.
			for (Letter letter : unsolved.subList(1, unsolved.size())) {
				game.solveLetter(letter);
			}
			assertFalse(game.solved());
			game.solveLetter(unsolved.get(0));
			assertTrue(game.getUnsolvedLetters().isEmpty());
			assertTrue(game.solved());
		}
	}

	@Test
	public void wordsTouchOnlyWhereTheyCross() {
		// Every run of two or more letters, across or down, is a placed word.
		forEachPuzzle((difficulty, size) -> {
			String[] rows = rows(size);
			List<String> runs = new ArrayList<String>();
			for (int line = 0; line < size; line++) {
				StringBuilder column = new StringBuilder();
				for (String row : rows) {
					column.append(row.charAt(line));
				}
				// Joining the row and the column with '#' stops their letters from merging into
				// one run. Splitting on '#' then gives each maximal stretch of letters; e.g.
				// "#CAT#" + "#" + "C#A##" yields "CAT", "C" and "A", and only "CAT" is kept.
				for (String across : (rows[line] + "#" + column).split("#")) {
					if (across.length() > 1) {
						runs.add(across);
					}
				}
			}
			List<String> words = new ArrayList<String>();
			for (Word word : game.getWords()) {
				words.add(text(word));
			}
			Collections.sort(runs);
			Collections.sort(words);
			// Comparing the sorted lists demands that each placed word appears exactly once as a
			// run and that no other run of two or more letters exists.
			assertEquals(words, runs);
		});
	}

	@Test
	public void eachWordLengthKeepsToItsQuota() {
		forEachPuzzle((difficulty, size) -> {
			// Twelve counters cover lengths 0 to 11, above the largest grid side of 9.
			int[] count = new int[12];
			for (Word word : game.getWords()) {
				count[word.length()]++;
			}
			for (int length = 3; length < count.length; length++) {
				int[] quota = QUOTA[difficulty.ordinal()];
				// A length past the end of the quota row allows no word; e.g. EASY's {5, 4, 3}
				// allows five 3-letter, four 4-letter and three 5-letter words, and no 6-letter
				// word.
				assertTrue(count[length] <= (length - 3 < quota.length ? quota[length - 3] : 0));
			}
		});
	}

	@Test
	public void hintsSolveLettersByWordLength() {
		forEachPuzzle((difficulty, size) -> {
			for (Word word : game.getWords()) {
				// 3 letters: one hint; 4-5: two; 6-7: three; 8-9: four.
				int hints = word.length() == 3 ? 1 : (word.length() - 4) / 2 + 2;
				// This is a lower bound, because a square shared with a crossing word may also be
				// solved by that word's hints; e.g. a 7-letter word needs (7 - 4) / 2 + 2 = 3.
				assertTrue(word.lettersSolvedCount() >= hints);
			}
			Set<Letter> unsolved = new HashSet<Letter>();
			for (Letter letter : game.getLetters()) {
				if (!letter.isSolved()) {
					unsolved.add(letter);
				}
			}
			// As sets, getUnsolvedLetters() must hold exactly the letters not flagged solved, with
			// nothing else and nothing missing.
			assertEquals(unsolved, new HashSet<Letter>(game.getUnsolvedLetters()));
			assertFalse(game.solved());
		});
	}
}
