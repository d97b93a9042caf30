/*
 * Server reply listing the banners at the top of the hot page, each with name, image and target
 * link.
 */
package com.ws.wuse.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 热门页顶部的广告条列表
 */
@Getter
@Setter
public class BannerModel {
    private List<BannerListEntity> bannerList;

    @Getter
    @Setter
    public static class BannerListEntity {
        private String bannerName;
        //图片地址
        private String bannerBgpic;
        //点击跳转地址
        private String bannerUrl;
    }
}
