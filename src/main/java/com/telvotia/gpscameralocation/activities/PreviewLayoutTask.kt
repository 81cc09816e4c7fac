/*
 * Stores the PreviewView display rotation in MainActivity first, then requests its initialization
 * when run.
 */
package com.telvotia.gpscameralocation.activities

import androidx.camera.view.PreviewView

internal class PreviewLayoutTask(
	private val view: PreviewView,
	private val activity: MainActivity
) : Runnable {
	override fun run() {
		MainActivity.setSensorRotation(activity, view.display.rotation)
		MainActivity.onInitRequested(activity)
	}
}
