package com.privabex.livewallpaperbeautifullgreenwood1demo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen: the speed choice, stored in the settings file the engine
 * listens to.
 */
public class LiveWallpaperSettings extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("livewallpapersettingsbeautifulgreenwood1demo");
		addPreferencesFromResource(R.xml.settings);
	}
}
