/*
 * Stand-in for the Firebase Realtime Database snapshot: an immutable key plus a plain value copied
 * from the in-memory tree (a Map of children, String, Long, Double, Boolean, or null when the node
 * does not exist). getValue(Class) casts plain values and fills a bean's fields from the children of the same names.
 */
package com.google.firebase.database;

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

    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map) || type == Object.class || Map.class.isAssignableFrom(type)) {
            // type.cast converts nothing here. Asking for Integer.class when the stored value is a
            // Long throws ClassCastException, while Firebase converts stored numbers to the
            // requested numeric type.
            return type.cast(getValue());
        }
        try {
            // Fields are filled directly by reflection here, including private ones without
            // setters. Firebase maps only public fields and setters.
            T bean = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && ((Map<?, ?>) value).containsKey(f.getName())) {
                    f.setAccessible(true);
                    f.set(bean, child(f.getName()).getValue(f.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't create " + type.getName(), e);
        }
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
