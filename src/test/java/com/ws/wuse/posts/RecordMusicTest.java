/*
 * Records a video with a piece of music: the music list is fetched, a piece is picked and loaded
 * in MusicActivity, MediaRecorderActivity records with it, and the clip passes through the preview
 * to the publish screen. The recorder is checked both below and above its minimum length.
 */
package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.music.ChooseMusicActivity;
import com.ws.wuse.ui.music.MusicActivity;
import com.ws.wuse.ui.pulish.MediaPreviewActivity;
import com.ws.wuse.ui.pulish.MediaRecorderActivity;
import com.ws.wuse.ui.pulish.VideoPulishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J53: under class 5 the gooey "music" item only says so. ChooseMusicActivity lists the server's music after "原声"; a piece opens MusicActivity,
 * which fetches it; "use" records with it in MediaRecorderActivity (under 3 s is refused), then
 * the preview and the publish screen.
 */
@RunWith(AppTestRunner.class)
public class RecordMusicTest {

    @Test
    public void recordWithMusic() {
        Tries.grantPermissions();
        Posts.sdCard();
        Tries.tapGooey(Posts.login(Posts.newUser("录视频")), 1);
        assertEquals("5级及5级以上用户才能使用本功能\n快去升级吧~", Posts.hint());

        ChooseMusicActivity choose = Posts.open(ChooseMusicActivity.class, null);
        RecyclerView list = choose.findViewById(R.id.recyclerview);
        // The 4 rows are the "原声" entry followed by the server's pieces, so row 1 is the first
        // server piece.
        Tries.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        Posts.clickRow(list, 1);
        MusicActivity music = Tries.open(MusicActivity.class);
        // The choose button is waited on because MusicActivity fetches the piece before enabling
        // it.
        Tries.waitUntil(() -> music.findViewById(R.id.music_choose_btn).isEnabled());
        assertEquals("晨光", Tries.text(music, R.id.tv_music_name));
        Tries.click(music, R.id.music_choose_btn);

        MediaRecorderActivity recorder = Tries.open(MediaRecorderActivity.class);
        assertEquals("晨光", Tries.text(recorder, R.id.title_text));
        // First take: start, 2 s, stop; "next" is then refused because 2 s is under the 3 s
        // minimum.
        Tries.click(recorder, R.id.record_luzhi);
        Tries.later(2000);
        Tries.click(recorder, R.id.record_luzhi);
        Tries.click(recorder, R.id.record_next);
        assertEquals("视频不能短于3秒", Tries.toast());
        // Recording resumes and runs 2 more seconds, about 4 s in all, so "next" is accepted
        // without a separate stop click.
        Tries.click(recorder, R.id.record_luzhi);
        Tries.later(2000);
        Tries.click(recorder, R.id.record_next);
        MediaPreviewActivity preview = Tries.open(MediaPreviewActivity.class);
        // Moving on to the preview closes the recorder.
        assertTrue(recorder.isFinishing());
        Tries.click(preview, R.id.record_preview_next);
        Tries.open(VideoPulishActivity.class);
    }
}
