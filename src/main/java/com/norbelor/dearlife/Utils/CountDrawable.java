/*
 * Draws a filled circular badge with a white count in the top-right area of its bounds. setCount
 * stores the text, decides whether anything is drawn and calls invalidateSelf, which requests a
 * redraw through the drawable's callback and so leads to draw. draw does nothing until setCount
 * has been called with a value other than "0".
 */
package com.norbelor.dearlife.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norbelor.dearlife.R;

// Custom 'Drawable' that draws a count badge over a menu icon.
public class CountDrawable extends Drawable {

    private String mCount = "";
    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();
    /**
     * False until setCount runs, so a fresh drawable draws nothing.
     */
    private boolean mWillDraw;

    public CountDrawable(Context context) {
        Resources res = context.getResources();
        float textsize = res.getDimension(R.dimen.text_size_medium);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.dearlife_green));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(textsize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!mWillDraw)
            return;

        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        float radius = Math.max(width, height) / 2f / 2f;
        // For 48x48 bounds, radius is 12, centerX is 48-12-1+5 = 40 and centerY is 7. The
        // coordinates ignore bounds.left and bounds.top.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        // Counts longer than two characters get a slightly larger circle, to fit the wider "99+".
        // In the 48 example the radius is (int)18.5 = 18 instead of 17.
        if (mCount.length() <= 2) {
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), mBadgePaint);
        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);

        }

        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // Text is drawn from its baseline, so adding half the measured height centres the glyphs
        // on centerY. The bounds are measured from mCount even when "99+" is drawn.
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        float textY = centerY + (textHeight / 2f);
        if (mCount.length() > 2)
            canvas.drawText("99+", centerX, textY, mTextPaint);
        else
            canvas.drawText(mCount, centerX, textY, mTextPaint);

    }

    /*
    Sets the count (i.e notifications) to display.
     */
    public void setCount(String count) {
        // count must be non-null. Only the exact text "0", ignoring case, hides the badge, so "00"
        // or "" still draw a circle.
        mCount = count;

        // Only draw a badge if there are notifications.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }


}
