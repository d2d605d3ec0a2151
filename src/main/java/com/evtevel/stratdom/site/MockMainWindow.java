/*
 * Declares an empty class with no fields or methods.
 */
package com.evtevel.stratdom.site;

public class MockMainWindow {

}
