// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.datacenter.media;

public enum MediaFileFilter {
    ALL
}
