/*
 * Tests the HighScores singleton under Robolectric. The static field highScores is cleared by
 * reflection around each test, and in mid-test, so that getInstance reads the private "HighScores"
 * file again. One test fills the EASY list, checks the rank each add returns, reloads to see the
 * stored times, then clears them. The other test checks that a file that cannot be read gives
 * zeros.
 */
package com.brabetix.wordgame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** The instance is kept for the process; each test starts from the file alone. */
	@Before
	@After
	public void forgetInstance() throws Exception {
		Field instance = HighScores.class.getDeclaredField("highScores");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void lowerScoresRankFirstFiveADifficultyKeptInThePrivateFile() throws Exception {
		HighScores scores = HighScores.getInstance(context);
		assertEquals(List.of(0, 0, 0, 0, 0), scores.getEasyScores());
		// Zeros are empty slots, so 50 ranks 0. Then 40 ranks 0, 60 ranks 2, 45 ranks 1 and 70
		// ranks 4, filling all five. 80 is worse than every kept time and gets -1, while 10 ranks
		// 0 and pushes 70 out.
		assertEquals(0, scores.addEasy(50));
		assertEquals(0, scores.addEasy(40));
		assertEquals(2, scores.addEasy(60));
		assertEquals(1, scores.addEasy(45));
		assertEquals(4, scores.addEasy(70));
		assertEquals(-1, scores.addEasy(80));
		assertEquals(0, scores.addEasy(10));
		assertEquals(List.of(10, 40, 45, 50, 60), scores.getEasyScores());
		assertEquals(0, scores.addHard(30));
		assertEquals(List.of(0, 0, 0, 0, 0), scores.getMedScores());

		forgetInstance();
		HighScores loaded = HighScores.getInstance(context);
		// A new object proves that the times below came from the file, not from memory.
		assertNotSame(scores, loaded);
		assertEquals(List.of(10, 40, 45, 50, 60), loaded.getEasyScores());
		assertEquals(List.of(30, 0, 0, 0, 0), loaded.getHardScores());

		loaded.clear();
		forgetInstance();
		assertEquals(List.of(0, 0, 0, 0, 0), HighScores.getInstance(context).getEasyScores());
		assertEquals(List.of(0, 0, 0, 0, 0), HighScores.getInstance(context).getHardScores());
	}

	@Test
	public void anUnreadableFileGivesEmptyScores() throws Exception {
		// Writes text that is not scores under the file name that getInstance reads.
		OutputStream file = context.openFileOutput("HighScores", Context.MODE_PRIVATE);
		file.write("not scores".getBytes());
		file.close();
		assertEquals(List.of(0, 0, 0, 0, 0), HighScores.getInstance(context).getMedScores());
	}
}
