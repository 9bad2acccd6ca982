// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.datacenter.media;

/** A file on the camera's storage. */
public class MediaFile {
    private final int fileIndex;
    private final String fileName;
    private final long fileSize;

    public MediaFile(int fileIndex, String fileName, long fileSize) {
        this.fileIndex = fileIndex;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public int getFileIndex() { return fileIndex; }

    public String getFileName() { return fileName; }

    public long getFileSize() { return fileSize; }

    @Override
    public String toString() {
        return "MediaFile{" + fileIndex + ", " + fileName + ", " + fileSize + "}";
    }
}
