package b.d.a;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the snow renderer's particle view (not served by any registry): holds the active
 * particles in c and draws nothing.
 */
public class c_2 extends View {

    public List<Object> c;

    public c_2(Context context) {
        super(context);
    }
}
