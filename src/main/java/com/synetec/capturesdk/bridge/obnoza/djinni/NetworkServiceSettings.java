package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

/**
 * The settings of a custom RTK network service server
 */
public final class NetworkServiceSettings {
    /**
     * Holds either a DNS name or an IP address, per the getter's contract; no parsing happens
     * here.
     */
    final String mServerAddress;

    final int mPort;

    final String mUserName;

    final String mPassword;

    final String mMountPoint;

    public NetworkServiceSettings(
            @Nonnull String serverAddress,
            int port,
            @Nonnull String userName,
            @Nonnull String password,
            @Nonnull String mountPoint) {
        // Strings are kept as passed; @Nonnull is only an annotation, so a null argument is stored
        // without error.
        mServerAddress = serverAddress;
        // The port is stored as given, with no check that it lies within 0 to 65535.
        mPort = port;
        mUserName = userName;
        mPassword = password;
        mMountPoint = mountPoint;
    }

    /**
     * Get the DNS or IP of the custom network service server.
     */
    @Nonnull
    public String getServerAddress() {
        return mServerAddress;
    }

    /**
     * Get the port of the custom RTK network service server.
     */
    public int getPort() {
        return mPort;
    }

    /**
     * Get the user name for custom RTK network service server.
     */
    @Nonnull
    public String getUserName() {
        return mUserName;
    }

    /**
     * Get the Password for custom RTK network service server.
     */
    @Nonnull
    public String getPassword() {
        return mPassword;
    }

    /**
     * Get the Mount Point for custom RTK network service server.
     */
    @Nonnull
    public String getMountPoint() {
        return mMountPoint;
    }

    @Override
    public String toString() {
        return "NetworkServiceSettings{" +
                "mServerAddress=" + mServerAddress +
                ",mPort=" + mPort +
                ",mUserName=" + mUserName +
                ",mPassword=" + mPassword +
                ",mMountPoint=" + mMountPoint +
                "}";
    }
}
