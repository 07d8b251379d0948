/*
 * Clips an ImageView's normal drawing to the largest centred circle. It draws into an offscreen
 * layer, then erases everything outside the circle before the layer is composited.
 */
package com.pelronia.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁剪为圆形显示，适用于任何Drawable
 */
public class CircularImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF layerBounds = new RectF();

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Everything the mask path covers (the area outside the circle) is erased from the layer.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The inverse fill makes filling this path cover the area outside the circle rather than
        // inside it.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A view with no size has nothing to draw, so no layer is created.
        if (width == 0 || height == 0) {
            return;
        }
        layerBounds.set(0, 0, width, height);
        // The separate layer limits the erasing to the image's own pixels. Whatever lies behind
        // the view is untouched, and restoreToCount composites the result.
        int count = canvas.saveLayer(layerBounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        maskPath.reset();
        // The radius is half the shorter side, e.g. a 200×120 view gets a circle centred at (100,
        // 60) with radius 60.
        maskPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(count);
    }
}
