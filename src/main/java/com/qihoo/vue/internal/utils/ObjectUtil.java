package com.qihoo.vue.internal.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Copies configuration objects, so an edit of the copy leaves the original as it is.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * A new object of the same class with the same field values; lists, maps and arrays are copied,
     * the objects in them are shared. Null when the class cannot be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T src) {
        if (src == null) {
            return null;
        }
        try {
            Object copy = newInstance(src);
            for (Class<?> k = src.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(copy, copyValue(f.get(src)));
                }
            }
            return (T) copy;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object newInstance(Object src) throws ReflectiveOperationException {
        Class<?> c = src.getClass();
        for (Constructor<?> ctor : c.getDeclaredConstructors()) {
            Class<?>[] p = ctor.getParameterTypes();
            if (p.length == 0) {
                ctor.setAccessible(true);
                return ctor.newInstance();
            }
            if (p.length == 1 && c.getEnclosingClass() == p[0] && !Modifier.isStatic(c.getModifiers())) {
                // an inner class: made on the same outer object as the original
                Field outer = c.getDeclaredField("this$0");
                outer.setAccessible(true);
                ctor.setAccessible(true);
                return ctor.newInstance(outer.get(src));
            }
        }
        throw new InstantiationException("no constructor to copy " + c.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copyValue(Object v) {
        if (v instanceof Map || v instanceof Collection) {
            try {
                Object c = v.getClass().getDeclaredConstructor().newInstance();
                if (c instanceof Map) {
                    ((Map) c).putAll((Map) v);
                } else {
                    ((Collection) c).addAll((Collection) v);
                }
                return c;
            } catch (ReflectiveOperationException | RuntimeException e) {
                return v;
            }
        }
        if (v != null && v.getClass().isArray()) {
            int n = Array.getLength(v);
            Object a = Array.newInstance(v.getClass().getComponentType(), n);
            System.arraycopy(v, 0, a, 0, n);
            return a;
        }
        return v;
    }
}
