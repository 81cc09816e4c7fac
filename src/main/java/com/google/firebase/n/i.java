package com.google.firebase.n;

/**
 * Publishes the user agent string of the library versions.
 */
public interface i {
    String a();
}
