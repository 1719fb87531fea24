/*
 * Pages through saved creations. The file paths come from MyCreationFragment.mFile, and each page
 * inflates wup_pager_item and has Picasso load the file at its path into the page's ImageView.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import com.example.quotesmaker.Fragment.MyCreationFragment;
import com.example.quotesmaker.R;

import java.io.File;
import java.util.ArrayList;

public final class Wup_saveImgAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> imagePaths;
    public LayoutInflater layoutInflater;

    public Wup_saveImgAdapter(Context context) {
        // This is the same list object, not a copy, so getCount follows any changes made to the
        // fragment's list.
        this.imagePaths = MyCreationFragment.mFile;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.imagePaths.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by the root view that instantiateItem returns. That root must be
        // a LinearLayout, for this cast and for the one in destroyItem.
        return view == ((LinearLayout) object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = this.layoutInflater.inflate(R.layout.wup_pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.getimageview);
        String imagePath = this.imagePaths.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        File file = new File(imagePath);
        // Uri.fromFile gives a file URI, so Picasso reads the image straight from local storage.
        Picasso.get().load(Uri.fromFile(file)).into(imageView, null);

        container.addView(itemView);
        return itemView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
