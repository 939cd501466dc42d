package b.d.a.e;

/**
 * Stand-in for the speed initializer of the snow renderer's particles (not served by any
 * registry); the renderer isn't rebuilt, so it keeps nothing of its ranges.
 */
public class d_2 {

    public d_2(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
    }
}
