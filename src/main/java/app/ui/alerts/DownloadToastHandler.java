/*
 * Main-looper Handler that, for every message whatever its contents, shows a toast of
 * R.string.somthing using the Context that DownloadStarter keeps in a static field.
 */
package app.ui.alerts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.ToastHelper;

import uk.telsalor.hdvideodownloader.R;

public class DownloadToastHandler extends Handler {


    public DownloadToastHandler(DownloadStarter.DownloadListener downloadListener, Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showToast(DownloadStarter.context, DownloadStarter.context.getResources().getString(R.string.somthing));

    }
}
