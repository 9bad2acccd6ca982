package com.synetec.capturesdk.bridge.obnoza.djinni;

/** The model of the connected camera. */
public enum CameraModelName {
    /** Camera connected: M30CAMERA. */
    M30CAMERA,
    /** Camera connected: M30TCAMERA. */
    M30TCAMERA,
    /** Camera connected: H20. */
    H20,
    /** Camera connected: H20N. */
    H20N,
    /** Camera connected: H20T. */
    H20T,
    /** Camera connected: P1. */
    P1,
    /** Camera connected: L1. */
    L1,
    /** Camera connected: M3ECAMERA. */
    M3ECAMERA,
    /** Camera connected: M3TCAMERA. */
    M3TCAMERA,
    /** Camera connected: M3MCAMERA. */
    M3MCAMERA,
    /** Camera connected: MINI3PROCAMERA. */
    MINI3PROCAMERA,
    /** Camera connected: MINI3CAMERA. */
    MINI3CAMERA,
    /** Camera connected: Unknown. */
    UNKNOWNCAMERA;
}
