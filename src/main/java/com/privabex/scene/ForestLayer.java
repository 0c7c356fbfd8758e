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
 * Shows forest on screen.
 */
public final class ForestLayer {

   private static final Random random = new Random(); // Random number generator

   private Bitmap scaledBitmap = null; // Scaled bitmap
   private Bitmap sourceBitmap = null; // Original bitmap
   private Context context = null; // Global information about an application environment
   private Matrix matrix = new Matrix(); // Allows scale, rotate, translate and skew bitmaps
   private Runtime runtime = Runtime.getRuntime(); // Application own runtime

   /**
    * Initializes a object with the specified parameters.
    * @param context Global information about an application environment
    */
   public ForestLayer(Context context) {
      // Create bitmap item to draw
      sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.greenwood2);
   }

   /**
    * Draws forest on the surface of the specified canvas.
    * @param canvas Surface to draw
    * @param brightness Color brightness
    */
   public final void draw(Canvas canvas, float brightness) {
      // The scale runs once, on the first nonzero-height canvas; later size changes keep that
      // size.
      if(canvas.getHeight() != 0) {
         // Check for scaled bitmap creation
         if(scaledBitmap == null) {
            // Create scaled bitmap item to draw
            scaledBitmap = BitmapScaler.scale(sourceBitmap, canvas.getHeight(), canvas.getWidth());
            // Only the scaled copy stays referenced; the decode is released before gc is
            // requested.
            sourceBitmap = null;
            runtime.gc();
         }
         // Draw bitmap
         canvas.drawColor(0);
         Paint paint = new Paint();
         // Multiplies red, green and blue by brightness and keeps alpha: 0.5 halves each channel,
         // 0 draws the forest black with its transparency intact.
         float[] brightMatrix = new float[]{brightness, 0, 0, 0, 0,
                                            0, brightness, 0, 0, 0,
                                            0, 0, brightness, 0, 0,
                                            0, 0, 0, 1, 0};
         ColorMatrixColorFilter filter = new ColorMatrixColorFilter(brightMatrix);
         paint.setColorFilter(filter);
         // Source and destination match, so the bitmap is drawn 1:1 from the top-left corner.
         Rect src = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
         Rect dst = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
         canvas.drawBitmap(scaledBitmap, src, dst, paint);

      }
   }
}
