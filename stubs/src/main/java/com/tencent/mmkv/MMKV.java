// Stand-in for Tencent MMKV (the served library loads a native Android library that cannot run here):
// a key-value store kept in one file under the app's files dir, with the members the app calls.
// A value read as another type than it was written gives the default, as a typed store would.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultInstance;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        new File(rootDir).mkdirs();
        defaultInstance = null;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        return defaultInstance;
    }

    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value); }
    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return put(key, new ParcelBytes(bytes));
    }

    public String decodeString(String key) { return get(key, String.class, null); }
    public int decodeInt(String key) { return get(key, Integer.class, 0); }
    public long decodeLong(String key) { return get(key, Long.class, 0L); }
    public float decodeFloat(String key) { return get(key, Float.class, 0f); }
    public double decodeDouble(String key) { return get(key, Double.class, 0d); }
    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public byte[] decodeBytes(String key) { return get(key, byte[].class, null); }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key) { return get(key, HashSet.class, null); }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        ParcelBytes stored = get(key, ParcelBytes.class, null);
        if (stored == null || tClass == null) return null;
        try {
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(stored.bytes, 0, stored.bytes.length);
            parcel.setDataPosition(0);
            T result = creator.createFromParcel(parcel);
            parcel.recycle();
            return result;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return save();
    }

    private static final class ParcelBytes {
        final byte[] bytes;
        ParcelBytes(byte[] bytes) { this.bytes = bytes; }
    }

    private boolean save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                out.writeUTF(e.getKey());
                if (v instanceof String) { out.writeByte('S'); out.writeUTF((String) v); }
                else if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte('J'); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeByte('F'); out.writeFloat((Float) v); }
                else if (v instanceof Double) { out.writeByte('D'); out.writeDouble((Double) v); }
                else if (v instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Set) {
                    out.writeByte('T');
                    out.writeInt(((Set<?>) v).size());
                    for (Object s : (Set<?>) v) out.writeUTF((String) s);
                } else {
                    byte[] bytes = v instanceof ParcelBytes ? ((ParcelBytes) v).bytes : (byte[]) v;
                    out.writeByte(v instanceof ParcelBytes ? 'P' : 'B');
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (in.available() > 0) {
                String key = in.readUTF();
                char type = (char) in.readByte();
                switch (type) {
                    case 'S': values.put(key, in.readUTF()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'F': values.put(key, in.readFloat()); break;
                    case 'D': values.put(key, in.readDouble()); break;
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'T': {
                        Set<String> set = new HashSet<>();
                        for (int n = in.readInt(); n > 0; n--) set.add(in.readUTF());
                        values.put(key, set);
                        break;
                    }
                    default: {
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        values.put(key, type == 'P' ? new ParcelBytes(bytes) : bytes);
                    }
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }
}
