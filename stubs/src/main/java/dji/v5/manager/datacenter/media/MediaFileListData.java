// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.datacenter.media;

import java.util.List;

/** The media file list last pulled from the camera, newest first. */
public class MediaFileListData {
    private final List<MediaFile> data;

    public MediaFileListData(List<MediaFile> data) { this.data = data; }

    public List<MediaFile> getData() { return data; }
}
