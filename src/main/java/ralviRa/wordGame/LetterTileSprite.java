/*
 * Draws one letter tile linked to a physics fixture, a grid Letter and its Text label.
 * currentPosition starts at pX, pY. saveCurrentPosition replaces it with the fixture body's
 * position, and setPositionToSaved moves the body back there with zero rotation. fixture must be
 * set before either is called.
 */
package ralviRa.wordGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.brabetix.wordgame.core.Letter;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LetterTileSprite extends Sprite {
	
	public String character;
	public Fixture fixture;
	public Letter letter;
	public Text letterText;
	public Vector2 currentPosition;

	public LetterTileSprite(float pX, float pY,
			TextureRegion letterChipTextureRegion, String character,Text textLetter) {
		super(pX, pY, letterChipTextureRegion);
		this.character = character;
		this.letterText = textLetter; 
		currentPosition = new Vector2(pX , pY);
	}
	
	public void saveCurrentPosition() {
		currentPosition.x = fixture.getBody().getPosition().x;
		currentPosition.y = fixture.getBody().getPosition().y;
	}

	// Sets the position to the saved coordinates
	public void setPositionToSaved() {
		this.fixture.getBody().setTransform(currentPosition, 0);
	}
	

	
}
