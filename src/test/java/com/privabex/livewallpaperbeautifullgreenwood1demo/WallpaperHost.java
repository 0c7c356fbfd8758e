package com.privabex.livewallpaperbeautifullgreenwood1demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the Android system's part for the wallpaper under Robolectric: it starts the service,
 * takes an engine from it and gives the engine a surface over a bitmap, as a window would.
 */
final class WallpaperHost
{
	final LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
	final WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
	final Bitmap screen;
	/** Frames drawn: each one locks the surface's canvas once. */
	int frames = 0;

	WallpaperHost(int width, int height) throws ReflectiveOperationException
	{
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = engine.getSurfaceHolder();
		((BaseSurfaceHolder) holder).mSurface = new Surface()
		{
			@Override
			public Canvas lockCanvas(Rect dirty)
			{
				frames++;
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas)
			{
			}
		};
		// The system allows drawing once the engine's window exists.
		Field allowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		allowed.setAccessible(true);
		allowed.setBoolean(engine, true);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	/** Lets the main looper run for the time that the given number of frames take. */
	void run(int count)
	{
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100L * count));
	}

	/**
	 * Opens the settings screen that the wallpaper XML names and picks the given speed value, as a
	 * person would: a tap on the speed entry, then one on the choice in its dialog.
	 */
	void chooseSpeed(String value) throws Exception
	{
		XmlResourceParser xml = service.getResources().getXml(R.xml.wallpaper);
		while (xml.next() != XmlResourceParser.START_TAG)
		{
		}
		String name = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
		PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		settings.getListView().performItemClick(null, 0, 0);
		// The choice dialog must be on screen before a tap on it can close it.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		int index = Arrays.asList(service.getResources().getStringArray(R.array.speed_values)).indexOf(value);
		dialog.getListView().performItemClick(null, index, index);
		shadowOf(getMainLooper()).idle();
	}
}
