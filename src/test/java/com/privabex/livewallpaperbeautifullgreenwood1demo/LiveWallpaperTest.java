package com.privabex.livewallpaperbeautifullgreenwood1demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallpaper as Android runs it: start, frames, their end, and the demo limit.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest
{
	static Object field(Object owner, String name) throws ReflectiveOperationException
	{
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void startMakesOneSharedSceneAtDisplaySize() throws Exception
	{
		WallpaperHost host = new WallpaperHost(320, 480);
		WallpaperScene scene = host.service.scene;
		DisplayMetrics metrics = host.service.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, field(scene, "width"));
		assertEquals(metrics.heightPixels, field(scene, "height"));
		host.service.onCreateEngine();
		assertSame(scene, host.service.scene);
	}

	@Test
	public void visibleEngineDrawsTheSceneEvery100Ms() throws Exception
	{
		WallpaperHost host = new WallpaperHost(320, 480);
		// The surface change and the visibility change each draw one frame at once.
		assertEquals(2, host.frames);
		assertEquals(0xff4682dc, host.screen.getPixel(300, 200)); // sky
		assertEquals(0xffffc800, host.screen.getPixel(160, 40)); // sun, at the top of its arc
		assertEquals(0x6e, Color.green(host.screen.getPixel(160, 450)), 1); // forest, lit by the sun

		host.run(1);
		assertEquals(3, host.frames);
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -160, 0);
		assertEquals(4, host.frames);

		// The cloud drifts in from the left, within the top tenth (plus its own height).
		host.run(100);
		boolean cloud = false;
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 320; x++)
				if (host.screen.getPixel(x, y) == 0xffffffff)
				{
					assertTrue("cloud at row " + y, y < 48 + 96);
					cloud = true;
				}
		assertTrue(cloud);
	}

	@Test
	public void moonAloneLightsTheForestAFifth() throws Exception
	{
		// On a 32 pixel wide canvas at step 1.5, 21 frames take the moon to the top of its arc
		// (x 15.5 of 32) and the sun past the right edge.
		Bitmap screen = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
		WallpaperScene scene = new WallpaperScene(RuntimeEnvironment.getApplication(), 32, 48);
		scene.setSpeedPattern("fast");
		for (int i = 0; i < 21; i++)
			scene.draw(new Canvas(screen));
		assertEquals(0x6e / 5, Color.green(screen.getPixel(16, 47)), 1);
	}

	@Test
	public void framesStopWhenHiddenSurfaceDestroyedOrEngineDestroyed() throws Exception
	{
		WallpaperHost host = new WallpaperHost(32, 48);
		host.engine.onVisibilityChanged(false);
		int frames = host.frames;
		host.run(10);
		assertEquals(frames, host.frames);

		host.engine.onVisibilityChanged(true);
		host.engine.onSurfaceDestroyed(host.engine.getSurfaceHolder());
		frames = host.frames;
		host.run(10);
		assertEquals(frames, host.frames);

		host.engine.onVisibilityChanged(true);
		host.engine.onDestroy();
		frames = host.frames;
		host.run(10);
		assertEquals(frames, host.frames);
	}

	@Test
	public void noFrameOnceTenMinutesHavePassedSinceTheEngineWasMade() throws Exception
	{
		WallpaperHost host = new WallpaperHost(32, 48);
		Field start = WallpaperEngine.class.getDeclaredField("lastFrameTime");
		start.setAccessible(true);
		start.setDouble(host.engine, System.currentTimeMillis() - 10 * 60 * 1000 - 1000);
		int frames = host.frames;
		host.run(10);
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -16, 0);
		assertEquals(frames, host.frames);
	}
}
