/*
 * Declares an empty public class with no members.
 */
package com.soltadex.Braille;

public class asd {
}
