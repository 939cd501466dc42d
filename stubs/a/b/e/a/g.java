package a.b.e.a;

/**
 * Stand-in for the support library's Fragment (Google's repository only): getActivity and
 * startActivityForResult come from the platform fragment.
 */
public class g extends android.app.Fragment {
}
