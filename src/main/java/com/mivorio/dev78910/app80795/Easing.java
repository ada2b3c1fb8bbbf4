package com.mivorio.dev78910.app80795;

public final class Easing {
	// Cubic ease-out: fast at the start, slowing down towards the end of the duration.
	public static float easeOutCubic(float time, float change, float duration) {
		// t runs from -1 to 0. For example, time 0.5 and duration 1 give t = -0.5, so the result
		// is 0.875 * change.
		float t = time / duration - 1.0F;
		return (t * (t * t) + 1.0F) * change;
	}
}
