/*
 * Stand-in for AndEngine (org.anddev.andengine), the game engine and OpenGL renderer that no
 * registry serves. Written from this game's calls; it draws nothing.
 */
package org.anddev.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Runs the game: an update thread steps, about 60 times a second, the runnables queued for it,
 * then the engine's update handlers, then the scene's. Touches on the render view reach the scene
 * on the UI thread, in camera coordinates.
 */
public class Engine implements View.OnTouchListener {

	private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private volatile Scene mScene;
	private volatile Thread mUpdateThread;

	private Vibrator mVibrator;
	private SensorManager mSensorManager;
	private IAccelerometerListener mAccelerometerListener;
	private final SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(final SensorEvent pEvent) {
			mAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1]));
		}

		@Override
		public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public synchronized void start() {
		if (this.mUpdateThread != null) {
			return;
		}
		this.mUpdateThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (mUpdateThread == Thread.currentThread()) {
					final long now = System.nanoTime();
					onUpdate((now - last) / 1e9f);
					last = now;
					try {
						Thread.sleep(UPDATE_INTERVAL_MILLISECONDS);
					} catch (final InterruptedException e) {
						return;
					}
				}
			}
		}, "UpdateThread");
		this.mUpdateThread.setDaemon(true);
		this.mUpdateThread.start();
	}

	public void stop() {
		final Thread updateThread;
		synchronized (this) {
			updateThread = this.mUpdateThread;
			this.mUpdateThread = null;
		}
		if (updateThread != null) {
			try {
				updateThread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/** From the render view: scales view pixels to the camera and hands the touch to the scene. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final Scene scene = this.mScene;
		if (scene == null) {
			return false;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final float x = camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight();
		return scene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null && this.mVibrator.hasVibrator();
	}

	/**
	 * Without an earlier enableVibrator call mVibrator is null, so this throws a
	 * NullPointerException; AndEngine's own Engine checks for that case and throws an
	 * IllegalStateException.
	 */
	public void vibrate(final long pMilliseconds) {
		this.mVibrator.vibrate(pMilliseconds);
	}

	/** Hands each accelerometer reading to the listener; false where the device has no accelerometer. */
	public boolean enableAccelerometerSensor(final Context pContext, final IAccelerometerListener pListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		sensorManager.unregisterListener(this.mSensorEventListener);
		this.mSensorManager = sensorManager;
		this.mAccelerometerListener = pListener;
		return sensorManager.registerListener(this.mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerometerSensor(final Context pContext) {
		if (this.mSensorManager == null) {
			return false;
		}
		this.mSensorManager.unregisterListener(this.mSensorEventListener);
		return true;
	}
}
