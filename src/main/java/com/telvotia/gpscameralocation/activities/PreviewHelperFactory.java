/*
 * Returns a new ImageUtils each time invoke runs, and BasePermissionActivity wraps the shared
 * INSTANCE in a lazy so each activity builds one ImageUtils on first use.
 */
package com.telvotia.gpscameralocation.activities;

import com.telvotia.gpscameralocation.utils.helper.ImageUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreviewHelperFactory extends Lambda<ImageUtils> implements Function0<ImageUtils> {
    public final static PreviewHelperFactory INSTANCE = new PreviewHelperFactory();

    @Override
    public final ImageUtils invoke() {
        return new ImageUtils();
    }

    PreviewHelperFactory() {
        super(0);
    }
}
