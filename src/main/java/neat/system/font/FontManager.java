package neat.system.font;

import neat.system.Session;

/** The font service of a session. */
public class FontManager extends Session {
    public static final Object SERVICE_KEY = 4;
}
