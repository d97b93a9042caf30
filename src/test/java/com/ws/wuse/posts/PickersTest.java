package com.ws.wuse.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.album.ChooseAlbumActivity;
import com.ws.wuse.ui.album.ChooseImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J54: the phone's pictures grouped by folder (AlbumUtils). ChooseAlbum -> ChooseImage picks at
 * most 9 (nothing in the app opens this pair or reads its choice). The single picker is the
 * report screen's picture: ReportTest.
 */
@RunWith(AppTestRunner.class)
public class PickersTest {

    @Test
    public void pickImages() {
        Tries.grantPermissions();
        Posts.Media.install();
        for (int i = 0; i < 10; i++) {
            Posts.Media.image(Tries.image("cam" + i), "Camera");
        }
        Posts.Media.image(Tries.image("shot"), "Screenshots");
        Posts.login(Posts.newUser("选图片"));

        ChooseAlbumActivity albums = Posts.open(ChooseAlbumActivity.class, null);
        RecyclerView albumList = albums.findViewById(R.id.choose_album_recycler);
        assertEquals(2, albumList.getAdapter().getItemCount());
        Posts.layout(albumList);
        assertEquals("Camera(10)", ((TextView) albumList.getChildAt(0).findViewById(R.id.choose_album_name)).getText().toString());
        Posts.clickRow(albumList, 0);
        ChooseImageActivity images = Tries.open(ChooseImageActivity.class);
        RecyclerView grid = images.findViewById(R.id.choose_image_recycler);
        assertEquals(10, grid.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            Posts.clickRow(grid, i);
        }
        assertEquals("最多选择9张图片", Tries.toast());
        assertEquals("完成(9/9)", Tries.text(images, R.id.choose_image_btn));
        Posts.clickRow(grid, 0);
        assertEquals("完成(8/9)", Tries.text(images, R.id.choose_image_btn));
        Tries.click(images, R.id.choose_image_btn);
        assertTrue(images.isFinishing());
    }
}
