package com.google.firebase.components;

/**
 * Builds a component's instance from the container.
 */
public interface h {
    Object a(e container);
}
