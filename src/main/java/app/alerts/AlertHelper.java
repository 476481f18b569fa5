/*
 * Shows a confirmation dialog for one video address. Only the positive button hands a request to
 * the system DownloadManager; cancel just closes the dialog. The display name built first serves
 * as the dialog message, the destination file name and the notification title.
 */
package app.alerts;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.ads.ToastHelper;
import uk.telsalor.hdvideodownloader.R;

public class AlertHelper {
    /**
     * Asks before saving; Download enqueues the url into
     * Download/Mp4_Video_Downloader/All_Video_Downloader_&lt;fileName&gt;&lt;ext&gt;, where the
     * Gallery tab looks for it on every Android version.
     */
    public static void showSaveDialog(Context context, String url, String fileName, String ext) {
        // fileName is used as given and ext is appended to it: fileName "clip.mp4" with ".mp4"
        // gives All_Video_Downloader_clip.mp4.mp4.
        String name = "All_Video_Downloader_" + fileName + ext;
        new AlertDialog.Builder(context)
                .setTitle(R.string.save_video)
                .setMessage(name)
                .setPositiveButton(R.string.download, (dialog, which) -> {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Mp4_Video_Downloader/" + name);
                    request.setTitle(name);
                    // The notification stays while the download runs and remains after it
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                    // The toast comes after enqueue, so it shows only once the request has been
                    // handed to the service.
                    ToastHelper.showToast(context, context.getString(R.string.starting_download));
                })
                .setNegativeButton(R.string.cancel_option, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
