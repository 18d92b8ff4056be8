/*
 * Progress states for a folder's size and duplicate calculations.
 */
package com.meldavel.models;

public enum  WhatsFileItemStatus {

    NO_CALCULATED,
    CALCULATING,
    CALCULATED,
    CALCULATING_DUPLICATES
}
