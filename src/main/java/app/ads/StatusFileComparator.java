/*
 * A stateless comparator shared as one INSTANCE, so callers need not create their own.
 */
package app.ads;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modification, newest first.
 */
public final class StatusFileComparator implements Comparator<File> {
    public static final StatusFileComparator INSTANCE = new StatusFileComparator();

    @Override
    public int compare(File first, File second) {
        // The arguments are swapped to sort newest first: for times 200 and 100, compare(file100,
        // file200) is Long.compare(200, 100) > 0, so the 200 file sorts first.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
