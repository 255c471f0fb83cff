/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.engine.camera;

/** The part of the scene that the screen shows, in scene pixels. */
public class Camera {

	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
