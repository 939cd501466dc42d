/*
 * Shows text and an optional action as a bar at the bottom of the content view until time runs out
 * or the action is clicked.
 */
package android.support.design.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar (Google's repository only): a bar with the text, and
 * the action if one is set, at the bottom of the window's content until the time runs out.
 */
public final class Snackbar {

    public static final int LENGTH_LONG = 0;
    private static final long LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final LinearLayout bar;

    private Snackbar(View view, CharSequence text) {
        parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(0xff323232);
        TextView textView = new TextView(view.getContext());
        textView.setText(text);
        textView.setTextColor(0xffffffff);
        textView.setPadding(24, 24, 24, 24);
        bar.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The duration is ignored here; the design library honours it.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(view, view.getResources().getText(resId));
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                parent.removeView(bar);
            }
        });
        bar.addView(action);
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(bar);
            }
        }, LONG_MILLIS);
    }
}
