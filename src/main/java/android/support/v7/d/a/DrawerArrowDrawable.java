/*
 * Draws three strokes that morph from bars into an arrow as progress goes from 0 to 1. One stroke
 * is a horizontal shaft. The other two start at its left end, above and below it. At 0 they run
 * parallel to the shaft, giving three bars; at 1 they turn 45 degrees into an arrow head. The
 * constructor reads sizes, color and spin from the DrawerArrowToggle style, and the setters store
 * a value and invalidate only when it changes. draw rebuilds the path from these fields each time.
 * It centres the path in the bounds and rotates it by progress when spinning, or by a fixed 180
 * degrees when flipped and not spinning.
 */
package android.support.v7.d.a;

import static android.support.v7.graphics.drawable.DrawerArrowDrawable.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.view.View;

public class DrawerArrowDrawable extends Drawable {
    // arrow head angle
    private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0D);
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    // intrinsic size
    private final int mSize;
    // flipped
    private boolean mVerticalMirror = false;
    // arrow shaft length, bar length, arrow head length
    private float mArrowShaftLength, mBarLength, mArrowHeadLength;
    // gap between bars
    private float mBarGap;
    // direction mode
    private int mDirection = ARROW_DIRECTION_START;
    // spin bars
    private boolean mSpin;
    // progress
    private float mProgress;
    // shaft offset derived from the stroke width
    private float mMaxCutForBarSize;

    public DrawerArrowDrawable(Context context) {
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeJoin(Paint.Join.MITER);
        this.mPaint.setStrokeCap(Paint.Cap.BUTT);
        this.mPaint.setAntiAlias(true);
        // Values come from the theme's drawerArrowStyle, or from the base AppCompat style if the
        // theme sets none.
        TypedArray attrArray = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);

        this.setColor(attrArray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        this.setBarThickness(attrArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
        this.setSpinEnabled(attrArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        // The gap and the bar and head lengths are rounded to whole pixels; the shaft length is
        // not.
        this.setGapSize((float) Math.round(attrArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        // Used for both intrinsic width and height, so the drawable is square.
        this.mSize = attrArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);

        this.mBarLength = (float) Math.round(attrArray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        this.mArrowHeadLength = (float) Math.round(attrArray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.mArrowShaftLength = attrArray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        attrArray.recycle();
    }

    /**
     * Linear interpolation, e.g. lerp(10, 20, 0.25) = 12.5; amount outside 0..1 extrapolates.
     */
    private static float lerp(float start, float end, float amount) {
        return start + amount * (end - start);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Whether the arrow is mirrored, from the direction mode and the layout direction
        boolean flip;
        // START and any unknown mode take the default branch and flip in RTL; END flips in LTR;
        // LEFT never flips, RIGHT always does.
        switch (this.mDirection) {
            default:
                flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
                break;
            case ARROW_DIRECTION_END:
                flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
                break;
            case ARROW_DIRECTION_LEFT:
                flip = false;

                break;

            case ARROW_DIRECTION_RIGHT:
                flip = true;
                break;
        }
        // The diagonal of a square with side mArrowHeadLength: at 45 degrees, head length 8 gives
        // 11.31 and headDx = headDy = 8.
        float arrowHeadDiagonal = (float) Math.sqrt(this.mArrowHeadLength * this.mArrowHeadLength * 2.0F);
        float arrowHeadSize = lerp(this.mBarLength, arrowHeadDiagonal, this.mProgress);
        float shaftLength = lerp(this.mBarLength, this.mArrowShaftLength, this.mProgress);
        // Both ends of the shaft are pulled in by this inset, growing from 0 to mMaxCutForBarSize
        // with progress.
        float shaftInset = Math.round(lerp(0.0F, this.mMaxCutForBarSize, this.mProgress));
        float arrowAngle = lerp(0.0F, ARROW_HEAD_ANGLE, this.mProgress);
        // Unflipped turns from -180 to 0 degrees, flipped from 0 to 180, so the two end rotated
        // half a turn apart.
        float rotation = lerp(flip ? 0.0F : -180.0F, flip ? 180.0F : 0.0F, this.mProgress);
        float headDx = Math.round(arrowHeadSize * Math.cos(arrowAngle));
        float headDy = Math.round(arrowHeadSize * Math.sin(arrowAngle));
        this.mPath.rewind();
        // At progress 0 the outer strokes sit gap plus stroke width from the shaft (gap 3, stroke
        // 2 gives 5); at 1 they start just past the centre line.
        float headY = lerp(this.mBarGap + this.mPaint.getStrokeWidth(), -this.mMaxCutForBarSize, this.mProgress);
        float startX = -shaftLength / 2.0F;
        this.mPath.moveTo(startX + shaftInset, 0.0F);
        this.mPath.rLineTo(shaftLength - 2.0F * shaftInset, 0.0F);
        // The two head strokes mirror each other across the shaft: same x start, opposite y
        // offsets and opposite dy.
        this.mPath.moveTo(startX, headY);
        this.mPath.rLineTo(headDx, headDy);
        this.mPath.moveTo(startX, -headY);
        this.mPath.rLineTo(headDx, -headDy);
        this.mPath.close();
        canvas.save();
        float strokeWidth = this.mPaint.getStrokeWidth();

        // Height left after three strokes and two gaps; e.g. height 24, stroke 2, gap 3 gives 12,
        // quarter 3, top offset 6, so centerY is 12.
        int barSpace = (int) (bounds.height() - 3.0F * strokeWidth - 2.0F * this.mBarGap);
        int quarter = barSpace / 4;
        double topOffset = strokeWidth * 1.5D + this.mBarGap;
        float centerY = (float) (2 * quarter + topOffset);
        canvas.translate(bounds.centerX(), centerY);
        if (this.mSpin) {
            // A vertical mirror or a flip each reverse the spin; both together cancel out.
            int sign = this.mVerticalMirror ^ flip ? -1 : 1;

            float degrees = sign * rotation;

            canvas.rotate(degrees);
        } else if (flip) {
            canvas.rotate(180.0F);
        }
        canvas.drawPath(this.mPath, this.mPaint);
        // Pairs with save so the translate and rotate do not leak into later drawing on the
        // canvas.
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.mSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.mSize;
    }

    @Override
    public int getOpacity() {
        // Antialiased strokes on an empty background leave partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.mPaint.getAlpha()) {
            this.mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    public void setBarThickness(float thickness) {
        if (this.mPaint.getStrokeWidth() != thickness) {
            this.mPaint.setStrokeWidth(thickness);
            double halfWidth = thickness / 2.0F;
            // Half the stroke times cos 45 degrees: thickness 4 gives 2 × 0.7071 = 1.414.
            this.mMaxCutForBarSize = (float) (halfWidth * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }
    }

    public void setColor(int color) {
        if (color != this.mPaint.getColor()) {
            this.mPaint.setColor(color);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Unlike the other setters, this one redraws even when the filter is unchanged.
        this.mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setVerticalMirror(boolean flipped) {
        if (this.mVerticalMirror != flipped) {
            this.mVerticalMirror = flipped;
            invalidateSelf();
        }
    }

    public void setGapSize(float gap) {
        if (gap != this.mBarGap) {
            this.mBarGap = gap;
            invalidateSelf();
        }
    }

    /**
     * The value is not clamped, so anything outside 0..1 extrapolates the geometry in draw.
     */
    public void setProgress(float progress) {
        if (this.mProgress != progress) {
            this.mProgress = progress;
            invalidateSelf();
        }
    }

    public void setSpinEnabled(boolean spinBars) {
        if (this.mSpin != spinBars) {
            this.mSpin = spinBars;
            invalidateSelf();
        }
    }
}
