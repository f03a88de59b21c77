/*
 * Draws the sidebar background as a filled shape whose inner edge bulges toward the touch point.
 * updatePath rebuilds the path and invalidates. onDraw then fills it with a plain colour or with a
 * shader built lazily from a drawable. The gravity must be set first, because it decides which
 * side keeps the flat edge.
 */
package com.q4u.software.mtools.roundnavigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class SideBarBgView extends View {

    /**
     * the path which is filled when drawing
     */
    public Path path;

    public Paint paint;
    public Drawable background;

    /**
     * False means a stored drawable still has to be turned into a shader; onDraw sets it to true
     * once the shader is built.
     */
    public boolean shaderDirty;

    /**
     * the gravity of the sidebar's drawer
     */
    public int gravity;


    public SideBarBgView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    /**
     * A colour only sets the paint and leaves any earlier drawable in place; any other drawable,
     * null included, replaces it and forces a shader rebuild on the next draw.
     */
    public void setBarBackground(Drawable background) {
        if (background instanceof ColorDrawable) {
            paint.setColor(((ColorDrawable) background).getColor());
        } else {
            this.background = background;
            this.shaderDirty = false;
        }
    }

    public void setGravity(int dl_Gravity) {
        gravity = dl_Gravity;
    }

    /**
     * With width 200, percent 0.5 and height 800, w is 100, the curve reaches 50 sideways and 100
     * past each end, and a left shape is shifted right by 100 so its midpoint reaches x 200, the
     * right edge.
     */
    public void updatePath(float y, float percent) {
        path.reset();
        float w = getWidth() * percent;
        float h = getHeight();
        float paddingHeight = w / 2;
        float paddingOffset = h / 8;
        if (GravityUtil.isLeftGravity(gravity)) {
            path.lineTo(w - paddingHeight, -paddingOffset);
            path.quadTo(w + paddingHeight, y, w - paddingHeight, h + paddingOffset);
            path.lineTo(0, h);
            path.close();
            path.offset(getWidth() - w, 0);
        } else {
            path.moveTo(paddingHeight, -paddingOffset);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(paddingHeight, h + paddingOffset);
            path.quadTo(-paddingHeight, y, paddingHeight, -paddingOffset);
            path.close();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shader is built on the first draw, when the view already has its laid-out size.
        if (background != null && !shaderDirty) {
            shaderDirty = true;
            paint.setShader(createBackgroundShader());
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }


    public final Shader createBackgroundShader() {
        Bitmap bitmap;
        if (background instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) background).getBitmap();
        } else {
            // A drawable that is not a bitmap is rendered at the view's current size, then tiled
            // by REPEAT.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
}
