/*
 * Owns the sky, forest and fog layers, draws them back to front onto a canvas, and turns the speed
 * setting text into a numeric speed for the sky.
 */
package com.privabex.livewallpaperbeautifullgreenwood1demo;

import android.content.Context;
import android.graphics.Canvas;

import com.privabex.scene.FogLayer;
import com.privabex.scene.ForestLayer;
import com.privabex.scene.SkyScene;

import java.util.Random;

public final class WallpaperScene
{
	private static final Random random = new Random();	
	private ForestLayer background = null;
	private FogLayer foreground= null;
	private SkyScene sky = null;
	
	private Context context = null;
	private int width = 0;
	private int height = 0;
	private double  speed = 1.0;
	
	public WallpaperScene(Context context, int width, int height)
	{
		this.context = context;
		this.width = width;
		this.height = height;
		
		background = new ForestLayer(context);
		foreground = new FogLayer(context);
		sky = new SkyScene(context);		
	}
			
	public static void prepare()
	{

	}
	
	public final void draw(Canvas canvas)
	{
		// Sky goes first so forest and fog paint over it; with sun brightness 0.0 and moon 1.0 the
		// forest gets 0.2.
		sky.draw(canvas);
		background.draw(canvas, (float) (sky.getSunBrightness() + sky.getMoonBrightness()/5.0)); // Moon light counts a fifth as much as sun light
		foreground.draw(canvas);
	}
	
	public final void setSpeedPattern(String pattern)
	{
		// Matching ignores case: "fast" or "FAST" gives 3.0, "normal" 2.0, and any other string,
		// such as "slow", 1.0.
		if( pattern.compareToIgnoreCase("fast") == 0)
			speed = 3.0;
		else if( pattern.compareToIgnoreCase("normal") == 0)
			speed = 2.0;
		else
			speed = 1.0;
		sky.setSpeed( speed);
	}
}
