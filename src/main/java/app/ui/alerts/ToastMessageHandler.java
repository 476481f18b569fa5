/*
 * Shows the R.string.somthing toast through ToastHelper for each message received, reading
 * resources from DownloadStarter.context on the looper passed to the constructor.
 */
package app.ui.alerts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.ToastHelper;

import uk.telsalor.hdvideodownloader.R;

public class ToastMessageHandler extends Handler {


    public ToastMessageHandler(ToastListener toastListener, Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showToast(DownloadStarter.context, DownloadStarter.context.getResources().getString(R.string.somthing));


    }
}
