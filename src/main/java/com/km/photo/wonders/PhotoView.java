/*
 * A LinearLayout that keeps the context it was built with and turns drawing on; its layout and
 * draw overrides simply pass through to the parent.
 */
package com.km.photo.wonders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PhotoView extends LinearLayout {
	private Context mContex;

	public PhotoView(Context context) {
		super(context);
		this.mContex = context;
		// A ViewGroup skips onDraw by default; clearing this flag makes onDraw run.
		setWillNotDraw(false);
		createContent(context);
	}

	public PhotoView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.mContex = context;
		setWillNotDraw(false);
		createContent(context);
	}

	private void createContent(Context context) {

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Returns the context given to the constructor.
	 */
	public Context getContex() {
		return mContex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
