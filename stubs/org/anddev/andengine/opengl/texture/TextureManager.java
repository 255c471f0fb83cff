/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.opengl.texture;

/** Loads textures into OpenGL; with nothing drawn, there is nothing to load or keep. */
public class TextureManager {

	public void loadTexture(final Texture pTexture) {
	}
}
