package com.privabex.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.privabex.livewallpaperbeautifullgreenwood1demo.R;
import com.privabex.util.BitmapScaler;

import java.util.Random;

/**
 * Shows moon on screen by parabola.
 */
public final class MoonLayer {

   private static final Random random = new Random(); // Random number generator

   private Bitmap scaledBitmap = null; // Scaled bitmap
   private Bitmap sourceBitmap = null; // Original bitmap
   private Context context = null; // Global information about an application environment
   private double startTime = System.currentTimeMillis(); // System time to call constructor
   private double brightness = 0; // Light intensity by position on the sky
   private double x = 0; // Coordinate x
   private double y = 0; // Coordinate y
   private double halfWidth = 0; // Half canvas width
   private double widthSquared = 0; // Square of the canvas width
   private Matrix matrix = new Matrix(); // Allows scale, rotate, translate and skew bitmaps
   private Runtime runtime = Runtime.getRuntime(); // Application own runtime

   /**
    * Initializes a object with the specified parameters.
    * @param context Global information about an application environment
    */
   public MoonLayer(Context context) {
      this.context = context;
      // Create bitmap item to draw
      sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon);
   }

   /**
    * Gets brightness property.
    * @return Returns brightness property
    */
   public final float getBrightness() {
      return (float)brightness;
   }

   /**
    * Draws object on the surface of the specified canvas.
    * @param canvas Surface to draw
    * @param speed Movement step factor
    */
   protected final void draw(Canvas canvas, double speed) {
      if(canvas.getHeight() != 0) {
         // Calculate parabola parameters
         double maxHeight = canvas.getHeight() / 3 * 2;
         double width = canvas.getWidth();
         double height = maxHeight / 2;
         // With height = maxHeight / 2, a = -2*maxHeight/width^2 and b = 2*maxHeight/width. On
         // 1080x1920 the curve is 640 at x = 0 and x = 1080 and peaks at 1280 at x = 540, which is
         // 640 pixels from the top after flipping.
         double a = (4 * height - 4 * maxHeight) / Math.pow(width, 2);
         double b = - (4 * height - 4 * maxHeight) / width;
         // Check for scaled bitmap creation
         if(scaledBitmap == null) {
            // Create scaled bitmap item to draw
            int size = (int)(Math.min(canvas.getHeight(), canvas.getWidth()) / 3.0);
            scaledBitmap = BitmapScaler.scale(sourceBitmap, size, size);
            sourceBitmap = null;
            runtime.gc();
            // Initialize counting parameters
            x = -canvas.getWidth() / 2;
            y = a * Math.pow(x, 2) + b * x + height;
            halfWidth = canvas.getWidth() / 2;
            widthSquared = Math.pow(canvas.getWidth(), 2);
            // Overwritten by the brightness step later in this same call, so getBrightness never
            // returns it.
            brightness = height;
         }
         // Check for exit from screen bounds
         if(x - canvas.getWidth() / 3 > canvas.getWidth()) {
            x = (-canvas.getWidth() / 2);
         }
         // Recalculate coordinates
         x = x + 0.5 * speed;
         y = a * Math.pow(x, 2) + b * x + height;
         // Flips from height above the bottom to canvas coordinates, where y grows downward.
         y = canvas.getHeight() - y;
         // sx and sy put the center of the bitmap on the curve.
         float sx = (float)(x - scaledBitmap.getWidth() / 2);
         float sy = (float)(y - scaledBitmap.getHeight() / 2);
         // Recalculate brightness
         if(x < 0 || x > canvas.getWidth()) {
            brightness = 0;
         } else {
            // Goes from 0 at the left edge to 1 at mid-screen and back to 0 at the right edge.
            brightness = Math.sin(x / canvas.getWidth() * Math.PI);
         }
         // Draw bitmap
         canvas.drawColor(0);
         matrix.reset();
         matrix.postTranslate(sx, sy);
         canvas.drawBitmap(scaledBitmap, matrix, null);
      }
   }
}
