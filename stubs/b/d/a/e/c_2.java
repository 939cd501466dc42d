package b.d.a.e;

/**
 * Stand-in for an initializer of the snow renderer's particles (not served by any registry); the
 * renderer isn't rebuilt, so it keeps nothing of its range.
 */
public class c_2 {

    public c_2(float min, float max) {
    }
}
