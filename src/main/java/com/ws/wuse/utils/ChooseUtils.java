/*
 * Static holders for image selection, shared across the process: the selection limit, the album
 * list, the chosen images and a single chosen image.
 */
package com.ws.wuse.utils;

import com.ws.wuse.model.AlbumBean;
import com.ws.wuse.model.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseUtils {
    public static int max = 0;//选择图片总数
    public static List<AlbumBean> albumList = new ArrayList<AlbumBean>();
    public static List<String> chooseImageList = new ArrayList<String>();
    public static List<ImageBean> chooseAlbumList = new ArrayList<ImageBean>();
    public static String chooseSingleImage;
}
