// Stand-in for com.github.wal_bos.cosmicentropy.core.EffectKind (the real one is not served here).
package com.github.wal_bos.cosmicentropy.core;

public enum EffectKind {
}
