package com.valvador.model;

/**
 * The plain {success, msg} reply of a backend command, as BaseEntity reads it.
 */
public class BaseModel extends BaseEntity {}
