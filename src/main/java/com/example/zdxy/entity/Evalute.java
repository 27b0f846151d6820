/*
 * Serializable with no fields, so an instance carries nothing but its type.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * An element of Common's list of the same name; the app reads none of its fields.
 */
public class Evalute implements Serializable {

	private static final long serialVersionUID = 1L;
}
