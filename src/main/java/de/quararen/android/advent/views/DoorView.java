/*
 * Shows one numbered calendar door as an image with its number over it; the image and text child
 * views arrive through the public fields, and setDate and setWindowState then update them.
 */
package de.quararen.android.advent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.quararen.android.advent.R;

public class DoorView extends RelativeLayout {
	/**
	 * These stay null until a subclass binds them, and setDate and setWindowState dereference
	 * them.
	 */
	public ImageView window;
	public TextView text;
	private int date;

	public DoorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomLayoutParams();
	}

	public DoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomLayoutParams();
	}

	public DoorView(Context context) {
		super(context);
		setCustomLayoutParams();
	}

	private void setCustomLayoutParams() {
		// Weight 1 with full size gives each door an equal share of its table row.
		TableRow.LayoutParams clp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);

		setLayoutParams(clp);
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
		text.setText(String.valueOf(date));
	}

	public void setWindowState(boolean windowState) {
		if(windowState) {
			window.setImageResource(R.drawable.window_open);
			text.setTextColor(0xff000000);
		} else{
			window.setImageResource(R.drawable.window_closed);
			text.setTextColor(0xffffff00);
		}
	}

}
