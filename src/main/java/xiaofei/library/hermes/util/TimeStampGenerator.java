package xiaofei.library.hermes.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.concurrent.atomic.AtomicLong;

public class TimeStampGenerator {
    private static AtomicLong sTimeStamp = new AtomicLong();

    // Left from the packer; fixHelper is a plain stand-in that binds nothing.
    static {
        fixHelper.fixfunc(new int[]{3208, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Starts at 1 and rises by one per call across threads, so values do not repeat until the long
     * overflows.
     */
    public static long getTimeStamp() {
        return sTimeStamp.incrementAndGet();
    }
}
