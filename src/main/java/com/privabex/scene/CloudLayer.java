package com.privabex.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.privabex.livewallpaperbeautifullgreenwood1demo.R;
import com.privabex.util.BitmapScaler;

import java.util.Random;
import java.util.Vector;

/**
 * Shows clouds on screen.
 */
public final class CloudLayer {

   /**
    * Shared by all instances; it only drives drift speed and starting height.
    */
   private static final Random random = new Random(); // Random number generator

   private Bitmap sourceBitmap = null; // Original bitmap
   private Bitmap scaledBitmap = null; // Scaled bitmap
   private Context context = null; // Global information about an application environment
   private int count = 1; // Clouds count
   private Vector<Point> points = null; // Cloud coordinates
   private Matrix matrix = new Matrix(); // Allows scale, rotate, translate and skew bitmaps
   private Runtime runtime = Runtime.getRuntime(); // Application own runtime

   /**
    * Initializes a object with the specified parameters.
    * @param context Global information about an application environment
    */
   public CloudLayer(Context context) {
      this.context = context;
   }

   /**
    * Draws clouds on the surface of the specified canvas.
    * @param canvas Surface to draw
    */
   private void drawClouds(Canvas canvas) {
      // Relies on points holding at least count entries, which draw builds before calling this.
      for(int i = 0; i < count; i++) {
         matrix.reset();
         matrix.postTranslate(points.get(i).x, points.get(i).y);
         canvas.drawBitmap(scaledBitmap, matrix, null);
         points.get(i).x += random.nextDouble() * 4;
         // Once fully past the right edge, the cloud restarts one bitmap width left of the screen
         // so it slides in again.
         if(points.get(i).x > canvas.getWidth()) {
            points.get(i).x = -scaledBitmap.getWidth();
         }
      }
   }

   /**
    * Draws object on the surface of the specified canvas.
    * @param canvas Surface to draw
    */
   protected final void draw(Canvas canvas) {
      if(canvas.getHeight() != 0) {
         // Check for scaled bitmap creation
         if(scaledBitmap == null) {
            // Create scaled bitmap item to draw
            sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.n5);
            // Built only once: the first nonzero-height canvas fixes the size, e.g. 1080x1920
            // gives size 1920 and 384 as the other argument.
            int size = Math.max(canvas.getHeight(), canvas.getWidth());
            scaledBitmap = BitmapScaler.scale(sourceBitmap, (int)(size / 5.0), size);
            // Drops the full-size decode so only the scaled copy stays referenced before gc is
            // requested.
            sourceBitmap = null;
            runtime.gc();
            // Create cloud coordinates
            points = new Vector<Point>();
            for(int i = 0; i < count; i++) {
               Point point = new Point();
               point.x = -scaledBitmap.getWidth();
               // Keeps each cloud in the top tenth, e.g. y below 192 on a 1920-high canvas.
               point.y = (int)(random.nextDouble() * 0.1 * canvas.getHeight());
               points.add(point);
            }
         }
         drawClouds(canvas);
      }
   }
}
