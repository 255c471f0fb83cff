/*
 * Supplies the word lists, indexed by word length, for the grid builder.
 */
package com.brabetix.wordgame.core;

import java.util.List;

public interface WordListInterface {
	public List<String> getWords();
}
