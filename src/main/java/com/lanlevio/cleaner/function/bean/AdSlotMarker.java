/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.lanlevio.cleaner.function.bean;

public class AdSlotMarker {
}
