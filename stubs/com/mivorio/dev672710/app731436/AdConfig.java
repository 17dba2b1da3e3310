package com.mivorio.dev672710.app731436;

/**
 * Stand-in for the ad network's configuration: only the ad positions that the screens name. No ad
 * network is part of this build.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public enum Position {
        CONTENT
    }
}
