package com.valvador.fragments;

import android.annotation.SuppressLint;

/**
 * Silences lint's warning about resource ids used where constants are expected.
 */
@SuppressLint("NonConstantResourceId")
public abstract class CheckOutFragment extends BaseFragment {
}
