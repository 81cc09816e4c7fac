/*
 * Immutable record of a folder choice: path, name, selection flag and image resource id. Equality
 * and hashing include all four fields, so the same folder selected and unselected compares
 * unequal. Changing the selection means building a new instance.
 */
package com.telvotia.gpscameralocation.utils;

import kotlin.jvm.internal.Intrinsics;

public final class SelectOption {
    private final int image;

    private final String folderName;

    private final String folderPath;
    private final boolean isSelected;


    public final String getFolderName() {
        return this.folderName;
    }

    public final String getFolderPath() {
        return this.folderPath;
    }


    public final int getImage() {
        return this.image;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Argument order is path, name, flag, image; null strings throw.
     */
    public SelectOption(String folderPath, String folderName,boolean isSelected, int image) {
        Intrinsics.checkNotNullParameter(folderPath, "folderPath");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.isSelected = isSelected;
        this.image = image;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectOption) {
                SelectOption option = (SelectOption) other;
                if (Intrinsics.areEqual(this.folderPath, option.folderPath) && Intrinsics.areEqual(this.folderName, option.folderName) && this.isSelected == option.isSelected && this.image == option.image) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    public int hashCode() {
        String text = this.folderPath;
        int pathHash = (text != null ? text.hashCode() : 0) * 31;
        text = this.folderName;
        int result = (pathHash + (text != null ? text.hashCode() : 0)) * 31;
        boolean selected = this.isSelected;
        int selectedHash;
        // true and false hash as 1 and 0, so the hash follows the same isSelected comparison as
        // equals.
        if (selected) {
            selectedHash = 1;
        } else {
            selectedHash = 0;
        }

        // Example: path "a" (97), name "b" (98), selected, image 5: 97 * 31 = 3007, (3007 + 98) *
        // 31 = 96255, (96255 + 1) * 31 + 5 = 2983941.
        return (result + selectedHash) * 31 + this.image;
    }

    public String toString() {
        return "SelectOption(folderPath="+this.folderPath+", folderName=" + this.folderName + ", isSelected=" + this.isSelected + ", image=" + this.image + ")";
    }


}
