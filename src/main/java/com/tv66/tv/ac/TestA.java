/*
 * Bare activity that only shows the testa layout on top of BaseActivity.
 */
package com.tv66.tv.ac;

import android.os.Bundle;

import com.tv66.tv.R;

public class TestA extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testa);
	}

}
