package com.valvador.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import address.Address;

class AddressListTypeToken extends TypeToken<List<Address>> {}
