package com.privabex.livewallpaperbeautifullgreenwood1demo;

import java.io.FileOutputStream;
import java.io.OutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the wallpaper as Android would, for a set number of frames, and writes what its
 * surface shows to a PNG. Options (system properties): width, height, frames, png, and speed, a
 * choice made in the settings screen after half of the frames. The plain test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart
{
	@Test
	public void start() throws Exception
	{
		int width = Integer.getInteger("width", 1080);
		int height = Integer.getInteger("height", 1920);
		int frames = Integer.getInteger("frames", 100);
		String png = System.getProperty("png", "target/wallpaper.png");
		String speed = System.getProperty("speed");

		WallpaperHost host = new WallpaperHost(width, height);
		host.run(frames / 2);
		if (speed != null)
		{
			host.chooseSpeed(speed);
			System.out.println("Chose speed " + speed + " in the settings screen after " + host.frames + " frames");
		}
		host.run(frames - frames / 2);
		try (OutputStream out = new FileOutputStream(png))
		{
			host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drew " + host.frames + " frames on a " + width + "x" + height + " surface; last one in " + png);
	}
}
