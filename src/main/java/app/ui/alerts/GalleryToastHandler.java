/*
 * Handler bound to the given looper; each message it handles, whatever its contents, shows the
 * R.string.somthing toast through ToastHelper with DownloadStarter's static context.
 */
package app.ui.alerts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.ToastHelper;

import uk.telsalor.hdvideodownloader.R;

public class GalleryToastHandler extends Handler {


    public GalleryToastHandler(DownloadStarter.GalleryListener galleryListener, Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showToast(DownloadStarter.context, DownloadStarter.context.getResources().getString(R.string.somthing));

    }
}
