/*
 * Gives the Lottie view its own image loader, installed by every constructor, so each image asset
 * of an animation is turned into a bitmap here. A file name that is a base64 data URI is decoded
 * in place. Any other name is opened from the app's assets under the image assets folder, decoded,
 * and resized to the asset's declared size by scaleBitmap. A malformed data URI, an asset that
 * cannot be opened, or running out of memory while decoding yields a null bitmap.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.to.base.common.Logger;

import java.io.IOException;
import java.io.InputStream;

public class SafeLottieAnimationView extends LottieAnimationView {

  public SafeLottieAnimationView(Context context) {
    this(context, null);
  }

  public SafeLottieAnimationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SafeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    configureImageAssetDelegate();
  }

  /**
   * Returns null for null and the same bitmap when it already has the requested size. Otherwise it
   * returns a filtered scaled copy and recycles the source, so callers must not use the original
   * afterwards. Example: a 400x200 decode for a 200x100 asset yields a new 200x100 bitmap.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
    if (bitmap == null) {
      return null;
    }
    if (bitmap.getWidth() == newWidth && bitmap.getHeight() == newHeight) {
      return bitmap;
    }
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    bitmap.recycle();
    return scaledBitmap;
  }

  public void configureImageAssetDelegate() {
    this.setImageAssetDelegate(new ImageAssetDelegate() {
      @Override
      public Bitmap fetchBitmap(LottieImageAsset asset) {
        String filename = asset.getFileName();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = true;
        opts.inDensity = 160;
        String mImagesFolder = getImageAssetsFolder();
        // Appends the missing slash so "images" and "images/" both join with the file name as
        // "images/name.png".
        if (!TextUtils.isEmpty(mImagesFolder) && mImagesFolder.charAt(mImagesFolder.length() - 1) != '/') {
          mImagesFolder += '/';
        }
        // The check requires the base64 marker after the scheme. The payload is everything after
        // the first comma, and this branch returns the decoded bitmap without resizing it.
        if (filename.startsWith("data:") && filename.indexOf("base64,") > 0) {
          // Contents look like a base64 data URI, with the format data:image/png;base64,<data>.
          byte[] data;
          try {
            data = Base64.decode(filename.substring(filename.indexOf(',') + 1), Base64.DEFAULT);
          } catch (IllegalArgumentException e) {
            Logger.debug("data URL did not have correct base64 format.", e);
            return null;
          }
          return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        }
        InputStream is;
        try {
          // File assets need a folder. This exception is not an IOException, so the catch below
          // does not handle it and it leaves fetchBitmap.
          if (TextUtils.isEmpty(mImagesFolder)) {
            throw new IllegalStateException("You must set an images folder before loading an image. " +
                    "Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
          }
          is = getContext().getAssets().open(mImagesFolder + filename);
        } catch (IOException e) {
          Logger.debug("Unable to open asset.", e);
          return null;
        }
        Bitmap bitmap = null;
        try {
          bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
          return null;
        }
        bitmap = scaleBitmap(bitmap, asset.getWidth(), asset.getHeight());
        return bitmap;
      }
    });
  }
}
