// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.enums.EnumGuiScreen): the PC screen.
package com.pixelmonmod.pixelmon.enums;

public enum EnumGuiScreen {
    PC
}
