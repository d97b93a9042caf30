// Stand-in for the Yixia camera SDK's recorder (com.yixia.camera.MediaRecorderFilter). There is no camera: a
// recorded part is timed from startRecord to stopRecord (SystemClock.uptimeMillis) and its file holds no frames.
package com.yixia.camera;

import android.os.SystemClock;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaRecorderFilter {
    private MediaObject mediaObject;
    private MediaObject.MediaPart recording;
    private long recordStart;

    /** Makes the output directory and a new MediaObject named key in it. */
    public MediaObject setOutputDirectory(String key, String path) {
        new File(path).mkdirs();
        mediaObject = new MediaObject(key, path);
        return mediaObject;
    }

    /** Starts a new part of the current object; null when no object or already recording. */
    public MediaObject.MediaPart startRecord() {
        if (mediaObject == null || recording != null) {
            return null;
        }
        recordStart = SystemClock.uptimeMillis();
        recording = mediaObject.buildMediaPart(null, 0, 0);
        return recording;
    }

    /** Ends the part being recorded: its time is set and its (empty) file written. */
    public void stopRecord() {
        if (recording == null) {
            return;
        }
        recording.duration = (int) (SystemClock.uptimeMillis() - recordStart);
        recording.endTime = recording.startTime + recording.duration;
        try {
            new FileOutputStream(recording.tempPath).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recording = null;
    }

    public void release() {
        stopRecord();
        mediaObject = null;
    }
}
