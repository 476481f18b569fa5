package app.ui.alerts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import c.a.b.p;
import c.a.b.t;

import app.ads.ToastHelper;

import uk.telsalor.hdvideodownloader.R;

public final class VolleyErrorListener implements p.a_2 {


    @Override
    public void a(t error) {
        System.out.println(c.a.a.a.a_2.k("i ah error ").append(error.getMessage()).toString());
        // After a cancel, neither the dialog is dismissed nor a toast shown.
        if (!DownloadStarter.cancelled) {
            DownloadStarter.progressDialog.dismiss();
            // Bound to the main looper so the toast always runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message inputMessage) {
                    ToastHelper.showToast(DownloadStarter.context, DownloadStarter.context.getResources().getString(R.string.somthing));
                }
            };
            handler.sendEmptyMessage(0);
        }
    }
}
