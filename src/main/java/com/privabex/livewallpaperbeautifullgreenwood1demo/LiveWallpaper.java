/*
 * Wallpaper service that hands out a new WallpaperEngine for each engine request and holds the one
 * WallpaperScene those engines share.
 */
package com.privabex.livewallpaperbeautifullgreenwood1demo;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaper extends WallpaperService 
{
	/**
	 * Created lazily by an engine and never cleared here, so every engine of this service draws
	 * into and configures the same scene.
	 */
	WallpaperScene scene = null;
	
    @Override 
    public void onCreate() 
    {
    	super.onCreate();
    }
    
    @Override 
    public Engine onCreateEngine() 
    {
	      return new WallpaperEngine(this);
    }

    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    }
}
