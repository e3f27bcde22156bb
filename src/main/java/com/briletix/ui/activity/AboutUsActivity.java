/*
 * Activity that adds nothing to BaseActivity except an empty initEvents.
 */
package com.briletix.ui.activity;

public class AboutUsActivity extends BaseActivity {
	@Override
	protected void initEvents() {

	}
}
