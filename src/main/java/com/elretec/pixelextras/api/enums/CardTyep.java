/*
 * Enumerates the five card types; the constants carry no data.
 */
package com.elretec.pixelextras.api.enums;

public enum CardTyep {
    AIR, SHINY, CLEAN_EVS, CLEAN_LEVEL, LEVEL
}
