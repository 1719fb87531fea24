/*
 * Checks how font.zip from the assets is unpacked. On first app start it is unpacked under
 * RawData, and a second start must leave the zip untouched. Run directly, DownloadTextFont unpacks
 * beside the target path after clearing old files. The failure path is checked for
 * DownloadTextFont, DownloadQuotesImageData and DownloadFont, with DownloadFont fetching from a
 * Loopback. fontZip reads the asset itself, giving the reference bytes each unpacked file is
 * compared with.
 */
package com.example.quotesmaker.Model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.quotesmaker.AppHost;
import com.example.quotesmaker.Loopback;
import com.example.quotesmaker.util.Utils;
import com.example.quotesmaker.view.CustomHorizontalProgresNoNum;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The fonts of assets/font.zip unpacked on first start; the unpacking rule. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTextFontTest {

    /** The files of assets/font.zip by entry name. */
    private static Map<String, byte[]> fontZip(AppHost host) throws Exception {
        // A TreeMap keeps entries sorted by name, which the name-list comparison in the second
        // test relies on. Names keep their top folder, as in "font/x.ttf".
        Map<String, byte[]> files = new TreeMap<>();
        try (InputStream in = host.app.getAssets().open("font.zip"); ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Each entry is read to its end, even directories, before skipping them, so the
                // stream stays at the next entry.
                zip.transferTo(bytes);
                if (!entry.isDirectory()) {
                    files.put(entry.getName(), bytes.toByteArray());
                }
            }
        }
        return files;
    }

    private static void assertUnpacked(Map<String, byte[]> files, File folder) throws Exception {
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            // This only checks that every zip file exists with equal bytes; extra files in the
            // folder pass.
            assertArrayEquals(file.getValue(), Files.readAllBytes(new File(folder, file.getKey()).toPath()));
        }
    }

    @Test
    public void firstStartUnpacksTheFontsAndASecondStartDoesNotCopyAgain() throws Exception {
        AppHost host = new AppHost(true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("Quotes_Data", "{\"textImage\":[]}"));
        Map<String, byte[]> fonts = fontZip(host);
        File rawData = Utils.getFolder(host.app, "RawData");
        File zip = new File(rawData, "font.zip");
        host.start(3000);
        // This waits until the font folder's direct children number as many as the zip's files.
        host.waitFor(() -> new File(rawData, "font").list() != null && new File(rawData, "font").list().length == fonts.size());
        host.run(500);
        assertUnpacked(fonts, rawData);

        // The zip is marked with an old time. If the second start copied it again, the time would
        // change, so it must still read 1000.
        zip.setLastModified(1000);
        new AppHost(true).start(3000);
        // The sleep gives the second host's background work time to run before the check.
        Thread.sleep(500);
        host.run(500);
        assertEquals(1000, zip.lastModified());
    }

    @Test
    public void theZipIsUnpackedUnderItsTopFolderBesideItAfterClearingThatFolder() throws Exception {
        AppHost host = new AppHost(true);
        Map<String, byte[]> fonts = fontZip(host);
        File folder = new File(host.app.getCacheDir(), "any/where");
        // A stale file sits under the zip's top folder, where it must be gone afterwards.
        File stale = new File(folder, "font/old.ttf");
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), new byte[]{1});
        // One-element arrays let the anonymous listeners change values that the test reads.
        boolean[] complete = {false};
        DownloadTextFont task = new DownloadTextFont(new DownloadTextFont.DownloadCompletionInterface() {
            @Override
            public void onDownloadFontComplete() {
                complete[0] = true;
            }

            @Override
            public void onDownloadFontFailed() {
            }
        }, host.app);
        // The arguments are the asset name and the target zip path; unpacking goes into that
        // path's folder.
        task.execute("font.zip", new File(folder, "font.zip").getPath());
        host.waitFor(() -> complete[0]);
        assertUnpacked(fonts, folder);
        String[] names = new File(folder, "font").list();
        Arrays.sort(names);
        // Entry names lose their top folder, so "font/a.ttf" becomes "a.ttf". The folder must then
        // hold exactly these names, which excludes old.ttf.
        assertEquals(Arrays.toString(fonts.keySet().stream().map(n -> n.substring(n.indexOf('/') + 1)).toArray()),
                Arrays.toString(names));
        // Only the unpacked folder and the copied zip may remain beside each other.
        assertEquals("[font, font.zip]", Arrays.toString(Arrays.stream(folder.list()).sorted().toArray()));
    }

    @Test
    public void anUnpackingThatFailsIsReportedAsFailed() throws Exception {
        AppHost host = new AppHost(true);
        int[] failed = {0};
        DownloadTextFont.DownloadCompletionInterface listener = new DownloadTextFont.DownloadCompletionInterface() {
            @Override
            public void onDownloadFontComplete() {
            }

            @Override
            public void onDownloadFontFailed() {
                failed[0]++;
            }
        };
        // a file stands where the zip's top folder goes, so no entry can be written
        String[] folders = {"text", "quotes"};
        for (String name : folders) {
            File folder = new File(host.app.getCacheDir(), name);
            folder.mkdirs();
            Files.write(new File(folder, "font").toPath(), new byte[]{1});
        }
        // Both tasks share the listener, so the counter must reach 2 with one failure each.
        new DownloadTextFont(listener, host.app).execute("font.zip", new File(host.app.getCacheDir(), "text/font.zip").getPath());
        new DownloadQuotesImageData(listener, host.app).execute("font.zip", new File(host.app.getCacheDir(), "quotes/font.zip").getPath());
        host.waitFor(() -> failed[0] == 2);

        // the same for a zip that DownloadFont fetches
        File folder = new File(host.app.getCacheDir(), "fetched");
        folder.mkdirs();
        Files.write(new File(folder, "font").toPath(), new byte[]{1});
        // The server serves the asset's own bytes, so only the blocking file can make the
        // unpacking fail.
        try (Loopback web = new Loopback(); InputStream zip = host.app.getAssets().open("font.zip")) {
            web.serve("/font.zip", zip.readAllBytes());
            new DownloadFont(new CustomHorizontalProgresNoNum(host.app, null), new TextView(host.app), new DownloadFont.DownloadCompletionInterface() {
                @Override
                public void onDownloadFontComplete() {
                }

                @Override
                public void onDownloadFontFailed() {
                    failed[0]++;
                }
            }, host.app).execute(web.url("/font.zip"), new File(folder, "font.zip").getPath());
            // The server closes only after the third failure has been seen.
            host.waitFor(() -> failed[0] == 3);
        }
    }
}
