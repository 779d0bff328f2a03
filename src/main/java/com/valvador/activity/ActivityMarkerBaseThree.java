/*
 * Abstract class with only an empty public constructor and no other members.
 */
package com.valvador.activity;

public abstract class ActivityMarkerBaseThree {

    public ActivityMarkerBaseThree(){

    }

}
