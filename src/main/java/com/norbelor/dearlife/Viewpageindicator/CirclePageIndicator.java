/*
 * Sizes and draws a dot row from the bound pager's adapter count, and tracks the selected index by
 * registering itself as that pager's page-change listener. Until setViewPager runs, the count is
 * zero, so onMeasure asks for padding only and onDraw returns before drawing. Only onPageSelected
 * moves the highlight, so dragging between pages does not animate it.
 */
package com.norbelor.dearlife.Viewpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.norbelor.dearlife.R;

/**
 * A row of small circles, one per page of the bound pager (counted from its adapter), centred in
 * the view. The current page's circle is filled in dearlife_green and the others in grey; the row
 * is redrawn whenever a page is selected.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are in pixels, fixed at construction as 4dp and 8dp.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // With a density of 2, for example, radius is 8px and gap 16px.
        radius = 4 * density;
        gap = 8 * density;
        currentPaint.setColor(ContextCompat.getColor(context, R.color.dearlife_green));
        otherPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Detach from any earlier pager so that its page changes stop moving this view's
        // highlight.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Read the pager's current item so the right dot is filled before any selection event
        // arrives.
        currentPage = viewPager.getCurrentItem();
        // The measured width depends on the page count, so a new pager needs a fresh layout as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // A missing pager or adapter counts as zero pages.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // For 3 pages with radius 8 and gap 16, this gives 3*16 + 2*16 = 80 plus padding. Math.max
        // keeps the gap term at zero when there are no pages.
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(count * 2 * radius + Math.max(count - 1, 0) * gap);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // This centres the row and starts x at the first circle's centre. With content width 200,
        // a row of 80 and radius 8, x = paddingLeft + 60 + 8.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? currentPaint : otherPaint);
            // Step one diameter plus one gap to reach the next centre.
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
