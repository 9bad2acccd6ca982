// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.utils.common;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The last part of path, without the extension ext when the name ends with it: for
     * "/data/missions/capturepro-1f.kmz" and ".kmz" this is "capturepro-1f". A name that does not
     * end with ext is returned whole; a null path gives null.
     */
    public static String getFileName(String path, String ext) {
        if (path == null) {
            return null;
        }
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        if (ext != null && !ext.isEmpty() && name.endsWith(ext)) {
            name = name.substring(0, name.length() - ext.length());
        }
        return name;
    }
}
