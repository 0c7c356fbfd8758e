/*
 * Runs the wallpaper's animation loop: drawFrame locks the surface canvas, has the shared
 * WallpaperScene draw sky, forest and fog, then reposts itself through a Handler after frameDelay
 * ms while visible. Visibility, surface and offset callbacks start or stop that loop, and because
 * only drawFrame posts and it removes the pending task first, at most one frame is ever queued. A
 * preferences listener reads the speed setting into the scene, creating the scene from display
 * metrics if none exists yet. Drawing stops for good once idleTimeout ms have passed since
 * construction.
 */
package com.privabex.livewallpaperbeautifullgreenwood1demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

// Drawing class, this will draw all things you want to draw on Wallpaper Service
final class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	final LiveWallpaper wallpaper;
	private SharedPreferences preferences;
	private boolean visible;
	/**
	 * Delay between frames; 100 ms gives about ten frames per second.
	 */
	private long frameDelay = 100L;
	/**
	 * Created without a Looper argument, so queued frames run on the thread that constructed the
	 * engine.
	 */
	private final Handler handler = new Handler();	
	private float touchX = -1.0f;
	private float touchY = -1.0f;
	private final Paint paint = new Paint();
	private final Runnable drawTask = new FrameRunnable(this);
	private boolean landscape = false;
	private String speedPattern = "normal";
	private double lastFrameTime = System.currentTimeMillis();
	/**
	 * 10*60*1000 = 600000 ms, ten minutes.
	 */
	private double idleTimeout = 10*60*1000;
	
	WallpaperEngine(LiveWallpaper wallpaper)
	{
		// Engine is an inner class of WallpaperService, so its superclass constructor must be
		// bound to the service instance.
		wallpaper.super();
		this.wallpaper = wallpaper;
		
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		
		preferences = wallpaper.getSharedPreferences("livewallpapersettingsbeautifulgreenwood1demo", Context.MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		// A null key forces a first read of the settings here and creates the scene before any
		// frame is drawn.
		onSharedPreferenceChanged(preferences, null);		
	}	

	final void drawFrame()
	{
		// Returning early on timeout also skips the reschedule at the end, so the loop ends and
		// later callbacks that call drawFrame draw nothing.
		final SurfaceHolder holder = getSurfaceHolder();
		
		// Stop drawing once the timeout has passed since the engine was created
		if( System.currentTimeMillis() - lastFrameTime > idleTimeout)
			 return;
		
		Canvas c = null;
		try 
		{
			// lockCanvas can return null when the surface is not ready; the frame is then skipped
			// but the next one is still scheduled.
			c = holder.lockCanvas();
			if (c != null) 
			{
		       	c.save();
		       		       	
				// The constructor's preference read usually creates the scene already, sized from
				// display metrics; this branch sizes it from the canvas instead.
				if (wallpaper.scene == null)
					wallpaper.scene = new WallpaperScene(wallpaper, c.getWidth(), c.getHeight());
		        wallpaper.scene.prepare();
		        wallpaper.scene.draw(c);	   		       	
		       	c.restore();
			}
		} 
		catch (SurfaceHolder.BadSurfaceTypeException ex) 
		{
			Log.e("LiveWallpaper", "drawFrame():  BadSurfaceTypeException " + ex.toString());
		} 
		catch (IllegalArgumentException e) 
		{
			Log.e("LiveWallpaper", "drawFrame():  IllegalArgumentException " + e.toString());
		} 
		finally 
		{
		   	// A locked canvas has to be posted back even if drawing threw, and unlocking can
		   	// itself throw IllegalArgumentException.
		   	try
			{
				if (c != null) 
					holder.unlockCanvasAndPost(c);
			} 
			catch (IllegalArgumentException e) 
			{
				Log.e("LiveWallpaper", "drawFrame():  IllegalArgumentException " + e.toString());
			}			
		}
		
		// drawFrame is also called directly from surface, offset and visibility callbacks;
		// removing the queued task first keeps one frame chain instead of starting another on each
		// call.
		handler.removeCallbacks(drawTask);
		if (visible)
			handler.postDelayed(drawTask, frameDelay);	
	}
	
	@Override
	public final void onCreate(SurfaceHolder surfaceHolder) 
	{
		super.onCreate(surfaceHolder);
		setTouchEventsEnabled(true);
	}	
	
	@Override
	public final void onDestroy() 
	{
		super.onDestroy();
		// Stops the frame loop and detaches the listener so later preference edits no longer reach
		// a destroyed engine.
		handler.removeCallbacks(drawTask);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels, int yPixels) 
	{
		// Redraws at once when the home screen scrolls; drawFrame also re-arms the timed loop if
		// visible.
		drawFrame();
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) 
	{
		speedPattern = preferences.getString("livewallpaper_speed_pattern", "normal");
		
		// The scene lives on the service, so all engines of that service share it and it is built
		// only once.
		if( wallpaper.scene == null)
		{
			// Get screen resolution
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager)wallpaper.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			d.getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			wallpaper.scene = new WallpaperScene(wallpaper, width, height);
		}
		wallpaper.scene.setSpeedPattern(speedPattern);
	}
	
	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		super.onSurfaceChanged(holder, format, width, height);		
		// Check landscape
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)wallpaper.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		d.getMetrics(metrics);
		int orientation = d.getOrientation();
		// ROTATION_0 and ROTATION_180 count as portrait; any other value, such as ROTATION_90 or
		// ROTATION_270, as landscape.
		if( orientation == Surface.ROTATION_0)
			landscape = false;
		else if( orientation == Surface.ROTATION_180)
			landscape = false;
		else
			landscape = true;
		
		drawFrame();
	}
	
	@Override
	public final void onSurfaceCreated(SurfaceHolder holder)
	{
		super.onSurfaceCreated(holder);
	}
	
	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) 
	{
		super.onSurfaceDestroyed(holder);
		// Clearing visible keeps a drawFrame that is already running from reposting after the
		// surface is gone.
		visible = false;
		handler.removeCallbacks(drawTask);
	}
	
	@Override
	public final void onTouchEvent(MotionEvent event) 
	{
		// Every action other than ACTION_MOVE resets the position to -1, meaning no touch.
		if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			touchX = event.getX();
			touchY = event.getY();
		} 
		else 
		{
			touchX = -1.0f;
			touchY = -1.0f;
		}			
		
		super.onTouchEvent(event);
	}
	
	@Override
	public final void onVisibilityChanged(boolean visible) 
	{
		// Showing starts the loop through drawFrame; hiding cancels the queued frame, and the
		// cleared flag keeps drawFrame from reposting.
		this.visible = visible;
		if (visible) 
			drawFrame();
		else
			handler.removeCallbacks(drawTask);
	}
}
