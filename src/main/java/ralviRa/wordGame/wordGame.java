/*
 * Runs a portrait crossword game built from letter tiles, using AndEngine and a Box2D physics
 * world. A menu item starts a puzzle of the chosen difficulty. createGame then lays out a static
 * sensor slot and a loose, physics-driven tile for each letter. The player drags tiles through a
 * mouse joint while device tilt sets gravity, and dropping a tile on the slot with the same
 * character locks it into the lower layer, while a wrong drop counts a miss and flings the tile.
 * When no movable tiles remain, endGameCelebration stops the clock, scores elapsed seconds plus
 * ten per miss, records the score and plays a short timed spin of the tiles. Touch, menu and timer
 * callbacks queue their physics and scene changes with runOnUpdateThread, and shared lists and
 * flags carry state between threads.
 */
package ralviRa.wordGame;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.brabetix.wordgame.core.ClassicWordGame;
import com.brabetix.wordgame.core.ClassicWordGame.Difficulty;
import com.brabetix.wordgame.core.HighScores;
import com.brabetix.wordgame.core.Letter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.xmlpull.v1.XmlPullParser;

/**
 * The activity is also the scene touch listener, the accelerometer listener and the click listener
 * for every menu item, so board touches, tilt and menu choices all arrive in the methods below.
 */
public class wordGame extends LayoutGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener
{

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    /**
     * Pixel shift applied to the dragged tile's target so the tile sits above the fingertip; a
     * touch at y=400 aims the tile at y=325 before the conversion to physics units.
     */
    private static final float FINGER_OFFSET = -75.0f;

    /**
     * Menu item ids run from 0 to 6, each one more than the previous, and onMenuItemClicked
     * switches on them.
     */
    protected static final int MENU_PLAY = 0;
    protected static final int MENU_QUIT = MENU_PLAY+1;    
    protected static final int MENU_EASY = MENU_QUIT+1;
    protected static final int MENU_MEDIUM = MENU_EASY+1;
    protected static final int MENU_HARD = MENU_MEDIUM+1;
    protected static final int MENU_HELP = MENU_HARD+1;
    protected static final int MENU_RESET = MENU_HELP+1;
     
    //Menu text fields
	protected MenuScene mMenuScene;
	protected TextureRegion mMenuPlayTextureRegion;
	protected TextureRegion mMenuQuitTextureRegion;
	private TextureRegion mMenuEasyTextureRegion;
	private TextureRegion mMenuMediumTextureRegion;
	private TextureRegion mMenuHardTextureRegion;
	private TextureRegion mMenuHelpTextureRegion;
	private TextureRegion mMenuResetTextureRegion;
	
	//Tile texture Image
	private TextureRegion mBackgoundTileTextureRegion;
	private TextureRegion mEmptyTileTextureRegion;
	private TextureRegion letterChipTextureRegion;
	
	//Specific Kind of Format for the Time
    protected final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");        

    //Clock Object Resources
    private Texture mClockTexture;
    private TextureRegion mClockTextureRegion;
	private TextureRegion mXTextureRegion;
    private Texture mXTexture;
    private TimerHandler mBeacon;
	private ChangeableText mTimeText;
	private ChangeableText mMissText;
	private ChangeableText mGameScore;
	/**
	 * Elapsed game seconds, incremented by the one-second timer and shown through mTimeText; it is
	 * also the base of the final score.
	 */
	public int mGameTimePassed;
	/**
	 * Wrong drops in the current game; each one adds ten seconds to the total score.
	 */
	private int mMissCount;
	/**
	 * Holds whichever dance step timer was registered last; each step replaces it.
	 */
	private TimerHandler mDanceTimer;
	
	//Top three Highscores view fields
	private ChangeableText mFirstTopScore;
	private ChangeableText mSecondTopScore;
	private ChangeableText mThirdTopScore;
	
	/**
	 * Score store obtained in onLoadEngine; endGameCelebration adds a score for the current
	 * difficulty and reads that difficulty's list back to show it.
	 */
	private HighScores highScores; 
	
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
    private Texture mTexture;
    private Texture mBackground;
    private Texture emptyTileTexture;
    private Texture mSplashBackground;
    private TextureRegion mSplashTextureRegion;

    private Texture mScoreFontTexture;
    private Texture mTileFontTexture;
    private Texture mTopScoreFontTexture;
    
    private Font mScoreFont; 
    private Font mTileFont;   
    private Font mTopScoreFont;
    
    // Number of tiles created
    private int mTileCount;
    
    /**
     * Created once in createPhysicsWorld; it only steps while registered on the main scene, which
     * createGame does and deleteGame undoes.
     */
    private PhysicsWorld mPhysicsWorld;    
    
    /**
     * Reused scratch vector for gravity changes, so no new vector is allocated per accelerometer
     * event.
     */
    private final Vector2 mTempVector = new Vector2();
    
    /**
     * At most one joint exists at a time: createMouseJoint destroys the old one before creating
     * another, and destroyMouseInRunable sets this back to null.
     */
    private MouseJoint mouseJoint = null;
    /**
     * Tile currently held by the finger; it is set on the update thread when a touch hits a
     * movable tile and read by the move and up handlers.
     */
    private LetterTileSprite selectedBody;
    private Vector2 bodyPosition;
    /**
     * Joint target in physics units (pixels divided by SCALE), overwritten on every move and down
     * event.
     */
    private Vector2 mMouseBodyVector;
    /**
     * Small dynamic box placed off screen that serves as bodyA of every mouse joint.
     */
    private Body groundBody = null;
    private BodyDef groundBodyDef = null;
    /**
     * Pixels per physics unit, used to turn touch coordinates into world coordinates; a touch at
     * x=320 becomes 10.0.
     */
    int SCALE = 32;
    /**
     * Pixel size of one crossword cell; the game's grid coordinates are multiplied by it.
     */
    int BOXSIZE = 50;
    /**
     * Pixel origin of the crossword grid per difficulty: every difficulty starts rows at y=150,
     * and the columns start further left as difficulty rises (120, 65, 15).
     */
    int CROSSWORD_EASY_START_VERTICAL_OFFSET = 150;
    int CROSSWORD_EASY_START_HORIZONTAL_OFFSET = 120;
    int CROSSWORD_MEDIUM_START_VERTICAL_OFFSET = 150;
    int CROSSWORD_MEDIUM_START_HORIZONTAL_OFFSET = 65;
    int CROSSWORD_HARD_START_VERTICAL_OFFSET = 150;
    int CROSSWORD_HARD_START_HORIZONTAL_OFFSET = 15;
    private int vertOffset;
    private int horOffset;
    
    /**
     * Every slot and letter tile of the current game, kept so deleteGame can tear them all down.
     */
    private List<emptyTileSprite> allTiles = new ArrayList<emptyTileSprite>();
    private List<LetterTileSprite> allLetters = new ArrayList<LetterTileSprite>();
    /**
     * Slots and letters still in play; a correct drop removes one of each, and an empty
     * availableLetters ends the game.
     */
    private List<emptyTileSprite> unsolvedTiles = new ArrayList<emptyTileSprite>();
    private List<LetterTileSprite> availableLetters = new ArrayList<LetterTileSprite>();
    private ClassicWordGame game;
    
    /**
     * Volatile because runnables on the update thread write it (in deleteGame and danceFourthStep)
     * while createGame polls it from the calling thread.
     */
    public volatile boolean gameInProgress = false;
    
    protected Scene mMainScene;
	
	/**
	 * Lets the back key rebuild the start menu instead of closing the activity; both menu builders
	 * reset it to false.
	 */
	private boolean helpMenuBeingDisplayed = false;
	/**
	 * True from the moment a touch grabs a tile until the finger lifts; while true, move events
	 * drag the tile instead of searching for one.
	 */
	private boolean movingTile = false;
	/**
	 * Guards the one-time switch back to colliding tiles after a finished game; createGame clears
	 * it.
	 */
	protected boolean onlyOnce = false;
	
    @Override
    protected int getLayoutID()
    {
        // Layout that holds both the render surface and the ad view looked up in onCreate.
        return R.layout.main;
    }

    @Override
    protected int getRenderSurfaceViewID()
    {
        return R.id.xml_rendersurfaceview;
    }
    
    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		/* Look up the AdView as a resource and load a request. */
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);	
		
		// Create the EULA dialog.
		final Eula eula = new Eula(this);
		
		// Show the EULA dialog.
		eula.show();
	}

    @Override
    public Engine onLoadEngine() {
    	// High scores are fetched here, before any scene exists, so they are ready when a game
    	// ends.
    	highScores = HighScores.getInstance(this);
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // Fullscreen portrait engine whose ratio policy keeps the 480x800 aspect on any screen
        // size.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
    }

    @Override
    public void onLoadResources() {
		// Setup back ground resource
        this.mBackground = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mBackgoundTileTextureRegion = TextureRegionFactory.createFromAsset(this.mBackground, this, "gfx/Background.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBackground);      	
		
		// Setup Splash Start Screen
		this.mSplashBackground = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = TextureRegionFactory.createFromAsset(this.mSplashBackground, this, "gfx/SplashScreen.png", 0, 0);		
		this.mEngine.getTextureManager().loadTexture(this.mSplashBackground);			
		
		// Setup Tile Textures
		this.mTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.letterChipTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/LetterTile.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
	
		this.emptyTileTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mEmptyTileTextureRegion = TextureRegionFactory.createFromAsset(this.emptyTileTexture, this, "gfx/EmptyTile.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.emptyTileTexture);		
		
		// See if the user has an accelerometer to enable
		this.enableAccelerometerSensor(this);

		// Enable vibration
		this.enableVibrator();		
        
        //Setup the various Fonts
        this.mTileFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Letter font for tile text, 45 px black serif; the font texture and the font are each
        // registered with the engine before use.
        this.mTileFont = new Font(this.mTileFontTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 45, true, Color.BLACK);
        this.mEngine.getTextureManager().loadTexture(this.mTileFontTexture);
        this.mEngine.getFontManager().loadFont(this.mTileFont);
        
        this.mScoreFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // White bold 45 px font for the clock and miss counters.
        this.mScoreFont = new Font(this.mScoreFontTexture, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL), 45, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(this.mScoreFontTexture);
        this.mEngine.getFontManager().loadFont(this.mScoreFont);        
        
        this.mTopScoreFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 40 px coloured serif for the end-of-game total and the three best scores.
        this.mTopScoreFont = new Font(this.mTopScoreFontTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 40, true, Color.rgb(189, 183, 107));
        this.mEngine.getTextureManager().loadTexture(this.mTopScoreFontTexture);
        this.mEngine.getFontManager().loadFont(this.mTopScoreFont);
		
        // Setup the Menu buttons textures
		this.mMenuTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// All seven menu buttons share one 512x1024 atlas, each image in its own 100-pixel row:
		// Play at 0, Quit at 100, and so on up to the new-game button at 600.
		this.mMenuPlayTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/Play.png", 0, 0);
		this.mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/Quit.png", 0, 1 * 100);
	    this.mMenuEasyTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/Easy.png", 0, 2 * 100);
		this.mMenuMediumTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/Medium.png", 0, 3 * 100);
		this.mMenuHardTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/Hard.png", 0, 4 * 100);
		this.mMenuHelpTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/Help.png", 0, 5 * 100);
		this.mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/NewGameButton.png", 0, 6 * 100);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);	
		
		//Timer/Clock Texture
        this.mClockTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mClockTextureRegion = TextureRegionFactory.createFromAsset(this.mClockTexture, this, "gfx/Timer.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mClockTexture);
		
		//Miss X mark Texture       
        this.mXTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mXTextureRegion = TextureRegionFactory.createFromAsset(this.mXTexture, this, "gfx/Miss.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mXTexture);
}

    @Override
    public Scene onLoadScene() {
        // Logs the frame rate through the engine's update loop.
        this.mEngine.registerUpdateHandler(new FPSLogger());
        // Two layers: the bottom layer holds the background, HUD, slots and placed tiles, and the
        // top layer holds loose tiles and the end-of-game score texts.
        this.mMainScene = new Scene(2);  
        
        // The start menu is attached as a child scene, so it covers the board until a difficulty
        // is chosen.
        loadInitialMenu();
        
        // Word lists are parsed only while game is still null; later games reuse the same object
        // through newGame.
        if(game == null){
        	XmlPullParser   kidParser = getResources().getXml(R.xml.kids_english);
    		WordList kidsWordList = new WordList(kidParser,1000L);
    		XmlPullParser   commonParser = getResources().getXml(R.xml.common_english);
    		WordList commonWordList= new WordList(commonParser,1000L);
    		game = new ClassicWordGame(kidsWordList,commonWordList);
        }
       
        this.mMainScene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));  
        final Sprite background = new Sprite(0, 0, this.mBackgoundTileTextureRegion);
        mMainScene.getBottomLayer().addEntity(background);
        
        // Show a Clock
        final Sprite clockSprite = new Sprite(5, 80, this.mClockTextureRegion);
        mMainScene.getBottomLayer().addEntity(clockSprite);
       
        // Show the number of misses
        final Sprite xSprite = new Sprite(275, 80, this.mXTextureRegion);
        mMainScene.getBottomLayer().addEntity(xSprite);
        
        //Create the Text fields
        this.mTimeText = new ChangeableText(75, 75, this.mScoreFont, "00:00:00 ");
        // Initial strings size the changeable texts, since a ChangeableText built this way holds
        // at most as many characters as its first text; this is why the strings have trailing
        // spaces.
        this.mMissText = new ChangeableText(350, 75, this.mScoreFont, "00 ");    
        
        //Create the Text fields for Upper Scene
        this.mGameScore = new ChangeableText(20, 600, this.mTopScoreFont, "TOTAL TIME 00:00:00 ");
        // These four score texts are created now, added to the top layer by endGameCelebration and
        // removed again by deleteGame.
        this.mFirstTopScore = new ChangeableText(70, 650, this.mTopScoreFont, "BEST!  00:00:00 ");
        this.mSecondTopScore = new ChangeableText(70, 700, this.mTopScoreFont, "SECOND 00:00:00 ");
        this.mThirdTopScore = new ChangeableText(70, 750, this.mTopScoreFont, "THIRD  00:00:00 ");
       
        //Add score & timer text to the scene   
        mMainScene.getBottomLayer().addEntity(this.mTimeText);
    	mMainScene.getBottomLayer().addEntity(this.mMissText);    	
    	
        // Set up the on touch scene listener
        this.mMainScene.setOnSceneTouchListener(this); 
        
        // The world is built now but not registered for updates, so tiles do not move until
        // createGame registers it.
        createPhysicsWorld();	
        
        return this.mMainScene;
    }

    /**
     * Builds the world with downward gravity, four 2-pixel static walls at the camera edges that
     * keep tiles on screen, and the off-screen anchor body used by mouse joints.
     */
    private void createPhysicsWorld() {
    	
    	// Setup physics world with earth gravity
        mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        
        //Create bottom border
        final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
        //Create top border
        final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
        //Create left border
        final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
        //create right border
        final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

        // Walls and the anchor use zero density, zero elasticity and 0.5 friction.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0.5f);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
        
        final Shape mouse = new Rectangle(0, 0, 40, 40);
        groundBodyDef = new BodyDef();
        // (-50,-50) puts the anchor outside the 480x800 play area, away from the tiles.
        mMouseBodyVector = new Vector2(-50f,-50f);
        mouse.setPosition(mMouseBodyVector.x,mMouseBodyVector.y);
    	groundBodyDef.position.set(mMouseBodyVector);
    	groundBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mouse, BodyType.DynamicBody, wallFixtureDef);
    	
    }

    @Override
    public void onLoadComplete() {

    }

    private Texture mMenuTexture;


    /**
     * Handles all board touches: down and move pick up a tile under the finger, move drags a held
     * tile, and up checks the drop against the slots. Returns true when the physics world exists
     * and no exception occurs, otherwise false.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
    	try {
	        if(this.mPhysicsWorld != null) {
	        	// Touch coordinates are converted to world units first so testPoint can compare
	        	// them with fixture shapes.
	        	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
	        		mMouseBodyVector.x = pSceneTouchEvent.getX()/SCALE;
	        		mMouseBodyVector.y = pSceneTouchEvent.getY()/SCALE;
	        		
	        		// Only run if you're moving a tile
	        		if (movingTile){
	        			// While dragging, the target is shifted by FINGER_OFFSET; a touch at
	        			// (240,400) gives the target (7.5, 10.16).
	        			mMouseBodyVector.x = pSceneTouchEvent.getX()/SCALE;
	        			mMouseBodyVector.y = (pSceneTouchEvent.getY()+FINGER_OFFSET)/SCALE;
		        		if (mouseJoint != null)mouseJoint.setTarget(mMouseBodyVector);
		        		
		        		// Forced a draw on the screen of where your fixture is located if you move and hold over an empty tile
		        		for (emptyTileSprite oneTile : unsolvedTiles) {
							// The held tile's body centre decides which slot is highlighted; the
							// up handler uses the same test for the drop, so the highlighted slot
							// is the one that would receive the tile.
							if (oneTile.fixture.testPoint(selectedBody.fixture.getBody().getPosition())){
								oneTile.setColor(0.85f, 0.65f, 0.13f);
							}
							else{
								// Change back to normal color
								oneTile.setColor(1f, 1f, 1f);
							}
		        		}		        		
		        		// Returning here skips the pick-up search, so a held tile is not swapped
		        		// for another during a drag.
		        		return true;
	        		}
		            // No tile is held yet: the search runs on the update thread because it creates
		            // a joint in the physics world, and sliding onto a tile picks it up without
		            // lifting the finger.
		            runOnUpdateThread(new Runnable() {
	                    @Override
	                    public void run() {
	                        // Only the first available tile that contains the point is taken; the
	                        // break stops further joints from being made.
	                        for(final LetterTileSprite tile : availableLetters){
	                        	if (tile.fixture.testPoint(mMouseBodyVector)) {	
	                        		//Set that you are moving a Tile
	                        		movingTile = true;
	     	                        selectedBody = tile;
	     	                        selectedBody.setColor(.68f, .84f, .9f);
	     	                        mEngine.vibrate(50);
		                            // The joint target uses the finger-offset y, so the tile moves
		                            // up to sit above the finger.
		                            createMouseJoint(tile, pSceneTouchEvent.getX()/SCALE, (pSceneTouchEvent.getY()+FINGER_OFFSET)/SCALE);     	                       	                        
	                              	break;
	                            }
	                        }
	                    }
	                }); 
		            return true; 
		    	}
	        	else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		    		mMouseBodyVector.x = pSceneTouchEvent.getX()/SCALE;
		    		mMouseBodyVector.y = pSceneTouchEvent.getY()/SCALE;
		            // Same pick-up as the move case, but it first restores collisions after a
		            // finished game.
		            runOnUpdateThread(new Runnable() {
	                    @Override
	                    public void run() {	                    	
	                    	// Enable all physics and animation required only when needed
	                    	if (gameInProgress == false && onlyOnce == false){
	                    		// used to make sure this is only done once
	                    		onlyOnce = true;
	                    		
	                  			// Make the fixture a normal Fixture to bump into the sides
	                    		for (LetterTileSprite letterTile : allLetters) {
	                      			  // The dance left every tile as a sensor; turning sensors off
	                      			  // again makes tiles bounce off walls and each other while no
	                      			  // game runs.
	                      			  letterTile.fixture.setSensor(false);	                      			  
	                    		}	
	                    		
	                    		//Enable Accelerometer monitoring again 
	  	                        enableAccelerometerSensor();
	                    	}
	                    		                    	
	                        for(final LetterTileSprite tile : availableLetters){
	                        	if (tile.fixture.testPoint(mMouseBodyVector)) {	
	                        		//Set that you are moving a Tile
	                        		movingTile = true;
	     	                        selectedBody = tile;
	     	                        selectedBody.setColor(.68f, .84f, .9f);
	     	                        mEngine.vibrate(50);
		                            createMouseJoint(tile, pSceneTouchEvent.getX()/SCALE, (pSceneTouchEvent.getY()+FINGER_OFFSET)/SCALE); 
		                            	                        
	                              	break;
	                            }
	                        }
	                    }
	                }); 
		            return true; 
		    	}
	        	else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	        		// A drop is only evaluated while a tile is held; otherwise the up event just
	        		// releases the joint and clears the flag.
	        		if (selectedBody != null && movingTile == true) {	        			
    		    		// Scans the slots still unsolved; the first one whose shape contains the
    		    		// tile's centre receives the drop.
    		    		for (emptyTileSprite oneTile : unsolvedTiles) { 
    		    			// test if position is correct
    						if (oneTile.fixture.testPoint(selectedBody.fixture.getBody().getPosition())){
    							
    							// test if letter is correct
    							if(oneTile.character.equalsIgnoreCase(selectedBody.character)){
    								// remove tiles that are solved from the unsolved and movable tile lists
    								unsolvedTiles.remove(oneTile); 
    								availableLetters.remove(selectedBody);
    			                    // Locking the tile changes the physics world, so it is queued
    			                    // on the update thread. The joint goes first so it no longer
    			                    // pulls the body, then the body is disabled, snapped to the
    			                    // slot centre at zero angle and moved under the loose tiles.
    			                    runOnUpdateThread(new Runnable() {
    			                        @Override
    			                        public void run() {											
    			                            destroyMouseInRunable();		                            
    	    		    			          selectedBody.fixture.getBody().setActive(false);
    	    		    			          selectedBody.fixture.getBody().setAwake(false);
    	                                	  selectedBody.fixture.getBody().setTransform(new Vector2(oneTile.fixture.getBody().getPosition().x,oneTile.fixture.getBody().getPosition().y), 0);		                                	     
    	    		    			          moveLetterToBottom(selectedBody);    					                            
    			                        }
    			                    	
    			                    	});
    			                    // Win when there are no movable parts left
    			                    if (availableLetters.isEmpty()) {
    			                    	// availableLetters was already shrunk above, so the last
    			                    	// correct drop starts the end sequence at once, before the
    			                    	// queued snap runs.
    			                    	endGameCelebration();
    			                    }

    								} else {
    									// Increase misses you made the wrong choice
    									mMissCount++;
    	    						    // The miss counter is shown as a plain number, for example
    	    						    // "3".
    	    						    this.mMissText.setText(""+mMissCount); 
    	    						    mEngine.vibrate(100);
    	    						    
    	    						    // Reset where this tile is going
    	    						    runOnUpdateThread(new Runnable() {
    	    		                        @Override
    	    		                        public void run() {
    	    		        	                // The rejected tile gets a random spin and velocity
    	    		        	                // that throw it away from the slot.
    	    		        	                randomTileVelocity(selectedBody);  		                              
    	    		                        }
    	    		                	});
    								}
    		    					// Reset the color used to illustrate location of tile compared to the fixture location
    		    					oneTile.setColor(1f, 1f, 1f);
    		    					// Only one slot can take the drop. Breaking right after
    		    					// unsolvedTiles was changed also keeps the for-each from
    		    					// advancing its iterator over the changed list.
    		    					break;
    							}		    						
    		    			}
    		    		// Reset the color of the tile back to original color
    		    			selectedBody.setColor(1f, 1f, 1f);
	        			}
		            // The joint is released on the update thread on every up event, whether or not
		            // a tile was held.
		            destroyMouseOnRunnable();
		            movingTile = false;
		           	return true;
	        	}
	        	// Other touch actions are consumed without effect.
	        	return true;
	    	}
    	} catch(Exception e) {
    		// Any failure in touch handling is printed and the event is reported as not handled.
    		e.printStackTrace();
    	}
    	return false;
    }
    
    /**
     * No-argument form for use inside anonymous runnables, where this refers to the runnable
     * rather than the activity.
     */
    public void enableAccelerometerSensor(){
    	enableAccelerometerSensor(this);
    }
    
    /**
     * Connects the anchor body to the tile with a stiff, undamped mouse joint, and maxForce scales
     * with tile mass so light and heavy tiles follow alike. The target starts at the tile's own
     * position and is then moved to (x, y) in world units, so the tile is pulled toward the
     * finger.
     */
    public void createMouseJoint(final LetterTileSprite tile,final float x,final float y){
    	bodyPosition = tile.fixture.getBody().getPosition();
    	final MouseJointDef jointDef = new MouseJointDef();
	   	jointDef.bodyA = groundBody;
	   	jointDef.bodyB = tile.fixture.getBody();
	   	jointDef.frequencyHz = 60f;
	   	jointDef.dampingRatio = 0;
	   	jointDef.collideConnected = true;
	   	jointDef.maxForce = 1000.0f*tile.fixture.getBody().getMass();   
	   	jointDef.target.set(bodyPosition);
	   	mMouseBodyVector.x = x;
	   	mMouseBodyVector.y = y;
    	// Keeps the single-joint rule: any existing joint is destroyed before the new one is
    	// created.
    	if(mouseJoint != null) destroyMouseInRunable();         	
		mouseJoint = (MouseJoint)this.mPhysicsWorld.createJoint(jointDef);
       	mouseJoint.setTarget(mMouseBodyVector);
    }
    
    //Destroy the joint in the update Thread
    private void destroyMouseOnRunnable() {
        // Queues joint removal so it runs on the update thread, where the physics world is
        // stepped.
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
            	destroyMouseInRunable();
            }
        });
	}
    
    /**
     * Destroys the joint if there is one, and clears the field even if destruction throws, so
     * later calls do not reuse a stale joint.
     */
    private void destroyMouseInRunable(){
		if(mouseJoint != null) {
			try {
				mPhysicsWorld.destroyJoint(mouseJoint);
	        } catch(final Exception e) {
	        	e.printStackTrace();
	        }
			mouseJoint = null;    
		}
    }

	/**
	 * Called from the touch-up handler when the last tile is placed. It stops the clock and tilt
	 * gravity, starts the dance, then scores the game and shows the result.
	 */
	protected void endGameCelebration() { 
		// Stop the Timer callback       
        this.getEngine().unregisterUpdateHandler(mBeacon);
        
        // Turn off Accelerometer because it is not needed
		disableAccelerometerSensor();
		
		// Set gravity value to zero so you can dance
        this.mTempVector.set(0, 0);
        // Zero gravity lets the dance spin the tiles in place instead of letting them fall.
        this.mPhysicsWorld.setGravity(mTempVector);
        // Start the Dance
        createDanceFirstStepTimer();
        
        this.mTimeText.setText(this.getDisplayTime(this.mGameTimePassed));
        this.mMissText.setText(""+this.mMissCount);
		  
        // The score is seconds plus ten per miss: 95 seconds with 3 misses gives 125, shown as
        // 00:02:05.
        int newTotalScore = this.mGameTimePassed + (mMissCount * 10);
        this.mGameScore.setText("TOTAL TIME " + this.getDisplayTime(newTotalScore));
        
        List<Integer> scores;
        // The score goes into the list for the current difficulty, and that list is read back for
        // display; any other difficulty returns before the score texts are added.
        if (game.mDifficulty == Difficulty.EASY) {
        	highScores.addEasy(newTotalScore);
        	scores = highScores.getEasyScores();
        }else if(game.mDifficulty == Difficulty.MEDIUM) {
        	highScores.addMedium(newTotalScore);
        	scores = highScores.getMedScores();
        }else if(game.mDifficulty == Difficulty.HARD) {
        	highScores.addHard(newTotalScore);
        	scores = highScores.getHardScores();
        }else {
        	return;
        }         
        // Shows at most the first three entries of the returned list, in list order; with fewer
        // entries the remaining texts keep their earlier values.
        int rank = 0;
        for (Integer score : scores) {
        	if(rank==0){
        		 this.mFirstTopScore.setText("BEST!  "+ this.getDisplayTime(score));
        	}else if(rank == 1){
        		 this.mSecondTopScore.setText("SECOND "+ this.getDisplayTime(score)); 
        	}else if(rank == 2){
        		 this.mThirdTopScore.setText("THIRD  "+ this.getDisplayTime(score));
        	}else{
        		break;
        	}
        	rank++;
        }
             
        //Add score & timer text to the scene   
        mMainScene.getTopLayer().addEntity(this.mGameScore);
    	mMainScene.getTopLayer().addEntity(this.mFirstTopScore);    	
    	mMainScene.getTopLayer().addEntity(this.mSecondTopScore);
    	mMainScene.getTopLayer().addEntity(this.mThirdTopScore);
	}
	
	/**
	 * Dance step one, run from a 0.1 s timer. It puts every tile back into availableLetters and
	 * saves its position, then makes it a sensor so it passes through walls and other tiles.
	 * Finally it wakes and activates the body and gives it an angular impulse of 10.
	 */
	private void danceFirstStep() {
		// Set gravity so that there is no movement
        this.mTempVector.set(0, 0);
        this.mPhysicsWorld.setGravity(mTempVector);
        this.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {               
            	for (LetterTileSprite letterTile : allLetters) {
            		availableLetters.add(letterTile);
            		letterTile.saveCurrentPosition();
            		// Make the fixture a sensor so it doesn't bump into the sides
            		letterTile.fixture.setSensor(true);
            		letterTile.fixture.getBody().setAwake(true);
            		letterTile.fixture.getBody().setActive(true);
            		letterTile.fixture.getBody().applyAngularImpulse(10, true);
            	}
            }
    	});		
	}
	
	/**
	 * Step two, 0.2 s later: an impulse of -20 turns the spin the other way.
	 */
	private void danceSecondStep() {
        this.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {               
            	for (LetterTileSprite letterTile : allLetters) {
            		letterTile.fixture.getBody().applyAngularImpulse(-20, true);
            	}
            }
    	});		
	}
	
	/**
	 * Step three, 0.4 s after that: an impulse of +20 spins the tiles back again.
	 */
	private void danceThirdStep() {
        this.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {               
            	for (LetterTileSprite letterTile : allLetters) {
            		letterTile.fixture.getBody().applyAngularImpulse(20, true);
            	}
            }
    	});		
	}
	
	/**
	 * Final step, 0.2 s later: stops the spin, resets rotation, returns each tile to the position
	 * saved in step one and lifts it to the top layer. It then marks no game in progress, so the
	 * next touch restores collisions and the menus offer a new game.
	 */
	private void danceFourthStep() {		
        this.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {                       	
            	for (LetterTileSprite letterTile : allLetters) {
            		letterTile.fixture.getBody().setAngularVelocity(0);
            		letterTile.setRotation(0);
            		letterTile.setPositionToSaved();
            		moveLetterToTop(letterTile);
            		gameInProgress = false;
            	}            
            }
    	});
	}
	
    /**
     * Tilting the device replaces the world's gravity, using the sensor's x axis negated and its y
     * axis unchanged.
     */
    @Override
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
        this.mTempVector.set(-pAccelerometerData.getX(), pAccelerometerData.getY());
        this.mPhysicsWorld.setGravity(mTempVector);
    }
       
    /**
     * Creates one draggable letter tile: a sprite plus an upper-case Text, both driven by one
     * dynamic box body through two physics connectors that copy position and rotation. Adds it to
     * the top layer and to both letter lists.
     */
    private LetterTileSprite createTextTile(final float pX, final float pY, final Letter letter) {
        final Scene scene = this.mEngine.getScene();

        //Create Text Object
        final Text textLetter = new Text(0, 0, mTileFont, letter.getValue().toUpperCase());
        // Density 1, elasticity 0.2 and friction 0.5 give tiles mass for the mouse joint's
        // maxForce and a slight bounce.
        final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);
        final LetterTileSprite textTile = new LetterTileSprite(pX, pY, this.letterChipTextureRegion,letter.getValue(), textLetter);
        final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, textTile, BodyType.DynamicBody, objectFixtureDef);
        // The box body's first fixture is kept on the tile for all pick-up and drop tests.
        textTile.fixture = body.getFixtureList().get(0);
        
        // Add entities to scene
        scene.getTopLayer().addEntity(textTile);
        // The text is added after the tile so it draws over it.
        scene.getTopLayer().addEntity(textLetter);

        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(textTile, body, true, true, false, false));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(textLetter, body, true, true, false, false));        
        
        availableLetters.add(textTile);
        allLetters.add(textTile);
        // Incremented here and in addEmptyTile, so it counts one per slot and one per letter tile.
        this.mTileCount++;

        return textTile;
    }
    

    /**
     * Moves a placed tile and its text under the loose tiles; the text is re-added after the tile
     * so it stays on top.
     */
    protected void moveLetterToBottom(LetterTileSprite tempLetterTile) {
    	// Move fixtures between background and upper layer
        final Scene scene = this.mEngine.getScene();
        scene.getTopLayer().removeEntity(tempLetterTile);
        scene.getTopLayer().removeEntity(tempLetterTile.letterText);
    	scene.getBottomLayer().addEntity(tempLetterTile);
    	scene.getBottomLayer().addEntity(tempLetterTile.letterText);
		
	}
    
    /**
     * Reverse of moveLetterToBottom, used when the dance ends.
     */
    protected void moveLetterToTop(LetterTileSprite tempLetterTile) {
    	// Move fixtures between background and upper layer
        final Scene scene = this.mEngine.getScene();
        scene.getBottomLayer().removeEntity(tempLetterTile);
        scene.getBottomLayer().removeEntity(tempLetterTile.letterText);
    	scene.getTopLayer().addEntity(tempLetterTile);
    	scene.getTopLayer().addEntity(tempLetterTile.letterText);
		
	}

	/**
	 * Tears down one letter tile. The connectors go first so none keeps reading a destroyed body,
	 * then the body is destroyed, then the entities are removed from both layers because the tile
	 * may be on either.
	 */
	private void removeTextTile(LetterTileSprite letterTile) {
        final Scene scene = this.mEngine.getScene();

        final PhysicsConnector textTilePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(letterTile);
        this.mPhysicsWorld.unregisterPhysicsConnector(textTilePhysicsConnector);
        final PhysicsConnector textTilePhysicsConnectorTwo = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(letterTile.letterText);
        this.mPhysicsWorld.unregisterPhysicsConnector(textTilePhysicsConnectorTwo);
        
        this.mPhysicsWorld.destroyBody(letterTile.fixture.getBody());
        // Remove fixture from top and bottom buffers
        scene.getTopLayer().removeEntity(letterTile);
        scene.getTopLayer().removeEntity(letterTile.letterText);
        scene.getBottomLayer().removeEntity(letterTile);
        scene.getBottomLayer().removeEntity(letterTile.letterText);
	}
	
	/**
	 * Creates the slot for one letter: a static sensor box that overlaps tiles without pushing
	 * them and answers testPoint for drops. It stores the expected character and goes on the
	 * bottom layer and into both slot lists.
	 */
	private emptyTileSprite addEmptyTile(final float pX, final float pY, String letter) {
        final Scene scene = this.mEngine.getScene();
        final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);
    	objectFixtureDef.isSensor = true;
    	emptyTileSprite emptyTile = new emptyTileSprite(pX, pY, this.mEmptyTileTextureRegion, letter);
        final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, emptyTile, BodyType.StaticBody, objectFixtureDef);
        emptyTile.fixture = body.getFixtureList().get(0);       
        
        scene.getBottomLayer().addEntity(emptyTile);
        
        unsolvedTiles.add(emptyTile);
        allTiles.add(emptyTile);
        this.mTileCount++;
        return emptyTile;
    }
    
	/**
	 * Destroys a slot's body and removes its sprite; clearing the lists is left to deleteGame.
	 */
	private void removeEmptyTile(emptyTileSprite t) {
        final Scene scene = this.mEngine.getScene();
        this.mPhysicsWorld.destroyBody(t.fixture.getBody());        
        scene.unregisterTouchArea(t);
        scene.getBottomLayer().removeEntity(t);
    }
    
	/**
	 * Back with a menu open resumes a running game or otherwise exits; back with no menu open
	 * shows the in-game or start menu. The menu key opens the same menus, and repeated back events
	 * fall through to the default handler.
	 */
	@Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
			if(this.mMainScene.hasChildScene()) {
				/* Remove the menu and reset it. */
				if(game != null && gameInProgress) {
					// back() takes the menu off the main scene, returning to the running board.
					this.mMenuScene.back();
				} else {
					if(!this.helpMenuBeingDisplayed){
						this.finish();					
						return true;		
					}else{
						createInitialMenuScene();
						this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
					}
				}
			} else {
				if(game != null && gameInProgress) {
					createIngameMenuScene();
					this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
				}else{
					createInitialMenuScene();
					this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
				}
			}
			return true;
		}else
			if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(gameInProgress && game != null) {
				createIngameMenuScene();
				this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
			} else {
				createInitialMenuScene();
				this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
    
	/**
	 * Handles menu choices. PLAY closes the menu and starts an easy game only if none is running,
	 * while the difficulty items replace the current game whenever a game object exists. RESET
	 * shows the start menu without ending the game.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		boolean performedAction = true;
		switch(pMenuItem.getID()) {
			case MENU_PLAY:
				mMainScene.clearChildScene();
				mMenuScene.reset();
				// Start an easy game if none is running
				if(game != null && gameInProgress == false) {
					// Set before deleteGame so createGame waits until deleteGame's update-thread
					// runnable has cleared the old tiles and reset the flag.
					gameInProgress = true;
					deleteGame();
					createGame(Difficulty.EASY);	
				}
				return true;
			case MENU_QUIT:
				finish();
				return true;
			case MENU_EASY:
	            Toast.makeText(this, "EASY",
	                    Toast.LENGTH_SHORT).show();
	            mMainScene.clearChildScene();
				mMenuScene.reset();
				if(game != null) {
					// Same ordering as the play case: the flag is raised so createGame waits for
					// the teardown.
					gameInProgress = true;
					deleteGame();
					createGame(Difficulty.EASY);	
				} else {
		            Toast.makeText(this, "Easy Game equal Null",
		                    Toast.LENGTH_SHORT).show();
		            performedAction = false;
				}
				break;
			case MENU_MEDIUM:				
				Toast.makeText(this, "MEDIUM",
	                    Toast.LENGTH_SHORT).show();
				mMainScene.clearChildScene();
				mMenuScene.reset();
				if(game != null) {
					gameInProgress = true;
					deleteGame();
					createGame(Difficulty.MEDIUM);	
				} else {
		            Toast.makeText(this, "Medium Game equal Null",
		                    Toast.LENGTH_SHORT).show();
		            performedAction = false;
				}
				break;
			case MENU_HARD:
	            Toast.makeText(this, "HARD",
	                    Toast.LENGTH_SHORT).show();
	            mMainScene.clearChildScene();
				mMenuScene.reset();
				if(game != null) {
					gameInProgress = true;
					deleteGame();
					createGame(Difficulty.HARD);	
				} else {
		            Toast.makeText(this, "Hard Game equal Null",
		                    Toast.LENGTH_SHORT).show();
		            performedAction = false;
				}break;
			case MENU_HELP:
				// Open the help page in the browser
				 Uri uriUrl = Uri.parse("http://www.wordgame-help.example/LetterGlide.aspx");
				 // Help opens a web page in the browser rather than an in-game screen.
				 Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				 startActivity(launchBrowser);
				 break;
			case MENU_RESET:
				mMainScene.clearChildScene();
				mMenuScene.reset();
				// The difficulty menu replaces the in-game menu; the old game keeps its tiles
				// until a difficulty is picked and deleteGame runs.
				createInitialMenuScene();
				this.mMainScene.setChildScene(this.mMenuScene, false, true, true);			
				break;
			// Unknown ids are reported as not handled.
			default:
				performedAction = false;
		}
		return performedAction;
	}
	
	/**
	 * Menu shown during a game, offering help, play (resume), new game and quit over the splash
	 * background; a new MenuScene is built each time it opens.
	 */
	protected void createIngameMenuScene() {
		this.mMenuScene = new MenuScene(this.mCamera);
		helpMenuBeingDisplayed = false;
		// MenuScene BackGround Picture
		final Sprite background = new Sprite(0, 0, this.mSplashTextureRegion);
		this.mMenuScene.getBottomLayer().addEntity(background);
		
		final SpriteMenuItem helpMenuItem = new SpriteMenuItem(MENU_HELP, this.mMenuHelpTextureRegion);		
		helpMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(helpMenuItem);	

		final SpriteMenuItem playMenuItem = new SpriteMenuItem(MENU_PLAY, this.mMenuPlayTextureRegion);		
		playMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(playMenuItem);	
		
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, this.mMenuResetTextureRegion);	
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);		

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(true);

		this.mMenuScene.setOnMenuItemClickListener(this);		
	}

	/**
	 * Start menu offering help, the three difficulties and quit, built fresh each time.
	 */
	protected void createInitialMenuScene(){		
		this.mMenuScene = new MenuScene(this.mCamera);

		helpMenuBeingDisplayed = false;
		
		// MenuScene BackGround Picture
		final Sprite background = new Sprite(0, 0, this.mSplashTextureRegion);
		this.mMenuScene.getBottomLayer().addEntity(background);
		
		final SpriteMenuItem helpMenuItem = new SpriteMenuItem(MENU_HELP, this.mMenuHelpTextureRegion);		
		helpMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(helpMenuItem);

		final SpriteMenuItem easyMenuItem = new SpriteMenuItem(MENU_EASY, this.mMenuEasyTextureRegion);		
		easyMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(easyMenuItem);

		final SpriteMenuItem mediumMenuItem = new SpriteMenuItem(MENU_MEDIUM, this.mMenuMediumTextureRegion);
		mediumMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(mediumMenuItem);

		final SpriteMenuItem hardMenuItem = new SpriteMenuItem(MENU_HARD, this.mMenuHardTextureRegion);
		hardMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(hardMenuItem);		

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(true);

		this.mMenuScene.setOnMenuItemClickListener(this);		
	}
	
    /**
     * Registers a repeating 1 s timer that counts game seconds and refreshes the clock; later
     * games reuse it by registering it again.
     */
    private void createOneSecondTimeUpdateBeacon() {
        float mTimeUpdateInterval = 1.0f;    	
    	/* Keep track of the elapsed game time. */
        this.mGameTimePassed = 0;
		// mBeacon is kept so deleteGame and endGameCelebration can unregister it.
		this.getEngine().registerUpdateHandler(mBeacon = new TimerHandler(mTimeUpdateInterval , true, new ITimerCallback() {	                      
  		  	@Override
  		    public void onTimePassed(TimerHandler pTimerHandler) {
            	mGameTimePassed++;
            	mTimeText.setText(getDisplayTime(mGameTimePassed));		    		    		
  		  	}
  		}));				
	}
    
    /**
     * The dance is a chain of one-shot timers. Each callback first registers the next timer, then
     * runs its step, so the steps fall about 0.1, 0.3, 0.7 and 0.9 s after the game ends.
     */
    private void createDanceFirstStepTimer() {    
        float mTimeUpdateInterval = 0.1f;  
    	// Schedule the first step of the dance
		this.getEngine().registerUpdateHandler(mDanceTimer = new TimerHandler(mTimeUpdateInterval , false, new ITimerCallback() {	                      
  		  	@Override
  		    public void onTimePassed(TimerHandler pTimerHandler) {	  		    		    		
				createDanceSecondStepTimer();
				danceFirstStep(); 
  		  	}
  		}));				
	}
    
    private void createDanceSecondStepTimer() {    
        float mTimeUpdateInterval = 0.2f;
        
    	// Schedule the second step of the dance
		this.getEngine().registerUpdateHandler(mDanceTimer = new TimerHandler(mTimeUpdateInterval , false, new ITimerCallback() {	                      
  		  	@Override
  		    public void onTimePassed(TimerHandler pTimerHandler) {	  		    		    		
				createDanceThirdStepTimer(); 
				danceSecondStep(); 
  		  	}
  		}));				
	}
    
    private void createDanceThirdStepTimer() {    
        float mTimeUpdateInterval = 0.4f;
    	// Schedule the third step of the dance
		this.getEngine().registerUpdateHandler(mDanceTimer = new TimerHandler(mTimeUpdateInterval , false, new ITimerCallback() {	                      
  		  	@Override
  		    public void onTimePassed(TimerHandler pTimerHandler) {	  		    		    		
				createDanceFourthStepTimer(); 
				danceThirdStep(); 
  		  	}
  		}));				
	}
    
    private void createDanceFourthStepTimer() {    
        float mTimeUpdateInterval = 0.2f;
    	// Schedule the last step of the dance
		this.getEngine().registerUpdateHandler(mDanceTimer = new TimerHandler(mTimeUpdateInterval , false, new ITimerCallback() {	                      
  		  	@Override
  		    public void onTimePassed(TimerHandler pTimerHandler) {	  		    		    		
  		  		danceFourthStep();				
  		  	}
  		}));				
	}
    
    /**
     * This method change the seconds to time in hh:mm:ss
     * @param totalSeconds number of seconds
     * @return the time formatted as HH:mm:ss
     */
    public String getDisplayTime(int totalSeconds) { 
    	 
      // Example: 3725 seconds gives 5 seconds, 62 total minutes, 2 minutes and 1 hour, formatted
      // as 01:02:05; hours wrap at 24.
      int seconds = totalSeconds % 60; 
      int totalMinutes = totalSeconds / 60; 
          int minutes = totalMinutes % 60; 
          int hours = (totalMinutes / 60) % 24; 
      // Only the hour, minute and second of this Date matter, since the format prints nothing
      // else.
      Date dt = new Date(1, 1, 1, hours, minutes, seconds); 
        return TIME_FORMAT.format(dt);  
    } 
    
	//Show the initial menu
	public void loadInitialMenu() {
		this.createInitialMenuScene();
		// The menu is attached modal for updates and touch but not for drawing, so the board stays
		// visible behind it without updating or taking touches.
		this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
	}   
	
    /**
     * Stops physics stepping and the clock at once, resets the counters and queues the teardown of
     * all tiles on the update thread. The queued runnable ends by clearing gameInProgress, which
     * is the signal createGame waits for.
     */
    private void deleteGame(){
		this.mMainScene.unregisterUpdateHandler(this.mPhysicsWorld);
		this.getEngine().unregisterUpdateHandler(mBeacon);
		this.mGameTimePassed=0;
		this.mMissCount= 0;
		if(game != null) { 
	    	runOnUpdateThread(new Runnable() {
	            @Override
	            public void run() {                       	
	            	for (LetterTileSprite letterTile : allLetters) {
	            		removeTextTile(letterTile);
	            	}
	            	for (emptyTileSprite emptyTile : allTiles) {
	            		removeEmptyTile(emptyTile);
	            	}
	    			unsolvedTiles.clear();
	    			availableLetters.clear();
	    			allTiles.clear();
	    			allLetters.clear();	
	    			mMainScene.getTopLayer().removeEntity(mGameScore);
	    			mMainScene.getTopLayer().removeEntity(mFirstTopScore);	
	    			mMainScene.getTopLayer().removeEntity(mSecondTopScore);	
	    			mMainScene.getTopLayer().removeEntity(mThirdTopScore);	
	    			gameInProgress = false;
	            }
	    	});
		}	
   	}
    
    /**
     * Starts a new puzzle once deleteGame's teardown has run. It polls gameInProgress every 50 ms
     * and gives up with a toast after 1001 checks, about 50 seconds. Otherwise it resets state,
     * asks the game for a new puzzle and queues the tile layout on the update thread.
     */
    private void createGame(Difficulty difficulty){
    	int exitCounter = 0;
    	// Wait for the previous game to be removed
    	while(gameInProgress && exitCounter<=1000){ 
    		try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		exitCounter++;
    	}
    	if(exitCounter>1000){
    		 Toast.makeText(this, "Game Create Failed please try again.",
	                    Toast.LENGTH_SHORT).show();
    	} else{
			// Marked in progress again before the layout runnable runs, so the back and menu keys
			// show the in-game menu.
			gameInProgress = true;
			// Allows the next touch after this game ends to restore collisions.
			onlyOnce = false;
		    this.mGameTimePassed=0;
		    this.mMissCount= 0;
		    this.mTimeText.setText(getDisplayTime(this.mGameTimePassed));
	        this.mMissText.setText(""+this.mMissCount);     
	        if(difficulty == Difficulty.EASY) { 
	        	horOffset = CROSSWORD_EASY_START_HORIZONTAL_OFFSET;
	        	vertOffset = CROSSWORD_EASY_START_VERTICAL_OFFSET;
	        }else if(difficulty == Difficulty.MEDIUM){   	
	        	horOffset = CROSSWORD_MEDIUM_START_HORIZONTAL_OFFSET;
	        	vertOffset = CROSSWORD_MEDIUM_START_VERTICAL_OFFSET;
	        }else{	
	        	horOffset = CROSSWORD_HARD_START_HORIZONTAL_OFFSET;
	        	vertOffset = CROSSWORD_HARD_START_VERTICAL_OFFSET;
	        }
	        Random random = new Random();  	                        	
	        // newGame receives a random int from 0 to 49999 along with the difficulty.
	        game.newGame(random.nextInt(50000), difficulty, false); 	        
	        
	    	runOnUpdateThread(new Runnable() {
	            @Override
	            public void run() {                       	
	            	// Each letter gets a slot and a tile at the same grid cell; on MEDIUM, a
	            	// letter at column 2, row 3 lands at x=65+2*50=165, y=150+3*50=300.
	            	for (Letter letter : game.getLetters()) {
	            		int x = horOffset + (letter.getX() * BOXSIZE);
	            		int y = vertOffset + (letter.getY() * BOXSIZE);  	            		
	            		emptyTileSprite tempEmpty = addEmptyTile(x , y, letter.getValue());
	            		LetterTileSprite tempLetterTile = createTextTile(x, y, letter);
	            		
	            		// Turn off fixtures that are already placed correctly
	            		if(letter.isSolved()){ 
  			          	  // Letters the game reports as already solved are locked into their slot
  			          	  // like a correct drop. They are removed from the play lists so they
  			          	  // cannot be picked up or count toward the win check.
  			          	  tempLetterTile.fixture.getBody().setActive(false);
			          	  tempEmpty.fixture.getBody().setActive(false);
			          	  tempLetterTile.fixture.getBody().setTransform(new Vector2(tempEmpty.fixture.getBody().getPosition().x,tempEmpty.fixture.getBody().getPosition().y), 0);		                                	     
			          	  moveLetterToBottom(tempLetterTile);
			          	  unsolvedTiles.remove(tempEmpty); 
			          	  availableLetters.remove(tempLetterTile);
	            		} else{	            		
	            			// Unsolved tiles start scattered by a random fling from their cell.
	            			randomTileVelocity(tempLetterTile);
	            		}
	            	}
	            }
	    	});

			// Physics starts stepping only now, after deleteGame had unregistered it.
			this.mMainScene.registerUpdateHandler(this.mPhysicsWorld);
			// Register Accelerometer
			this.enableAccelerometerSensor(this);
			
	        // The timer object is created once and registered again on later games; the count was
	        // already zeroed above.
	        if(mBeacon == null) {	   
				createOneSecondTimeUpdateBeacon();
			} else {				
				getEngine().registerUpdateHandler(mBeacon);
			}			
    	}
    }

	/**
	 * Gives a tile a random spin of 100 to 199 and a velocity of 100 to 299 on each axis, in one
	 * of four diagonal directions chosen by a random quadrant from 0 to 3. Quadrant 0 falls to the
	 * last branch, and since gravity points down the screen, positive y means downward.
	 */
	private void randomTileVelocity(LetterTileSprite tempLetterTile) { 
		Random random = new Random();  			                        	
		tempLetterTile.fixture.getBody().setAngularVelocity(random.nextInt(100) + 100);
		int quadrant = random.nextInt(4);
		if ( quadrant == 1){//lower right
    		tempLetterTile.fixture.getBody().setLinearVelocity(new Vector2(random.nextInt(200) + 100, random.nextInt(200) + 100));
		}else if ( quadrant == 2){//lower left
    		tempLetterTile.fixture.getBody().setLinearVelocity(new Vector2(-random.nextInt(200) - 100, random.nextInt(200) + 100));
		}else if ( quadrant == 3){//upper left
    		tempLetterTile.fixture.getBody().setLinearVelocity(new Vector2(-random.nextInt(200) - 100, -random.nextInt(200) - 100));
		}else {//upper right
    		tempLetterTile.fixture.getBody().setLinearVelocity(new Vector2(random.nextInt(200) + 100, -random.nextInt(200) - 100));
		}
	}

}
