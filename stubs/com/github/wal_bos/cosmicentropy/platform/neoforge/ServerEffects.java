// Stand-in for com.github.wal_bos.cosmicentropy.platform.neoforge.ServerEffects (the real one is not served here).
package com.github.wal_bos.cosmicentropy.platform.neoforge;

public class ServerEffects {
}
