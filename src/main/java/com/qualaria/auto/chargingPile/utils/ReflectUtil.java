/*
 * Copies field values from one object to another by matching field names through reflection.
 * fieldCopy walks the source class and its superclasses and looks up each instance field by name
 * on the target's class chain with findField. wrap makes a primitive and its box type count as
 * compatible. Access checks are lifted with setAccessible, and a field whose copy fails is printed
 * and skipped.
 */
package com.qualaria.auto.chargingPile.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies field values between objects by field name.
 */
public class ReflectUtil {

    /**
     * Copies every non-static field of source (and its superclasses) into the field of the same
     * name and a compatible type in target; fields the target lacks are skipped.
     */
    public static void fieldCopy(Object target, Object source) {
        // Stops before Object, so its fields are never visited. If a subclass and a superclass
        // declare the same name, both write the same target field, and the superclass value,
        // copied last, wins.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field from : c.getDeclaredFields()) {
                if (Modifier.isStatic(from.getModifiers())) {
                    continue;
                }
                Field to = findField(target.getClass(), from.getName());
                // Skips static and final targets and any target type that cannot take the
                // source's. A long target accepts a long or Long source, but an int source is
                // refused because Integer is not assignable to Long.
                if (to == null || Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())
                        || !wrap(to.getType()).isAssignableFrom(wrap(from.getType()))) {
                    continue;
                }
                try {
                    from.setAccessible(true);
                    to.setAccessible(true);
                    Object value = from.get(source);
                    // A null cannot be stored in a primitive field, so a null Integer source
                    // leaves a primitive int target unchanged. Object targets do receive null.
                    if (value != null || !to.getType().isPrimitive()) {
                        to.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // getDeclaredField sees private fields but only those of one class, hence the walk
                // up the chain; the nearest declaration wins.
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // void is the only other primitive and is returned unchanged.
        return type;
    }
}
