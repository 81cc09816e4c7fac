/*
 * Single shared listener that only logs an error when the location settings check is canceled.
 */
package com.telvotia.gpscameralocation.activities

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener

internal object LocationSettingsCanceledListener : OnCanceledListener {
	override fun onCanceled() {
		Log.e("GPS", "checkLocationSettings -> onCanceled")
	}
}
