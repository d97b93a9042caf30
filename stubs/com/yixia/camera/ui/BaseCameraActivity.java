// Stand-in for the Yixia camera SDK's base screen (com.yixia.camera.ui.BaseCameraActivity): reads back a
// MediaObject saved as JSON.
package com.yixia.camera.ui;

import android.app.Activity;

import com.google.gson.Gson;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class BaseCameraActivity extends Activity {

    /** The MediaObject saved at path, parts' times laid end to end; null when it cannot be read. */
    protected MediaObject restoneMediaObject(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
            try {
                MediaObject mediaObject = new Gson().fromJson(reader, MediaObject.class);
                if (mediaObject != null) {
                    int time = 0;
                    for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
                        part.startTime = time;
                        part.endTime = time + part.duration;
                        time = part.endTime;
                    }
                }
                return mediaObject;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
