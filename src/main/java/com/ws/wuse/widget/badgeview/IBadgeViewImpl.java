package com.ws.wuse.widget.badgeview;

/**
 * Operations of a BadgeView
 */
public interface IBadgeViewImpl {

    /**
     * The number displayed by the Badge
     *
     * @param count the number displayed
     * @return BadgeView
     */
    IBadgeView setBadgeCount(int count);

    /**
     * Returns the badge so calls can be chained.
     */
    IBadgeView setBadgeColor(int color);

    /**
     * Returns the badge so calls can be chained.
     */
    IBadgeView setBadgeShown(boolean isShown);
}
