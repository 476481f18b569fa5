/*
 * Tests the two listing screens. Files are laid out under the emulated external storage before the
 * activity starts. Each test then finds the live fragment, forces its RecyclerView to lay out, and
 * reads or clicks its rows. The first test covers the video list on Main2Activity's second tab;
 * the second covers WhatsappActvity's status list, saving statuses and the saved tab. Both end by
 * checking that no guarded resource opened from a GalleryFragment class was left open.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.nio.file.Files;

import app.ads.StatusGalleryFragment;
import app.ads.status.StatusFragment;
import app.download.StatusItem;
import app.gallery.GalleryFragment;
import app.gallery.adapter.StatusAdapter;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Nothing is drawn in a test, so the list has no child views and
        // findViewHolderForAdapterPosition would return null. Measuring and laying out at
        // 1080x1920 binds the rows that fit on screen.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A video file that the player can't open: the lists leave it out. */
    private static void unplayable() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // A single byte is not a valid MP4, yet the name carries the All_Video_Downloader_ prefix.
        // Its absence from the lists therefore depends on the file being unreadable, not on its
        // name.
        Files.write(new File(downloads, "All_Video_Downloader_broken.mp4").toPath(), new byte[]{0});
    }

    /** Each cursor that the lists opened is closed again. */
    private static void cursorsClosed() {
        // Each error carries the stack of the place a guarded resource was opened, and any frame
        // in such a class fails the test. The suffix check matches StatusGalleryFragment as well
        // as GalleryFragment.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : open.getStackTrace()) {
                assertFalse(frame.toString(), frame.getClassName().endsWith("GalleryFragment"));
            }
        }
    }

    @Test
    public void downloadedVideosAreListedWithTheirDurationAndPlayOnTap() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The clip sits in a subfolder of Downloads and lasts 125_000 ms, which the row should
        // show as 02:05.
        File clip = Fixtures.mp4(new File(downloads, "Mp4_Video_Downloader/All_Video_Downloader_clip.mp4"), 125_000);
        // Three files that must stay out of the list: one without the prefix, a prefixed one
        // outside Downloads, and the unreadable one. Only the clip counts, hence a size of 1.
        Fixtures.mp4(new File(downloads, "other.mp4"), 1000);
        Fixtures.mp4(new File(Environment.getExternalStorageDirectory(), "Movies/All_Video_Downloader_x.mp4"), 1000);
        unplayable();
        Main2Activity main = Fixtures.startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        Fixtures.idle();

        GalleryFragment gallery = fragment(main, GalleryFragment.class);
        assertEquals(1, gallery.videoList.size());
        RecyclerView.ViewHolder row = row(gallery.recyclerView, 0);
        assertEquals("All_Video_Downloader_clip.mp4", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        // 125 s is 2 min 5 s, shown zero-padded as mm:ss.
        assertEquals("02:05", ((TextView) row.itemView.findViewById(R.id.duration)).getText().toString());
        row.itemView.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file's absolute path in the "videourl" extra.
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("videourl"));

        Fixtures.mp4(new File(downloads, "All_Video_Downloader_second.mp4"), 3000);
        // The count is asserted straight after the click with no idle, so the refresh must rescan
        // storage synchronously.
        gallery.getView().findViewById(R.id.RefrechList).performClick();
        assertEquals(2, gallery.videoList.size());
        cursorsClosed();
    }

    @Test
    public void statusesAreSavedAndListedNewestFirst() throws Exception {
        Fixtures.device();
        // The hidden .Statuses folder holds a .nomedia marker that must not be listed, plus two
        // images whose modification times decide their order.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, ".nomedia").createNewFile();
        Files.write(new File(statuses, "old.jpg").toPath(), new byte[]{1});
        Files.write(new File(statuses, "new.jpg").toPath(), new byte[]{2});
        // new.jpg gets the later time, so newest-first puts it at position 0.
        new File(statuses, "old.jpg").setLastModified(1_000_000);
        new File(statuses, "new.jpg").setLastModified(2_000_000);
        unplayable();
        WhatsappActvity whatsapp = Robolectric.buildActivity(WhatsappActvity.class).setup().get();
        Fixtures.idle();
        // The ad is expected to be in its placeholder once setup and one idle have run.
        assertTrue(((FrameLayout) whatsapp.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof AdView);
        TabLayout tabs = whatsapp.findViewById(R.id.tabs);
        assertEquals("Status", tabs.getTabAt(0).getText());
        assertEquals("Gallery", tabs.getTabAt(1).getText());

        RecyclerView list = fragment(whatsapp, StatusFragment.class).recyclerView;
        StatusAdapter adapter = (StatusAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.items.get(0).getFilePath().endsWith("new.jpg"));
        // Saving both rows copies them into Status_Saver, and the toast check only sees the last
        // save.
        for (int position = 0; position < 2; position++) {
            ((StatusAdapter.StatusViewHolder) row(list, position)).save.performClick();
        }
        assertEquals("Status saved", Fixtures.toast());
        File saved = new File(Environment.getExternalStorageDirectory(), "Status_Saver");
        // The copies get times opposite to the originals, so the saved tab's order must come from
        // the copies' own times, which puts old.jpg first.
        new File(saved, "new.jpg").setLastModified(1_000_000);
        new File(saved, "old.jpg").setLastModified(2_000_000);

        StatusGalleryFragment savedTab = fragment(whatsapp, StatusGalleryFragment.class);
        // The refresh rereads the folder after the times were changed. Only images were saved, so
        // the tab's video list stays empty.
        savedTab.getView().findViewById(R.id.refrechList2).performClick();
        StatusItem first = savedTab.statusAdapter.items.get(0);
        assertEquals(2, savedTab.statusAdapter.getItemCount());
        assertEquals(new File(saved, "old.jpg").getAbsolutePath(), first.getFilePath());
        assertEquals(0, savedTab.videoList.size());
        cursorsClosed();
    }
}
