/*
 * Clips the image to a rounded rectangle or an oval and strokes the same outline as a border. The
 * attributes are read once in the constructor. onDraw rebuilds the outline from the current size
 * on every draw, so it follows size changes without other hooks.
 */
package com.example.zdxy.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.zdxy.R;

/**
 * An ImageView drawn with rounded corners (corner_radius) or as an oval (oval), with an optional
 * border (border_width, border_color).
 */
public class RoundedImageView extends ImageView {

	private float cornerRadius;
	private float borderWidth;
	private boolean oval;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
		oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK));
		// Recycled after reading, as TypedArray requires; the values remain in the fields.
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the border so that the stroke, which is centred on the path, ends at the
		// view's edge. Example: a width of 100 and a border of 4 give bounds from 2 to 98, and the
		// stroke covers 0 to 100.
		bounds.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2,
				getHeight() - borderWidth / 2);
		clip.reset();
		if (oval) {
			clip.addOval(bounds, Path.Direction.CW);
		} else {
			clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// save and restore limit the clip to the image, so the border below is drawn unclipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			canvas.drawPath(clip, borderPaint);
		}
	}
}
