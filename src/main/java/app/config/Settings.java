package app.config;

import app.cache.AbstractSceneHost;
import neat.util.NativeString;

/** The build's settings that scenes read, as the scene host's static configuration chose them. */
public final class Settings {
    public static final boolean useParticles = AbstractSceneHost.useParticles;
    public static final NativeString helpKey = AbstractSceneHost.helpKey;
}
