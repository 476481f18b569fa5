/*
 * Lists downloaded videos in a single-column RecyclerView and reloads them on demand. onCreateView
 * creates the ad manager, the recycler view and its layout manager, then calls one of two loaders
 * depending on whether the device runs API 29 or later; the refresh button shows an interstitial,
 * spins, and calls the same loader again. Each loader queries MediaStore for videos whose file
 * path matches a LIKE pattern, newest first by date taken, opens each file with MediaPlayer to
 * read its duration, builds a fresh VideoItem list and swaps in a new VideoAdapter. Both loaders
 * write to recyclerView, so it must be assigned before either runs, as onCreateView does.
 */
package app.gallery;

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

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.gallery.adapter.VideoAdapter;
import app.download.VideoItem;
import uk.telsalor.hdvideodownloader.R;

public final class GalleryFragment extends Fragment {
    /**
     * Each load assigns a new list instead of clearing this one, so the list held by the previous
     * adapter is never changed under it.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();

    /**
     * Rebuilt by every load; nothing reuses an earlier instance.
     */
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public AdManager adsManager;
    public RecyclerView.LayoutManager layoutManager;
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume","12412535");

    }

    /**
     * Pre-API 29 loader: it keeps every row whose path contains the downloader folder name and
     * that MediaPlayer can open, and sets title from the TITLE column.
     */
    public final void loadVideos(Context context, FragmentActivity activity) {
        videoList = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        int column_id;
        int column_video;
        int column_duration;
        int column_title;

        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The % on both sides matches the folder name anywhere in the path, for example
        // "/storage/emulated/0/Mp4_Video_Downloader/a.mp4"; each '_' is also a LIKE
        // single-character wildcard.
        String folder =  "%Mp4_Video_Downloader%"; //This MP4 Folder Directory Name
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.TITLE};
        // The pattern is passed as a bound argument for the ?, not spliced into the SQL.
        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionArgs =  {folder};
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        // Thumbnails.DATA names the same "_data" column as MediaColumns.DATA, so thumbnail ends up
        // holding the video's file path.
        column_video = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
        column_duration = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
        column_title = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
        // Incremented only after an item is added, so positions run 0..n-1 in list order even when
        // rows are skipped.
        int i = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            Log.e("column_id", cursor.getString(column_id));
            Log.e("thum", cursor.getString(column_video));
            Log.e("duration", "" + cursor.getString(column_duration));
            Log.e("Title", cursor.getString(column_title));
            try {
                // The file is opened through a FileProvider URI with authority
                // "<package>.provider"; if the path is outside the provider's roots, or create
                // returns null and getDuration then throws, the catch below skips the row without
                // advancing i.
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, FileProvider.getUriForFile(requireContext(), requireContext().getApplicationContext().getPackageName() + ".provider", new File(absolutePathOfImage)));
                // The duration is taken from the player in milliseconds; the MediaStore DURATION
                // column is only logged.
                int duration = mediaPlayer.getDuration();
                mediaPlayer.release();
                VideoItem videoItem;

                // Both branches fill the same fields, so every row that opens is added regardless
                // of the contains result.
                if (absolutePathOfImage.contains("All_Video_Downloader_")) {
                    videoItem = new VideoItem();
                    videoItem.videoPath = absolutePathOfImage;
                    videoItem.thumbnail = cursor.getString(column_video);
                    videoItem.duration = duration;
                    videoItem.position = i;
                    videoItem.title = cursor.getString(column_title);

                } else {
                    videoItem = new VideoItem();
                    videoItem.videoPath = absolutePathOfImage;
                    videoItem.thumbnail = cursor.getString(column_video);
                    videoItem.duration = duration;
                    videoItem.title = cursor.getString(column_title);
                    videoItem.position = i;


                }
                videoList.add(videoItem);
                i++;
            } catch (Exception ignored) {
                // files that cannot be opened are left out of the list
            }



        }
        // Closed only after the loop; an exception outside the try would leave it open.
        cursor.close();
        this.adapter = new VideoAdapter(context, videoList);
        RecyclerView recyclerView = this.recyclerView;
        // Clearing the adapter first makes the RecyclerView drop all views bound to the previous
        // list before the new adapter is attached.
        recyclerView.setAdapter(null);
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setAdapter(this.adapter);
        RecyclerView.Adapter baseAdapter = this.adapter;
        baseAdapter.notifyDataSetChanged();
    }


    /**
     * This is the API 29+ variant. It matches any path under the public Downloads directory and
     * keeps only rows whose path contains "All_Video_Downloader_".
     */
    public final void loadDownloadedVideos(Context context, FragmentActivity activity) {
        Uri uri;
        Cursor cursor;
        videoList = new ArrayList<>();
        int column_index_data, column_index_folder_name;
        int column_id;
        int column_video;
        int column_duration;



        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Built from the public Downloads path, for example "%/storage/emulated/0/Download%", so
        // it matches files in that directory, its subfolders and any path containing it.
        String folder =  "%"+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"%";
        // TITLE is not projected here, so items from this loader never get a title.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionArgs =  {folder};
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        column_video = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
        column_duration = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
        int i = 0;

        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_folder_name));
            Log.e("column_id", cursor.getString(column_id));
            Log.e("thum", cursor.getString(column_video));

            // The plain file path is parsed as a Uri with no scheme, unlike the FileProvider URI
            // used by loadVideos.
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.parse(absolutePathOfImage));
            // files that cannot be opened are left out of the list
            if (mediaPlayer == null) continue;
            // Read from the player in milliseconds after the null check; DURATION from the cursor
            // is logged only for comparison.
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            Log.e("duration", "" + cursor.getString(column_duration));
            Log.e("durationnew", String.valueOf(duration));
            TimeUnit.MILLISECONDS.toMinutes(duration);
            TimeUnit.MILLISECONDS.toSeconds(duration);
            // Only paths containing "All_Video_Downloader_" are kept, and i advances only for kept
            // rows: rows A (kept), B (dropped), C (kept) get positions 0 and 1.
            if (absolutePathOfImage.contains("All_Video_Downloader_")) {
                VideoItem videoItem = new VideoItem();
                videoItem.videoPath = absolutePathOfImage;
                videoItem.thumbnail = cursor.getString(column_video);
                videoItem.duration = duration;
                videoItem.position = i;


                videoList.add(videoItem);
                i++;
            }
        }
        cursor.close();
        this.adapter = new VideoAdapter(context, this.videoList);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(null);
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setAdapter(this.adapter);
        RecyclerView.Adapter baseAdapter = this.adapter;
        baseAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // The interstitial is loaded here so the refresh button has one ready to show.
        adsManager = new AdManager(view.getContext());
        AdManager adManager = adsManager;
        adManager.loadInterstitial(view.getContext());
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single-column list.
        this.layoutManager = new GridLayoutManager(requireContext(), 1);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(this.layoutManager);
        FloatingActionButton refresh = view.findViewById(R.id.RefrechList);


        // API 29 (Q) and later use the Downloads-based loader; older devices use the folder-name
        // loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Context requireContext = requireContext();
            FragmentActivity requireActivity = requireActivity();
            loadDownloadedVideos(requireContext, requireActivity);
        } else {
            Context requireContext2 = requireContext();
            FragmentActivity requireActivity2 = requireActivity();
            loadVideos(requireContext2, requireActivity2);
        }
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Half a turn around the button's centre, played over 500 ms.
                RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(500);

                AdManager adManager = GalleryFragment.this.adsManager;
                adManager.showInterstitial(view.getContext());
                // The view passed to onClick is the button itself, and findViewById returns a view
                // when its own id matches, so this finds the same button.
                FloatingActionButton refresh = view.findViewById(R.id.RefrechList);
                refresh.startAnimation(rotate);
                GalleryFragment galleryFragment = GalleryFragment.this;
                // Same version check as onCreateView, so a refresh always reruns the loader that
                // built the current list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    Context requireContext = galleryFragment.requireContext();
                    FragmentActivity requireActivity = galleryFragment.requireActivity();
                    galleryFragment.loadDownloadedVideos(requireContext, requireActivity);

                } else {
                    Context requireContext = galleryFragment.requireContext();
                    FragmentActivity requireActivity = galleryFragment.requireActivity();
                    galleryFragment.loadVideos(requireContext, requireActivity);
                }
            }
        });
        return view;
    }
}
