/*
 * Any message delivered to this handler produces the same R.string.somthing toast via ToastHelper,
 * resolved from DownloadStarter.context, on whichever looper it is constructed with.
 */
package app.ui.alerts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.ToastHelper;

import uk.telsalor.hdvideodownloader.R;

public class RetryToastHandler extends Handler {


    public RetryToastHandler(DownloadStarter.DownloadListener downloadListener, Looper mainLooper) {
        super(mainLooper);

    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showToast(DownloadStarter.context, DownloadStarter.context.getResources().getString(R.string.somthing));
    }
}
