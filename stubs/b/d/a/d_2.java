package b.d.a;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for a particle system of a snow renderer that no registry serves. The renderer isn't
 * rebuilt: this keeps the fields MainActivityFragment sets and reads, moves particles from the
 * pool e to the active list f at i particles a millisecond until k (-1: without end) in c, and
 * draws nothing.
 */
public class d_2 {

    public ViewGroup a;
    public c_2 d;
    public final List<Object> e = new ArrayList<>();
    public final List<Object> f = new ArrayList<>();
    public long h;
    public float i;
    public int j;
    public long k;
    public final List<Object> m = new ArrayList<>();
    public Timer n;
    public TimerTask o;
    public float p;
    public int[] q = new int[2];
    public int r;
    public int s;
    public int t;
    public int u;

    public d_2(Activity activity, int maxParticles, int drawableRedId, long timeToLive, int parentViewId) {
        a = (ViewGroup) activity.findViewById(parentViewId);
        a.getLocationInWindow(q);
        p = activity.getResources().getDisplayMetrics().density;
        h = timeToLive;
        for (int particle = 0; particle < maxParticles; particle++) {
            e.add(activity.getDrawable(drawableRedId));
        }
        o = new TimerTask() {
            private long time;

            @Override
            public void run() {
                time += 50;
                c(time);
            }
        };
    }

    public boolean b(int gravity, int gravityToCheck) {
        return (gravity & gravityToCheck) == gravityToCheck;
    }

    public synchronized void c(long milliseconds) {
        while ((k < 0 || milliseconds < k) && !e.isEmpty() && j < i * milliseconds) {
            f.add(e.remove(0));
            j++;
        }
    }
}
