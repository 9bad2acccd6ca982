// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.virtualstick;

/** A control stick's position on its two axes. */
public interface IStick {
    int getHorizontalPosition();

    int getVerticalPosition();
}
