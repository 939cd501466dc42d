package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment (Google's repository only): getActivity and
 * startActivityForResult come from the platform fragment.
 */
public class Fragment extends android.app.Fragment {
}
