/*
 * Shows the files saved in a Status_Saver folder on external storage as a single-column list, and
 * builds a separate list of video items from MediaStore rows. When the view is created it starts
 * loading an interstitial, builds the video list, wires the refresh button and then loads the
 * status files. On Android 10 (Q) and later the video list holds rows under the public Downloads
 * directory whose path contains "All_Video_Downloader_"; earlier versions take every playable row
 * whose path contains "Mp4_Video_Downloader". The video list is rebuilt each time the page becomes
 * visible. Every load replaces the list and its adapter rather than updating the old ones.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.gallery.adapter.StatusAdapter;
import app.gallery.adapter.VideoAdapter;
import app.download.StatusItem;
import app.download.VideoItem;
import uk.telsalor.hdvideodownloader.R;

public final class StatusGalleryFragment extends Fragment {

    public AdManager adsManager;
    public RecyclerView recyclerView;
    public VideoAdapter videoAdapter;
    public StatusAdapter statusAdapter;
    /**
     * Holds the last successful folder listing; a failed listing leaves the previous array in
     * place.
     */
    public File[] statusFiles;
    /**
     * Replaced with a new list on every video load, so earlier references keep the old contents.
     */
    public ArrayList<VideoItem> videoList;

    /**
     * Starting with an empty list means videoList is non-null before the first load runs.
     */
    public StatusGalleryFragment() {
        this.videoList = new ArrayList<VideoItem>();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume", "12412535");
    }

    /**
     * When a pager flags this page as visible, the video list is rebuilt so newly added files
     * appear; requireNonNull throws if the fragment has no context at that moment.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Reload the video list whenever the page becomes visible
        if (menuVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                loadDownloadedVideos(Objects.requireNonNull(getContext()), requireActivity());
            } else {
                loadAppVideos(Objects.requireNonNull(getContext()), requireActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fargmentwatsappgallery, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        new GridLayoutManager(Objects.requireNonNull(getContext()), 3);
        adsManager = new AdManager(view.getContext());

        // Loading the interstitial here gives the refresh button's showInterstitial call an ad
        // that may already be ready.
        adsManager.loadInterstitial(view.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadDownloadedVideos(Objects.requireNonNull(getContext()), requireActivity());
        } else {
            loadAppVideos(Objects.requireNonNull(getContext()), requireActivity());
        }
        ((FloatingActionButton) view.findViewById(R.id.refrechList2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsManager.showInterstitial(view.getContext());
                // Half-turn about the button's own centre (pivot 0.5, 0.5 relative to self),
                // played over 500 ms as feedback for the refresh.
                RotateAnimation ra =
                        new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(500);
                view.findViewById(R.id.refrechList2).startAnimation(ra);
                loadStatusFiles();
            }
        });
        // The first status load runs after the refresh listener is attached, so both paths share
        // the same loader.
        loadStatusFiles();
        return view;
    }

    /**
     * Queries every external video row whose DATA path contains the marker text, newest DATE_TAKEN
     * first, and turns each row that MediaPlayer can open into a VideoItem.
     */
    public final void loadAppVideos(Context cn, FragmentActivity activity) {
        videoList = new ArrayList<VideoItem>();
        Uri allVideosuri =
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // LIKE with the argument wrapped in % matches the text anywhere in the stored file path.
        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionArgs = new String[]{"%Mp4_Video_Downloader%"};
        String[] projection = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION,
        };
        Cursor cursor = cn.getContentResolver().query(allVideosuri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        // This index points at the same DATA column as column_index_data, so each item's thumbnail
        // path is its video path.
        int thumbnail = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int duration_new = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        // Counts only items actually added, so ids stay contiguous: if rows A, B and C are read
        // and B fails to open, A gets id 0 and C gets id 1.
        int position = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            Log.e("column_id", cursor.getString(id));
            Log.e("thum", cursor.getString(thumbnail));
            Log.e("duration", "" + cursor.getString(duration_new));

            // MediaPlayer.create returns a prepared player, or null if the file cannot be opened.
            // The duration (in milliseconds) is read from the player rather than the DURATION
            // column, and the player is released at once so no decoder stays held.
            MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(
                    absolutePathOfImage));
            // files that cannot be opened are left out of the list
            if (mp == null) continue;
            final int duration = mp.getDuration();
            mp.release();
            VideoItem item;
            // Both branches build the same item, so every row that opens is added.
            if (absolutePathOfImage.contains("All_Video_Downloader_")) {
                item = new VideoItem();
                item.setPath(absolutePathOfImage);
                item.setThumbnailPath(cursor.getString(thumbnail));
                item.setDuration(duration);
                item.setId(position);
            } else {
                item = new VideoItem();
                item.setPath(absolutePathOfImage);
                item.setThumbnailPath(cursor.getString(thumbnail));
                item.setDuration(duration);
                item.setId(position);
            }
            videoList.add(item);
            position++;
        }
        cursor.close();

        // A fresh adapter is bound to the newly built list on every call.
        videoAdapter = new VideoAdapter(cn, videoList);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Same cursor walk as loadAppVideos, but rows are limited to paths under the public Downloads
     * directory and then kept only if their path contains "All_Video_Downloader_".
     */
    public final void loadDownloadedVideos(Context cn, FragmentActivity activity) {
        videoList = new ArrayList<VideoItem>();
        Uri allVideosuri =
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.DATA + " like?";
        // The File is turned into its path string, so the pattern is that path wrapped in %,
        // matching files at any depth below Downloads.
        String[] selectionArgs = new String[]{"%" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "%"};
        String[] projection = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION,
        };
        Cursor cursor = cn.getContentResolver().query(allVideosuri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int thumbnail = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int duration_new = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int position = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            Log.e("column_id", cursor.getString(id));
            Log.e("thum", cursor.getString(thumbnail));

            MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(
                    absolutePathOfImage));
            if (mp == null) continue;
            final int duration = mp.getDuration();
            mp.release();

            Log.e("duration", "" + cursor.getString(duration_new));
            Log.e("durationnew", String.valueOf(duration));

            long timeInMillisec = duration;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillisec);
            long second = TimeUnit.MILLISECONDS.toSeconds(timeInMillisec);

            // Playable rows without the marker in their path are skipped here, and position
            // advances only for kept rows.
            if (absolutePathOfImage.contains("All_Video_Downloader_")) {
                VideoItem item = new VideoItem();
                item.setPath(absolutePathOfImage);
                item.setThumbnailPath(cursor.getString(thumbnail));
                item.setDuration(duration);
                item.setId(position);
                videoList.add(item);
                position++;
            }
        }
        cursor.close();
        videoAdapter = new VideoAdapter(cn, videoList);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Lists the Status_Saver folder, sorts it and shows one StatusItem per file through a new
     * StatusAdapter, resetting the RecyclerView's layout each time.
     */
    public final void loadStatusFiles() {
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        if (recyclerView != null) {
            // A new single-column LinearLayoutManager replaces whatever manager the view had
            // before.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        final FragmentActivity activity = getActivity();
        final ArrayList<StatusItem> statusItemArrayList = new ArrayList<>();
        int i = 0;
        final File targetDirector = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status_Saver/");
        Log.e("mygsdhdfsdhsjf", "" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status_Saver/");
        // listFiles returns null when the folder is missing or unreadable; in that case
        // statusFiles keeps its earlier listing.
        if (targetDirector.listFiles() != null) {
            statusFiles = targetDirector.listFiles();
        }
        try {
            if (statusFiles != null) {
                Arrays.sort(statusFiles, StatusFileComparator.INSTANCE);
            }
            // If no listing has ever succeeded, statusFiles is null and iterating it throws. The
            // catch below logs that, and an empty adapter is shown.
            for (File file : statusFiles) {
                StatusItem item = new StatusItem();
                getString(R.string.savedstt);
                int next = i + 1;
                file.getName();
                item.setUri(Uri.fromFile(file));
                // i advances once per iteration, so statusFiles[i] is the same file as file.
                item.setFilePath(statusFiles[i].getAbsolutePath());
                statusItemArrayList.add(item);
                i = next;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built even when the list is empty, so the view always shows the current result,
        // including an empty one.
        statusAdapter = new StatusAdapter(activity, statusItemArrayList);
        if (recyclerView != null) {
            recyclerView.setAdapter(statusAdapter);
        }
        statusAdapter.notifyDataSetChanged();
    }
}
