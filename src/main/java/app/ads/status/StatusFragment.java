/*
 * Builds a bare RecyclerView when the view is created and scans the .Statuses folder under
 * external storage once. The sorted files are wrapped as StatusItem rows and handed to
 * StatusAdapter. Nothing refreshes the list later, so it shows the folder as it was at creation.
 */
package app.ads.status;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.StatusFileComparator;
import app.download.StatusItem;
import app.gallery.adapter.StatusAdapter;

/**
 * Lists WhatsApp's status files, newest first; hidden files such as .nomedia are left out.
 */
public final class StatusFragment extends Fragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // listFiles returns null when the folder is missing or unreadable. The filter drops hidden
        // entries before sorting.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles(file -> !file.isHidden());
        ArrayList<StatusItem> items = new ArrayList<>();
        // A null array leaves items empty. The adapter is still set and simply shows no rows.
        if (files != null) {
            Arrays.sort(files, StatusFileComparator.INSTANCE);
            for (File file : files) {
                StatusItem item = new StatusItem();
                // Both fields are filled, but StatusAdapter reads only the path, both to pick a
                // thumbnail and to copy the file.
                item.setUri(Uri.fromFile(file));
                item.setFilePath(file.getAbsolutePath());
                items.add(item);
            }
        }
        recyclerView.setAdapter(new StatusAdapter(requireActivity(), items));
        return recyclerView;
    }
}
