/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (the PhotoView zoomable image library),
 * which is not served here. A plain ImageView subclass: it shows the image but has no pinch-zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
