/*
 * Runs the given RetryAction on each click, bridging it to View.OnClickListener for the splash
 * retry button.
 */
package com.dradavan.blockchallenge;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
	public final RetryAction retryAction;

	public RetryClickListener(RetryAction retryAction) {
		this.retryAction = retryAction;
	}

	@Override
	public void onClick(View v) {
		this.retryAction.run();
	}
}
