/*
 * Checks at runtime whether the camera and microphone really work by opening them briefly, checks
 * a granted permission through the support library, and opens the app's detail page in the system
 * settings. The device probes release what they opened in finally, so the hardware is free again
 * afterwards.
 */
package com.ws.wuse.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 权限: whether camera and microphone can be used, and the way to the app's system settings.
 */
public class PermissionUtils {

    /**
     * Opens the camera once: some systems report the permission as granted and still refuse the
     * device.
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Camera.open returns null on a device without a back camera. The following
            // getParameters then throws, and the catch turns that into false.
            camera = Camera.open();
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Starts a recording once and checks that it runs.
     */
    public static boolean isAudioRecordCanUse() {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            audioRecord.startRecording();
            // Read before stop, because stopping leaves the recording state.
            boolean recording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            audioRecord.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    public static boolean checkAppPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 跳转到应用详情设置页
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may not be an activity, and starting an activity from another
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
