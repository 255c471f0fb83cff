/*
 * Stand-in for the AdMob ad service's view (com.google.ads), which no registry serves: an empty
 * view that loads and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		Log.i("Ads", "loadAd: this stand-in loads no ad");
	}
}
