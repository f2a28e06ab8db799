/*
 * Pooled scene object holding a document's native text and object handles plus plain page, margin,
 * section and chapter numbers. Instances come from and go back to one static ObjectPool: obtain or
 * newShadow hands one out, and release returns it. reuse sets the numeric fields back to fixed
 * defaults, while recycle deletes each non-null handle and clears its field before the superclass
 * recycle runs. A static initializer builds the pool once per class load, after computing an
 * interned name string with a rotating XOR.
 */
package app.pool;

import app.resource.HostNode;
import base.scene.model.SceneObject;
import neat.util.NativeString;
import neat.core.model.NativeObject;
import neat.core.model.ShadowObject;
import neat.system.ObjectPool;

/**
 * Owns each non-null NativeObject, NativeString and PooledLinkPair it refers to, because recycle
 * deletes them. A handle stored here is gone once this object is recycled, so another live object
 * sharing it would be left with a deleted handle.
 */
public class PooledDocument extends SceneObject
{
    /**
     * One pool for the whole class, created in the static initializer; obtain, newShadow and
     * release all use it.
     */
    private static ObjectPool pool;
    public NativeObject header;
    public NativeString headerText;
    public NativeObject footer;
    public NativeString footerText;
    public NativeString caption;
    public NativeObject legend;
    public NativeString legendText;
    public NativeString tooltip;
    public NativeString watermark;
    public NativeObject background;
    public NativeString backgroundText;
    public NativeString foregroundText;
    public NativeString subtitle;
    public NativeString note;
    public NativeString annotation;
    public NativeString comment;
    public NativeString remark;
    public NativeString summary;
    public NativeString description;
    public NativeString keyword;
    public NativeString outline;
    public NativeObject border;
    public int pageWidth;
    public int pageHeight;
    public NativeString url;
    public NativeObject icon;
    public int columnCount;
    public int rowCount;
    public float scaleX;
    public float scaleY;
    public NativeString font;
    public NativeObject image;
    public int leftMargin;
    public int rightMargin;
    public float opacity;
    public NativeString author;
    public NativeObject logo;
    public NativeString owner;
    public NativeString editor;
    public NativeObject thumbnail;
    public int marginTop;
    public int marginBottom;
    public NativeObject cover;
    public int sortOrder;
    public int position;
    public PooledLinkPair layout;
    public NativeObject stamp;
    public NativeString signature;
    public int revision;
    public NativeString version;
    public int pageNumber;
    public NativeString sectionName;
    public int sectionIndex;
    public NativeString chapterTitle;
    public int chapterIndex;
    public NativeString paragraphText;
    public int paragraphIndex;
    public NativeString footnote;
    public int footnoteIndex;
    /**
     * Set once in the static initializer from the XOR loop, then interned.
     */
    private static String shadowClassName;
    
    static {
        // decode the pooled class name
        final char[] chars = "".toCharArray();
        // Each character is XORed in place with a key that repeats every five positions: index 7
        // gives 7 % 5 = 2 and key 113, and index 9 gives 4 and the default key 52.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 52;
                    break;
            }
            // Both the character and the key fit in 16 bits, so the cast back to char loses
            // nothing.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Builds a string from the XORed array; intern returns the canonical instance for that
        // content.
        PooledDocument.shadowClassName = new String(chars).intern();
        // Runs inside the static block, so the pool exists before any static method of this class
        // can be called.
        PooledDocument.pool = new ObjectPool(PooledDocument.class);
    }
    
    /**
     * Nulls every reference field explicitly; numeric fields keep Java's zero default until reuse
     * assigns them.
     */
    public PooledDocument() {
        this.header = null;
        this.headerText = null;
        this.footer = null;
        this.footerText = null;
        this.caption = null;
        this.legend = null;
        this.legendText = null;
        this.tooltip = null;
        this.watermark = null;
        this.background = null;
        this.backgroundText = null;
        this.foregroundText = null;
        this.subtitle = null;
        this.note = null;
        this.annotation = null;
        this.comment = null;
        this.remark = null;
        this.summary = null;
        this.description = null;
        this.keyword = null;
        this.outline = null;
        this.border = null;
        this.url = null;
        this.icon = null;
        this.font = null;
        this.image = null;
        this.author = null;
        this.logo = null;
        this.owner = null;
        this.editor = null;
        this.thumbnail = null;
        this.cover = null;
        this.layout = null;
        this.stamp = null;
        this.signature = null;
        this.version = null;
        this.sectionName = null;
        this.chapterTitle = null;
        this.paragraphText = null;
        this.footnote = null;
    }
    
    /**
     * Asks DocumentHostProvider for the host on every call instead of storing it.
     */
    public HostNode getSource() {
        return app.DocumentHostProvider.getHost();
    }
    
    /**
     * Returns this instance to the shared pool; since obtain draws from that same pool, the caller
     * must stop using the instance afterwards.
     */
    public void release() {
        PooledDocument.pool.release(this);
    }
    
    /**
     * Draws from the same pool as obtain but is typed as ShadowObject; the cast is checked at run
     * time.
     */
    public static ShadowObject newShadow() {
        return (ShadowObject) PooledDocument.pool.obtain();
    }
    
    /**
     * Typed form of newShadow over the same pool.
     */
    public static PooledDocument obtain() {
        return (PooledDocument) PooledDocument.pool.obtain();
    }
    
    /**
     * Resets numeric fields after the superclass reset. Reference fields are not touched here and
     * are cleared only by the constructor and recycle.
     */
    public void reuse() {
        super.reuse();
        this.pageWidth = 0;
        this.pageHeight = 0;
        this.columnCount = 0;
        this.rowCount = 0;
        // Unlike the counters around them, the two scales reset to 1.0 rather than 0.
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.leftMargin = 0;
        this.rightMargin = 0;
        this.opacity = 0.0f;
        // These four reset to -1 instead of 0; the counters below go back to 0.
        this.marginTop = -1;
        this.marginBottom = -1;
        this.sortOrder = -1;
        this.position = -1;
        this.revision = 0;
        this.pageNumber = 0;
        this.sectionIndex = 0;
        this.chapterIndex = 0;
        this.paragraphIndex = 0;
        this.footnoteIndex = 0;
    }
    
    /**
     * Each handle is deleted and its field nulled before super.recycle runs. The null checks make
     * a second recycle skip fields that are already cleared. Numeric fields stay as they are until
     * reuse.
     */
    public void recycle() {
        if (this.header != null) {
            this.header.delete();
            this.header = null;
        }
        if (this.headerText != null) {
            this.headerText.delete();
            this.headerText = null;
        }
        if (this.footer != null) {
            this.footer.delete();
            this.footer = null;
        }
        if (this.footerText != null) {
            this.footerText.delete();
            this.footerText = null;
        }
        if (this.caption != null) {
            this.caption.delete();
            this.caption = null;
        }
        if (this.legend != null) {
            this.legend.delete();
            this.legend = null;
        }
        if (this.legendText != null) {
            this.legendText.delete();
            this.legendText = null;
        }
        if (this.tooltip != null) {
            this.tooltip.delete();
            this.tooltip = null;
        }
        if (this.backgroundText != null) {
            this.backgroundText.delete();
            this.backgroundText = null;
        }
        if (this.foregroundText != null) {
            this.foregroundText.delete();
            this.foregroundText = null;
        }
        if (this.subtitle != null) {
            this.subtitle.delete();
            this.subtitle = null;
        }
        if (this.note != null) {
            this.note.delete();
            this.note = null;
        }
        if (this.watermark != null) {
            this.watermark.delete();
            this.watermark = null;
        }
        if (this.background != null) {
            this.background.delete();
            this.background = null;
        }
        if (this.annotation != null) {
            this.annotation.delete();
            this.annotation = null;
        }
        if (this.comment != null) {
            this.comment.delete();
            this.comment = null;
        }
        if (this.remark != null) {
            this.remark.delete();
            this.remark = null;
        }
        if (this.summary != null) {
            this.summary.delete();
            this.summary = null;
        }
        if (this.description != null) {
            this.description.delete();
            this.description = null;
        }
        if (this.keyword != null) {
            this.keyword.delete();
            this.keyword = null;
        }
        if (this.outline != null) {
            this.outline.delete();
            this.outline = null;
        }
        if (this.border != null) {
            this.border.delete();
            this.border = null;
        }
        if (this.url != null) {
            this.url.delete();
            this.url = null;
        }
        if (this.icon != null) {
            this.icon.delete();
            this.icon = null;
        }
        if (this.font != null) {
            this.font.delete();
            this.font = null;
        }
        if (this.image != null) {
            this.image.delete();
            this.image = null;
        }
        if (this.author != null) {
            this.author.delete();
            this.author = null;
        }
        if (this.logo != null) {
            this.logo.delete();
            this.logo = null;
        }
        if (this.owner != null) {
            this.owner.delete();
            this.owner = null;
        }
        if (this.editor != null) {
            this.editor.delete();
            this.editor = null;
        }
        if (this.thumbnail != null) {
            this.thumbnail.delete();
            this.thumbnail = null;
        }
        if (this.cover != null) {
            this.cover.delete();
            this.cover = null;
        }
        // layout is a PooledLinkPair, not a native handle, but it is freed the same way through
        // delete.
        if (this.layout != null) {
            this.layout.delete();
            this.layout = null;
        }
        if (this.stamp != null) {
            this.stamp.delete();
            this.stamp = null;
        }
        if (this.signature != null) {
            this.signature.delete();
            this.signature = null;
        }
        if (this.version != null) {
            this.version.delete();
            this.version = null;
        }
        if (this.sectionName != null) {
            this.sectionName.delete();
            this.sectionName = null;
        }
        if (this.chapterTitle != null) {
            this.chapterTitle.delete();
            this.chapterTitle = null;
        }
        if (this.paragraphText != null) {
            this.paragraphText.delete();
            this.paragraphText = null;
        }
        if (this.footnote != null) {
            this.footnote.delete();
            this.footnote = null;
        }
        // Runs last here, while PooledGroup calls its superclass first, so the order differs
        // between these classes.
        super.recycle();
    }
    
    /**
     * Wraps Class.forName so callers avoid the checked ClassNotFoundException: a missing class
     * becomes a NoClassDefFoundError with the same message.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
