/*
 * Stand-in for libCaptureSDK_obnoza_bridge, the capture SDK core's own native code, which is not
 * part of this repository. It is intentionally empty: it only lets DJISDKAccess.setup()'s
 * System.loadLibrary("CaptureSDK_obnoza_bridge") succeed in tests and in the example.
 */
