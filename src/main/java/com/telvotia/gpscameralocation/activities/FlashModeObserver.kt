/*
 * Property delegate for a CameraX flash mode: each assignment, but not the initial value, makes
 * afterChange swap the flashToggle icon in MainActivity.
 */
package com.telvotia.gpscameralocation.activities

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.ImageCapture
import com.telvotia.gpscameralocation.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FlashModeObserver(
	private val captured: Int,
	initial: Int,
	private val activity: MainActivity
) : ObservableProperty<Int>(initial) {
	override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
		// FLASH_MODE_OFF and any unknown value show the off icon.
		activity.findViewById<AppCompatImageView>(R.id.flashToggle).setImageResource(
			when (newValue) {
				ImageCapture.FLASH_MODE_AUTO -> R.drawable.ic_flash_auto
				ImageCapture.FLASH_MODE_ON -> R.drawable.ic_flash
				else -> R.drawable.ic_flash_off
			}
		)
	}
}
