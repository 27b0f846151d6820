/*
 * Serializable with no fields, so an instance carries only its type.
 */
package com.example.zdxy.entity.vo;

import java.io.Serializable;

/**
 * An element of Common.voResumeList; the app reads none of its fields.
 */
public class VO_Resume implements Serializable {

	private static final long serialVersionUID = 1L;
}
