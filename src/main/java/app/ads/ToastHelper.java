/*
 * Static helpers: showToast shows a short toast with a custom info-styled layout, and getFileName
 * takes the last path segment of a URL.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URL;

import uk.telsalor.hdvideodownloader.R;

public final class ToastHelper {
    public static void showToast(Context context, String message) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Inflated without a parent, so the layout becomes the toast's own view.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.fancytoast_layout, null, false);
        TextView toastText = toastLayout.findViewById(R.id.toast_text);
        LinearLayout linearLayout = toastLayout.findViewById(R.id.toast_type);
        ImageView imageView2 = toastLayout.findViewById(R.id.toast_icon);
        ImageView imageView3 = toastLayout.findViewById(R.id.imageView4);
        toastText.setText(message);
        // imageView4 is hidden, and the info background and icon are set, so each toast shown here
        // has the same look.
        imageView3.setVisibility(View.GONE);
        linearLayout.setBackgroundResource(R.drawable.info_shape);
        imageView2.setImageResource(R.drawable.ic_info_outline_black_24dp);
        toast.setView(toastLayout);
        toast.show();
    }


    public static String  getFileName (String  url) {

    try {


        return "" + new File((new URL(url)).getPath()).getName();
    } catch (Exception e) {
        e.printStackTrace();
        // A malformed URL falls back to the current time in milliseconds as the name.
        return  String.valueOf(System.currentTimeMillis());
    }


    }
}
