/*
 * Stand-in for the Firebase Realtime Database client: an in-memory tree seeded from the classpath
 * resource /database.json (stubs/database.json), made of Maps sorted the way Firebase orders keys
 * (integer-looking keys by number first, then the others as strings) with String, Long, Double
 * and Boolean leaves. It also keeps the value listeners (path + listener) and, after every write,
 * posts a fresh snapshot on the main looper to each listener whose value the write changed.
 * Tests may set the private static field "instance" to null by reflection to start from fresh data.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Firebase key order: keys that look like 32-bit integers first, by number; then the rest by string. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private Object data; // the whole tree: null or a Map (or a leaf if the root itself is set to one)
    private final List<Object[]> listeners = new ArrayList<>(); // {String path, ValueEventListener}

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
            if (in != null) {
                data = fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read /database.json", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        // Built from the classpath resource, with no Firebase app or network. A missing resource
        // gives an empty tree.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    // ---- used by DatabaseReference ----

    synchronized Object read(String path) {
        return copy(valueAt(data, path));
    }

    synchronized void write(String path, Object value) {
        Object v = copy(value);
        List<Object> before = new ArrayList<>();
        for (Object[] l : listeners) before.add(read((String) l[0]));
        data = setAt(data, segments(path), 0, v);
        for (int i = 0; i < before.size(); i++) {
            Object after = read((String) listeners.get(i)[0]);
            Object old = before.get(i);
            if (old == null ? after != null : !old.equals(after)) {
                post((ValueEventListener) listeners.get(i)[1], (String) listeners.get(i)[0], after);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener l, boolean keep) {
        if (keep) listeners.add(new Object[]{path, l});
        post(l, path, read(path));
    }

    synchronized void unlisten(String path, ValueEventListener l) {
        listeners.removeIf(e -> e[0].equals(path) && e[1] == l);
    }

    private static void post(ValueEventListener l, String path, Object value) {
        String[] s = segments(path);
        DataSnapshot snap = new DataSnapshot(s.length == 0 ? null : s[s.length - 1], value);
        new Handler(Looper.getMainLooper()).post(() -> l.onDataChange(snap));
    }

    // ---- tree helpers (also used by DataSnapshot) ----

    static String normalize(String path) {
        return String.join("/", segments(path));
    }

    static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : (path == null ? "" : path).split("/")) if (!s.isEmpty()) out.add(s);
        return out.toArray(new String[0]);
    }

    static Object valueAt(Object node, String path) {
        for (String s : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        if (value == null && !(node instanceof Map)) return node; // nothing to delete below a leaf
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
        Object child = setAt(m.get(segs[i]), segs, i + 1, value);
        if (child == null) m.remove(segs[i]); else m.put(segs[i], child);
        return m.isEmpty() ? null : m; // empty parents are pruned
    }

    /** Deep copy into the tree's own types: Map (sorted), String, Long, Double, Boolean; empty maps become null. */
    static Object copy(Object v) {
        if (v instanceof Integer) return ((Integer) v).longValue();
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Map) {
            Map<String, Object> m = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = copy(e.getValue());
                if (c != null) m.put(String.valueOf(e.getKey()), c);
            }
            return m.isEmpty() ? null : m;
        }
        // Lists, arrays and custom objects end here with IllegalArgumentException. Firebase's
        // setValue also accepts Lists and bean-style objects.
        throw new IllegalArgumentException("Unsupported value type: " + v.getClass().getName());
    }

    private static Object fromJson(Object j) throws Exception {
        if (!(j instanceof JSONObject)) return copy(j);
        Map<String, Object> m = new TreeMap<>(KEY_ORDER);
        JSONObject o = (JSONObject) j;
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, fromJson(o.get(k)));
        }
        return copy(m);
    }

    private static Integer asInt(String s) {
        if (!s.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long n = Long.parseLong(s);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }
}
