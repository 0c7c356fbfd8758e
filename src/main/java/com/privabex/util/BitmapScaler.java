package com.privabex.util;

import android.graphics.Bitmap;

/**
 * Scales bitmaps to the size a layer draws them at.
 */
public final class BitmapScaler {

   /**
    * Scales the specified bitmap to exactly the given size.
    * @param bitmap Bitmap to scale
    * @param height Height of the result
    * @param width Width of the result
    * @return Returns the scaled bitmap
    */
   public static Bitmap scale(Bitmap bitmap, int height, int width) {
      return Bitmap.createScaledBitmap(bitmap, width, height, true);
   }
}
