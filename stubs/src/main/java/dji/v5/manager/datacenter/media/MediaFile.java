// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.datacenter.media;

import dji.sdk.keyvalue.value.common.DateTime;

/** A file on the camera's storage. */
public class MediaFile {
    private final int fileIndex;
    private final String fileName;
    private final DateTime date;

    public MediaFile(int fileIndex, String fileName, DateTime date) {
        this.fileIndex = fileIndex;
        this.fileName = fileName;
        this.date = date;
    }

    public int getFileIndex() { return fileIndex; }

    public String getFileName() { return fileName; }

    /** When the camera stored the file. */
    public DateTime getDate() { return date; }

    @Override
    public String toString() {
        return "MediaFile{" + fileIndex + ", " + fileName + ", " + date + "}";
    }
}
