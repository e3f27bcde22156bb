/*
 * put turns a lifetime in seconds into an absolute deadline and writes it ahead of the serialized
 * object. getAsObject reads that deadline first and deserializes the object only while the
 * deadline has not passed. remove and clear delete files directly. get builds a new instance over
 * the same folder on every call, so instances share data only through the disk.
 */
package com.briletix.sdpc.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下。文件先存过期时间（毫秒），再存对象本身。
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the folder if it is missing and leaves an existing one as it is.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** 永不过期 */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime 保存时间，单位秒；负数表示永不过期
     */
    public void put(String key, Serializable value, int saveTime) {
        // Example: saveTime 60 at clock time T gives T + 60000; the 1000L keeps the product in
        // long arithmetic. A negative saveTime gives Long.MAX_VALUE, which no clock reading
        // exceeds.
        long deadline = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            // 写失败（如对象不可序列化）时不留半个文件
            file(key).delete();
        } finally {
            // The finally block also runs after the failure delete, so the stream is closed on
            // both paths.
            close(out);
        }
    }

    /** 没有、已过期或读不出时返回 null，过期的文件顺便删掉 */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The deadline is read in the same order put wrote it; a passed deadline returns null
            // without deserializing the object.
            expired = System.currentTimeMillis() > in.readLong();
            return expired ? null : in.readObject();
        } catch (Exception e) {
            // A read or class error returns null but leaves the file, since expired is still
            // false.
            return null;
        } finally {
            close(in);
            // The expired file is deleted only after its stream has been closed.
            if (expired) {
                file.delete();
            }
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // Naming files by key.hashCode means keys with any characters map to plain numeric file
        // names.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
