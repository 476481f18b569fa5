/*
 * Interstitial callback that, once the ad is closed or skipped, copies the clipboard's first item
 * as text into the etURL field of the paste screen.
 */
package app.ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.widget.EditText;

import uk.telsalor.hdvideodownloader.PastUrl.PasteAction;
import uk.telsalor.hdvideodownloader.R;

public final class PasteUrlCallback implements AdManager.Callback {
    public final PasteAction pastUrlHolder;
    public final ClipboardManager clipboard;

    public PasteUrlCallback(PasteAction pastUrlHolder, ClipboardManager clipboard) {
        this.pastUrlHolder = pastUrlHolder;
        this.clipboard = clipboard;
    }

    @Override
    public final void onAdClosed() {
        CharSequence text;
        ClipData clip;
        ClipData.Item item;

        clip = this.clipboard.getPrimaryClip();
        // A missing clip, or an item without text, gives null and then an empty string, so the
        // field is cleared and not left unchanged.
        item = clip != null ? clip.getItemAt(0) : null;
        text = item != null ? item.getText() : null;

        String pasteData = text != null ? text.toString() : "";
        EditText urlField = (EditText) pastUrlHolder.outer.getCachedView(R.id.etURL);
        urlField.setText(Editable.Factory.getInstance().newEditable(pasteData));
    }
}
