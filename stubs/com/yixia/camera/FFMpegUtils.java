// Stand-in for the Yixia camera SDK's ffmpeg jobs (com.yixia.camera.FFMpegUtils). The stand-in device does not
// re-encode: files are copied as they are.
package com.yixia.camera;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FFMpegUtils {

    /** Imports the part's source into the part's own file (no crop or scale). */
    public static boolean importVideo(MediaObject.MediaPart part, int screenWidth, int width, int height, int cropX,
                                      int cropY, boolean hasAudio) {
        if (part == null || part.mediaPath == null) {
            return false;
        }
        List<File> in = new ArrayList<File>();
        in.add(new File(part.mediaPath));
        return UtilityAdapter.join(in, new File(part.tempPath));
    }

    /** Writes the finished video: the parts' files one after another into outputPath. */
    public static boolean videoTranscoding(MediaObject mediaObject, String outputPath, int width, boolean hasAudio) {
        List<File> in = new ArrayList<File>();
        for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
            in.add(new File(part.tempPath));
        }
        return UtilityAdapter.join(in, new File(outputPath));
    }
}
