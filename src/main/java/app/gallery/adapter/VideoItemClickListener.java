/*
 * Handles a click on one video row. If the adapter is unlocked, the holder plays the item at its
 * position directly. Otherwise an interstitial is shown, and once it closes PlayActivity is
 * started with the item's path and id. If that launch fails, an error toast is shown and the error
 * is logged.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.ads.AdManager;
import app.ads.ToastHelper;
import app.download.VideoItem;
import uk.telsalor.hdvideodownloader.PlayActivity;
import uk.telsalor.hdvideodownloader.R;

public class VideoItemClickListener implements View.OnClickListener {
    /**
     * Holder, position and item are captured when the listener is created.
     */
    public final VideoAdapter.VideoViewHolder holder;
    public final int position;
    public final VideoItem item;

    public VideoItemClickListener(VideoAdapter.VideoViewHolder holder, int position, VideoItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.unlocked) {
            // Direct play
            holder.play(position);
        } else {
            // Show interstitial then play
            holder.adapter.adManager.showInterstitialThen(holder.adapter.context, new AdManager.Callback() {
                @Override
                public void onAdClosed() {
                    try {
                        // Extras: "videourl" carries the item's path and "name" carries its
                        // numeric id, not a title.
                        holder.adapter.context.startActivity(new Intent(holder.adapter.context, PlayActivity.class).putExtra("videourl", item.getPath()).putExtra("name", item.getId()));
                    } catch (Exception e) {
                        // Any launch failure, such as the activity not being startable, is
                        // reported as a toast and a log entry.
                        String msg = holder.adapter.context.getResources().getString(R.string.somth_video_wrong);
                        ToastHelper.showToast(holder.adapter.context, msg);
                        Log.e("Errorisnewis", e.getMessage());
                    }
                }
            });
        }
    }
}
