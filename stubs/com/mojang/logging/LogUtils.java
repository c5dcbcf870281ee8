// Stand-in for com.mojang.logging.LogUtils (the real one is not served here).
package com.mojang.logging;

public class LogUtils {
}
