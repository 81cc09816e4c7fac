package com.google.firebase.components;

import java.util.Set;

/**
 * Hands a component the instances its dependencies name: one by a(), all of a type by b().
 */
public interface e {
    <T> T a(Class<T> type);

    <T> Set<T> b(Class<T> type);
}
