// Stand-in for com.github.wal_bos.cosmicentropy.core.EffectKind (the real one is not served here).
package com.github.wal_bos.cosmicentropy.core;

/** The kinds of effect Cosmic Entropy can spawn. */
public enum EffectKind {
    PORTAL,
    VORTEX,
    HELIX,
    BEAM,
    ARC,
    NEBULA,
    LIGHTNING,
    SHOCKWAVE,
    FIRE,
    SPIRAL
}
