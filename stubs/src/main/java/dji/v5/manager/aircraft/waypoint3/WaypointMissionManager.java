// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.waypoint3;

import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.flightcontroller.FlightMode;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.common.error.StandInError;
import dji.v5.manager.KeyManager;
import dji.v5.manager.StandInAircraft;
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo;
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState;
import dji.v5.manager.interfaces.IWaypointMissionManager;
import dji.v5.utils.common.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The aircraft's waypoint mission module. A pushed KMZ is kept under its file name (without
 * ".kmz"); start/pause/resume/stop move the execute state (start: EXECUTING, in WAYPOINT flight
 * mode; pause: INTERRUPTED; resume: RECOVERING, then EXECUTING; stop: FINISHED, back in GPS_NORMAL)
 * and tell the listeners. The aircraft side reports other states through {@link #updateExecuteState}.
 */
public class WaypointMissionManager implements IWaypointMissionManager {
    private static final WaypointMissionManager INSTANCE = new WaypointMissionManager();
    private static final Pattern WAYLINE_ID = Pattern.compile("<wpml:waylineId>\\s*(\\d+)\\s*</wpml:waylineId>");

    private final Map<String, byte[]> missions = new HashMap<>();
    private final List<WaypointMissionExecuteStateListener> stateListeners = new ArrayList<>();
    private final List<WaylineExecutingInfoListener> infoListeners = new ArrayList<>();
    private WaypointMissionExecuteState state = WaypointMissionExecuteState.IDLE;

    public static WaypointMissionManager getInstance() { return INSTANCE; }

    /** Reads the file and keeps it; progress is the percentage read so far (0 to 100). */
    @Override
    public void pushKMZFileToAircraft(String filePath, CommonCallbacks.CompletionCallbackWithProgress<Double> callback) {
        // Unlike the DJI SDK, which uploads the KMZ to the aircraft, this stub reads the whole
        // file into memory, keyed by its name without .kmz, and the progress follows that local
        // read.
        File file = new File(filePath);
        if (!file.isFile()) {
            callback.onFailure(error("FILE_NOT_FOUND", "KMZ file not found: " + filePath));
            return;
        }
        if (!StandInAircraft.reaches("WaypointMissionManager.pushKMZFileToAircraft " + filePath, callback::onFailure)) return;
        tellState(WaypointMissionExecuteState.UPLOADING);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] chunk = new byte[16 * 1024];
            long total = Math.max(file.length(), 1);
            for (int n; (n = in.read(chunk)) > 0; ) {
                read.write(chunk, 0, n);
                callback.onProgressUpdate(100.0 * read.size() / total);
            }
        } catch (IOException e) {
            tellState(WaypointMissionExecuteState.IDLE);
            callback.onFailure(error("FILE_READ_FAILED", "Cannot read " + filePath + ": " + e.getMessage()));
            return;
        }
        synchronized (this) { missions.put(FileUtils.getFileName(filePath, ".kmz"), read.toByteArray()); }
        tellState(WaypointMissionExecuteState.READY);
        callback.onSuccess();
    }

    /** The wpml:waylineId values in the pushed mission's wpmz/waylines.wpml; empty if none was pushed. */
    @Override
    public List<Integer> getAvailableWaylineIDs(String missionFileName) {
        List<Integer> ids = new ArrayList<>();
        byte[] kmz;
        synchronized (this) { kmz = missions.get(missionFileName); }
        if (kmz == null) return ids;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(kmz))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.getName().equals("wpmz/waylines.wpml")) continue;
                Matcher m = WAYLINE_ID.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    Integer id = Integer.valueOf(m.group(1));
                    if (!ids.contains(id)) ids.add(id);
                }
            }
        } catch (IOException e) {
            ids.clear();
        }
        return ids;
    }

    @Override
    public void startMission(String missionFileName, List<Integer> waylineIDs, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("WaypointMissionManager.startMission " + missionFileName + " " + waylineIDs, callback)) return;
        List<Integer> available = getAvailableWaylineIDs(missionFileName);
        if (waylineIDs.isEmpty() || !available.containsAll(waylineIDs)) {
            answer(callback, error("WAYLINE_NOT_FOUND", "No wayline " + waylineIDs + " in mission " + missionFileName
                    + " (pushed: " + available + ")"));
            return;
        }
        if (isRunning()) {
            answer(callback, error("MISSION_RUNNING", "A mission is already running"));
            return;
        }
        // Unlike a real mission flight, starting here only sets the WAYPOINT flight mode and the
        // EXECUTING state and reports progress 0 on the first wayline once; nothing advances
        // afterwards, so the mission ends only through stopMission or updateExecuteState.
        setFlightMode(FlightMode.WAYPOINT);
        tellState(WaypointMissionExecuteState.EXECUTING);
        WaylineExecutingInfo info = new WaylineExecutingInfo(missionFileName, waylineIDs.get(0), 0);
        for (WaylineExecutingInfoListener l : copy(infoListeners)) l.onWaylineExecutingInfoUpdate(info);
        answer(callback, null);
    }

    @Override
    public void pauseMission(CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("WaypointMissionManager.pauseMission", callback)) return;
        if (stateNow() != WaypointMissionExecuteState.EXECUTING) {
            answer(callback, error("MISSION_NOT_EXECUTING", "No mission is executing"));
            return;
        }
        tellState(WaypointMissionExecuteState.INTERRUPTED);
        answer(callback, null);
    }

    @Override
    public void resumeMission(CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("WaypointMissionManager.resumeMission", callback)) return;
        if (stateNow() != WaypointMissionExecuteState.INTERRUPTED) {
            answer(callback, error("MISSION_NOT_PAUSED", "No mission is paused"));
            return;
        }
        tellState(WaypointMissionExecuteState.RECOVERING);
        tellState(WaypointMissionExecuteState.EXECUTING);
        answer(callback, null);
    }

    @Override
    public void stopMission(String missionFileName, CommonCallbacks.CompletionCallback callback) {
        if (!StandInAircraft.reaches("WaypointMissionManager.stopMission " + missionFileName, callback)) return;
        if (!isRunning()) {
            answer(callback, error("MISSION_NOT_RUNNING", "No mission is running"));
            return;
        }
        tellState(WaypointMissionExecuteState.FINISHED);
        setFlightMode(FlightMode.GPS_NORMAL);
        answer(callback, null);
    }

    @Override
    public synchronized void addWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public synchronized void addWaylineExecutingInfoListener(WaylineExecutingInfoListener listener) {
        infoListeners.add(listener);
    }

    /** Aircraft side: the mission's execute state changes to state (for example FINISHED at its end). */
    public void updateExecuteState(WaypointMissionExecuteState state) { tellState(state); }

    private synchronized WaypointMissionExecuteState stateNow() { return state; }

    private boolean isRunning() {
        WaypointMissionExecuteState now = stateNow();
        return now == WaypointMissionExecuteState.EXECUTING || now == WaypointMissionExecuteState.INTERRUPTED
                || now == WaypointMissionExecuteState.RECOVERING;
    }

    private void tellState(WaypointMissionExecuteState newState) {
        synchronized (this) { state = newState; }
        for (WaypointMissionExecuteStateListener l : copy(stateListeners)) l.onMissionStateUpdate(newState);
    }

    private static void setFlightMode(FlightMode mode) {
        KeyManager.getInstance().setValue(KeyTools.createKey(FlightControllerKey.KeyFlightMode), mode, null);
    }

    private synchronized <T> List<T> copy(List<T> list) { return new ArrayList<>(list); }



    private static void answer(CommonCallbacks.CompletionCallback callback, IDJIError error) {
        if (callback == null) return;
        if (error == null) callback.onSuccess();
        else callback.onFailure(error);
    }

    private static IDJIError error(String code, String description) {
        return new StandInError("WAYPOINT_MISSION", code, description, null);
    }
}
