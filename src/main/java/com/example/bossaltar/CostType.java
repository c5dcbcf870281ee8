/*
 * Four ritual cost kinds: none, items, XP levels, or both.
 */
package com.example.bossaltar;

public enum CostType { NONE, ITEMS, XP_LEVELS, BOTH }
