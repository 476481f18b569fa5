/*
 * Shows one row per VideoItem, and a tap starts PlayActivity with the item's path as the
 * "videourl" extra. The constructor creates an AdManager and starts loading its interstitial at
 * once, so the ad is being fetched before any row is tapped. Taps go through
 * VideoItemClickListener, which receives the holder, the position and the item.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.download.VideoItem;
import uk.telsalor.hdvideodownloader.PlayActivity;
import uk.telsalor.hdvideodownloader.R;

/**
 * Rows of downloaded videos: thumbnail, title and duration. A tap plays the video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public Context context;
    public ArrayList<VideoItem> videos;
    public AdManager adManager;
    /**
     * When true a tap plays at once, without the interstitial flow.
     */
    public boolean unlocked = false;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        adManager = new AdManager(context);
        // Loading starts here, once per adapter, not once per tap.
        adManager.loadInterstitial(context);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem item = videos.get(position);
        // The thumbnail is generated from the thumbnail field's path on every bind, on the calling
        // thread.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.thumbnail, MediaStore.Video.Thumbnails.MINI_KIND));
        // A null title falls back to the file name: /sdcard/a/clip.mp4 shows clip.mp4.
        holder.title.setText(item.title != null ? item.title : new File(item.videoPath).getName());
        // duration is in milliseconds: 125000 gives 2 minutes and 125 % 60 = 5 seconds, shown as
        // 02:05. Minutes are not wrapped into hours, so 3725000 shows 62:05.
        holder.duration.setText(String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(item.duration), TimeUnit.MILLISECONDS.toSeconds(item.duration) % 60));
        holder.itemView.setOnClickListener(new VideoItemClickListener(holder, position, item));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the holder a way to reach the outer adapter.
         */
        public final VideoAdapter adapter = VideoAdapter.this;
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            duration = itemView.findViewById(R.id.duration);
        }

        /**
         * Reads videos at call time, so position must still be valid in the current list.
         */
        public void play(int position) {
            context.startActivity(new Intent(context, PlayActivity.class).putExtra("videourl", videos.get(position).getPath()));
        }
    }
}
