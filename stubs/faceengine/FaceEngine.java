// Stand-in for a face recognition engine (the ArcSoft FD/FR engines behind the app's face database): a face is found in
// any non-empty frame, its feature is the SHA-256 digest of the frame's bytes, and a feature registered under a user id
// is recognised again from the same data. Kept in memory, and also in a folder when one is given.
package faceengine;

import android.graphics.Rect;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaceEngine {
    public static final int FEATURE_SIZE = 32;
    private static final String SUFFIX = ".face";

    private final Map<String, byte[]> faces = new LinkedHashMap<>();
    private final File dir;

    /** An engine whose registrations live as long as it does. */
    public FaceEngine() { this(null); }

    /** An engine that keeps each registration as dir/&lt;id&gt;.face (the folder is made; what is there is read back). */
    public FaceEngine(File dir) {
        this.dir = dir;
        if (dir == null) return;
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = f.getName();
            if (!n.endsWith(SUFFIX)) continue;
            try {
                byte[] feature = Files.readAllBytes(f.toPath());
                if (feature.length == FEATURE_SIZE)
                    faces.put(URLDecoder.decode(n.substring(0, n.length() - SUFFIX.length()), "UTF-8"), feature);
            } catch (IOException ignored) {
            }
        }
    }

    /** Whether the frame holds a face: it does when it holds any data. */
    public boolean hasFace(byte[] frame) { return frame != null && frame.length > 0; }

    /** Where the face is in a frame of that size (its middle half), or null when there is none. */
    public Rect detect(byte[] frame, int width, int height) {
        return hasFace(frame) ? new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4) : null;
    }

    /** The feature of the face in the frame (FEATURE_SIZE bytes), or null when there is no face. */
    public byte[] extract(byte[] frame) {
        if (!hasFace(frame)) return null;
        try {
            return MessageDigest.getInstance("SHA-256").digest(frame);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Remembers the feature under the id, replacing what the id had. */
    public synchronized void register(String id, byte[] feature) {
        if (id == null || id.isEmpty() || feature == null || feature.length == 0)
            throw new IllegalArgumentException("id and feature are needed");
        faces.put(id, feature.clone());
        if (dir != null) {
            try {
                Files.write(file(id).toPath(), feature);
            } catch (IOException e) {
                throw new IllegalStateException("can't keep the face of " + id, e);
            }
        }
    }

    /** The id the feature was registered under, or null when it matches none. */
    public synchronized String recognize(byte[] feature) {
        if (feature == null) return null;
        for (Map.Entry<String, byte[]> e : faces.entrySet())
            if (Arrays.equals(e.getValue(), feature)) return e.getKey();
        return null;
    }

    /** Forgets the id's face; true when there was one. */
    public synchronized boolean delete(String id) {
        if (id == null) return false;
        boolean had = faces.remove(id) != null;
        if (dir != null) had |= file(id).delete();
        return had;
    }

    public synchronized boolean isRegistered(String id) { return faces.containsKey(id); }

    public synchronized List<String> getRegisteredIds() { return new ArrayList<>(faces.keySet()); }

    private File file(String id) {
        try {
            return new File(dir, URLEncoder.encode(id, "UTF-8") + SUFFIX);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
