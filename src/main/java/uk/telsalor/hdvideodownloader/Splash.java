/*
 * Splash screen that asks for write access to external storage when it is missing and, after three
 * seconds, posts a SplashRunnable built with this activity. On Android 6.0 and newer, a rationale
 * dialog whose buttons go to PermissionDialogListener comes before the request if the user already
 * declined; otherwise the request is made directly.
 */
package uk.telsalor.hdvideodownloader;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SplashRunnable;

public final class Splash extends AppCompatActivity {
  public final String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
  public final int requestCode = 1001;
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    requestStoragePermission();
    // The delay starts without waiting for the user to answer the permission request or dialog.
    new Handler().postDelayed(new SplashRunnable(this), 3000);
    
  }
  
  /**
   * Returns true only when a dialog or system request was started; returns false when the platform
   * predates runtime permissions, access is already granted, or an exception is caught.
   */
  public final boolean requestStoragePermission() {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return false;
      }
      var hasWritePermission = ContextCompat.checkSelfPermission(this, this.storagePermission);
      if (hasWritePermission == PackageManager.PERMISSION_GRANTED) {
        return false;
      }
      // True after an earlier denial in which the user did not choose to stop being asked.
      if(ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermission)) {
        var format = getString(R.string.format_request_permision);
        Object[] formatArgs = new Object[]{this.getString(R.string.app_name)};
        // The format string takes the app name as its single argument.
        var storagePermissionMessage = String.format(format, formatArgs);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_title));
        builder.setMessage(storagePermissionMessage)
            .setNeutralButton(getString(R.string.grant_option),new PermissionDialogListener(0,this))
            .setNegativeButton(getString(R.string.cancel_option), new PermissionDialogListener(1,this));
        builder.show();
      }else {
        ActivityCompat.requestPermissions(this, new String[]{this.storagePermission}, this.requestCode);
      }
      return true;
    }catch (Exception e){
      e.printStackTrace();
      return false;
    }
  }
  public static final int defaultRequestFlag;
  
  static {
    defaultRequestFlag = 0;
  }
}
