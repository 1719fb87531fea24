/*
 * Drives the saved-creation viewer under Robolectric, reaching it from the My Creation list and
 * using media rows and helpers shared with MyCreationFragmentTest. One test shares the current
 * page through the file provider and closes the viewer with Back. The other deletes a real file
 * only after the confirmation dialog's positive button. Folders and files made for a test are
 * listed in made and removed afterwards.
 */
package com.example.quotesmaker.Activity;

import static com.example.quotesmaker.Fragment.MyCreationFragmentTest.DIR;
import static com.example.quotesmaker.Fragment.MyCreationFragmentTest.media;
import static com.example.quotesmaker.Fragment.MyCreationFragmentTest.openMyCreation;
import static com.example.quotesmaker.Fragment.MyCreationFragmentTest.openViewer;
import static com.example.quotesmaker.Fragment.MyCreationFragmentTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.Fragment.MyCreationFragmentTest.Media;
import com.example.quotesmaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageViewpageActivityTest {
    /**
     * Innermost entries come first, so each folder is empty by the time its turn to be deleted
     * comes.
     */
    private final List<File> made = new ArrayList<>();

    @After
    public void removeMadeFiles() {
        for (File file : made) file.delete();
    }

    @Test
    public void sharesTheShownPageThroughTheFileProviderAndBackFinishes() throws Exception {
        // In this setup b.jpg is the page at index 1, as the shared URI below shows.
        media(DIR + "a.jpg", 2000L, DIR + "b.jpg", 1000L);
        AppHost host = start();
        ImageViewpageActivity viewer = openViewer(host, openMyCreation(host), 0);
        viewer.viewPager.setCurrentItem(1, false); // where a swipe to the next page settles

        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file-provider URI maps DIR to external_files/QuotesMaker/.
        assertEquals(Uri.parse("content://com.example.quotesmaker.provider/external_files/QuotesMaker/b.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteRemovesFileAndRowOnlyAfterYes() throws Exception {
        File folder = new File(DIR);
        // Records each missing folder from DIR upward, innermost first, stopping at the first
        // folder that exists.
        for (File dir = folder; !dir.exists(); dir = dir.getParentFile()) made.add(dir);
        assertTrue("needs a writable " + DIR + " (the path the app lists)", folder.isDirectory() || folder.mkdirs());
        File card = File.createTempFile("card", ".jpg", folder);
        // The card goes to the front of made so that it is deleted before its folders.
        made.add(0, card);
        Media media = media(DIR + "keep.jpg", 2000L, card.getPath(), 1000L);
        AppHost host = start();
        ImageViewpageActivity viewer = openViewer(host, openMyCreation(host), 1);

        viewer.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertTrue(card.exists());
        assertEquals(2, media.rows.size());
        assertSame(viewer, host.current());

        viewer.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        assertFalse(card.exists());
        assertEquals(1, media.rows.size());
        // Column 1 of a media row is the file path; only keep.jpg should remain.
        assertEquals(DIR + "keep.jpg", media.rows.get(0)[1]);
        assertTrue(viewer.isFinishing());
        // After deleting, the viewer finishes and MainActivity is the current screen.
        assertTrue(host.current() instanceof MainActivity);
    }
}
