// Stand-ins for the device parts that Robolectric lacks: the media scanner with MediaStore's
// provider, and the media decoder's duration. For the start and the tests; not compiled into the app.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class DeviceStandIns {
    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".m4v", ".3gp", ".webm", ".mkv");

    /** Registers MediaStore's provider under "media" and the decoder's durations with ShadowMediaPlayer. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            String source = ReflectionHelpers.getField(dataSource, "dataSource");
            Long duration = durationMs(new File(Uri.parse(source).getPath()));
            return duration == null ? null : new ShadowMediaPlayer.MediaInfo(duration.intValue(), 0);
        });
    }

    /** The duration in the MP4 header (moov/mvhd) in milliseconds, or null where the file has none. */
    public static Long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long position = 0;
            while (position + 8 <= end) {
                in.seek(position);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = readType(in);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - position;
                }
                if (type.equals("moov")) {
                    // Walk into the movie box: its children follow its header.
                    end = position + size;
                    position += header;
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? null : duration * 1000 / timescale;
                }
                if (size < header) {
                    return null;
                }
                position += size;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.US_ASCII);
    }

    /**
     * MediaStore's video table: each query first scans external storage for video files, as the
     * media scanner would, then answers with the given projection, selection, arguments and order.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase database;

        @Override
        public boolean onCreate() {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, _data TEXT, duration INTEGER, title TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query drops the earlier rows and rescans, so _id values keep growing from
            // query to query, unlike MediaStore's stable ids.
            database.delete("video", null, null);
            File storage = Environment.getExternalStorageDirectory();
            scan(storage);
            // Robolectric keeps the public folders (Download, Movies...) apart from the external
            // storage directory; a device has them inside it.
            File publicFolders = Environment.getExternalStoragePublicDirectory("");
            if (!publicFolders.getAbsolutePath().startsWith(storage.getAbsolutePath())) {
                scan(publicFolders);
            }
            // The uri is ignored, so every uri is answered from this video table.
            return database.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        }

        private void scan(File folder) {
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (file.isDirectory()) {
                    scan(file);
                } else if (dot > 0 && VIDEO_EXTENSIONS.contains(name.substring(dot).toLowerCase())) {
                    ContentValues row = new ContentValues();
                    row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
                    row.put("bucket_display_name", folder.getName());
                    row.put("_data", file.getAbsolutePath());
                    // Only MP4-family files carry a moov box, so .webm and .mkv rows get a null
                    // duration here, where a device's scanner reports one.
                    row.put("duration", durationMs(file));
                    row.put("title", name.substring(0, dot));
                    row.put("datetaken", file.lastModified());
                    database.insert("video", null, row);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/video";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException("the media scanner fills this table");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is removed and 0 is reported, whereas MediaStore deletes the matching rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
