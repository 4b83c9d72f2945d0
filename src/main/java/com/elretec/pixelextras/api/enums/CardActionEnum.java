/*
 * Enumerates the two card actions, IVS and EVS.
 */
package com.elretec.pixelextras.api.enums;

public enum CardActionEnum {
    IVS, EVS
}
