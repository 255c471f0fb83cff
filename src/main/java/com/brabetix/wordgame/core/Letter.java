package com.brabetix.wordgame.core;

/**
 * One square of the grid. A square is blank until a word writes its letter through it; crossing
 * words share the same square, so a square is equal only to itself.
 */
public class Letter {

	private final int x;
	private final int y;
	private String value = null;
	private boolean solved = false;

	public Letter(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isBlank() {
		return value == null;
	}

	public boolean isSolved() {
		return solved;
	}

	public void setSolved(boolean solved) {
		this.solved = solved;
	}

}
