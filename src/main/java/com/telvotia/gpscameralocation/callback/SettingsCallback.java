/*
 * Receives stamp setting changes: on/off switches for address, coordinates, date-time, map and
 * compass, and string choices for map type, background colour and stamp position.
 */
package com.telvotia.gpscameralocation.callback;

public interface SettingsCallback {
    void setAddressVisible(boolean  isChecked);

    void setMapType(String mapType);

    void setLatLonVisible(boolean  isChecked);

    void setDateTimeVisible(boolean  isChecked);

    void setBgColor(String bgColor);

    void setStampPosition(String  stampPosition);

    void setMapVisible(boolean  isChecked);

    void setCompassVisible(boolean  isChecked);
}
