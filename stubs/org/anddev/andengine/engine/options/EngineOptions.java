/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * How the engine is set up. Full screen and orientation are set in the manifest here, and with
 * nothing drawn the resolution policy has nothing to size; the camera scales the touches.
 */
public class EngineOptions {

	public enum ScreenOrientation {
		PORTRAIT
	}

	private final Camera mCamera;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}
}
