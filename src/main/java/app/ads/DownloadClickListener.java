/*
 * Click handler for the download dialog of a PinterestActivity. It goes through the interstitial
 * schedule and, once the ad is closed or skipped, queues the activity's videoUrl with the system
 * DownloadManager and writes fileName, downloadDir and filePath back onto the activity. If
 * building or enqueuing the request throws, one retry is made, and if that also throws, an error
 * toast is shown. The dialog is cancelled after the attempts whatever their outcome.
 */
package app.ads;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.Random;

import uk.telsalor.hdvideodownloader.PinterestActivity;
import uk.telsalor.hdvideodownloader.R;

public class DownloadClickListener implements View.OnClickListener {
    public final PinterestActivity activity;
    public final Dialog dialog;

    public DownloadClickListener(PinterestActivity activity
            , Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        activity.adManager.showInterstitialThen(activity, new AdManager.Callback() {
            @Override
            public void onAdClosed() {
                Log.i("Lieeen", activity.videoUrl);
                // A random int can be negative, giving a name such as "video -1234".
                activity.fileName = "video " + (new Random()).nextInt();
                // mkdirs creates the folder together with any missing parent folders.
                activity.downloadDir = Environment.getExternalStorageDirectory() + "/Snap_Video_Downloader/";
                if (!(new File(activity.downloadDir)).exists()) {
                    (new File(activity.downloadDir)).mkdirs();
                }

                // filePath is used only in the non-webview branch; webview downloads go to the
                // public Downloads directory instead.
                activity.filePath = activity.downloadDir + File.separator + activity.fileName + PinterestActivity.getFileExtension(activity.videoUrl);
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.videoUrl));
                    // For "webview" sources the saved name is fileName followed by webFileName, or
                    // by the URL's extension when webFileName is empty.
                    if (activity.source.equals("webview")) {
                        String name = activity.webFileName.isEmpty() ? PinterestActivity.getFileExtension(activity.videoUrl) : activity.webFileName;
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.fileName + name);
                    } else {
                        request.setDestinationUri(Uri.fromFile(new File(activity.filePath)));
                    }
                    request.allowScanningByMediaScanner();
                    request.setVisibleInDownloadsUi(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The title always uses the URL extension, even when webFileName determines
                    // the saved name.
                    request.setTitle(activity.fileName + PinterestActivity.getFileExtension(activity.videoUrl));
                    ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(
                            request);
                    ToastHelper.showToast(activity,
                            activity.getResources().getString(R.string.starting_download));
                } catch (Exception e) {
                    // Retry with a generated file name.
                    try {
                        // Only filePath gets the generated name; the webview branch and the title
                        // still use fileName, so the retry changes the destination only for
                        // non-webview sources.
                        activity.filePath = activity.downloadDir + File.separator + PinterestActivity.generateFileName() + PinterestActivity.getFileExtension(activity.videoUrl);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.videoUrl));
                        if (activity.source.equals("webview")) {
                            String name = activity.webFileName.isEmpty() ? PinterestActivity.getFileExtension(activity.videoUrl) : activity.webFileName;
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.fileName + name);
                        } else {
                            request.setDestinationUri(Uri.fromFile(new File(activity.filePath)));
                        }
                        request.allowScanningByMediaScanner();
                        request.setVisibleInDownloadsUi(true);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setTitle(activity.fileName + PinterestActivity.getFileExtension(activity.videoUrl));
                        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(
                                request);
                        ToastHelper.showToast(activity,
                                activity.getResources().getString(R.string.starting_download));
                    } catch (Exception e1) {
                        // The second failure is reported with a toast and not rethrown.
                        ToastHelper.showToast(activity,
                                activity.getResources().getString(R.string.somthing));
                    }
                }

                // Runs after success and after a handled failure alike, so the dialog closes once
                // the callback has finished.
                dialog.cancel();
            }
        });
    }
}
