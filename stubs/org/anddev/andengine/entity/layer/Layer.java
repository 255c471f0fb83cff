/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.entity.layer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.shape.Shape;

/** The entities of one layer of a scene, in the order they are drawn; both threads change them. */
public class Layer {

	private final List<Shape> mEntities = new CopyOnWriteArrayList<Shape>();

	public void addEntity(final Shape pEntity) {
		this.mEntities.add(pEntity);
	}

	public void removeEntity(final Shape pEntity) {
		this.mEntities.remove(pEntity);
	}

	public List<Shape> getEntities() {
		return Collections.unmodifiableList(this.mEntities);
	}
}
