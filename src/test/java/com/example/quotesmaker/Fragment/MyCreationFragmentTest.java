/*
 * Checks the My Creation tab against a fake media provider that stands in for the device's image
 * index. Each test follows the same order: media() resets app statics and registers the rows,
 * start() launches the app so it reads them, openMyCreation() selects the tab and forces a layout,
 * and openViewer() taps a cell. The checks cover which rows the tab lists and in what order, where
 * the second cell is placed, and which item the viewer opens on.
 */
package com.example.quotesmaker.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.Activity.ImageViewpageActivity;
import com.example.quotesmaker.Adapter.MyPhotosAdater;
import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.R;
import com.example.quotesmaker.ads.BannerAndFullAD;
import com.example.quotesmaker.ads.CC;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCreationFragmentTest {

    /** Stands for the device's media provider: image rows (_id, _data, date_taken, _display_name). */
    public static class Media extends ContentProvider {
        /**
         * Each row holds {Long id, String path, Long taken, String name}, in the same order as the
         * cursor columns built in query.
         */
        public final List<Object[]> rows = new ArrayList<>();

        /**
         * The name is the text after the last '/'. For example, DIR + "old.jpg" gives "old.jpg"; a
         * path with no '/' gives lastIndexOf -1 and so the whole path.
         */
        public void add(long id, String path, long taken) {
            rows.add(new Object[]{id, path, taken, path.substring(path.lastIndexOf('/') + 1)});
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                // A null selection returns every row. Only the exact text "_data = ?" filters, by
                // matching the path against args[0]; any other selection returns no rows.
                if (selection == null || (selection.equals("_data = ?") && row[1].equals(args[0]))) found.add(row);
            }
            // Rows are sorted only when the order starts with "datetaken". The sort is ascending
            // and stable, and then reversed for DESC, so rows with equal dates come out in reverse
            // insertion order.
            if (sortOrder != null && sortOrder.startsWith("datetaken")) {
                found.sort(Comparator.comparingLong(row -> (Long) row[2]));
                if (sortOrder.endsWith("DESC")) Collections.reverse(found);
            }
            // The projection is ignored: the cursor always has these four columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "datetaken", "_display_name"});
            for (Object[] row : found) cursor.addRow(row);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id is taken from the uri's last path segment; the selection and args are not
            // used.
            long id = ContentUris.parseId(uri);
            // The comparison unboxes to long values. Every row with that id is removed, but the
            // result is still 1.
            return rows.removeIf(row -> (Long) row[0] == id) ? 1 : 0;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * insert stores nothing, so rows only come from add().
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * The trailing slash lets tests append a file name directly, as in DIR + "new.jpg".
     */
    public static final String DIR = "/storage/emulated/0/QuotesMaker/";

    /** The device before the app starts: statics reset, external storage, media rows (path, date_taken). */
    public static Media media(Object... rows) throws Exception {
        // Statics stay alive between Robolectric tests in one JVM, so these are reset before each
        // app start.
        CC.counter = CC.counter1 = 0;
        CC.FullAdsTF = false;
        // Clearing mFile makes the later assertion on it reflect the list built in this run only.
        MyCreationFragment.mFile = null;
        BannerAndFullAD.interstitialAd = null;
        // The app's external storage root matches the prefix of DIR.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        // The provider is registered under the authority "media" before the app starts.
        Media media = Robolectric.setupContentProvider(Media.class, "media");
        // Arguments come in (path, taken) pairs, and ids follow the pair index: four pairs get ids
        // 1, 3, 5 and 7. An odd argument count fails on rows[i + 1].
        for (int i = 0; i < rows.length; i += 2) media.add(i + 1, (String) rows[i], (Long) rows[i + 1]);
        return media;
    }

    public static AppHost start() throws Exception {
        AppHost host = new AppHost(true);
        // This is called after media(), so the app sees the prepared provider and reset statics.
        host.start(5000);
        return host;
    }

    /** Clicks the My Creation tab and lays out its grid. */
    public static RecyclerView openMyCreation(AppHost host) throws Exception {
        Activity main = host.current();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.manuMyCreation);
        // This gives the tab switch and the fragment's load time to run before the grid is read.
        host.run(500);
        RecyclerView grid = main.findViewById(R.id.mNewRecyClerView);
        // The grid is measured exactly at 1080x1920. With two columns each cell is 540 wide, which
        // is what the second-column check expects.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without a layout the grid has no children, so getChildAt and
        // findViewHolderForAdapterPosition would find nothing.
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** Taps the grid's image at the position; returns the activity that it opens. */
    public static ImageViewpageActivity openViewer(AppHost host, RecyclerView grid, int position) throws Exception {
        ((MyPhotosAdater.Holder) grid.findViewHolderForAdapterPosition(position)).imageView.performClick();
        // This waits up to 2000 for the viewer to open, then gives its pager 300 more to settle.
        Activity viewer = host.runUntil(ImageViewpageActivity.class, 2000);
        host.run(300);
        return (ImageViewpageActivity) viewer;
    }

    @Test
    public void listsTheAppFolderNewestFirstAndATapOpensThatImage() throws Exception {
        // The rows are old (1000), a DCIM image (3000), new (2000) and a file under
        // /storage/emulated/10 (4000). Only the two under DIR are expected, in descending date
        // order, so the newest row overall is left out because of its path.
        media(DIR + "old.jpg", 1000L,
                "/storage/emulated/0/DCIM/camera.jpg", 3000L,
                DIR + "new.jpg", 2000L,
                "/storage/emulated/10/QuotesMaker/other.jpg", 4000L);
        AppHost host = start();
        RecyclerView grid = openMyCreation(host);

        assertEquals(Arrays.asList(DIR + "new.jpg", DIR + "old.jpg"), MyCreationFragment.mFile);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(540, grid.getChildAt(1).getLeft()); // second column

        // Position 1 is old.jpg, so the viewer must open on item 1 of the same 2 images.
        ImageViewpageActivity viewer = openViewer(host, grid, 1);
        assertSame(viewer, host.current());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
    }
}
