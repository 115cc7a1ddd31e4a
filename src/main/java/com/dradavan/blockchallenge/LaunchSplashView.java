/*
 * Builds a full-screen launch view in code and ties its layout and loader animation to the window:
 * the constructor creates the views and unstarted pulse animators, attaching starts them and
 * requests insets, detaching cancels them, and each size change reruns layoutViews, which replaces
 * the constructor's layout params.
 */
package com.dradavan.blockchallenge;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

// LaunchSplashView builds the launch screen in code: the scene artwork, the
// pulsing loader dots, the status text, a retry button and the brand label.
public final class LaunchSplashView extends FrameLayout {

	public final TextView loadingText;
	public final TextView brandText;
	public final Button retryButton;

	/**
	 * Safe-area insets in pixels read by layoutViews; this class never writes them, so they are 0
	 * until set from outside and take effect when layoutViews next runs.
	 */
	public int leftInset;
	public int rightInset;
	public int topInset;
	public int bottomInset;
	public final LogoView logoView;
	public final LinearLayout content;
	public final ArrayList<ObjectAnimator> pulseAnimators = new ArrayList<>();

	public LaunchSplashView(MainActivity activity, boolean reducedMotion, RetryAction retryAction) {
		super(activity);
		setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {
						Color.rgb(5, 70, 220),
						Color.rgb(8, 115, 247),
						Color.rgb(5, 70, 220)
				}));
		// A clickable, focusable root consumes taps so they do not fall through to views beneath
		// the splash.
		setClickable(true);
		setFocusable(true);

		logoView = new LogoView(activity);
		logoView.setImageResource(R.drawable.block_launch_scene);
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoView.setContentDescription("Block Challenge. Pet block puzzle.");
		addView(logoView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		// Provisional margins; layoutViews later swaps in new params for the content, logo and
		// brand label once the view has a size.
		contentParams.bottomMargin = dpToPx(72);
		contentParams.leftMargin = contentParams.rightMargin = dpToPx(24);
		addView(content, contentParams);

		final LinearLayout loader = new LinearLayout(activity);
		loader.setGravity(Gravity.CENTER);
		// Three dots pulse from 0.45 to 1 and back to 0.45 alpha over 1400 ms per cycle, offset by
		// 0, 150 and 300 ms so the pulse travels across them; under reduced motion no animators
		// are created, so the pause, start and cancel loops do nothing.
		for (int i = 0; i < 3; i += 1) {
			final View dot = new View(activity);
			final GradientDrawable dotBackground = new GradientDrawable();
			dotBackground.setColor(Color.rgb(255, 240, 161));
			dotBackground.setCornerRadius(dpToPx(4));
			dot.setBackground(dotBackground);
			final LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					dpToPx(12), dpToPx(12));
			dotParams.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
			loader.addView(dot, dotParams);
			if (!reducedMotion) {
				final ObjectAnimator pulse = ObjectAnimator.ofFloat(
						dot, View.ALPHA, 0.45f, 1.0f, 0.45f);
				pulse.setDuration(1_400L);
				pulse.setStartDelay(i * 150L);
				pulse.setRepeatCount(ObjectAnimator.INFINITE);
				pulseAnimators.add(pulse);
			}
		}
		content.addView(loader);

		loadingText = createLabel(activity, "Getting your Pet puzzle ready…", 14);
		loadingText.setPadding(0, dpToPx(10), 0, 0);
		loadingText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
		content.addView(loadingText);

		retryButton = new Button(activity);
		retryButton.setText("Try again");
		retryButton.setAllCaps(false);
		// Hidden until the owner reveals it through the public field; clicks reach retryAction
		// through RetryClickListener.
		retryButton.setVisibility(GONE);
		retryButton.setOnClickListener(new RetryClickListener(retryAction));
		content.addView(retryButton);

		brandText = createLabel(activity, "K E S T R E L", 10);
		final FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				dpToPx(30),
				Gravity.BOTTOM);
		brandParams.setMargins(0, 0, 0, dpToPx(16));
		addView(brandText, brandParams);

		ViewCompat.setOnApplyWindowInsetsListener(this, new SplashInsetsListener(4, this));
	}

	/**
	 * Pausing or resuming an animator that is not running is ignored by the framework, so calling
	 * this before attach or after detach changes nothing.
	 */
	public void setAnimationsPaused(boolean paused) {
		for (final ObjectAnimator pulse : pulseAnimators) {
			if (paused) {
				pulse.pause();
			} else {
				pulse.resume();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Requests a fresh insets dispatch on each attach so the listener registered in the
		// constructor runs for the new window.
		ViewCompat.requestApplyInsets(this);
		for (final ObjectAnimator pulse : pulseAnimators) {
			pulse.start();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancelled before super so the endlessly repeating animators stop once the view leaves
		// the window; a later attach starts them again from the beginning.
		for (final ObjectAnimator pulse : pulseAnimators) {
			pulse.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		layoutViews();
	}

	public static TextView createLabel(MainActivity activity, String text, int textSp) {
		final TextView label = new TextView(activity);
		label.setText(text);
		label.setTextColor(Color.rgb(255, 246, 210));
		label.setTextSize(textSp);
		label.setGravity(Gravity.CENTER);
		label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		return label;
	}

	// Places the scene, the controls and the brand label inside the safe-area
	// insets; in landscape the controls sit beside the scene instead of below.
	public void layoutViews() {
		// Example: a 1080x2340 view with top inset 100 and bottom inset 50 gives 1080x2190, so
		// portrait; a zero or negative area, as before the first measure, leaves the current
		// params untouched.
		final int availableWidth = getWidth() - leftInset - rightInset;
		final int availableHeight = getHeight() - topInset - bottomInset;
		if (availableWidth <= 0 || availableHeight <= 0) {
			return;
		}

		final boolean landscape = availableWidth > availableHeight;
		// At density 2.75 that portrait case gives a logo width of min(1080, 1870) = 1080; a
		// 2340x1080 view with left inset 100 gives 2240x1080 and a width of round(2240 x 0.62) =
		// 1389.
		final FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
				landscape ? Math.round(availableWidth * 0.62f) : Math.min(availableWidth, dpToPx(680)),
				availableHeight,
				Gravity.TOP | (landscape ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL));
		logoParams.topMargin = topInset;
		if (landscape) {
			logoParams.leftMargin = leftInset;
		} else {
			logoParams.leftMargin = leftInset - rightInset;
		}
		logoView.setLayoutParams(logoParams);

		// Portrait content is min(1080 - 132, 935) = 935 wide with a bottom margin of 50 +
		// round(197.1) = 247; landscape gets round(761.6) = 762 and a right margin of round(89.6)
		// = 90 plus the right inset.
		final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				landscape ? Math.round(availableWidth * 0.34f) : Math.min(availableWidth - dpToPx(48), dpToPx(340)),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				landscape ? (Gravity.RIGHT | Gravity.CENTER_VERTICAL) : (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		if (landscape) {
			contentParams.rightMargin = rightInset + Math.round(availableWidth * 0.04f);
		} else {
			contentParams.bottomMargin = bottomInset + Math.round(availableHeight * 0.09f);
			contentParams.leftMargin = leftInset - rightInset;
		}
		content.setLayoutParams(contentParams);

		final FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(
				landscape ? Math.round(availableWidth * 0.38f) : availableWidth,
				dpToPx(30),
				Gravity.BOTTOM | (landscape ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
		brandParams.bottomMargin = bottomInset + dpToPx(16);
		brandParams.rightMargin = rightInset;
		brandText.setLayoutParams(brandParams);
	}

	/**
	 * Rounds to the nearest pixel, so 12 dp is 33 px at density 2.75.
	 */
	public int dpToPx(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
