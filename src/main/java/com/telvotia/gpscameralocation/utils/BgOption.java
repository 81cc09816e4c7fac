/*
 * Immutable value pairing a background option name with an image resource id; equality and hashing
 * cover both fields, so two options with the same name but different images are distinct.
 */
package com.telvotia.gpscameralocation.utils;

import kotlin.jvm.internal.Intrinsics;

public final class BgOption {

    private final String bgOption;
    private final int image;

    public final String getBgOption() {
        return this.bgOption;
    }

    public final int getImage() {
        return this.image;
    }

    public BgOption(String bgOption, int image) {
        // Null names throw here, so every instance has a non-null name.
        Intrinsics.checkNotNullParameter(bgOption, "bgOption");
        this.bgOption = bgOption;
        this.image = image;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof BgOption) && Intrinsics.areEqual(this.bgOption, ((BgOption)other).bgOption) && this.image == ((BgOption)other).image) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String bgOption = this.bgOption;
        // Example: name "A" (hash 65) with image 2 gives 65 * 31 + 2 = 2017.
        return ((bgOption != null ? bgOption.hashCode() : 0) * 31) + this.image;
    }

    public String toString() {
        return "BgOption(bgOption=" + this.bgOption + ", image=" + this.image + ")";
    }
}
