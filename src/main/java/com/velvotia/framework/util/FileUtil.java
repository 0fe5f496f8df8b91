/*
 * Static file helpers that build on each other: createNewFile and writeFile make the parent folder
 * through mkdirs, and unzipFile writes each entry through writeFile. None of them throws for a
 * folder that cannot be made; the error shows only at the later file step.
 */
package com.velvotia.framework.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /** Deletes the file or the whole tree below the directory. A missing file is fine. */
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file or a path that does not exist, so the recursion
        // stops there; the result of delete is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean mkdirs(File dir) {
        // True at once for an existing folder, where File.mkdirs alone would return false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createNewFile(File file) throws IOException {
        mkdirs(file.getParentFile());
        // File.createNewFile returns false, without an error, when the file already exists.
        return file.createNewFile();
    }

    /** Writes the whole stream to the file, making its folder first. The stream stays open. */
    public static void writeFile(InputStream in, File file) throws IOException {
        mkdirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read reports -1 at the end of the stream;
            // FileOutputStream truncates an existing file first.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Unpacks the zip stream into the directory and closes it. True when every entry is written;
     * false when the stream is no zip or cannot be read.
     */
    public static boolean unzipFile(InputStream in, File dir) {
        boolean written = false;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // The update part sets written only after an entry's body has run, so a stream with no
            // entries returns false; bytes that are no zip, like the text in TestActivityTest,
            // give either no entry or an IOException, and both return false.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; written = true) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(file);
                } else {
                    // Given the ZipInputStream, writeFile reads only the current entry, since read
                    // returns -1 at each entry's end.
                    writeFile(zip, file);
                }
            }
        } catch (IOException e) {
            // Entries already written stay on disk when a later one fails.
            return false;
        }
        return written;
    }
}
