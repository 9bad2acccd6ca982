// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.datacenter.media;

import dji.sdk.keyvalue.value.common.DateTime;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.StandInAircraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera's media files. The camera side adds each file it stores through {@link #addMediaFile};
 * a pull lists the files asked for (newest first) as the media file list data, moves the list state
 * to UP_TO_DATE and tells the list-state listeners. release() drops the pulled list.
 */
public class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();

    private final List<MediaFile> cameraFiles = new ArrayList<>();
    private final List<MediaFileListStateListener> stateListeners = new ArrayList<>();
    private MediaFileListData listData = new MediaFileListData(Collections.emptyList());

    public static MediaManager getInstance() { return INSTANCE; }

    /** Camera side: the camera stored a new file at date; answers its index. */
    public synchronized int addMediaFile(String fileName, DateTime date) {
        int index = cameraFiles.size() + 1;
        cameraFiles.add(new MediaFile(index, fileName, date));
        return index;
    }

    public void pullMediaFileListFromCamera(PullMediaFileListParam param, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("MediaManager.pullMediaFileListFromCamera " + param, callback)) return;
        List<MediaFileListStateListener> listeners;
        synchronized (this) {
            List<MediaFile> pulled = new ArrayList<>();
            for (int i = cameraFiles.size() - 1; i >= 0; i--) {
                MediaFile file = cameraFiles.get(i);
                boolean inRange = param.getMediaFileIndex() < 0 || file.getFileIndex() <= param.getMediaFileIndex();
                if (inRange && (param.getCount() <= 0 || pulled.size() < param.getCount())) pulled.add(file);
            }
            listData = new MediaFileListData(pulled);
            listeners = new ArrayList<>(stateListeners);
        }
        for (MediaFileListStateListener l : listeners) l.onUpdate(MediaFileListState.UP_TO_DATE);
        if (callback != null) callback.onSuccess();
    }

    public synchronized void addMediaFileListStateListener(MediaFileListStateListener listener) {
        stateListeners.add(listener);
    }

    public synchronized MediaFileListData getMediaFileListData() { return listData; }

    /** Drops the pulled list; the camera keeps its files. */
    public synchronized void release() {
        listData = new MediaFileListData(Collections.emptyList());
    }
}
