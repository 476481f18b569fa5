/*
 * Handles the two buttons of the storage permission dialog: index 0 asks again for the permission
 * named by Splash with its request code, and index 1 dismisses the dialog and closes the activity.
 */
package uk.telsalor.hdvideodownloader;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
	public final int index;
	public final Object host;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (index) {
			case 0:
				var splash = (Splash)host;
				ActivityCompat.requestPermissions(splash, new String[]{splash.storagePermission}, splash.requestCode);
				break;
			case 1:
				dialog.dismiss();
				((Splash)host).finish();
				break;
			default:
				// Any other index has no action; throwing null raises a NullPointerException.
				throw null;
		}
		
	}
	
	public PermissionDialogListener(int idx, Object hostObject) {
		index = idx;
		host = hostObject;
	}
}
