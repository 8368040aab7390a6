/*
 * Declares an empty bean type with no fields or methods.
 */
package com.belnerel.buss.hbd.bean;

public class Home {
}
