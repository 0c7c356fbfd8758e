package com.privabex.livewallpaperbeautifullgreenwood1demo;

/**
 * Each run draws one frame, and drawFrame queues the next run while visible.
 */
final class FrameRunnable implements Runnable 
{
	final WallpaperEngine engine;
	
	FrameRunnable(WallpaperEngine e)
	{
		engine = e;
	}

	@Override
	public final void run() 
	{
		engine.drawFrame();		
	}
}
