/*
 * Runnable that, when run, hands the preview display's current rotation to MainActivity, then asks
 * it to initialize.
 */
package com.telvotia.gpscameralocation.activities

import androidx.camera.view.PreviewView

internal class PreviewLayoutRunnable(
	private val view: PreviewView,
	private val activity: MainActivity
) : Runnable {
	override fun run() {
		MainActivity.setSensorRotation(activity, view.display.rotation)
		MainActivity.onInitRequested(activity)
	}
}
