/*
 * Stand-in for the Firebase Realtime Database snapshot: an immutable key plus a plain value copied
 * from the in-memory tree (a Map of children, String, Long, Double, Boolean, or null when the node
 * does not exist). getValue(Class) casts plain types and fills beans field by field, by child key.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        String[] s = FirebaseDatabase.segments(path);
        return new DataSnapshot(s.length == 0 ? key : s[s.length - 1], FirebaseDatabase.valueAt(value, path));
    }

    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (type == Integer.class && value instanceof Number) return (T) (Integer) ((Number) value).intValue();
        if (type == Double.class && value instanceof Number) return (T) (Double) ((Number) value).doubleValue();
        if (type == Long.class && value instanceof Number) return (T) (Long) ((Number) value).longValue();
        if (type == String.class || type == Boolean.class || type == Long.class || type == Double.class
                || type == Integer.class || type == Object.class || Map.class.isAssignableFrom(type)) {
            return type.cast(getValue());
        }
        if (!(value instanceof Map)) {
            throw new ClassCastException("Can't convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            T bean = c.newInstance();
            for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !((Map<?, ?>) value).containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    f.set(bean, child(f.getName()).getValue(boxed(f.getType())));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't create " + type.getName(), e);
        }
    }

    private static Class<?> boxed(Class<?> t) {
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == boolean.class) return Boolean.class;
        return t;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return out;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
