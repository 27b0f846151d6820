/*
 * Declares an empty class in the util package; it has no members.
 */
package com.example.zdxy.util;

public class MyOnPageChangeListener{

}
