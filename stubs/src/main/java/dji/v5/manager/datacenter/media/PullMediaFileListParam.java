// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.datacenter.media;

/** What to pull: count files (all when 0 or less), newest first, starting at mediaFileIndex (the newest when negative). */
public class PullMediaFileListParam {
    private final int count;
    private final int mediaFileIndex;
    private final MediaFileFilter filter;

    public PullMediaFileListParam(Builder builder) {
        this.count = builder.count;
        this.mediaFileIndex = builder.mediaFileIndex;
        this.filter = builder.filter;
    }

    public int getCount() { return count; }

    public int getMediaFileIndex() { return mediaFileIndex; }

    @Override
    public String toString() {
        return "PullMediaFileListParam{count=" + count + ", mediaFileIndex=" + mediaFileIndex + ", filter=" + filter + "}";
    }

    public static class Builder {
        private int count = -1;
        private int mediaFileIndex = -1;
        private MediaFileFilter filter = MediaFileFilter.ALL;

        public Builder count(int count) { this.count = count; return this; }

        public Builder mediaFileIndex(int mediaFileIndex) { this.mediaFileIndex = mediaFileIndex; return this; }

        public Builder filter(MediaFileFilter filter) { this.filter = filter; return this; }
    }
}
