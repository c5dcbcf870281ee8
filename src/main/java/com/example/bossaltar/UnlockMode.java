/*
 * Lists the three lock modes that the unlockMode server setting can select.
 */
package com.example.bossaltar;

public enum UnlockMode { OFF, PER_PLAYER, SERVER_WIDE }
