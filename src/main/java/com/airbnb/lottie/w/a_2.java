/*
 * Holds one animation keyframe: start and end values of type T, the interpolators, a start frame
 * and an optional end frame. e() and b() turn these frames into 0–1 progress against the
 * composition's start frame and duration, and cache the results in m and n. a(progress) uses those
 * two bounds to test whether a progress value falls inside the keyframe. f(), c(), g() and d()
 * unbox the start and end values as float or int and cache them. The single-value constructor
 * builds a static keyframe with no composition, so its progress range is always 0 to 1.
 */
package com.airbnb.lottie.w;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class a_2<T> {
	private final com.airbnb.lottie.LottieComposition a;

	public final T b;
	public T c;
	public final Interpolator d;
	public final Interpolator e;
	public final Interpolator f;

	public final float g;
	public Float h_2;
	/**
	 * m and n cache start and end progress; Float.MIN_VALUE means not yet computed, so a progress
	 * that really equals it is recomputed on every call.
	 */
	private float m = Float.MIN_VALUE;
	private float n = Float.MIN_VALUE;

	// -3987645.8f and 784923401 mark a cached value that has not been computed yet
	private float i = -3987645.8f;
	private float j = -3987645.8f;
	private int k = 784923401;
	private int l = 784923401;

	@SuppressWarnings("WeakerAccess")
	public a_2(final com.airbnb.lottie.LottieComposition composition, final T startValue, final T endValue,
			final Interpolator interpolator, final float startFrame, final Float endFrame) {
		this.a = composition;
		this.b = startValue;
		this.c = endValue;
		this.d = interpolator;
		this.e = null;
		this.f = null;
		this.g = startFrame;
		this.h_2 = endFrame;
	}

	/**
	 * Separate x and y interpolators leave d null; h() treats the keyframe as animated if any of
	 * the three is set.
	 */
	@SuppressWarnings("WeakerAccess")
	public a_2(final com.airbnb.lottie.LottieComposition composition, final T startValue, final T endValue,
			final Interpolator xInterpolator, final Interpolator yInterpolator, final float startFrame,
			final Float endFrame) {
		this.a = composition;
		this.b = startValue;
		this.c = endValue;
		this.d = null;
		this.e = xInterpolator;
		this.f = yInterpolator;
		this.g = startFrame;
		this.h_2 = endFrame;
	}

	protected a_2(final com.airbnb.lottie.LottieComposition composition, final T startValue, final T endValue,
			final Interpolator interpolator, final Interpolator xInterpolator, final Interpolator yInterpolator,
			final float startFrame, final Float endFrame) {
		this.a = composition;
		this.b = startValue;
		this.c = endValue;
		this.d = interpolator;
		this.e = xInterpolator;
		this.f = yInterpolator;
		this.g = startFrame;
		this.h_2 = endFrame;
	}

	/**
	 * Non-animatable value.
	 */
	public a_2(final T value) {
		this.a = null;
		this.b = value;
		this.c = value;
		this.d = null;
		this.e = null;
		this.f = null;
		// With a null composition, e() and b() return 0 and 1 before these frames are ever read.
		this.g = Float.MIN_VALUE;
		this.h_2 = Float.MAX_VALUE;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	public boolean h() {
		// Static when no interpolator of any kind is set.
		return d == null && e == null && f == null;
	}

	public float e() {
		if (a == null) {
			return 0f;
		} else if (m == Float.MIN_VALUE) {
			// Start progress, e.g. g = 30, a.getStartFrame() = 10, a.getDurationFrames() = 40 gives (30 - 10) / 40 = 0.5.
			m = (g - a.getStartFrame()) / a.getDurationFrames();
		}
		return m;
	}

	public float b() {
		if (a == null) {
			return 1f;
		}
		// Example: g = 30, h_2 = 50, start frame 10, duration 40 gives 0.5 + 20 / 40 = 1.0. A null
		// end frame means the keyframe runs to progress 1.
		if (n == Float.MIN_VALUE) {
			if (h_2 == null) {
				n = 1f;
			} else {
				float startProgress = e();
				float endValueProgress = (h_2 - g) / a.getDurationFrames();
				n = startProgress + endValueProgress;
			}
		}
		return n;
	}

	/**
	 * Whether this keyframe contains the progress (0-1) or not.
	 */
	public boolean a(float progress) {
		// The range is half-open, so progress equal to b() belongs to the following keyframe, not
		// this one.
		return progress >= e() && progress < b();
	}

	public float f() {
		if (i == -3987645.8f) {
			// Valid only for Float keyframes; any other T throws ClassCastException here, and g()
			// and d() need Integer in the same way.
			i = (Float) b;
		}
		return i;
	}

	public float c() {
		if (j == -3987645.8f) {
			j = (Float) c;
		}
		return j;
	}

	public int g() {
		if (k == 784923401) {
			k = (Integer) b;
		}
		return k;
	}

	public int d() {
		if (l == 784923401) {
			l = (Integer) c;
		}
		return l;
	}

	@Override
	public String toString() {
		return "Keyframe{" + "startValue=" + b + ", endValue=" + c + ", startFrame=" + g
				+ ", endFrame=" + h_2 + ", interpolator=" + d + '}';
	}

	public PointF o = null;
	public PointF p = null;
}
