/*
 * Lists the tutorial steps, each pairing a string resource for its title with one for its body
 * text, which callers read through the two getters.
 */
package com.fendetix.coffeeworking.components;

import com.fendetix.coffeeworking.R;

public enum TutorialStep {

	/**
	 * Entries keep this declaration order in values() and ordinal().
	 */
	DETAILS_NAVIGATE(R.string.tutorial_details_navigate_title, R.string.tutorial_details_navigate_text),
	DETAILS_RATINGS(R.string.tutorial_details_ratings_title, R.string.tutorial_details_ratings_text),
	MAP_PIN(R.string.tutorial_map_pin_title, R.string.tutorial_map_pin_text),
	MAP_DETAILS(R.string.tutorial_map_details_title, R.string.tutorial_map_details_text),
	HOME_NAV_SUBMIT(R.string.tutorial_intro_nav_title, R.string.tutorial_intro_nav_text),
	;

	private final int titleRes;
	private final int textRes;

	/**
	 * Both arguments are string resource ids, stored unchanged for the getters.
	 */
	TutorialStep(int titleRes, int textRes) {
		this.titleRes = titleRes;
		this.textRes = textRes;
	}
	public final int getTitleRes() {
		return titleRes;
	}
	public final int getTextRes() {
		return textRes;
	}
}
