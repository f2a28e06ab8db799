/*
 * Checks the pooled record classes under app/pool and game/pool by reflection. Each concrete
 * Shadow type is obtained, its public fields are dirtied, and then it is released. The test then
 * expects the pool's active count to fall, every reference field to be null, native handles to be
 * deleted and owned records to be returned. The same instance must come back on the next obtain,
 * with its primitives at their fresh values. Two further tests cover the document's scale and the
 * reuse of newShadow.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import neat.core.model.NativeObject;
import neat.core.shadow.Shadow;
import neat.system.ObjectPool;
import neat.util.NativeString;

public class PooledRecordsTest {
    /** Every record class of app/pool and game/pool. */
    private static List<Class<?>> recordClasses() throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (String pkg : new String[] {"app.pool", "game.pool"}) {
            // The path is relative to the working directory, so the test must run from the project
            // root; every file there is loaded as a class by its name.
            File dir = new File("src/main/java/" + pkg.replace('.', '/'));
            for (String name : dir.list()) {
                Class<?> type = Class.forName(pkg + "." + name.replace(".java", ""));
                // Only concrete Shadow subtypes count; other classes are loaded but skipped.
                if (Shadow.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    classes.add(type);
                }
            }
        }
        return classes;
    }

    /** Calls the record's own static obtain method. */
    private static Object obtain(Class<?> type) throws Exception {
        for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
            // Invokes the first declared method that starts with obtain and returns the type
            // itself, with no arguments; if there is none, the test fails naming the type.
            if (method.getName().startsWith("obtain") && method.getReturnType() == type) {
                return method.invoke(null);
            }
        }
        throw new AssertionError(type);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // getFields yields public fields, inherited ones included; static fields are left out.
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** A handle of the field's type, or null where the test can't make one. */
    private static Object handleFor(Class<?> type) throws Exception {
        // NativeString's constructor is private, so it is built through of() before the generic
        // NativeObject branch could try that constructor.
        if (type == NativeString.class) {
            return NativeString.of("handle");
        }
        if (Shadow.class.isAssignableFrom(type)) {
            return obtain(type);
        }
        if (NativeObject.class.isAssignableFrom(type)) {
            return type.getDeclaredConstructor().newInstance();
        }
        return null;
    }

    @Test
    public void everyRecordComesBackResetWithItsHandlesDeleted() throws Exception {
        List<Class<?>> classes = recordClasses();
        // The record count is fixed at 34, so adding or removing a record class means changing
        // this number.
        assertEquals(34, classes.size());
        for (Class<?> type : classes) {
            Object record = obtain(type);
            Map<Field, Object> resetValues = new HashMap<>();
            Map<Field, Object> handles = new HashMap<>();
            for (Field field : fields(type)) {
                Class<?> fieldType = field.getType();
                if (fieldType.isPrimitive()) {
                    // The fresh value is saved before any change, so after release the record must
                    // show it again.
                    resetValues.put(field, field.get(record));
                    if (fieldType == int.class) {
                        // Ints become 12345 and booleans flip; other primitive types are saved but
                        // keep their values.
                        field.setInt(record, 12345);
                    } else if (fieldType == boolean.class) {
                        field.setBoolean(record, !field.getBoolean(record));
                    }
                } else {
                    // A freshly obtained record must hold null in every reference field.
                    assertNull(type + "." + field.getName(), field.get(record));
                    Object handle = handleFor(fieldType);
                    field.set(record, handle);
                    handles.put(field, handle);
                }
            }
            int active = ObjectPool.activeCount();
            // Shadow handles are owned by the record and must go back to the pool with it.
            long ownedRecords = handles.values().stream().filter(handle -> handle instanceof Shadow).count();

            type.getMethod("release").invoke(record);

            // The handles were obtained before the count was read; with 10 active and two Shadow
            // fields, 10 - 1 - 2 = 7 must remain.
            assertEquals(active - 1 - ownedRecords, ObjectPool.activeCount());
            for (Map.Entry<Field, Object> entry : handles.entrySet()) {
                String name = type + "." + entry.getKey().getName();
                assertNull(name, entry.getKey().get(record));
                Object handle = entry.getValue();
                if (handle instanceof NativeObject) {
                    assertTrue(name, ((NativeObject) handle).isDeleted());
                } else if (handle instanceof Shadow) {
                    // A released owned record must be the next one its pool hands out.
                    assertSame(name, handle, obtain(handle.getClass()));
                }
            }
            // The pool must return this same record, and its primitives must then equal the saved
            // fresh values.
            assertSame(type.getName(), record, obtain(type));
            for (Map.Entry<Field, Object> entry : resetValues.entrySet()) {
                assertEquals(type + "." + entry.getKey().getName(), entry.getValue(), entry.getKey().get(record));
            }
        }
    }

    @Test
    public void aDocumentComesBackAtFullScale() {
        PooledDocument document = PooledDocument.obtain();
        // A scale changed before release must come back as 1 on both axes after the next obtain.
        document.scaleX = 2.0f;
        document.release();
        document = PooledDocument.obtain();
        assertEquals(1.0f, document.scaleX, 0.0f);
        assertEquals(1.0f, document.scaleY, 0.0f);
        document.release();
    }

    @Test
    public void newShadowTakesFromTheSamePool() throws Exception {
        PooledLeaf leaf = PooledLeaf.obtain();
        leaf.release();
        // newShadow must hand out the instance just released, for a leaf and for a branch alike.
        assertSame(leaf, PooledLeaf.newShadow());
        PooledBranch branch = PooledBranch.obtain();
        branch.release();
        assertSame(branch, PooledBranch.newShadow());
    }
}
