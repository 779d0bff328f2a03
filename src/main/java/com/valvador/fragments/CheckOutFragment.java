package com.valvador.fragments;

import models.AddressItem;

import android.annotation.SuppressLint;

/**
 * Silences lint's warning about resource ids used where constants are expected.
 */
@SuppressLint("NonConstantResourceId")
public abstract class CheckOutFragment extends BaseFragment {

    /** Receives the delivery address picked in ChooseDeliveryAddressFragment. */
    public abstract void onAddressSelected(AddressItem address);
}
