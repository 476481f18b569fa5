package app.ads;

import android.app.Dialog;
import android.view.View;

import uk.telsalor.hdvideodownloader.PinterestActivity;

/**
 * Cancels the dialog without going through the interstitial.
 */
public class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Only the dialog is kept.
     */
    public CancelClickListener(PinterestActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();

    }
}
