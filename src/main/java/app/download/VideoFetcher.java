/*
 * Finds the direct video address behind a page and offers to save it. The constructor stores the
 * page URL and opens the waiting dialog. FetchTask then downloads the page with Jsoup off the main
 * thread and, back on the UI thread, pulls the JSON assigned to window.data from the page's HTML
 * and reads its video_url. On success it shows the save dialog and cancels the waiting dialog.
 * Because onPostExecute cancels the static dialog and writes the outer instance's videoUrl, the
 * constructor must run before the task is executed.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import uk.telsalor.hdvideodownloader.R;

import app.ads.ToastHelper;
import app.alerts.AlertHelper;

public class VideoFetcher {

    public static Dialog dialog;

    public Context context;
    public String pageUrl;
    /**
     * The lazy braces stop at the first "};" after the "window.data =" prefix, so the match ends
     * at the first closing brace that is directly followed by a semicolon.
     */
    public Pattern dataPattern = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});");
    private static Pattern videoUrlPattern = Pattern.compile("window\\._INIT_PROPS_\\s*=\\s*(\\{.+\\})");
    /**
     * Holds the result between parsing and the save dialog, and is reset to "" after a successful
     * save prompt.
     */
    public String videoUrl;

    public VideoFetcher(Context context, String url) {
        this.context = context;
        pageUrl = url;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.found_video);
        dialog.show();

    }
    public class FetchTask extends AsyncTask<String, Void, Document> {

        public Document response;

        /**
         * On any failure response stays null, and onPostExecute then fails inside its own try,
         * closes the waiting dialog and says so.
         */
        @Override
        public Document doInBackground(String... strings) {
            try {
                Connection connection = Jsoup.connect(strings[0]);
                response = connection.get();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");

            }
            return response;
        }

        @Override
        public void onPostExecute(Document response) {
            String json = "";
            try {
                Matcher dataMatcher = dataPattern.matcher(response.html());
                // Each match overwrites json, so only the last window.data block in the page is
                // used; the prefix is removed from the whole match, not from a capture group, and
                // every ';' is then stripped.
                while (dataMatcher.find())
                    json = dataMatcher.group().replaceFirst("window.data = ", "").replace(";", "");

                // With no match json is still "", so JSONObject throws and the outer catch closes
                // the dialog and shows the error toast; a null response fails the same way at
                // response.html().
                JSONObject jsonObject = new JSONObject(json);
                videoUrl =  jsonObject.getString("video_url");
                // Every "_4" in the address is removed, for example ".../v_4.mp4" becomes
                // ".../v.mp4".
                videoUrl = videoUrl.replace("_4","");
                Log.e("onPostExecutenew14251: ", videoUrl);
                if (!videoUrl.equals("")) {
                    try {
                        ToastHelper.showToast(context, videoUrl);
                        // The suggested file name is the name derived from the URL with
                        // "_likee_video" appended, saved as ".mp4".
                        AlertHelper.showSaveDialog(context, videoUrl, ToastHelper.getFileName(videoUrl) + "_likee_video", ".mp4");
                        // The waiting dialog closes only after the save dialog has been requested,
                        // so a failure in the two calls above leaves it open.
                        dialog.cancel();
                        videoUrl = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else Log.e("onPostExecuteEonWrong","Wrong url");
            } catch (Exception e) {
                e.printStackTrace();
                dialog.cancel();
                ToastHelper.showToast(context, context.getResources().getString(R.string.somthing));
            }
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

    }

}
