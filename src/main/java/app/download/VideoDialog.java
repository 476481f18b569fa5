/*
 * Shows a title-less dialog with the found_video layout as soon as an instance is built, and
 * offers a static helper that finds the position of a later match of a substring.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import uk.telsalor.hdvideodownloader.R;

public class VideoDialog {

    public Context context;
    /**
     * Static, so each new instance replaces the dialog every other caller sees.
     */
    public static Dialog dialog;

    public String url;
    public String label;


    public VideoDialog(Context context, String url) {
        this.context = context;
        this.url = url;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.found_video);
        dialog.show();
    }
    // Index of the (occurrence + 1)-th match of toFind in str, or -1 if there is none
    public static int indexOfOccurrence(String str, String toFind, int occurrence)
    {
        int index = str.indexOf(toFind);
        while (occurrence > 0 && index != -1)
        {
            // Searching from index + 1 lets matches overlap: indexOfOccurrence("aaaa", "aa", 1)
            // returns 1, not 2.
            index = str.indexOf(toFind, index + 1);
            occurrence--;
        }
        return index;
    }
}
