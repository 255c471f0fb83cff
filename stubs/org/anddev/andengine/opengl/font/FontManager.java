/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.opengl.font;

/** Loads fonts into OpenGL; with nothing drawn, there is nothing to load or keep. */
public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
