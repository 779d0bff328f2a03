/*
 * Gives Gson the full generic type List<AddressItem>, so a JSON array can be read as a list of
 * address items.
 */
package com.valvador.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import models.AddressItem;

class AddressListTypeToken extends TypeToken<List<AddressItem>> {}
