package com.valvador.model;

/**
 * Declares no members. Subclasses gain only the common type.
 */
public abstract class BaseModel {}
