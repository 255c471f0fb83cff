/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.opengl.texture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the textures that are loaded. */
public class TextureManager {

	private final List<Texture> mTexturesLoaded = new CopyOnWriteArrayList<Texture>();

	public void loadTexture(final Texture pTexture) {
		this.mTexturesLoaded.add(pTexture);
	}
}
