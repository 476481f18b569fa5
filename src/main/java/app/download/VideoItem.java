/*
 * A mutable record for one gallery row, which VideoAdapter reads through its public fields. The id
 * accessors read and write position. The thumbnail field holds a video path that VideoAdapter
 * passes to the thumbnailer.
 */
package app.download;

/**
 * One video of the gallery; position is its index in the list.
 */
public class VideoItem {
    public String videoPath;
    public String thumbnail;
    /**
     * Milliseconds, as VideoAdapter formats it.
     */
    public int duration;
    public int position;
    public String title;

    public String getPath() {
        return videoPath;
    }

    public void setPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setThumbnailPath(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getId() {
        return position;
    }

    public void setId(int position) {
        this.position = position;
    }
}
