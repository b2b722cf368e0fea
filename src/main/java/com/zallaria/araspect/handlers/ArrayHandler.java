package com.zallaria.araspect.handlers;

/**
 * Displays arrays.
 *
 */
public class ArrayHandler extends CollectionHandler {
}
