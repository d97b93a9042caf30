// Stand-in for the Tencent AV SDK's stream and record service (com.tencent.av.TIMAvManager): pushing a room out as a
// live stream and recording it succeed on the main Looper. The stream URLs it answers name this machine (localhost);
// nothing serves them.
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMAvManager {
    private static final TIMAvManager sInstance = new TIMAvManager();

    public enum StreamEncode {
        HLS, RTMP, HLS_AND_RTMP
    }

    /** What stream to push (only the encoding is kept). Made as TIMAvManager.getInstance().new StreamParam(). */
    public class StreamParam {
        private StreamEncode encode = StreamEncode.HLS;

        public void setChannelName(String channelName) {
        }

        public void setEncode(StreamEncode encode) {
            this.encode = encode;
        }

        public void enableWatermark(boolean watermark) {
        }
    }

    /** What to record (only the file name is kept). Made as TIMAvManager.getInstance().new RecordParam(). */
    public class RecordParam {
        private String filename;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setClassId(int classId) {
        }

        public void addTag(String tag) {
        }

        public void setTransCode(boolean transCode) {
        }

        public void setSreenShot(boolean screenShot) {
        }

        public void setWaterMark(boolean waterMark) {
        }
    }

    /** One play URL of a stream. */
    public static class LiveUrl {
        private final String url;
        private final int rateType;

        LiveUrl(String url, int rateType) {
            this.url = url;
            this.rateType = rateType;
        }

        public String getUrl() {
            return url;
        }

        public int getRateType() {
            return rateType;
        }
    }

    /** A pushed stream: its channel id and play URLs. */
    public static class StreamRes {
        private final long chnlId;
        private final List<LiveUrl> urls;

        StreamRes(long chnlId, List<LiveUrl> urls) {
            this.chnlId = chnlId;
            this.urls = urls;
        }

        public long getChnlId() {
            return chnlId;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }
    }

    private Handler mainHandler;
    private long nextChannelId;
    private final Map<Integer, String> recordings = new HashMap<Integer, String>(); // room -> file name

    public static TIMAvManager getInstance() {
        return sInstance;
    }

    private TIMAvManager() {
    }

    private synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /** Pushes room roomId as a stream in the asked encodings; answers its channel id and URLs. */
    public void requestMultiVideoStreamerStart(int roomId, StreamParam param, final TIMValueCallBack<StreamRes> callBack) {
        final long chnlId;
        synchronized (this) {
            chnlId = ++nextChannelId;
        }
        final List<LiveUrl> urls = new ArrayList<LiveUrl>();
        if (param.encode == StreamEncode.RTMP || param.encode == StreamEncode.HLS_AND_RTMP) {
            urls.add(new LiveUrl("rtmp://localhost/live/" + roomId + "_" + chnlId, 0));
        }
        if (param.encode == StreamEncode.HLS || param.encode == StreamEncode.HLS_AND_RTMP) {
            urls.add(new LiveUrl("http://localhost/live/" + roomId + "_" + chnlId + ".m3u8", 0));
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new StreamRes(chnlId, urls));
            }
        });
    }

    public void requestMultiVideoStreamerStop(int roomId, List<Long> channelIds, final TIMCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    /** Starts recording room roomId under param's file name. */
    public void requestMultiVideoRecorderStart(int roomId, RecordParam param, final TIMCallBack callBack) {
        synchronized (this) {
            recordings.put(roomId, param.filename);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    /** Stops recording room roomId; answers the recorded file names, or an error when none was recording. */
    public void requestMultiVideoRecorderStop(int roomId, final TIMValueCallBack<List<String>> callBack) {
        final String file;
        synchronized (this) {
            file = recordings.remove(roomId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (file == null) {
                    callBack.onError(1, "not recording");
                } else {
                    List<String> files = new ArrayList<String>();
                    files.add(file);
                    callBack.onSuccess(files);
                }
            }
        });
    }
}
