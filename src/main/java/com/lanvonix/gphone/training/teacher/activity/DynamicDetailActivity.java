/*
 * Opens the detail screen with all behavior inherited from DetailActivity.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;

public class DynamicDetailActivity extends DetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
