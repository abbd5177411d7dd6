/*
 * Rotates a view about the Y axis from fromDegrees to toDegrees around a pivot at (centerX,
 * centerY), while moving it along Z by up to depthZ. A Camera created in initialize builds each
 * frame's 3D transform into the Transformation's matrix.
 */
package com.solretix.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
	private float fromDegrees;
	private float toDegrees;
	private float depthZ;
	private Camera camera;
	private boolean reverse = false;
	private Activity activity;
	private float centerX;
	private float centerY;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, Context context, boolean isReverse) {
		this.reverse = isReverse;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.activity = (Activity) context;
		BannerLogger.e("kpm", "mCenterX = " + this.centerX + " , mCenterY = " + this.centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Linear interpolation between the two angles, e.g. 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse, the depth grows from 0 to depthZ over the run; otherwise it shrinks from
		// depthZ to 0. Halfway through, both give depthZ/2.
		if (reverse) {
			camera.translate(0, 0, (depthZ) * interpolatedTime);
		} else {
			camera.translate(0, 0, (depthZ) * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting the pivot to the origin before the camera matrix and back after makes the
		// rotation centre on (centerX, centerY) instead of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
