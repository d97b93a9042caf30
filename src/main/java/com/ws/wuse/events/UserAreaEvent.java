/*
 * Carries one city string set by its only constructor.
 */
package com.ws.wuse.events;

public class UserAreaEvent {
    private String city;

    public UserAreaEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
