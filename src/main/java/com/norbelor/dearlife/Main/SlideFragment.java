/*
 * Fragment for one pager item that shows a single image, loaded with Picasso from a string given
 * to newInstance. The string is kept in the arguments Bundle under "mIcons", and onViewCreated
 * reads it back before loading. Picasso shows slide1 while the image loads and ic_loading if
 * loading fails.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norbelor.dearlife.R;
import com.squareup.picasso.Picasso;

public final class SlideFragment extends Fragment {
    private String mIcons;


    /**
     * Create instances only through this factory. A fragment built with the plain constructor has
     * no arguments, so getArguments() in onViewCreated would return null.
     */
    public static SlideFragment newInstance(String mIcons) {
        SlideFragment fragment = new SlideFragment();
        // Also kept in the arguments Bundle, which a fragment the system recreates gets back.
        fragment.mIcons = mIcons;
        Bundle args = new Bundle();
        args.putString("mIcons", mIcons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_pager_item,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ImageView flagView = (ImageView) view.findViewById(R.id.flag);
        // The value is read back from the arguments, which are restored when the fragment is
        // recreated, rather than from the field alone.
        mIcons = getArguments().getString("mIcons");

        Picasso.get().load(mIcons).placeholder(R.drawable.slide1).error(R.drawable.ic_loading).into(flagView);




    }
}
