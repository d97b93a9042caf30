package com.ws.wuse.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 点赞用户: shown as a small head in the detail pages; the id opens the user's page.
 */
@Getter
@Setter
public class UserLikeModel {
    private int userId;
    private String userHeadUrl;
}
