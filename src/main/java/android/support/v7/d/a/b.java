package android.support.v7.d.a;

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
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.View;

public class b extends Drawable {
    // arrow head angle
    private static final float b_3 = (float) Math.toRadians(45.0D);
    private final Paint a_3 = new Paint();
    private final Path h = new Path();
    // intrinsic size
    private final int i;
    // flipped
    private boolean j = false;
    // arrow shaft length, bar length, arrow head length
    private float e, d, c;
    // gap between bars
    private float f;
    // direction mode
    private int m = DrawerArrowDrawable.ARROW_DIRECTION_START;
    // spin bars
    private boolean g;
    // progress
    private float k_2;
    // shaft offset derived from the stroke width
    private float l_2;

    public b(Context context) {
        this.a_3.setStyle(Paint.Style.STROKE);
        this.a_3.setStrokeJoin(Paint.Join.MITER);
        this.a_3.setStrokeCap(Paint.Cap.BUTT);
        this.a_3.setAntiAlias(true);
        TypedArray attrArray = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);

        this.a(attrArray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        this.a(attrArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
        this.a(attrArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        this.b((float) Math.round(attrArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        this.i = attrArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);

        this.d = (float) Math.round(attrArray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        this.c = (float) Math.round(attrArray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        this.e = attrArray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        attrArray.recycle();
    }

    private static float a(float start, float end, float amount) {
        return start + amount * (end - start);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Whether the arrow is mirrored, from the direction mode and the layout direction
        boolean flip;
        switch (this.m) {
            default:
                flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
                break;
            case DrawerArrowDrawable.ARROW_DIRECTION_END:
                flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
                break;
            case DrawerArrowDrawable.ARROW_DIRECTION_LEFT:
                flip = false;

                break;

            case DrawerArrowDrawable.ARROW_DIRECTION_RIGHT:
                flip = true;
                break;
        }
        float arrowHeadDiagonal = (float) Math.sqrt(this.c * this.c * 2.0F);
        float arrowHeadSize = a(this.d, arrowHeadDiagonal, this.k_2);
        float shaftLength = a(this.d, this.e, this.k_2);
        float shaftInset = Math.round(a(0.0F, this.l_2, this.k_2));
        float arrowAngle = a(0.0F, b_3, this.k_2);
        float rotation = a(flip ? 0.0F : -180.0F, flip ? 180.0F : 0.0F, this.k_2);
        float headDx = Math.round(arrowHeadSize * Math.cos(arrowAngle));
        float headDy = Math.round(arrowHeadSize * Math.sin(arrowAngle));
        this.h.rewind();
        float headY = a(this.f + this.a_3.getStrokeWidth(), -this.l_2, this.k_2);
        float startX = -shaftLength / 2.0F;
        this.h.moveTo(startX + shaftInset, 0.0F);
        this.h.rLineTo(shaftLength - 2.0F * shaftInset, 0.0F);
        this.h.moveTo(startX, headY);
        this.h.rLineTo(headDx, headDy);
        this.h.moveTo(startX, -headY);
        this.h.rLineTo(headDx, -headDy);
        this.h.close();
        canvas.save();
        float strokeWidth = this.a_3.getStrokeWidth();

        int barSpace = (int) (bounds.height() - 3.0F * strokeWidth - 2.0F * this.f);
        int quarter = barSpace / 4;
        double topOffset = strokeWidth * 1.5D + this.f;
        float centerY = (float) (2 * quarter + topOffset);
        canvas.translate(bounds.centerX(), centerY);
        if (this.g) {
            int sign = this.j ^ flip ? -1 : 1;

            float degrees = sign * rotation;

            canvas.rotate(degrees);
        } else if (flip) {
            canvas.rotate(180.0F);
        }
        canvas.drawPath(this.h, this.a_3);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.i;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.i;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.a_3.getAlpha()) {
            this.a_3.setAlpha(alpha);
            invalidateSelf();
        }
    }

    public void a(float thickness) {
        if (this.a_3.getStrokeWidth() != thickness) {
            this.a_3.setStrokeWidth(thickness);
            double halfWidth = thickness / 2.0F;
            this.l_2 = (float) (halfWidth * Math.cos(b_3));
            invalidateSelf();
        }
    }

    public void a(int color) {
        if (color != this.a_3.getColor()) {
            this.a_3.setColor(color);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.a_3.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void b(boolean flipped) {
        if (this.j != flipped) {
            this.j = flipped;
            invalidateSelf();
        }
    }

    public void b(float gap) {
        if (gap != this.f) {
            this.f = gap;
            invalidateSelf();
        }
    }

    public void c(float progress) {
        if (this.k_2 != progress) {
            this.k_2 = progress;
            invalidateSelf();
        }
    }

    public void a(boolean spinBars) {
        if (this.g != spinBars) {
            this.g = spinBars;
            invalidateSelf();
        }
    }
}
