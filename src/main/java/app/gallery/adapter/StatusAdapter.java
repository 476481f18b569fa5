/*
 * Binds the StatusItem rows that StatusFragment builds. Each bind loads a bitmap synchronously on
 * the calling thread, choosing video or image decoding by extension, and wires the row's Save
 * button to copy that file. The copy goes into a fixed Status_Saver folder at the top of external
 * storage and keeps the source file name.
 */
package app.gallery.adapter;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import app.ads.ToastHelper;
import app.download.StatusItem;
import uk.telsalor.hdvideodownloader.R;

/**
 * Rows of status files: the picture (the image itself, or a video's frame) and a Save button that
 * copies the file into /Status_Saver/ on external storage.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    public FragmentActivity activity;
    public ArrayList<StatusItem> items;

    public StatusAdapter(FragmentActivity activity, ArrayList<StatusItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(activity).inflate(R.layout.status_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        StatusItem item = items.get(position);
        // Only a lowercase ".mp4" suffix counts as video. Every other file, e.g. ".jpg", is
        // decoded as an image, and a file that cannot be decoded gives a null bitmap.
        if (item.getFilePath().endsWith(".mp4")) {
            holder.picture.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND));
        } else {
            holder.picture.setImageBitmap(BitmapFactory.decodeFile(item.getFilePath()));
        }
        // The listener captures this row's item, so a recycled holder gets a new listener for its
        // new item.
        holder.save.setOnClickListener(view -> save(item));
    }

    /**
     * A file that is already in the folder stays as it is.
     */
    public void save(StatusItem item) {
        File source = new File(item.getFilePath());
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status_Saver/");
        // The target keeps the source's name, so sources with the same name map to one target.
        File target = new File(folder, source.getName());
        try {
            folder.mkdirs();
            // Files.copy without options throws if the target exists, so this check leaves an
            // existing file untouched and lets the toast still show.
            if (!target.exists()) {
                Files.copy(source.toPath(), target.toPath());
            }
            // Shown both for a fresh copy and for a file already present; an IOException from
            // mkdirs or the copy skips it.
            ToastHelper.showToast(activity, activity.getString(R.string.savedstt));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two row views, looked up once per inflated row rather than on every bind.
     */
    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public final ImageView picture;
        public final Button save;

        public StatusViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
            save = itemView.findViewById(R.id.save);
        }
    }
}
