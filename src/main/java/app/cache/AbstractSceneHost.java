package app.cache;

import app.cache.command.PaintCommand;
import app.cache.command.ShapeCommand;
import app.cache.command.SpriteCommand;
import app.resource.HostNode;
import app.resource.ResourceListener;
import app.resource.ResourceManager;
import app.resource.TrackedHost;
import app.resource.command.NodeCommand;
import neat.path.PathData;
import neat.system.Session;
import neat.system.SessionComponent;
import neat.system.font.FontManager;
import neat.system.graphics.renderer.Paint;
import neat.system.graphics.renderer.Renderer;
import neat.system.graphics.renderer.Shape;
import neat.system.graphics.renderer.Sprite;
import neat.util.HandleCache;
import neat.util.NativeIterator;
import neat.util.NativeString;
import neat.util.NativeUri;
import neat.util.ReportBatch;
import neat.util.StringUtil;
import neat.util.ThreadUtil;
import neat.util.command.Command;
import neat.util.command.CommandRef;
import neat.util.command.CommandSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Properties;
import java.util.Vector;

/**
 * Base class for hosts bound to a session.
 *
 * <p>Keeps the sprite, shape and paint caches that a host holds on the
 * renderer, steps paths, queues command requests, runs the countdown timer and
 * forwards error reports to the log sink. The static configuration is chosen in
 * the static initializer from the build code.</p>
 */
public abstract class AbstractSceneHost implements SessionComponent {

	// -------------------------------------------------------------------------
	// Constants
	// -------------------------------------------------------------------------
	private static final int CODE_4000 = 4000;
	private static final int CODE_4010 = 4010;
	private static final int CODE_4011 = 4011;
	private static final int CODE_4020 = 4020;
	private static final int CODE_4021 = 4021;
	private static final int CODE_4030 = 4030;
	private static final int CODE_4031 = 4031;
	private static final int CODE_4040 = 4040;
	private static final int CODE_4041 = 4041;
	private static final int CODE_4050 = 4050;
	private static final int CODE_4051 = 4051;
	private static final int CODE_4060 = 4060;
	private static final int CODE_4061 = 4061;
	private static final int CODE_4070 = 4070;
	private static final int CODE_3000 = 3000;
	private static final int CODE_3010 = 3010;
	private static final int CODE_3011 = 3011;
	private static final int CODE_2000 = 2000;
	private static final int CODE_2010 = 2010;
	private static final int CODE_2011 = 2011;
	private static final int CODE_2012 = 2012;
	private static final int CODE_2020 = 2020;
	private static final int CODE_2021 = 2021;
	private static final int CODE_2030 = 2030;
	private static final int CODE_2031 = 2031;
	private static final int CODE_2040 = 2040;
	private static final int CODE_2041 = 2041;
	private static final int CODE_2050 = 2050;
	private static final int CODE_2051 = 2051;
	private static final int CODE_2060 = 2060;
	private static final int CODE_2061 = 2061;
	private static final int CODE_2070 = 2070;
	private static final int CODE_2071 = 2071;
	private static final int CODE_2080 = 2080;
	private static final int CODE_2090 = 2090;
	private static final int CODE_2100 = 2100;
	private static final int CODE_2101 = 2101;
	private static final int CODE_2110 = 2110;
	private static final int CODE_2111 = 2111;
	private static final int CODE_2120 = 2120;
	private static final int CODE_2121 = 2121;
	private static final int CODE_1000 = 1000;
	private static final int CODE_1010 = 1010;
	private static final int CODE_1011 = 1011;
	private static final int CODE_1020 = 1020;
	private static final int CODE_1021 = 1021;
	private static final int CODE_1030 = 1030;
	private static final int CODE_1040 = 1040;
	private static final int CODE_1041 = 1041;
	private static final int CODE_1050 = 1050;
	private static final int CODE_1051 = 1051;
	private static final int CODE_1060 = 1060;
	private static final int CODE_1061 = 1061;
	private static final int CODE_0 = 0;
	private static final int CODE_10 = 10;
	private static final int CODE_11 = 11;
	private static final int CODE_12 = 12;
	private static final int CODE_20 = 20;
	private static final int CODE_30 = 30;
	private static final int CODE_40 = 40;
	private static final int CODE_50 = 50;
	private static final int CODE_60 = 60;
	private static final int CODE_70 = 70;
	private static final int CODE_71 = 71;
	private static final int CODE_80 = 80;
	private static final int CODE_90 = 90;
	private static final int CODE_91 = 91;
	private static final int CODE_92 = 92;
	private static final int CODE_93 = 93;
	private static final int CODE_94 = 94;
	private static final int CODE_95 = 95;
	private static final int CODE_96 = 96;
	private static final int CODE_100 = 100;
	private static final int CODE_101 = 101;
	private static final int CODE_110 = 110;
	private static final int CODE_111 = 111;
	private static final int CODE_120 = 120;
	private static final int CODE_121 = 121;
	/** Build code that selects the static configuration. */
	private static final int CODE_4070_ALT = 4070;
	public static boolean drawEnabled;
	public static boolean showBorder;
	/** Whether error reports are sent to the log sink. */
	public static boolean debugLogging;
	public static NativeString logFile;
	public static int logLevel;
	public static NativeString logTarget;
	public static boolean hasShadow;
	/** Whether {@link #isExpired()} checks the looked-up service. */
	public static boolean flipX;
	public static boolean hasOutline;
	public static boolean outlineInverted;
	public static boolean hasGlow;
	public static int glowMode;
	public static final int KIND_ZERO = 0;
	public static final int KIND_ONE = 1;
	public static final String defaultKey;
	public static final String titleText;
	public static final String labelText;
	public static final String headerText;
	public static final String footerText;
	public static final String nameText;
	public static final String fallbackKey;
	public static boolean enableCulling;
	public static boolean enableDepth;
	public static boolean enableStencil;
	public static int frameLimit;
	public static boolean allowResize;
	public static boolean forceRefresh;
	public static boolean lowPower;
	public static boolean alphaEnabled;
	public static int alphaRef;
	public static int scissorX;
	public static int scissorY;
	public static int scissorWidth;
	public static int scissorHeight;
	public static boolean smoothEdges;
	public static int smoothSteps;
	public static boolean useAlphaTest;
	public static boolean useTexture;
	public static boolean useMipmaps;
	public static boolean useWrap;
	public static boolean useFilter;
	public static boolean useCompression;
	public static int compressionLevel;
	public static final int COMPRESSION_NONE = 0;
	public static final int COMPRESSION_PRIMARY = 1;
	public static final int COMPRESSION_SECONDARY = 2;
	public static int viewportX;
	public static int viewportY;
	public static int viewportWidth;
	public static int viewportHeight;
	public static boolean useBatching;
	public static boolean useOffscreen;
	public static boolean useDoubleBuffer;
	public static NativeString offscreenBuffer;
	public static int offscreenQuality;
	public static NativeString backBuffer;
	public static NativeString frontBuffer;
	public static NativeString depthBuffer;
	public static boolean useLayers;
	public static boolean useClipLayer;
	public static boolean useMaskLayer;
	public static boolean useBlendLayer;
	public static NativeString baseLayerTexture;
	public static int baseLayerQuality;
	public static NativeString overlayTexture;
	public static NativeString maskTexture;
	public static NativeString blendTexture;
	public static boolean layerVisible;
	public static boolean layerEnabled;
	public static boolean layerLocked;
	public static boolean layerInverted;
	public static NativeString shadowTexture;
	public static NativeString highlightTexture;
	public static boolean layerAnimated;
	public static boolean useTiles;
	public static boolean tilesWrap;
	public static boolean tilesAnimated;
	public static boolean tilesVisible;
	public static NativeString tileTexture;
	public static int tileQuality;
	public static NativeString tileSheetTexture;
	public static NativeString tileMaskTexture;
	public static NativeString tileBlendTexture;
	public static NativeString tileShadowTexture;
	public static NativeString tileHighlightTexture;
	public static NativeString tileExtraTexture;
	public static int tileStep;
	public static final int NO_VALUE = -1;
	public static final int FLAG_OFF = 0;
	public static final int FLAG_ON = 1;
	/** Whether the countdown timer is active. */
	public static boolean useTimer;
	/** Countdown length in minutes. */
	public static int timerMinutes;
	/** Storage key of the countdown value. */
	public static String timerKey;
	public static boolean useSpeed;
	public static boolean useAcceleration;
	public static int speedLevel;
	public static boolean useFade;
	public static boolean fadeEnabled;
	public static NativeString fadeTexture;
	public static int fadeQuality;
	public static NativeString fadeBlendTexture;
	public static boolean useGlowPass;
	public static boolean glowPassEnabled;
	public static NativeString glowPassTexture;
	public static int glowPassQuality;
	public static NativeString glowPassBlendTexture;
	public static boolean useParticles;
	public static NativeString particleTexture;
	public static NativeString particleShadowTexture;
	public static boolean particlesDisabled;
	public static NativeString particleGlowTexture;
	public static NativeString particleMaskTexture;
	public static NativeString particleBlendTexture;
	public static NativeString particleHighlightTexture;
	public static NativeString particleExtraTexture;
	public static final NativeString helpKey;
	/** Storage key of the countdown value as a native string. */
	private static final NativeString helpKeyHandle;
	/** Limit for the service timestamps while the session is active. */
	private static final long TIMER_BASE = 1089025211849L;
	/** Limit for the service timestamps while the session is inactive. */
	private static final long TIMER_LIMIT = 1104577211849L;
	/** Milliseconds per timer tick. */
	private static final int TIMER_STEP = 10;
	private static final int BUFFER_SIZE = 1024;
	private static final int CHUNK_SIZE = 128;
	/** Modulus of the stored countdown encoding. */
	private static final long TIMER_MOD = 139L;
	/** Multiplier of the stored countdown encoding. */
	private static final long TIMER_SEED = 73L;
	/** Number of rounds of the stored countdown encoding. */
	private static final long TIMER_SHIFT = 4L;

	// -------------------------------------------------------------------------
	// State
	// -------------------------------------------------------------------------
	private Session session = null;
	private ResourceManager resourceManager = null;
	private boolean sessionActive = false;
	private long sessionStamp = 0;
	private NativeString sessionKey = null;
	private NativeString sessionNameKey = null;
	private NativeString sessionTitleKey = null;
	/** Node sprites by qualified key. */
	private HandleCache nodeCache = null;
	/** Request sprites by qualified key. */
	private HandleCache spriteCache = null;
	/** Shapes by command key. */
	private HandleCache shapeCache = null;
	/** Paints created by this host. */
	private ReportBatch paintCache = null;
	private int cursorX = 0;
	private int cursorY = 0;
	private PathData pathResult = null;
	private CommandQueue commandQueue = null;
	/** While set, no command requests are accepted. */
	private boolean queueLocked = false;
	private int queueCount = 0;
	/** Remaining countdown in ticks, or negative before the first update. */
	private long timerRemaining = 0;
	private long timerStamp = 0;
	private LogSink logSink = null;
	private boolean logEnabledFlag = false;
	/** Random id attached to each error report. */
	private int sessionSalt = (int) (Math.random() * 1E06) + 1;

	public static boolean debugEnabled;
	private static String[] encodedStrings;

	static {
		String[] strings = new String[26];
		fallbackKey = decodeString(decodeChars(""));
		titleText = decodeString(decodeChars(""));
		headerText = decodeString(decodeChars(""));
		nameText = decodeString(decodeChars(""));
		footerText = decodeString(decodeChars(""));
		labelText = decodeString(decodeChars(""));
		strings[0] = decodeString(decodeChars(""));
		strings[1] = decodeString(decodeChars(""));
		strings[2] = decodeString(decodeChars(""));
		strings[3] = decodeString(decodeChars(""));
		strings[4] = decodeString(decodeChars(""));
		strings[5] = decodeString(decodeChars(""));
		strings[6] = decodeString(decodeChars(""));
		strings[7] = decodeString(decodeChars(""));
		strings[8] = decodeString(decodeChars(""));
		strings[9] = decodeString(decodeChars(""));
		strings[10] = decodeString(decodeChars(""));
		strings[11] = decodeString(decodeChars(""));
		strings[12] = decodeString(decodeChars(""));
		strings[13] = decodeString(decodeChars(""));
		strings[14] = decodeString(decodeChars(""));
		strings[15] = decodeString(decodeChars(""));
		strings[16] = decodeString(decodeChars(""));
		strings[17] = decodeString(decodeChars(""));
		strings[18] = decodeString(decodeChars(""));
		strings[19] = decodeString(decodeChars(""));
		strings[20] = decodeString(decodeChars(""));
		strings[21] = decodeString(decodeChars(""));
		strings[22] = decodeString(decodeChars(""));
		strings[23] = decodeString(decodeChars(""));
		strings[24] = decodeString(decodeChars(""));
		strings[25] = decodeString(decodeChars(""));
		encodedStrings = strings;
		switch (CODE_4070_ALT) {
			case CODE_12:
				drawEnabled = true;
				showBorder = true;
				debugLogging = false;
				logFile = null;
				logLevel = 80;
				logTarget = null;
				break;
			case CODE_1011:
				drawEnabled = false;
				showBorder = false;
				debugLogging = false;
				logFile = NativeString.of(decodeString(decodeChars("")));
				logLevel = 80;
				logTarget = NativeString.of(decodeString(decodeChars("")));
				break;
			default:
				drawEnabled = false;
				showBorder = false;
				debugLogging = false;
				logFile = null;
				logLevel = 80;
				logTarget = null;
				break;
		}
		switch (CODE_4070_ALT) {
			case CODE_10:
			case CODE_50:
			case CODE_70:
			case CODE_90:
			case CODE_92:
			case CODE_94:
			case CODE_110:
			case CODE_120:
				hasShadow = true;
				flipX = false;
				break;
			case CODE_1010:
			case CODE_1020:
			case CODE_1030:
			case CODE_1040:
			case CODE_1050:
			case CODE_1060:
				hasShadow = true;
				flipX = false;
				break;
			case CODE_2010:
			case CODE_2020:
			case CODE_2040:
			case CODE_2060:
			case CODE_2090:
			case CODE_2120:
				hasShadow = true;
				flipX = false;
				break;
			case CODE_2012:
				hasShadow = true;
				flipX = true;
				break;
			case CODE_3010:
				hasShadow = true;
				flipX = false;
				break;
			case CODE_4010:
			case CODE_4040:
				hasShadow = true;
				flipX = false;
				break;
			default:
				hasShadow = false;
				flipX = false;
				break;
		}
		switch (CODE_4070_ALT) {
			case CODE_2010:
			case CODE_2011:
			case CODE_2012:
			case CODE_2040:
				hasOutline = true;
				outlineInverted = false;
				break;
			case CODE_4010:
			case CODE_4011:
				hasOutline = true;
				outlineInverted = true;
				break;
			default:
				hasOutline = false;
				outlineInverted = false;
				break;
		}
		switch (CODE_4070_ALT) {
			case CODE_2030:
			case CODE_2031:
			case CODE_2050:
			case CODE_2051:
			case CODE_2070:
			case CODE_2071:
			case CODE_2100:
			case CODE_2101:
			case CODE_2110:
			case CODE_2111:
				hasGlow = false;
				break;
			case CODE_4020:
			case CODE_4030:
			case CODE_4050:
			case CODE_4060:
			case CODE_4061:
			case CODE_4070:
				hasGlow = false;
				break;
			default:
				hasGlow = true;
				break;
		}
		switch (CODE_4070_ALT) {
			case CODE_60:
				glowMode = 1;
				break;
			default:
				glowMode = 0;
				break;
		}
		switch (CODE_4070_ALT) {
			default:
				defaultKey = fallbackKey;
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_11:
					case CODE_12:
					case CODE_30:
					case CODE_50:
					case CODE_70:
					case CODE_71:
					case CODE_80:
					case CODE_90:
					case CODE_91:
					case CODE_92:
					case CODE_93:
					case CODE_94:
					case CODE_95:
					case CODE_110:
					case CODE_111:
					case CODE_120:
					case CODE_121:
						enableCulling = true;
						enableDepth = true;
						enableStencil = true;
						frameLimit = 300;
						allowResize = true;
						forceRefresh = false;
						lowPower = false;
						break;
					case CODE_1010:
					case CODE_1011:
					case CODE_1020:
					case CODE_1021:
					case CODE_1030:
					case CODE_1040:
					case CODE_1041:
					case CODE_1050:
					case CODE_1051:
					case CODE_1060:
					case CODE_1061:
						enableCulling = true;
						enableDepth = true;
						enableStencil = true;
						frameLimit = 300;
						allowResize = true;
						forceRefresh = false;
						lowPower = false;
						break;
					case CODE_2010:
					case CODE_2020:
					case CODE_2040:
					case CODE_2060:
					case CODE_2090:
					case CODE_2120:
						enableCulling = true;
						enableDepth = true;
						enableStencil = true;
						frameLimit = 300;
						allowResize = false;
						forceRefresh = true;
						lowPower = false;
						break;
					case CODE_2011:
					case CODE_2021:
					case CODE_2041:
					case CODE_2061:
					case CODE_2080:
					case CODE_2101:
					case CODE_2121:
						enableCulling = true;
						enableDepth = true;
						enableStencil = true;
						frameLimit = 300;
						allowResize = false;
						forceRefresh = true;
						lowPower = false;
						break;
					case CODE_4010:
					case CODE_4040:
						enableCulling = true;
						enableDepth = true;
						enableStencil = true;
						frameLimit = 300;
						allowResize = false;
						forceRefresh = false;
						lowPower = false;
						break;
					case CODE_4011:
					case CODE_4041:
						enableCulling = true;
						enableDepth = true;
						enableStencil = true;
						frameLimit = 300;
						allowResize = false;
						forceRefresh = true;
						lowPower = true;
						break;
					default:
						enableCulling = false;
						enableDepth = false;
						enableStencil = false;
						frameLimit = 0;
						allowResize = false;
						forceRefresh = false;
						lowPower = false;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_11:
					case CODE_91:
					case CODE_93:
					case CODE_95:
					case CODE_111:
					case CODE_121:
						alphaEnabled = true;
						alphaRef = 7;
						scissorX = NO_VALUE;
						scissorY = NO_VALUE;
						scissorWidth = NO_VALUE;
						scissorHeight = NO_VALUE;
						break;
					case CODE_50:
						alphaEnabled = true;
						alphaRef = 5;
						scissorX = 2;
						scissorY = 2;
						scissorWidth = NO_VALUE;
						scissorHeight = NO_VALUE;
						break;
					case CODE_1011:
					case CODE_1021:
					case CODE_1041:
					case CODE_1051:
					case CODE_1061:
						alphaEnabled = true;
						alphaRef = 10;
						scissorX = NO_VALUE;
						scissorY = NO_VALUE;
						scissorWidth = NO_VALUE;
						scissorHeight = NO_VALUE;
						break;
					case CODE_2011:
					case CODE_2021:
					case CODE_2031:
					case CODE_2041:
					case CODE_2051:
					case CODE_2061:
					case CODE_2071:
					case CODE_2080:
					case CODE_2101:
					case CODE_2111:
					case CODE_2121:
						alphaEnabled = true;
						alphaRef = 10;
						scissorX = NO_VALUE;
						scissorY = NO_VALUE;
						scissorWidth = NO_VALUE;
						scissorHeight = NO_VALUE;
						break;
					case CODE_2012:
						alphaEnabled = true;
						alphaRef = 22;
						scissorX = NO_VALUE;
						scissorY = NO_VALUE;
						scissorWidth = NO_VALUE;
						scissorHeight = NO_VALUE;
						break;
					default:
						alphaEnabled = false;
						alphaRef = NO_VALUE;
						scissorX = NO_VALUE;
						scissorY = NO_VALUE;
						scissorWidth = NO_VALUE;
						scissorHeight = NO_VALUE;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_11:
					case CODE_12:
					case CODE_30:
					case CODE_50:
					case CODE_70:
					case CODE_71:
					case CODE_80:
					case CODE_91:
					case CODE_93:
					case CODE_95:
					case CODE_110:
					case CODE_111:
					case CODE_120:
					case CODE_121:
						smoothEdges = true;
						smoothSteps = 5;
						useAlphaTest = false;
						break;
					default:
						smoothEdges = false;
						smoothSteps = 0;
						useAlphaTest = false;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_11:
					case CODE_70:
						useTexture = true;
						useMipmaps = true;
						useWrap = true;
						useFilter = true;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_12:
					case CODE_20:
					case CODE_30:
					case CODE_71:
					case CODE_80:
						useTexture = true;
						useMipmaps = true;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_40:
					case CODE_120:
					case CODE_121:
						useTexture = true;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_50:
					case CODE_100:
					case CODE_101:
						useTexture = false;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_90:
					case CODE_91:
					case CODE_92:
					case CODE_93:
					case CODE_94:
					case CODE_95:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = true;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_96:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_110:
					case CODE_111:
						useTexture = true;
						useMipmaps = true;
						useWrap = true;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_1010:
					case CODE_1011:
					case CODE_1040:
					case CODE_1041:
					case CODE_1050:
					case CODE_1051:
						useTexture = true;
						useMipmaps = true;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_1020:
					case CODE_1021:
					case CODE_1060:
					case CODE_1061:
						useTexture = true;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_1030:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_2010:
					case CODE_2011:
					case CODE_2012:
					case CODE_2060:
					case CODE_2061:
					case CODE_2080:
					case CODE_2090:
						useTexture = true;
						useMipmaps = true;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_2020:
					case CODE_2021:
					case CODE_2030:
					case CODE_2031:
					case CODE_2040:
					case CODE_2041:
					case CODE_2070:
					case CODE_2071:
					case CODE_2100:
					case CODE_2101:
					case CODE_2120:
						useTexture = true;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_2050:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = true;
						useCompression = true;
						compressionLevel = COMPRESSION_PRIMARY;
						viewportX = 700;
						viewportY = 470;
						viewportWidth = 782;
						viewportHeight = 495;
						break;
					case CODE_2051:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = true;
						useCompression = true;
						compressionLevel = COMPRESSION_PRIMARY;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_2110:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = true;
						useCompression = true;
						compressionLevel = COMPRESSION_SECONDARY;
						viewportX = 644;
						viewportY = 516;
						viewportWidth = 784;
						viewportHeight = 568;
						break;
					case CODE_2111:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = true;
						useCompression = true;
						compressionLevel = COMPRESSION_SECONDARY;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_2121:
						useTexture = true;
						useMipmaps = false;
						useWrap = true;
						useFilter = true;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_4010:
					case CODE_4011:
						useTexture = true;
						useMipmaps = true;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_4020:
					case CODE_4040:
					case CODE_4041:
					case CODE_4050:
					case CODE_4061:
					case CODE_4070:
						useTexture = true;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_4030:
						useTexture = true;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
					case CODE_4060:
						useTexture = true;
						useMipmaps = true;
						useWrap = false;
						useFilter = false;
						useCompression = true;
						compressionLevel = COMPRESSION_PRIMARY;
						viewportX = 21;
						viewportY = 21;
						viewportWidth = 270;
						viewportHeight = 102;
						break;
					default:
						useTexture = false;
						useMipmaps = false;
						useWrap = false;
						useFilter = false;
						useCompression = false;
						compressionLevel = COMPRESSION_NONE;
						viewportX = 0;
						viewportY = 0;
						viewportWidth = 0;
						viewportHeight = 0;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_11:
					case CODE_70:
					case CODE_90:
					case CODE_91:
					case CODE_92:
					case CODE_93:
					case CODE_94:
					case CODE_95:
					case CODE_96:
					case CODE_100:
					case CODE_101:
					case CODE_110:
					case CODE_111:
					case CODE_120:
					case CODE_121:
						useBatching = true;
						break;
					case CODE_1010:
					case CODE_1011:
					case CODE_1020:
					case CODE_1021:
					case CODE_1030:
					case CODE_1040:
					case CODE_1041:
					case CODE_1050:
					case CODE_1051:
					case CODE_1060:
					case CODE_1061:
						useBatching = true;
						break;
					case CODE_2010:
					case CODE_2011:
					case CODE_2012:
					case CODE_2020:
					case CODE_2021:
					case CODE_2030:
					case CODE_2031:
					case CODE_2040:
					case CODE_2041:
					case CODE_2050:
					case CODE_2051:
					case CODE_2060:
					case CODE_2061:
					case CODE_2070:
					case CODE_2071:
					case CODE_2080:
					case CODE_2090:
					case CODE_2100:
					case CODE_2101:
					case CODE_2110:
					case CODE_2111:
					case CODE_2120:
					case CODE_2121:
						useBatching = true;
						break;
					case CODE_4010:
					case CODE_4011:
					case CODE_4020:
					case CODE_4030:
					case CODE_4040:
					case CODE_4041:
					case CODE_4050:
					case CODE_4060:
					case CODE_4061:
					case CODE_4070:
						useBatching = true;
						break;
					default:
						useBatching = false;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_11:
						useOffscreen = true;
						useDoubleBuffer = false;
						offscreenBuffer = NativeString.of(decodeString(decodeChars("")));
						offscreenQuality = 80;
						backBuffer = NativeString.of(decodeString(decodeChars("")));
						frontBuffer = NativeString.of(decodeString(decodeChars("")));
						depthBuffer = null;
						break;
					case CODE_1011:
						useOffscreen = true;
						useDoubleBuffer = false;
						offscreenBuffer = NativeString.of(decodeString(decodeChars("")));
						offscreenQuality = 80;
						backBuffer = NativeString.of(decodeString(decodeChars("")));
						frontBuffer = NativeString.of(decodeString(decodeChars("")));
						depthBuffer = null;
						break;
					case CODE_2011:
						useOffscreen = true;
						useDoubleBuffer = false;
						offscreenBuffer = NativeString.of(decodeString(decodeChars("")));
						offscreenQuality = 80;
						backBuffer = NativeString.of(decodeString(decodeChars("")));
						frontBuffer = NativeString.of(decodeString(decodeChars("")));
						depthBuffer = null;
						break;
					default:
						useOffscreen = false;
						useDoubleBuffer = false;
						offscreenBuffer = null;
						offscreenQuality = 80;
						backBuffer = null;
						frontBuffer = null;
						depthBuffer = null;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_11:
					case CODE_70:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = null;
						layerAnimated = false;
						break;
					case CODE_90:
					case CODE_91:
					case CODE_92:
					case CODE_93:
					case CODE_94:
					case CODE_95:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = null;
						layerAnimated = true;
						break;
					case CODE_110:
					case CODE_1050:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = true;
						shadowTexture = null;
						highlightTexture = NativeString.of(decodeString(decodeChars("")));
						layerAnimated = false;
						break;
					case CODE_1010:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = NativeString.of(decodeString(decodeChars("")));
						layerAnimated = false;
						break;
					case CODE_1011:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = null;
						layerAnimated = false;
						break;
					case CODE_1020:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = null;
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = false;
						layerInverted = true;
						shadowTexture = NativeString.of(decodeString(decodeChars("")));
						highlightTexture = null;
						layerAnimated = true;
						break;
					case CODE_1040:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = true;
						shadowTexture = null;
						highlightTexture = NativeString.of(decodeString(decodeChars("")));
						layerAnimated = false;
						break;
					case CODE_2010:
					case CODE_2090:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = NativeString.of(decodeString(decodeChars("")));
						layerAnimated = false;
						break;
					case CODE_2011:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = null;
						layerAnimated = false;
						break;
					case CODE_2012:
						useLayers = true;
						useClipLayer = true;
						useMaskLayer = false;
						useBlendLayer = true;
						baseLayerTexture = NativeString.of(decodeString(decodeChars("")));
						baseLayerQuality = 80;
						overlayTexture = NativeString.of(decodeString(decodeChars("")));
						maskTexture = NativeString.of(decodeString(decodeChars("")));
						blendTexture = NativeString.of(decodeString(decodeChars("")));
						layerVisible = true;
						layerEnabled = true;
						layerLocked = true;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = NativeString.of(decodeString(decodeChars("")));
						layerAnimated = true;
						break;
					default:
						useLayers = false;
						useClipLayer = false;
						useMaskLayer = false;
						useBlendLayer = false;
						baseLayerTexture = null;
						baseLayerQuality = 80;
						overlayTexture = null;
						maskTexture = null;
						blendTexture = null;
						layerVisible = false;
						layerEnabled = false;
						layerLocked = false;
						layerInverted = false;
						shadowTexture = null;
						highlightTexture = null;
						layerAnimated = false;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_70:
					case CODE_100:
					case CODE_110:
					case CODE_120:
					case CODE_1010:
					case CODE_1030:
					case CODE_1040:
					case CODE_1050:
					case CODE_1060:
					case CODE_2010:
					case CODE_2012:
					case CODE_2030:
					case CODE_2040:
					case CODE_2050:
					case CODE_2060:
					case CODE_2070:
					case CODE_2090:
					case CODE_2100:
					case CODE_2110:
					case CODE_2120:
					case CODE_4010:
					case CODE_4020:
					case CODE_4030:
					case CODE_4040:
					case CODE_4050:
					case CODE_4060:
					case CODE_4061:
					case CODE_4070:
						useTiles = true;
						tilesWrap = true;
						tilesAnimated = true;
						tilesVisible = true;
						tileTexture = NativeString.of(decodeString(decodeChars("")));
						tileQuality = 80;
						tileSheetTexture = NativeString.of(decodeString(decodeChars("")));
						tileMaskTexture = NativeString.of(decodeString(decodeChars("")));
						tileBlendTexture = NativeString.of(decodeString(decodeChars("")));
						tileShadowTexture = NativeString.of(decodeString(decodeChars("")));
						tileHighlightTexture = NativeString.of(decodeString(decodeChars("")));
						tileExtraTexture = null;
						tileStep = 1;
						break;
					case CODE_11:
					case CODE_111:
					case CODE_1011:
					case CODE_1051:
						useTiles = true;
						tilesWrap = false;
						tilesAnimated = true;
						tilesVisible = true;
						tileTexture = NativeString.of(decodeString(decodeChars("")));
						tileQuality = 80;
						tileSheetTexture = NativeString.of(decodeString(decodeChars("")));
						tileMaskTexture = NativeString.of(decodeString(decodeChars("")));
						tileBlendTexture = NativeString.of(decodeString(decodeChars("")));
						tileShadowTexture = NativeString.of(decodeString(decodeChars("")));
						tileHighlightTexture = NativeString.of(decodeString(decodeChars("")));
						tileExtraTexture = null;
						tileStep = 1;
						break;
					case CODE_90:
					case CODE_92:
					case CODE_94:
					case CODE_96:
					case CODE_1020:
					case CODE_2020:
						useTiles = true;
						tilesWrap = true;
						tilesAnimated = true;
						tilesVisible = true;
						tileTexture = NativeString.of(decodeString(decodeChars("")));
						tileQuality = 80;
						tileSheetTexture = NativeString.of(decodeString(decodeChars("")));
						tileMaskTexture = NativeString.of(decodeString(decodeChars("")));
						tileBlendTexture = NativeString.of(decodeString(decodeChars("")));
						tileShadowTexture = NativeString.of(decodeString(decodeChars("")));
						tileHighlightTexture = NativeString.of(decodeString(decodeChars("")));
						tileExtraTexture = null;
						tileStep = 1;
						break;
					case CODE_91:
					case CODE_93:
					case CODE_95:
					case CODE_101:
					case CODE_1021:
						useTiles = true;
						tilesWrap = false;
						tilesAnimated = true;
						tilesVisible = true;
						tileTexture = NativeString.of(decodeString(decodeChars("")));
						tileQuality = 80;
						tileSheetTexture = NativeString.of(decodeString(decodeChars("")));
						tileMaskTexture = NativeString.of(decodeString(decodeChars("")));
						tileBlendTexture = NativeString.of(decodeString(decodeChars("")));
						tileShadowTexture = NativeString.of(decodeString(decodeChars("")));
						tileHighlightTexture = NativeString.of(decodeString(decodeChars("")));
						tileExtraTexture = null;
						tileStep = 1;
						break;
					case CODE_2011:
					case CODE_2021:
					case CODE_2031:
					case CODE_2041:
					case CODE_2051:
					case CODE_2061:
					case CODE_2071:
					case CODE_2080:
					case CODE_2101:
					case CODE_2111:
					case CODE_2121:
						useTiles = true;
						tilesWrap = true;
						tilesAnimated = false;
						tilesVisible = false;
						tileTexture = null;
						tileQuality = 80;
						tileSheetTexture = null;
						tileMaskTexture = null;
						tileBlendTexture = null;
						tileShadowTexture = null;
						tileHighlightTexture = null;
						tileExtraTexture = null;
						tileStep = 1;
						break;
					case CODE_4011:
					case CODE_4041:
						useTiles = true;
						tilesWrap = true;
						tilesAnimated = false;
						tilesVisible = false;
						tileTexture = null;
						tileQuality = 80;
						tileSheetTexture = null;
						tileMaskTexture = null;
						tileBlendTexture = null;
						tileShadowTexture = null;
						tileHighlightTexture = null;
						tileExtraTexture = null;
						tileStep = 1;
						break;
					default:
						useTiles = false;
						tilesWrap = false;
						tilesAnimated = false;
						tilesVisible = false;
						tileTexture = null;
						tileQuality = 80;
						tileSheetTexture = null;
						tileMaskTexture = null;
						tileBlendTexture = null;
						tileShadowTexture = null;
						tileHighlightTexture = null;
						tileExtraTexture = null;
						tileStep = NO_VALUE;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_70:
					case CODE_90:
					case CODE_92:
					case CODE_94:
					case CODE_110:
					case CODE_120:
						useTimer = true;
						timerMinutes = 60;
						timerKey = decodeString(decodeChars(""));
						break;
					case CODE_1010:
					case CODE_1020:
					case CODE_1030:
					case CODE_1040:
					case CODE_1050:
					case CODE_1060:
						useTimer = true;
						timerMinutes = 60;
						timerKey = decodeString(decodeChars(""));
						break;
					case CODE_2010:
					case CODE_2020:
					case CODE_2040:
					case CODE_2060:
					case CODE_2090:
					case CODE_2120:
						useTimer = true;
						timerMinutes = 60;
						timerKey = decodeString(decodeChars(""));
						break;
					case CODE_2012:
						useTimer = true;
						timerMinutes = 180;
						timerKey = decodeString(decodeChars(""));
						break;
					case CODE_4010:
					case CODE_4040:
						useTimer = true;
						timerMinutes = 60;
						timerKey = decodeString(decodeChars(""));
						break;
					default:
						useTimer = false;
						timerMinutes = -1;
						timerKey = decodeString(decodeChars(""));
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_10:
					case CODE_70:
					case CODE_90:
					case CODE_92:
					case CODE_94:
					case CODE_96:
					case CODE_110:
					case CODE_120:
						useSpeed = true;
						useAcceleration = true;
						speedLevel = 7;
						break;
					case CODE_1010:
					case CODE_1020:
					case CODE_1030:
					case CODE_1040:
					case CODE_1050:
					case CODE_1060:
						useSpeed = true;
						useAcceleration = true;
						speedLevel = 5;
						break;
					case CODE_2010:
					case CODE_2012:
					case CODE_2020:
					case CODE_2030:
					case CODE_2040:
					case CODE_2050:
					case CODE_2060:
					case CODE_2070:
					case CODE_2090:
					case CODE_2100:
					case CODE_2110:
					case CODE_2120:
						useSpeed = true;
						useAcceleration = true;
						speedLevel = 1;
						break;
					case CODE_4010:
					case CODE_4020:
					case CODE_4030:
					case CODE_4040:
					case CODE_4050:
					case CODE_4060:
					case CODE_4061:
					case CODE_4070:
						useSpeed = true;
						useAcceleration = true;
						speedLevel = 1;
						break;
					default:
						useSpeed = false;
						useAcceleration = false;
						speedLevel = 0;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_2010:
					case CODE_2040:
					case CODE_2060:
					case CODE_2090:
						useFade = true;
						fadeEnabled = true;
						fadeTexture = NativeString.of(decodeString(decodeChars("")));
						fadeQuality = 80;
						fadeBlendTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					case CODE_4010:
					case CODE_4040:
						useFade = true;
						fadeEnabled = true;
						fadeTexture = NativeString.of(decodeString(decodeChars("")));
						fadeQuality = 80;
						fadeBlendTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					default:
						useFade = false;
						fadeEnabled = false;
						fadeTexture = null;
						fadeQuality = 80;
						fadeBlendTexture = null;
						break;
				}
				switch (CODE_4070_ALT) {
					case CODE_2010:
					case CODE_2012:
						useGlowPass = true;
						glowPassEnabled = true;
						glowPassTexture = NativeString.of(decodeString(decodeChars("")));
						glowPassQuality = 80;
						glowPassBlendTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					case CODE_2011:
						useGlowPass = true;
						glowPassEnabled = true;
						glowPassTexture = NativeString.of(decodeString(decodeChars("")));
						glowPassQuality = 80;
						glowPassBlendTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					case CODE_4010:
						useGlowPass = true;
						glowPassEnabled = true;
						glowPassTexture = NativeString.of(decodeString(decodeChars("")));
						glowPassQuality = 80;
						glowPassBlendTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					case CODE_4011:
						useGlowPass = true;
						glowPassEnabled = true;
						glowPassTexture = NativeString.of(decodeString(decodeChars("")));
						glowPassQuality = 80;
						glowPassBlendTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					default:
						useGlowPass = false;
						glowPassEnabled = false;
						glowPassTexture = null;
						glowPassQuality = 80;
						glowPassBlendTexture = null;
						break;
				}
				helpKey = NativeString.of(decodeString(decodeChars("")));
				switch (CODE_4070_ALT) {
					case CODE_2101:
						useParticles = true;
						particleTexture = NativeString.of(decodeString(decodeChars("")));
						particleShadowTexture = NativeString.of(decodeString(decodeChars("")));
						particlesDisabled = false;
						particleGlowTexture = NativeString.of(decodeString(decodeChars("")));
						particleMaskTexture = NativeString.of(decodeString(decodeChars("")));
						particleBlendTexture = NativeString.of(decodeString(decodeChars("")));
						particleHighlightTexture = NativeString.of(decodeString(decodeChars("")));
						particleExtraTexture = NativeString.of(decodeString(decodeChars("")));
						break;
					default:
						useParticles = false;
						particleTexture = null;
						particleShadowTexture = null;
						particlesDisabled = true;
						particleGlowTexture = null;
						particleMaskTexture = null;
						particleBlendTexture = null;
						particleHighlightTexture = null;
						particleExtraTexture = null;
						break;
				}
				helpKeyHandle = NativeString.of(timerKey);
				break;
		}
	}

	/**
	 * Checks the volatile timestamps published by the looked-up service against
	 * the build limits. Always true when the check is switched off.
	 */
	public boolean isExpired() {
		try {
			if (!flipX) {
				return true;
			}

			Session session = this.lookupService(encodedStrings[19]);
			Field[] fields = session.getClass().getFields();

			for (int index = 0; index < fields.length; index++) {
				Field candidate = fields[index];
				if (!Modifier.isVolatile(candidate.getModifiers())) {
					continue;
				}

				long value = candidate.getLong(session);
				if (this.sessionActive) {
					if (value < TIMER_BASE) {
						return true;
					}
				} else {
					if (value < TIMER_LIMIT) {
						return true;
					}
				}
			}
			return false;
		} catch (Throwable th) {
		}

		return false;
	}

	/** Binds this host to a session; fails if one is already bound. */
	public void attachSession(Session session) {
		if (this.session != null) {
			throw new RuntimeException(encodedStrings[5] + session);
		}

		this.session = session;
	}

	/** Returns whether a session is bound. */
	public boolean hasSession() {
		return this.session != null;
	}

	/** Unbinds the given session, which must be the bound one. */
	public void detachSession(Session session) {
		if (this.session == null) {
			throw new RuntimeException(encodedStrings[3]);
		}

		if (this.session != session) {
			throw new RuntimeException(
					encodedStrings[4] + this.session
							+ encodedStrings[2] + session);
		}

		this.session = null;
	}

	/** Looks up a service in the bound session. */
	public Session lookupService(Object key) {
		if (this.session == null) {
			throw new RuntimeException(encodedStrings[3]);
		}

		return this.session.lookup(key);
	}

	/** Returns the renderer of the bound session. */
	public Renderer getRenderer() {
		if (this.session == null) {
			throw new RuntimeException(encodedStrings[3]);
		}

		return (Renderer) this.session.lookup(Renderer.SERVICE_KEY);
	}

	/** Returns the font manager of the bound session. */
	public FontManager getFontManager() {
		if (this.session == null) {
			throw new RuntimeException(encodedStrings[3]);
		}

		return (FontManager) this.session.lookup(FontManager.SERVICE_KEY);
	}


	/** Returns the shared resource manager. */
	protected ResourceManager getResourceManager() {
		return this.resourceManager;
	}

	/** Hands a node command to the resource manager, passing this host when it is tracked. */
	public HostNode applyNodeCommand(NodeCommand command) {
		if (this instanceof TrackedHost) {
			return this.resourceManager.add(command, (TrackedHost) this);
		}
		return this.resourceManager.add(command);
	}

	/** Applies every node command in the set and deletes the other commands. */
	public void loadCommands(CommandSet commands) {
		NativeIterator iterator = commands.iterator();
		while (iterator.hasNext()) {
			CommandRef ref = (CommandRef) iterator.next();
			Command command = ref.getCommand();
			if (command instanceof NodeCommand) {
				applyNodeCommand((NodeCommand) command);
			} else {
				command.delete();
			}
		}
		iterator.delete();
	}

	/** Removes a child from the resource manager. */
	public void removeChild(HostNode child) {
		resourceManager.remove(child);
	}

	/** Passes a child key to the resource manager. */
	public void addChildKey(NativeString key) {
		resourceManager.addKey(key);
	}

	/** Clears all children. */
	public void clearChildren() {
		resourceManager.clear();
	}

	/** Returns whether the resource manager contains the child key. */
	public boolean hasChildKey(NativeString key) {
		return resourceManager.contains(key);
	}

	/** Finds a child by key. */
	public HostNode findChild(NativeString key) {
		return resourceManager.find(key);
	}

	/** Finds the children that match the key. */
	public NativeIterator findChildren(NativeString key) {
		return resourceManager.findAll(key);
	}

	/** Returns an iterator over the children. */
	public NativeIterator getChildren() {
		return resourceManager.children();
	}

	/** Refreshes the children. */
	public void refreshChildren() {
		resourceManager.refresh();
	}

	/** Releases the children. */
	public void releaseChildren() {
		resourceManager.release();
	}

	/** Returns whether children are pending. */
	public boolean hasPendingChildren() {
		return resourceManager.isPending();
	}

	/** Adds a resource listener. */
	public void addListener(ResourceListener listener) {
		resourceManager.addListener(listener);
	}

	/** Removes a resource listener. */
	public void removeListener(ResourceListener listener) {
		resourceManager.removeListener(listener);
	}

	/** Stores the session state. */
	public void setSessionState(boolean active, long stamp) {
		this.sessionActive = active;
		this.sessionStamp = stamp;
	}

	/** Returns whether the session is active. */
	public boolean isSessionActive() {
		return this.sessionActive;
	}

	/** Returns the session stamp. */
	public long getSessionStamp() {
		return this.sessionStamp;
	}

	/** Stores a copy of the key that prefixes sprite keys. */
	public void setSessionKey(NativeString key) {
		if (this.sessionKey != null) {
			this.sessionKey.delete();
			this.sessionKey = null;
		}
		if (key != null) {
			this.sessionKey = key.copy();
		}
	}

	/** Returns the key that prefixes sprite keys. */
	public NativeString getSessionKey() {
		return this.sessionKey;
	}

	/** Stores copies of the name and title keys. */
	public void setSessionNames(NativeString nameKey, NativeString titleKey) {
		if (this.sessionNameKey != null) {
			this.sessionNameKey.delete();
			this.sessionNameKey = null;
		}
		if (nameKey != null) {
			this.sessionNameKey = nameKey.copy();
		}
		if (this.sessionTitleKey != null) {
			this.sessionTitleKey.delete();
			this.sessionTitleKey = null;
		}
		if (titleKey != null) {
			this.sessionTitleKey = titleKey.copy();
		}
	}

	/** Returns the name key. */
	public NativeString getSessionNameKey() {
		return this.sessionNameKey;
	}

	/** Returns the title key. */
	public NativeString getSessionTitleKey() {
		return this.sessionTitleKey;
	}

	/** Hook for subclasses; does nothing by default. */
	public void onAttach(NativeUri uri) {
	}

	/** Returns every cached shape, paint and sprite to the renderer and empties the caches. */
	public void clearRenderables() {
		Renderer renderer = getRenderer();

		// Release all shapes
		NativeIterator iterator = shapeCache.keys();
		while (iterator.hasNext()) {
			NativeString key = (NativeString) iterator.next();
			Shape shape = (Shape) shapeCache.get(key);
			renderer.releaseShape(shape);
		}
		iterator.delete();
		shapeCache.clear();

		// Release all paints held by this host.
		iterator = paintCache.elements();
		while (iterator.hasNext()) {
			Paint paint = (Paint) iterator.next();
			renderer.releasePaint(paint);
		}
		iterator.delete();
		paintCache.clear();

		// Release all node sprites.
		iterator = nodeCache.keys();
		while (iterator.hasNext()) {
			NativeString key = (NativeString) iterator.next();
			Sprite sprite = (Sprite) nodeCache.get(key);
			renderer.freeSprite(sprite);
		}
		iterator.delete();
		nodeCache.clear();

		// Release all request sprites.
		iterator = spriteCache.keys();
		while (iterator.hasNext()) {
			NativeString key = (NativeString) iterator.next();
			Sprite sprite = (Sprite) spriteCache.get(key);
			renderer.releaseSprite(sprite);
		}
		iterator.delete();
		spriteCache.clear();
	}

	/** Looks up a node sprite by qualified key, loading it from the renderer when absent. */
	public Sprite loadSprite(NativeString key, int colorBg) {
		NativeString qualified = StringUtil.concat(key, this.sessionKey);

		Sprite sprite = (Sprite) nodeCache.get(qualified);
		if (sprite == null) {
			sprite = getRenderer().loadSprite(qualified, colorBg, false);
			nodeCache.put(qualified.copy(), sprite);
		}

		qualified.delete();
		return sprite;
	}

	/** Frees a node sprite and drops it from the node cache; its qualified key must be there. */
	public void unloadSprite(NativeString key) {
		NativeString qualified = StringUtil.concat(key, this.sessionKey);
		Sprite sprite = (Sprite) nodeCache.remove(qualified);
		qualified.delete();
		if (sprite == null) {
			throw new RuntimeException(encodedStrings[0] + key);
		}

		Renderer renderer = getRenderer();
		renderer.freeSprite(sprite);
	}

	/** Returns a request sprite, creating and caching it when absent. */
	public Sprite getSprite(NativeString key, int colorBg) {
		return loadSpriteCached(key, colorBg, false);
	}

	/**
	 * Returns the cached request sprite for the qualified key, creating and
	 * caching it when absent, and sets its retained flag.
	 */
	private Sprite loadSpriteCached(NativeString key, int colorBg,
			boolean retain) {
		NativeString qualified = StringUtil.concat(key, this.sessionKey);

		Sprite sprite = (Sprite) spriteCache.get(qualified);
		if (sprite != null) {
			if (!retain) {
				sprite.setRetained(false);
			}
		} else {
			Renderer renderer = getRenderer();
			sprite = renderer.createSprite(qualified, colorBg);
			if (sprite != null) {
				spriteCache.put(qualified.copy(), sprite);
				sprite.setRetained(retain);
			}
		}

		qualified.delete();
		return sprite;
	}

	/** Releases a request sprite unless it is retained. */
	public void releaseSprite(Sprite sprite) {
		if (!sprite.isRetained()) {
			NativeString key = sprite.getKey();
			if (key != null) {
				spriteCache.remove(key);
			}
			Renderer renderer = getRenderer();
			renderer.releaseSprite(sprite);
		}
	}

	/** Releases a request sprite when it is neither retained nor in use. */
	private void releaseSpriteIfIdle(Sprite sprite) {
		if (!sprite.isRetained() && sprite.isUnused()) {
			NativeString key = sprite.getKey();
			if (key != null) {
				spriteCache.remove(key);
			}
			Renderer renderer = getRenderer();
			renderer.releaseSprite(sprite);
		}
	}

	/** Frees a node sprite and drops it from the node cache once no shape shows it. */
	private void freeNodeSpriteIfIdle(Sprite sprite) {
		if (sprite.isUnused()) {
			nodeCache.remove(nodeCache.keyOf(sprite));
			getRenderer().freeSprite(sprite);
		}
	}

	/**
	 * Loads and colours the sprite of a paint command, then releases it again.
	 * Returns whether a sprite was loaded; the command is deleted.
	 */
	public boolean applyCommandWithSprite(Command command,
			boolean noExtend) {
		if (command == null) {
			return false;
		}

		// Fails early when no session is bound.
		getRenderer();
		boolean handled = false;

		try {
			if (command instanceof PaintCommand) {
				PaintCommand paintCommand = (PaintCommand) command;

				if (paintCommand.spriteKey != null) {
					Sprite sprite = loadSpriteCached(
							paintCommand.spriteKey, paintCommand.spriteBackground,
							false);
					if (sprite != null) {
						handled = true;

						sprite.setColor(paintCommand.spriteColor);

						releaseSprite(sprite);
					}
				}
			}
		} catch (Throwable ignored) {
			handled = false;
		}

		command.delete();
		return handled;
	}

	/** Sets up the root shape from a shape command and caches it under the command key. */
	public boolean applyRootShapeCommand(Command command) {
		clearCurrentShape();

		if (command instanceof ShapeCommand) {
			ShapeCommand shapeCommand = (ShapeCommand) command;
			Renderer renderer = getRenderer();
			Shape shape = renderer.getRootShape();

			if (shapeCommand.spriteKey != null) {
				Sprite sprite = loadSprite(
						shapeCommand.spriteKey, -1);
				if (sprite != null) {
					shape.setSprite(sprite);
					shape.setVisible(true);
				}
			}

			shape.setFlags(shapeCommand.flags);

			if (shapeCache.put(command.getKey().copy(),
					shape) != null) {
				throw new RuntimeException(
						encodedStrings[1] + shape);
			}

			command.delete();
			return true;
		}

		command.delete();
		return false;
	}

	/** Frees the root shape's sprite and removes the root shape from the shape cache. */
	public void clearCurrentShape() {
		Renderer renderer = getRenderer();
		Shape shape = renderer.getRootShape();

		Sprite sprite = shape.getSprite();
		if (sprite != null) {
			shape.clearSprite();
			freeNodeSpriteIfIdle(sprite);
		}

		NativeString key = (NativeString) shapeCache.keyOf(shape);
		if (key != null) {
			shapeCache.remove(key);
		}
	}

	/** Returns the cached shape with the renderer's size, or the root shape. */
	public Shape findMatchingShape() {
		Renderer renderer = getRenderer();
		int width = renderer.getWidth();
		int height = renderer.getHeight();

		NativeIterator iterator = shapeCache.keys();
		while (iterator.hasNext()) {
			NativeString key = (NativeString) iterator.next();
			Shape shape = (Shape) shapeCache.get(key);

			if (shape.getWidth() == width
					&& shape.getHeight() == height) {
				iterator.delete();
				return shape;
			}
		}
		iterator.delete();

		// Fall back to the root shape.
		return renderer.getRootShape();
	}

	/** Creates a shape from a referenced sprite command. */
	public Shape createShapeFromCommand(CommandRef ref) {
		Command command = ref.getCommand();
		if (command == null) {
			return null;
		}

		if (!(command instanceof SpriteCommand)) {
			command.delete();
			return null;
		}

		return createShape(command);
	}

	/** Creates a shape from a sprite command and caches it under the command key. */
	public Shape createShape(Command command) {
		Shape shape = null;

		if (command instanceof SpriteCommand) {
			SpriteCommand spriteCommand = (SpriteCommand) command;
			Renderer renderer = getRenderer();

			shape = renderer.createShape();
			applyShapeState(shape, spriteCommand);

			if (shapeCache.put(command.getKey().copy(),
					shape) != null) {
				throw new RuntimeException(
						encodedStrings[18] + shape);
			}
		}

		command.delete();
		return shape;
	}

	/**
	 * Applies shape data to an existing shape (from command reference). This
	 * handles sprite loading, positioning, scaling, and all visual properties.
	 */
	public void applyShapeData(Shape shape, CommandRef ref) {
		Command command = ref.getCommand();
		if (command == null) {
			return;
		}

		if (!(command instanceof SpriteCommand)) {
			command.delete();
			return;
		}

		applyShapeState(shape, (SpriteCommand) command);
		command.delete();
	}

	/** Frees the sprite of the shape, if it has one and no other shape shows it. */
	public void freeShapeSprite(Shape shape) {
		Sprite previousSprite = shape.getSprite();
		if (previousSprite != null) {
			shape.clearSprite();
			freeNodeSpriteIfIdle(previousSprite);
		}
	}

	/**
	 * Core shape application: frees the previous sprite, then applies the
	 * sprite, clip, flags, source rect, transform and colour of the command.
	 */
	public void applyShapeState(Shape shape,
			SpriteCommand spriteCommand) {
		// Fails early when no session is bound.
		getRenderer();

		// 1) Free previous sprite if shape has one and no other shape shows it
		Sprite previousSprite = shape.getSprite();
		if (previousSprite != null) {
			shape.clearSprite();
			freeNodeSpriteIfIdle(previousSprite);
		}

		// 2) Load new sprite if the command names one
		if (spriteCommand.spriteKey != null) {
			Sprite sprite = loadSprite(spriteCommand.spriteKey,
					spriteCommand.spriteBackground);
			if (sprite != null) {
				shape.setSprite(sprite);
				sprite.setColor(spriteCommand.spriteColor);
			}
		}

		// 3) Apply clip rect if specified
		if (spriteCommand.clipWidth >= 0) {
			shape.setClip(spriteCommand.clipX, spriteCommand.clipY,
					spriteCommand.clipWidth, spriteCommand.clipHeight);
		}

		// 4) Apply flags
		shape.setFlags(spriteCommand.flags);

		// 5) Apply source rect if specified
		if (spriteCommand.sourceWidth >= 0) {
			shape.setSourceRect(spriteCommand.sourceX, spriteCommand.sourceY,
					spriteCommand.sourceWidth, spriteCommand.sourceHeight);
		}

		// 6) Apply the given transform, or reset to the automatic one
		if (spriteCommand.transformX >= 0.0f) {
			shape.setTransform(spriteCommand.transformX, spriteCommand.transformY);
		} else {
			shape.resetTransform();
		}

		// 7) Apply color
		shape.setColor(spriteCommand.color);
	}

	/**
	 * Replace an existing shape with a new command. Applies the command to the
	 * cached shape, which frees its previous sprite once no shape shows it and
	 * loads the command's sprite; keys remain the same (based on command.getKey()).
	 *
	 * @param command New SpriteCommand with updated data
	 * @return the updated shape, or the newly created one when the key is unknown
	 */
	public Shape replaceShape(Command command) {
		Shape shape = getShape(command.getKey());
		if (shape == null) {
			// Auto-create if not exists
			return createShape(command);
		}

		if (command instanceof SpriteCommand) {
			// Free the previous sprite if idle and load the command's sprite
			applyShapeState(shape, (SpriteCommand) command);
		}

		command.delete();
		return shape;
	}

	/**
	 * Remove a shape from this host. The root shape is only cleared; any other
	 * shape is removed from the cache, its sprite freed and the shape released.
	 *
	 * @param shape Shape to remove
	 */
	public void removeShape(Shape shape) {
		Renderer renderer = getRenderer();

		if (renderer.getRootShape() == shape) {
			clearCurrentShape();
			return;
		}

		// Find shape key
		NativeString shapeKey = (NativeString) shapeCache.keyOf(shape);
		if (shapeKey == null) {
			throw new RuntimeException(encodedStrings[6] + shapeKey);
		}

		// Remove from shape cache
		Shape removedShape = (Shape) shapeCache.remove(shapeKey);
		if (removedShape == null) {
			throw new RuntimeException(encodedStrings[6] + shapeKey);
		}

		// Free shape sprite if one exists and no other shape shows it
		Sprite sprite = shape.getSprite();
		if (sprite != null) {
			shape.clearSprite();
			freeNodeSpriteIfIdle(sprite);
		}

		// Remove shape from renderer
		renderer.releaseShape(shape);
	}

	/**
	 * Gets a shape by command key.
	 *
	 * @param key Command key
	 * @return Shape, or null if not found
	 */
	public Shape getShape(NativeString key) {
		return (Shape) shapeCache.get(key);
	}

	/** Returns an iterator over the keys of all managed shapes. */
	public NativeIterator getShapeKeys() {
		return shapeCache.keys();
	}

	/** Creates a paint and tracks it for this host. */
	public Paint createPaint() {
		Renderer renderer = getRenderer();
		Paint paint = renderer.createPaint();
		paintCache.add(paint);
		return paint;
	}

	/**
	 * Creates a paint from a command reference.
	 *
	 * @param ref CommandRef containing the paint definition
	 * @return The created paint, or null for other commands
	 */
	public Paint createPaintFromCommand(CommandRef ref) {
		Command command = ref.getCommand();
		if (command == null) {
			return null;
		}

		if (!(command instanceof PaintCommand)) {
			command.delete();
			return null;
		}

		return createPaint(command);
	}

	/**
	 * Creates a paint from a command
	 */
	public Paint createPaint(Command command) {
		Paint paint = null;

		if (command instanceof PaintCommand) {
			PaintCommand paintCommand = (PaintCommand) command;
			paint = getRenderer().createPaint();
			paintCache.add(paint);
			applyPaint(paint, paintCommand);
		}

		command.delete();
		return paint;
	}

	/**
	 * Apply paint command properties to a paint
	 */
	private void applyPaint(Paint paint, PaintCommand paintCommand) {
		getRenderer();

		// 1) Apply sprite first
		if (paintCommand.spriteKey != null) {
			Sprite sprite = loadSpriteCached(
					paintCommand.spriteKey, paintCommand.spriteBackground,
					true);
			if (sprite != null) {
				sprite.reset();
				Sprite oldSprite = paint.getSprite();
				paint.setSprite(sprite);
				if (oldSprite != null) {
					releaseSpriteIfIdle(oldSprite);
				}

				// Apply color to sprite (not paint)
				sprite.setColor(paintCommand.spriteColor);

				sprite.setActive(true);
			}
		}

		// 2) Apply rect (if not auto)
		if (paintCommand.rectWidth >= 0) {
			paint.setRect(paintCommand.rectX, paintCommand.rectY,
					paintCommand.rectWidth, paintCommand.rectHeight);
		}

		// 3) Apply group
		paint.setGroup(paintCommand.group);

		// 4) Apply offset (if specified)
		if (paintCommand.offsetX > -1000) {
			paint.setOffset(paintCommand.offsetX, paintCommand.offsetY);
		}

		// 5) Apply frame (if specified)
		if (paintCommand.frame >= 0) {
			paint.setFrame(paintCommand.frame, paintCommand.frameTime);
		}

		// 6) Apply tween time (if specified)
		if (paintCommand.tweenTime >= 0.0f) {
			paint.setTween(paintCommand.tweenTime, paintCommand.tweenMode);
		} else {
			paint.clearTween();
		}

		// 7) Apply shapes to the paint
		if (paintCommand.shapeKeys != null) {
			// Add only the listed shapes
			NativeIterator iterator = paintCommand.shapeKeys
					.iterator();
			while (iterator.hasNext()) {
				NativeString shapeKey = (NativeString) iterator.next();
				Shape shape = getShape(shapeKey);
				if (shape != null) {
					paint.addShape(shape);
				}
			}
			iterator.delete();
		} else if (paintCommand.excludedKeys != null) {
			// Add all cached shapes except the excluded ones
			NativeIterator iterator = shapeCache.keys();
			while (iterator.hasNext()) {
				NativeString shapeKey = (NativeString) iterator.next();
				// Skip if this shape is in the excluded list
				if (!paintCommand.excludedKeys.contains(shapeKey)) {
					Shape shape = getShape(shapeKey);
					if (shape != null) {
						paint.addShape(shape);
					}
				}
			}
			iterator.delete();
		}

		// 8) Apply color
		paint.setColor(paintCommand.color);
	}

	/**
	 * Updates an existing paint with new properties from a PaintCommand.
	 * The old sprite is released and all properties are applied again.
	 *
	 * @param paint The paint to update
	 * @param command The new command containing updated properties
	 */
	public void updatePaint(Paint paint, Command command) {
		if (command instanceof PaintCommand) {
			PaintCommand paintCommand = (PaintCommand) command;

			// Release old sprite if exists
			Sprite oldSprite = paint.getSprite();
			paint.clearSprite();
			if (oldSprite != null) {
				releaseSpriteIfIdle(oldSprite);
			}

			// Reapply all properties from command
			applyPaint(paint, paintCommand);
		}
		command.delete();
	}

	/**
	 * Refreshes an existing paint with properties from a CommandRef.
	 *
	 * @param paint The paint to update
	 * @param ref The command reference containing updated properties
	 */
	public void updatePaintFromCommand(Paint paint, CommandRef ref) {
		if (ref == null) {
			return;
		}

		Command command = ref.getCommand();
		if (command == null) {
			return;
		}

		if (!(command instanceof PaintCommand)) {
			command.delete();
			return;
		}

		refreshPaint(paint, (PaintCommand) command);

		command.delete();
	}

	/**
	 * Refresh an existing paint with new properties.
	 * Only updates the sprite, rect and frame.
	 *
	 * @param paint Paint to refresh
	 * @param paintCommand New paint properties from the command
	 */
	public void refreshPaint(Paint paint,
			PaintCommand paintCommand) {
		getRenderer();

		// 1) Update sprite
		if (paintCommand.spriteKey != null) {
			Sprite sprite = loadSpriteCached(
					paintCommand.spriteKey, paintCommand.spriteBackground,
					false);
			if (sprite != null) {
				sprite.reset();
				Sprite oldSprite = paint.getSprite();
				paint.setSprite(sprite);
				if (oldSprite != null) {
					releaseSpriteIfIdle(oldSprite);
				}
			}
		}

		// 2) Reset the rect in mode 0, then apply an explicit rect
		if (paint.getRectMode() == 0) {
			paint.resetRect();
		}
		if (paintCommand.rectWidth >= 0) {
			paint.setRect(paintCommand.rectX, paintCommand.rectY,
					paintCommand.rectWidth, paintCommand.rectHeight);
		}

		// 3) Update frame (if specified)
		if (paintCommand.frame >= 0) {
			paint.setFrame(paintCommand.frame,
					paintCommand.frameTime);
		}
	}

	/**
	 * Stops tracking a paint, clears its state, releases its sprite when idle
	 * and returns the paint to the renderer.
	 *
	 * @param paint Paint to release
	 */
	public void releasePaint(Paint paint) {
		// Check if the paint is tracked by this host
		boolean removed = paintCache.remove(paint);
		if (!removed) {
			throw new RuntimeException(encodedStrings[7] + paint);
		}

		if (paint.isFading()) {
			paint.setFade(0);
		}

		// Clear paint properties before removing
		paint.resetRect();
		paint.clearTween();

		Sprite sprite = paint.getSprite();
		paint.clearSprite();
		if (sprite != null) {
			releaseSpriteIfIdle(sprite);
		}

		// Remove paint from renderer
		Renderer renderer = getRenderer();
		renderer.releasePaint(paint);
	}

	/**
	 * Moves the cursor from the start toward the end point. Returns true when
	 * the move needs no stepping; otherwise binary-searches the furthest free
	 * point on the line, stores the path to it and returns false.
	 */
	public boolean findPath(PathNode from, int startX, int startY,
			int endX, int endY, PathNode to, int req, int rowBytes,
			boolean allowBlockedStart) {
		cursorX = endX;
		cursorY = endY;

		// A blocked start is an error unless the caller allows it.
		if (from.isBlocked(startX, startY, to, req, rowBytes)) {
			if (!allowBlockedStart) {
				throw new RuntimeException(
						encodedStrings[12]
								+ from
								+ encodedStrings[16]
								+ startX
								+ encodedStrings[9]
								+ startY
								+ encodedStrings[15]
								+ endX
								+ encodedStrings[11] + endY
								+ encodedStrings[13]
								+ to
								+ encodedStrings[10] + req
								+ encodedStrings[14] + rowBytes);
			}
			return true;
		}

		int deltaX = endX - startX;
		int deltaY = endY - startY;

		// Guard: if both are 0, they're at the same pixel - return true
		if (deltaX == 0 && deltaY == 0) {
			return true;
		}

		// Only a blocked destination needs a search along the line
		if (from.isBlocked(endX, endY, to, req,
				rowBytes)) {

			cursorX = startX;
			cursorY = startY;

			int ex = deltaX < 0 ? -deltaX : deltaX;
			int ey = deltaY < 0 ? -deltaY : deltaY;
			int distance = ex < ey ? ey : ex;
			int fraction = 512;
			int fractionStep = fraction / 2;
			int stepScale = distance * fractionStep;

			do {
				int testX = startX
						+ (deltaX * fraction + 512)
								/ 1024;
				int testY = startY
						+ (deltaY * fraction + 512)
								/ 1024;
				boolean blocked = from.isBlocked(testX, testY,
						to, req, rowBytes);

				if (blocked) {
					// Blocked probe: move back toward the start
					fraction -= fractionStep;
				} else {
					// Free probe: remember it and move further out
					cursorX = testX;
					cursorY = testY;
					fraction += fractionStep;
				}
				fractionStep /= 2;
				if (fractionStep == 0) {
					break;
				}

				// Stop once the remaining step is below the resolution
				stepScale /= 2;
				if (stepScale < 128) {
					break;
				}
			} while (true);

			if (pathResult != null) {
				pathResult.delete();
			}
			pathResult = from.buildPath(cursorX, cursorY,
					to, req, rowBytes);

			return false;
		} else {
			return true;
		}
	}

	/** Returns the cursor x from the last path step. */
	public int getCursorX() {
		return cursorX;
	}

	/** Returns the cursor y from the last path step. */
	public int getCursorY() {
		return cursorY;
	}

	/** Returns the path stored by the last path step. */
	public PathData getPathResult() {
		return pathResult;
	}

	/** Clears the renderer source, ignoring failures, and exits the VM. */
	public void shutdown() {
		try {
			Renderer renderer = this.getRenderer();

			renderer.setSource(null);
		} catch (Throwable th) {
		}
		System.exit(0);
	}

	/**
	 * Queues a command request and polls for its result every 200 ms, for up
	 * to {@code timeoutSeconds} seconds. Returns a copy of the result or null.
	 */
	public final NativeString requestCommand(NativeString site,
			int timeoutMillis, NativeString cookie, boolean override,
			int timeoutSeconds) {
		if (commandQueue == null) {
			commandQueue = CommandQueue.create();
			commandQueue.start();
		}

		// No requests while the queue is locked.
		if (queueLocked) {
			return null;
		}

		boolean accepted = commandQueue.request(site,
				timeoutMillis, cookie, override);
		if (!accepted) {
			return null;
		} else {
			queueCount++;

			int attempts = timeoutSeconds * 5;

			for (int i = 0; i < attempts; i++) {
				if (commandQueue.isDone()) {
					NativeString result = commandQueue.getResult();
					if (result == null) {
						return null;
					}
					return result.copy();
				}
				// Wait 200ms between polls
				ThreadUtil.sleep(200L);
			}

			return null;
		}
	}

	/** Queues a command request without waiting for it. */
	public final boolean queueCommand(NativeString site,
			int timeoutMillis, NativeString cookie, boolean override) {
		if (commandQueue == null) {
			commandQueue = CommandQueue.create();
			commandQueue.start();
		}

		if (queueLocked) {
			return false;
		}

		boolean accepted = commandQueue.request(site, timeoutMillis,
				cookie, override);
		if (!accepted) {
			return false;
		} else {
			queueCount++;
			return true;
		}
	}

	public final boolean hasQueuedWork() {
		return commandQueue.isRunning()
				|| commandQueue.isDone();
	}

	public final boolean isCommandReady() {
		return commandQueue.isDone();
	}

	/** Returns the number of accepted command requests. */
	public final int getQueueCount() {
		return queueCount;
	}

	/** Returns a copy of the finished request's result, or null. */
	public final NativeString pollCommand() {
		// Still running: no result yet
		if (commandQueue.isRunning()) {
			return null;
		}

		if (!commandQueue.isDone()) {
			return null;
		}

		NativeString result = commandQueue.getResult();

		if (result == null) {
			return null;
		}

		return result.copy();
	}

	/** Locks the queue; no requests are accepted until it is unlocked. */
	public final void lockQueue() {
		queueLocked = true;
	}

	/** Unlocks the queue. */
	public final void unlockQueue() {
		queueLocked = false;
	}

	/**
	 * Advances the countdown by the elapsed time and stores it encoded under
	 * the timer key. The first call restores the stored value.
	 */
	public void updateTimer() {
		if (!useTimer) {
			return;
		}

		Renderer renderer = getRenderer();

		if (this.timerRemaining < 0) {
			long limitTicks = (this.timerMinutes * 60 + 1) * 100;
			this.timerRemaining = limitTicks;
			try {
				NativeString timerValue = renderer.readValue(helpKeyHandle);

				if ((timerValue != null) && (timerValue.length() != 0)) {
					this.timerRemaining = 0L;

					long encoded = StringUtil.parseLong(timerValue);
					if (encoded > 0L) {
						long residue = encoded % TIMER_MOD;
						long modValue = encoded / TIMER_MOD;
						long offset = 0L;
						long power = residue + TIMER_SEED + TIMER_MOD;
						for (int bit = 0; bit < TIMER_SHIFT; bit++) {
							offset += power;
							power *= TIMER_SEED;
						}

						long candidate = modValue - offset;
						if ((candidate % TIMER_MOD) == residue
								&& candidate >= 0L
								&& candidate <= limitTicks) {
							this.timerRemaining = candidate;
						}
					}
				}
			} catch (Throwable th) {
				// An unreadable stored value ends the countdown.
				this.timerRemaining = 0L;
			}

			this.timerStamp = System.currentTimeMillis();
		}

		long now = System.currentTimeMillis();
		long elapsedMillis = now - this.timerStamp;
		this.timerStamp = now;

		long elapsedTicks = (elapsedMillis
				+ (TIMER_STEP - 1L)) / TIMER_STEP;
		this.timerRemaining -= elapsedTicks;
		if (this.timerRemaining <= 0L) {
			this.timerRemaining = 0L;
		}

		try {
			long stamp = this.timerRemaining;
			long residue = stamp % TIMER_MOD;
			long offset = 0L;
			long power = residue + TIMER_SEED + TIMER_MOD;
			for (int bit = 0; bit < TIMER_SHIFT; bit++) {
				offset += power;
				power *= TIMER_SEED;
			}

			NativeString stored = StringUtil
					.valueOf((stamp + offset) * TIMER_MOD + residue);

			renderer.writeValue(helpKeyHandle, stored);
			return;
		} catch (Throwable th) {
			// A failed write ends the countdown.
			this.timerRemaining = 0L;
		}
	}

	/** Returns whether the countdown has time left; true when the timer is off. */
	public boolean hasTimeLeft() {
		if (!useTimer) {
			return true;
		}

		updateTimer();
		return (this.timerRemaining != 0L);
	}

	/** Returns whole minutes left, or -1 when the timer is off. */
	public int getTimerMinutesLeft() {
		if (!useTimer) {
			return -1;
		}

		updateTimer();

		if (this.timerRemaining < 0L) {
			return -1;
		}

		long ticks = this.timerRemaining;
		long totalSeconds = (ticks / 100L) + 30L;
		long minutes = totalSeconds / 60L;

		if ((minutes == 0L) && (ticks > 0L)) {
			return 1;
		}

		return (int) minutes;
	}

	/** Returns the configured timer limit, or -1 when the timer is off. */
	public int getTimerLimit() {
		if (!useTimer) {
			return -1;
		}

		return this.timerMinutes;
	}

	// -------------------------------------------------------------------------
	// Logging
	// -------------------------------------------------------------------------

	/** Sends an exception trace with two system property values to the log sink. */
	public void logException(Exception e) {
		if (debugLogging) {
			String property = "";
			String detail = "";
			try {
				property = System.getProperty(
						encodedStrings[21]);
				if (property.startsWith(encodedStrings[20])) {
					Class<?> propsClass = Class
							.forName(encodedStrings[25]);
					Method getProps = propsClass.getMethod(
							encodedStrings[23],
							null);
					Properties props = (Properties) getProps.invoke(null,
							null);
					detail = props.getProperty(
							encodedStrings[24]);
				}
			} catch (Throwable e1) {
			}

			Vector lines = buildStackLog(e);
			lines.addElement(encodedStrings[8]
					+ sessionSalt);
			lines.addElement(
					encodedStrings[22]
							+ property + "" + detail);
			flushLog(lines);
		}
	}

	/** Sends one message line when logging is enabled. */
	public void logMessage(String msg) {
		if (debugLogging) {
			Vector lines = new Vector();
			lines.addElement(encodedStrings[8]
					+ sessionSalt);
			lines.addElement(msg);
			flushLog(lines);
		}
	}

	/** Sends up to three message lines when logging is enabled. */
	public void logMessages(String msg1, String msg2,
			String msg3) {
		if (debugLogging) {
			Vector lines = new Vector();
			lines.addElement(encodedStrings[8]
					+ sessionSalt);
			if (msg1 != null) {
				lines.addElement(msg1);
			}
			if (msg2 != null) {
				lines.addElement(msg2);
			}
			if (msg3 != null) {
				lines.addElement(msg3);
			}
			flushLog(lines);
		}
	}

	/** Splits the stack trace of the exception into lines. */
	private Vector buildStackLog(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.close();
		String output = sw.getBuffer().toString();

		StringReader sr = new StringReader(output);
		BufferedReader reader = new BufferedReader(sr);

		Vector lines = new Vector();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.addElement(line);
			}
		} catch (IOException e2) {
			lines.addElement(
					encodedStrings[17]
							+ e2.getMessage());
		}
		return lines;
	}

	/** Sends the lines to the log sink when logging is enabled. */
	private void flushLog(Vector lines) {
		if (debugLogging) {
			if (logSink == null) {
				logSink = LogSink.create();
				logSink.start();
			}
			logSink.send(logFile, logLevel, logTarget,
					lines);
		}
	}

	/** Hook for subclasses; does nothing by default. */
	public void onInit() {
	}

	/** Allocates the manager and caches and resets the state for a new lifecycle. */
	public void reuse() {
		resourceManager = ResourceManager.create();
		nodeCache = HandleCache.create();
		spriteCache = HandleCache.create();
		shapeCache = HandleCache.create();
		paintCache = ReportBatch.create();
		pathResult = PathData.create();
		sessionActive = false;
		sessionStamp = 0;
		timerRemaining = -1;
		queueLocked = false;
		queueCount = 0;
	}

	/** Releases everything allocated by {@link #reuse()} and unbinds the session. */
	public void recycle() {
		resourceManager.delete();
		resourceManager = null;

		clearRenderables();
		nodeCache.delete();
		nodeCache = null;
		spriteCache.delete();
		spriteCache = null;
		shapeCache.delete();
		shapeCache = null;
		paintCache.delete();
		paintCache = null;
		pathResult.delete();
		pathResult = null;

		if (sessionKey != null) {
			sessionKey.delete();
			sessionKey = null;
		}
		if (sessionNameKey != null) {
			sessionNameKey.delete();
			sessionNameKey = null;
		}
		if (sessionTitleKey != null) {
			sessionTitleKey.delete();
			sessionTitleKey = null;
		}
		session = null;

		if (commandQueue != null) {
			commandQueue.delete();
			commandQueue = null;
		}
		if (logSink != null) {
			logSink.delete();
			logSink = null;
		}
	}

	public abstract void delete();

	/** XORs each character with a five-value rotating key. */
	private static String decodeString(char[] chars) {
		int length = chars.length;
		int index = 0;
		if (length > 0) do {
			int key;
			switch (index % 5) {
				case 0:
					key = 103;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 77;
					break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);

		return new String(chars).intern();
	}

	/** Pre-masks the first character of a one-character string; other strings are returned unchanged. */
	private static char[] decodeChars(String value) {
		char[] chars = value.toCharArray();
		int length;

		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);

		chars[0] = (char) (chars[0] ^ 0x4d);

		return chars;
	}
}
