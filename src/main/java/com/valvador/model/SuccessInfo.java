package com.valvador.model;

/**
 * Reply of the link2feedIdVerification command: {success, msg}, as BaseEntity reads it.
 */
public class SuccessInfo extends BaseEntity {}
