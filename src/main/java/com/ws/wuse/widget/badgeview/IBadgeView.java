package com.ws.wuse.widget.badgeview;

/**
 * A view that carries a count badge. The operations on the badge are those of IBadgeViewImpl; each
 * returns the badge so calls can be chained.
 */
public interface IBadgeView extends IBadgeViewImpl {
}
