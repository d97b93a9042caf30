// Stand-in for the Yixia camera SDK's native ffmpeg bridge (com.yixia.camera.UtilityAdapter). FFmpegRun understands
// "-i <input> ... [-ss <seconds>] [-s <w>x<h>] ... <output>": an image output (.jpg/.png) gets the frame at -ss
// (blank when the frame cannot be read), any other output a copy of the input.
package com.yixia.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class UtilityAdapter {

    /** Runs an ffmpeg command line; 0 on success. */
    public static int FFmpegRun(String tag, String cmd) {
        String[] args = cmd.trim().split("\\s+");
        String input = null;
        String size = null;
        double seconds = 0;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
            } else if ("-s".equals(args[i])) {
                size = args[i + 1];
            } else if ("-ss".equals(args[i])) {
                try {
                    seconds = Double.parseDouble(args[i + 1]);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        String output = args[args.length - 1];
        if (input == null || !new File(input).isFile() || output.equals(input)) {
            return -1;
        }
        String lower = output.toLowerCase();
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg") && !lower.endsWith(".png")) {
            return join(Collections.singletonList(new File(input)), new File(output)) ? 0 : -1;
        }
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(input);
            frame = retriever.getFrameAtTime((long) (seconds * 1000000));
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        int w = frame != null ? frame.getWidth() : 1;
        int h = frame != null ? frame.getHeight() : 1;
        if (size != null && size.matches("\\d+x\\d+")) {
            w = Integer.parseInt(size.substring(0, size.indexOf('x')));
            h = Integer.parseInt(size.substring(size.indexOf('x') + 1));
        }
        Bitmap out = frame != null ? Bitmap.createScaledBitmap(frame, w, h, true) : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try {
            OutputStream os = new FileOutputStream(output);
            try {
                out.compress(lower.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Closes the render output; the stand-in keeps none open. */
    public static void RenderCloseOutputFile() {
    }

    /** Writes the inputs one after another into output; false when an input is missing or writing fails. */
    static boolean join(List<File> inputs, File output) {
        if (inputs.isEmpty()) {
            return false;
        }
        byte[] buf = new byte[64 * 1024];
        try {
            OutputStream os = new FileOutputStream(output);
            try {
                for (File f : inputs) {
                    InputStream is = new FileInputStream(f);
                    try {
                        int n;
                        while ((n = is.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    } finally {
                        is.close();
                    }
                }
            } finally {
                os.close();
            }
            return true;
        } catch (IOException e) {
            output.delete();
            return false;
        }
    }
}
