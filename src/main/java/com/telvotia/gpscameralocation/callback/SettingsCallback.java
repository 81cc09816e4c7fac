package com.telvotia.gpscameralocation.callback;

/**
 * Each method carries the new value for one setting.
 */
public interface SettingsCallback {
    void setTimeVisible(boolean  isChecked);

    void setFolderName(String txtNameEdt);

    void setGridVisible(boolean  isChecked);

    void setSoundEnabled(boolean  isChecked);

    void setWatermarkText(String text);

    void setAddress(String  address);

    void setLocationVisible(boolean  isChecked);

    void setCompassVisible(boolean  isChecked);
}
