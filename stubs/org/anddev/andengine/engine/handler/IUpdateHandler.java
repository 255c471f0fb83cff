/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.engine.handler;

/** Stepped once a frame on the engine's update thread. */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
