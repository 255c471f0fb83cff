/*
 * Draws an empty tile slot, keeping the character it expects and a physics fixture field.
 */
package ralviRa.wordGame;

import com.badlogic.gdx.physics.box2d.Fixture;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class emptyTileSprite extends Sprite{

	public Fixture fixture;
	public String character;
	public emptyTileSprite(float pX, float pY, TextureRegion pTextureRegion, String letter) {
		super(pX, pY, pTextureRegion);
		this.character = letter;
	}
	

}
