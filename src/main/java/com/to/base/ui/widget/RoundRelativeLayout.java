/*
 * Lays out children like a RelativeLayout but, when rounding is enabled, clips everything it draws
 * to a rounded rectangle. onSizeChanged rebuilds an opaque rounded-rectangle mask bitmap matching
 * the view size. draw renders the view into an offscreen layer and then keeps only the pixels
 * under the mask. If the mask could not be built, drawing falls back to the plain layout.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;

public class RoundRelativeLayout extends RelativeLayout {

  private int cornerRadius;
  /**
   * 4 dp converted to pixels, used when the XML attribute is absent.
   */
  private static final int defaultRadius = ScreenUtils.dpToPx(4.0F);
  private Paint maskPaint;
  private Bitmap maskBitmap;
  /**
   * DST_IN keeps already drawn pixels only where the mask is opaque, which clears the corners.
   */
  private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  private final Paint layerPaint = new Paint();
  private boolean roundEnabled;

  public RoundRelativeLayout(Context context) {
    this(context, null);
  }

  public RoundRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
    int p = defaultRadius;
    cornerRadius = array.getDimensionPixelSize(R.styleable.RoundRelativeLayout_to_round_corner, p);
    // Rounding is on unless the XML turns it off.
    roundEnabled = array.getBoolean(R.styleable.RoundRelativeLayout_to_round_enable, true);
    array.recycle();
  }

  private void createMask() {
    // The old mask is recycled so that resizing does not keep stale bitmaps alive.
    if (maskBitmap != null && !maskBitmap.isRecycled()) {
      maskBitmap.recycle();
      maskBitmap = null;
    }
    try {
      // A zero width or height makes createBitmap throw; the mask then stays null and draw skips
      // rounding.
      maskBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
    } catch (Throwable e) {
    }
    if (maskBitmap != null) {
      Canvas canvas = new Canvas(maskBitmap);
      RectF rectF = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
      canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);
    }
  }

  private void initPaint() {
    // Without this, a ViewGroup can skip its own draw pass, and the draw override below would not
    // run.
    setWillNotDraw(false);
    maskPaint = new Paint();
    // 抗锯齿
    maskPaint.setAntiAlias(true);
    // 位图过滤
    maskPaint.setFilterBitmap(true);
    maskPaint.setColor(Color.WHITE);
  }

  @Override
  public void draw(Canvas canvas) {
    if (maskBitmap != null && roundEnabled) {
      // The offscreen layer confines the DST_IN blend to this view's pixels, so content behind the
      // view is not erased.
      int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      super.draw(canvas);
      maskPaint.setXfermode(xfermode);
      canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
      // Resets the mode so the mask paint is left plain after each draw.
      maskPaint.setXfermode(null);
      canvas.restoreToCount(count);
    } else {
      super.draw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    createMask();
  }

  /**
   * Takes effect on the next frame through invalidate; the mask is kept either way.
   */
  public void setRoundEnable(boolean enable) {
    this.roundEnabled = enable;
    invalidate();
  }
}
