package com.privabex.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.privabex.livewallpaperbeautifullgreenwood1demo.R;
import com.privabex.util.BitmapScaler;

import java.util.Random;

/**
 * Shows sky on screen.
 */
public final class SkyScene {

   private static final Random random = new Random(); // Random number generator

   private Bitmap scaledBitmap = null; // Scaled bitmap
   private Bitmap sourceBitmap = null; // Original bitmap
   private SunLayer sunLayer = null; // Sun layer on screen
   private MoonLayer moonLayer = null; // Moon layer on screen
   private CloudLayer cloudLayer = null; // Cloud layer on screen
   private Context context = null; // Global information about an application environment
   private Matrix matrix = new Matrix(); // Allows scale, rotate, translate and skew bitmaps
   private Runtime runtime = Runtime.getRuntime(); // Application own runtime
   /**
    * Passed to sun and moon each frame; 1 moves them half a pixel per frame.
    */
   private double speed = 1; // Movement step factor for sun and moon

   /**
    * Initializes a object with the specified parameters.
    * @param context Global information about an application environment
    */
   public SkyScene(Context context) {
      // Each sub-layer decodes its own bitmap now; all scaled copies wait for the first draw.
      this.context = context;
      // Create bitmap item to draw
      sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sky);
      // Initialize sun, moon and cloud layers
      sunLayer = new SunLayer(context);
      moonLayer = new MoonLayer(context);
      cloudLayer = new CloudLayer(context);
   }

   /**
    * Gets sun brightness property.
    * @return Returns sun brightness property
    */
   public final float getSunBrightness() {
      // 0 before the first draw, then 0 to 1 depending on the sun's position.
      return sunLayer.getBrightness();
   }

   /**
    * Gets moon brightness property.
    * @return Returns moon brightness property
    */
   public final float getMoonBrightness() {
      return moonLayer.getBrightness();
   }

   /**
    * Sets speed property.
    * @param speed Movement step factor for sun and moon
    */
   public final void setSpeed(double speed) {
      // Takes effect on the next draw; negative values move sun and moon left, and they restart
      // only after leaving on the right.
      this.speed = speed;
   }

   /**
    * Draws object to the surface of the specified canvas.
    * @param canvas Surface to draw
    */
   public final void draw(Canvas canvas) {
      // Skips frames until the surface has a height; the sky is scaled once, on the first such
      // canvas.
      if(canvas.getHeight() != 0) {
         // Check for scaled bitmap creation
         if(scaledBitmap == null) {
            // Create scaled bitmap item to draw
            scaledBitmap = BitmapScaler.scale(sourceBitmap, canvas.getHeight(), canvas.getWidth());
            sourceBitmap = null;
            runtime.gc();
         }
         // Calculate sky color filter matrix
         canvas.drawColor(0);
         Paint paint = new Paint();
         float filter = (float)Math.pow(sunLayer.getBrightness() + moonLayer.getBrightness(), 0);
         float[] brightMatrix = new float[]{filter, 0, 0, 0, 0,
                                            0, filter, 0, 0, 0,
                                            0, 0, filter, 0, 0,
                                            0, 0, 0, 1, 0};
         ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(brightMatrix);
         paint.setColorFilter(colorFilter);
         // Draw bitmap
         Rect src = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
         Rect dst = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
         canvas.drawBitmap(scaledBitmap, src, dst, paint);
         // Draw sun, moon and cloud layers
         sunLayer.draw(canvas, speed);
         moonLayer.draw(canvas, speed);
         cloudLayer.draw(canvas);
      }
   }
}
