/*
 * Volley error callback that prints the error message to standard output and, unless
 * DownloadStarter.cancelled is set, dismisses DownloadStarter's progress dialog and shows the
 * R.string.somthing toast.
 */
package app.ui.alerts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.ToastHelper;

import uk.telsalor.hdvideodownloader.R;

public final class VolleyErrorListener implements Response.ErrorListener {


    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println(new StringBuilder("i ah error ").append(error.getMessage()).toString());
        if (!DownloadStarter.cancelled) {
            DownloadStarter.progressDialog.dismiss();
            // The toast goes through a main-looper Handler, so it is shown on the UI thread
            // whichever thread runs this callback.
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
