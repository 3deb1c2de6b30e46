// Stand-in for Paper (io.paperdb), which no registry serves: a key-value store that keeps each
// value as a Java-serialized file under the app's files dir ("io.paperdb/<key>.pt").
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Paper {
    private static Book book;

    public static void init(Context context) {
        book = new Book(new File(context.getFilesDir(), "io.paperdb"));
    }

    public static Book book() {
        if (book == null) throw new IllegalStateException("Paper.init(context) was not called");
        return book;
    }

    public static class Book {
        private final File dir;

        Book(File dir) {
            this.dir = dir;
        }

        @SuppressWarnings("unchecked")
        public <T> T read(String key, T defaultValue) {
            File file = new File(dir, key + ".pt");
            if (!file.exists()) return defaultValue;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            } catch (Exception e) {
                return defaultValue;
            }
        }

        public <T> void write(String key, T value) {
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key + ".pt")))) {
                // Values go through Java serialization here, so each must be Serializable; Paper
                // itself serializes with Kryo, which needs no such interface.
                out.writeObject(value);
            } catch (Exception e) {
                throw new RuntimeException("Paper write failed: " + key, e);
            }
        }
    }
}
