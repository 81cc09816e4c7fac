package com.telvotia.gpscameralocation.activities

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
	/**
	 * Every click is ignored, including one that arrives with a null view.
	 */
	override fun onClick(view: View?) {}
}
