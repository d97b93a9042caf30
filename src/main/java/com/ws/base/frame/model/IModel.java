/*
 * Marker interface with no methods, for model types to implement.
 */
package com.ws.base.frame.model;

public interface IModel {

}
