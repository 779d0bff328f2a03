package com.valvador.listeners;

import com.valvador.objects.Restaurant;

/** A tap on a restaurant (or donation) row; from names the list it came from. */
public interface RestaurantClickListener {
    void onRestaurantClick(Restaurant restaurant, String from);
}
