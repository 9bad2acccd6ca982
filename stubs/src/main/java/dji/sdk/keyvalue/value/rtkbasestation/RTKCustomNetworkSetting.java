// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.rtkbasestation;

import java.util.Objects;

/** Where and as whom a custom network RTK (NTRIP) service is reached. */
public class RTKCustomNetworkSetting {
    private String serverAddress;
    private Integer port;
    private String userName;
    private String password;
    private String mountPoint;

    /**
     * This stub has getters but no setters, so a setting cannot change after construction; the
     * SDK's class also offers setters.
     */
    public RTKCustomNetworkSetting(String serverAddress, Integer port, String userName, String password, String mountPoint) {
        this.serverAddress = serverAddress;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.mountPoint = mountPoint;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public Integer getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RTKCustomNetworkSetting)) return false;
        RTKCustomNetworkSetting that = (RTKCustomNetworkSetting) o;
        return Objects.equals(serverAddress, that.serverAddress)
                && Objects.equals(port, that.port)
                && Objects.equals(userName, that.userName)
                && Objects.equals(password, that.password)
                && Objects.equals(mountPoint, that.mountPoint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverAddress, port, userName, password, mountPoint);
    }

    @Override
    public String toString() {
        return "RTKCustomNetworkSetting{"
                + "serverAddress=" + serverAddress
                + ", port=" + port
                + ", userName=" + userName
                + ", password=" + password
                + ", mountPoint=" + mountPoint
                + "}";
    }
}
