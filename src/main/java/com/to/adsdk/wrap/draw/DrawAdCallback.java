package com.to.adsdk.wrap.draw;

import android.view.View;

import ad.info.AdError2;

/**
 * Receives the outcome of rendering a draw ad: the rendered view, a render error, or a click with
 * its view.
 */
public interface DrawAdCallback{
		void onRenderSuccess(View view);
		void onRenderFail(AdError2 error);
		void onAdClicked(View view);
	}
