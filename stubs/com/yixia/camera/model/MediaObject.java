// Stand-in for the Yixia camera SDK (com.yixia.camera.model.MediaObject): one video being made, as parts kept in its
// output directory. Saved and read back as JSON (Gson) by the app, so it holds plain fields only.
// Files: <dir>/<key>.obj (the object), <dir>/<key>.mp4 (the source being previewed), <dir>/<n>.mp4 (part n),
// <dir>.mp4 (the finished video, outside the directory).
package com.yixia.camera.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaObject {

    /** One recorded or imported piece: where it came from, its own file, and its times (ms). */
    public static class MediaPart {
        public int index;
        public String mediaPath;
        public String tempPath;
        public int duration;
        public int startTime;
        public int endTime;

        /** Deletes the part's own file (never the source it came from). */
        public void delete() {
            if (tempPath != null) {
                new File(tempPath).delete();
            }
        }
    }

    private String key;
    private String outputDirectory;
    private List<MediaPart> mediaParts = new ArrayList<MediaPart>();

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    public String getObjectFilePath() {
        return outputDirectory + File.separator + key + ".obj";
    }

    public String getOutputTempVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    public String getOutputVideoPath() {
        return outputDirectory + ".mp4";
    }

    public List<MediaPart> getMedaParts() {
        return mediaParts;
    }

    /** The last part, null when there is none. */
    public MediaPart getCurrentPart() {
        return mediaParts.isEmpty() ? null : mediaParts.get(mediaParts.size() - 1);
    }

    /** Adds a part taken from mediaPath, lasting duration ms. */
    public MediaPart buildMediaPart(String mediaPath, int duration, int type) {
        MediaPart part = new MediaPart();
        part.index = mediaParts.size();
        part.mediaPath = mediaPath;
        part.tempPath = outputDirectory + File.separator + part.index + ".mp4";
        part.duration = duration;
        MediaPart last = getCurrentPart();
        part.startTime = last == null ? 0 : last.endTime;
        part.endTime = part.startTime + duration;
        mediaParts.add(part);
        return part;
    }

    /** Deletes the parts and the output directory with what is in it; the finished video stays. */
    public void delete() {
        for (MediaPart part : mediaParts) {
            part.delete();
        }
        File dir = new File(outputDirectory);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }
}
