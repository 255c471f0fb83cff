/*
 * Checks WordList against the bundled common list. getWords() gives one space-separated block per
 * word length: indexes 0 to 2 are empty, and 3 to 9 each hold at least 100 words of exactly that
 * length. Two lists made with the same seed keep the same order, while another seed gives a
 * different order of the same words. The kids list has six entries, so its longest words have five
 * letters.
 */
package ralviRa.wordGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {

	private static List<String> words(WordList list, int length) {
		// Trimming and splitting on runs of whitespace turns an empty block into [""], which the
		// next line removes, so a length with no words gives an empty list.
		List<String> words = new ArrayList<String>(Arrays.asList(list.getWords().get(length).trim().split("\\s+")));
		words.remove("");
		return words;
	}

	@Test
	public void eachTextBlockGoesToItsWordLengthShuffledBySeed() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		WordList list = new WordList(resources.getXml(R.xml.common_english), 1000L);
		WordList sameSeed = new WordList(resources.getXml(R.xml.common_english), 1000L);
		WordList otherSeed = new WordList(resources.getXml(R.xml.common_english), 7L);

		assertEquals(10, list.getWords().size());
		for (int length = 0; length < 3; length++) {
			assertTrue(words(list, length).isEmpty());
		}
		for (int length = 3; length <= 9; length++) {
			List<String> words = words(list, length);
			assertTrue(words.size() >= 100);
			for (String word : words) {
				assertEquals(word, length, word.length());
			}
			assertEquals(words, words(sameSeed, length));
			assertNotEquals(words, words(otherSeed, length));
			assertEquals(new HashSet<String>(words), new HashSet<String>(words(otherSeed, length)));
		}
		assertEquals(6, new WordList(resources.getXml(R.xml.kids_english), 1000L).getWords().size());
	}
}
