package com.privabex.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.privabex.livewallpaperbeautifullgreenwood1demo.R;

import java.util.Random;
import java.util.Vector;

/**
 * Shows fog on screen.
 */
public final class FogLayer {

   private static final Random random = new Random(); // Random number generator

   private Bitmap sourceBitmap = null; // Original bitmap
   private Context context = null; // Global information about an application environment
   private int count = 0; // Fogs count
   private Vector<Point> points = null; // Fog coordinates
   private Matrix matrix = new Matrix(); // Allows scale, rotate, translate and skew bitmaps
   private Runtime runtime = Runtime.getRuntime(); // Application own runtime

   /**
    * Initializes a object with the specified parameters.
    * @param context Global information about an application environment
    */
   public FogLayer(Context context) {
      this.context = context;
   }

   /**
    * Draws fogs on the surface of the specified canvas.
    * @param canvas Surface to draw
    */
   private void drawFog(Canvas canvas) {
      // Relies on points holding at least count entries, which draw builds before calling this.
      for(int i = 0; i < count; i++) {
         matrix.reset();
         matrix.postTranslate(points.get(i).x, points.get(i).y);
         // The original bitmap is drawn unscaled, so fog size follows the decoded resource, not
         // the canvas.
         canvas.drawBitmap(sourceBitmap, matrix, null);
         points.get(i).x += random.nextDouble() * 2;
         // Past the right edge the patch restarts one bitmap width left of the screen.
         if(points.get(i).x > canvas.getWidth()) {
            points.get(i).x = -sourceBitmap.getWidth();
         }
      }
   }

   /**
    * Draws object to the surface of the specified canvas.
    * @param canvas Surface to draw
    */
   public final void draw(Canvas canvas) {
      // Skips layout until the surface has a height, since the positions below are scaled by it.
      if(canvas.getHeight() != 0) {
         // Check for bitmap creation
         if(sourceBitmap == null) {
            // Create bitmap item to draw
            sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fog2);
            runtime.gc();
            // Create fog coordinates
            points = new Vector<Point>();
            for(int i = 0; i < count; i++) {
               Point point = new Point();
               // The right edge of each patch lands somewhere from 0 to the canvas width, e.g.
               // within 0 to 1080.
               point.x = -sourceBitmap.getWidth() + (int)(random.nextDouble() * canvas.getWidth());
               // Any row from the top to the bottom of the canvas.
               point.y = (int)(random.nextDouble() * canvas.getHeight());
               points.add(point);
            }
         }
         drawFog(canvas);
      }
   }
}
