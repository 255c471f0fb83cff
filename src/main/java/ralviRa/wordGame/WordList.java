package ralviRa.wordGame;

import com.brabetix.wordgame.core.WordListInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class WordList implements WordListInterface{

	protected List<String> words; // Space separated lists of words to
									// choose from for a word game

	protected Random random;

	public WordList() {
	}

	public WordList(XmlPullParser parser, long seed) {
		random = new Random(seed);
		words = new ArrayList<String>();
		// Three placeholders make each list's index equal its word length: the first text block
		// lands at index 3, and WordGameBuilder looks lists up by length.
		words.add("");
		words.add("");
		words.add("");
		try {
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				switch (parser.getEventType()) {
				case XmlPullParser.TEXT:  // This will be the line seperated list of words
					addWordList(parser.getText());
					break;
				}
			}

		} catch (Exception e) {
			// A parse failure keeps whatever lists were read before it.
			e.printStackTrace();
		}

	}
	
	// Adds a list of words into the words container.
	// someWords are the words in a string that seperated only by a new line character.
	protected void addWordList(String someWords) {
		String NEW_LINE = System.getProperty("line.separator");
		// E.g. "cat\ndog" becomes "dog cat " or "cat dog ", each word followed by one space.
		String[] someWordsArray = someWords.split(NEW_LINE);
		shuffel(someWordsArray);
		StringBuilder sb = new StringBuilder();
		
		for (String string : someWordsArray) {
			sb.append(string + " ");
		}
		words.add(sb.toString());
		
	}

	private void shuffel(String[] list) {
		// Fisher-Yates shuffle
		int n = list.length;
		while (n > 1) {
			n--;
			// k ranges over 0 to n inclusive, so an element may stay in place.
			int k = random.nextInt(n + 1);
			String value = list[k];
			list[k] = list[n];
			list[n] = value;
		}
	}

	@Override
	public List<String> getWords() {
		return words;
	}

}
