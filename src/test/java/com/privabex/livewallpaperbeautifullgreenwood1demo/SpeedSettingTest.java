/*
 * Checks the speed setting three ways: stored before a host starts, chosen in the settings screen
 * of a running host, and mapped from pattern text to a step. Each check reads the sun layer's x
 * before and after one frame and compares the difference.
 */
package com.privabex.livewallpaperbeautifullgreenwood1demo;

import static com.privabex.livewallpaperbeautifullgreenwood1demo.LiveWallpaperTest.field;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The speed setting: stored, chosen in the settings screen, and its rule, seen in how far the sun
 * moves in one frame (half a pixel times the step factor).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedSettingTest
{
	static double sunX(WallpaperScene scene) throws ReflectiveOperationException
	{
		// Reaches through the scene's sky to its sun layer by private field names, so renaming any
		// of them breaks these tests.
		return (Double) field(field(field(scene, "sky"), "sunLayer"), "x");
	}

	static double sunStep(WallpaperHost host) throws ReflectiveOperationException
	{
		double x = sunX(host.service.scene);
		// One run is one 100 ms frame interval, so the difference is a single step, e.g. 1.5 for
		// fast.
		host.run(1);
		return sunX(host.service.scene) - x;
	}

	static SharedPreferences settings()
	{
		// Must match the file name the settings screen sets, or stored values would not be seen
		// here.
		return RuntimeEnvironment.getApplication().getSharedPreferences("livewallpapersettingsbeautifulgreenwood1demo", Context.MODE_PRIVATE);
	}

	@Test
	public void storedSpeedCountsFromTheStart() throws Exception
	{
		assertEquals(1.0, sunStep(new WallpaperHost(32, 48)), 1e-9); // normal, the default
		// commit writes at once, before the second host starts and reads the stored speed.
		settings().edit().putString("livewallpaper_speed_pattern", "fast").commit();
		assertEquals(1.5, sunStep(new WallpaperHost(32, 48)), 1e-9);
	}

	@Test
	public void choiceInSettingsScreenReachesRunningScene() throws Exception
	{
		WallpaperHost host = new WallpaperHost(32, 48);
		host.chooseSpeed("slow");
		assertEquals("slow", settings().getString("livewallpaper_speed_pattern", null));
		assertEquals(0.5, sunStep(host), 1e-9);
	}

	@Test
	public void speedPatternRule() throws Exception
	{
		// Mixed case shows the pattern is matched without regard to case.
		String[] patterns = {"FAST", "Normal", "slow"};
		double[] steps = {1.5, 1.0, 0.5};
		Canvas canvas = new Canvas(Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < patterns.length; i++)
		{
			WallpaperScene scene = new WallpaperScene(RuntimeEnvironment.getApplication(), 32, 48);
			scene.setSpeedPattern(patterns[i]);
			scene.draw(canvas);
			// The step is taken between the first and second draw, not from the starting position.
			double x = sunX(scene);
			scene.draw(canvas);
			assertEquals(patterns[i], steps[i], sunX(scene) - x, 1e-9);
		}
	}
}
