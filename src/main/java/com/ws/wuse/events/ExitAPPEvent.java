/*
 * Holds no data; an instance is told apart only by its class.
 */
package com.ws.wuse.events;

public class ExitAPPEvent {
}
