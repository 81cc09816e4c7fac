package com.google.firebase.k;

/**
 * Marks a consumer of heart beats; d_2 is handed the set of all of them.
 */
public interface e {
}
