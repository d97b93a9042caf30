package com.ws.wuse.posts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.detail.PhotoDetailActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** What the posts tests share: users that reach MainActivity, media files where the pickers look. */
final class Posts {

    /** A new user, registered on the stand-in server. */
    static String newUser(String nick) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", nick);
        return mobile;
    }

    /**
     * Logs in through the login screen, Splash -> MainActivity. As in a new process, the screens
     * earlier tries left open no longer hear the app's events (Robolectric keeps one EventBus).
     */
    static MainActivity login(String mobile) {
        Tries.freshProcess();
        Tries.show(SplashActivity.class, Tries.login(mobile, "abc123"));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.settle();
        return main;
    }

    /** The message of the hint dialog shown last. */
    static String hint() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint)).getText().toString();
    }

    /** The SD card as a phone has it: mounted, 1 GB free. */
    static void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, 1 << 20, 1 << 18, 1 << 18);
    }

    /** A file of the given size under the SD card's DCIM folder, as a camera app leaves it. */
    static File sdFile(String name, int bytes) {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The media store the pickers query (authority "media"): rows a test puts, in the columns asked for. */
    static class Media extends ContentProvider {
        static final List<Object[]> videos = new ArrayList<>();
        static final List<Object[]> images = new ArrayList<>();

        static void install() {
            videos.clear();
            images.clear();
            Media media = new Media();
            media.attachInfo(Tries.app(), null);
            ShadowContentResolver.registerProviderInternal("media", media);
        }

        /** _data, duration, width, height: what ChooseVideoActivity asks. */
        static void video(File file, long durationMs, int width, int height) {
            videos.add(new Object[]{file.getPath(), durationMs, width, height});
        }

        /** _data, bucket_display_name: what AlbumUtils asks. */
        static void image(File file, String bucket) {
            images.add(new Object[]{file.getPath(), bucket});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : uri.getPath().contains("/video/") ? videos : images) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The screen as the app opens it, with a "TAG" (a post's screens get the post's id). */
    static <T extends Activity> T open(Class<T> screen, String tag) {
        return Tries.show(screen, new Intent(Tries.app(), screen).putExtra("TAG", tag));
    }

    /** A post's photo screen, once the post is shown (its description). */
    static PhotoDetailActivity photo(String id, String desc) {
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, id);
        waitText(detail, R.id.photo_detail_info, desc);
        return detail;
    }

    static void waitText(Activity screen, int id, String text) {
        Tries.waitUntil(() -> text.equals(Tries.text(screen, id)));
    }

    /**
     * A post of the logged-in user made through the app's HttpApi.addDynamic (fileType "6" video,
     * else photos; redAmount > 0 makes it a red-bag post); returns its id.
     */
    static String post(String fileType, String desc, int redAmount, File... files) {
        final String[] id = new String[1];
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        HttpApi.getInstance().addDynamic(fileType, desc, redAmount > 0 ? "1" : "0", "" + redAmount, paths, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                id[0] = JSON.parseObject(t).getJSONObject("content").getJSONObject("dynInfo").getString("id");
            }
        });
        Tries.waitUntil(() -> id[0] != null);
        return id[0];
    }

    /** Hands the result child finished with to caller, which started child with intent. */
    static void result(Activity caller, Intent intent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Tries.later(0);
    }

    /** Clicks the entry of the popup window shown last. */
    static void clickPopup(int id) {
        PopupWindow popup = shadowOf(Tries.app()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(id).performClick());
        Tries.later(0);
    }

    /** Clicks the row at position of a RecyclerView (laid out first). */
    static void clickRow(RecyclerView recycler, int position) {
        layout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.performClick());
        Tries.later(0);
    }

    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
