package com.valvador.model;

/**
 * Gson target of the food-bank id verification answer; no field of it is read.
 */
public class SuccessInfo {
}
