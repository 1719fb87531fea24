package com.example.quotesmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar without a number, driven through setProgress (0 to 100).
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
