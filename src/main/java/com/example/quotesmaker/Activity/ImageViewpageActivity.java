/*
 * Shows saved images in a swipeable pager that opens at the index passed in the launching intent,
 * and lets the user share or delete the image on the current page. The current page index is kept
 * in the `position` field, which `onPageScrolled` updates. Share and delete both use that index to
 * read an entry of the static list `MyCreationFragment.mFile`. A successful delete removes the
 * file, its list entry and its MediaStore row, then starts `MainActivity` again and finishes this
 * screen.
 */
package com.example.quotesmaker.Activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.example.quotesmaker.Adapter.Wup_saveImgAdapter;
import com.example.quotesmaker.Fragment.MyCreationFragment;
import com.example.quotesmaker.R;
import com.example.quotesmaker.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewpageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * `position` starts from the `Utils.POSITION` extra (0 if absent) and then follows the pager;
     * it is used directly as an index into `MyCreationFragment.mFile`, so it must stay within that
     * list's bounds.
     */
    public int position, pageCount;
    public ViewPager viewPager;
    public ImageView mBack, mShare, mDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewpage);

        mBack = findViewById(R.id.back);
        mShare = findViewById(R.id.share);
        mDelete = findViewById(R.id.delete);

        // The activity must be started with extras, because `getExtras()` returns null otherwise
        // and the next line would throw.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt(Utils.POSITION, 0);

        viewPager = findViewById(R.id.view_pager);

        Wup_saveImgAdapter viewPagerAdapter = new Wup_saveImgAdapter(ImageViewpageActivity.this);

        viewPager.setAdapter(viewPagerAdapter);
        // The page is selected before the listener is added, so this initial jump goes through the
        // field assignment above rather than through `onPageScrolled`.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }


        });


        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The authority must match a `FileProvider` declared for this package, and the
                // file must lie in a directory that provider exposes, otherwise `getUriForFile`
                // throws `IllegalArgumentException`.
                Uri bmpUri = FileProvider.getUriForFile(ImageViewpageActivity.this, getPackageName() + ".provider", new File(MyCreationFragment.mFile.get(position)));

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share Image"));

            }
        });


        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageViewpageActivity.this);
                alertDialog.setMessage("Are you sure to delete the Images?");
                // positive button
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String filepath = MyCreationFragment.mFile.get(position);
                                Uri uri = Uri.parse(filepath);
                                File file = new File(uri.getPath());
                                if (file.exists()) {

                                    // The list entry is removed and the screen left only when the
                                    // file was actually deleted; on failure the path is only
                                    // printed, the dialog closes and the pager stays as it was.
                                    if (file.delete()) {
                                        MyCreationFragment.mFile.remove(position);
                                        Intent intent = new Intent(ImageViewpageActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        // This runs after `finish()`, which only schedules
                                        // destruction, so the activity's `ContentResolver` is
                                        // still usable here.
                                        deleteFromMediaStore(ImageViewpageActivity.this, new File(filepath));
                                    } else {
                                        System.out.println("file not Deleted :" + uri.getPath());


                                    }
                                }


                            }
                        });
                // negative button
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                alertDialog.create().show();
            }
        });

    }


    /**
     * Finds the MediaStore image row whose `DATA` column equals the file's absolute path, and
     * deletes it by its `_ID`. Only the first matching row is removed, and nothing happens when no
     * row matches.
     */
    public static void deleteFromMediaStore(ImageViewpageActivity activity, File file) {
        String[] projection = { MediaStore.Images.Media._ID };

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { file.getAbsolutePath() };

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID; delete the matching media entry
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The index passed here is that of the first visible page, so during a swipe it tracks the
        // left-hand page and becomes the settled page once scrolling stops.
        this.position = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
